/*
 * Static helpers for a game client's Android screens and data: an animated two-stage 3D flip
 * between two child views of a container, custom toasts, loading overlays on FrameLayouts with
 * listener callbacks, UTF-8 and file or raw-resource byte I/O, token-keyed encryption wrapped in
 * Base64, great-circle distance, URL path encoding, lenient integer parsing, email matching and a
 * prefix-keyed bitmap cache. An animated flip passes through three callback objects that share
 * per-container state in a static map: flipView stores it, the first half's end listener posts a
 * swap runnable that reads it, and the second half's end listener removes it and re-enables
 * clicks. Loading overlays are kept in a second static map so that show and hide pair up per
 * layout. The shared maps and listener list are plain HashMap and ArrayList with no locking.
 */
package com.wiyun.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wiyun.game.common.ByteCipher;
import com.wiyun.game.common.Rotate3DAnimation;
import com.wiyun.game.codec.Base64Codec;
import com.wiyun.game.codec.ByteScrambler;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GameUtils {

	/**
	 * 
	 * @param container
	 *            父容器
	 * @param from
	 *            正在显示的 View
	 * @param to
	 *            最终显示的 View
	 */
	public static void flipView(View container, View from, View to) {
		// Passes no completion listener, so nothing is notified when the flip ends.
		flipView(container, from, to, null);
	}

	/**
	 * First half of a flip: rotates about the view's centre over 500 ms, accelerating, and keeps
	 * the end transform so the view stays edge-on until FlipSwapRunnable starts the second half.
	 */
	private static void startRotation(View main, float from, float to) {
		final float centerX = main.getWidth() / 2.0f;
		final float centerY = main.getHeight() / 2.0f;
		final Rotate3DAnimation r = new Rotate3DAnimation(from, to, centerX,
				centerY, 200.0f, true);
		r.setDuration(500);
		r.setFillAfter(true);
		r.setInterpolator(new AccelerateInterpolator());
		r.setAnimationListener(new FlipHalfListener(main));

		main.startAnimation(r);
	}

	/**
	 * 
	 * @param container
	 *            父容器
	 * @param from
	 *            源对象
	 * @param to
	 *            目标对象
	 * @param listener
	 *            翻转完成后的回调接口
	 */
	public static void flipView(View container, View from, View to,
			FlipCompleteListener listener) {
		// A container that is not visible gets no animation: the children are swapped at once, no
		// FlipState is stored and the listener is never called.
		if (container.getVisibility() != View.VISIBLE) {
			from.setVisibility(View.GONE);
			to.setVisibility(View.VISIBLE);
			return;
		}

		final FlipState s = new FlipState();
		s.container = container;
		s.frontView = from;
		s.backView = to;
		s.flipped = false;
		s.listener = listener;
		// Keyed by container, so a second flip on the same container before the first ends
		// replaces this entry, and the pending callbacks then read the newer state.
		flipStates.put(container, s);

		// Clicks stay off until FlipBackListener turns them back on, so the container ignores taps
		// for the whole animation.
		container.setClickable(false);

		// At -90 degrees the container is edge-on, which is where FlipSwapRunnable swaps the
		// children.
		startRotation(container, 0.0f, -90.0f);
	}

	/**
	 * Holds a container's flip state from flipView until the second half ends; read by
	 * FlipSwapRunnable and removed by FlipBackListener.
	 */
	private static final Map<View, FlipState> flipStates = new HashMap<View, FlipState>();

	private static final class FlipState {
		View container;
		View frontView;
		View backView;
		/**
		 * flipView always sets this to false, so the second half always runs from -270 to -360.
		 */
		boolean flipped;
		FlipCompleteListener listener;
	}

	public static interface FlipCompleteListener {
		/**
		 * 
		 * @param viewId
		 *            翻转后显示的 View 的 ID
		 */
		void onFlip(int viewId);
	}

	/**
	 * Ends the first half by posting the swap instead of doing it inside the animation callback,
	 * then drops its view reference.
	 */
	private static final class FlipHalfListener implements
			Animation.AnimationListener {
		FlipHalfListener(View main) {
			mMain = main;
		}

		public void onAnimationEnd(Animation arg0) {
			mMain.post(new FlipSwapRunnable(mMain));
			mMain = null;
		}

		public void onAnimationRepeat(Animation arg0) {
		}

		public void onAnimationStart(Animation arg0) {
		}

		private View mMain;
	}

	private static final class FlipSwapRunnable implements Runnable {
		FlipSwapRunnable(View main) {
			mMain = main;
		}

		public void run() {
			FlipState s = flipStates.get(mMain);

			final float centerX = mMain.getWidth() / 2.0f;
			final float centerY = mMain.getHeight() / 2.0f;

			// The children swap while the container is edge-on, so the change itself is not seen.
			s.frontView.setVisibility(View.GONE);
			s.backView.setVisibility(View.VISIBLE);
			s.backView.requestFocus();

			// -270 degrees is the same angle as +90, so the view comes back from the opposite edge
			// and finishes at -360, facing front again; the decelerating interpolator mirrors the
			// first half's acceleration.
			final Rotate3DAnimation r = new Rotate3DAnimation(s.flipped ? 270
					: -270, s.flipped ? 360 : -360, centerX, centerY, 200.0f,
					false);
			r.setDuration(500);
			r.setFillAfter(true);
			r.setInterpolator(new DecelerateInterpolator());
			r.setAnimationListener(new FlipBackListener(mMain));

			mMain.startAnimation(r);
			mMain = null;
		}

		private View mMain;
	}

	private static final class FlipBackListener implements
			Animation.AnimationListener {
		public FlipBackListener(View main) {
			mMain = main;
		}

		/**
		 * Ends the flip: clears the drawing cache, removes the state, reports the now-visible
		 * view's id and re-enables clicks.
		 */
		public void onAnimationEnd(Animation arg0) {
			mMain.destroyDrawingCache();
			FlipState s = flipStates.remove(mMain);
			if (s.listener != null) {
				s.listener.onFlip(s.backView.getId());
			}
			mMain.setClickable(true);
			mMain = null;
		}

		public void onAnimationRepeat(Animation arg0) {
		}

		public void onAnimationStart(Animation arg0) {
		}

		private View mMain;
	}

	/**
	 * 显示吐司
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showToast(Context context, String msg) {
		showToast(context, msg, false);
	}

	/**
	 * 显示吐司
	 * 
	 * @param context
	 * @param msg
	 * @param isFail
	 *            若为 true，则显示失败图标
	 */
	public static void showToast(Context context, String msg, boolean isFail) {
		// Defaults to Toast.LENGTH_SHORT.
		showToast(context, msg, isFail, Toast.LENGTH_SHORT);
	}

	/**
	 * 显示吐司
	 * 
	 * @param context
	 * @param msg
	 * @param isFail
	 *            若为 true，则显示失败图标
	 * @param duration
	 *            仅能设置 Toast.LENGTH_SHORT 或者 Toast.LENGTH_LONG
	 */
	public static void showToast(Context context, String msg, boolean isFail,
			int duration) {
		// The toast uses the library's own layout rather than Toast.makeText, so the failure icon
		// can be shown or hidden.
		Toast toast = new Toast(context);
		LayoutInflater i = LayoutInflater.from(context);
		View v = i.inflate(R.layout.wy_view_toast, null);
		View image = v.findViewById(R.id.wy_image);
		// GONE rather than INVISIBLE, so a success toast leaves no empty space where the icon
		// would be.
		image.setVisibility(isFail ? View.VISIBLE : View.GONE);
		TextView text = (TextView) v.findViewById(R.id.wy_text);
		text.setText(msg);
		toast.setView(v);
		toast.setDuration(duration);
		toast.show();
	}

	/**
	 * Adds a full-size loading view on top of the layout's children and records it so hideLoading
	 * removes that same instance; listeners are told after the view is added.
	 */
	public static void showLoading(FrameLayout layout) {
		// Calls are not counted: a second show for the same layout only logs, and one hideLoading
		// removes the overlay.
		if (loadingViews.containsKey(layout)) {
			Log.w("WiYun", "layout already has a loading view displayed");
			return;
		}

		if (layout.getContext() == null) {
			throw new IllegalStateException(
					"layout has no context attached to it");
		}

		View v = View.inflate(layout.getContext(), R.layout.wy_view_loading,
				null);
		// Added last, so the FrameLayout draws it above the existing children.
		layout.addView(v, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		loadingViews.put(layout, v);

		for (LoadingListener l : loadingListeners) {
			l.onLoadingShown();
		}
	}

	/**
	 * 
	 * @param layout
	 * @return true if showing loading
	 */
	public static boolean isLoading(FrameLayout layout) {
		return loadingViews.containsKey(layout);
	}

	/**
	 * A layout with no recorded overlay returns at once and no listener is notified.
	 */
	public static void hideLoading(FrameLayout layout) {
		View v = loadingViews.remove(layout);
		if (v == null) {
			return;
		}

		layout.removeView(v);

		for (LoadingListener l : loadingListeners) {
			l.onLoadingHidden();
		}
	}

	public static interface LoadingListener {
		void onLoadingShown();

		void onLoadingHidden();
	}

	public static void addLoadingListener(LoadingListener l) {
		loadingListeners.add(l);
	}

	public static void removeLoadingListener(LoadingListener l) {
		loadingListeners.remove(l);
	}

	/**
	 * Listeners are called in the order they were added; the same listener added twice is called
	 * twice.
	 */
	private static List<LoadingListener> loadingListeners = new ArrayList<LoadingListener>();

	private static Map<FrameLayout, View> loadingViews = new HashMap<FrameLayout, View>();

	/**
	 * Case is ignored for every name except "symbian", which must match exactly in lowercase; any
	 * other value, null included, gets the Android icon.
	 */
	public static int getDeviceIconRes(String deviceName) {
		if ("iphone".equalsIgnoreCase(deviceName)) {
			return R.drawable.wy_icon_iphone;
		}

		if ("ipad".equalsIgnoreCase(deviceName)) {
			return R.drawable.wy_icon_ipad;
		}

		if ("wm".equalsIgnoreCase(deviceName)) {
			return R.drawable.wy_icon_windows_mobile;
		}

		if ("symbian".equals(deviceName)) {
			return R.drawable.wy_icon_symbian;
		}

		if ("ophone".equalsIgnoreCase(deviceName)) {
			return R.drawable.wy_icon_ophone;
		}

		return R.drawable.wy_icon_android;
	}

	/**
	 * Null data or an unsupported charset gives an empty string; offset and count are not checked
	 * here, so bad values throw from the String constructor.
	 */
	public static String decodeUtf8Range(byte[] data, int offset, int count) {
		String r = "";
		try {
			r = data == null ? "" : new String(data, offset, count, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return r;
	}

	public static String decodeUtf8(byte[] data) {
		return data == null ? "" : decodeUtf8Range(data, 0, data.length);
	}

	/**
	 * Null gives an empty array, never null.
	 */
	public static byte[] encodeUtf8(String s) {
		byte[] b = null;

		if (s == null) {
			b = new byte[0];
		} else {
			try {
				b = s.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				// fall back to modified UTF-8, dropping the 2-byte length prefix
				try {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(bos);
					dos.writeUTF(s);
					byte[] jdata = bos.toByteArray();
					bos.close();
					dos.close();
					// Example: "ab" is written as 00 02 61 62, and copying from index 2 leaves 61
					// 62.
					b = new byte[jdata.length - 2];
					System.arraycopy(jdata, 2, b, 0, b.length);
				} catch (IOException ex) {
					b = new byte[0];
				}
			}
		}

		return b;
	}

	/**
	 * Creates any missing parent directories, then overwrites f with d; returns true only if
	 * opening, writing and flushing succeed. The results of mkdirs and createNewFile are not
	 * checked, so their failure surfaces as an IOException when the stream opens.
	 */
	public static boolean writeFile(File f, byte[] d) {
		if (!f.getParentFile().exists()) {
			f.getParentFile().mkdirs();
		}

		FileOutputStream out = null;
		try {
			if (!f.exists()) {
				f.createNewFile();
			}

			out = new FileOutputStream(f);
			out.write(d);
			out.flush();

			return true;
		} catch (IOException e) {
			Log.w("WiYun", "Failed to save to file: " + f.getAbsolutePath());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e2) {
				}
			}
		}

		return false;
	}

	/**
	 * Reads the whole file into memory in 1 KB chunks; any failure, including a missing file, logs
	 * and returns null.
	 */
	public static byte[] readFile(File f) {
		byte[] b = null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(f);
			byte[] buf = new byte[1024];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The first pass writes zero bytes because len starts at 0; after that each read's
			// count is appended until read returns -1.
			for (int len = 0; len != -1; len = in.read(buf)) {
				out.write(buf, 0, len);
			}

			b = out.toByteArray();
			out.flush();
			out.close();
		} catch (Throwable e) {
			Log.e("WiYun", "Can't read the file: " + f.getAbsolutePath());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e2) {
				}
			}
		}

		return b;
	}

	/**
	 * Same chunked read as readFile for a raw resource; a null context or any failure gives null.
	 */
	public static byte[] readRawResource(Context c, int resId) {
		if (c == null) {
			return null;
		}

		byte[] b = null;
		InputStream in = null;
		try {
			in = c.getResources().openRawResource(resId);
			byte[] buf = new byte[1024];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int len = 0; len != -1; len = in.read(buf)) {
				out.write(buf, 0, len);
			}

			b = out.toByteArray();
			out.flush();
			out.close();
		} catch (Throwable e) {
			Log.e("WiYun", "Can't read the raw resource: " + resId);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e2) {
				}
			}
		}

		return b;
	}

	/**
	 * Key from the fixed array below, mixed by the loop and ByteScrambler, then XORed byte by byte
	 * with the scrambled UTF-8 bytes of the token; the result reuses the fixed array's storage,
	 * one byte per element.
	 */
	private static byte[] deriveKey(String k) {
		// key seed placeholder
		byte[] decoy = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

		// obfuscate
		for (int i = 0; i < decoy.length; ++i) {
			decoy[i] += (byte) (2010 % (i + 6));
			increment(decoy[i] + 1000 + 1 ^ 0x21);

			decoy[i] ^= (byte) (i + 111);

			increment(decoy[0] + decoy[i] ^ 0x2c);

			decoy[i] += (byte) (449 % (i + 6));
		}

		decoy = ByteScrambler.scramble(decoy);

		byte[] s = encodeUtf8(k);

		{
			int idx = Math.abs(decoy[0] - decoy[4]);
			increment(idx ^ decoy[idx % decoy.length]);
		}

		s = ByteScrambler.scramble(s);

		// final key
		byte[] r = decoy;
		// Key byte i meets token byte (key length - 1 - i), so the scrambled token must hold at
		// least as many bytes as the key; its bytes past that are not used.
		for (int i = 0; i < decoy.length; ++i) {
			r[i] ^= s[decoy.length - 1 - i];
		}

		return r;
	}

	/**
	 * Null str gives an empty array and a null cipher means a new ByteCipher; the result is the
	 * Base64 of the cipher output. Unlike the decrypt methods, errors from key derivation or the
	 * cipher are not caught here.
	 */
	public static byte[] encryptString(ByteCipher cipher, String str,
			String token) {
		byte[] b = new byte[0];
		if (str == null) {
			return b;
		}

		if (cipher == null) {
			cipher = new ByteCipher();
		}

		byte[] key = deriveKey(token);

		b = cipher.encrypt(encodeUtf8(str), key);
		b = Base64Codec.encode(b);

		return b;
	}

	/**
	 * Byte-array form of encryptString with the same null handling and Base64 output.
	 */
	public static byte[] encryptBytes(ByteCipher cipher, byte[] data,
			String token) {
		byte[] b = new byte[0];
		if (data == null) {
			return b;
		}

		if (cipher == null) {
			cipher = new ByteCipher();
		}

		byte[] key = deriveKey(token);

		b = cipher.encrypt(data, key);
		b = Base64Codec.encode(b);

		return b;
	}

	/**
	 * Null or empty input gives null; if the cipher returns null or any step throws, the input is
	 * returned unchanged, so a value that cannot be decrypted comes back as it was given.
	 */
	public static String decryptString(ByteCipher cipher, String str,
			String token) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}

		if (cipher == null) {
			cipher = new ByteCipher();
		}

		try {
			byte[] key = deriveKey(token);

			byte[] b = Base64Codec.decode(encodeUtf8(str));
			b = cipher.decrypt(b, key);
			if (b == null) {
				return str;
			}

			return decodeUtf8(b);
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * Null data gives null and any exception returns the input unchanged; unlike decryptString, a
	 * null from the cipher is returned as null.
	 */
	public static byte[] decryptBytes(ByteCipher cipher, byte[] data,
			String token) {
		if (data == null) {
			return null;
		}

		if (cipher == null) {
			cipher = new ByteCipher();
		}

		try {
			byte[] key = deriveKey(token);

			byte[] b = Base64Codec.decode(data);
			b = cipher.decrypt(b, key);
			return b;
		} catch (Exception e) {
		}

		return data;
	}

	private static int increment(int a) {
		return ++a;
	}

	private static double toRadians(double d) {
		return Math.PI * d / 180.0f;
	}

	/**
	 * Haversine distance in kilometres on a sphere of radius 6378.137 km, inputs in degrees.
	 * Example: (0, 0) to (0, 1) gives dLng of about 0.017453 rad, a of about 7.615e-5 and c of
	 * about 0.017453, so about 111.32 km. Swapping the points gives the same result, since the
	 * differences are squared.
	 */
	public static double distanceKm(double lat1, double lng1, double lat2,
			double lng2) {
		double earthRadius = 6378.137; // kilometers
		double dLat = toRadians(lat1) - toRadians(lat2);
		double dLng = toRadians(lng1) - toRadians(lng2);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ (Math.cos(toRadians(lat1)) * Math.cos(toRadians(lat2))
						* Math.pow(Math.sin(dLng / 2), 2));
		double c = 2 * Math.asin(Math.sqrt(a));

		return earthRadius * c;
	}

	/**
	 * Smallest index at or after start of any character of anyOf, or -1 if none; str is searched
	 * once per candidate. Example: ("a=b&c", "&=", 0) gives 1.
	 */
	private static int indexOfAny(String str, String anyOf, int start) {
		int mininum = Integer.MAX_VALUE;
		int len = anyOf.length();

		int l = 0;

		for (int i = 0; i < len; ++i) {
			l = str.indexOf(anyOf.charAt(i), start);
			if (l != -1) {
				mininum = Math.min(mininum, l);
			}
		}

		if (mininum == Integer.MAX_VALUE) {
			mininum = -1;
		}

		return mininum;
	}

	/**
	 * Encodes str with URLEncoder but keeps ? & = : , ( ) + as literal characters and writes a
	 * space as %20 instead of URLEncoder's +. Example: "a b=c" gives encode("a"), "%20",
	 * encode("b"), "=", encode("c"), that is "a%20b=c".
	 */
	private static void appendUrlEncoded(StringBuilder sb, String str,
			String enc) throws UnsupportedEncodingException {
		int specialCharIndex = indexOfAny(str, "?&=:,()+ ", 0);
		if (specialCharIndex != -1) {
			int startIndex = 0;

			while (specialCharIndex != -1) {
				sb.append(URLEncoder.encode(str.substring(startIndex,
						specialCharIndex), enc));

				char ch = str.charAt(specialCharIndex);

				if (' ' == ch) {
					sb.append("%20");
				}

				else {
					sb.append(ch);
				}

				startIndex = specialCharIndex + 1;
				specialCharIndex = indexOfAny(str, "?&=:,()+ ", startIndex);
			}

			sb.append(URLEncoder.encode(str.substring(startIndex), enc));
		}

		else {
			sb.append(URLEncoder.encode(str, enc));
		}
	}

	public static String encodeUrl(String url, String enc) {

		if (url == null) {
			return null;
		}

		try {

			int i = url.indexOf("://");
			i += 3;
			String[] arr = url.substring(i).split("/");
			StringBuilder sb = new StringBuilder(url.substring(0, i));
			sb.append(arr[0]).append('/');

			char ch;

			for (i = 1; i < arr.length; ++i) {

				String s = arr[i];
				int j = s.indexOf('%');

				if (j != -1) {

					int k = 0;

					while (j != -1) {

						appendUrlEncoded(sb, s.substring(k, j), enc);

						// A % that ends the segment is written as %25.
						if (j == s.length() - 1) {
							sb.append("%25");
							j = -1;
							k = s.length();
						} else if (j < s.length() - 2) {
							ch = s.charAt(j + 1);

							if (ch == '%') {
								sb.append("%25");
								j += 2;
								k = j;
								j = s.indexOf('%', j);
							} else if (((ch >= '0') && (ch <= '9'))
									|| ((ch >= 'A') && (ch <= 'Z'))
									|| ((ch >= 'a') && (ch <= 'z'))) {
								ch = s.charAt(j + 2);

								if (((ch >= '0') && (ch <= '9'))
										|| ((ch >= 'A') && (ch <= 'Z'))
										|| ((ch >= 'a') && (ch <= 'z'))) {
									sb.append(s.substring(j, j + 3));
									j += 3;
									k = j;
									j = s.indexOf('%', j);
								} else {
									sb.append("%25");
									++j;
									k = j;
									j = s.indexOf('%', j);
								}
							}

							else {
								sb.append("%25");
								++j;
								k = j;
								j = s.indexOf('%', j);
							}
						} else {
							sb.append("%25");
							++j;
							k = j;
							j = s.indexOf('%', j);
						}
					}

					appendUrlEncoded(sb, s.substring(k), enc);
				}

				else {
					appendUrlEncoded(sb, s, enc);
				}

				if (i < arr.length - 1) {
					sb.append('/');
				}
			}

			url = sb.toString();

		} catch (UnsupportedEncodingException e) {
		}

		return url;
	}

	public static String encodeUrlUtf8(String url) {
		return encodeUrl(url, "utf-8");
	}

	/**
	 * Parses as a long and casts to int, so values outside int range keep only their low 32 bits
	 * instead of failing: "ffffffff" in radix 16 gives -1. Null, or text that does not parse after
	 * trimming (empty included), gives the default.
	 */
	public static int parseIntRadixOrDefault(int radix, String s, int defaultValue) {
		try {
			return s == null ? defaultValue : (int) Long.parseLong(s.trim(),
					radix);
		} catch (NumberFormatException e) {
		}

		return defaultValue;
	}

	/**
	 * Returns 0 for unparsable input, so it cannot be told apart from "0".
	 */
	public static int parseIntRadix(int radix, String s) {
		return parseIntRadixOrDefault(radix, s, 0);
	}

	public static int parseInt(String s) {
		return parseIntRadix(10, s);
	}

	/**
	 * The whole sequence must match; a null argument throws from Pattern.matcher.
	 */
	public static boolean isEmail(CharSequence email) {
		return emailPattern.matcher(email).matches();
	}

	/**
	 * The cache key is typePrefix followed by id, so "p_" and "42" give "p_42", and a null part is
	 * appended as the text "null". With purge, a live cached bitmap is recycled and dropped so
	 * that a new one is fetched. A missing or recycled bitmap is fetched through WiGame.getImage
	 * with a default drawable chosen by prefix, and the result is stored back when a map was
	 * given.
	 */
	public static Bitmap loadCachedImage(Context c,
			Map<String, Bitmap> cachedImages, boolean purge, String typePrefix,
			String id, String url) {

		StringBuffer sb = new StringBuffer();
		sb.append(typePrefix).append(id);

		String imageId = sb.toString();

		Bitmap image = cachedImages == null ? null : cachedImages.get(imageId);
		if (purge && image != null && !image.isRecycled()) {
			image.recycle();

			image = null;
			cachedImages.remove(imageId);
		}

		if (image == null || image.isRecycled()) {
			int defaultImage = 0;

			if ("p_".equals(typePrefix)) {
				defaultImage = R.drawable.wy_default_avatar;
			} else if ("app_".equals(typePrefix)) {
				defaultImage = R.drawable.wy_default_app_icon;
			} else if ("ach_".equals(typePrefix)) {
				defaultImage = R.drawable.wy_icon_unlocked;
			} else if ("sscr_".equals(typePrefix)) {
				// sscr_, bscr_ and any prefix not listed here all pass 0 as the default.
				defaultImage = 0; // no default image
			} else if ("bscr_".equals(typePrefix)) {
				defaultImage = 0; // no default image
			} else if ("cha_".equals(typePrefix)) {
				defaultImage = R.drawable.wy_default_challenge_icon;
			} else if ("mrk_".equals(typePrefix)) {
				defaultImage = R.drawable.wy_default_market_icon;
			}

			image = WiGame.getImage(imageId, url,
					defaultImage);

			if (cachedImages != null) {
				cachedImages.put(imageId, image);
			}
		}

		return image;
	}

	/**
	 * Returns the matching one of the seven prefixes that loadCachedImage knows, or null for any
	 * other id; a null imageId throws.
	 */
	public static String extractImageType(String imageId) {
		return imageId.startsWith("app_") ? "app_"
				: (imageId.startsWith("p_") ? "p_"
						: (imageId.startsWith("ach_") ? "ach_"
								: (imageId.startsWith("cha_") ? "cha_"
										: (imageId
												.startsWith("sscr_") ? "sscr_"
												: (imageId
														.startsWith("bscr_") ? "bscr_"
														: (imageId
																.startsWith("mrk_") ? "mrk_"
																: null))))));
	}

	public static final Pattern emailPattern = Pattern.compile(
			"[a-zA-Z0-9\\+\\.\\_\\%\\-]{1,256}" + "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
}
