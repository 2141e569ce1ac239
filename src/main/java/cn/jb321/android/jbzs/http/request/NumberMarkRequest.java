/*
 * Adds the number and the user's mark under "number" and "mark".
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传用户给号码的标记
 */
public class NumberMarkRequest extends BaseRequest {
	private final String number;
	private final String mark;

	public NumberMarkRequest(Context context, String number, String mark) {
		super(context);
		this.number = number;
		this.mark = mark;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("number", number);
		body.put("mark", mark);
	}
}
