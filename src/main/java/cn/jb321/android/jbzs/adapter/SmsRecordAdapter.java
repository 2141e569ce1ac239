/*
 * Lists reported SMS records from an in-memory list of SmsInfo that this adapter owns, in the
 * order they were added. Adding, removing and switching edit mode each call notifyDataSetChanged.
 * clear deletes each record from ReportSmsDao by its sid before it empties the list. getView
 * colours each row: a record whose checkAlready is 1 is greyed out. Any other record gets a state
 * colour picked by comparing its state text with the undeal, dealing and dealed strings.
 */
package cn.jb321.android.jbzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.db.dao.ReportSmsDao;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class SmsRecordAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<SmsInfo> list;
	private boolean isEditMod = false;

	public SmsRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		list = new ArrayList<SmsInfo>();
		mContext = context;
	}

	public void additem(SmsInfo dao) {
		list.add(dao);
		notifyDataSetChanged();
	}

	public void removeItem(SmsInfo dao) {
		list.remove(dao);
		notifyDataSetChanged();
	}

	public void setEditMod(boolean is) {
		isEditMod = is;
		notifyDataSetChanged();
	}

	/**
	 * Storage deletes run for every item while the list is still intact; the list is emptied only
	 * afterwards.
	 */
	public void clear() {
		ReportSmsDao redao = new ReportSmsDao(mContext);
		for(SmsInfo info:list){
			redao.deleteReportSmsItem(mContext, info.getSid());
		}
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public SmsInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordCach cach;
		// Here the layout is inflated with a null parent, unlike the number adapters.
		if (convertView == null) {
			cach = new RecordCach();
			convertView = inflater.inflate(R.layout.list_sms_item_layout,
					null);
			cach.number = (TextView) convertView
					.findViewById(R.id.number);
			cach.date = (TextView) convertView
					.findViewById(R.id.date);
			cach.content = (TextView) convertView
					.findViewById(R.id.detail);
			cach.state = (TextView) convertView
					.findViewById(R.id.state);
			cach.cb = (CheckBox) convertView.findViewById(R.id.check);
			convertView.setTag(cach);
		} else {
			cach = (RecordCach) convertView.getTag();
		}

		SmsInfo info= list.get(position);		
		
		if(isEditMod){
			cach.cb.setVisibility(View.VISIBLE);
		}else{
			cach.cb.setVisibility(View.GONE);
		}
		
		// Values other than 0 and 1 keep the checked state the recycled view last had.
		if(info.getcheckstate()==0)
			cach.cb.setChecked(false);
		else if(info.getcheckstate()==1)
			cach.cb.setChecked(true);
		
		
		
		cach.number.setText(info.getNumber());
		
		// The update time is preferred; the report time is used when the update time is null or
		// "".
		String update = info.getUpdateTime();
		if(update!=null&&!update.equals(""))
			cach.date.setText(DateUtil.CutFormatDate(update,"mm-dd"));
		else
			cach.date.setText(DateUtil.CutFormatDate(info.getReportTime(),"mm-dd"));
		
		cach.content.setText(info.getContent());
		cach.state.setText(info.getSmsState());
		
		// A checkAlready of 1 greys both the number and the state, whatever the state text says.
		if(info.getCheckAlready() == 1){
			cach.number.setTextColor(mContext.getResources().getColor(R.color.jb_dealed_gray));
			cach.state.setTextColor(mContext.getResources().getColor(R.color.jb_dealed_gray));
		}else{
			cach.number.setTextColor(mContext.getResources().getColor(R.color.jb_bold_black_textcolor));
			// For example, a state equal to the dealing string turns blue; a state that matches
			// none of the three keeps the colour the recycled view had.
			if(mContext.getString(R.string.undeal).equals(info.getSmsState())){
				cach.state.setTextColor(mContext.getResources().getColor(R.color.jb_undeal_yellow));
			}else if(mContext.getString(R.string.dealing).equals(info.getSmsState())){
				cach.state.setTextColor(mContext.getResources().getColor(R.color.jb_dealing_blue));
			}else if(mContext.getString(R.string.dealed).equals(info.getSmsState())){
				cach.state.setTextColor(mContext.getResources().getColor(R.color.jb_dealed_green));
			}
		}

		return convertView;
	}

	/**
	 * Holds a row's child views so that they are looked up once per inflated row.
	 */
	class RecordCach {
		TextView number;
		TextView date;
		TextView content;
		TextView state;
		CheckBox cb;
	}

}
