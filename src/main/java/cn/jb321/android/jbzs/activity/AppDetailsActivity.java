/*
 * Shows the details of one app named by a pushed message and lets the user hand its download to a
 * service. onCreate builds the views, caches the launching intent and clears the push
 * notification. Each onResume reads the "msgid" extra and, if present, runs GetAppDetailsTask: a
 * loading stub shows, the request runs off the UI thread, and the result fills the text fields,
 * logo and screenshot pager, or closes the screen when null. setAppDetailsMsg stores downloadURL
 * and appName, which onClick later sends to UpdateNormalAppService before closing.
 */
package cn.jb321.android.jbzs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.http.MsgDetail;
import cn.jb321.android.jbzs.http.request.MsgDetailRequest;
import cn.jb321.android.jbzs.http.respone.MsgDetailRespone;
import cn.jb321.android.jbzs.service.MsgPushService;
import cn.jb321.android.jbzs.service.UpdateNormalAppService;
import cn.jb321.android.jbzs.util.LogUtil;
import cn.jb321.android.jbzs.view.CustomScrollView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class AppDetailsActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Starts empty and is read again from the intent on every onResume.
	 */
	private String msgID="";
	/**
	 * Assigned in initView; onResume dereferences it, so initView must run before the first
	 * resume, which onCreate guarantees.
	 */
	private Intent getMsgIDIntent;
	
	private TextView jb_app_details_name;//名称
	private TextView jb_app_details_size;//大小
	private TextView jb_app_details_functiondescr;//类别
	private TextView jb_app_details_promotion;//推广语
	private TextView jb_app_details_desc;//简介描述
	private ImageView jb_app_details_logo;//图标
	private TextView jb_app_details_ver_num;//版本号
	private ViewPager jb_app_details_viewpager;//图片滑块
	private CustomScrollView jb_app_detail_scrollview;
	private Button jb_app_download;
	/**
	 * Stays null until setAppDetailsMsg runs; onClick requires this and appName to be non-empty,
	 * so a click before the details arrive does nothing.
	 */
	private String downloadURL;//下载地址
	private String appName;//app名称
	private GetAppDetailsTask getAppDetailsTask;
	protected ImageLoader imageLoader ;
	private DisplayImageOptions options;
	
	private MsgDetailRequest msgDetailRequest ;//notic详情请求
	private MsgDetailRespone msgDetailRespone;//notic详情响应
	private MsgDetail msgDetail;
	private ViewStub vStub = null;
	/**
	 * True until the stub has been inflated once; a ViewStub can be inflated only one time, so
	 * later loads toggle visibility instead.
	 */
	private boolean isInflate = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_details);
		
		setActivityTitle(R.string.app_detail_title);
		initView();
		
		MsgPushService.clearPush(this);
	}

	
	@Override
	protected void onResume() {
		// Runs on every resume, so coming back to this screen fetches the details again; a null or
		// empty id skips the fetch entirely.
		msgID = getMsgIDIntent.getStringExtra("msgid");
		if(msgID!=null && !msgID.equals("")){
			getAppDetailsTask =  new GetAppDetailsTask(getApplicationContext());
			getAppDetailsTask.execute();
		}
		
		super.onResume();
	}


	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
	 * the background step also stores the request and response in the activity's fields.
	 */
	public class GetAppDetailsTask extends AsyncTask<String,Void,MsgDetailRespone>{
		private Context mContext;
		public GetAppDetailsTask(Context mContext){
			this.mContext = mContext;
		}
		
		@Override
		protected void onPreExecute() {
			// The first load inflates the stub; later loads make the already inflated stub visible
			// again.
			if(isInflate==true){
				vStub.inflate();
				isInflate=false;
			}else{
				vStub.setVisibility(View.VISIBLE);	
			}
			super.onPreExecute();
		}
		
		@Override
		protected MsgDetailRespone doInBackground(String... params) {
			msgDetail = new MsgDetail();
			// Built from msgID as it stands when the task runs, which is the value onResume just
			// read.
			msgDetailRequest = new MsgDetailRequest(mContext, msgID);
			msgDetailRespone = msgDetail.getResponeObject(mContext, msgDetailRequest);
			return msgDetailRespone;
		}
		
		@Override
		protected void onPostExecute(MsgDetailRespone result) {
			// A null response closes the activity, so a screen with empty fields is never shown.
			if(result == null){
				finish();
			}else{
				// Shows the details and hides the loading layout before filling the fields.
				jb_app_detail_scrollview.setVisibility(View.VISIBLE);
				vStub.setVisibility(View.GONE);
				setAppDetailsMsg(result);
				super.onPostExecute(result);
			}
		}
		
	}
	/**
	 * Copies the response into the views; the logo loads asynchronously through imageLoader, so
	 * the placeholder from options shows until it arrives. It also stores appName and downloadURL
	 * for onClick.
	 */
	public void setAppDetailsMsg(MsgDetailRespone result){
		//logo
		imageLoader.displayImage(result.getIcon(), jb_app_details_logo, options);
		//名称
		appName  = result.getAppname();
		jb_app_details_name.setText(appName);
		//大小
		jb_app_details_size.setText(result.getSize());
		//类别
		jb_app_details_functiondescr.setText(result.getFunctiondescr());
		//推广语
		jb_app_details_promotion.setText(result.getPromotion());
		//简介描述
		jb_app_details_desc.setText(result.getDescr());
		//版本号
		jb_app_details_ver_num.setText(result.getVersionname());
		
		//判断缩略图是否存在，存在就加载，否则不处理
		downloadURL = result.getDownloadurl();
		
		// Screenshots go into an array for the pager, e.g. three URLs give an array of length 3
		// and three pages. With a null or empty list the pager keeps the adapter it already had,
		// which on the first load is none.
		List<String> screenshort = result.getScreenshort();
		if(screenshort!=null&&screenshort.size()>0){
			
			String[] imagePaths = new String[screenshort.size()];
			
			for(int i=0;i<screenshort.size();i++){
				imagePaths[i] = screenshort.get(i);
			}
			
			
			jb_app_details_imagepager_adapter = new MyImagePagerAdapter(imagePaths);
			jb_app_details_viewpager.setAdapter(jb_app_details_imagepager_adapter);
		}
		
		
		
	}
	
	/**
	 * Replaced by a new adapter each time a response carries screenshots.
	 */
	private MyImagePagerAdapter jb_app_details_imagepager_adapter;
	/**
	 * One page per URL: instantiateItem inflates and adds a fresh page, destroyItem removes it,
	 * and the page view itself is the key object that isViewFromObject compares.
	 */
	public class MyImagePagerAdapter extends PagerAdapter {
		private String[] mImageurl = null;
		private LayoutInflater inflater;
		public MyImagePagerAdapter(String[] imageurl) {
			this.mImageurl = imageurl;
			inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mImageurl.length;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Not attached here (false), because the view is added to the container explicitly
			// below.
			View imageLayout = inflater.inflate(R.layout.app_detail_imagepaper_layout,container, false);
			ImageView app_detail_image_item_1 = (ImageView) imageLayout.findViewById(R.id.app_detail_image_item_1);
			if (mImageurl.length > 0) {
				imageLoader.displayImage(mImageurl[position],app_detail_image_item_1, options);
			}
			((ViewPager) container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is kept, and restoreState ignores whatever it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	private void initView() {
		// The app logo appears while loading, for an empty URL and on failure. Images are cached
		// on disk, decoded as RGB_565 (2 bytes per pixel) and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.at321_logo)
		.showImageForEmptyUri(R.drawable.at321_logo)
		.showImageOnFail(R.drawable.at321_logo)
		.resetViewBeforeLoading(true).cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300)).build();
		// Returns the shared loader; Universal Image Loader must be initialised with a
		// configuration before displayImage is called.
		imageLoader = ImageLoader.getInstance();
		
		jb_app_detail_scrollview = (CustomScrollView) findViewById(R.id.jb_app_detail_scrollview);
		jb_app_details_logo = (ImageView) findViewById(R.id.jb_app_details_logo);
		jb_app_details_name = (TextView) findViewById(R.id.jb_app_details_name);
		jb_app_details_size = (TextView) findViewById(R.id.jb_app_details_size);
		jb_app_details_functiondescr = (TextView) findViewById(R.id.jb_app_details_functiondescr);
		jb_app_details_promotion = (TextView) findViewById(R.id.jb_app_details_promotion);
		jb_app_details_desc = (TextView) findViewById(R.id.jb_app_details_desc);
		jb_app_details_ver_num = (TextView) findViewById(R.id.jb_app_details_ver_num);
		
		jb_app_details_viewpager = (ViewPager) findViewById(R.id.jb_app_details_viewpager);
		jb_app_download = (Button) findViewById(R.id.jb_app_download);
		jb_app_download.setOnClickListener(this);
		
		// Inflated by GetAppDetailsTask on the first load.
		vStub = (ViewStub) findViewById(R.id.stub_load);
		
		getMsgIDIntent = getIntent();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jb_app_download:
			LogUtil.DZDY("点击下载！"+downloadURL);
			Intent resultIntent = new Intent(AppDetailsActivity.this,UpdateNormalAppService.class);
			resultIntent.setAction("jb321.update.application.sd");
			// Both values are needed; otherwise the click does nothing and the activity stays
			// open. The file name appends ".apk", e.g. "Foo" becomes "Foo.apk".
			if(!TextUtils.isEmpty(downloadURL)&&!TextUtils.isEmpty(appName)){
				resultIntent.putExtra("newapp_url", downloadURL);
				resultIntent.putExtra("title", appName);
				resultIntent.putExtra("name", appName+".apk");
				resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startService(resultIntent);
				// Closes the screen once the download request is passed to the service.
				finish();
			}
			break;

		default:
			break;
		}
		
	}

	
}
