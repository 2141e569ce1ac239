/*
 * Pairs the phone number with the code the user typed, under "phone" and "vcode".
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验验证码
 */
public class JiaoYanYZMRequest extends BaseRequest {
	private final String phone;
	private final String vcode;

	public JiaoYanYZMRequest(Context context, String phone, String vcode) {
		super(context);
		this.phone = phone;
		this.vcode = vcode;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("phone", phone);
		body.put("vcode", vcode);
	}
}
