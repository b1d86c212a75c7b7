/*
 * Hosts the store tab as an ActivityStack whose child screens are placed in the wy_container view,
 * with the WiYun menu as the first screen on a fresh start. The static instance points at the tab
 * from onCreate until onDestroy.
 */
package com.wiyun.game;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

public class WiYunTab extends ActivityStack {

	/**
	 * Null before onCreate runs and again once onDestroy has run.
	 */
	static WiYunTab instance; 
	
    @Override
    protected ViewGroup getContainerView() {
        return (ViewGroup) findViewById(R.id.wy_container);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature is requested before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wy_activity_wiyuntab);
        
        instance = this;
    }

    @Override
    protected void onDestroy() {
    	instance = null;
        super.onDestroy();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        
        // Only a fresh creation pushes the menu; with saved state present the stack is not given a
        // new root.
        if (savedInstanceState == null) {
        	push(WiYun.class, null);
        }
    }
}
