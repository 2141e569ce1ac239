/*
 * Keeps one shared, in-memory list of intercepted calls and reports changes to a single registered
 * Handler as Message codes. addCallItem puts each new call at the front of the list and posts
 * Flag_LIST_REFRESH. markNumber looks the number up in the local mark database. When nothing is
 * stored, it builds a new NumberMarkItem from the call's date, number and region, then posts
 * Flag_SHOW_MARK_DIALOG with that item. Until registOb is called, messages are dropped rather than
 * queued.
 */
package cn.jb321.android.jbzs.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.db.domain.SmsOrCallInfo;
import cn.jb321.android.jbzs.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 电话拦截数据Model
 */
public class CallDataModel{
	
	/**
	 * Message codes for the registered Handler; of these, only Flag_LIST_REFRESH and
	 * Flag_SHOW_MARK_DIALOG are sent by this class.
	 */
	public static final int Flag_PROGRESS_SHOW = 627;
	public static final int Flag_PROGRESS_DISMISS = 628;
	public static final int Flag_LIST_REFRESH = 629;
	public static final int Flag_SHOW_REPORT_LOADING = 630;
	public static final int Flag_SHOW_REPORT_LOADING_DISMISS = 631;
	public static final int Flag_SHOW_BLACK_LIST_OK = 632;
	public static final int Flag_SHOW_MARK_DIALOG = 633;
    private List<SmsOrCallInfo> mCallFilterList;
    private Context mContext;
    private NumberMarkDao markDao;
	
    /** 单例模式 */
    private volatile static CallDataModel singleton = null;
	/**
	 * Double-checked locking on the volatile field builds the instance once, so only the first
	 * caller's Context is kept and later contexts are ignored.
	 */
	public static CallDataModel getInstance(Context context){
		if (singleton == null) {  
			synchronized (CallDataModel.class) {  
				if (singleton == null) {  
					singleton = new CallDataModel(context);  
		        }  
		    }  
		}  
		return singleton; 
	}
	
	/**
	 * Only one receiver is held; each registOb call replaces the previous Handler.
	 */
	private Handler mHandler;
	private CallDataModel(Context context){
		mContext = context;
		markDao = new NumberMarkDao();
        // The field is always null at this point, so a new empty list is always created.
        if(mCallFilterList == null){
        	mCallFilterList = new ArrayList<SmsOrCallInfo>();
        }
	}
	
	public synchronized void markNumber(SmsOrCallInfo smsOrCallInfo){
		//先查本地库
		NumberMarkItem itemold =  markDao.getNumberInfo(mContext, smsOrCallInfo.getAddress());
		if (itemold == null) {
			itemold = new NumberMarkItem();
			itemold.setDate(DateUtil.formatDateMDH(smsOrCallInfo.getDate()));
			itemold.setNumber(smsOrCallInfo.getAddress());
			itemold.setGsd(smsOrCallInfo.getRegion());
		}
		Message msg = Message.obtain();
		msg.what = Flag_SHOW_MARK_DIALOG;
		Bundle b = new Bundle();
		// The receiving Handler reads the item back under the key "NumberMarkItem".
		b.putParcelable("NumberMarkItem", itemold);
		msg.setData(b);
		if (mHandler!=null) {
			mHandler.sendMessage(msg);
		}
	}
	
	public void registOb(Handler handler){
		mHandler = handler;
	}
	/**
	 * Returns the same list instance that the synchronized methods change, not a copy.
	 */
	public List<SmsOrCallInfo> getCallFilterImtems() {
		return mCallFilterList;
	}

	public synchronized void addCallItem(SmsOrCallInfo item){
		if(mCallFilterList == null){
        	mCallFilterList = new ArrayList<SmsOrCallInfo>();
        }
		// Inserting at index 0 keeps the newest call first.
		mCallFilterList.add(0, item);
		if (mHandler!=null) {
			mHandler.sendEmptyMessage(Flag_LIST_REFRESH);
		}
	}
	public synchronized void delCallItem(SmsOrCallInfo item){
		// Removal uses the item's equals; unlike addCallItem, no refresh message is sent.
		mCallFilterList.remove(item);
	}
	public synchronized void removeSmsAll() {
		mCallFilterList.clear();
	}

}
