/*
 * Lists unknown numbers that can be reported as harassment. The numbers come from the
 * MarkNumberModel singleton, are sorted newest first, and are shown through an inner adapter that
 * reads the activity's list field. getData runs on create, on every resume, and whenever the
 * UpdateUiReceiver delivers "marknumber_initialed" or "marknumber_getted". Until the model is
 * initialised, a loading animation shows instead of the list. Tapping a row opens SaoRaoMarkDialog
 * unless the row is already reported, and the MarkOk callback redraws the list. onStart drops a
 * row whose number has since been added to contacts and broadcasts "flushlist" so the list
 * redraws. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.receiver.UpdateListener;
import cn.jb321.android.jbzs.receiver.UpdateUiReceiver;
import cn.jb321.android.jbzs.util.DateUtil;
import cn.jb321.android.jbzs.util.PhoneUtils;
import cn.jb321.android.jbzs.view.SaoRaoMarkDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 骚扰号码举报列表
 */
public class SaoRaoActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, SaoRaoMarkDialog.MarkListener, UpdateListener {


	/**
	 * Shared with UnknownNumAdapter, which reads this field directly. Reassigning it in getData is
	 * therefore enough for the reused adapter to show the new data.
	 */
	List<NumberMarkItem> list;
	private UpdateUiReceiver receiver;
	private ListView markmosList;
	private UnknownNumAdapter mAdapter;
	private MarkNumberModel model;
	private Context mContext;
	private TextView mEmpty;
	private SaoRaoMarkDialog builder;
	private ImageView loadingiv;
	private AnimationDrawable animationDrawable;
	private ImageView loadingicon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marknumber);
		setActivityTitle(getResources().getString(R.string.report_saorao_number));
		registMyReport(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mContext, MyReportActivity.class);
				mIntent.putExtra("report_flag", 1);
				startActivity(mIntent);
				overridePendingTransition(R.anim.down_in_translation_animation, R.anim.up_out_translation_animation);
			}
		});
		mContext = this;

		mEmpty = (TextView)findViewById(R.id.saorao_empty);
		markmosList = (ListView) findViewById(R.id.marknumberlist);

		loadingiv=(ImageView) findViewById(R.id.loading_ivmmk);
		loadingicon=(ImageView) findViewById(R.id.loading_iconmk);

		// The cast requires the loading image's background in the layout to be an animation
		// drawable.
		animationDrawable = (AnimationDrawable) loadingiv.getBackground();
		markmosList.setOnItemClickListener(this);

		receiver = new UpdateUiReceiver(this);
		IntentFilter filter = new IntentFilter();
		// These three actions are passed to OnUpdate through UpdateUiReceiver.
		filter.addAction("marknumber_initialed");
		filter.addAction("flushlist");
		filter.addAction("marknumber_getted");
		// 只收本应用发的广播（目标 SDK 34 起须注明）
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		getData();
		registerBackBtn();
	}


	
	@Override
	protected void onResume() {
		// Reloads on every resume, so marks made elsewhere show when the user returns.
		getData();
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View viewitem, int i,long l) {
		NumberMarkItem item = mAdapter.getItem(i);
		
		// A dialog opens unless the success flag is 0 and a report status is already set. That one
		// case only shows a toast.
		if(item.getSrisReportsuccess()!=0){
			builder = new SaoRaoMarkDialog(mContext, item, this);
			builder.setCanceledOnTouchOutside(false);
			builder.show();
		}else if(item.getSrisReportsuccess()==0&&TextUtils.isEmpty(item.getReport_status())){
			builder = new SaoRaoMarkDialog(mContext, item, this);
			builder.setCanceledOnTouchOutside(false);
			builder.show();
		}else if(item.getSrisReportsuccess()==0&&!TextUtils.isEmpty(item.getReport_status())){
			Toast.makeText(mContext, "您已经举报过该记录了", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		DataPreferences df=DataPreferences.getInstance(mContext);

		// DataPreferences holds a number being added to contacts and the row index it came from
		// (-1 when none). Once that number is found in contacts, the stored number is cleared
		// first. The row is removed and the index reset only when an adapter exists. The
		// "flushlist" broadcast then comes back to this activity's OnUpdate.
		if(!"".equals(df.getADDLXR())&&df.getINDEXLXR()!=-1&&PhoneUtils.isInContact(df.getADDLXR(), this.getApplicationContext())){
			//移除
			df.setADDLXR("");
			if(mAdapter!=null){
				mAdapter.removeItem(df.getINDEXLXR());
				df.setINDEXLXR(-1);
				Intent mIntent = new Intent();
				mIntent.setAction("flushlist");
				mContext.sendBroadcast(mIntent);
			}
		}
	}



	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();

	}

	private void getData() {

		// While the model is not initialised, only the loading animation shows. The later
		// "marknumber_initialed" broadcast calls this method again to fill the list.
		model = MarkNumberModel.getInstance(mContext);
		if(!model.isinitial){
			mEmpty.setVisibility(View.GONE);
			loadingicon.setVisibility(View.VISIBLE);
			loadingiv.setVisibility(View.VISIBLE);
			animationDrawable.start();
		}else{

			loadingiv.setVisibility(View.GONE);
				loadingicon.setVisibility(View.GONE);
				if (animationDrawable.isRunning()) {
					animationDrawable.stop();
				}
				
			list = model.getAllStrangeUnMarkedNum();
			if(list != null && list.size() > 0){
				listDataSort(list);
				markmosList.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.GONE);
				// The adapter is created once and reused, because it reads the list field rather
				// than holding its own copy.
				if (mAdapter == null) {
					mAdapter = new UnknownNumAdapter(this, list);
				} 

				markmosList.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}else{
				// An empty result destroys the model and clears the reference. The next getData
				// fetches the instance again.
				model.destory();
				model =null;
				markmosList.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}  
		}
	}

	/**
	 * list 列表数据按时间排序
	 * @param list
	 */
	private void listDataSort(List<NumberMarkItem> list) {
		if (list != null && list.size() > 0) {
			// Newest date first. Dates that do not parse sort after all parsed dates.
			Collections.sort(list, new Comparator<NumberMarkItem>() {

				@Override
				public int compare(NumberMarkItem lhs, NumberMarkItem rhs) {
					String time1 = lhs.getDate();
					String time2 = rhs.getDate();
					Date date1 = DateUtil.stringToDate(time1);
					Date date2 = DateUtil.stringToDate(time2);
					if(date1 == null || date2 == null){
						// For example, lhs unparsed and rhs parsed returns 1, so lhs moves after
						// rhs. Both unparsed returns 0 and keeps their order.
						return date1 == null ? (date2 == null ? 0 : 1) : -1;
					}
					return date2.compareTo(date1);

				}

			});

		}
	}
	/**
	 * Renders the activity's list field, one recycled row per number, and caches the row views in
	 * ItemCach.
	 */
	private class UnknownNumAdapter extends BaseAdapter {
		private LayoutInflater inflater;


		public UnknownNumAdapter(Context context, List<NumberMarkItem> lists) {

			inflater = LayoutInflater.from(context);
		}



		/*
		 * 将某个Item删除,删除后，重新绘制listview
		 */
		public void removeItem(NumberMarkItem item) {
			item.setIscleaed(0);
			list.remove(item);
			item.setIsdelete(0);
			notifyDataSetChanged();
		}
		/*
		 * 将某个Item删除,删除后，重新绘制listview
		 */
		public void removeItem(int index) {


			list.remove(index);

			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			// Also shows the empty-state text as a side effect whenever the list has been emptied.
			if (list.size() == 0) {
				mEmpty.setVisibility(View.VISIBLE);
			}
			return list.size();
		}

		@Override
		public NumberMarkItem getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ItemCach holder;
			if (convertView == null) {
				holder = new ItemCach();
				convertView = inflater.inflate(R.layout.marknumber_item, null);
				holder.num = (TextView) convertView
						.findViewById(R.id.markitem_num);
				holder.date = (TextView) convertView
						.findViewById(R.id.markitem_date);
				holder.type = (TextView) convertView
						.findViewById(R.id.markitem_type);
				holder.gsd = (TextView) convertView
						.findViewById(R.id.markitem_gsd);
				holder.markitem_bdmark = (TextView) convertView
						.findViewById(R.id.markitem_bdmark);

				convertView.setTag(holder);
			} else {
				holder = (ItemCach) convertView.getTag();
			}
			NumberMarkItem markItem = list.get(position);
			if (markItem != null) {
				holder.num.setText(markItem.getNumber());
				holder.date.setText(markItem.getDate());
				holder.type.setText(markItem.getType());
				holder.gsd.setText(markItem.getGsd());
				String category = "";
				// A status containing ":" shows only the part after the first colon, so "A:B"
				// gives category "B". A status without a colon is shown whole.
				if(markItem.getReport_status()!=null&&markItem.getReport_status().contains(":")){
					String[] splits = markItem.getReport_status().split(":");
					category += splits[1];

				}else if(markItem.getReport_status()!=null){
					category += markItem.getReport_status();
				}
				// A success flag of 0 together with a category marks the row as reported. Any
				// other non-empty status marks it as not reported. Both cases show the category in
				// red. With no status, the plain type is shown in grey.
				if(markItem.getSrisReportsuccess()==0&&!TextUtils.isEmpty(category)){
					holder.type.setText("已举报");
					holder.markitem_bdmark.setText(category);//标记类型
					holder.markitem_bdmark.setVisibility(View.VISIBLE);
					holder.type.setTextColor(getResources().getColor(R.color.text_color_fe0100));
				}else if(!TextUtils.isEmpty(markItem.getReport_status())){
					holder.type.setText("未举报");
					holder.markitem_bdmark.setText(category);//标记类型
					holder.markitem_bdmark.setVisibility(View.VISIBLE);
					holder.type.setTextColor(getResources().getColor(R.color.text_color_fe0100));
				}else{
					holder.markitem_bdmark.setVisibility(View.GONE);
					holder.type.setText(markItem.getType());
					holder.type.setTextColor(getResources().getColor(R.color.text_color_888888));
				}
			}

			return convertView;
		}

		class ItemCach {
			TextView num, date,type, gsd,markitem_bdmark;

		}
	}

	public boolean isInContact(Set<String> lxrset, String number) {
		boolean ismark = false;
		if (lxrset != null) {
			Iterator<String> it = lxrset.iterator();
			while (it.hasNext()) {
				String temp = it.next();
				// Matches by suffix, so a stored "13800000000" matches "+8613800000000". A null
				// set gives false.
				if (number.endsWith(temp)) {
					ismark = true;
					break;
				}
			}
		}

		return ismark;
	}

	@Override
	public void MarkOk(NumberMarkItem markItem) {
		if(mAdapter!=null){
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void cancelMarkOk(NumberMarkItem cancelItem) {
		

	}

	@Override
	public void OnUpdate(Intent intent) {
		String action = intent.getAction();
		// The two load actions rebuild the list from the model. "flushlist" only redraws the rows
		// already held.
		if("marknumber_initialed".equals(action)){
			getData();

		}else if(action.equals("marknumber_getted")){
			getData();
		}else if(action.equals("flushlist")){
			if(mAdapter!=null){
				mAdapter.notifyDataSetChanged();
			}
		}
		
	}

	

}
