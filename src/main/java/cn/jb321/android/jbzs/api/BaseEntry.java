/*
 * Holds the response fields shared by API results. isPass is true only when response is present
 * and equals 0, so a missing code counts as failure.
 */
package cn.jb321.android.jbzs.api;

import java.io.Serializable;

public class BaseEntry implements Serializable {

    private static final long serialVersionUID = -1664041935153530742L;
    public String result;
    public Integer response;
    public Integer total;
    public String message;
    public String remark;
    public int status;

    public boolean isPass() {
        if (response == null) {
            return false;
        }
        return response == 0;
    }
}
