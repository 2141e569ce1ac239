/*
 * Turns a progress-query reply into a result code and a list of ChuLiJinDuItem. The text goes
 * through DateSecret.decryptDES, then URLDecoder.decode, then JSON parsing. "result" is read
 * before the item list, so a failure while building items still leaves the code set.
 */
package cn.jb321.android.jbzs.http.respone;

import cn.jb321.android.jbzs.http.domain.ChuLiJinDuItem;
import cn.jb321.android.jbzs.util.DateSecret;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppJinDuChaXunRespone
 * 
 * @category 应用进度查询
 * 
 */
public class AppJinDuChaXunRespone {

	/**
	 * Stays -1 on null, empty, undecodable or unparseable input.
	 */
	public int result = -1;
	/**
	 * Stays null when "queryResult" is absent or empty; if an entry fails, items added before it
	 * are kept.
	 */
	List<ChuLiJinDuItem> items;

	public AppJinDuChaXunRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					String jiemistr = URLDecoder.decode(DateSecret
							.decryptDES(res));
					JSONObject jo = new JSONObject(jiemistr);
					result = jo.getInt("result");
					// A bad entry ends the loop here without resetting result.
					try {
						if (!jo.isNull("queryResult")) {
							JSONArray jsarray = jo.getJSONArray("queryResult");
							int length = jsarray.length();
							if(length>0){
								items = new ArrayList<ChuLiJinDuItem>();
								for (int i = 0; i < length; i++) {
									JSONObject co = jsarray.getJSONObject(i);
									ChuLiJinDuItem ci = new ChuLiJinDuItem();
									ci.setId(co.getString("reportId"));
									if (!co.isNull("updatetime"))
										ci.setDate(co.getString("updatetime"));
									// "state" must hold a numeric string. A NumberFormatException
									// skips the inner catch and reaches the outer generic catch,
									// which also keeps result and the items built so far.
									ci.setState(Integer.parseInt(co
											.getString("state")));
									if (!co.isNull("substate"))
										ci.setSubstate(co.getString("substate"));
									if (!co.isNull("substatedesc"))
										ci.setSubstatedesc(co
												.getString("substatedesc"));
									items.add(ci);
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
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

	public List<ChuLiJinDuItem> getResult() {
		return items;
	}
}
