/*
 * Frame layout that loads ads on a background thread through AdLoader and shows each one in an
 * AdContainer child. requestAd starts a load unless one is already running, stores the result in
 * adData and posts displayAd to WiGame's handler. displayAd adds the container, picks colors,
 * notifies the listener and animates: a fade for the first ad, and a 3D flip out then flip in for
 * later ones. The old container is removed and its AdData recycled once the new one becomes
 * current. A Timer runs while the window has focus and refreshInterval is above 0, and it calls
 * requestAd through post.
 */
package com.wiyun.game.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.wiyun.game.WiGame;
import com.wiyun.game.util.NetworkInfo;
import com.wiyun.game.util.Rotate3DAnimation;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A view that requests and shows ads.
 */
public class AdView extends FrameLayout implements View.OnClickListener {
	/**
	 * Each half of the flip lasts 700 ms, so a full change of ad takes about 1.4 s; the first ad
	 * fades in over 350 ms.
	 */
	private static final int AD_ANIMATION_DURATION_MS = 700;
	private static final int AD_ANIMATION_FADE_DURATION_MS = 350;

	
	/**
	 * Use this type of ad if you want a text-based ad.
	 */
	public static final int AD_TYPE_TEXT = 1;
	
	/**
	 * Use this type of ad if you want a banner.
	 */
	public static final int AD_TYPE_BANNER = 2;
	
	/**
	 * Use this type of ad if you want a full-screen banner.
	 */
	public static final int AD_TYPE_FULL_SCREEN = 3;

	
	/**
	 * Callback interface you can implement to:
	 * <ol>
	 * <li>get notifications when ads are loaded/refreshed or fail to load</li>
	 * <li>receive a notification when the user clicks on an ad</li>
	 * <li>get notification when the exit button is clicked</li>
	 * </ol>
	 */
	public static interface AdListener {
		void onAdLoaded();

		void onAdLoadFailed();

		void onAdClicked();

		void onExitButtonClicked();
	}

	/**
	 * Second half of a change of ad. currentAd stays the old container until this animation ends;
	 * only then is the old one removed, its data recycled and ac made current.
	 */
	private final class AdFlipIn implements Runnable {
		private AdContainer ac;

		public AdFlipIn(AdContainer ac) {
			this.ac = ac;
		}

		@Override
		public void run() {
			final AdContainer ac = this.ac;
			currentAd.setVisibility(View.GONE);
			ac.setVisibility(View.VISIBLE);

			final float centerX = getWidth() / 2.0f;
			final float centerY = getHeight() / 2.0f;
			// The pivot is the view centre; for a 320 px wide view, depthZ is -128.
			final float depthZ = -0.4f * getWidth();

			Rotate3DAnimation flipIn = new Rotate3DAnimation(90, 0, centerX, centerY, depthZ, false);
			flipIn.setDuration(AD_ANIMATION_DURATION_MS);
			flipIn.setFillAfter(true);
			flipIn.setInterpolator(new DecelerateInterpolator());

			flipIn.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
					removeView(currentAd);
					if (currentAd.getAdData() != null) {
						currentAd.getAdData().recycle();
					}
					currentAd = ac;
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
				}
			});

			startAnimation(flipIn);
		}
	}

	private AdContainer currentAd;
	private AdData adData;
	/**
	 * Zero means unset; displayAd then falls back to the ad's own color, then to opaque black, or
	 * opaque white for text.
	 */
	private int backgroundColor = 0;
	private int textColor = 0;
	/**
	 * In seconds; 0 turns off timed refresh.
	 */
	private int refreshInterval;
	/**
	 * True from requestAd until displayAd finishes, so overlapping loads are refused.
	 */
	private boolean loading;
	private Timer refreshTimer;
	private boolean goneIfFail;

	private AdListener listener;

	/**
	 * If the "resId" is not specified, then please override
	 * {@link #getResId()}.
	 */
	private String resId;

	private String fallbackId;

	private boolean testMode;

	private int testAdType = AD_TYPE_BANNER;

	protected String getResId() {
		return resId;
	}

	/**
	 * Media type of the requested ad.
	 */
	private String mimeType = "*/*";

	String getMimeType() {
		return mimeType;
	}

	String getFallbackId() {
		return fallbackId;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public int getRefreshInterval() {
		return refreshInterval;
	}

	public int getTestAdType() {
		return testAdType;
	}

	public int getTextColor() {
		return textColor;
	}

	/**
	 * While there is no ad and goneIfFail is set, this reports GONE without changing the stored
	 * visibility; internal code reads super.getVisibility() for the real value.
	 */
	@Override
	public int getVisibility() {
		if (!hasAd()) {
			return goneIfFail ? View.GONE : super.getVisibility();
		}
		return super.getVisibility();
	}

	public boolean hasAd() {
		return currentAd != null;
	}

	public boolean isGoneIfFail() {
		return goneIfFail;
	}

	public synchronized boolean isRequestingAd() {
		return loading;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public AdView(Context context) {
		this(context, null, 0);
	}

	public AdView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Each construction deletes files in the app's cache directory older than 86,400,000 ms (one
	 * day).
	 */
	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setFocusable(true);
		this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		this.setClickable(true);

		final File dir = this.getContext().getCacheDir();
		final File[] f = dir.listFiles();
		if (f != null) {
			final long keep = 86400000L;
			final long now = System.currentTimeMillis();
			for (File file : f) {
				if (now - file.lastModified() > keep) {
					file.delete();
				}
			}
		}
	}

	/**
	 * The container becomes current at once, unlike a flip, and the whole view goes from alpha 0
	 * to 1.
	 */
	private void fadeInAd(AdContainer ac) {
		this.currentAd = ac;
		AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
		fadeIn.setDuration(AD_ANIMATION_FADE_DURATION_MS);
		fadeIn.startNow();
		fadeIn.setFillAfter(true);
		fadeIn.setInterpolator(new AccelerateInterpolator());

		this.startAnimation(fadeIn);
	}

	/**
	 * The timer is created only when none exists, so an existing timer keeps the period it was
	 * created with. For 30 s, the first run and the period are both 30,000 ms. The TimerTask runs
	 * off the UI thread, so requestAd is posted to the view. Cancelling sets the field to null so
	 * a later call can create a new timer.
	 */
	private void scheduleRefresh(boolean shouldSchedule) {
		synchronized (this) {
			if (shouldSchedule && refreshInterval > 0) {
				if (refreshTimer == null) {
					refreshTimer = new Timer();
					refreshTimer.schedule(new TimerTask() {
						public void run() {
							if (Log.isLoggable("WiYun", Log.DEBUG)) {
								Log.d("WiYun", "Requesting a fresh ad because a request interval passed ("
										+ refreshInterval + " seconds).");
							}
							post(new Runnable() {

								@Override
								public void run() {
									requestAd();
								}
							});
						}
					}, refreshInterval * 1000, refreshInterval * 1000);
				}
			} else if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
		}
	}

	/**
	 * The new container stays hidden while the whole view turns from 0 to -90 degrees; AdFlipIn is
	 * posted when that half ends.
	 */
	private void flipOutAd(final AdContainer ac) {
		ac.setVisibility(View.GONE);

		final float centerX = getWidth() / 2.0f;
		final float centerY = getHeight() / 2.0f;
		final float depthZ = -0.4f * getWidth();

		Rotate3DAnimation flipOut = new Rotate3DAnimation(0, -90, centerX, centerY, depthZ, true);
		flipOut.setDuration(AD_ANIMATION_DURATION_MS);
		flipOut.setFillAfter(true);
		flipOut.setInterpolator(new AccelerateInterpolator());
		flipOut.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				post(new AdFlipIn(ac));
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		this.startAnimation(flipOut);
	}

	/**
	 * Runs on the handler after each load. If the data equals the current ad's, the current ad is
	 * re-added when detached and the new copy recycled. New data gets a new container, and null
	 * data keeps the old ad and reports failure.
	 */
	private void displayAd() {
		if (currentAd != null) {
			currentAd.setVisibility(View.VISIBLE);
		}

		if (adData != null) {
			synchronized (this) {
				if (currentAd != null && adData.equals(currentAd.getAdData())) {
					if (currentAd.getParent() == null) {
						this.addView(currentAd);
					}
					adData.recycle();
				} else {
					boolean firstAd = (currentAd == null);
					AdContainer ac = new AdContainer(getContext(), adData, listener);
					// Precedence is the view's setter, then the ad's value, then a default. For
					// example, with both text colors at 0 the text becomes 0xFFFFFFFF.
					int bg = this.getBackgroundColor();
					if (bg == 0) {
						bg = adData.backgroundColor;
					}
					if (bg == 0) {
						bg = 0xFF000000;
					}
					int c = this.getTextColor();
					if (c == 0) {
						c = adData.textColor;
					}
					if (c == 0) {
						c = 0xFFFFFFFF;
					}
					ac.setBackgroundColor(bg);
					ac.applyTextColor(c);

					// super.getVisibility() is read so that the goneIfFail override, which reports
					// GONE while there is no ad, does not hide the first container.
					int visibility = super.getVisibility();
					ac.setVisibility(visibility);

					try {
						if (listener != null) {
							try {
								// The listener is called before the container is added; exceptions
								// it throws are logged and swallowed.
								listener.onAdLoaded();
							} catch (Exception e) {
								Log.w("WiYun", "Unhandled exception raised in your AdListener.onAdLoaded().",
										e);
							}
						}

						this.addView(ac);
						// Animation only happens while visible; otherwise the switch is immediate.
						if (visibility == View.VISIBLE) {
							if (firstAd) {
								fadeInAd(ac);
							} else {
								flipOutAd(ac);
							}
						} else {
							// Not visible: remove and recycle the current ad,
							// then make the new container the current one without animation.
							if (currentAd != null) {
								this.removeView(currentAd);
								if (currentAd.getAdData() != null) {
									currentAd.getAdData().recycle();
								}
							}
							currentAd = ac;
						}
					} catch (Exception e) {
						Log.e("WiYun", "Unhandled exception placing AdContainer into AdView.", e);
					}
				}
			}
		} else {
			if (currentAd != null && currentAd.getParent() == null) {
				this.addView(currentAd);
			}

			if (listener != null) {
				try {
					listener.onAdLoadFailed();
				} catch (Exception e) {
					Log.w("WiYun", "Unhandled exception raised in your AdListener.onLoadAdFailed().", e);
				}
			}
		}

		// Cleared at the end of every path so the next requestAd can start.
		synchronized (this) {
			loading = false;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Network monitoring runs only while the view is attached; onDetachedFromWindow stops it.
		NetworkInfo.startMonitoring(this.getContext(), null);
	}

	@Override
	public void onClick(View v) {
		// Every click delivered here is reported as the exit button; nothing happens without a
		// listener.
		if (listener != null) {
			listener.onExitButtonClicked();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		NetworkInfo.stopMonitoring();
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Gaining focus starts the refresh timer, and losing focus cancels it.
		scheduleRefresh(hasWindowFocus);
	}

	public synchronized void requestAd() {
		if (!loading) {
			// adData is cleared before the thread starts, so a failed load reaches displayAd as
			// null.
			adData = null;
			loading = true;

			Thread t = new Thread() {
				public void run() {
					try {
						Context c = AdView.this.getContext();
						// adData is written on this background thread, and displayAd reads it
						// later on the handler thread.
						adData = AdLoader.load(c, AdView.this);
						WiGame.getHandler().post(new Runnable() {

							@Override
							public void run() {
								displayAd();
							}
						});
					} catch (Exception e) {
						Log.e("WiYun", "Unhandled exception requesting a fresh ad.", e);
						// adData is still null, so displayAd reports the failure and clears loading.
						WiGame.getHandler().post(new Runnable() {

							@Override
							public void run() {
								displayAd();
							}
						});
					}
				}
			};
			t.start();
		}
	}

	/**
	 * Stores the color for later ads and applies it to the current container; the AdView's own
	 * background is left unchanged.
	 */
	@Override
	public void setBackgroundColor(int bg) {
		this.backgroundColor = bg;
		if (currentAd != null) {
			currentAd.setBackgroundColor(bg);
		}
		this.invalidate();
	}

	public void setGoneIfFail(boolean goneIfFail) {
		this.goneIfFail = goneIfFail;
	}

	public void setListener(AdListener listener) {
		synchronized (this) {
			this.listener = listener;
		}
	}

	public void setRefreshInterval(int refreshInterval) {
		final int minInterval = 30;
		// Negative values become 0 and stop refresh. Values from 1 to 29 are logged through AdLog
		// but still used, so 10 gives a refresh every 10 s if no timer exists yet.
		if (refreshInterval <= 0) {
			refreshInterval = 0;
		} else if (refreshInterval < minInterval) {
			AdLog.log("AdView.setRefreshInterval(" + refreshInterval + ") seconds must be >= " + minInterval);
		}

		this.refreshInterval = refreshInterval;

		if (refreshInterval == 0) {
			scheduleRefresh(false);
		} else {
			Log.i("WiYun", "Requesting fresh ads every " + refreshInterval + " seconds.");
			scheduleRefresh(true);
		}
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public void setTestAdType(int testAdType) {
		this.testAdType = testAdType;
	}

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	public void setTextColor(int textColor) {
		// A text color of 0 is applied to the current container as given; only new containers fall
		// back to the ad's color or to white.
		this.textColor = textColor;
		if (currentAd != null) {
			currentAd.applyTextColor(textColor);
		}
		this.invalidate();
	}

	@Override
	public void setVisibility(int visibility) {
		final int originalVisiblity = super.getVisibility();
		// Children only follow a change, under the view's lock, so containers keep matching the
		// view; displayAd copies the same value into each new container.
		if (originalVisiblity != visibility) {
			synchronized (this) {
				final int children = getChildCount();
				for (int i = 0; i < children; i++) {
					final View child = getChildAt(i);
					child.setVisibility(visibility);
				}
				super.setVisibility(visibility);
			}
		}
	}
}
