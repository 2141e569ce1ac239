/*
 * Sends the reporter's phone and the chosen messages as a "smslist" array.
 */
package cn.jb321.android.jbzs.http.request;

import android.content.Context;

import cn.jb321.android.jbzs.db.domain.SmsInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报短信：举报人号码和所选的短信（本地 id、号码、内容、日期）
 */
public class JBsmsRequest extends BaseRequest {
	private final String phone;
	private final List<SmsInfo> smsList;

	public JBsmsRequest(Context context, String phone, List<SmsInfo> smsList) {
		super(context);
		this.phone = phone;
		this.smsList = smsList;
	}

	@Override
	protected void fill(JSONObject body) throws JSONException {
		body.put("phone", phone);
		JSONArray list = new JSONArray();
		// Each SmsInfo becomes {id, number, content, date} in list order; an empty list sends an
		// empty "smslist".
		for (SmsInfo sms : smsList) {
			JSONObject item = new JSONObject();
			item.put("id", sms.getId());
			item.put("number", sms.getNumber());
			item.put("content", sms.getContent());
			item.put("date", sms.getDate());
			list.put(item);
		}
		body.put("smslist", list);
	}
}
