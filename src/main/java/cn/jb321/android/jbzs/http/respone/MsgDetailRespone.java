/*
 * Parses an unencrypted app-detail JSON reply into fields read in a fixed order, ending with the
 * screenshot list. One try covers all reads, so the first missing key stops parsing: that field
 * and every later one stay null, while earlier ones keep their values. The setters let callers
 * overwrite any field after parsing.
 */
package cn.jb321.android.jbzs.http.respone;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MsgDetailRespone
 * 
 * @category 应用详情
 * 
 */
public class MsgDetailRespone {
	public int result = -1;
	String appname;
	String versionname;
	String size;
	String descr;
	String icon;
	/**
	 * Null unless every earlier key was present and "screenshort" is an array.
	 */
	List<String> screenshort;
	String downloadurl;
	String functiondescr;
	String promotion;

	public MsgDetailRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {

					// Unlike the encrypted replies, the raw text is parsed directly and must
					// already be JSON.
					JSONObject jo = new JSONObject(res);
					result = jo.getInt("result");
					appname = jo.getString("appname");
					versionname = jo.getString("versionname");
					size = jo.getString("size");
					descr = jo.getString("descr");
					icon = jo.getString("icon");
					downloadurl = jo.getString("downloadurl");
					functiondescr = jo.getString("functiondescr");
					promotion = jo.getString("promotion");
					// getJSONArray throws rather than returning null when the key is missing, so a
					// missing key ends parsing with screenshort null.
					JSONArray jietus = jo.getJSONArray("screenshort");
					if (jietus != null) {
						screenshort = new ArrayList<String>();
						for (int i = 0; i < jietus.length(); i++) {
							// Each element is stored through toString, so a numeric element 3
							// becomes "3".
							screenshort.add(jietus.get(i).toString());
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public List<String> getScreenshort() {
		return screenshort;
	}

	public void setScreenshort(List<String> screenshort) {
		this.screenshort = screenshort;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getFunctiondescr() {
		return functiondescr;
	}

	public void setFunctiondescr(String functiondescr) {
		this.functiondescr = functiondescr;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getResult() {
		return result;
	}
}
