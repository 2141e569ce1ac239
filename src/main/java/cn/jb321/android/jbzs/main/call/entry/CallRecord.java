/*
 * Shared contract of the harass and swindle records, with date and SIM type write-only here.
 */
package cn.jb321.android.jbzs.main.call.entry;

public interface CallRecord {

    long getId();

    String getPhoneNumber();

    long getLongData();

    void setId(long id);

    void setPhoneNumber(String phoneNumber);

    void setDate(String date);

    void setLongData(long longData);

    void setSimType(int simType);

}
