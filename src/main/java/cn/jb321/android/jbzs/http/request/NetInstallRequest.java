/*
 * Adds the device model and OS release from Build; it needs no input other than the context.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报安装信息：机型、系统版本
 */
public class NetInstallRequest extends BaseRequest {
	public NetInstallRequest(Context context) {
		super(context);
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("model", Build.MODEL);
		body.put("os", Build.VERSION.RELEASE);
	}
}
