/*
 * A web view that loads the bundled about page from the app's assets when it is constructed.
 */
package org.minolio.android.game.herogame.activity;

import android.content.Context;
import android.webkit.WebView;

public class AboutWebView extends WebView {

	public AboutWebView(Context context) {
		super(context);
		this.loadUrl("file:///android_asset/about/about.html");
	}

}
