package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.StringResources;

/**
 * Door tile opened by a matching key count on the hero, or by map-specific progress checks.
 */
public class ColorDoor extends Tile2 {
	public boolean used=false;
	public String type;
	public ColorDoor(String str, int px, int py, int width, int height,
			int iw, int ih) {
		super(str, px, py, width, height, iw, ih);
	
	}
	public ColorDoor(Texture texture, int sx, int sy, int iw, int ih) {
		super(texture, sx, sy, iw, ih);
		animating = false;
		// Frames advance every 20, not the Tile2 default of 100.
		timer = new IntervalTimer(20L);

	}
	private HeroSprite owner;
	private void blockEntry(HeroSprite he) {
		he.state = 4;
        setOpen();
        BackgroundMusic.getInstance().playDoorOpenSound();
    }
	/**
	 * Called after the last frame: hides the door, frees its map cell by "x,y" key and cancels the
	 * hero's path. owner must already be set by tryOpen.
	 */
	public void sendPosition() {
        visible = false;
        animating = false;
        GameScreen.instance.map.removeAt( x + "," + y);
        owner.cancelPath();

    }
	 @Override
	 public void update(long delta) {
	        if (animating && timer.tick(delta)) {
	            // Steps down the strip one frame height at a time until the next frame would leave
	            // the image.
	            if (srcY + this.height < imageHeight) {
	                srcY += this.height;
	               
	            } else {
	                sendPosition();
	            }
	        }
	    }
	/**
	 * indx 0, 1, 2 spends one of stepInterval, frameIndex or frameDelay, matching yellow, blue and
	 * red doors.
	 */
	public void consumeKey(HeroSprite he,int indx){
		switch(indx){
		case 0:
				he.stepInterval--;
			break;
		case 1:
				he.frameIndex--;
			break;
		case 2:
			he.frameDelay--;
			break;
		}
		 he.state = 4;
	        setOpen();
	        BackgroundMusic.getInstance().playDoorOpenSound();
	}
	  /**
	   * Only acts while not already opening; each success returns early, and every path that falls
	   * through plays the "cannot open" sound and message.
	   */
	  public void tryOpen(HeroSprite he, Level levl) {
	        if (!animating) {
	        	owner = he;
	            String t = type;
	            // type is compared before any null check, so a null type throws here.
	            if (t.equals("yellow")) {
	                if (he.stepInterval > 0) {
	                	consumeKey(he, 0);
	                	return;
	                }
	            } else if (t.equals("blue")) {
	                if (he.frameIndex > 0) {
	                	
	                	consumeKey(he, 1);
	                	return;
	                }
	            } else if (t.equals("red")) {
	                if (he.frameDelay > 0) {
	                	consumeKey(he, 2);
	                	return;
	                }
	            }else if (t.equals("steel")) {
	            	 
	            	
	            		// Steel doors open freely except on maps "7" and "13", which need their
	            		// unlock flag.
	            		if(GameScreen.mapName.equals("7")){
	            			
	            			if(GameProgress.isMap7Unlocked()){
	            			blockEntry(he);
	            				 return;
	            			}
	            		}
	            		else if(GameScreen.mapName.equals("13")){
	            			
	            			if(GameProgress.isMap13Unlocked()){
	            			blockEntry(he);
	            				 return;
	            			}
	            		}
	            		else{
	            			blockEntry(he);
            				 return;
	            		}
	            	
	            }
	            else if (t.equals("wall")) {
	            	
	            	// The wall at 1,0 on map "3" opens only after the wall unlock and the switch;
	            	// every other wall opens at once.
	            	if (GameScreen.mapName.equals("3") && x==32 && y==0) {
	            		
	            			if (!GameProgress.isWallUnlocked()) {
	            				 return;
	            			}
	            			else{
	            				if(!GameProgress.isWallSwitchOn() || !GameProgress.isWallSwitchOn()){
	            				 return;
	            				}
	            				else{
	            					blockEntry(he);
	            					return;
	            				}
	                   		}
	            		
	            } else{
	            	
	            	 blockEntry(he);
	            	 return;
	            }
	            }
	            
	            else if (t.equals("green")) {
	            return;
	            }
	            else if (t==null || t.equals("")) {
	                // An empty-type door only moves from frame row 25 to 26, then still reports it
	                // cannot open.
	                if (this.srcY != 25) {
	                    return;
	                }
	                this.srcY = 26;
	            }
	            	BackgroundMusic.getInstance().playFailSound();
	               String str1 = StringResources.getString(R.string.cannotOpen);

	                GameScreen.instance.setText(str1);
	            
	          
	        }
	    }

	public void setOpen() {
		
		animating = true;        
	}
	

}
