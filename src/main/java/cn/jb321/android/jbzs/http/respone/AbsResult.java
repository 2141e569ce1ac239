/*
 * Parses a plain JSON reply and keeps both the parsed object and its "error" code, which stays -1
 * when the reply is null, empty or cannot be parsed.
 */
package cn.jb321.android.jbzs.http.respone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回结果的基类
 * 
 */
public class AbsResult {
	int result;
	JSONObject jo;

	public AbsResult(String res) {
		result = -1;
		if (res != null) {
			try {
				if (!"".equals(res)) {
					jo = new JSONObject(res);
					result = jo.getInt("error");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 返回 错误码（"error" 字段，解析失败时为 -1）
	 * 
	 * @return
	 */
	public int getResult() {
		return result;
	}
}
