/*
 * Shows a help screen with a fixed scroll layout. start launches it with a slide-left animation,
 * onCreate sets the content from a binding, and initViews sets the title.
 */
package cn.jb321.android.jbzs.main.about.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.BaseScrollBinding;
import cn.jb321.android.jbzs.component.BaseRxActivity;

public class ProblemActivity extends BaseRxActivity {
    private BaseScrollBinding binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProblemActivity.class));
        // overridePendingTransition must come right after startActivity so the animation applies
        // to this launch.
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.about_problem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated binding is kept in a field as well as being handed to setContentBinding.
        setContentBinding(binding = inflate(R.layout.base_scroll_layout));

    }
}
