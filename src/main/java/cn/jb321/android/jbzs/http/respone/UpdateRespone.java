/*
 * Parses an unencrypted update-check JSON reply. A non-blank "url" means a new version exists, and
 * only then is "newversion" read. A missing key stops parsing and leaves the later fields null.
 */
package cn.jb321.android.jbzs.http.respone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * UpdateRespone
 * 
 * @category 获取最新版本窗口
 * 
 */
public class UpdateRespone {
	public int result = -1;
	/**
	 * Stays "" when there is no url, so callers get an empty string rather than null.
	 */
	private String newversion = "";
	private String descr;
	private String url;
	private String content;
	private String title;

	public UpdateRespone(String res) {
		if (res != null) {
			try {
				if (!"".equals(res)) {
					JSONObject jo = new JSONObject(res);
					result = jo.getInt("result");
					url = jo.getString("url");
					descr = jo.getString("descr");
					// hasNewVersion reads url, so url must be assigned before this check. A
					// whitespace-only url such as "  " counts as no new version and leaves
					// newversion "".
					if (hasNewVersion()) {
						newversion = jo.getString("newversion");
					}
					content = jo.getString("content");
					title = jo.getString("title");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 是否有新版本
	 * 
	 * @return
	 */
	public boolean hasNewVersion() {
		if (url != null && !"".equals(url.trim())) {
			return true;
		}
		return false;
	}

	public int getResult() {
		return result;
	}

	public String getUrl() {
		return url;
	}

	public String getDescr() {
		return descr;

	}

	public String getNewversion() {
		return newversion;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

}
