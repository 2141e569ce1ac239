/*
 * Lists suspicious numbers taken from MarkNumberModel, sorted newest first, and opens a MarkDialog
 * when a row is tapped. getData runs from onCreate, from onResume and on the
 * "marknumber_initialed" and "marknumber_getted" broadcasts: it shows a loading animation while
 * the model is not initialised, and after that it shows either the list or the empty view. The
 * adapter reads the activity's list field directly, so whatever getData assigns to that field is
 * what the rows show. onStart removes a row whose index was saved in DataPreferences once that
 * number is found in contacts, and then broadcasts "flushlist" so the list redraws.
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
import cn.jb321.android.jbzs.view.MarkDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * 可疑号码提示标记/标记结果查询 Activity
 */
public class MarkNumberActivity extends BaseFragmentActivity implements
		AdapterView.OnItemClickListener, MarkDialog.MarkListener, UpdateListener {
	private MarkNumberModel model;
	private ListView markmosList;
	private UnknownNumAdapter mAdapter;
	private TextView mEmpty;
	/**
	 * Shared by the activity and UnknownNumAdapter. getData replaces it, and the adapter's
	 * removeItem methods change it in place.
	 */
	List<NumberMarkItem> list;
	private Context mContext;
	private MarkDialog builder;
	private UpdateUiReceiver receiver;
	private ImageView loadingiv;
	private ImageView loadingicon;
	/**
	 * Taken from loadingiv's background. getData starts it while loading and stops it once the
	 * model is ready.
	 */
	private AnimationDrawable animationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.marknumber);
		setActivityTitle(getResources()
				.getString(R.string.report_number));
		// The click handler uses mContext, which is assigned a few lines below, and onCreate
		// finishes before any click can happen.
		registMyReportState(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ReportState.class);
				intent.putExtra("report_flag", 0);
				startActivity(intent);
				overridePendingTransition(R.anim.down_in_translation_animation,R.anim.up_out_translation_animation );
			}
		});

		mContext = this;
		mEmpty = (TextView) findViewById(android.R.id.empty);
		markmosList = (ListView) findViewById(R.id.marknumberlist);
		loadingiv = (ImageView) findViewById(R.id.loading_ivmmk);
		loadingicon = (ImageView) findViewById(R.id.loading_iconmk);
		// The cast needs the loading view's background to be an AnimationDrawable; any other
		// drawable throws ClassCastException here.
		animationDrawable = (AnimationDrawable) loadingiv.getBackground();
		markmosList.setOnItemClickListener(this);
		// 注册更新UI的广播接收者
		receiver = new UpdateUiReceiver(this);
		IntentFilter filter = new IntentFilter();
		// All three actions are routed through UpdateUiReceiver to OnUpdate.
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
		// Reloads from the model so that changes made on other screens appear when the user
		// returns.
		getData();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	private class UnknownNumAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		/**
		 * The lists argument is not stored. The rows come from the outer list field.
		 */
		public UnknownNumAdapter(Context context, List<NumberMarkItem> lists) {
			inflater = LayoutInflater.from(context);
		}

		/**
		 * Sets both flags to 0 on the item object itself before and after it leaves the shared
		 * list, so any other holder of that object sees the change.
		 */
		public void removeItem(NumberMarkItem item) {
			item.setIscleaed(0);
			list.remove(item);
			item.setIsdelete(0);
			notifyDataSetChanged();
		}
		/**
		 * Removes by position. Throws IndexOutOfBoundsException if data_index is outside the list.
		 */
		public void removeItem(int data_index){
			list.remove(data_index);
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// This only ever shows the empty view; hiding it again is left to getData.
			if (list.size() == 0)
				mEmpty.setVisibility(View.VISIBLE);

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
			// Rows are recycled: a new row is inflated once and its views are cached in the tag,
			// and later calls reuse that cache.
			if (convertView == null) {
				holder = new ItemCach();
				convertView = inflater.inflate(R.layout.marknumber_item, null);
				holder.num = (TextView) convertView
						.findViewById(R.id.markitem_num);
				holder.date = (TextView) convertView
						.findViewById(R.id.markitem_date);
				holder.type = (TextView) convertView
						.findViewById(R.id.markitem_type);
				holder.gsd = (TextView) convertView.findViewById(R.id.markitem_gsd);
				holder.markitem_bdmark = (TextView) convertView.findViewById(R.id.markitem_bdmark);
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
				// Three display states: reported (flag 0) with a report mark shows a red "已举报" and
				// the mark; a report mark with any other flag shows a red "未举报"; otherwise the row
				// shows the type in grey with the mark hidden. Each branch sets text, colour and
				// visibility, because a recycled row keeps the previous item's state.
				if(markItem.getIsReportsuccess()==0&&!TextUtils.isEmpty(markItem.getBDMark())){//已举报过并且有报道标记  显示红色  已举报
					holder.type.setText("已举报");
					holder.markitem_bdmark.setText(markItem.getBDMark());
					holder.markitem_bdmark.setVisibility(View.VISIBLE);
					holder.type.setTextColor(getResources().getColor(R.color.text_color_fe0100));
				}else if(!TextUtils.isEmpty(markItem.getBDMark())){//有报道标记，未举报 显示 未举报 红色  报道标记
					holder.type.setText("未举报");
					holder.markitem_bdmark.setText(markItem.getBDMark());
					holder.markitem_bdmark.setVisibility(View.VISIBLE);
					holder.type.setTextColor(getResources().getColor(R.color.text_color_fe0100));
				}else {//普通状态
					holder.markitem_bdmark.setVisibility(View.GONE);
					holder.type.setText(markItem.getType());
					holder.type
					.setTextColor(getResources().getColor(R.color.text_color_888888));
				}
			}
			return convertView;
		}

		class ItemCach {
			TextView num;
			TextView date;
			TextView type;
			TextView gsd;
			TextView markitem_bdmark;
		}
	}

	/**
	 * 获取可疑号码资源
	 */
	private void getData() {
		// 判断号码标记模块是否已经初始化完毕
		model = MarkNumberModel.getInstance(mContext);
		// An uninitialised model shows the loading views and hides the empty view. The
		// "marknumber_initialed" broadcast calls this method again once the data is ready.
		if (!model.isinitial) {
			mEmpty.setVisibility(View.GONE);
			loadingicon.setVisibility(View.VISIBLE);
			loadingiv.setVisibility(View.VISIBLE);
			animationDrawable.start();
		} else {
			loadingiv.setVisibility(View.GONE);
			loadingicon.setVisibility(View.GONE);
			if(animationDrawable.isRunning()){
				animationDrawable.stop();
			}
			list = model.getStrangeUnMarkedNum();
			if (null != list && list.size() > 0) {
				listDataSort(list);
				markmosList.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.GONE);
				// The adapter is created only once. Later calls reattach it and notify it, and it
				// then reads the newly assigned list.
				if (mAdapter == null) {
					mAdapter = new UnknownNumAdapter(mContext, list);
				}
				markmosList.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}else{
				// When the list is null or empty, the model is released and the field is cleared.
				// The next getData call fetches it again through getInstance.
				model.destory();
				model=null;
				markmosList.setVisibility(View.GONE);
				mEmpty.setVisibility(View.VISIBLE);
			}
		}
	}

	private void listDataSort(List<NumberMarkItem> list) {
		if (null == list || list.size() <= 0)
			return;

		Collections.sort(list, new Comparator<NumberMarkItem>() {

			@Override
			public int compare(NumberMarkItem lhs, NumberMarkItem rhs) {
				String date_first = lhs.getDate();
				String date_two = rhs.getDate();
				Date first = DateUtil.stringToDate(date_first);
				Date two = DateUtil.stringToDate(date_two);
				if (first == null || two == null) {
					// Rows whose dates do not parse sort after rows whose dates do, and two
					// unparsed dates compare equal. For example, if lhs is null and rhs parses,
					// the result is 1, so lhs goes later.
					return first == null ? (two == null ? 0 : 1) : -1;
				}
				// Newest first: when lhs is earlier than rhs, two.compareTo(first) is positive, so
				// lhs is placed after rhs.
				return two.compareTo(first);// 如果第一个比后者早，返回正数
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View viewitem, int position,
			long id) {
		// Taken together, the branches open the dialog unless the item has flag 0 and a non-empty
		// report mark, in which case only a toast is shown.
		final NumberMarkItem item = mAdapter.getItem(position);
		if (item.getIsReportsuccess() != 0 ) {// 未举报成功，弹出举报对话框
			builder = new MarkDialog(mContext, item, this);
			builder.setCanceledOnTouchOutside(false);
			builder.show();
		} else {
			if(item.getIsReportsuccess() == 0 &&TextUtils.isEmpty(item.getBDMark())){// 没有报道标记，弹出举报对话框
				builder = new MarkDialog(mContext, item, this);
				builder.setCanceledOnTouchOutside(false);
				builder.show();
			}else if(item.getIsReportsuccess() == 0 &&!TextUtils.isEmpty(item.getBDMark())){
				Toast.makeText(mContext, "您已经举报过该记录了", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// 当从编辑联系人界面返回时，从数据列表中清除
		DataPreferences df = DataPreferences.getInstance(mContext);

		// All three checks must pass: a saved number, a saved row index other than -1, and that
		// number now in contacts. ADDLXR is cleared first, but the row removal and the index reset
		// happen only when the adapter exists.
		if (!"".equals(df.getADDLXR()) && df.getINDEXLXR() != -1
				&& PhoneUtils.isInContact(df.getADDLXR(), getApplicationContext())) {
			df.setADDLXR("");
			if (mAdapter != null) {
				mAdapter.removeItem(df.getINDEXLXR());
				df.setINDEXLXR(-1);
				// The "flushlist" broadcast comes back to this activity through its own receiver,
				// and OnUpdate then refreshes the adapter.
				Intent intent = new Intent();
				intent.setAction("flushlist");
				mContext.sendBroadcast(intent);// 发送广播  更新UI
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

	/**
	 * 判断是否在联系人电话簿中
	 * 
	 * */

	public boolean isInContact(Set<String> lxrset, String number) {
		// Suffix match: for example, "0012345" matches the entry "12345". A null set gives false.
		boolean result = false;
		if (lxrset != null) {
			for (String s : lxrset) {
				if (number.endsWith(s)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public void MarkOk(NumberMarkItem markItem) {
		// The dialog changes the item object that is also held in the list, so redrawing is enough
		// to show the new state.
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	@Override
	public void cancelMarkOk(NumberMarkItem cancelItem) {

	}

	@Override
	public void OnUpdate(Intent intent) {// 接收广播的方法
		// Both load actions rerun getData, and "flushlist" only redraws the current rows.
		String action = intent.getAction();
		if ("marknumber_initialed".equals(action)) {
			getData();
		} else if (action.equals("marknumber_getted")) {
			getData();
		} else if (action.equals("flushlist")) {
			if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}
	}
}
