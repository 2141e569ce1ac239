/*
 * Holds one reported phone number with its report time, state label, mark, sid and two check
 * flags, and is Parcelable so it can be handed between Android components. Strings default to
 * empty, NumberState to a fixed status label, ischecked to 0 and checkAlready to -1. writeToParcel
 * and CREATOR write and read the same eight fields in the same order, with report_status placed
 * between NumberState and bdmark.
 */
package cn.jb321.android.jbzs.db.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class NumberInfo implements Parcelable{

	private String number="";
	private String reportTime="";
	private String NumberState="待处理";
	private String bdmark="";
	private String sid="";
	private int ischecked=0;
	/**
	 * Starts at -1, so a freshly built object differs from one explicitly set to 0.
	 */
	private int checkAlready=-1;
	private String report_status="";
	
	public String getReport_status() {
		return report_status;
	}
	public void setReport_status(String report_status) {
		this.report_status = report_status;
	}
	public int getIschecked() {
		return ischecked;
	}
	public void setIschecked(int ischecked) {
		this.ischecked = ischecked;
	}
	public int getCheckAlready() {
		return checkAlready;
	}
	public void setCheckAlready(int checkAlready) {
		this.checkAlready = checkAlready;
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
	public String getReportTime() {
		return reportTime;
	}
	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}
	public String getNumberState() {
		return NumberState;
	}
	/**
	 * Assigns the capitalized field NumberState; no this. is needed because the parameter name
	 * differs in case.
	 */
	public void setNumberState(String numberState) {
		NumberState = numberState;
	}
	public String getBdmark() {
		return bdmark;
	}
	public void setBdmark(String bdmark) {
		this.bdmark = bdmark;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The field order here is the read order in createFromParcel; both must change together.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(number);
		parcel.writeString(reportTime);
		parcel.writeString(NumberState);
		parcel.writeString(report_status);
		parcel.writeString(bdmark);
		parcel.writeString(sid);
		parcel.writeInt(ischecked);
		parcel.writeInt(checkAlready);
	}
	
	public static final Creator<NumberInfo> CREATOR=new Creator<NumberInfo>() {
		
		@Override
		public NumberInfo[] newArray(int size) {
			return new NumberInfo[size];
		}
		
		@Override
		public NumberInfo createFromParcel(Parcel source) {
		NumberInfo info=new NumberInfo();
		info.number=source.readString();
		info.reportTime =source.readString();
		info.NumberState=source.readString();
		info.report_status=source.readString();
		info.bdmark=source.readString();
		info.sid=source.readString();
		info.ischecked=source.readInt();
		info.checkAlready=source.readInt();
			return info;
		}
	};
	
	
	
}
