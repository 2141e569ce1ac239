/*
 * Uploads the mark a user gave a number; the reply is a plain AbsResult.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.NumberMarkRequest;
import cn.jb321.android.jbzs.http.respone.AbsResult;

/**
 * 上传号码标记
 */
public class NumberMark extends BaseHttp<NumberMarkRequest, AbsResult> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/number/mark.do";
	}

	@Override
	protected AbsResult parse(Context context, String res) {
		return new AbsResult(res);
	}
}
