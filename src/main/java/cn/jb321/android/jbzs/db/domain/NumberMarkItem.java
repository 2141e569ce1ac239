/*
 * Holds what is known about one phone number: its date, type, gsd, several marks, report status
 * and a set of integer flags, most of which start at -1. It is Parcelable, but only ten fields
 * cross a Parcel. Those are the strings number, date, type, gsd, hmtname, bdmark and
 * report_status, and the ints markednumbers, iscleaed and isContected. All other fields come back
 * at their initializers in the copy CREATOR builds.
 */
package cn.jb321.android.jbzs.db.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class NumberMarkItem implements Parcelable {
	private String number = "";
	private String date = "";
	private String type = "";
	private String gsd = "";
	private String hmtname = "";
	/**
	 * hmtmark is not parcelled, so a copy made through CREATOR has it empty.
	 */
	private String hmtmark = "";
	private String bdmark = "";
	private String report_status = "";
	private int markednumbers = -1;
	private int iscleaed = -1;
	private int isContected = 0;
	/**
	 * showtime, isReportsuccess, srisReportsuccess and isdelete are not parcelled; a rebuilt copy
	 * has 0 for showtime and -1 for the other three.
	 */
	private long showtime=0;
	private int isReportsuccess=-1;
	private int srisReportsuccess=-1;
	private int isdelete=-1;

	public int getSrisReportsuccess() {
		return srisReportsuccess;
	}

	public void setSrisReportsuccess(int srisReportsuccess) {
		this.srisReportsuccess = srisReportsuccess;
	}
	
	
	public String getReport_status() {
		return report_status;
	}

	public void setReport_status(String report_status) {
		this.report_status = report_status;
	}

	public int getIsdelete() {
		return isdelete;
	}

	public void setIsdelete(int isdelete) {
		this.isdelete = isdelete;
	}

	public int getIsReportsuccess() {
		return isReportsuccess;
	}

	public void setIsReportsuccess(int isReportsuccess) {
		this.isReportsuccess = isReportsuccess;
	}

	public int getIscleaed() {
		return iscleaed;
	}

	public void setIscleaed(int iscleaed) {
		this.iscleaed = iscleaed;
	}

	public String getHmtname() {
		return hmtname;
	}

	public String getBDMark() {
		return bdmark;
	}

	public void setHmtname(String hmtname) {
		this.hmtname = hmtname;
	}

	public void setBDMark(String bdmark) {
		this.bdmark = bdmark;
	}

	public int getMarkednumbers() {
		return markednumbers;
	}

	public void setMarkednumbers(int markednumbers) {
		this.markednumbers = markednumbers;
	}

	public String getNumber() {
		return number;
	}

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getGsd() {
		return gsd;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setGsd(String gsd) {
		this.gsd = gsd;
	}

	/**
	 * A field whose name starts with get, so its accessors are getGetName and setGetName; it is
	 * package-private and not parcelled.
	 */
	String getName = "";

	public String getGetName() {
		return getName;
	}

	public void setGetName(String getName) {
		this.getName = getName;
	}

	/**
	 * shopid has no accessor here and is package-private, so only code in this package can reach
	 * it.
	 */
	String shopid = "";

	public int getIsContected() {
		return isContected;
	}

	public void setIsContected(int isContected) {
		this.isContected = isContected;
	}

	public String getHMTmark() {
		return hmtmark;
	}

	public void setHMTmark(String hmtmark) {
		this.hmtmark = hmtmark;
	}

	/**
	 * Reads the ten parcelled fields in the order writeToParcel writes them; every other field
	 * keeps the default of a new NumberMarkItem.
	 */
	public static final Creator<NumberMarkItem> CREATOR = new Creator<NumberMarkItem>() {

		@Override
		public NumberMarkItem createFromParcel(Parcel source) {
			NumberMarkItem item = new NumberMarkItem();
			item.number = source.readString();
			item.date = source.readString();
			item.type = source.readString();
			item.gsd = source.readString();
			item.hmtname = source.readString();
			item.bdmark = source.readString();
			item.report_status=source.readString();
			item.markednumbers = source.readInt();
			item.iscleaed = source.readInt();
			item.isContected = source.readInt();
			return item;
		}

		@Override
		public NumberMarkItem[] newArray(int size) {
			return new NumberMarkItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeString(date);
		dest.writeString(type);
		dest.writeString(gsd);
		dest.writeString(hmtname);
		dest.writeString(bdmark);
		dest.writeString(report_status);
		dest.writeInt(markednumbers);
		dest.writeInt(iscleaed);
		dest.writeInt(isContected);
	}

	/**
	 * Package-private with no initializer, so it is null on every new instance, including
	 * parcelled copies.
	 */
	String recodedc;

	public long getShowtime() {
		return showtime;
	}

	public void setShowtime(long showtime) {
		this.showtime = showtime;
	}

}
