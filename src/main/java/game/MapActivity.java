/*
 * Sets up an 800 by 600 GameView that shows a copy of the icon drawable, and routes touch input
 * through a GestureDetector with this activity as its listener. Only scroll gestures have an
 * effect: onScroll passes the distances to the view, which shifts the image.
 */
package game;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.minolio.android.game.herogame.R;

public class MapActivity extends Activity
	implements GestureDetector.OnGestureListener{
	
	GestureDetector gestures;
	Paint paint;
	Resources r;
	Bitmap icon;
	/**
	 * Bitmap.createBitmap copy of icon; GameView draws this one, not icon.
	 */
	Bitmap iconCopy;
	
	GameView view;
	private static final int VIEW_WIDTH = 800;
	private static final int VIEW_HEIGHT = 600;
	private int offsetX = 0;
	private int offsetY = 0;


	@Override
	public void onCreate(Bundle saved){
		super.onCreate(saved);
		
		gestures = new GestureDetector(this);
		
		paint = new Paint();
		r = this.getResources();
		icon = BitmapFactory.decodeResource(r,R.drawable.icon);
		iconCopy = Bitmap.createBitmap(icon);
		
		view = new GameView(this, this);
		setContentView(view, new ViewGroup.LayoutParams(VIEW_WIDTH, VIEW_HEIGHT));
	}

	/**
	 * Every touch event goes to the detector, which calls back the listener methods below.
	 */
	public boolean onTouchEvent(MotionEvent event) {
	    return gestures.onTouchEvent(event);
	}

	public boolean onDown(MotionEvent event) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

	public void onLongPress(MotionEvent event) {
		
	}

	/**
	 * GestureDetector gives distanceY as previous minus current position, so dragging the finger
	 * up yields a positive value and the image is drawn 5 pixels lower.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		view.scrollBy(distanceX, distanceY);
		return true;
	}

	public void onShowPress(MotionEvent event) {
		
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return true;
	}

}
