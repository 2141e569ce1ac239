/*
 * Lists the user-installed apps that have not yet been reported and lets the user send a report on
 * one of them to a remote service. On create, LoadAppsAsync gathers installed packages off the
 * main thread and drops system apps, this app's own package and packages found in ReportAppDao's
 * reported stores, then hands the rest to AppAdapter. A row tap or the row's button opens
 * showReportDialog, where TypeAdapter lists reasons and the shared checkedtype field holds the
 * chosen one. Confirming starts ReportAsync, which collects the phone number, signature and APK
 * MD5, sends the request, and on success records the app and removes its row. AppReceiver drops
 * rows for uninstalled packages; it is registered in onCreate and unregistered in onDestroy, which
 * also cancels the loader.
 */
package cn.jb321.android.jbzs.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.db.dao.ReportAppDao;
import cn.jb321.android.jbzs.db.domain.AppAlreadyItem;
import cn.jb321.android.jbzs.db.domain.AppInfo;
import cn.jb321.android.jbzs.http.JBApp;
import cn.jb321.android.jbzs.http.request.JBAppRequest;
import cn.jb321.android.jbzs.http.respone.JBAppRespone;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.Md5Util;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.util.NumberUtil;
import cn.jb321.android.jbzs.view.CustomDialog;
import cn.jb321.android.jbzs.view.CustomDialog.OnCustomBtnClickListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class ReportApps extends BaseListActivity implements
		OnItemClickListener, View.OnClickListener {

	private AppReceiver mAppObserver;
	private ViewStub vStub = null;
	private ListView mListView;
	private AppAdapter mAdapter;
	private TextView mEmpty;
	private LoadAppsAsync mLoadApps;
	private Button my_report;
	private Context mContext;
	// Reason picked in the report dialog. showReportDialog and its list write it, TypeAdapter
	// reads it to decide which radio button is checked, and the OK handler refuses to report while
	// it is empty.
	private String checkedtype = "";
	// Static cache of reported package suffixes, loaded lazily by isReport and shared by every
	// instance of this activity. ReportAsync adds each newly reported package, so later loads skip
	// it without rereading the database.
	private static Set<String> reportSet = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_apps);
		mContext = getApplicationContext();
		setActivityTitle(R.string.report_app);
		my_report = (Button) findViewById(R.id.my_report);
		my_report.setVisibility(View.VISIBLE);
		my_report.setOnClickListener(this);
		
		registerBackBtn();
		vStub = (ViewStub) findViewById(R.id.stub_load);
		mEmpty = (TextView) findViewById(R.id.empty);
		mListView = (ListView) findViewById(android.R.id.list);
		mListView.setOnItemClickListener(this);

		// Kept in a field because AppAdapter and ReportAsync later borrow its PackageManager, and
		// onDestroy cancels it.
		mLoadApps = new LoadAppsAsync();
		mLoadApps.execute();

		mAppObserver = new AppReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// match no removal intents.
		filter.addDataScheme("package");
		registerReceiver(mAppObserver, filter);
	}
	
	
	// Row taps and the row's report button both lead to the same dialog for that position.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		showReportDialog(position);
	}
	
	// Only the my_report button is handled; it opens MyReportActivity with report_flag 3 and a
	// vertical slide transition.
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_report:
			Intent intent = new Intent(this,MyReportActivity.class);
			intent.putExtra("report_flag", 3);
			startActivity(intent);
			overridePendingTransition(R.anim.down_in_translation_animation, R.anim.up_out_translation_animation);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the single registration in onCreate.
		unregisterReceiver(mAppObserver);
		if (mLoadApps != null) {
			mLoadApps.destoryTask();
		}
		super.onDestroy();
	}

	// Receives sizes requested by getPacakgeSize. Callbacks can arrive on a binder thread, so the
	// list is locked while the package is matched and the redraw is posted through updateHandler.
	// The stored size is code plus data as a decimal string; 1000 + 500 bytes gives "1500".
	final IPackageStatsObserver.Stub mStatsObserver = new IPackageStatsObserver.Stub() {
		public void onGetStatsCompleted(PackageStats stats, boolean succeeded)
				throws RemoteException {
			ArrayList<AppInfo> as = mAdapter.apps;
			synchronized (as) {
				String pkg = stats.packageName;
				for (AppInfo appInfo : as) {
					String pkgName = appInfo.getAppPkg();
					if (pkg.equals(pkgName)) {
						long szie = stats.codeSize + stats.dataSize;
						appInfo.setSize(String.valueOf(szie));
						updateHandler.sendEmptyMessage(0);
						break;
					}
				}
			}
		}
	};

	// Invokes PackageManager.getPackageSizeInfo through reflection on pm's runtime class; the
	// result arrives later through mStatsObserver, not as a return value. A null name is skipped
	// and any reflection failure is swallowed, leaving the size unchanged.
	public void getPacakgeSize(final PackageManager pm, final String pkgName) {
		try {
			if (pkgName != null) {
				Method getPackageSizeInfo = pm.getClass().getDeclaredMethod(
						"getPackageSizeInfo", String.class,
						IPackageStatsObserver.class);
				getPackageSizeInfo.invoke(pm, pkgName, mStatsObserver);
			}

		} catch (Exception ex) {
		}
	}
	

	// Built with the activity on the main thread, so handleMessage runs there; only what == 0
	// triggers a redraw.
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	// Returns the first signing certificate of pkg in its character form, or an empty string when
	// the package is not installed.
	public String getAppSign(Context context, String pkg) {
		String res = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo pi = packageManager.getPackageInfo(pkg,
					PackageManager.GET_SIGNATURES);
			String yourSign = pi.signatures[0].toCharsString();
			res = yourSign;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return res;
	}

	private class LoadAppsAsync extends
			AsyncTask<Void, AppInfo, ArrayList<AppInfo>> {

		private ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		/**
		 * Also used by AppAdapter for icons and by ReportAsync for size queries after this task
		 * has finished.
		 */
		final PackageManager mPm = mContext.getPackageManager();

		public void destoryTask() {
			if (!isCancelled()) {
				// cancel(true) also interrupts doInBackground if it is still running.
				cancel(true);
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected ArrayList<AppInfo> doInBackground(Void... params) {
			List<PackageInfo> apps = mPm.getInstalledPackages(0);

			// Package names already reported; a null result means this list filters nothing.
			List<String> hasrp_List = new ReportAppDao()
					.alreadyReported(mContext);
			if (apps != null) {
				for (PackageInfo pkg : apps) {
										
					ApplicationInfo info = pkg.applicationInfo;
					String pkgStr = info.packageName;
					AppInfo appInfo = new AppInfo();
					appInfo.setAppPkg(pkgStr);
					appInfo.setVersion(pkg.versionName);
					File mApkFile = new File(info.sourceDir);
					long installdate = 0;

					// Above API 8 the install time is the last update time; older systems use the
					// APK file's modified time, and 0 remains when the file is missing.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
						installdate = pkg.lastUpdateTime;
					} else {
						if (mApkFile.exists()) {
							installdate = mApkFile.lastModified();
						}
					}
					String dateT = DateUtil.formatDateDT(installdate);// 得到应用安装时间
					appInfo.setDate(dateT);
					CharSequence packageName;
					// Without an APK file the package name is used as the display name.
					if (!mApkFile.exists()) {
						packageName = info.packageName;
					} else {
						CharSequence label = info.loadLabel(mPm);
						packageName = label != null ? label.toString()
								: info.packageName; // 得到应用名字
						info.loadIcon(mPm);
					}

					appInfo.setAppName(packageName.toString());

					// 去除系统应用、已经上报和本程序
					if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
							&& !pkgStr.equalsIgnoreCase("cn.jb321.android.jbzs")
							&& !isReport(pkgStr)
							&& (hasrp_List == null || !hasrp_List
									.contains(appInfo.getAppPkg()))) {

						// Added only when all four checks pass: not a system app, not this app, no
						// reported suffix matches in isReport, and not in hasrp_List.
						appInfos.add(appInfo);
					}
				}
			}
			return appInfos;
		}

		@Override
		protected void onPostExecute(ArrayList<AppInfo> result) {
			// The loading stub is hidden in both outcomes. An empty result leaves mAdapter null,
			// which is why AppReceiver and ReportAsync.onPostExecute check it before use.
			vStub.setVisibility(View.GONE);
			if (result != null && result.size() > 0) {
				mAdapter = new AppAdapter(mContext, result);
				mListView.setAdapter(mAdapter);

			} else {
				mEmpty.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected void onPreExecute() {
			// A ViewStub can be inflated only once, which holds because this task runs once per
			// activity.
			vStub.inflate();
			mEmpty.setVisibility(View.GONE);
		}
	}

	// Matches by suffix, not equality. With "b.c" in the set, "a.b.c" is treated as reported but
	// "a.b.cd" is not.
	public boolean isReport(String pkg) {
		if (reportSet == null) {
			reportSet = new ReportAppDao().getAllAlreadyReports(mContext);
		}
		if (reportSet != null) {
			for (String str : reportSet) {
				if (pkg.endsWith(str)) {
					return true;
				}
			}
		}
		return false;
	}

	// Its apps list is shared with mStatsObserver, which locks it, and with ReportAsync.
	// currPosition is set and cleared only by AppReceiver.
	private class AppAdapter extends BaseAdapter {

		ArrayList<AppInfo> apps;
		Context context;
		public int currPosition = -1;

		public AppAdapter(Context context, ArrayList<AppInfo> apps) {
			this.context = context;
			this.apps = apps;

		}

		public int getCount() {
			return apps != null ? apps.size() : 0;
		}

		public AppInfo getItem(int position) {
			return apps.get(position);
		}

		/**
		 * Removes the first entry equal to appInfo and redraws at once.
		 */
		public void removeItem(AppInfo appInfo) {
			apps.remove(appInfo);
			notifyDataSetChanged();
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;

			// Rows are recycled through ViewHolder. The separator and state views are hidden and
			// the report button shown only when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.list_app_item_layout, parent, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.app_name);
				holder.img = (ImageView) convertView.findViewById(R.id.app_icon);
				holder.size = (TextView) convertView.findViewById(R.id.app_size);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.line = convertView.findViewById(R.id.seperater);
				holder.line.setVisibility(View.GONE);
				holder.state = (TextView) convertView.findViewById(R.id.state);
				holder.state.setVisibility(View.GONE);
				holder.btnReport = (Button) convertView.findViewById(R.id.app_report);
				holder.btnReport.setVisibility(View.VISIBLE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final AppInfo appInfo = getItem(position);
			try {
				Drawable d = mLoadApps.mPm.getApplicationIcon(appInfo.getAppPkg());
				if (d != null) {
					holder.img.setImageDrawable(d);
				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

			holder.name.setText(appInfo.getAppName());
			// The size field holds a fixed install-time label, with the date beside it.
			holder.size.setText(R.string.install_time);
			String[] spStr = appInfo.getDate().split(" ");
			// Only the text before the first space is shown; a date without a space is shown
			// whole.
			holder.date.setText(spStr[0]);
			// A new listener is set on every bind, so a recycled row reports the item it currently
			// shows.
			holder.btnReport.setOnClickListener( new OnClickListener() {
				@Override
				public void onClick(View v) {
					String pkg = appInfo.getAppPkg();
					if (pkg != null) {
						showReportDialog(position);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView name;
			ImageView img;
			TextView size;
			TextView date;
			View line;
			TextView state;
			Button btnReport;
		}
	}

	// Builds the reason picker. Row 0 is both checked and copied into checkedtype because
	// TypeAdapter draws its radios from checkedtype, not from the list's checked state.
	private void showReportDialog(final int position) {
		final AppInfo appInfo = mAdapter.getItem(position);
		final CustomDialog dialog = new CustomDialog(this,"");
		final View view = LayoutInflater.from(mContext).inflate(R.layout.jbapplist, null);
		ListView listView = (ListView) view.findViewById(R.id.list);
		final TypeAdapter adapter = new TypeAdapter(mContext);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(0, true);
		checkedtype=adapter.getItem(0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int selectPosition, long id) {
				// The redraw moves the radio mark to the new choice.
				checkedtype=adapter.getItem(selectPosition);
				adapter.notifyDataSetChanged();
			}
		});

		dialog.setCustomView(view); 
		dialog.setOkBtn("确定", new OnCustomBtnClickListener() {
			@Override
			public void onClick(CustomDialog dlg) {
				// Without a network the picker closes, a failure dialog is shown instead, and
				// nothing is sent.
				if (!ConnectUtil.IsNetWorkAvailble(mContext)) { //黑窗口（网络不好）
					dialog.dismiss();
					final CustomDialog blackDialog = CustomDialog.createBlackDialog(ReportApps.this);
					View content = LayoutInflater.from(mContext).inflate(
							R.layout.custom_dialog_black, null);
					TextView title = (TextView) content
							.findViewById(R.id.black_title);
					TextView message = (TextView) content
							.findViewById(R.id.black_message);
					title.setText(getString(R.string.filedreport));
					message.setText(getString(R.string.wlsb));
					blackDialog.setCustomView(content);
					blackDialog.setOkBtn(getString(R.string.yes),new OnCustomBtnClickListener(){
						@Override
						public void onClick(CustomDialog dlg) {
							blackDialog.dismiss();
						}
					});
					blackDialog.show();
					return;
				}
				// An empty choice only shows a toast and keeps the picker open.
				if (checkedtype!=null && checkedtype.length() > 0) {
					// The reason travels to ReportAsync as the app's description.
					appInfo.setDescr(checkedtype);
					new ReportAsync(appInfo,position).execute();
					dialog.dismiss();
				}else {
					Toast.makeText(mContext, "请选择举报类型", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		dialog.show();
	}

	// Acts on a package removal that is not part of an update. It points currPosition at the row
	// of the removed package, drops that row, resets it to -1 and shows the empty view when no
	// rows remain.
	private class AppReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && mAdapter != null && intent.getData() != null
					&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
				mAdapter.currPosition = indexOfPkg(intent.getData().getSchemeSpecificPart());
			}
			if (action != null && mAdapter != null && mAdapter.currPosition != -1) {
				AppInfo appInfo = mAdapter.getItem(mAdapter.currPosition);
				mAdapter.removeItem(appInfo);
				mAdapter.currPosition = -1;
				int cuCount = mAdapter.getCount();
				if (cuCount <= 0) {
					mEmpty.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Linear search by package name. A null name or no match returns -1, which leaves the list
		 * unchanged.
		 */
		private int indexOfPkg(String pkg) {
			for (int i = 0; pkg != null && i < mAdapter.getCount(); i++) {
				if (pkg.equals(mAdapter.getItem(i).getAppPkg())) {
					return i;
				}
			}
			return -1;
		}
	}

	// One report for one app: details are gathered and sent off the main thread, then
	// onPostExecute either records the success or shows a failure dialog in the same cDialog.
	private class ReportAsync extends AsyncTask<Void, Void, JBAppRespone> {

		AppInfo appInfo;
		PackageManager mPm;
		CustomDialog cDialog;
		int appindex;

		public ReportAsync(AppInfo appInfo,int index) {
			this.appInfo = appInfo;
			this.appindex =index;
			mPm = mContext.getPackageManager();
			// Created here because onPreExecute shows it as the waiting dialog and onPostExecute
			// reuses it for the failure message.
			cDialog = CustomDialog.createBlackDialog(ReportApps.this);
		}

		@Override
		protected JBAppRespone doInBackground(Void... params) {
			// The raw number is normalized by parseNumber and stored on the app before sending.
			String mobile = NumberUtil.getPhoneNumber(mContext);
			String mobiles = NumberUtil.parseNumber(mobile);
			appInfo.setNumber(mobiles);
			String packagename = appInfo.getAppPkg();// 获取当前应用包名
			String softName = appInfo.getAppName();

			// Size queries go out for every listed app; getSize below reads whatever
			// mStatsObserver has stored by then.
			for (AppInfo appInfo : mAdapter.apps) {
				getPacakgeSize(mLoadApps.mPm, appInfo.getAppPkg());
			}
			String size = appInfo.getSize();
			String vcode = appInfo.getVersion();
			String setupTime = appInfo.getDate();
			String descr = appInfo.getDescr();
			String signInfo = getAppSign(mContext, packagename);// 获取签名
			appInfo.setAppsign(signInfo);
			// Stays empty when the package can no longer be found.
			String fileMd5 = "";
			try {
				ApplicationInfo applicationInfo = mPm.getApplicationInfo(packagename, 0);
				File mApkFile = new File(applicationInfo.sourceDir);
				fileMd5 = Md5Util.fileMd5(mApkFile.getAbsolutePath());
				 appInfo.setAppMD5(fileMd5);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

			JBApp jbApp = new JBApp();
			JBAppRequest jbAppRequest = new JBAppRequest(mContext, mobiles,
					fileMd5, packagename, softName, vcode, size, signInfo,
					setupTime, descr);

			// A null response or a nonzero result code sends onPostExecute to the failure branch.
			return jbApp.getResponeObject(mContext, jbAppRequest);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			cDialog.setMessage(getString(R.string.report_waiting));
			cDialog.show();
		}

		@Override
		protected void onPostExecute(JBAppRespone result) {
			// The waiting dialog is closed before either branch.
			if (cDialog != null && cDialog.isShowing()) {
				cDialog.dismiss();
			}
			// On success a null server id becomes "", and the current time is stored both as a
			// formatted report date and as raw milliseconds.
			if (result != null && result.result == 0) {
				LogUtil.DGXB("----result.result == 0----");
				String sid = result.getId();
				if (sid == null) {
					sid = "";
				}
				appInfo.setSid(sid);
				long tip_time = System.currentTimeMillis();
				String rp_time = DateUtil.formatDateD(tip_time);
				appInfo.setRpDate(rp_time); // 插入上报时间
				appInfo.setUpdateDate(tip_time);
				appInfo.setStrupdateDate(rp_time);

				AppAlreadyItem alreadyItem = new AppAlreadyItem();
				alreadyItem.setAppPkg(appInfo.getAppPkg());
				alreadyItem.setSid(sid);
				ReportAppDao reportAppDao = new ReportAppDao();
				// Two writes: the full report row and the already-reported marker that the loader
				// filters on.
				reportAppDao.addItem(mContext, appInfo);// 写入上报表
				reportAppDao.addAlreadyReportItem(mContext, alreadyItem);

				// Keeps the static cache in step with the database so the next load hides this
				// package.
				if (reportSet != null) {
					reportSet.add(alreadyItem.getAppPkg());
				}
				
				// Tells the caller that at least one report succeeded.
				setResult(RESULT_OK);// 上报成功
				Toast.makeText(mContext, R.string.already_rec,
						Toast.LENGTH_LONG).show();

				if (mAdapter != null) {
					// The row is removed by object, so the position captured when the dialog
					// opened is not needed.
					mAdapter.removeItem(appInfo);
					mAdapter.notifyDataSetChanged();
				}
			} else {

				View content = LayoutInflater.from(mContext).inflate(
						R.layout.custom_dialog_black, null);
				TextView title = (TextView) content
						.findViewById(R.id.black_title);
				TextView message = (TextView) content
						.findViewById(R.id.black_message);
				title.setText(getString(R.string.filedreport));
				message.setText(getString(R.string.wlsb));
				// The failure case reuses the waiting dialog with the black content layout and a
				// single dismiss button.
				cDialog.setCustomView(content);
				cDialog.setOkBtn(getString(R.string.yes),
						new OnCustomBtnClickListener() {
							@Override
							public void onClick(CustomDialog dlg) {
								cDialog.dismiss();
							}
						});
				// Any exception from show is printed and ignored.
				try {
					cDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	// Lists the report reasons from the report_app_reason array in resource order. A row is drawn
	// as checked when its text equals checkedtype.
	private class TypeAdapter extends BaseAdapter {

		private  List<String> types = new ArrayList<String>();
		private LayoutInflater inflater;
		private Context mContext;

		public TypeAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			mContext=context;
			String[] types_array = context.getResources().getStringArray(R.array.report_app_reason);
			for(String string : types_array) {
				types.add(string);
			}
		}

		@Override
		public int getCount() {
			return types.size();
		}

		@Override
		public String getItem(int position) {
			return types.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = inflater.inflate(R.layout.app_sort_item, null);
				holder.rdButton = (RadioButton) convertView.findViewById(R.id.select);
				holder.typename = (TextView) convertView.findViewById(R.id.sort_content);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			// Matching is by string equality, so two identical reasons in the array would both
			// appear checked.
			if(types.get(position).equals(checkedtype)) {
				holder.rdButton.setChecked(true);
				holder.typename.setTextColor(getResources().getColor(R.color.black));
			} else {
				holder.rdButton.setChecked(false);
				holder.typename.setTextColor(getResources().getColor(R.color.jb_light_gray_textcolor));
			}
			holder.typename.setText(types.get(position));
			return convertView;
		}
		class Holder {
			RadioButton rdButton;
			TextView typename;
		}
	}


}
