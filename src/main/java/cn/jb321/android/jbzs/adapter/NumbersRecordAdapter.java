/*
 * Backs a list of reported harassing numbers, kept as NumberInfo items in a list that this adapter
 * owns, with new items placed at the front. Every change calls notifyDataSetChanged so the view
 * redraws. clear decides per entry by its mark. An unmarked entry is deleted by number from
 * NumberInfoDao and ReportNumberMarkDao. A marked entry is saved again with its report status
 * emptied, so only the mark survives. The type row shows the report status behind a fixed label.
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

public class NumbersRecordAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater inflater;
	private List<NumberInfo> list;
	private boolean isEditMod = false;

	public NumbersRecordAdapter(Context context) {
		mContext =context;
		inflater = LayoutInflater.from(context);
		list = new ArrayList<NumberInfo>();
	}

	/**
	 * Inserts at index 0, so the most recently added item is row 0.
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
	 * For each entry, the mark decides whether the record is deleted or only loses its report
	 * status.
	 */
	public void clear() {
		NumberInfoDao dao = new NumberInfoDao();
		for(NumberInfo info : list){
			if(info!=null){
				String bjmark = info.getBdmark();
				// Both a null mark and an empty mark take the delete branch.
				if(TextUtils.isEmpty(bjmark)){
					dao.deleteReportNumberItem(mContext, info.getNumber());
					new ReportNumberMarkDao().deleteReportNumberItem(mContext, info.getNumber());
				}else{
					// Keeps the mark, puts "0" in that slot and an empty report status, and
					// carries over number, time, state and check flags.
					dao.addItem(mContext, info.getNumber(), info.getReportTime(), info.getNumberState(), bjmark, "0", info.getIschecked(), info.getCheckAlready(), "");
					// Clears the report status in the mark table too, so both stores hold the same
					// status.
					new ReportNumberMarkDao().UpdataReportStatus(mContext, info.getNumber(), "");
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
		
		// The date set here is overwritten below, so the yyyy-mm-dd form is what the row shows.
		String update = dao.getReportTime();
		if(update!=null&&!update.equals(""))
			holder.date.setText(DateUtil.CutFormatDate(update,"mm-dd"));
		else
			holder.date.setText(DateUtil.CutFormatDate(dao.getReportTime(),"mm-dd"));
		
		holder.type.setText(dao.getBdmark());
		holder.state.setText(dao.getNumberState());
		holder.number.setTextColor(mContext.getResources().getColor(R.color.jb_bold_black_textcolor));
		holder.state.setTextColor(mContext.getResources().getColor(R.color.jb_dealed_gray));
		
		// These last three calls decide the shown text; the type row shows the report status, not
		// the mark that was set above.
		holder.number.setText(dao.getNumber());
		holder.date.setText(DateUtil.CutFormatDate(dao.getReportTime(),"yyyy-mm-dd"));
		holder.type.setText("骚扰类型："+dao.getReport_status());
				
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
