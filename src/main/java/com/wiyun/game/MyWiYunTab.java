/*
 * Hosts the tab as an ActivityStack whose first pushed screen is MyWiYun, with no title bar, and
 * keeps the live instance in a static field that onDestroy clears.
 */
package com.wiyun.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.wiyun.game.widget.RoundRectFrameLayout;

public class MyWiYunTab extends ActivityStack {

	static MyWiYunTab instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wy_activity_mywiyuntab);
		instance = this;
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Pushes only on a fresh start, not while state is being restored.
		if (savedInstanceState == null) {
			pushActivity(MyWiYun.class, null);
		}
	}
	
	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}
	
	@Override
	protected int getTitleBarVisibility() {
		return View.GONE;
	}
	
	@Override
	protected void setupContainer(ViewGroup root) {
		super.setupContainer(root);
		
		if (root instanceof RoundRectFrameLayout) {
			final RoundRectFrameLayout rrfl = (RoundRectFrameLayout) root;
			// Corner rounding is changed only when already enabled, and then applies only when the
			// tab is not embedded.
			if (rrfl.isRoundCornerEnabled()) {
				rrfl.setRoundCorner(!isEmbedded());
			}
		}
	}

	@Override
	protected ViewGroup getContainer() {
		// Looked up in the layout set by onCreate, so this returns null if called before
		// setContentView.
		return (ViewGroup) findViewById(R.id.wy_container);
	}
}
