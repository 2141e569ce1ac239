/*
 * Reads only the integer "result" from a reply.
 */
package cn.jb321.android.jbzs.http.respone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SingleRespone
 * 
 * @category 只带结果码的返回
 * 
 */
public class SingleRespone {
	/**
	 * Stays -1 when the text is null, empty or malformed, or when "result" is missing or not a
	 * number.
	 */
	public int result = -1;

	public SingleRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					JSONObject jo = new JSONObject(res);
					result = jo.getInt("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public String toString() {
		return "SingleRespone[result=" + result + "]";
	}
}
