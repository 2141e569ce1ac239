package cn.jb321.android.jbzs.main.about.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.AbstractMultiLinearBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import com.ax.main.component.WebViewActivity;
import cn.jb321.android.jbzs.main.report.ui.ReportAppRecordActivity;
import cn.jb321.android.jbzs.main.report.ui.ReportRecordActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Lists the About entries. Each tap records an analytics event, then opens the matching screen.
 */
public class AboutFragment extends Fragment implements View.OnClickListener {
    private BaseRxActivity activity;
    private AbstractMultiLinearBinding binding;

    private void initTitle() {
        // The host must be a BaseRxActivity, or this cast throws ClassCastException. onClick uses
        // this field, so it must be set before any click arrives.
        activity = (BaseRxActivity) getActivity();
        activity.setTitle(R.string.fragment_about);
    }

    /**
     * All eight rows share this fragment as their listener, so onClick tells them apart by view
     * id.
     */
    private void bindClickListeners() {
        binding.fourthLayout.setOnClickListener(this);
        binding.eighthLayout.setOnClickListener(this);
        binding.firstLayout.setOnClickListener(this);
        binding.fifthLayout.setOnClickListener(this);
        binding.secondLayout.setOnClickListener(this);
        binding.thirdLayout.setOnClickListener(this);
        binding.seventhLayout.setOnClickListener(this);
        binding.sixthLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id with no case below is ignored.
        switch (v.getId()) {
            case R.id.first_layout:
                //反馈
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_feedback));
                FeedbackActivity.start(activity);
                break;
            case R.id.second_layout:
                //个人账户
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_account));
                EditPhoneActivity.start2(activity, 1);
                break;
            case R.id.third_layout:
                //上报流程
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_procedure));
                ProcedureActivity.start(activity);
                break;
            case R.id.fourth_layout:
                //常见问题
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_problem));
                ProblemActivity.start(activity);
                break;
            case R.id.fifth_layout:
                //app上报记录
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_report_app_record));
                ReportAppRecordActivity.start(activity);
                break;
            case R.id.sixth_layout:
                //恶意Url上报记录
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_report_url_record));
                ReportRecordActivity.start(activity);
                break;
            // This is the only entry that records no analytics event before opening.
            case R.id.seventh_layout:
                WebViewActivity.start(activity, getString(R.string.fragment_about_virus), "http://resource.app.example/index/index.html");
                break;
            case R.id.eighth_layout:
                //版本
                MobclickAgent.onEvent(activity, getString(R.string.umeng_event_about_version));
                VersionActivity.start(activity);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root is added to the container by the
        // fragment machinery.
        binding = DataBindingUtil.inflate(inflater, R.layout.multi_linear_layout, container, false);
        // This runs before the listeners are bound so the activity field is set before any click
        // can reach onClick.
        initTitle();
        bindClickListeners();
        return binding.getRoot();
    }
}
