/*
 * Asks for the handling progress of SMS reports and parses the reply into DxJinDuChaXunRespone.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.DxJinDuChaXunRequest;
import cn.jb321.android.jbzs.http.respone.DxJinDuChaXunRespone;

/**
 * 短信举报的处理进度
 */
public class DxJinDuChaXun extends BaseHttp<DxJinDuChaXunRequest, DxJinDuChaXunRespone> {

	@Override
	protected String getPath() {
		// Appended to ApiConfig.baseUrl as it stands.
		return "jbzs/progress/sms.do";
	}

	@Override
	protected DxJinDuChaXunRespone parse(Context context, String res) {
		return new DxJinDuChaXunRespone(res);
	}
}
