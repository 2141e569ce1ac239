/*
 * Uploads the daily usage counts and reads back only the result code.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.BehaviorRequest;
import cn.jb321.android.jbzs.http.respone.SingleRespone;

/**
 * 上传使用统计
 */
public class Behavior extends BaseHttp<BehaviorRequest, SingleRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/behavior.do";
	}

	@Override
	protected SingleRespone parse(Context context, String res) {
		return new SingleRespone(res);
	}
}
