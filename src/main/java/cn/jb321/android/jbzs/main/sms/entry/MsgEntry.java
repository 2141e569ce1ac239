/*
 * Serializable, Typed item for one message with its sender, text and date, plus the state of
 * reporting it: flow step, chosen SIM type, reported flag and user description.
 */
package cn.jb321.android.jbzs.main.sms.entry;

import android.graphics.Bitmap;

import androidx.databinding.ObservableInt;

import com.ax.bu.v7.delegate.Typed;

import java.io.Serializable;

public class MsgEntry implements Serializable, Typed {
	
	/** 正在选择举报的内容. */
	public static final int STEP_REPORT_DESC = 1;
	
	/** 正在选择本机号. */
	public static final int STEP_MY_PHONE = 2;
	
	/** 最终确认步骤. */
	public static final int STEP_REPORT_CONFIRM = 3;
	
	public int type;
	public int id;
	public String content;
	public String phoneNumber;
	public String date;
	public long longData;
	public boolean isProtectSms;
	
	/** 选中的本机号的卡的类型. */
	public int simType = -1;
	
	
	/**
	 * Starts at STEP_REPORT_DESC; being an ObservableInt, it notifies bound views when the step
	 * moves on.
	 */
	public ObservableInt mCurrentOptStep = new ObservableInt (STEP_REPORT_DESC);
	public boolean isReported;
	public int isVirtualType;
	
	public boolean hasAttachment;//是否有附件
	/**
	 * Transient, so serialization skips the bitmap and a deserialized entry has it null.
	 */
	public transient Bitmap bitmap;
	
	public int getPosition () {
		return position;
	}
	
	public void setPosition (int position) {
		this.position = position;
	}
	
	private int position;
	
	@Override
	public int getItemType () {
		return 0;
	}
	
	public String userDesc;
	
	private static final long serialVersionUID = -8373378505556693910L;
}
