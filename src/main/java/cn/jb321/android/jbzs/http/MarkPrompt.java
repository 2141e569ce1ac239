/*
 * Reports an incoming number as fraud or harassment; the reply is parsed as a plain AbsResult.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.MarkRequeset;
import cn.jb321.android.jbzs.http.respone.AbsResult;

/**
 * 举报号码（诈骗或骚扰来电）
 */
public class MarkPrompt extends BaseHttp<MarkRequeset, AbsResult> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/number/report.do";
	}

	@Override
	protected AbsResult parse(Context context, String res) {
		return new AbsResult(res);
	}
}
