/*
 * Immutable pair of a page or action name and its count. BehaviorRequest sends it as one {name,
 * count} item of a day.
 */
package cn.jb321.android.jbzs.http.domain;

/**
 * 一天里某个页面或操作的使用次数（表 ub 的一行）
 */
public class BehaviorData {
	private final String name;
	private final int count;

	public BehaviorData(String name, int count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}
}
