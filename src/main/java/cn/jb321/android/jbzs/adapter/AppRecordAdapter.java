/*
 * Feeds a list view with app records, one row per AppInfo, from an in-memory list that this
 * adapter owns. Callers add or remove records and switch edit mode, and each of these calls
 * notifyDataSetChanged so the list redraws. getView reuses row views through a holder kept in the
 * view's tag and loads each app's launcher icon from the package manager. clear also deletes every
 * listed record from storage through ReportAppDao, by its sid, before it empties the list.
 */
package cn.jb321.android.jbzs.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.db.dao.ReportAppDao;
import cn.jb321.android.jbzs.db.domain.AppInfo;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AppRecordAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<AppInfo> list;
	private boolean isEditMod = false;

	public AppRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<AppInfo>();
		mContext = context;
	}

	/**
	 * Appends at the end, so rows keep the order in which records were added.
	 */
	public void additem(AppInfo dao) {
		list.add(dao);
		notifyDataSetChanged();
	}

	public void removeItem(AppInfo dao) {
		list.remove(dao);
		notifyDataSetChanged();
	}

	public void setEditMod(boolean is) {
		isEditMod = is;
		notifyDataSetChanged();
	}

	/**
	 * Storage rows are deleted one sid at a time while the list still holds them; the in-memory
	 * list is emptied only after the loop.
	 */
	public void clear() {
		ReportAppDao appDao =new ReportAppDao();
		for(AppInfo app : list){
			appDao.delete(mContext, app.getSid());
		}
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AppInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordCach cach;
		// Child views are looked up only for a freshly inflated row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			cach = new RecordCach();
			convertView = inflater.inflate(R.layout.list_app_item_layout,
					null);
			cach.icon = (ImageView) convertView
					.findViewById(R.id.app_icon);
			cach.name = (TextView) convertView
					.findViewById(R.id.app_name);
			cach.date = (TextView) convertView
					.findViewById(R.id.date);
			cach.state = (TextView) convertView
					.findViewById(R.id.state);
			cach.cb = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(cach);
		} else {
			cach = (RecordCach) convertView.getTag();
		}

		AppInfo info= list.get(position);
		
		// The package manager is queried on every bind, including binds of recycled rows.
		cach.icon.setImageDrawable(getIcon(info.getAppPkg()));
		
		// The checkbox is shown only in edit mode, but its checked state is still set below, so it
		// is already correct when edit mode turns on.
		if(isEditMod){
			cach.cb.setVisibility(View.VISIBLE);
		}else{
			cach.cb.setVisibility(View.GONE);
		}
		
		// Only 0 and 1 are mapped; any other value leaves whatever checked state the recycled view
		// last had.
		if(info.getIsSelete()==0)
			cach.cb.setChecked(false);
		else if(info.getIsSelete()==1)
			cach.cb.setChecked(true);
		
		cach.name.setText(info.getAppName());
		cach.date.setText(mContext.getResources().getString(R.string.install_date)+ DateUtil.CutFormatDate(info.getDate(),"yyyy-mm-dd"));
		cach.state.setVisibility(View.VISIBLE);
		cach.state.setText(info.getAppState());
		
		cach.name.setTextColor(mContext.getResources().getColor(R.color.jb_bold_black_textcolor));
		cach.state.setTextColor(mContext.getResources().getColor(R.color.jb_dealed_gray));

		return convertView;
	}

	/**
	 * Holds a row's child views so that findViewById runs once per inflated row.
	 */
	class RecordCach {
		TextView name;
		ImageView icon;
		TextView date;
		TextView state;
		CheckBox cb;
	}
	
	/**
	 * Any exception from the lookup, such as a package that is not installed, is logged and
	 * replaced by the unknow_icon drawable, so every row still gets an icon.
	 */
	private Drawable getIcon(String pkgName){
		Drawable appIcon;
		try{
		PackageManager pm = mContext.getPackageManager();
		ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
		appIcon = appInfo.loadIcon(pm);
		}catch(Exception e){
			LogUtil.DPY(e.toString());
			appIcon = mContext.getResources().getDrawable(R.drawable.unknow_icon);
		}
		return appIcon;
	}

}
