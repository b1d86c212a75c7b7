/*
 * A positioned rectangle cut from an image that can be drawn, animated and tested for overlap.
 * update steps srcX across a sprite sheet on the timer while animating and visible, draw copies
 * the width by height region at srcX, srcY to the tile's place plus a screen origin, and overlaps
 * compares its box with a sprite's.
 */
package game;

public class Tile2 {
	public static final int EMPTY = 0;
	public static final int TYPE_FLOOR=1;
	public static final int TYPE_OBJECT=2;
	public static final int TYPE_ENEMY=3;
	public static final int TYPE_NONE=0;
	
	public boolean visible;  
	public int x,y;
	public int offsetX;
	public int offsetY;
	public Image image;
	public String imagePath;
	public int srcX,srcY;
	public int imageWidth,imageHeight;
	public int width,height;
	
	public int gid;
	public int localId;
	
	public int tileWidth;
	public int tileHeight;
	
	public IntervalTimer timer;
	public static final long ANIM_DELAY=150;
	public boolean animating=false;
	
	public Tile2() {		
	}
	
	public Tile2(String src, int x, int y, int width, int height) {
		this(src,x,y,width,height,false);
	}
	
	/**
	 * Note the argument order: srcY comes before srcX.
	 */
	public Tile2(String src, int x, int y, int width, int height, int srcY, int srcX) {
		this(src, x, y, width, height, false);
		this.srcX=srcX;
		this.srcY=srcY;
	}
	
	public Tile2(String src, int x, int y, int width, int height, boolean centerOnGrid) {
		this.x=x;
		this.y=y;
		this.timer=new IntervalTimer(ANIM_DELAY);
		this.width=width;
		this.height=height;

		// A tile whose image fails to load is kept without one
		try {
			this.image=ImageCache.load(src);
			this.imageWidth=this.image.getWidth();
			this.imageHeight=this.image.getHeight();
		} catch (Exception e) {}
		
		this.srcX=0;
		this.visible=true;
		
		// Centers a smaller sprite in a 32-pixel cell; e.g. width 20 gives offsetX 6, and anything
		// wider than 32 is clamped to 0.
		if (centerOnGrid) {
			offsetX=(32-this.width)/2;
			offsetY=(32-this.height)/2;
			if (offsetX<0) offsetX=0;
			if (offsetY<0) offsetY=0;			
		}
	}

	public Tile2(Texture texture, int x, int y, int width, int height) {
		image=texture.image;
		imageWidth=image.getWidth();
		imageHeight=image.getHeight();
		srcX=texture.srcX;
		srcY=texture.srcY;
		imagePath=texture.path;
		
		this.x=x;
		this.y=y;		
		this.width=width;
		this.height=height;
		this.visible=true;
		this.timer=new IntervalTimer(ANIM_DELAY);
		if (image==null) {
			animating=false;
		}
	}	
	
	public Tile2(Image image, int x, int y, int width, int height) {
		this.x=x;
		this.y=y;
		this.timer=new IntervalTimer(ANIM_DELAY);
		this.width=width;
		this.height=height;
		this.image=image;
		this.imageWidth=this.image.getWidth();
		this.imageHeight=this.image.getHeight();		
		this.srcX=0;
		this.visible=true;		
	}
	
	public Tile2(Image image, int x, int y, int width, int height, int srcY, int srcX) {
		this(image, x, y, width, height);
		this.srcX=srcX;
		this.srcY=srcY;		
	}
	
	public void update(long delta) {
		if (!animating || !visible) {
			return;
		}
		if (timer.tick(delta)) {
			// Frames run left to right and wrap; e.g. width 32 and imageWidth 96 cycle srcX 0, 32,
			// 64, then back to 0 since 64+32 reaches 96.
			if (srcX+width>=imageWidth) {
				srcX=0;
			} else {
				srcX+=width;
			}
		}
	}
	
	public void setImage(Image image) {
		this.image=image;
		this.imageWidth=this.image.getWidth();
		this.imageHeight=this.image.getHeight();		
	}
	
	/**
	 * Source and destination rectangles are the same size, so the region is drawn unscaled.
	 */
	public void draw(DrawTarget g, int left, int top) {
		if (visible==false) {
			return;
		}
		
		// src pos/size
		// left pos, top pos, right pos, bottom pos, srcX, srcY, srcX+width, srcY+height
		drawRegion(g, this.x+left, this.y+top, this.x+left+this.width, this.y+top+this.height, 
				this.srcX, this.srcY, this.srcX+this.width, this.srcY+this.height);
	}
	
	public void drawRegion(DrawTarget g, int x1, int y1, int x2, int y2, 
			int srcX1, int srcY1, int srcX2, int srcY2) {
		// offsetX and offsetY shift only the destination, so the source region is unchanged.
		g.fillImage(this.image, x1+offsetX, y1+offsetY, x2+offsetX, y2+offsetY, 
				srcX1, srcY1, srcX2, srcY2);
	}
	
	public boolean overlaps(Sprite other) {
		HitArea bb1=new HitArea(this.x,this.y,this.width,this.height);
		// Sprite coordinates are truncated to int before the test.
		HitArea bb2=new HitArea((int)other.getX(),(int)other.getY(),other.getWidth(),other.getHeight());
		return bb1.intersects(bb2);
	}
	
	
}
