/*
 * Fetches the details behind one push message by its id and parses them.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.MsgDetailRequest;
import cn.jb321.android.jbzs.http.respone.MsgDetailRespone;

/**
 * 推送消息所指应用的详情
 */
public class MsgDetail extends BaseHttp<MsgDetailRequest, MsgDetailRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/push/detail.do";
	}

	@Override
	protected MsgDetailRespone parse(Context context, String res) {
		return new MsgDetailRespone(res);
	}
}
