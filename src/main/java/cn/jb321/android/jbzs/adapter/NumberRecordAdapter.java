/*
 * Backs a list of reported phone numbers, kept as NumberInfo items in a list that this adapter
 * owns. New items go to the front, and every change calls notifyDataSetChanged so the view
 * redraws. clear writes back to storage before it empties the list. An entry with no report status
 * is deleted from both NumberInfoDao and ReportNumberMarkDao. An entry that has one is saved again
 * with its mark emptied, so only the status survives.
 */
package cn.jb321.android.jbzs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.db.dao.NumberInfoDao;
import cn.jb321.android.jbzs.db.dao.ReportNumberMarkDao;
import cn.jb321.android.jbzs.db.domain.NumberInfo;
import cn.jb321.android.jbzs.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class NumberRecordAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<NumberInfo> list;
	private boolean isEditMod = false;

	public NumberRecordAdapter(Context context) {
		mContext =context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<NumberInfo>();
	}

	/**
	 * Inserts at index 0, so adding A and then B shows B above A.
	 */
	public void additem(NumberInfo dao) {
		list.add(0, dao);
		notifyDataSetChanged();
	}
	public void removeItem(NumberInfo dao) {
		list.remove(dao);
		notifyDataSetChanged();
	}
	public void setEditMod(boolean is) {
		isEditMod = is;
		notifyDataSetChanged();
	}

	/**
	 * For each entry, the report status decides whether the record is removed outright or only
	 * loses its mark.
	 */
	public void clear() {
		NumberInfoDao dao = new NumberInfoDao();
		for(NumberInfo info : list){
			if(info!=null){
				String report_status = info.getReport_status();
				// TextUtils.isEmpty treats null and "" alike, so both go to the delete branch.
				if(TextUtils.isEmpty(report_status)){
					dao.deleteReportNumberItem(mContext, info.getSid());
					new ReportNumberMarkDao().deleteReportNumberItem(mContext, info.getNumber());
				}else{
					// Saves the record again with an empty mark and "0" in that slot, and carries
					// over the number, time, state, check flags and report status unchanged.
					dao.addItem(mContext, info.getNumber(), info.getReportTime(), info.getNumberState(), "", "0", info.getIschecked(), info.getCheckAlready(), report_status);
					// Blanks the mark in the mark table as well, so both stores hold the same
					// mark.
					new ReportNumberMarkDao().UpdataBDMark(mContext, info.getNumber(), "");
				}
			}
		}
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NumberInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, not a stored record id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.list_number_item_layout,
					parent,false);
			holder.number = (TextView) convertView.findViewById(R.id.number);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.type = (TextView) convertView.findViewById(R.id.type);
			holder.cb = (CheckBox) convertView.findViewById(R.id.check);
			holder.state =(TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NumberInfo dao =  getItem(position);
		if(isEditMod){
			holder.cb.setVisibility(View.VISIBLE);
		}else{
			holder.cb.setVisibility(View.GONE);
		}
		// Values other than 0 and 1 keep the checked state the recycled view last had.
		if(dao.getIschecked() ==0)
			holder.cb.setChecked(false);
		else if(dao.getIschecked() ==1 )
			holder.cb.setChecked(true);
		
		holder.number.setText(dao.getNumber());
		
		// Whatever this branch sets is replaced further down, so the row ends up showing the
		// yyyy-mm-dd form.
		String update = dao.getReportTime();
		if(update!=null&&!update.equals(""))
			holder.date.setText(DateUtil.CutFormatDate(update,"mm-dd"));
		else
			holder.date.setText(DateUtil.CutFormatDate(dao.getReportTime(),"mm-dd"));
		
		holder.type.setText(dao.getBdmark());
		holder.state.setText(dao.getNumberState());
		holder.number.setTextColor(mContext.getResources().getColor(R.color.jb_bold_black_textcolor));
		holder.state.setTextColor(mContext.getResources().getColor(R.color.jb_dealed_gray));
		
		// These three calls run last and so decide the shown number, date and type; the type row
		// gets a fixed label before the mark.
		holder.number.setText(dao.getNumber());
		holder.date.setText(DateUtil.CutFormatDate(dao.getReportTime(),"yyyy-mm-dd"));
		holder.type.setText("诈骗类型："+dao.getBdmark());
				
		return convertView;
	}

	/**
	 * Holds a row's child views so that they are looked up once per inflated row.
	 */
	class Holder {
		/**
		 * 号码
		 */
		TextView number;
		/**
		 * 日期
		 */
		TextView date;
		/**
		 * 类型
		 */
		TextView type;
		/**
		 * 状态：待处理\处理中\已处理
		 */
		TextView state;
		/**
		 * 复选框
		 */
		CheckBox cb;
		

	}

}
