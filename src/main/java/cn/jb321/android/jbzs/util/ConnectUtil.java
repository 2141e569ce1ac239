/*
 * Checks whether a network is connected and does plain HttpURLConnection calls for the older
 * endpoints. Each request has 30-second connect and read timeouts, and the connection is always
 * disconnected in finally.
 */
package cn.jb321.android.jbzs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络状态与旧接口的 HTTP 收发
 */
public class ConnectUtil {
	private static final int TIMEOUT = 30 * 1000;

	/** 当前是否有已连接的网络 */
	public static boolean IsNetWorkAvailble(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only an active network that reports isConnected counts; a network still connecting gives
		// false.
		return info != null && info.isConnected();
	}

	/** 下载图片；地址为空或下载失败时返回 null */
	public static Bitmap down(String url) {
		if (url == null || url.trim().length() == 0) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			// Any status other than 200 gives null without reading the body.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				// decodeStream itself returns null when the data is not an image it can decode.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 以 POST 发送 UTF-8 的 JSON 文本，返回应答正文；网络错误或状态码不是 200 时返回 null
	 */
	public static String post(String url, String json) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			// The body is written and closed before getResponseCode, which is what sends the
			// request.
			OutputStream out = conn.getOutputStream();
			try {
				out.write(json.getBytes("UTF-8"));
			} finally {
				out.close();
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads until read returns -1, copying only the n bytes filled on each pass.
				for (int n; (n = in.read(buffer)) > 0;) {
					body.write(buffer, 0, n);
				}
				return body.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Only IOException is caught and logged; other runtime exceptions pass to the caller.
			LogUtil.DZYJ("post " + url + " failed: " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
