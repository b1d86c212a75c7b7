package game;

import android.graphics.Bitmap;

/**
 * Drawing target for both Android Bitmaps and engine Images, each at the origin or at a given
 * position. It also keeps a timestamp, a frame count and the current scene.
 */
public abstract interface RenderTarget 
{
	  public abstract long getTimestamp();

	  public abstract void setTimestamp(long mTimestamp);
	  
	  public abstract void drawBitmap(Bitmap bitmap);
	  
	  public abstract void drawBitmapAt(Bitmap bitmap, int x, int y);
	  
	  public abstract void drawSurface(Image image);
	  
	  public abstract void drawSurfaceAt(Image image, int x, int y);
	  
	  public abstract void setScene(Effect effect);

	  public abstract long getFrameCount();
	  
	  public abstract void blitBitmap(Bitmap bitmap, int x, int y);
	  
	  public abstract void blitSurface(Image image, int x, int y);
	  
	  public abstract void clear();
	  
	  public abstract void stampBitmap(Bitmap bitmap, int x, int y);
	  
	  public abstract void stampSurface(Image image, int x, int y);
	  
	  public abstract Effect getScene();

	  public abstract AudioSystem getBrush();
}
