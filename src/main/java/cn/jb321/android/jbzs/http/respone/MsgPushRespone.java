/*
 * Parses one push message from the reply text into read-only fields.
 */
package cn.jb321.android.jbzs.http.respone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MsgPushRespone
 * 
 * @category 推送消息
 * 
 */
public class MsgPushRespone {
	/**
	 * Stays -1 for null, empty or malformed text, or when "result" is missing.
	 */
	public int result = -1;
	private String msgid;
	private String title;
	private String content;
	private String image;
	private String downloadurl;
	private String param;
	private int action;

	public MsgPushRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					JSONObject jo = new JSONObject(res);
					// getInt throws when "result" is absent or not a number. The catch then skips
					// every later field, so the strings stay null and action stays 0.
					result = jo.getInt("result");
					// optString gives "" for a missing key, so once result is read the string
					// fields are not null.
					msgid = jo.optString("msgid");
					title = jo.optString("title");
					content = jo.optString("content");
					image = jo.optString("image");
					downloadurl = jo.optString("downloadurl");
					param = jo.optString("param");
					// optInt yields 0 when "action" is absent.
					action = jo.optInt("action");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getMsgid() {
		return msgid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImage() {
		return image;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getParam() {
		return param;
	}

	public int getAction() {
		return action;
	}
}
