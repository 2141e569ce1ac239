/*
 * Shows one kind of reported record (single numbers, numbers with a report status, SMS or apps),
 * chosen by the recordType string given at construction. onActivityCreated starts the one
 * AsyncTask for that type. The task reads rows from the matching DAO off the main thread and
 * publishes them one at a time. On the main thread, onProgressUpdate creates the adapter on the
 * first row and appends each row. In edit mode, row clicks toggle checkboxes and collect items
 * into a checked list for that type; the clear button deletes or rewrites those items in storage,
 * and the clear-all dialog empties the adapter. After each load or deletion the fragment posts
 * that type's empty message to the callback Handler.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.adapter.AppRecordAdapter;
import cn.jb321.android.jbzs.adapter.NumberRecordAdapter;
import cn.jb321.android.jbzs.adapter.NumbersRecordAdapter;
import cn.jb321.android.jbzs.adapter.SmsRecordAdapter;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.NumberInfoDao;
import cn.jb321.android.jbzs.db.dao.ReportAppDao;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.dao.ReportSmsDao;
import cn.jb321.android.jbzs.db.domain.AppInfo;
import cn.jb321.android.jbzs.db.domain.NumberInfo;
import cn.jb321.android.jbzs.db.domain.ReportNumber;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.util.TextSpanUtil;
import cn.jb321.android.jbzs.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance listens for row clicks on the list view and for taps on both text views of the
 * clear bar.
 */
public class ReportedFragment extends BaseListFragment implements AdapterView.OnItemClickListener,
	View.OnClickListener{
	private ListView listView = null;
	private TextView clear = null;
	private TextView empty = null;
	/**
	 * Setting a ViewStub to VISIBLE inflates its layout the first time; later visibility calls are
	 * passed on to the inflated view.
	 */
	private ViewStub loading = null;
	private LinearLayout clearlayout = null;
	/**
	 * Set only by a set*EditMod call that found its adapter. While true, onItemClick toggles
	 * checkboxes instead of opening details.
	 */
	private boolean isEditMod = false;
	/**
	 * The four adapters stay null until their task publishes its first row. For an empty result
	 * the adapter is never created, so the set*EditMod methods do nothing and getRecordSize
	 * returns 0.
	 */
	private NumberRecordAdapter numberAdapter = null;
	private NumbersRecordAdapter numbersAdapter = null;
	private SmsRecordAdapter smsAdapter = null;
	private AppRecordAdapter appAdapter  = null;
	/**
	 * Selections for each type. A list is null until the first checkbox is ticked in edit mode. It
	 * goes back to null when unticking empties it, and it is emptied but kept after a delete. The
	 * number tasks also replace their list with a new empty one when the mark table returns rows.
	 */
	private List<NumberInfo> checkedListNumber = null;
	private List<NumberInfo> checkedListNumbers = null;
	private List<SmsInfo> checkedListSms = null;
	private List<AppInfo> checkedListApp = null;
	/**
	 * One of type_number, type_numbers, type_sms or type_app. Any other value, including this
	 * empty default, makes getData start no task and getRecordSize return 0.
	 */
	private String recordType = "";
	/**
	 * Receives an empty message after each load and delete: 32 for type_number, 33 for type_sms,
	 * 34 for type_app and 35 for type_numbers.
	 */
	private Handler callback = null;
	private boolean mHasLoadedOnce = false;
	/**
	 * The running task is kept in its field so that onDestroy can cancel a load still in progress.
	 */
	private GetNumberTask numberTask = null;
	private GetNumbersTask numbersTask = null;
	private GetSmsTask smstask = null;
	private GetAppTask appTask = null;
	/**
	 * Leaves recordType empty and callback null, so an instance built this way loads nothing.
	 */
	public ReportedFragment() {
		
	}
	public ReportedFragment(String recordType,Handler callback){
		this.recordType = recordType;
		this.callback = callback;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Acts only while the fragment is visible. The flag is set the first time it becomes
		// visible to the user with no number selection yet; the super call runs in every case.
		if (this.isVisible()) {
			// we check that the fragment is becoming visible
			if (isVisibleToUser && !mHasLoadedOnce && checkedListNumber==null) {
				mHasLoadedOnce = true;
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// listView must be assigned before getData, because each task's onProgressUpdate sets its
		// new adapter on it.
		setUserVisibleHint(true);
		listView = getListView();
		listView.setOnItemClickListener(this);
		this.getData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_fragment_layout, null);
		// clear deletes the ticked rows and clear_all opens a confirmation dialog, both through
		// onClick. Only clear is kept as a field, because dealClearText rewrites its label.
		clearlayout = (LinearLayout) view.findViewById(R.id.clear_layout);
		clear = (TextView) view.findViewById(R.id.clear);
		TextView clearall = (TextView) view.findViewById(R.id.clear_all);
		empty = (TextView) view.findViewById(R.id.empty);
		loading = (ViewStub) view.findViewById(R.id.loading);
		clear.setOnClickListener(this);
		clearall.setOnClickListener(this);
		return view;
	}
	/**
	 * Entering edit mode shows the clear bar only when the adapter has at least one row; leaving
	 * always hides it. Before onCreateView, or before the first row arrives, nothing changes,
	 * including isEditMod. The three methods below follow the same rules for their own adapters.
	 */
	public void setNumberEditMod(boolean editmod){
		if(clearlayout!=null&&numberAdapter!=null){
			if(editmod){
				if(numberAdapter.getCount()>0)
				clearlayout.setVisibility(View.VISIBLE);
			}else{
				clearlayout.setVisibility(View.GONE);
			}
			this.isEditMod = editmod;
			numberAdapter.setEditMod(editmod);
		}
	}
	public void setSmsEditMod(boolean editmod){
		if(clearlayout!=null&&smsAdapter!=null){
			if(editmod){
				if(smsAdapter.getCount()>0)
				clearlayout.setVisibility(View.VISIBLE);
			}else{
				clearlayout.setVisibility(View.GONE);
			}
			this.isEditMod = editmod;
			smsAdapter.setEditMod(editmod);
		}
	}
	public void setAppEditMod(boolean editmod){
		if(clearlayout!=null&&appAdapter!=null){
			if(editmod){
				if(appAdapter.getCount()>0)
				clearlayout.setVisibility(View.VISIBLE);
			}else{
				clearlayout.setVisibility(View.GONE);
			}
			this.isEditMod = editmod;
			appAdapter.setEditMod(editmod);
		}
	}
	public void setNumbersEditMod(boolean editmod){
		if(clearlayout!=null&&numbersAdapter!=null){
			if(editmod){
				if(numbersAdapter.getCount()>0)
				clearlayout.setVisibility(View.VISIBLE);
			}else{
				clearlayout.setVisibility(View.GONE);
			}
			this.isEditMod = editmod;
			numbersAdapter.setEditMod(editmod);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each task that has not been cancelled yet is cancelled with interruption and dropped. A
		// task that already finished is not counted as cancelled, so cancel is still called on it
		// and simply returns false.
		if(appTask!=null&&!appTask.isCancelled()){
			appTask.cancel(true);
			appTask = null;
		}
		if(smstask!=null&&!smstask.isCancelled()){
			smstask.cancel(true);
			smstask = null;
		}
		if(numberTask!=null&&!numberTask.isCancelled()){
			numberTask.cancel(true);
			numberTask =null;
		}
		if(numbersTask!=null&&!numbersTask.isCancelled()){
			numbersTask.cancel(true);
			numbersTask =null;
		}
	}
	/**
	 * Counts the rows of the adapter that matches this fragment's own recordType field. Returns 0
	 * while that adapter does not exist, for example during loading or when storage held no rows.
	 */
	public int getRecordSize(String recordType){
		if(this.recordType.equals("type_number")&&numberAdapter!=null){
			return numberAdapter.getCount();
		}else if(this.recordType.equals("type_sms")&&smsAdapter!=null){
			return smsAdapter.getCount();
		}else if(this.recordType.equals("type_app")&&appAdapter!=null){
			return appAdapter.getCount();
		}else if(this.recordType.equals("type_numbers")&&numbersAdapter!=null){
			return numbersAdapter.getCount();
		}
		return 0;
	}
	/**
	 * Starts exactly one task for the fragment's type and keeps it for onDestroy. It passes an
	 * empty array because no task reads its params.
	 */
	private void getData() {
		if(this.recordType.equals("type_number")){
			numberTask = new GetNumberTask();
			numberTask.execute(new String[0]);
		}else if(this.recordType.equals("type_sms")){
			smstask = new GetSmsTask();
			smstask.execute(new String[0]);
		}else if(this.recordType.equals("type_app")){
			appTask = new GetAppTask();
			appTask.execute(new String[0]);
		}else if(this.recordType.equals("type_numbers")){
			numbersTask = new GetNumbersTask();
			numbersTask.execute(new String[0]);
		}
	}

	  
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the variable for the current recordType is filled; the other three stay null.
		NumberInfo itemnumber = null;
		NumberInfo itemnumbers = null;
		SmsInfo itemsms = null;
		AppInfo itemapp = null;
		if(this.recordType.equals("type_number")){
			itemnumber = numberAdapter.getItem(position);
		}else if(this.recordType.equals("type_numbers")){
			itemnumbers = numbersAdapter.getItem(position);
		} else if(this.recordType.equals("type_sms")){
			itemsms = smsAdapter.getItem(position);
		}else if(this.recordType.equals("type_app")){
			itemapp = appAdapter.getItem(position);
		}
		// In edit mode the click toggles the row's checkbox, found by R.id.check, and copies the
		// new state into the checked list of the current type.
		if(isEditMod){
			CheckBox cb = (CheckBox) view.findViewById(R.id.check);
			cb.toggle();
			if(cb.isChecked()){
				// All four lists are created together on the first tick, whatever the type, so
				// later code only has to null-check its own list.
				if(checkedListNumber==null){
					checkedListNumber = new ArrayList<NumberInfo>();
				} 
				if(checkedListNumbers==null){
					checkedListNumbers = new ArrayList<NumberInfo>();
				} 
				if(checkedListSms==null){
					checkedListSms = new ArrayList<SmsInfo>();
				} 
				if(checkedListApp==null){
					checkedListApp = new ArrayList<AppInfo>();
				}
				if(this.recordType.equals("type_number")){
					checkedListNumber.add(itemnumber);
				} else if(this.recordType.equals("type_numbers")){
					checkedListNumbers.add(itemnumbers);
				} else if(this.recordType.equals("type_sms")){
					checkedListSms.add(itemsms);
				} else if(this.recordType.equals("type_app")){
					checkedListApp.add(itemapp);
				}
			} else{
				if(this.recordType.equals("type_number")){
					checkedListNumber.remove(itemnumber);
					// A list emptied by unticking goes back to null, which dealClearText shows as
					// the plain delete label. Example: tick two rows and untick both, and the size
					// goes 1, 2, 1 and then the list becomes null.
					if(checkedListNumber.size() == 0){
						checkedListNumber.clear();
						checkedListNumber = null;
					}
				} else if(this.recordType.equals("type_numbers")){
					checkedListNumbers.remove(itemnumbers);
					if(checkedListNumbers.size() == 0){
						checkedListNumbers.clear();
						checkedListNumbers = null;
					}
				}else if(this.recordType.equals("type_sms")){
					checkedListSms.remove(itemsms);
					if(checkedListSms.size() == 0){
						checkedListSms.clear();
						checkedListSms = null;
					}
				}else if(this.recordType.equals("type_app")){
					checkedListApp.remove(itemapp);
					if(checkedListApp.size() == 0){
						checkedListApp.clear();
						checkedListApp = null;
					}
				}
				
			}
			dealClearText();
		}else{
			// Outside edit mode only type_sms opens ReportDetailActivity. Clicks on rows of the
			// other three types do nothing here.
			Intent intent = new Intent(getActivity(),ReportDetailActivity.class);
			intent.putExtra("record_type", recordType);
			if(this.recordType.equals("type_sms")){
				intent.putExtra("type_sms", itemsms);
				// The row is marked as opened in memory and, through its sid, in storage. The
				// adapter is refreshed before the detail screen starts, so the list already shows
				// the change.
				itemsms.setCheckAlready(1);
				ReportSmsDao dao = new ReportSmsDao(getActivity());
				dao.updateSid(getActivity(),null,itemsms.getSid(),1);
				smsAdapter.notifyDataSetChanged();
				DataPreferences.getInstance(getActivity()).computeDEALED_NUMBER(false);
				startActivity(intent);
			}
		}
	}
	/**
	 * Resets the label to plain delete and empties every non-empty checked list, but keeps the
	 * lists allocated. Does nothing before onCreateView.
	 */
	public void resetClearText(){
		if(clear!=null){
			clear.setText(getString(R.string.delete));
			if(checkedListNumber!=null&&checkedListNumber.size()>0){
				checkedListNumber.clear();
			}
			if(checkedListNumbers!=null&&checkedListNumbers.size()>0){
				checkedListNumbers.clear();
			}
			if(checkedListSms!=null&&checkedListSms.size()>0){
				checkedListSms.clear();
			}
			if(checkedListApp!=null&&checkedListApp.size()>0){
				checkedListApp.clear();
			}
		}
	}
	/**
	 * Shows the selection count in the clear label for the current type. Example: three ticked
	 * rows give the delete string followed by (3条), with TextSpanUtil.spanText colouring from
	 * character 2 to the end white. A null or empty list shows the plain delete string.
	 */
	private void dealClearText() {
		if(this.recordType.equals("type_number")){
			if(checkedListNumber!=null&&checkedListNumber.size()>0){
				String count = getString(R.string.delete) + "(" + checkedListNumber.size() + "条)";
				clear.setText(TextSpanUtil.spanText(count, 2, count.length(), getResources().getColor(R.color.white), 0,
						false));
			}else{
				clear.setText(getString(R.string.delete));
			}
		}else if(this.recordType.equals("type_numbers")){
			if(checkedListNumbers!=null&&checkedListNumbers.size()>0){
				String count = getString(R.string.delete) + "(" + checkedListNumbers.size() + "条)";
				clear.setText(TextSpanUtil.spanText(count, 2, count.length(), getResources().getColor(R.color.white), 0,
						false));
			}else{
				clear.setText(getString(R.string.delete));
			}
		}else if(this.recordType.equals("type_sms")){
			if (this.checkedListSms != null && this.checkedListSms.size() > 0) {
				String count = getString(R.string.delete) + "(" + checkedListSms.size() + "条)";
				this.clear.setText(TextSpanUtil.spanText(count, 2, count.length(), getResources().getColor(R.color.white), 0,
						false));
			} else {
				this.clear.setText(getString(R.string.delete));
			}
		}else if(this.recordType.equals("type_app")){
			if(checkedListApp!=null&&checkedListApp.size()>0){
				String count = getString(R.string.delete) + "(" + checkedListApp.size() + "条)";
				clear.setText(TextSpanUtil.spanText(count, 2, count.length(), getResources().getColor(R.color.white), 0,
						false));
			}else{
				clear.setText(getString(R.string.delete));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Removes every ticked row of the current type from the adapter and from storage, then
		// empties the list, posts the type's code and shows the empty view if no rows remain.
		case R.id.clear:
			if(this.recordType.equals("type_number")){
				if(checkedListNumber!=null&&checkedListNumber.size()>0){
					NumberInfoDao dao = new NumberInfoDao();
					for(NumberInfo info:checkedListNumber){
						String report_status="";
						String bdmark ="";
						// type_number rows all have a bdmark, and a row may also carry a
						// report_status shown in the type_numbers list. Without a report_status
						// the number is deleted from both stores. With one, the row is written
						// back with an empty bdmark and the mark table's bdmark is cleared, so the
						// number stays in the other list.
						if(info!=null){
							report_status = info.getReport_status();
							if(TextUtils.isEmpty(report_status)){
								numberAdapter.removeItem(info);
								dao.deleteReportNumberItem(getActivity(), info.getNumber());
								ReportNumberMarkDao bjdao = new ReportNumberMarkDao();
								bjdao.deleteReportNumberItem(getActivity(), info.getNumber());
							}else{
								numberAdapter.removeItem(info);
								dao.addItem(getActivity(), info.getNumber(), info.getReportTime(), info.getNumberState(),
										bdmark, "0", info.getIschecked(),info.getCheckAlready(),report_status);
								ReportNumberMarkDao bjdao = new ReportNumberMarkDao();
								bjdao.UpdataBDMark(getActivity(), info.getNumber(), bdmark);
							}
						}
					}
					// The list is emptied but kept, so dealClearText below shows the plain label.
					checkedListNumber.clear();
					callback.sendEmptyMessage(32);
				}
				if(numberAdapter.getCount()==0)empty.setVisibility(View.VISIBLE);
			} else if(this.recordType.equals("type_numbers")){
				if(checkedListNumbers!=null&&checkedListNumbers.size()>0){
					NumberInfoDao dao = new NumberInfoDao();
					for(NumberInfo info:checkedListNumbers){
						String report_status ="";
						String bjmark ="";
						// Mirror of the type_number case, since type_numbers rows all have a
						// report_status. Without a bdmark the number is deleted from both stores.
						// With one, the row is rewritten with an empty report_status and the mark
						// table's status is cleared, so it stays in the type_number list.
						if(info!=null){
							bjmark = info.getBdmark();
							if(TextUtils.isEmpty(bjmark)){
								numbersAdapter.removeItem(info);
								dao.deleteReportNumberItem(getActivity(), info.getNumber());
								ReportNumberMarkDao bjdao = new ReportNumberMarkDao();
								bjdao.deleteReportNumberItem(getActivity(), info.getNumber());
							}else{
								numbersAdapter.removeItem(info);
								dao.addItem(getActivity(), info.getNumber(), info.getReportTime(), info.getNumberState(),
										bjmark, "0", info.getIschecked(),info.getCheckAlready(),report_status);
								ReportNumberMarkDao bjdao = new ReportNumberMarkDao();
								bjdao.UpdataReportStatus(getActivity(), info.getNumber(), report_status);
							}
						}
					}
					checkedListNumbers.clear();
					callback.sendEmptyMessage(35);
				}
				if(numbersAdapter.getCount()==0)empty.setVisibility(View.VISIBLE);
			} else if(this.recordType.equals("type_sms")){
				if (this.checkedListSms != null && this.checkedListSms.size() > 0) {
					ReportSmsDao dao = new ReportSmsDao(getActivity());
					for (SmsInfo info : checkedListSms) {
						smsAdapter.removeItem(info);
						dao.deleteReportSmsItem(getActivity(), info.getSid());
					}
					checkedListSms.clear();
					callback.sendEmptyMessage(33);
				}
				if (this.smsAdapter.getCount() == 0) this.empty.setVisibility(View.VISIBLE);
			}else if(this.recordType.equals("type_app")){
				// Unlike the other branches, this one only checks that the list exists, so an
				// allocated but empty selection still posts 34.
				if(checkedListApp!=null){
					ReportAppDao dao = new ReportAppDao();
					for(AppInfo info:checkedListApp){
						appAdapter.removeItem(info);
						dao.delete(getActivity(), info.getSid());
					}
					checkedListApp.clear();
					callback.sendEmptyMessage(34);
				}
				if(appAdapter.getCount()==0)empty.setVisibility(View.VISIBLE);
			}
			dealClearText();
			break;
		case R.id.clear_all:
			// final so that both anonymous listeners can dismiss it. Nothing is removed until OK
			// is pressed.
			final CustomDialog dialog = CustomDialog.createBlackDialog(getActivity());
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_black, null);
			TextView title = (TextView) view.findViewById(R.id.black_title);
			TextView message = (TextView) view.findViewById(R.id.black_message);
			title.setText(getString(R.string.clear_all));
			message.setText(getString(R.string.clear_all_record_tips));
			dialog.setCustomView(view);
			dialog.setOkBtn(getString(R.string.yes), new CustomDialog.OnCustomBtnClickListener() {
				// Each adapter's clear() also deletes its rows from storage. This handler then empties
				// the checked list, shows the empty view and hides the clear bar for every type.
				@Override
				public void onClick(CustomDialog dlg) {
					if(ReportedFragment.this.recordType.equals("type_number")){
						numberAdapter.clear();
						if(checkedListNumber!=null){
							checkedListNumber.clear();
						}
						callback.sendEmptyMessage(32);
					} else if(ReportedFragment.this.recordType.equals("type_numbers")){
						numbersAdapter.clear();
						if(checkedListNumbers!=null){
							checkedListNumbers.clear();
						}
						callback.sendEmptyMessage(35);
					} else if(ReportedFragment.this.recordType.equals("type_sms")){
						smsAdapter.clear();
						if(checkedListSms!=null){
							checkedListSms.clear();
						}
						callback.sendEmptyMessage(33);
					}else if(ReportedFragment.this.recordType.equals("type_app")){
						appAdapter.clear();
						if(checkedListApp!=null){
							checkedListApp.clear();
						}
						callback.sendEmptyMessage(34);
					}
					dealClearText();
					
					empty.setVisibility(View.VISIBLE);
					clearlayout.setVisibility(View.GONE);
					dialog.dismiss();
				}
			});
			dialog.setCancelBtn(getString(R.string.cancel), new CustomDialog.OnCustomBtnClickListener() {
				@Override
				public void onClick(CustomDialog dlg) {
					// Cancel only closes the dialog and leaves rows and selections untouched.
					dialog.dismiss();
				}
			});	
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Loads reported apps from ReportAppDao's cursor in the background and publishes one AppInfo
	 * per row, so rows appear in the list while the cursor is still being read.
	 */
	private class GetAppTask extends AsyncTask<String, AppInfo, String>{
 
		@Override
		protected String doInBackground(String... params) {
			ReportAppDao dao = new ReportAppDao();
			Cursor cursor = dao.getAllinfo(getActivity());
			
			// Rows are read only when the cursor has some. A null or empty cursor publishes
			// nothing, which leaves appAdapter null, and onPostExecute then shows the empty view.
			if(cursor!=null&&cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					AppInfo appInfo = new AppInfo();
					String appname = cursor.getString(cursor.getColumnIndex("app_name"));
					String appsize = cursor.getString(cursor.getColumnIndex("app_size"));
					String appversion =cursor.getString(cursor.getColumnIndex("app_vcode"));
					String apppkg = cursor.getString(cursor.getColumnIndex("app_pkg"));
					String date = cursor.getString(cursor.getColumnIndex("date"));
					String sid = cursor.getString(cursor.getColumnIndex("app_sid"));
					String appstate = cursor.getString(cursor.getColumnIndex("app_state"));
					int intstate = cursor.getInt(cursor.getColumnIndex("int_state"));
					String rpdate = cursor.getString(cursor.getColumnIndex("app_rpdate"));
					Long updatedate = cursor.getLong(cursor.getColumnIndex("app_update"));
					String strupdatedate = cursor.getString(cursor.getColumnIndex("app_strupdate"));
					String descr = cursor.getString(cursor.getColumnIndex("app_descr"));
					int isread = cursor.getInt(cursor.getColumnIndex("isread"));
					String subsate = cursor.getString(cursor.getColumnIndex("app_substate"));
					String substatedes = cursor.getString(cursor.getColumnIndex("app_substatedes"));
					
					appInfo.setAppName(appname);
					appInfo.setSize(appsize);
					appInfo.setVersion(appversion);
					appInfo.setAppPkg(apppkg);
					appInfo.setDate(date);
					appInfo.setSid(sid);
					appInfo.setAppState(appstate);
					// This fixed label replaces the stored app_state set just before, so every
					// loaded app carries the same state text.
					appInfo.setAppState("已举报");
					appInfo.setIntState(intstate);
					appInfo.setRpDate(rpdate);
					appInfo.setUpdateDate(updatedate);
					appInfo.setStrupdateDate(strupdatedate);
					appInfo.setDescr(descr);
					appInfo.setIsRead(isread);
					appInfo.setAppSubstate(subsate);
					appInfo.setAppSubstatedes(substatedes);
					publishProgress(appInfo);
					cursor.moveToNext();
				}
				if(cursor!=null)cursor.close();
			} 
			return null; 
		}
		@Override
		protected void onPreExecute() {
			// Shows the loading stub and hides the empty view only when the indicator is not
			// already showing.
			if(!loading.isShown()){
				loading.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
		}
		/**
		 * These overrides only call super. Cancelling leaves the loading indicator and empty view
		 * as they were.
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
		}
		 
		@Override
		protected void onProgressUpdate(AppInfo... values) {
			// Runs on the main thread. The adapter is created and attached on the first published
			// row, and the loading indicator is hidden as soon as any row arrives.
			if(appAdapter==null){
				appAdapter = new AppRecordAdapter(getActivity());
				listView.setAdapter(appAdapter);
			}
			if(values!=null){
				loading.setVisibility(View.GONE);
				for(AppInfo smsInfo:values){
					if(smsInfo!=null){
						appAdapter.additem(smsInfo);
					}
				}
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Both branches post 34. Only when no row was added does the empty view replace the
			// loading indicator, and that swap is skipped if the empty view is already showing.
			if(appAdapter==null||appAdapter.getCount()<=0){
				callback.sendEmptyMessage(34);
				if(!empty.isShown()){
					loading.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			} else{
				callback.sendEmptyMessage(34);
			}
		}
		
	}
	/**
	 * Builds the type_number list from the mark table. Each ReportNumber whose isreport is not -1
	 * and whose bdmark is not empty becomes a NumberInfo, which onProgressUpdate also writes into
	 * NumberInfoDao's store.
	 */
	private class GetNumberTask extends AsyncTask<String, NumberInfo, String>{

		@Override
		protected String doInBackground(String... params) {
			ReportNumberMarkDao bjdao = new ReportNumberMarkDao();
			List<ReportNumber> reportList = bjdao.getUnReportNumber(getActivity(), "0");
			NumberInfoDao localNumberInfoDao = new NumberInfoDao();
			
			if(reportList!=null&&reportList.size()>0){
				// A fresh empty selection replaces any earlier one whenever the mark table returns
				// rows.
				checkedListNumber  = new ArrayList<NumberInfo>();
				for(ReportNumber reportNumber:reportList){
					if(!"-1".equals(reportNumber.getIsreport())&&!TextUtils.isEmpty(reportNumber.getBdmark())){
						NumberInfo info = new NumberInfo();
						String destnumber = reportNumber.getDestnumber();
						String reporttime = reportNumber.getReporttime();
						String bdmark = reportNumber.getBdmark();
						info.setNumber(destnumber);
						info.setReportTime(reporttime);
						info.setNumberState("已举报");
						info.setBdmark(bdmark);
						// Every loaded number gets sid 0 and an unchecked state, along with the
						// same fixed state label.
						info.setSid("0");
						info.setReport_status(reportNumber.getReport_status());
						info.setIschecked(0);
						// checkAlready is copied from the first stored record with exactly the
						// same number. With no match, NumberInfo keeps its default.
						List<NumberInfo> bjinfo =  localNumberInfoDao.getBjinfo(getActivity(), info.getNumber());
						if(bjinfo!=null&&bjinfo.size()>0){
							for(NumberInfo numberInfo:bjinfo){
								if(numberInfo.getNumber().equals(info.getNumber())){
									info.setCheckAlready(numberInfo.getCheckAlready());
									break;
								}
							}
						}
						publishProgress(info);
					}
				}
			}
			return null; 
		}
		@Override
		protected void onPreExecute() {
			if(!loading.isShown()){
				loading.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
		}
		 
		@Override
		protected void onProgressUpdate(NumberInfo... values) {
			NumberInfoDao infodao = new NumberInfoDao();
			if(numberAdapter==null){
				numberAdapter = new NumberRecordAdapter(getActivity());
				listView.setAdapter(numberAdapter);
			}
			if(values!=null){
				loading.setVisibility(View.GONE);
				for(NumberInfo numberInfo:values){
					// Each published row is written back through addItem with the values just
					// built, so the number store holds what the list shows. This runs on the main
					// thread, once per row.
					infodao.addItem(getActivity(),numberInfo.getNumber(),numberInfo.getReportTime(),numberInfo.getNumberState(),numberInfo.getBdmark(),"0",numberInfo.getIschecked(),numberInfo.getCheckAlready(),numberInfo.getReport_status());
					numberAdapter.additem(numberInfo);
					numberAdapter.notifyDataSetChanged();
				}
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Both branches post 32. The empty view replaces the loading indicator only when no
			// row was added.
			if(numberAdapter==null||numberAdapter.getCount()<=0){
				callback.sendEmptyMessage(32);
				if(!empty.isShown()){
					loading.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			} else{
				callback.sendEmptyMessage(32);
			}
		}
		
	}
	/**
	 * Same flow as GetNumberTask, but for the type_numbers list. Rows come from
	 * getSRUnReportNumber and must have a srisreport other than -1 and a non-empty report_status,
	 * and the stored status is shortened before it is shown.
	 */
	private class GetNumbersTask extends AsyncTask<String, NumberInfo, String>{

		@Override
		protected String doInBackground(String... params) {
			ReportNumberMarkDao bjdao = new ReportNumberMarkDao();
			List<ReportNumber> reportList = bjdao.getSRUnReportNumber(getActivity(), "0");
			NumberInfoDao localNumberInfoDao = new NumberInfoDao();
			
			if(reportList!=null&&reportList.size()>0){
				checkedListNumbers  = new ArrayList<NumberInfo>();
				for(ReportNumber reportNumber:reportList){
					if(!"-1".equals(reportNumber.getSrisreport())&&!TextUtils.isEmpty(reportNumber.getReport_status())){
						NumberInfo info = new NumberInfo();
						String destnumber = reportNumber.getDestnumber();
						String reporttime = reportNumber.getReporttime();
						String report_status="";
						// Example: a stored status of a:b gives b, and a:b:c also gives b, since
						// only the second piece of the split is kept. A value without a colon is
						// used unchanged.
						if(!TextUtils.isEmpty(reportNumber.getReport_status())){
							
							if(reportNumber.getReport_status()!=null&&reportNumber.getReport_status().contains(":")){
								// keep only the category part after the colon
								String[] splits = reportNumber.getReport_status().split(":");
								report_status+=splits[1];
							}else{
								report_status+=reportNumber.getReport_status();
							}
						}
						info.setNumber(destnumber);
						info.setReportTime(reporttime);
						info.setNumberState("已举报");
						info.setBdmark(reportNumber.getBdmark());
						// The status is set only when the shortened value is not empty; otherwise
						// NumberInfo keeps its default.
						if(!TextUtils.isEmpty(report_status))
							info.setReport_status(report_status);
						info.setSid("0");
						info.setIschecked(0);
						List<NumberInfo> bjinfo =  localNumberInfoDao.getBjinfo(getActivity(), info.getNumber());
						if(bjinfo!=null&&bjinfo.size()>0){
							for(NumberInfo numberInfo:bjinfo){
								if(numberInfo.getNumber().equals(info.getNumber())){
									info.setCheckAlready(numberInfo.getCheckAlready());
									break;
								}
							}
						}
						publishProgress(info);
					}
				}
			}
			return null; 
		}
		@Override
		protected void onPreExecute() {
			if(!loading.isShown()){
				loading.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
		}
		 
		@Override
		protected void onProgressUpdate(NumberInfo... values) {
			NumberInfoDao infodao = new NumberInfoDao();
			// Created and attached on the first published row, as in the other tasks.
			if(numbersAdapter==null){
				numbersAdapter = new NumbersRecordAdapter(getActivity());
				listView.setAdapter(numbersAdapter);
			}
			if(values!=null){
				loading.setVisibility(View.GONE);
				for(NumberInfo numberInfo:values){
					if(numberInfo!=null){
						// Null rows are skipped. As in GetNumberTask, the stored bdmark here is
						// the row's own.
						infodao.addItem(getActivity(),numberInfo.getNumber(),numberInfo.getReportTime(),numberInfo.getNumberState(),numberInfo.getBdmark(),"0",numberInfo.getIschecked(),numberInfo.getCheckAlready(),numberInfo.getReport_status());
						numbersAdapter.additem(numberInfo);
						numbersAdapter.notifyDataSetChanged();
					}
				}
			}
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Posts 35 either way. The empty view is shown only when the adapter is missing or has
			// no rows.
			if(numbersAdapter==null||numbersAdapter.getCount()<=0){
				callback.sendEmptyMessage(35);
				if(!empty.isShown()){
					loading.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			} else{
				callback.sendEmptyMessage(35);
			}
		}
		
	}
	/**
	 * Loads reported SMS rows from ReportSmsDao's cursor, one SmsInfo per row, reading each column
	 * by name. checkAlready comes from storage here, and onItemClick later sets it to 1 when a row
	 * is opened.
	 */
	private class GetSmsTask extends AsyncTask<String, SmsInfo, String>{
		@Override
		protected String doInBackground(String... params) {
			ReportSmsDao dao = new ReportSmsDao(getActivity());
			Cursor cursor = dao.setAllinfo(getActivity());
			
			// A null or empty cursor publishes nothing, so smsAdapter stays null and onPostExecute
			// shows the empty view.
			if(cursor!=null&&cursor.getCount()>0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					SmsInfo info = new SmsInfo();
					info.setNumber(cursor.getString(cursor.getColumnIndex("number")));
					info.setReportTime(cursor.getString((cursor.getColumnIndex("reporttime"))));
					info.setUpdateTime(cursor.getString(cursor.getColumnIndex("updatetime")));
					info.setContent(cursor.getString(cursor.getColumnIndex("smscontent")));
					info.setId(cursor.getString(cursor.getColumnIndex("msg_id")));
					info.setSid(cursor.getString(cursor.getColumnIndex("sid")));
					info.setSmsState(cursor.getString(cursor.getColumnIndex("smsState")));
					info.setSmsStateDate(cursor.getLong(cursor.getColumnIndex("longupdatetime")));
					info.setSmsSubstate(cursor.getString(cursor.getColumnIndex("smsSubstate")));
					info.setCheckAlready(cursor.getInt(cursor.getColumnIndex("checkAlready")));
					info.setIntstate(cursor.getInt(cursor.getColumnIndex("intstate")));
					info.setSubstatedesc(cursor.getString(cursor.getColumnIndex("substatedesc")));
					publishProgress(info);
					cursor.moveToNext();
				}
				if(cursor!=null)cursor.close();
			} 
			return null; 
		}
		@Override
		protected void onPreExecute() {
			if(!loading.isShown()){
				loading.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
		}
		 
		@Override
		protected void onPostExecute(String result) {
			// Posts 33 in both cases; only the empty case swaps the loading indicator for the
			// empty view.
			if(smsAdapter==null||smsAdapter.getCount()<=0){
				callback.sendEmptyMessage(33);
				if(!empty.isShown()){
					loading.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
			} else{
				callback.sendEmptyMessage(33);
			}
		}
		@Override
		protected void onProgressUpdate(SmsInfo... values) {
			// The first row creates and attaches the adapter, and null entries in a batch are
			// skipped.
			if(smsAdapter==null){
				smsAdapter = new SmsRecordAdapter(getActivity());
				listView.setAdapter(smsAdapter);
			}
			if(values!=null){
				loading.setVisibility(View.GONE);
				for(SmsInfo smsInfo:values){
					if(smsInfo!=null){
						smsAdapter.additem(smsInfo);
					}
				}
			}
		}
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onCancelled(String result) {
			super.onCancelled(result);
		}
	}
	
}
