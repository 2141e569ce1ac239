/*
 * Mutable holder for one progress entry, filled through its setters and read through its getters.
 * toString lists every field for logging.
 */
package cn.jb321.android.jbzs.http.domain;

/**
 * 处理进度的一项：举报的 sid，更新日期，状态（1 待处理，2 处理中，3 已处理）及其说明
 */
public class ChuLiJinDuItem {
	/**
	 * The report's sid, kept as text so it matches the keys sent in the progress requests.
	 */
	private String id;
	private String date;
	/**
	 * A primitive field, so an entry whose state was never set reads as 0, which lies outside the
	 * 1 to 3 range.
	 */
	private int state;
	/**
	 * The sub-state and its description are kept as plain strings and are not interpreted here.
	 */
	private String substate;
	private String substatedesc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getSubstate() {
		return substate;
	}

	public void setSubstate(String substate) {
		this.substate = substate;
	}

	public String getSubstatedesc() {
		return substatedesc;
	}

	public void setSubstatedesc(String substatedesc) {
		this.substatedesc = substatedesc;
	}

	@Override
	public String toString() {
		return "ChuLiJinDuItem[id=" + id + ", date=" + date + ", state=" + state + ", substate=" + substate
				+ ", substatedesc=" + substatedesc + "]";
	}
}
