package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询短信举报的处理进度：sid 与本地记的状态
 */
public class DxJinDuChaXunRequest extends BaseRequest {
	private final Map<String, Integer> sids;

	public DxJinDuChaXunRequest(Context context, Map<String, Integer> sids) {
		super(context);
		this.sids = sids;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map.Entry<String, Integer> sid : sids.entrySet()) {
			list.put(new JSONObject().put("sid", sid.getKey()).put("state", sid.getValue()));
		}
		body.put("sids", list);
	}
}
