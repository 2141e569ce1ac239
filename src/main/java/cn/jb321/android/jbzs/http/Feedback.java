/*
 * Sends the user's feedback text and reads back only the result code.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.FeedbackRequest;
import cn.jb321.android.jbzs.http.respone.SingleRespone;

/**
 * 意见反馈
 */
public class Feedback extends BaseHttp<FeedbackRequest, SingleRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/feedback.do";
	}

	@Override
	protected SingleRespone parse(Context context, String res) {
		return new SingleRespone(res);
	}
}
