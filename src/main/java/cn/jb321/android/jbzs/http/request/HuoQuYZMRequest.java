/*
 * Adds the phone number that should receive the code under "phone"; a null number leaves the key
 * out.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码：发到 phone 的短信验证码
 */
public class HuoQuYZMRequest extends BaseRequest {
	private final String phone;

	public HuoQuYZMRequest(Context context, String phone) {
		super(context);
		this.phone = phone;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("phone", phone);
	}
}
