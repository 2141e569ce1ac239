/*
 * A serializable record of one harass call: id, phone number, date text, a long value, duration
 * and SIM type. Its getters and setters implement CallRecord, and CallRecordManager inserts,
 * deletes and lists these records through greenDAO in a database kept apart from swindle records.
 */
package cn.jb321.android.jbzs.main.call.entry;

import java.io.Serializable;

public class CallHarassRecord implements CallRecord, Serializable {

    /**
     * A fixed serialVersionUID keeps serialized records readable for as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -3145209618363106281L;

    public long id;
    public String date;
    public long longData;
    public int duration;
    public String phoneNumber;
    /**
     * The -1 default survives only with the no-argument constructor, because the full constructor
     * overwrites it.
     */
    public int simType = -1;

    /**
     * Leaves id and longData at 0, duration at 0, strings null and simType at -1.
     */
    public CallHarassRecord() {}

    public CallHarassRecord(long id, String phoneNumber, String date, long longData, int duration, int simType) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.date = date;
        this.longData = longData;
        this.duration = duration;
        this.simType = simType;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getLongData() {
        return longData;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * getSimType, getDate and getDuration are not part of CallRecord, so code holding only the
     * interface can set these values but must cast to read them.
     */
    public int getSimType() {
        return simType;
    }

    @Override
    public void setDate(String date) {
        this.date = date;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setLongData(long longData) {
        this.longData = longData;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void setSimType(int simType) {
        this.simType = simType;
    }

}
