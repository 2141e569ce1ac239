/*
 * Shows the installed version and lets the user ask for an update check. initViews writes a label
 * plus "V" and the version name into the first text. It also makes a tap on the second text call
 * UpdateChecker. Both steps use the binding assigned in onCreate.
 */
package cn.jb321.android.jbzs.main.about.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.ImageTextBinding;
import cn.jb321.android.jbzs.update.UpdateChecker;
import cn.jb321.android.jbzs.component.BaseRxActivity;

import app.util.AppInfoUtils;

public class VersionActivity extends BaseRxActivity {
    private ImageTextBinding binding;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VersionActivity.class));
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(R.string.about_version);
        // If the version name is "1.2.0", the text becomes the label followed by "V1.2.0", with no
        // space added between them.
        binding.firstText.setText(getResources().getString(R.string.fragment_about_my_version) + "V" + AppInfoUtils.getVersionName(this));
        // Each tap starts a new update check, because nothing here disables the text while a check
        // runs.
        binding.secondText.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Passes this activity and the flag true to checkForUpdate.
                UpdateChecker.checkForUpdate(VersionActivity.this, true);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews dereferences binding, so it must be assigned here before initViews runs, or
        // the texts throw NullPointerException.
        setContentBinding(binding = inflate(R.layout.base_image_text_layout));

    }
}
