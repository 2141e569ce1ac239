/*
 * Shows a list of call entries handed in through the fragment arguments and lets the user report a
 * tapped entry as harassment or fraud. initData shows the list and, when it is non-empty, fetches
 * the two sets of report types one after the other. A row tap records selectedPosition and goes
 * through checkSimBeforeReport, which either asks for a SIM number to be bound or opens the report
 * dialog. The dialog's choice reaches submitReport, which posts the report and, on success, marks
 * the row reported and stores a call record. selectedPosition, the two type lists and the single
 * loading dialog are shared across these steps.
 */
package cn.jb321.android.jbzs.main.call.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.api.ApiService;
import cn.jb321.android.jbzs.api.BaseEntry;
import cn.jb321.android.jbzs.api.RequestBuilder;
import cn.jb321.android.jbzs.application.AppContextImp;
import cn.jb321.android.jbzs.component.RefreshRecyclerFragment;
import cn.jb321.android.jbzs.main.adapter2.CallEntryAdapter;
import cn.jb321.android.jbzs.main.about.ui.EditPhoneActivity;
import cn.jb321.android.jbzs.main.call.entry.CallEntry;
import cn.jb321.android.jbzs.main.call.entry.CallHarassRecord;
import cn.jb321.android.jbzs.main.call.entry.CallRecord;
import cn.jb321.android.jbzs.main.call.entry.CallRecordManager;
import cn.jb321.android.jbzs.main.call.entry.CallSwindleRecord;
import cn.jb321.android.jbzs.main.dialog2.ReportDialog;
import cn.jb321.android.jbzs.main.reporttype.ReportTypeManager;
import cn.jb321.android.jbzs.main.rt.entry.ReportTypeEntry;
import cn.jb321.android.jbzs.util.PhoneInfo;
import cn.jb321.android.jbzs.util.SettingsHelper;
import cn.jb321.android.jbzs.util.SpUtil;
import cn.jb321.android.jbzs.util.ToastUtil;
import cn.jb321.android.jbzs.view.MessageDialog;

import com.ax.bu.components.activities.LoadingView;
import com.ax.bu.components.view.LoadingDialog;
import com.ax.bu.components.view.RotateLoading;
import com.ax.bu.v7.decoration.ItemDecorationFactory;
import com.ax.bu.v7.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONObject;

import app.util.AppInfoUtils;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CallReportFragment extends RefreshRecyclerFragment<CallEntryAdapter, CallEntry> {

    private CallEntryAdapter callAdapter;

    /**
     * Taken from the "data" argument in initData and indexed by selectedPosition; it stays null
     * when that argument is missing.
     */
    private List<CallEntry> callEntries;
    /**
     * Null until the fetch with code 3 succeeds; showReportDialog refuses to open while this or
     * swindleTypes is null.
     */
    private List<ReportTypeEntry.Type> harassTypes;
    /**
     * Filled by the second fetch (code 2), which starts only after harassTypes has arrived.
     */
    private List<ReportTypeEntry.Type> swindleTypes;
    /**
     * Created on the first showLoading call and reused for both the type fetches and report
     * submission.
     */
    private LoadingDialog loadingDialog;
    /**
     * Index of the row last tapped; it is set before checkSimBeforeReport runs and read again when
     * a report result arrives, so the row marked reported is whichever one is selected at that
     * moment.
     */
    private int selectedPosition;
    /**
     * Holds only the most recent report request, so onDestroy can unsubscribe it.
     */
    private Subscription reportSubscription;

    /**
     * Opens the report dialog only if a number is bound for the SIM the call came in on. simType
     * -1 (slot unknown) accepts either bound slot and otherwise prompts for slot one, 0 checks
     * slot one, 1 checks slot two, and any other value does nothing. Example: simType 1 with an
     * empty slot-two number opens the bind dialog for slot 1.
     */
    private void checkSimBeforeReport() {
        CallEntry entry = callEntries.get(selectedPosition);
        int simType = entry.simType;
        if (simType == -1) {
            String sim1 = SpUtil.getInstance().getSimCardOneNumber();
            String sim2 = SpUtil.getInstance().getSimCardTwoNumber();

            if (TextUtils.isEmpty(sim1) && TextUtils.isEmpty(sim2)) {
                // 两张 SIM 卡号均未绑定，弹出绑定 SIM 卡号对话框
                showBindPhoneDialog(0);
            } else {
                showReportDialog();
            }
        } else if (simType == 0) {
            String sim1 = SpUtil.getInstance().getSimCardOneNumber();
            if (TextUtils.isEmpty(sim1)) {
                showBindPhoneDialog(0);
            } else {
                showReportDialog();
            }
        } else if (simType == 1) {
            String sim2 = SpUtil.getInstance().getSimCardTwoNumber();
            if (TextUtils.isEmpty(sim2)) {
                showBindPhoneDialog(1);
            } else {
                showReportDialog();
            }
        }
    }

    /**
     * The cancel button, the only one of a type 1 dialog, carries the action here: it opens number
     * binding for the given slot. Confirm runs no code of its own.
     */
    private void showBindPhoneDialog(final int sim) {
        final MessageDialog dialog = new MessageDialog(getActivity(),
                1,
                getResources().getString(R.string.dialog_add_phone_tips));

        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.mipmap.add_phone_tips);
        dialog.setCancelText(getResources().getString(R.string.bind_number));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                MobclickAgent.onEvent(getActivity(), getString(R.string.bind_phone_enter));
                EditPhoneActivity.start2(getActivity(), sim);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The cancel button, relabelled add_permission, opens the permission settings and closes the
     * dialog; confirm only closes it.
     */
    private void showPermissionDialog() {
        final MessageDialog dialog = new MessageDialog(getActivity(),
                2,
                getResources().getString(R.string.addpermission_tip));
        // Touches outside do not close it, so the user has to pick one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                SettingsHelper.openPermissionSettings(getActivity());
                dialog.cancel();
            }
        });
        dialog.setCancelText(getResources().getString(R.string.add_permission));
        dialog.setConfirmText(getResources().getString(R.string.tip_ok));
        dialog.show();
    }

    /**
     * Returns with a toast when the row or either type list is missing, which is the case while
     * the types are still loading or after their fetch failed.
     */
    private void showReportDialog() {
        final CallEntry entry = callEntries.get(selectedPosition);
        if (entry == null || harassTypes == null || swindleTypes == null) {
            ToastUtil.showLongToast(getString(R.string.load_report_types_tip));
            return;
        }

        // The dialog's first list is the fraud types (with children), its second the harassment types.
        final ReportDialog reportDialog = new ReportDialog(getActivity(), entry, swindleTypes, harassTypes);
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setSubtitle(entry.phoneNumber);
        reportDialog.setListener(new ReportDialog.OnReportListener() {
            @Override
            public void onReport(int catetory, int harasssType, String harasssReason,
                                 int unhealthyType, int childUnhealthyType, String typeTxt, int sim, boolean isQk) {
                // The dialog passes the SIM slot chosen for reporting, which submitReport compares
                // with the entry's own slot.
                submitReport(catetory, entry, sim,
                        harasssReason, harasssType,
                        unhealthyType, childUnhealthyType, typeTxt, isQk);
                reportDialog.cancel();
            }
        });

        reportDialog.show();
    }

    /**
     * Cancel, labelled yes_i_know, also finishes the host activity and so leaves this screen;
     * confirm only closes the dialog.
     */
    private void showReportSuccessDialog() {
        final MessageDialog dialog = new MessageDialog(getActivity(),
                2,
                "");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setImage(R.mipmap.call_report_success);
        dialog.setCancelText(getResources().getString(R.string.yes_i_know));
        dialog.setConfirmText(getResources().getString(R.string.look_news));
        dialog.setDialogListener(new MessageDialog.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.cancel();
            }

            @Override
            public void onCancel() {
                dialog.cancel();
                getActivity().finish();
            }
        });
        dialog.show();
    }

    /**
     * Builds the report body and sends it as a harassment report when category is 0 and as a fraud
     * report otherwise. Harassment sends harassType, fraud sends the child type and free text
     * instead, and both send the remaining fields.
     */
    private void submitReport(final int category, final CallEntry entry, int sim,
                              String harasssReason, int harasssType, int unhealthyType, int childUnhealthyType,
                              String typeTxt, boolean isQk) {
        MobclickAgent.onEvent(getActivity(), getString(category == 0 ? R.string.news_harassment : R.string.news_phone_swindle));
        // Loading is cancelable here, unlike during type loading, so the user can dismiss it while
        // the request is in flight.
        showLoading(true);

        JSONObject object = new JSONObject();
        try {
            object.put("harassmPhone", entry.phoneNumber);
            if (category == 0) {
                object.put("harassType", harasssType);
            } else {
                object.put("unhealthyTypeChild", childUnhealthyType);
                object.put("typeExpand", typeTxt);
            }

            // sim 0 picks the slot-one number and any other value picks slot two.
            String simNumber = sim == 0 ? SpUtil.getInstance().getSimCardOneNumber() : SpUtil.getInstance().getSimCardTwoNumber();
            object.put("phone", simNumber);
            // change flags a report sent from a different SIM than the call's. Example:
            // entry.simType 0 with sim 1 gives 1, while sim 0, or an entry with unknown slot -1,
            // gives 0.
            if (entry.simType == -1 || sim == entry.simType) {
                object.put("change", 0);    // 未换卡
            } else {
                object.put("change", 1);
            }

            object.put("unhealthyType", unhealthyType);
            object.put("harassReason", harasssReason);
            object.put("imei", PhoneInfo.getDeviceIdOrPseudo(getActivity()));
            // The call time goes out as the decimal string of longData, not as a number.
            object.put("timestamp", String.valueOf(entry.longData));
            object.put("duration", entry.duration);

            JSONObject json = new JSONObject();
            json.put("isProtected", isQk ? 1 : 0);
            object.put("expansion", json);
        } catch (Exception e) {

        }
        ApiService service = (ApiService) AppContextImp.getService("service_jx");
        String params = RequestBuilder.buildParams(object);
        Observable<BaseEntry> observable;
        if (category == 0) {
            observable = service.reportHarass(params, "1");
        } else {
            observable = service.reportPhoneSwindle(params, "1");
        }
        // The request runs off the main thread, and results come back to the main thread because
        // they touch dialogs and the adapter. onDestroy unsubscribes, so no result reaches a
        // fragment that is gone.
        reportSubscription = observable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntry>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.report_failed));
                    }

                    @Override
                    public void onNext(BaseEntry entry2) {
                        dismissLoading();
                        String str = "";
                        // Success needs both isPass and a status of 0 or 1. A pass with any other
                        // status shows the server's message, or nothing when that message is
                        // empty, and a null or non-passing entry shows the generic failure tip.
                        if (entry2 != null && entry2.isPass()) {
                            if (entry2.status == 0 || entry2.status == 1) {
                                // 举报成功
                                showReportSuccessDialog();

                                // 标记已举报
                                CallEntry selectEntry = callEntries.get(selectedPosition);
                                selectEntry.isReported = true;
                                callAdapter.notifyDataSetChanged();

                                CallRecord record;

                                // 保存使用过的 SIM 卡及举报方式
                                if (category == 0) {
                                    record = new CallHarassRecord();
                                } else {
                                    record = new CallSwindleRecord();
                                }
                                // The record copies the row's identity, slot and call time; which
                                // table it goes into depends on category, matching the request
                                // that was sent.
                                record.setId(selectEntry.id);
                                record.setPhoneNumber(selectEntry.phoneNumber);
                                record.setDate(selectEntry.date);
                                record.setSimType(selectEntry.simType);
                                record.setLongData(selectEntry.longData);

                                if (category == 0) {
                                    CallRecordManager.getInstance().insertHarassRecord(record);
                                } else {
                                    CallRecordManager.getInstance().insertSwindleRecord(record);
                                }

                                // Returns so the toast at the end runs only on the failure paths.
                                return;
                            } else {
                                // 举报失败
                                if (TextUtils.isEmpty(entry2.message)) {
                                    // A rejected report with no message ends without any toast.
                                    return;
                                } else {
                                    // 失败原因
                                    str = entry2.message;
                                }
                            }
                        } else {
                            // 举报失败
                            str = getResources().getString(R.string.report_failed_tip);
                        }
                        ToastUtil.showShortToast(str);
                    }
                });
    }

    /**
     * Fetches the types with code 3 into harassTypes and then chains to the code 2 fetch, so the
     * two never run at once. The loading dialog opened here is non-cancelable and stays up until
     * the chain ends or either step fails; a failure at the first step skips the second entirely.
     */
    private void loadHarassTypes() {
        showLoading(false);
        ReportTypeManager.getInstance(getContext()).fetchTypes(3,
                new ReportTypeManager.Callback() {
                    @Override
                    public void onSuccess(List<ReportTypeEntry.Type> types) {
                        harassTypes = types;
                        loadSwindleTypes();
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.get_report_types_failed));
                    }
                });
    }

    private void loadSwindleTypes() {
        ReportTypeManager.getInstance(getContext()).fetchTypes(2,
                new ReportTypeManager.Callback() {
                    @Override
                    public void onSuccess(List<ReportTypeEntry.Type> types) {
                        dismissLoading();

                        swindleTypes = types;
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        ToastUtil.showShortToast(getResources().getString(R.string.get_report_types_failed));
                    }
                });
    }

    /**
     * Nothing is paged in. All entries arrive through the arguments in initData, so a (re)load
     * shows them again; the first load follows initData, and an empty list shows the empty view.
     */
    @Override
    public void loadData(int page, int pageSize, boolean autoRefresh) {
        onDataLoaded(callEntries, true);
    }

    /**
     * Does nothing if no dialog has been created yet or the dialog is not showing.
     */
    public void dismissLoading() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected LoadingView createLoadingView() {
        return new RotateLoading(getActivity());
    }

    /**
     * Creates the dialog once and reuses it. cancelable is reapplied on every call even when the
     * dialog is already showing, so a later call can change whether it can be dismissed.
     */
    public void showLoading(boolean cancelable) {
        if (loadingDialog == null) {
            LoadingView loadingView = createLoadingView();
            loadingDialog = new LoadingDialog(getActivity(), loadingView);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setCancelable(cancelable);

        if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // The argument is cast unchecked; a missing "data" key leaves callEntries null and takes
        // the onLoadFinished(false) branch below.
        callEntries = (List<CallEntry>) getArguments().get("data");
        callAdapter = new CallEntryAdapter(getContext());
        setAdapter(callAdapter);

        if (callEntries != null) {
            // Total and page size are both set to the same large value, 100000000, so the passed
            // list never exceeds one page.
            setTotal(100000000);
            setPageSize(100000000);

            // Report types are fetched only when there is at least one entry to report.
            if (callEntries.size() > 0) {
                onDataLoaded(callEntries, false);
                loadHarassTypes();
            } else {
                setLoadMoreEnabled(false);

                // On an empty list, only devices whose brand is exactly "vivo" get the permission
                // dialog, since String.equals is case-sensitive.
                if (AppInfoUtils.getBrand().equals("vivo")) {
                    showPermissionDialog();
                }
            }
        } else {
            onLoadFinished(false);
        }
        disableRefresh();

        callAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                // Stored first because checkSimBeforeReport, showReportDialog and the later report
                // result all read it.
                selectedPosition = position;

                CallEntry selectEntry = callEntries.get(selectedPosition);
                // Rows already reported only get a toast and are never reopened for reporting.
                if (selectEntry.isReported) {
                    ToastUtil.showLongToast(getResources().getString(R.string.call_tip_reported));
                } else {
                    checkSimBeforeReport();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        if (reportSubscription != null) {
            reportSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Only the spacing reaches the decoration, so rows are separated by common_divider_height
        // pixels of empty space.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.common_divider_height);
        int divider = getResources().getColor(R.color.common_gray5);

        ItemDecorationFactory.Builder builder = new ItemDecorationFactory.Builder();
        builder.setSpace(spacing);
        return builder.build();
    }
}
