/*
 * Operation-guide screen. start opens it with a slide-left transition. onCreate inflates the guide
 * layout into a SimpleBinding and sets it as content, and initViews sets the title.
 */
package cn.jb321.android.jbzs.main.website.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.SimpleBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;

public class WebsiteOperateStepActivity extends BaseRxActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, WebsiteOperateStepActivity.class);
        activity.startActivity(intent);
        // Has to follow startActivity so the push-left animations apply to this launch.
        activity.overridePendingTransition(R.anim.activity_anim_push_left_in, R.anim.activity_anim_push_left_out);
    }

    private SimpleBinding binding;

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.operation_guide);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated result is cast to SimpleBinding, so the layout must produce that binding
        // type.
        binding = (SimpleBinding) inflate(R.layout.activity_website_operation_step);
        setContentBinding(binding);
    }
}
