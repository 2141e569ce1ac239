/*
 * Shows a full-screen, dimmed overlay above calls and the lock screen, where the user tags a phone
 * number with one of six categories and can report it. getInstance keeps one shared window per
 * item. showMarkWindow adds the view only when the item has not been shown in the last three
 * minutes. closemarkWindow removes the view, stamps the show time, re-enables any disabled
 * keyguard and clears the instance. A tag tap saves the mark locally, uploads it in the background
 * and notifies the listener. The report button opens MarkNumberDialog.
 */
package cn.jb321.android.jbzs.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jb321.android.jbzs.R;
import cn.jb321.android.jbzs.activity.MarkNumberDialog;
import cn.jb321.android.jbzs.data.DataPreferences;
import cn.jb321.android.jbzs.db.dao.UseDao;
import cn.jb321.android.jbzs.db.domain.NumberMarkItem;
import cn.jb321.android.jbzs.http.NumberMark;
import cn.jb321.android.jbzs.http.request.NumberMarkRequest;
import cn.jb321.android.jbzs.http.respone.AbsResult;
import cn.jb321.android.jbzs.model.MarkNumberModel;
import cn.jb321.android.jbzs.util.ConnectUtil;
import cn.jb321.android.jbzs.util.DateUtil;

public class MarkWindow implements View.OnClickListener, View.OnTouchListener {

  /**
   * Cleared by closemarkWindow, so a later getInstance creates a new window.
   */
  private static MarkWindow instance = null;
  private View markView;
  /**
   * Guards addView and removeView, so the view is never added twice or removed when it is absent.
   */
  private boolean isshow = false;
  private WindowManager markwm;
  private TextView numbertv;
  private ImageView ggtxl, jinrong, gongjianfa, lingdao, wanggou, qita;
  private ImageView marked1,marked2,marked3,marked4,marked5,marked6;
  private TextView closebt;
  private Context mContext;
  private WindowManager.LayoutParams params;
  private MarkListener mMarkListener;
  /**
   * Both refer to the constructor's item. closemarkWindow nulls mNumberItem, so code that runs
   * afterwards falls back to tempeditem.
   */
  private NumberMarkItem mNumberItem, tempeditem;
  private TextView toast;
  /**
   * Supplied by showMarkWindow. addMarked and the report branch reschedule its message 117 five
   * seconds ahead, and skip this while it is null.
   */
  private Handler mHandler;
  private Button report;
  private ImageView bkiv;
  /**
   * Set only when showMarkWindow disables a non-secure keyguard. It is handed back through
   * reenableKeyguard on close.
   */
  private KeyguardManager.KeyguardLock mKeyguardLock;

  public MarkWindow(Context context, NumberMarkItem item) {
    mContext = context;
    mNumberItem = item;
    tempeditem = mNumberItem;
    init(context);
  }

  public static synchronized MarkWindow getInstance(Context context, NumberMarkItem item) {
    // A call made while a window exists returns that window and ignores the new item. With no
    // instance and a null item, this returns null.
    if (instance == null && item != null) {
      instance = new MarkWindow(context, item);
    }
    return instance;
  }

  public interface MarkListener {
    void MarkOk(NumberMarkItem item);

    void cancelMarkOk(NumberMarkItem item);
  }

  private void init(Context context) {
    // 记录一次使用统计
    UseDao usedao = new UseDao();
    usedao.addItem(mContext, DateUtil.cutFormattedDate(System.currentTimeMillis()),
        mContext.getString(R.string.my_mosheng_number));
    markView = LayoutInflater.from(context)
        .inflate(R.layout.markdialog_show, null);
    markwm = (WindowManager) context.getSystemService(
        Context.WINDOW_SERVICE);
    params = new WindowManager.LayoutParams();
    numbertv = (TextView) markView.findViewById(R.id.number);
    ggtxl = (ImageView) markView.findViewById(R.id.zhongjiang);
    jinrong = (ImageView) markView.findViewById(R.id.jinrong);
    gongjianfa = (ImageView) markView.findViewById(R.id.gongjianfa);
    lingdao = (ImageView) markView.findViewById(R.id.lingdao);
    wanggou = (ImageView) markView.findViewById(R.id.wanggou);
    qita = (ImageView) markView.findViewById(R.id.qita);
    closebt = (TextView) markView.findViewById(R.id.close_window);
    toast = (TextView) markView.findViewById(R.id.toast);
    report =  (Button) markView.findViewById(R.id.report);
    marked1 = (ImageView) markView.findViewById(R.id.marked1);
    marked2 = (ImageView) markView.findViewById(R.id.marked2);
    marked3 = (ImageView) markView.findViewById(R.id.marked3);
    marked4 = (ImageView) markView.findViewById(R.id.marked4);
    marked5 = (ImageView) markView.findViewById(R.id.marked5);
    marked6 = (ImageView) markView.findViewById(R.id.marked6);

    ggtxl.setOnClickListener(this);
    jinrong.setOnClickListener(this);
    gongjianfa.setOnClickListener(this);
    lingdao.setOnClickListener(this);
    wanggou.setOnClickListener(this);
    qita.setOnClickListener(this);
    closebt.setOnClickListener(this);
    report.setOnClickListener(this);

    if (mNumberItem != null) {
      numbertv.setText(mNumberItem.getNumber());
    }

    // The view must be focusable to receive the back-key events handled below.
    markView.setFocusableInTouchMode(true);
    // With FLAG_WATCH_OUTSIDE_TOUCH set below, taps outside the window arrive as ACTION_OUTSIDE,
    // and onTouch then closes the window.
    markView.setOnTouchListener(this);

    //先设置坐标和大小
    params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
    params.height = WindowManager.LayoutParams.FILL_PARENT;
    params.width = WindowManager.LayoutParams.FILL_PARENT;
    params.format = PixelFormat.TRANSLUCENT;
    params.x = 0;
    params.y = 0;

    // Dims what lies behind, shows over a locked screen and turns it on, and lets touches outside
    // the window reach other windows.
    params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

    //设置背景透明度
    params.dimAmount = 0.5f;

    markView.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          // Back closes the window and records the show time. Returning false leaves the event to
          // other handlers.
          closemarkWindow(true);
        }
        return false;
      }
    });

  }

  public void addMarked(String marktype) {
    // Shows the chosen tag icon and hides the rest before the mark is saved.
    showTagImg(marktype);
    toast.setVisibility(View.VISIBLE);
    MarkNumberModel model = MarkNumberModel.getInstance(mContext);
    // mNumberItem and tempeditem are only ever the same object or null, so both branches mark the
    // item the window was built with.
    if (mNumberItem == null) {
      tempeditem.setBDMark(marktype);
      // The upload runs on a background thread while the local store is updated at once, so the
      // local mark does not wait on the network.
      new MarkAsync(tempeditem).execute();
      model.updateMarkNum(tempeditem);
      if (mMarkListener != null)
        mMarkListener.MarkOk(tempeditem);
    } else {
      mNumberItem.setBDMark(marktype);
      new MarkAsync(mNumberItem).execute();
      model.updateMarkNum(mNumberItem);
      if (mMarkListener != null)
        mMarkListener.MarkOk(mNumberItem);
    }
    // Restarts the 5000 ms delay for message 117, so repeated taps push it back instead of queuing
    // several copies.
    if (mHandler != null) {
      mHandler.removeMessages(117);
      mHandler.sendEmptyMessageDelayed(117, 5 * 1000);
    }

    showToast();
  }

  private void showTagImg(String marktype) {
    // Matches against the same string resources that onClick passes. A mark type matching none of
    // the six leaves every icon as it was.
    if (mContext.getResources().getString(R.string.zhongjiang).equals(marktype)) {
      marked1.setVisibility(View.VISIBLE);
      marked2.setVisibility(View.GONE);
      marked3.setVisibility(View.GONE);
      marked4.setVisibility(View.GONE);
      marked5.setVisibility(View.GONE);
      marked6.setVisibility(View.GONE);
    } else if (mContext.getResources().getString(R.string.jinrong).equals(marktype)) {
      marked1.setVisibility(View.GONE);
      marked2.setVisibility(View.VISIBLE);
      marked3.setVisibility(View.GONE);
      marked4.setVisibility(View.GONE);
      marked5.setVisibility(View.GONE);
      marked6.setVisibility(View.GONE);
    } else if (mContext.getResources().getString(R.string.gongjianfa).equals(marktype)) {
      marked1.setVisibility(View.GONE);
      marked2.setVisibility(View.GONE);
      marked3.setVisibility(View.VISIBLE);
      marked4.setVisibility(View.GONE);
      marked5.setVisibility(View.GONE);
      marked6.setVisibility(View.GONE);
    } else if (mContext.getResources().getString(R.string.lingdao).equals(marktype)) {
      marked1.setVisibility(View.GONE);
      marked2.setVisibility(View.GONE);
      marked3.setVisibility(View.GONE);
      marked4.setVisibility(View.VISIBLE);
      marked5.setVisibility(View.GONE);
      marked6.setVisibility(View.GONE);
    } else if (mContext.getResources().getString(R.string.wanggou).equals(marktype)) {
      marked1.setVisibility(View.GONE);
      marked2.setVisibility(View.GONE);
      marked3.setVisibility(View.GONE);
      marked4.setVisibility(View.GONE);
      marked5.setVisibility(View.VISIBLE);
      marked6.setVisibility(View.GONE);
    } else if (mContext.getResources().getString(R.string.qita).equals(marktype)) {
      marked1.setVisibility(View.GONE);
      marked2.setVisibility(View.GONE);
      marked3.setVisibility(View.GONE);
      marked4.setVisibility(View.GONE);
      marked5.setVisibility(View.GONE);
      marked6.setVisibility(View.VISIBLE);
    }
  }

  private void showToast() {

    // Both animators drive the toast's alpha and run together over 2000 ms.
    ObjectAnimator tvanimator = ObjectAnimator.ofFloat(toast, "alpha",
        new float[] { 0F, 0.8f, 1f });

    ObjectAnimator tvanimator1 = ObjectAnimator.ofFloat(toast, "alpha",
        new float[] { 1f, 1f, 0.5f, 0f });

    AnimatorSet set = new AnimatorSet();
    set.setDuration(2000);
    set.playTogether(tvanimator, tvanimator1);
    set.start();
  }

  public void showMarkWindow(Context context, Handler handler) {
    mHandler = handler;
    NumberMarkItem item =
      mNumberItem == null ? tempeditem : mNumberItem;
    boolean interval = false;
    // 180000 ms is three minutes. A show time 200000 ms ago passes the check and one 100000 ms ago
    // does not. A show time of zero means never shown, so it always passes.
    interval =
      System.currentTimeMillis() - item.getShowtime() > 180000 ? true : false;
    if (interval || item.getShowtime() == 0) {
      KeyguardManager km =
        (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
      // On a secure lock, the window type switches to TYPE_SYSTEM_ERROR with the same size, flags
      // and dim. On a non-secure lock, the keyguard is disabled and its lock is kept for
      // closemarkWindow to restore.
      if (km.isKeyguardLocked()) {
        if (km.isKeyguardSecure()) {
          // 先设置坐标和大小
          params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
          params.height = WindowManager.LayoutParams.FILL_PARENT;
          params.width = WindowManager.LayoutParams.FILL_PARENT;
          params.format = PixelFormat.TRANSLUCENT;
          params.x = 0;
          params.y = 0;

          params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
              | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
              | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
              | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
              | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
              | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

          // 设置背景透明度
          params.dimAmount = 0.5f;
        } else {
          KeyguardManager.KeyguardLock kl =
            km.newKeyguardLock("unLock");
          kl.disableKeyguard();
          mKeyguardLock = kl;
        }
      }
      // isshow prevents a second addView of the same view.
      if (!isshow && markView != null && params != null && markwm != null) {
        isshow = true;
        markwm.addView(markView, params);
      }
    }
  }

  public void closemarkWindow(boolean updatetime) {
    // Stamping the show time and saving it through the model starts the three-minute wait checked
    // in showMarkWindow.
    if (updatetime) {
      NumberMarkItem item =
        mNumberItem == null ? tempeditem : mNumberItem;
      item.setShowtime(System.currentTimeMillis());
      MarkNumberModel model =
        MarkNumberModel.getInstance(mContext);
      model.updateMarkNum(item);
    }
    if (markwm != null && markView != null) {
      if (isshow) {
        isshow = false;
        markwm.removeView(markView);
      }
      // Gives back a keyguard disabled in showMarkWindow, then drops the reference so it is not
      // re-enabled twice.
      if (mKeyguardLock != null) {
        mKeyguardLock.reenableKeyguard();
        mKeyguardLock = null;
      }
      // Clearing both lets getInstance build a new window next time. tempeditem still holds the
      // item for any later call on this object.
      mNumberItem = null;
      instance = null;
    }
  }

  @Override
  public void onClick(View view) {
    UseDao usedao = new UseDao();
    switch (view.getId()) {
    case R.id.close_window:
      closemarkWindow(true);
      break;
    case R.id.zhongjiang:
      addMarked(mContext.getResources().getString(R.string.zhongjiang));
      break;
    case R.id.jinrong:
      addMarked(mContext.getResources().getString(R.string.jinrong));
      break;
    case R.id.gongjianfa:
      addMarked(mContext.getResources().getString(R.string.gongjianfa));
      break;
    case R.id.lingdao:
      addMarked(mContext.getResources().getString(R.string.lingdao));
      break;
    case R.id.wanggou:
      addMarked(mContext.getResources().getString(R.string.wanggou));
      break;
    case R.id.qita:
      addMarked(mContext.getResources().getString(R.string.qita));
      break;
    case R.id.report:
      // Reporting needs a mark on both item references. Otherwise a prompt appears in the toast
      // view and its hide message is rescheduled.
      if (!TextUtils.isEmpty((mNumberItem == null ? tempeditem : mNumberItem).getBDMark()) && !TextUtils.isEmpty(tempeditem.getBDMark())) {
        reportNumber();
        break;
      }
      toast.setText("请确认是否已经添加举报类型!");
      toast.setVisibility(View.VISIBLE);
      if (mHandler != null) {
        mHandler.removeMessages(117);
        mHandler.sendEmptyMessageDelayed(117, 5 * 1000);
      }
      break;
    }
  }

  private void reportNumber() {
    String destnumber = tempeditem.getNumber();
    String holdtime = tempeditem.getDate();
    String duration = tempeditem.getType();
    String marktype = (mNumberItem == null ? tempeditem : mNumberItem).getBDMark();
    // usernumber starts empty, so the bound phone number from preferences is what goes into the
    // report.
    String usernumber = "";
    String bangding_phonenum = DataPreferences.getInstance(mContext).getBANGDING_PHONENUM();

    if ("".equals(usernumber) || usernumber == null)
      usernumber = bangding_phonenum;

    if ("".equals(marktype) || marktype == null) {
      showToast();
    } else {
      // Only the view is removed here. The instance, mNumberItem and any keyguard lock stay as
      // they are until closemarkWindow runs.
      if (isshow) {
        isshow = false;
        markwm.removeView(markView);
      }
      // The array order is item number, item date, item type, user number, mark type.
      String[] reportdata = { destnumber, holdtime, duration, usernumber, marktype };
      Intent i = new Intent(mContext, MarkNumberDialog.class);
      i.putExtra("reportdata", reportdata);
      // mContext need not be an activity, and starting an activity from such a context requires
      // FLAG_ACTIVITY_NEW_TASK.
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mContext.startActivity(i);
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_OUTSIDE:
      closemarkWindow(true);
      break;
    default:
      break;
    }
    // Returning false lets the view keep handling the event.
    return false;
  }

  private class MarkAsync extends AsyncTask<Void, Void, Void> {

    NumberMarkItem sortItem;

    public MarkAsync(NumberMarkItem item) {
      this.sortItem = item;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Void aresult) {
    }

    @Override
    protected Void doInBackground(Void... arg0) {
      // Without a network, the mark is not sent from here. The local update made in addMarked
      // still keeps it.
      if (ConnectUtil.IsNetWorkAvailble(mContext)) {
        NumberMark nmark = new NumberMark();
        AbsResult absResult =
          nmark.getResponeObject(
              mContext, new NumberMarkRequest(mContext, sortItem.getNumber(),
                  sortItem.getBDMark()));
        // A null response ends the task without further work.
        if (absResult == null)
          return null;

        absResult.getResult();
      }
      return null;
    }
  }
}
