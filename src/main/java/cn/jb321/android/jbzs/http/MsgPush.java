/*
 * Pulls the next push message after the last one received, as a MsgPushRespone.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.MsgPushRequest;
import cn.jb321.android.jbzs.http.respone.MsgPushRespone;

/**
 * 拉取推送消息
 */
public class MsgPush extends BaseHttp<MsgPushRequest, MsgPushRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/push.do";
	}

	@Override
	protected MsgPushRespone parse(Context context, String res) {
		return new MsgPushRespone(res);
	}
}
