/*
 * Reuses the app-progress body unchanged; only the endpoint it is posted to differs.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import java.util.Map;

/**
 * 查询短信举报的处理进度：与应用举报的一样，送 sid 与本地记的状态
 */
public class DxJinDuChaXunRequest extends AppJinDuChaXunRequest {

	public DxJinDuChaXunRequest(Context context, Map<String, Integer> sids) {
		super(context, sids);
	}
}
