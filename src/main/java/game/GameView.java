/*
 * Draws the owning activity's bitmap copy at vertical offset scrollY; scrollBy moves that offset 5
 * pixels per call, by the sign of diffY alone, and requests a redraw.
 */
package game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class GameView extends View {

	int frame;
	final MapActivity owner;
	int scrollY = 0;
	
	public GameView ( MapActivity owner, Context c )
	{
		super ( c );
		this.owner = owner;
		
	}
	
	public void scrollBy(float diffX, float diffY){
		if ( diffY < 0 ){
			scrollY -= 5;
		} else {
			scrollY += 5;
		}
		this.invalidate();
	}
	
	protected void onDraw ( Canvas canvas )
	{
		canvas.drawBitmap(owner.iconCopy, 0, scrollY, owner.paint);
	}
}
