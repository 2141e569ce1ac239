/*
 * Parses an SMS-report reply (decrypt, URL-decode, JSON) into a result code and a map from each
 * "idlist" entry's "id" to its "sid". The code is set before the list is read, so a bad list never
 * undoes it.
 */
package cn.jb321.android.jbzs.http.respone;

import cn.jb321.android.jbzs.util.DateSecret;
import cn.jb321.android.jbzs.util.LogUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JBsmsRespone
 * 
 * @category 举报短信返回
 * 
 */
public class JBsmsRespone {
	public int result = -1;
	Map<String, String> items;

	public JBsmsRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					String jiemistr = URLDecoder.decode(DateSecret
							.decryptDES(res));
					LogUtil.DZYJ("jiemistr::" + jiemistr);
					JSONObject jo = new JSONObject(jiemistr);
					result = jo.getInt("result");
					try {
						// getJSONArray throws when "idlist" is missing, which leaves items null.
						// The inner catch keeps the result already read.
						JSONArray jsonarray = jo.getJSONArray("idlist");
						if (jsonarray != null) {
							items = new HashMap<String, String>();
							int length = jsonarray.length();
							for (int i = 0; i < length; i++) {
								JSONObject current = jsonarray.getJSONObject(i);
								if (current != null) {
									// A repeated "id" overwrites the earlier entry: two entries
									// with id "5" leave only the later sid. If an entry lacks a
									// key, the loop stops, and the pairs added before it remain.
									items.put(current.getString("id"),
											current.getString("sid"));
								}
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public Map<String, String> getItems() {
		return items;
	}
}
