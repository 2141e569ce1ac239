/*
 * Sends the last received message id under "msgid", so the server can return what comes after it.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取推送消息：msgId 为已收到的最后一条（没有时为 "0"）
 */
public class MsgPushRequest extends BaseRequest {
	private final String msgId;

	public MsgPushRequest(Context context, String msgId) {
		super(context);
		this.msgId = msgId;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("msgid", msgId);
	}
}
