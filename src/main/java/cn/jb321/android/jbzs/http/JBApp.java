/*
 * Submits an app report and parses the reply into JBAppRespone.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.JBAppRequest;
import cn.jb321.android.jbzs.http.respone.JBAppRespone;

/**
 * 举报应用
 */
public class JBApp extends BaseHttp<JBAppRequest, JBAppRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/report/app.do";
	}

	@Override
	protected JBAppRespone parse(Context context, String res) {
		return new JBAppRespone(res);
	}
}
