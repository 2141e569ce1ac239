/*
 * Asks the server to send a verification code to a phone number and parses its reply.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.HuoQuYZMRequest;
import cn.jb321.android.jbzs.http.respone.HuoQuYZMRespone;

/**
 * 获取验证码
 */
public class HuoQuYZM extends BaseHttp<HuoQuYZMRequest, HuoQuYZMRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/yzm/send.do";
	}

	@Override
	protected HuoQuYZMRespone parse(Context context, String res) {
		return new HuoQuYZMRespone(res);
	}
}
