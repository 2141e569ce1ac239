/*
 * Plain holder pairing an app package name with a sid, with only getters and setters.
 */
package cn.jb321.android.jbzs.db.domain;

public class AppAlreadyItem {

	private String appPkg;
	private String sid;

	public String getAppPkg() {
		return appPkg;
	}

	public void setAppPkg(String appPkg) {
		this.appPkg = appPkg;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
