/*
 * Every old-API request shares this body builder. getBody creates a fresh JSONObject, adds the
 * device id, app version and platform number, then lets the subclass add its own keys through
 * fill. A JSONException is only logged, so the caller still gets whatever fields were added before
 * it.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.http.JsonJBUtil;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.PhoneInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧接口请求的基类：请求体是一个 JSON 对象，带本机标识、版本和平台号，再加上各请求自己的字段
 */
public abstract class BaseRequest {
	protected final Context context;

	protected BaseRequest(Context context) {
		this.context = context;
	}

	/** 各请求自己的字段 */
	protected abstract void fill(JSONObject body) throws JSONException;

	public JSONObject getBody() {
		JSONObject body = new JSONObject();
		try {
			body.put("imei", PhoneInfo.getDeviceIdOrPseudo(context));
			body.put("version", JsonJBUtil.getVersion(context));
			body.put("platform", DataPreferences.getInstance(context).getPlatformNumber());
			// fill runs last, so a subclass that puts "imei", "version" or "platform" replaces the
			// common value.
			fill(body);
		} catch (JSONException e) {
			LogUtil.DZYJ("request body: " + e);
		}
		return body;
	}
}
