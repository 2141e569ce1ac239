/*
 * Reads the "result" code and the "id" from an app-report reply after DateSecret.decryptDES and
 * URL decoding.
 */
package cn.jb321.android.jbzs.http.respone;

import cn.jb321.android.jbzs.util.DateSecret;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JBAppRespone
 * 
 * @category 举报软件返回
 * 
 */
public class JBAppRespone {

	public int result = -1;
	String sid;

	public JBAppRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					String jiemistr = URLDecoder.decode(DateSecret
							.decryptDES(res));
					JSONObject jo = new JSONObject(jiemistr);
					result = jo.getInt("result");
					// result is stored first, so a reply without "id" keeps its code while getId
					// returns null.
					sid = jo.getString("id");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return sid;
	}
}
