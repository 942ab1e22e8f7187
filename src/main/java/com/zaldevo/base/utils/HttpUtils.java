/*
 * Blocking HTTP helper shared by the service and image code. request sends the stored session
 * cookie, stores any new one in Const.COOKIE_VALUE, and returns the whole body. setCookies copies
 * that cookie into the WebView cookie store. loadImage runs request on a new thread and posts the
 * decoded bitmap to the main thread, because request must not run on the main thread.
 */
package com.zaldevo.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.ImageView;

import com.zaldevo.imooc.logic.utils.Const;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 与平台的 HTTP 请求，带上并保存会话 cookie
 */
public class HttpUtils {

	/** 把会话 cookie 交给 WebView */
	public static void setCookies(String url) {
		// Nothing is set until some response has carried a Set-Cookie header.
		if (Const.COOKIE_VALUE != null) {
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.setCookie(url, Const.COOKIE_VALUE);
		}
	}

	/**
	 * 请求 url：有参数时 POST 表单（参数名与值依次成对），否则 GET
	 * @return 应答内容
	 * @throws IOException 连不上时为“网络连接失败”，应答不是 200 时为平台的提示
	 */
	public static byte[] request(String url, String... form) throws IOException {
		StringBuilder body = new StringBuilder();
		// Pairs are read as name, value; a trailing unpaired name is dropped by the i + 1 bound.
		// Example: form {"a", "x y", "b"} gives the body "a=x+y". Only values are URL-encoded;
		// names go in as given.
		for (int i = 0; i + 1 < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection conn;
		int code;
		// Only failures up to reading the status code become the connection error; the body is
		// read outside this block.
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (Const.COOKIE_VALUE != null) {
				conn.setRequestProperty("Cookie", Const.COOKIE_VALUE);
			}
			// With no form pairs the connection is never set for output and stays a GET.
			if (form.length > 0) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			code = conn.getResponseCode();
		} catch (IOException e) {
			throw new IOException("网络连接失败", e);
		}
		// Only one Set-Cookie value is kept, cut at the first semicolon to drop its attributes.
		// Example: "sid=abc; Path=/" stores "sid=abc".
		String cookie = conn.getHeaderField("Set-Cookie");
		if (cookie != null) {
			Const.COOKIE_VALUE = cookie.split(";")[0];
		}
		// Non-200 answers are read from the error stream so the platform's message can become the
		// exception text; that stream can be null, which the loop checks.
		InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) > 0;) {
			data.write(buffer, 0, n);
		}
		conn.disconnect();
		// The body has been read in full, so the thrown message is the decoded error body.
		if (code != HttpURLConnection.HTTP_OK) {
			throw new IOException(data.toString("UTF-8"));
		}
		return data.toByteArray();
	}

	/** 在子线程加载 url 的图片；加载完时 view 仍指向该 url 才显示，失败时保持原样 */
	public static void loadImage(final ImageView view, final String url) {
		// The tag marks the latest url asked for. If the view is reused for another url, its tag
		// changes, and the check in the posted runnable discards the older download.
		view.setTag(url);
		// Bound to the main looper, so the bitmap is set on the UI thread whichever thread called.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					byte[] data = request(url);
					// decodeByteArray returns null for data that is not an image, and the posted
					// check skips that case.
					final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(view.getTag())) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				} catch (IOException e) {
					// A failure is only logged; the view keeps whatever it showed.
					e.printStackTrace();
				}
			}
		}.start();
	}
}
