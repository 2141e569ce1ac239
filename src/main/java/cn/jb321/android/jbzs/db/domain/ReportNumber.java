/*
 * Plain holder for one reported call: the user's and target numbers, the call time and ldtime, a
 * mark, and local report flags, all kept as strings. Only setReporttime converts anything. It
 * takes a long and stores the text DateUtil.formatDateD makes from it, so getReporttime returns a
 * formatted string, not the long that was passed in.
 */
package cn.jb321.android.jbzs.db.domain;

import cn.jb321.android.jbzs.util.DateUtil;

public class ReportNumber {

	String bdmark;
	String usernumber;
	String destnumber;//目标号码
	String calltime;
	String ldtime;
	String isreport;//本地的，判断此号码是否已经举过报
	String reporttime;//举过报的时间，本地时间
	String report_status;//上报状态
	/**
	 * Like isreport, srisreport is kept as text rather than as a boolean.
	 */
	String srisreport;

	public String getSrisreport() {
		return srisreport;
	}
	public void setSrisreport(String srisreport) {
		this.srisreport = srisreport;
	}
	public String getReport_status() {
		return report_status;
	}
	public void setReport_status(String report_status) {
		this.report_status = report_status;
	}
	public String getReporttime() {
		return reporttime;
	}
	public void setReporttime(long reporttime) {
		this.reporttime = DateUtil.formatDateD(reporttime);
	}
	public String getIsreport() {
		return isreport;
	}
	public void setIsreport(String isreport) {
		this.isreport = isreport;
	}
	public String getBdmark() {
		return bdmark;
	}
	public void setBdmark(String bdmark) {
		this.bdmark = bdmark;
	}
	public String getUsernumber() {
		return usernumber;
	}
	public void setUsernumber(String usernumber) {
		this.usernumber = usernumber;
	}
	public String getDestnumber() {
		return destnumber;
	}
	public void setDestnumber(String destnumber) {
		this.destnumber = destnumber;
	}
	public String getCalltime() {
		return calltime;
	}
	public void setCalltime(String calltime) {
		this.calltime = calltime;
	}
	public String getLdtime() {
		return ldtime;
	}
	public void setLdtime(String ldtime) {
		this.ldtime = ldtime;
	}
}
