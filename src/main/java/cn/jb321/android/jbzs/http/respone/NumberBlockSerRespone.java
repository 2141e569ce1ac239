/*
 * Extends AbsResult to read block-list entries from "data" into SmsSerListItem objects, only when
 * the error code is 0.
 */
package cn.jb321.android.jbzs.http.respone;

import cn.jb321.android.jbzs.http.domain.SmsSerListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单返回类
 * 
 */
public class NumberBlockSerRespone extends AbsResult {

	List<SmsSerListItem> items;

	public NumberBlockSerRespone(String res) {
		super(res);
		try {
			// A code of 0 can only come from a successful parse, so jo is non-null here. Any other
			// code leaves items null.
			if (result == 0) {
				JSONArray jsonarry = jo.getJSONArray("data");
				if (jsonarry != null) {
					items = new ArrayList<SmsSerListItem>();
					int length = jsonarry.length();
					for (int i = 0; i < length; i++) {
						JSONObject current = jsonarry.getJSONObject(i);
						if (current != null) {
							SmsSerListItem ci = new SmsSerListItem();
							// Every field is required. A missing one throws a JSONException, which
							// the empty catch swallows, ending the loop; items keeps the entries
							// already added.
							ci.setNumber(current.getString("number"));
							ci.setSortType(current.getInt("sortType"));
							ci.setOwner(current.getString("owner"));
							ci.setCount(current.getInt("count"));
							ci.setSortName(current.getString("sortName"));
							items.add(ci);
						}
					}
				}
			}
		} catch (JSONException e) {
		}

	}

	@Override
	public int getResult() {
		return result;
	}

	public List<SmsSerListItem> getItems() {
		return items;
	}

}
