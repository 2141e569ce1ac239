/*
 * Activity that hosts one fragment, named by class in the launching intent, and fills the content
 * area with it. The whole extras bundle becomes the fragment's arguments. pageTitle sets the
 * title, pageTag tags the fragment, and a false actionbar_visibility hides the action bar.
 */
package com.ax.main.component;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.common.res.LayoutResources;

import com.ax.bu.components.activities.ActivityHelper;

public class SingleFragmentActivity extends BaseActivity {

    /**
     * Empty, so the toolbar looked up by setupToolbar is never installed as the support action
     * bar.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
    }

    @Override
    public void initViews() {
        Intent intent = getIntent();
        Bundle args = intent.getExtras();

        String title = intent.getStringExtra("pageTitle");
        String pageClassName = intent.getStringExtra("pageClassName");
        String tag = intent.getStringExtra("pageTag");

        setTitle(title);

        try {
            // If building the class as an androidx Fragment throws a RuntimeException, it is
            // retried as a framework Fragment through the framework manager.
            Fragment fragment = Fragment.instantiate(this, pageClassName, args);
            addFragment(fragment, tag);
        } catch (RuntimeException e1) {
            android.app.Fragment fragment = android.app.Fragment.instantiate(this, pageClassName, args);
            replaceFragment(fragment, tag);
        }

    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();

        Intent intent = getIntent();
        boolean actionBarVisibility = intent.getBooleanExtra("actionbar_visibility", true);
        if (!actionBarVisibility) {
            //Hide actionBar.
            getSupportActionBar().hide();
        }
    }

    public void replaceFragment(android.app.Fragment fragment, String tag) {
        android.app.FragmentManager fragmentManager = this.getFragmentManager();

        android.app.FragmentTransaction transaction =
                fragmentManager.beginTransaction();

        // commitAllowingStateLoss lets this replace go through even after state is saved, unlike
        // the commit in addFragment, which throws in that case.
        transaction.replace(android.R.id.content, fragment, tag)
                .commitAllowingStateLoss();
    }

    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses replace, so any fragment already in the content area is removed first.
        transaction.replace(android.R.id.content, fragment, tag);
        transaction.commit();
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activity_single_fragment);

        // Subclasses return false from isStatusBarEnabled to skip this status bar setup.
        if(isStatusBarEnabled()) {
            ActivityHelper.setupStatusBar(this, 1, false);
        }
    }
}
