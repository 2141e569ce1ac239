/*
 * Reads only the "result" code from a verification-code reply after DateSecret.decryptDES and URL
 * decoding, and logs the decoded text through LogUtil.DZYJ. Any failure leaves result at -1.
 */
package cn.jb321.android.jbzs.http.respone;

import cn.jb321.android.jbzs.util.DateSecret;
import cn.jb321.android.jbzs.util.LogUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HuoQuYZMRespone
 * 
 * @category 获取验证码返回
 * 
 */
public class HuoQuYZMRespone {
	public int result = -1;

	public HuoQuYZMRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					String jiemistr = URLDecoder.decode(DateSecret
							.decryptDES(res));
					LogUtil.DZYJ("jiemistr::" + jiemistr);
					JSONObject jo = new JSONObject(jiemistr);
					result = jo.getInt("result");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
