/*
 * Builds a centred dialog for reporting one app. It shows the app's icon, name, size and version,
 * a two-column category grid, up to three tabs that each load their own items into a three-column
 * grid, and a text input. The user's choices are stored in categoryCode, selectedCode and
 * inputText. The submit button stores the trimmed input and then calls OnSubmitListener.onSubmit,
 * whose handler can read the values back through the getters. A guide header appears or stays
 * hidden according to a flag stored through SpUtil.
 */
package cn.jb321.android.jbzs.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.binding.ListPageBinding;
import cn.jb321.android.jbzs.main.adapter.ReportSubTypeAdapter;
import cn.jb321.android.jbzs.main.adapter.ReportTypeAdapter;
import cn.jb321.android.jbzs.main.app.entry.ReportAppInfo;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报对话框
 */

public class ReportDialog extends Dialog {

    private ListPageBinding binding;

    private Context context;

    private OnSubmitListener listener;

    private ReportSubTypeAdapter categoryAdapter;

    private ReportTypeAdapter typeAdapter;

    private List<TextView> tabViews;

    //举报类型
    private int categoryCode = -1;
    //举报信息
    private String inputText = "";
    //其他项目
    private int selectedCode = -1;

    public ReportDialog(Context context, ReportAppInfo info, List<ReportTypeEntry.Type> categoryTypes, final List<ReportTypeEntry.Type> tabTypes) {
        super(context, R.style.menu_dialog);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_page, null, false);
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog width is 86% of the screen width; for example, 0.86 × 1080 px gives 928.8,
        // which the int cast truncates to 928.
        layoutParams.width = (int) (0.86 * width);
        window.setAttributes(layoutParams);

        binding.backIcon.setImageDrawable(info.pic);
        binding.titleView.setText(info.name);
        binding.subtitleView.setText(info.size);
        binding.summaryView.setText(info.version);

        binding.secondList.setLayoutManager(new GridLayoutManager(context, 2));
        binding.secondList.setItemAnimator(new DefaultItemAnimator());
        binding.secondList.setHasFixedSize(true);
        categoryAdapter = new ReportSubTypeAdapter(this.context, categoryTypes);
        binding.secondList.setAdapter(categoryAdapter);
        categoryAdapter.setOnTypeSelectedListener(new ReportSubTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int index, ReportTypeEntry.Type type) {
                categoryCode = type.reportCode;
            }
        });

        // The order of this list matches the indices of tabTypes and the index passed to
        // selectTab, so the view at position i belongs to tabTypes.get(i).
        tabViews = new ArrayList<>();
        tabViews.add(binding.timeView);
        tabViews.add(binding.countView);
        tabViews.add(binding.statusView);
        // Each of the three tab views is shown only when tabTypes has an entry at its index; with
        // two entries, for example, statusView is hidden and only tabs 0 and 1 can be tapped.
        if (!tabTypes.isEmpty()) {
            binding.timeView.setText(tabTypes.get(0).title);
            binding.timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCode = tabTypes.get(0).reportCode;
                    selectTab(0);
                    // typeAdapter is assigned later in this constructor, but these click handlers
                    // can only run after the dialog is built, so it is set by the time they use
                    // it.
                    typeAdapter.setTypes(tabTypes.get(0).list);
                }
            });
        } else {
            binding.timeView.setVisibility(View.GONE);
        }

        if (tabTypes.size() > 1) {
            binding.countView.setText(tabTypes.get(1).title);
            binding.countView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCode = tabTypes.get(1).reportCode;
                    selectTab(1);
                    typeAdapter.setTypes(tabTypes.get(1).list);
                }
            });
        } else {
            binding.countView.setVisibility(View.GONE);
        }

        if (tabTypes.size() > 2) {
            binding.statusView.setText(tabTypes.get(2).title);
            binding.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedCode = tabTypes.get(2).reportCode;
                    selectTab(2);
                    typeAdapter.setTypes(tabTypes.get(2).list);
                }
            });
        } else {
            binding.statusView.setVisibility(View.GONE);
        }

        binding.firstList.setLayoutManager(new GridLayoutManager(context, 3));
        binding.firstList.setItemAnimator(new DefaultItemAnimator());
        binding.firstList.setHasFixedSize(true);
        // The item grid starts empty and stays that way until a tab tap passes that tab's list to
        // setTypes.
        typeAdapter = new ReportTypeAdapter(this.context, new ArrayList<ReportTypeEntry.Type>());
        binding.firstList.setAdapter(typeAdapter);
        typeAdapter.setOnTypeSelectedListener(new ReportTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int index, ReportTypeEntry.Type type) {
                selectedCode = type.reportCode;
            }
        });

        // The hint is assembled as HTML from a string resource plus a bold suffix, and
        // Html.fromHtml turns it into styled text for the input.
        String highlightStr = "<font color='#FF0000'>"
                + context.getResources().getString(R.string.report_app_hint) + "</ font><strong><font " +
                "color='#FF0000'>（必填）"
                + "</ font></strong>";
        binding.searchInput.setHint(Html.fromHtml(highlightStr));
        binding.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inputText is refreshed only when a listener is set; without one, the button does
                // nothing and getInputText keeps its previous value, which starts as an empty
                // string.
                if (listener != null) {
                    inputText = binding.searchInput.getText().toString().trim();
                    listener.onSubmit();
                }
            }
        });
        showGuideHint();
    }

    /**
     * Gives the tab at index the selected style and all other tabs the plain style; an index
     * outside 0 to 2 leaves every tab plain.
     */
    private void selectTab(int index) {
        if (tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                TextView temp = tabViews.get(i);
                if (i == index) {
                    temp.setBackgroundResource(R.drawable.app_main_bg);
                    tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.white2));
                } else {
                    temp.setBackgroundResource(R.drawable.main_cb_bg2);
                    tabViews.get(i).setTextColor(getContext().getResources().getColor(R.color.ios_title));
                }
            }
        }
    }

    /**
     * 显示举报操作提示
     */
    private void showGuideHint() {
        // When the stored flag is set, the header is shown, and tapping it hides the header and
        // clears the flag, so dialogs opened later skip the guide.
        if (SpUtil.getInstance().isReportGuideTwo()) {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    binding.headerLayout.setVisibility(View.GONE);
                    SpUtil.getInstance().setReportGuideTwo(false);
                }
            });
        } else {
            binding.headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the trimmed text saved at the last submit tap, not the live contents of the input.
     */
    public String getInputText() {
        return inputText;
    }

    public int getCategoryCode() {
        return categoryCode;
    }

    public int getSelectedCode() {
        return selectedCode;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitListener {
        void onSubmit();
    }
}
