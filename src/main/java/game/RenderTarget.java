/*
 * Drawing surface contract: a frame rate and frame time, drawing a Bitmap or Image as is, at a
 * position, centred or scaled to a size, a drawBuffer step, and one attachable Effect with an
 * AudioSystem overlay getter.
 */
package game;

import android.graphics.Bitmap;

public abstract interface RenderTarget 
{
	  public abstract long getFrameRate();

	  public abstract void setFrameRate(long rate);
	  
	  public abstract void drawFrame(Bitmap frame);
	  
	  public abstract void drawFrameAt(Bitmap frame, int x, int y);
	  
	  public abstract void drawSource(Image frame);
	  
	  public abstract void drawSourceAt(Image frame, int x, int y);
	  
	  public abstract void setEffect(Effect effect);

	  public abstract long getFrameTime();
	  
	  public abstract void drawBitmapCentered(Bitmap frame, int w, int h);
	  
	  public abstract void drawSourceCentered(Image frame, int w, int h);
	  
	  public abstract void drawBuffer();
	  
	  public abstract void drawScaled(Bitmap frame, int w, int h);
	  
	  public abstract void drawSourceScaled(Image frame, int w, int h);
	  
	  public abstract Effect getEffect();

	  public abstract AudioSystem getEffectOverlay();
}
