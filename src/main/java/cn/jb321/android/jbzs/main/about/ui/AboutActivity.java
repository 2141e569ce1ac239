/*
 * Shows the about screen and sends taps on its items to other screens. onCreate inflates the
 * layout and keeps the binding, and initView uses that binding to register this activity as the
 * click listener of each item. onClick switches on the tapped view's id. For seven of its eight
 * cases it records a MobclickAgent event, and in every case it starts the matching activity.
 */
package cn.jb321.android.jbzs.main.about.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.component.BaseRxActivity;
import cn.jb321.android.jbzs.databinding.AboutBinding;
import cn.jb321.android.jbzs.main.report.ui.ReportAppRecordActivity;
import cn.jb321.android.jbzs.main.report.ui.ReportRecordActivity;

import com.umeng.analytics.MobclickAgent;

/**
 *关于界面
 */

public class AboutActivity extends BaseRxActivity implements View.OnClickListener {
    private AboutBinding binding;

    /**
     * The caller must be an Activity, because overridePendingTransition is an Activity method. The
     * two numbers are animation resource ids for the transition.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(2130771992, 2130771991);
    }

    @Override
    public void initView() {
        // Reads the binding assigned in onCreate. If this ran before that assignment, each
        // setOnClickListener call below would dereference null.
        super.initView();
        setTitle(2131558520);
        binding.versionItem.setOnClickListener(this);
        binding.feedbackItem.setOnClickListener(this);
        binding.protocolItem.setOnClickListener(this);
        binding.editPhoneItem.setOnClickListener(this);
        binding.problemItem.setOnClickListener(this);
        binding.reportRecordItem.setOnClickListener(this);
        binding.reportAppItem.setOnClickListener(this);
        binding.procedureItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A view id that matches no case falls through the switch, and nothing happens.
        switch (v.getId()) {
            case R.id.login_user_manual: {
                MobclickAgent.onEvent(this, getString(2131558438));
                ProcedureActivity.start(this);
            }
            break;
            case R.id.login_edit_phone: {
                MobclickAgent.onEvent(this, getString(2131558440));
                EditPhoneActivity.start(this , 1);
            }
            break;
            case R.id.login_sign_report: {
                MobclickAgent.onEvent(this, getString(2131558443));
                ReportRecordActivity.start(this);
            }
            break;
            case R.id.login_sign_app_report: {
                MobclickAgent.onEvent(this, getString(2131558442));
                ReportAppRecordActivity.start(this);
            }
            break;
            case R.id.login_sign_problem: {
                MobclickAgent.onEvent(this, getString(2131558441));
                ProblemActivity.start(this);
            }
            break;
            case R.id.login_sign_open: {
                // This is the only case that starts an activity without recording an analytics
                // event first.
                ProtocolActivity.start(this);
            }
            break;
            case R.id.login_sign_feedback: {
                MobclickAgent.onEvent(this, getString(2131558434));
                FeedbackActivity.start(this);
            }
            break;
            case R.id.login_sign_version: {
               MobclickAgent.onEvent(this, getString(2131558448));
                VersionActivity.start(this);
                }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the binding before initBinding runs, so every later use of binding in this class
        // sees it.
        binding = (AboutBinding) bindContentView(2131427355);
        initBinding(binding);
    }
}
