/*
 * Sends only the common fields; the server compares their "version" with the newest one.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询最新版本（版本号在公共字段里）
 */
public class UpdateRequest extends BaseRequest {
	public UpdateRequest(Context context) {
		super(context);
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		// 只有公共字段
	}
}
