/*
 * Sends usage counts grouped by day in a "behavior" array.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import cn.jb321.android.jbzs.http.domain.BehaviorData;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传使用统计：每天各页面、操作的次数
 */
public class BehaviorRequest extends BaseRequest {
	/**
	 * Keyed by day; each value lists that day's page and action counts.
	 */
	private final Map<String, List<BehaviorData>> data;

	public BehaviorRequest(Context context, Map<String, List<BehaviorData>> data) {
		super(context);
		this.data = data;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		// Produces {"behavior":[{"date":d,"items":[{"name":n,"count":c}]}]}. An empty map sends an
		// empty array, and a day with an empty list sends an empty "items" array.
		JSONArray days = new JSONArray();
		for (Map.Entry<String, List<BehaviorData>> day : data.entrySet()) {
			JSONArray items = new JSONArray();
			for (BehaviorData item : day.getValue()) {
				items.put(new JSONObject().put("name", item.getName()).put("count", item.getCount()));
			}
			days.put(new JSONObject().put("date", day.getKey()).put("items", items));
		}
		body.put("behavior", days);
	}
}
