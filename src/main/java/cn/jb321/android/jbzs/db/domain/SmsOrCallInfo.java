/*
 * An immutable record of one call or SMS. It holds the other party's number, a millisecond
 * timestamp and a region, all fixed by the constructor.
 */
package cn.jb321.android.jbzs.db.domain;

/**
 * 一条来电或短信：对方号码，时间（毫秒），归属地
 */
public class SmsOrCallInfo {
	private final String address;
	private final long date;
	private final String region;

	public SmsOrCallInfo(String address, long date, String region) {
		this.address = address;
		this.date = date;
		this.region = region;
	}

	public String getAddress() {
		return address;
	}

	public long getDate() {
		return date;
	}

	public String getRegion() {
		return region;
	}
}
