/*
 * Keeps a disk cache of images keyed by id and downloads missing ones on one low-priority daemon
 * worker thread. getBitmap decodes a cached file when it exists; otherwise it queues a request,
 * wakes the worker and falls back to a resource image. The worker that start() launches first
 * deletes cache files older than two days. It then loops: it peeks the head of the queue, fetches
 * it over HTTP, writes it through saveResponse and broadcasts IMAGE_DOWNLOADED. The queue is both
 * the lock and the wait/notify monitor shared with stop() and cancel(), whose stopped and
 * cancelled flags saveResponse checks between buffer reads.
 */
package com.wiyun.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.wiyun.game.util.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Queue;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

class ImageDownloader implements Runnable {
	/**
	 * The id names both the cache file under WiGame.imageCacheDir and the broadcast payload, and
	 * url is the address fetched for it.
	 */
	private static final class ImageRequest {
		String id;
		String url;
	}

	/**
	 * Shared by every cached decode in getBitmap; the constructor sets it up once to scale from
	 * the default density to the device density when that is available.
	 */
	private BitmapFactory.Options bitmapOptions;
	/**
	 * Starts true so that start() can launch the worker; start() clears it and stop() sets it, and
	 * the worker loop and saveResponse both read it.
	 */
	private boolean stopped;
	/**
	 * Set by cancel() under the queue lock, and reset by the worker at each loop pass and by
	 * saveResponse once it has aborted.
	 */
	private boolean cancelled;
	private Queue<ImageRequest> queue;

	ImageDownloader(Context context) {
		bitmapOptions = new BitmapFactory.Options();

		// The fields are found by reflection, and any failure is caught, leaving default options
		// so cached images decode without density scaling. For example, on a 240 dpi screen
		// inDensity is 160 and the target is 240, so a 48 px image decodes at 72 px.
		if (WiGame.densitySupported) {
			try {
				Field inDensity = BitmapFactory.Options.class.getField("inDensity");
				Field inTargetDensity = BitmapFactory.Options.class.getField("inTargetDensity");
				Field densityDpi = DisplayMetrics.class.getField("densityDpi");

				if (inDensity != null && inTargetDensity != null && densityDpi != null) {
					DisplayMetrics metrics = context.getResources().getDisplayMetrics();
					inDensity.set(bitmapOptions, DisplayMetrics.DENSITY_DEFAULT);
					inTargetDensity.set(bitmapOptions, densityDpi.get(metrics));
				}
			} catch (Exception e) {
				// ignore
			}
		}

		queue = new LinkedList<ImageRequest>();
		stopped = true;
	}

	/**
	 * If extractImageType returns a non-empty prefix of length n, image_type carries it and
	 * image_id is the id without its first n characters. Receivers rebuild the full id as type
	 * plus id. FLAG_RECEIVER_REGISTERED_ONLY limits delivery to receivers registered at runtime.
	 */
	private void broadcastImage(String action, String id) {
		Intent intent = new Intent(action);
		String type = GameUtils.extractImageType(id);
		if (!TextUtils.isEmpty(type)) {
			intent.putExtra("image_type", type);
		}
		intent.putExtra("image_id", TextUtils.isEmpty(type) ? id : id.substring(type.length()));

		intent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);

		WiGame.sendBroadcast(intent);
	}

	/**
	 * Writes the response content to the file.
	 *
	 * @return True for success or False for failure
	 */
	private boolean saveResponse(HttpResponse response, File file) throws IOException {
		byte[] buffer = new byte[4096];
		HttpEntity entity = response.getEntity();
		InputStream inputStream = entity.getContent();
		if (inputStream == null) {
			return false;
		}
		// Any stale copy is removed first; if that delete fails, no new data is written.
		if (file.exists() && !file.delete()) {
			return false;
		}
		File fp = file.getParentFile();
		if (!fp.exists() && !fp.mkdirs()) {
			return false;
		}
		FileOutputStream outputStream = null;
		try {
			int bytesRead = 0;
			outputStream = new FileOutputStream(file);

			// bytesRead starts at 0, so the first pass writes nothing. Each later pass writes the
			// previous chunk, then checks stop and cancel before reading the next one, and a
			// partial file is deleted on either abort.
			while (bytesRead != -1) {
				outputStream.write(buffer, 0, bytesRead);

				if (stopped) {
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
						outputStream = null;
					}
					file.delete();
					return false;
				} else if (!cancelled) {
					bytesRead = inputStream.read(buffer);
				} else {
					if (outputStream != null) {
						outputStream.flush();
						outputStream.close();
						outputStream = null;
					}

					file.delete();

					// The cancelled flag is reset under the same lock that cancel() uses, so it
					// doesn't stay set for the next request.
					synchronized (queue) {
						cancelled = false;
						queue.notify();
					}

					return false;
				}
			}
		} catch (Exception ex) {
			file.delete();
			return false;
		} finally {
			// This only runs when no abort path has already closed the stream and set it to null.
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}

		return true;
	}

	/**
	 * Uses HTTP/1.0 with no Expect-continue and a 10,000 ms limit for both connect and read. A
	 * proxy is set only when Wi-Fi is inactive and NetworkInfo reports both an enabled proxy and a
	 * non-null host.
	 */
	private DefaultHttpClient createHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_0);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUseExpectContinue(params, false);
		final int socketTimeOut = 10000; // in ms
		HttpConnectionParams.setConnectionTimeout(params, socketTimeOut);
		HttpConnectionParams.setSoTimeout(params, socketTimeOut);

		DefaultHttpClient client = new DefaultHttpClient(params);
		if (!NetworkInfo.isWifiActive() && NetworkInfo.isProxyEnabled()) {
			HttpHost proxy = NetworkInfo.getProxy();
			if (proxy != null) {
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		}
		return client;
	}

	/**
	 * Returns the cached decode, else the default resource, else null. On a cache miss with a URL,
	 * the call returns at once and the caller learns of the file through the broadcast. Each such
	 * call adds another request, because the queue does not merge duplicates, and requests wait
	 * until start() runs. An OutOfMemoryError on decode falls through to the default resource, and
	 * a defaultResId of 0 means there is none.
	 */
	public Bitmap getBitmap(String id, String url, int defaultResId) {
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(id)) {
			File f = new File(WiGame.imageCacheDir, id);
			if (f.exists()) {
				try {
					bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
				} catch (OutOfMemoryError e) {
					// ignore
				}
			} else if (!TextUtils.isEmpty(url)) {
				synchronized (queue) {
					final ImageRequest request = new ImageRequest();
					request.url = url;
					request.id = id;
					queue.offer(request);
					queue.notify();
				}
			}
		}
		if (bitmap == null && defaultResId != 0) {
			try {
				Resources r = WiGame.getContext().getResources();
				bitmap = BitmapFactory.decodeResource(r, defaultResId);
			} catch (Throwable t) {
				// ignore
			}
		}
		return bitmap;
	}

	/**
	 * Only acts while stopped, so repeated calls don't start a second worker.
	 */
	public void start() {
		if (stopped) {
			stopped = false;
			Thread t = new Thread(this);
			t.setPriority(Thread.MIN_PRIORITY);
			t.setDaemon(true);
			t.setName("Image manager");
			t.start();
		}
	}

	/**
	 * A later getBitmap for this id then queues a new download.
	 */
	public void removeCachedImage(String id) {
		final File f = new File(WiGame.imageCacheDir, id);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * The notify wakes a waiting worker so its loop can see stopped and exit; a download in
	 * progress aborts at its next chunk.
	 */
	public void stop() {
		if (!stopped) {
			synchronized (queue) {
				stopped = true;
				queue.notify();
			}
		}
	}

	/**
	 * Drops all pending requests, including the one being downloaded, since the worker only peeked
	 * it; cancelled makes a running saveResponse delete its partial file.
	 */
	public void cancel() {
		if (!stopped) {
			synchronized (queue) {
				cancelled = true;
				queue.clear();
				queue.notify();
			}
		}
	}

	@Override
	public void run() {
		// 1000 * 86400 * 2 = 172,800,000 ms, which is two days and still fits in an int.
		File[] f = WiGame.imageCacheDir.listFiles();
		if (f != null) {
			long now = System.currentTimeMillis();
			for (File file : f) {
				if (now - file.lastModified() > 1000 * 86400 * 2) {
					file.delete();
				}
			}
		}

		// One client serves every request in the loop, and its connection manager is shut down
		// after the loop ends.
		final DefaultHttpClient client = createHttpClient();

		while (!stopped) {
			ImageRequest request = null;
			synchronized (queue) {
				// An if is used rather than a while, so a notify from stop() or cancel() can
				// return with an empty queue; the null check below handles that case.
				if (queue.isEmpty()) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						// ignore
					}
				}
				// A cancel made before this point had no download to stop. The request stays in the
				// queue until it is processed, so a cancel that clears the queue during a download
				// makes the later remove() a no-op.
				cancelled = false;
				request = queue.peek(); // Don't remove from the queue - we're still
									// using it
			}
			// stopped is checked again because the wait may have ended through stop().
			if (request != null && !stopped) {
				File file = new File(WiGame.imageCacheDir, request.id);

				try {
					HttpGet get = new HttpGet(GameUtils.encodeUrlUtf8(request.url));
					HttpResponse response = client.execute(get);
					StatusLine status = response.getStatusLine();
					// Any status below 300 counts as success; the broadcast is sent only once the
					// file has been fully written.
					if (status.getStatusCode() < 300) {
						if (saveResponse(response, file)) {
							broadcastImage("com.wiyun.game.IMAGE_DOWNLOADED", request.id);
						}
					}
				} catch (Exception ex) {
					// ignore this exception
					Log.w("WiYun", "failed to download avatar for " + request.id);
				}

				synchronized (queue) {
					// The request is removed even when the download failed, so failed requests are
					// not retried in this loop.
					queue.remove(request);
				}
			}
		}

		client.getConnectionManager().shutdown();
	}
}
