/*
 * Reads "result" and "desc" from a phone-check reply after DateSecret.decryptDES and URL decoding,
 * logging the decoded text. If "desc" is missing, result keeps its value and desc stays null.
 */
package cn.jb321.android.jbzs.http.respone;

import cn.jb321.android.jbzs.util.DateSecret;
import cn.jb321.android.jbzs.util.LogUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JiaoYanYZMRespone
 * 
 * @category 校验手机
 * 
 */
public class JiaoYanYZMRespone {
	public int result = -1;
	String desc;

	public JiaoYanYZMRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					String jiemistr = URLDecoder.decode(DateSecret
							.decryptDES(res));
					LogUtil.DZYJ("jiemistr::" + jiemistr);
					JSONObject jo = new JSONObject(jiemistr);
					result = jo.getInt("result");
					desc = jo.getString("desc");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
