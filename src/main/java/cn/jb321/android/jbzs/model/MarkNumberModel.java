/*
 * Holds the list of stranger (non-contact) numbers and their marks, mirrored in the NumberMarkDao
 * database. Creating the instance loads the stored items and then starts a background thread. That
 * thread scans the call log newest first and keeps incoming and missed calls from numbers not in
 * contacts, adding only numbers not already listed. It then saves the whole list, sets isinitial
 * and broadcasts "marknumber_initialed". Methods that read or write the list synchronize on the
 * instance, and each write changes both the list and the database. destory clears the singleton,
 * so the next getInstance reloads the data and rescans.
 */
package cn.jb321.android.jbzs.model;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import cn.jb321.android.jbzs.db.dao.NumberMarkDao;
import cn.jb321.android.jbzs.db.dao.RegionDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.http.domain.SmsSerListItem;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.data.LocalDataProvider;
import cn.jb321.android.jbzs.util.PhoneUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MarkNumberModel {
	private Context context;
	private NumberMarkDao dao;
	private static MarkNumberModel instance = null;
	private List<NumberMarkItem> marknumList = null;
	
	private final int MSG_START = 0;
	private final int MSG_END = 1;
	
	/**
	 * Set true by the scan thread once the list has been saved; destory resets it.
	 */
	public boolean isinitial = false;//是否已同步完通话记录里面的数据
	public boolean isgettingData = false;//是否正在获取mark数据
	
	private MarkNumberModel(Context context){
		this.context = context;
		dao = new NumberMarkDao();
		init();
	}
	
	/**
	 * The first call constructs the model, which starts the call-log scan thread.
	 */
	public static MarkNumberModel getInstance(Context context){
		if(instance == null){
			instance = new MarkNumberModel(context);
		}
		return instance;
	}
	
	public void destory(){
		instance = null;
		dao = null;
		context = null;
		marknumList = null;
		
		isinitial = false;
		isgettingData = false;
	}
	
	private void init(){
		// The DAO result may be null; the scan thread then replaces it with an empty list.
		marknumList = dao.getAllNumbers(context);
		readCallLog();
	
	}
	
	
	private void readCallLog(){
		
		new Thread(new Runnable(){

			@Override
			public void run() {
				if(marknumList == null){
					marknumList = new ArrayList<NumberMarkItem>();
				}
				Set<String> contacts = dao.getContacts(context);
				// Numbers already seen in this scan, so each number yields at most one item.
				List<String> nums = new ArrayList<String>();
				
				String[] projection = new String[]{
						CallLog.Calls.NUMBER,
						CallLog.Calls.DATE,
						CallLog.Calls.TYPE,
						CallLog.Calls.DURATION
				};
				RegionDao regiondao = new RegionDao();
				
				Cursor cursor = null;
				try {
					// Sorting by date DESC means the first row for a number is its latest call;
					// later rows for it are skipped through nums.
					cursor = LocalDataProvider.getCallLogCursor(context, projection, null, null, "date DESC");
					while (cursor!=null && cursor.moveToNext()) {
						int type = cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
						if(type == CallLog.Calls.INCOMING_TYPE || type == CallLog.Calls.MISSED_TYPE){
							String rcdc = "";
							if (type == CallLog.Calls.INCOMING_TYPE) {
								long shichang = cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
								// For example, a 125-second call gives "通话2分5秒".
								rcdc = "通话"+getTongHuaShiJian(shichang);
								
							}else if (type == CallLog.Calls.MISSED_TYPE) {
								rcdc = "未接来电";
							}
							String addr = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
							String date = DateUtil.formatDateDT(cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE)));
							addr = PhoneUtils.parseNumber(addr);
							// A number that PhoneUtils.parseNumber turns into "-2" is skipped.
							if(addr.equals("-2")) continue;
							if(nums.contains(addr)) {
								continue;
								
							}
							if(contacts.contains(addr)){
								continue;
							}else{
								nums.add(addr);
								// A second contact check through the provider, on top of the DAO
								// contact set.
								boolean iscontact = LocalDataProvider.isInContact(context, addr);
								
								if(!iscontact){
									NumberMarkItem smi = new NumberMarkItem();
									smi.setNumber(addr);
									smi.setDate(date);
									// -1 means the number has not been reported to the server and
									// has no mark fetched from it.
									smi.setIsReportsuccess(-1);//-1 -->未上报服务器/未从服务器拿取mark信息
									smi.setIsdelete(-1);
									smi.setType(rcdc);
									smi.setGsd(regiondao.queryPhoneRegion(addr, context));
									
									// The lock is taken per item, so other synchronized methods
									// can run between rows.
									synchronized (MarkNumberModel.this) {
										boolean isduplicate = false;
										for(int i=0; i<marknumList.size(); i++){
											NumberMarkItem itemC = marknumList.get(i);
											// An item already in the list, such as one loaded from
											// the database, wins, and the scanned entry is
											// dropped.
											if(itemC.getNumber().equals(addr)){
												isduplicate = true;
												break;
											}
										}
										if(!isduplicate)
											marknumList.add(smi);
									}
								}
							}
						}
					}
					synchronized (MarkNumberModel.this) {
						// Saves the whole list, including items that were loaded from the
						// database.
						dao.addItems(context, marknumList);
					}
				} finally{
					if (cursor!=null) {
						cursor.close();
						cursor = null;
					}
				}
				// Reached only when the scan finishes without an exception; otherwise isinitial
				// stays false and no broadcast is sent.
				isinitial = true;
				context.sendBroadcast(new Intent("marknumber_initialed"));
			}
			
		}).start();
		
	}
	
	
	
	
	/**
	 * 获取陌生号码列表
	 * @return
	 */
	public synchronized List<NumberMarkItem> getStrangeUnMarkedNum(){
		// Skips missed calls whose report status is not 0 and that have no BD mark; every other
		// item is returned. When the list is null, it reloads through init, which restarts the
		// scan, and returns null.
		List<NumberMarkItem> stranges = new ArrayList<NumberMarkItem>();
		
		if(marknumList != null){
			for (NumberMarkItem item:marknumList) {
				if("未接来电".equals(item.getType()) && item.getIsReportsuccess()!=0 && TextUtils.isEmpty(item.getBDMark())) {
					continue;
				}
				stranges.add(item);
			}
			return stranges;
		}else{
			init();
		}
		return null;
	}
	
	public synchronized List<NumberMarkItem> getAllStrangeUnMarkedNum(){
		// Returns every item whose type and number are both non-empty; null triggers init and a
		// null result, as above.
		List<NumberMarkItem> stranges = new ArrayList<NumberMarkItem>();
		
		if(marknumList != null){
			for (NumberMarkItem item:marknumList) {
				if(!TextUtils.isEmpty(item.getType()) && !TextUtils.isEmpty( item.getNumber())) {
					stranges.add(item);
				}
				
			}
			return stranges;
		}else{
			init();
		}
		return null;
	}
	
	/**
	 * 删除被本地添加为联系人的号码
	 */
	public void synchronizeContacts(){
		// Removes only the first listed number found in contacts, broadcasts "flushlist" and
		// stops, so further matches wait for the next call.
		Set<String> contacts = dao.getContacts(context);
		
		for(int i=0; i<marknumList.size(); i++){
			NumberMarkItem item = marknumList.get(i);
			if(contacts.contains(item.getNumber())){
				deleteNum(item.getNumber());
				context.sendBroadcast(new Intent("flushlist"));
				break;
			}
		}
	}
	
	
	/**
	 * 用服务器返回的标记信息更新本地mark数据库
	 * @param sitem
	 */
	private synchronized void updateMarkNum(SmsSerListItem sitem) {
		// Copies the server's owner, mark count and category onto the item with the same number
		// and saves it; when no item matches, nothing changes.
		NumberMarkItem item = null;
		for(int i=0; i<marknumList.size(); i++){
			item = marknumList.get(i);
			if(sitem.getNumber().equals(item.getNumber())){
				item.setNumber(sitem.getNumber());
				item.setHmtname(sitem.getOwner());
				item.setMarkednumbers(sitem.getCount());//被标记次数
				item.setHMTmark(sitem.getSortName());//黑名单类型
				item.setIsContected(1);
				new NumberMarkDao().addItem(context, item);
				break;
				
			}
		}
	}
	
	/**
	 * 更新已有的mark，不存在时添加到本地数据库
	 * @param item
	 */
	public synchronized void updateMarkNum(NumberMarkItem item) {
		// A known number is updated in the database and moved to the front of the list; an unknown
		// one goes through addMarkNum.
		int position = -1;
		
		for(int i=0; i<marknumList.size(); i++){
			NumberMarkItem current = marknumList.get(i);
			if(current.getNumber().equals(item.getNumber())){
				position = i;
				break;
				
			}
		}
		if(position >-1){
			dao.updateItem(context, item);
			marknumList.remove(position);
			marknumList.add(0, item);
		}else{
			addMarkNum(item);
		}
	}
	
	
	/**
	 * 添加用户mark数据到本地库
	 * @param item
	 */
	public synchronized void addMarkNum(NumberMarkItem item){
		// The newest mark goes to the front, matching the order updateMarkNum uses.
		marknumList.add(0, item);
		dao.addItem(context, item);
		
	}
	
	public synchronized void deleteNum(String number){
		// The list entry is removed only if it is found, but the database delete runs in every
		// case.
		int position = getPosition(number);
		if(position >= 0){
			marknumList.remove(position);
		}
		dao.deleteByNumber(context, number);
	}
	
	
	// 返回号码在marknum数据集合中的索引，没有则返回-1
	private int getPosition(String number){
		// Linear search by number that returns the first match.
		for(int i=0; i<marknumList.size(); i++){
			NumberMarkItem item = marknumList.get(i);
			if(item.getNumber().equals(number)){
				return i;
			}
		}
		return -1;
	}
	
	
	/**
	 * For example, 45 gives "45秒", 120 gives "2分" because no zero seconds are appended, 125 gives
	 * "2分5秒", and 3600 or more gives "大于1小时".
	 */
	private String getTongHuaShiJian(Long shichang){
		String res = "";
		if(shichang < 60){
			res = shichang+"秒";
		}else if(shichang < 3600){
			long miao = shichang%60;
			res = shichang/60+"分";
			if(miao > 0){
				res += miao+"秒";
			}
		}else{
			res = "大于1小时";
		}
		return res;
		
	}

}
