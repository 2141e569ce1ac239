/*
 * Asks the server for the handling progress of app reports and parses the reply into
 * AppJinDuChaXunRespone.
 */
package cn.jb321.android.jbzs.http;

import android.content.Context;

import cn.jb321.android.jbzs.http.request.AppJinDuChaXunRequest;
import cn.jb321.android.jbzs.http.respone.AppJinDuChaXunRespone;

/**
 * 应用举报的处理进度
 */
public class AppJinDuChaXun extends BaseHttp<AppJinDuChaXunRequest, AppJinDuChaXunRespone> {

	@Override
	protected String getPath() {
		// BaseHttp appends this to ApiConfig.baseUrl without adding a separator.
		return "jbzs/progress/app.do";
	}

	@Override
	protected AppJinDuChaXunRespone parse(Context context, String res) {
		return new AppJinDuChaXunRespone(res);
	}
}
