/*
 * Asks for the newest version; the current version travels in the common body fields.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.UpdateRequest;
import cn.jb321.android.jbzs.http.respone.UpdateRespone;

/**
 * 最新版本
 */
public class Update extends BaseHttp<UpdateRequest, UpdateRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/version.do";
	}

	@Override
	protected UpdateRespone parse(Context context, String res) {
		return new UpdateRespone(res);
	}
}
