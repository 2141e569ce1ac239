/*
 * A serializable row of the call list that holds one call-log entry and its report state.
 * mCurrentOptStep is an ObservableInt, so bound views follow the dialog step as it changes.
 * getItemType always returns 0, so every entry reports the same item type.
 */
package cn.jb321.android.jbzs.main.call.entry;

import androidx.databinding.ObservableInt;

import com.ax.bu.v7.delegate.Typed;

import java.io.Serializable;

/**
 * 来电列表中的一行：一条通话记录及其举报状态。mCurrentOptStep 是举报对话框当前的步骤（0 为开始）。
 */
public class CallEntry implements Serializable, Typed {

    private static final long serialVersionUID = 4715126320921638840L;

    /**
     * 通话记录中的 _id
     */
    public long id;
    public String phoneNumber;
    public String date;
    public long longData;
    public int duration;
    /**
     * 0 卡一，1 卡二，-1 未知
     */
    public int simType = -1;
    public boolean isReported;
    public ObservableInt mCurrentOptStep = new ObservableInt(0);

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
