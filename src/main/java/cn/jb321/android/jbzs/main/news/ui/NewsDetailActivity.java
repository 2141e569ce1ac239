/*
 * Shows one news item that arrives as a serialized "info" extra. A video item (style 5) gets a
 * player with a thumbnail, and any other style shows its url in a WebView. Below it sits a list of
 * recommended items fetched from the server. onCreate sets up the binding that every later step
 * uses; initViews reads the item, binds the header and media, configures the WebView and starts
 * the recommendation request. Tapping a recommendation opens a new instance of this same activity.
 * On pause every video player is released, and on destroy the WebView databases and cache
 * directories are deleted and the WebView is destroyed.
 */
package cn.jb321.android.jbzs.main.news.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.binding.AbstractVideoDetailBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.main.news.adapter2.NewsAdapter;
import cn.jb321.android.jbzs.main.news.entry.NewsDataModel;
import cn.jb321.android.jbzs.main.news.entry.NewsEntry;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsDetailActivity extends BaseRxActivity {

    /**
     * Wraps recommendList itself, so results show up by adding to that list and then notifying the
     * adapter.
     */
    private NewsAdapter recommendAdapter;
    private List<NewsDataModel> recommendList = new ArrayList<>();
    private NewsDataModel newsModel;
    private AbstractVideoDetailBinding binding;

    /**
     * Sends the current item's previousTypeId and id with a fixed recommendSize of 3. Results are
     * added to recommendList rather than replacing it.
     */
    private void loadRecommendations() {
        showLoading(true);
        JSONObject in = new JSONObject();
        try {
            in.put("previousTypeId", newsModel.previousTypeId);
            in.put("recommendSize", 3);
            in.put("informationId", newsModel.id);
        } catch (JSONException e) {
            // ignore
        }
        ApiService service = (ApiService) AppContextImp.getService("service_jx");
        // The request runs on a new thread, and its callbacks are delivered on the main thread so
        // they can touch views.
        service.informationRecommend(RequestBuilder.buildParams(in), "1")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsEntry>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure counts as "no recommendations". This hides the loading
                        // indicator and leaves the divider visible as the retry target.
                        showContentState(false);
                    }

                    @Override
                    public void onNext(NewsEntry entry) {
                        hideLoading();
                        boolean showContent = false;
                        // Only a non-null entry with a non-empty data list counts as content. A
                        // null entry, null data or an empty list all fall through to the false
                        // state.
                        if (entry != null && entry.data != null && entry.data.size() > 0) {
                            recommendList.addAll(entry.data);
                            recommendAdapter.notifyDataSetChanged();
                            showContent = true;
                        }
                        showContentState(showContent);
                    }
                });
    }

    /**
     * Expects a non-null releaseTime, because length() is called on it. A value longer than 16
     * characters keeps only its first 16, so a 19-character timestamp loses its last 3. The
     * shortened value is written back into newsModel before it is shown.
     */
    private void bindHeaderInfo() {
        String releaseTime = newsModel.releaseTime;
        if (releaseTime.length() > 16) {
            String substring = releaseTime.substring(0, 16);
            newsModel.releaseTime = substring;
        }
        binding.titleText.setText(newsModel.title);
        binding.dateText.setText(newsModel.releaseTime);
        // Builds the same text as NewsDataModel.getNewsSource, but through this activity's
        // resources.
        binding.sourceText.setText(getResources().getString(R.string.news_source) + newsModel.source);
    }

    /**
     * Style 5 shows the video container and hides the WebView; every other style does the reverse.
     * The overlay is hidden in both cases.
     */
    private void bindMedia() {
        if (newsModel.style == NewsDataModel.MODEL_FIVE) {
            binding.videoPlayer.setUp(newsModel.video, 0, "");
            binding.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Loads img1 as the player thumbnail, using the same default drawable both while it
            // loads and if it fails.
            DrawableTypeRequest<String> load = Glide.with(this)
                    .load(newsModel.img1);
            load.placeholder(R.drawable.ic_video_default);
            load.error(R.drawable.ic_video_default);
            load.crossFade();
            load.into(binding.videoPlayer.thumbImageView);
            binding.container.setVisibility(View.VISIBLE);
            binding.webView.setVisibility(View.GONE);
        } else {
            binding.container.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
        }
        binding.overlayView.setVisibility(View.GONE);
    }

    /**
     * Wide viewport together with overview mode fits the page to the screen width, and JavaScript,
     * DOM storage and database storage are switched on. The url is loaded even for video items,
     * whose WebView bindMedia has already hidden.
     */
    private void setupWebView() {
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setSupportZoom(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        binding.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        binding.webView.getSettings().setLoadWithOverviewMode(true);

        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据
        binding.webView.getSettings().setDomStorageEnabled(true); // 开启 DOM storage API 功能
        binding.webView.getSettings().setDatabaseEnabled(true);   //开启 database storage API 功能

        // This must be the same path that clearWebCache deletes as appCacheDir; if the two differ,
        // this cache outlives the activity.
        String cacheDirPath = getFilesDir().getAbsolutePath() + "/webcache";
        binding.webView.getSettings().setDatabasePath(cacheDirPath);
        binding.webView.getSettings().setAppCachePath(cacheDirPath);
        binding.webView.getSettings().setAppCacheEnabled(true);

        binding.webView.loadUrl(newsModel.url);
    }

    /**
     * The model goes in as a Serializable extra under the key "info", which is the key initViews
     * reads back. The new screen slides in from the right.
     */
    public static void start(Activity activity, NewsDataModel model) {
        Intent intent = new Intent(activity, NewsDetailActivity.class);
        intent.putExtra("info", model);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.no_anim);
    }

    /**
     * true shows emptyLayout and hides the divider; false does the reverse. The loading indicator
     * is hidden on every path, including the error path.
     */
    private void showContentState(boolean hasRecommendations) {
        hideLoading();
        if (hasRecommendations) {
            binding.emptyLayout.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.GONE);
        } else {
            binding.emptyLayout.setVisibility(View.GONE);
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.news_detail_title);

        // Returns null when the Intent has no "info" extra.
        newsModel = (NewsDataModel) getIntent().getSerializableExtra("info");
        // Without an item the method stops after the toast: nothing is bound and no request is
        // sent.
        if (newsModel == null) {
            ToastUtil.showShortToast(getResources().getString(R.string.error_forum_application_form));
            return;
        }

        bindMedia();
        bindHeaderInfo();
        setupWebView();

        // The adapter must exist before loadRecommendations runs, because onNext calls
        // notifyDataSetChanged on it.
        recommendAdapter = new NewsAdapter(this, recommendList);
        binding.listView.setAdapter(recommendAdapter);

        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Handle recommendation click.
                NewsDetailActivity.start(NewsDetailActivity.this, recommendList.get(position));
                overridePendingTransition(R.anim.in_from_right, R.anim.no_anim);
            }
        });

        // The divider doubles as a retry button: it hides itself and sends the recommendation
        // request again.
        binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.divider.setVisibility(View.GONE);
                loadRecommendations();
            }
        });

        loadRecommendations();

        MobclickAgent.onEvent(this, getString(R.string.detail_news));
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebCache() {
        //清理Webview缓存数据库
        try {
            // Any exception from deleting these two databases is swallowed so that the directory
            // cleanup below still runs.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
        }
        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        // Two directories are removed: filesDir/webcache, which setupWebView configured, and
        // cacheDir/webviewCache.
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteRecursively(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteRecursively(appCacheDir);
        }
    }

    /**
     * Deletes depth-first, removing a directory's contents before the directory itself, because
     * File.delete does not remove a non-empty directory. For dir holding a.txt and sub/b.txt, the
     * order is a.txt, b.txt, sub, then dir.
     */
    public void deleteRecursively(File file) {
        if (file.exists())//判断文件是否存在
        {
            if (file.isFile())//判断是否是文件
            {
                file.delete();//删除文件
            } else if (file.isDirectory())//否则如果它是一个目录
            {
                File[] files = file.listFiles();//声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++)//遍历目录下所有的文件
                {
                    deleteRecursively(files[i]);//把每个文件用这个方法进行迭代
                }
            }
            // For a directory this runs after its contents are gone. For a plain file it repeats
            // the delete on a path that is already removed.
            file.delete();
        }
    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // binding must be assigned here, since initViews and onDestroy both use it.
        binding = (AbstractVideoDetailBinding) inflate(R.layout.abstract_video_detail);
        setContentBinding(binding);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared first; then the WebView's child views are removed before the
        // WebView itself is destroyed.
        clearWebCache();
        binding.webView.removeAllViews();
        binding.webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player whenever the activity leaves the foreground, so playback
        // does not continue behind another screen.
        JZVideoPlayer.releaseAllVideos();
    }
}
