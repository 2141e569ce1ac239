/*
 * Mutable holder for one number-lookup result, filled through its setters.
 */
package cn.jb321.android.jbzs.http.domain;

/**
 * 服务端号码查询的一项：号码，标记类型，号码主人，被标记次数
 */
public class SmsSerListItem {
	private String number;
	/**
	 * sortName is stored separately and is not derived from sortType in this class.
	 */
	private int sortType;
	private String owner;
	/**
	 * Reads as 0 until it is set.
	 */
	private int count;
	private String sortName;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getSortName() {
		return sortName;
	}

	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
}
