/*
 * A web view that loads the bundled help page from the assets when constructed.
 */
package org.minolio.android.game.herogame.activity;

import android.content.Context;
import android.webkit.WebView;

public class HelpWebView extends WebView {

	public HelpWebView(Context context) {
		super(context);
		this.loadUrl("file:///android_asset/help/help.html");
	}

}
