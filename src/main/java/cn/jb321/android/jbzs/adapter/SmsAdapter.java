/*
 * Shows a caller-supplied list of SmsInfo as rows with a check mark each. The adapter keeps the
 * caller's list reference and has no methods that change it, so the caller edits the list and must
 * notify the adapter itself. Each row shows the sender number, the date and the message text. The
 * state view is hidden and the CheckedTextView is shown once, when the row is inflated.
 */
package cn.jb321.android.jbzs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.db.domain.SmsInfo;
import cn.jb321.android.jbzs.util.DateUtil;

import java.util.List;

public class SmsAdapter extends BaseAdapter {

	private List<SmsInfo> mList;
	private Context mcontex;
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so later changes the caller makes are what getCount and
	 * getView see.
	 */
	public SmsAdapter(Context contex, List<SmsInfo> list) {
		mList = list;
		mcontex = contex;
		inflater = (LayoutInflater) mcontex
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public SmsInfo getItem(int i) {

		return mList.get(i);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.list_sms_item_layout,
					parent, false);
			holder.sendNumber = (TextView) convertView
					.findViewById(R.id.number);
			holder.sendDate = (TextView) convertView.findViewById(R.id.date);
			holder.sendContent = (TextView) convertView.findViewById(R.id.detail);
			holder.cb = (CheckedTextView) convertView.findViewById(R.id.sms_check);
			holder.state =(TextView) convertView.findViewById(R.id.state);
			// These visibilities are set only at inflation; nothing in getView changes them, so
			// recycled rows keep them.
			holder.state.setVisibility(View.GONE);
			holder.cb.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		SmsInfo dao = mList.get(position);
		// Values other than 0 and 1 leave the check mark as the recycled view last had it.
		if(dao.getcheckstate() ==0)
			holder.cb.setChecked(false);
		else if(dao.getcheckstate() ==1 )
			holder.cb.setChecked(true);
		
		holder.sendNumber.setText(dao.getNumber());
		holder.sendDate.setText(DateUtil.CutFormatDate(dao.getDate(),"yyyy-mm-dd"));
		holder.sendContent.setText(dao.getContent());
		
		return convertView;
	}

	private long getlongtime(String time) {
		long longTime = 0;
		if (time != null && !"".equals(time)) {
			if (time.contains(" ")) {
				time = time.replaceAll(" ", "");
			}
			if (time.contains("-")) {
				time = time.replaceAll("-", "");
			}
			if (time.contains(":")) {
				time = time.replaceAll(":", "");
			}
			longTime = Long.parseLong(time);
		}
		return longTime;
	}

	/**
	 * Holds a row's child views so that they are looked up once per inflated row.
	 */
	class Holder {
		/**
		 * 发送人号码
		 */
		TextView sendNumber;
		/**
		 * 发送时间
		 */
		TextView sendDate;
		TextView sendContent;
		/**
		 * 复选框
		 */
		CheckedTextView cb;
		/**
		 * 状态：待处理\已处理
		 */
		TextView state;
	}

}
