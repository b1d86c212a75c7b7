/*
 * A door tile that opens when the hero meets its type's condition: coloured doors spend one
 * matching key, steel doors and walls check map-specific progress, and a failed attempt plays a
 * fail sound and shows a message. Opening sets animating, update then steps srcY down the sheet on
 * the timer, and finishOpening hides the tile, records its position on the map and cancels the
 * hero's path. tryOpen must run first because it sets the owner that finishOpening uses.
 */
package game;

import org.minolio.android.game.herogame.R;
import org.minolio.android.game.herogame.util.BackgroundMusic;
import org.minolio.android.game.herogame.util.StringResources;

public class ColorDoor extends Tile2 {
	public boolean used=false;
	public String type;
	public ColorDoor(String str, int px, int py, int width, int height,
			int srcY, int srcX) {
		super(str, px, py, width, height, srcY, srcX);
	
	}
	public ColorDoor(Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
		animating = false;
		// The texture constructor uses an interval of 20 instead of the base ANIM_DELAY of 150.
		timer = new IntervalTimer(20L);

	}
	private HeroSprite owner;
	private void open(HeroSprite he) {
		he.state = HeroSprite.STATE_IDLE;
        startOpening();
        BackgroundMusic.getInstance().playDoorOpenSound();
    }
	public void finishOpening() {
        visible = false;
        animating = false;
        // The key is the door's x and y joined by a comma, e.g. "32,0".
        GameScreen.instance.map.recordOpenedDoor( x + "," + y);
        owner.cancelPath();

    }
	 @Override
	 public void update(long delta) {
	        if (animating && timer.tick(delta)) {
	            // Frames run down the sheet; e.g. height 32 and imageHeight 128 show srcY 0, 32,
	            // 64, 96 and then finish, since 96+32 is not below 128.
	            if (srcY + this.height < imageHeight) {
	                srcY += this.height;
	               
	            } else {
	                finishOpening();
	            }
	        }
	    }
	/**
	 * indx 0, 1, 2 spends one of yellowKeys, blueKeys or redKeys, matching yellow, blue and
	 * red doors.
	 */
	public void consumeKey(HeroSprite he,int indx){
		// Any other indx spends no key but still opens the door.
		switch(indx){
		case 0:
				he.yellowKeys--;
			break;
		case 1:
				he.blueKeys--;
			break;
		case 2:
			he.redKeys--;
			break;
		}
		 he.state = HeroSprite.STATE_IDLE;
	        startOpening();
	        BackgroundMusic.getInstance().playDoorOpenSound();
	}
	  public void tryOpen(HeroSprite he, Level level) {
	        // While the door is animating, further calls do nothing, so no second key is spent
	        // during the opening.
	        if (!animating) {
	        	owner = he;
	            String t = type;
	            if (t.equals("yellow")) {
	                if (he.yellowKeys > 0) {
	                	consumeKey(he, 0);
	                	return;
	                }
	            } else if (t.equals("blue")) {
	                if (he.blueKeys > 0) {
	                	
	                	consumeKey(he, 1);
	                	return;
	                }
	            } else if (t.equals("red")) {
	                if (he.redKeys > 0) {
	                	consumeKey(he, 2);
	                	return;
	                }
	            }else if (t.equals("steel")) {
	            	 
	            	
	            		// Steel doors on maps "7" and "13" need their unlock flags; on any other
	            		// map they open at once.
	            		if(GameScreen.mapName.equals("7")){
	            			
	            			if(GameProgress.isMap7Unlocked()){
	            			open(he);
	            				 return;
	            			}
	            		}
	            		else if(GameScreen.mapName.equals("13")){
	            			
	            			if(GameProgress.isMap13Unlocked()){
	            			open(he);
	            				 return;
	            			}
	            		}
	            		else{
	            			open(he);
            				 return;
	            		}
	            	
	            }
	            else if (t.equals("wall")) {
	            	
	            	// The wall at 1,0 on map "3" opens only once the thief is freed and has dug it;
	            	// every other wall opens at once.
	            	if (GameScreen.mapName.equals("3") && x==32 && y==0) {
	            		
	            			if (!GameProgress.isThiefFreed()) {
	            				 return;
	            			}
	            			else{
	            				if(!GameProgress.isWallDug() || !GameProgress.isWallDug()){
	            				 return;
	            				}
	            				else{
	            					open(he);
	            					return;
	            				}
	                   		}
	            		
	            } else{
	            	
	            	 open(he);
	            	 return;
	            }
	            }
	            
	            else if (t.equals("green")) {
	            return;
	            }
	            else if (t==null || t.equals("")) {
	                // Untyped doors fail silently unless srcY is 25, which is moved to 26 before
	                // the fail sound plays.
	                if (this.srcY != 25) {
	                    return;
	                }
	                this.srcY = 26;
	            }
	            	// Reached whenever a branch above did not return: a missing key, a locked
	            	// steel door, an unknown type, or an untyped door at srcY 25.
	            	BackgroundMusic.getInstance().playFailSound();
	                GameScreen.instance.setText(StringResources.getString(R.string.cannotOpen));
	            
	          
	        }
	    }

	public void startOpening() {
		
		animating = true;        
	}
	

}
