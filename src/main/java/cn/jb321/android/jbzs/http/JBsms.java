/*
 * Submits the selected SMS messages as a report and parses the reply.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.JBsmsRequest;
import cn.jb321.android.jbzs.http.respone.JBsmsRespone;

/**
 * 举报短信
 */
public class JBsms extends BaseHttp<JBsmsRequest, JBsmsRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/report/sms.do";
	}

	@Override
	protected JBsmsRespone parse(Context context, String res) {
		return new JBsmsRespone(res);
	}
}
