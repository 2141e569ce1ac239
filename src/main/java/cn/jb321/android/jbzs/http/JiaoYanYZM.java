/*
 * Sends the phone number and the code the user entered for checking, then parses the verdict.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.JiaoYanYZMRequest;
import cn.jb321.android.jbzs.http.respone.JiaoYanYZMRespone;

/**
 * 校验验证码
 */
public class JiaoYanYZM extends BaseHttp<JiaoYanYZMRequest, JiaoYanYZMRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/yzm/check.do";
	}

	@Override
	protected JiaoYanYZMRespone parse(Context context, String res) {
		return new JiaoYanYZMRespone(res);
	}
}
