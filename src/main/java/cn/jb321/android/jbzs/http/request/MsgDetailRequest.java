/*
 * Adds the push message id under "msgid".
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息所指应用的详情
 */
public class MsgDetailRequest extends BaseRequest {
	private final String msgId;

	public MsgDetailRequest(Context context, String msgId) {
		super(context);
		this.msgId = msgId;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("msgid", msgId);
	}
}
