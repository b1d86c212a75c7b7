/*
 * Caches the display size in pixels from an Activity and classifies the screen as large when
 * either side exceeds 500.
 */
package org.minolio.android.game.herogame.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕工具类
 */
public class ScreenUtil
{
	
	public static int screenWidth;
	public static int screenHeight;
	
	/**
	 * Reads the display's metrics into screenWidth and screenHeight.
	 */
	public static void initScreenMetrics(Activity a){
		DisplayMetrics metric = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	}
	
	public static boolean isLargeScreen(){
		// A 480x320 screen gives false and an 800x480 screen gives true.
		return screenWidth > 500 || screenHeight > 500;
	}
}
