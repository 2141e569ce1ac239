/*
 * Carries one reported SMS between screens as a Parcelable, with plain getters and setters over
 * fields that start as empty strings or fixed numbers. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them: ten strings, then one long, then two ints.
 * checkstate is in neither method, so any copy rebuilt through CREATOR has checkstate 0, whatever
 * the sender held.
 */
package cn.jb321.android.jbzs.db.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 举报的一条短信：本地短信 id，服务端 sid，号码、内容、日期，举报与更新时间，处理状态，
 * 以 Parcelable 在界面间传递。
 */
public class SmsInfo implements Parcelable {
	private String id = "";
	private String sid = "";
	private String number = "";
	private String content = "";
	private String date = "";
	private String reportTime = "";
	private String updateTime = "";
	/**
	 * A new item starts at intstate 1 with this pending label.
	 */
	private String smsState = "待处理";
	private String smsSubstate = "";
	private String substatedesc = "";
	private long smsStateDate = 0;
	private int intstate = 1;
	private int checkAlready = 0;
	/** 列表里是否选中（1 选中），不写入 Parcel */
	private int checkstate = 0;

	public SmsInfo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getReportTime() {
		return reportTime;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getSmsState() {
		return smsState;
	}

	public void setSmsState(String smsState) {
		this.smsState = smsState;
	}

	public String getSmsSubstate() {
		return smsSubstate;
	}

	public void setSmsSubstate(String smsSubstate) {
		this.smsSubstate = smsSubstate;
	}

	public String getSubstatedesc() {
		return substatedesc;
	}

	public void setSubstatedesc(String substatedesc) {
		this.substatedesc = substatedesc;
	}

	public long getSmsStateDate() {
		return smsStateDate;
	}

	public void setSmsStateDate(long smsStateDate) {
		this.smsStateDate = smsStateDate;
	}

	public int getIntstate() {
		return intstate;
	}

	public void setIntstate(int intstate) {
		this.intstate = intstate;
	}

	public int getCheckAlready() {
		return checkAlready;
	}

	public void setCheckAlready(int checkAlready) {
		this.checkAlready = checkAlready;
	}

	/**
	 * The getter is spelled getcheckstate, with a lowercase c, while the setter is setCheckstate;
	 * callers must use these exact names.
	 */
	public int getcheckstate() {
		return checkstate;
	}

	public void setCheckstate(int checkstate) {
		this.checkstate = checkstate;
	}

	/**
	 * Each read must match writeToParcel in position and type. A field added to one method but not
	 * the other shifts every later read to the wrong slot.
	 */
	protected SmsInfo(Parcel in) {
		id = in.readString();
		sid = in.readString();
		number = in.readString();
		content = in.readString();
		date = in.readString();
		reportTime = in.readString();
		updateTime = in.readString();
		smsState = in.readString();
		smsSubstate = in.readString();
		substatedesc = in.readString();
		smsStateDate = in.readLong();
		intstate = in.readInt();
		checkAlready = in.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(sid);
		dest.writeString(number);
		dest.writeString(content);
		dest.writeString(date);
		dest.writeString(reportTime);
		dest.writeString(updateTime);
		dest.writeString(smsState);
		dest.writeString(smsSubstate);
		dest.writeString(substatedesc);
		dest.writeLong(smsStateDate);
		dest.writeInt(intstate);
		dest.writeInt(checkAlready);
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written into the Parcel.
		return 0;
	}

	/**
	 * The Parcelable mechanism rebuilds instances through this static CREATOR field.
	 * createFromParcel delegates to the protected constructor, and newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<SmsInfo> CREATOR = new Parcelable.Creator<SmsInfo>() {
		@Override
		public SmsInfo createFromParcel(Parcel in) {
			return new SmsInfo(in);
		}

		@Override
		public SmsInfo[] newArray(int size) {
			return new SmsInfo[size];
		}
	};
}
