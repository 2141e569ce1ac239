/*
 * Looks up the server-side marks for a list of numbers.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.NumberBlockSerRequest;
import cn.jb321.android.jbzs.http.respone.NumberBlockSerRespone;

/**
 * 查询号码的标记
 */
public class NumberBlockSer extends BaseHttp<NumberBlockSerRequest, NumberBlockSerRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/number/query.do";
	}

	@Override
	protected NumberBlockSerRespone parse(Context context, String res) {
		return new NumberBlockSerRespone(res);
	}
}
