/*
 * Adds the feedback text under "content"; a null text leaves the key out, because put with null
 * removes the mapping.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackRequest extends BaseRequest {
	private final String content;

	public FeedbackRequest(Context context, String content) {
		super(context);
		this.content = content;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("content", content);
	}
}
