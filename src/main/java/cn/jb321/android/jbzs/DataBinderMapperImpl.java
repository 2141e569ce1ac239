package cn.jb321.android.jbzs;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.generated.AppDataBinderMapper;

import cn.jb321.android.jbzs.binding.ImageTextBindingImpl;
import cn.jb321.android.jbzs.binding.FileItemBindingImpl;
import cn.jb321.android.jbzs.binding.ListBindingImpl;
import cn.jb321.android.jbzs.binding.FrameBindingImpl;
import cn.jb321.android.jbzs.binding.KeyboardFormBindingImpl;
import cn.jb321.android.jbzs.binding.WebBindingImpl;
import cn.jb321.android.jbzs.binding.NewsItemBindingImpl;
import cn.jb321.android.jbzs.binding.WebFormBindingImpl;
import cn.jb321.android.jbzs.binding.NewsTextItemBindingImpl;
import cn.jb321.android.jbzs.binding.KeyboardInputBindingImpl;
import cn.jb321.android.jbzs.binding.SimpleBindingImpl;
import cn.jb321.android.jbzs.binding.NewsImageItemBindingImpl;
import cn.jb321.android.jbzs.binding.SettingsPageBindingImpl;
import cn.jb321.android.jbzs.binding.FeedbackBindingImpl;
import cn.jb321.android.jbzs.binding.NewsCardBinding;
import cn.jb321.android.jbzs.binding.VideoDetailBindingImpl;
import cn.jb321.android.jbzs.binding.AppItemBindingImpl;
import cn.jb321.android.jbzs.binding.NewsItemBindingImpl2;
import cn.jb321.android.jbzs.binding.LoginBindingImpl;
import cn.jb321.android.jbzs.binding.CallEntryBinding;
import cn.jb321.android.jbzs.binding.ReportAppInfoBinding;
import cn.jb321.android.jbzs.binding.ScrollBinding;
import cn.jb321.android.jbzs.binding.MsgEntryBinding;
import cn.jb321.android.jbzs.binding.AppRecordBinding;
import cn.jb321.android.jbzs.binding.SingleLinearBinding;
import cn.jb321.android.jbzs.binding.ImageTextBinding2;
import cn.jb321.android.jbzs.binding.MsgEntryItemBinding;
import cn.jb321.android.jbzs.binding.LinearLayoutBinding;
import cn.jb321.android.jbzs.binding.MainPageBinding;
import cn.jb321.android.jbzs.binding.WebViewBinding;
import cn.jb321.android.jbzs.binding.TabBinding;
import cn.jb321.android.jbzs.binding.FrameLayoutBinding;
import cn.jb321.android.jbzs.binding.MultiLinearScrollBinding;
import cn.jb321.android.jbzs.binding.TextBinding;
import cn.jb321.android.jbzs.binding.CallEntryBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps layout resource ids to the binding classes for this module's bound layouts. Adding a layout
 * takes four matching edits: a LAYOUT_ constant, a put in the static block, a case in getDataBinder
 * and its root tag in InnerLayoutIdLookup. If the case is missing, getDataBinder falls through and
 * returns null without any error.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal keys run without gaps from 1 to 35, and none may be 0: SparseIntArray.get returns 0
   * for an id that was never put, and getDataBinder treats any value not above 0 as unknown.
   */
  private static final int LAYOUT_ACTIVITYAPPREPORTNEW = 1;

  private static final int LAYOUT_ACTIVITYCALLLIST = 2;

  private static final int LAYOUT_ACTIVITYEDITPHONE = 3;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 4;

  private static final int LAYOUT_ACTIVITYFILEDATAREPORT = 5;

  private static final int LAYOUT_ACTIVITYNEWSDETAIL = 6;

  private static final int LAYOUT_ACTIVITYPERSONINFO = 7;

  private static final int LAYOUT_ACTIVITYPROBLEM = 8;

  private static final int LAYOUT_ACTIVITYPROCEDURE = 9;

  private static final int LAYOUT_ACTIVITYREPORTAPPRECORD = 10;

  private static final int LAYOUT_ACTIVITYREPORTRECORD = 11;

  private static final int LAYOUT_ACTIVITYSMSLIST = 12;

  private static final int LAYOUT_ACTIVITYTESTCALL = 13;

  private static final int LAYOUT_ACTIVITYVERSION = 14;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 15;

  private static final int LAYOUT_ACTIVITYWEBSITEREPORT = 16;

  private static final int LAYOUT_ACTIVITYWEBSITESTEP = 17;

  /**
   * Numbering continues unbroken from the activity keys into the dialog, fragment and item keys,
   * and the switch in getDataBinder has exactly one case for each value.
   */
  private static final int LAYOUT_DIALOGAPPREPORT = 18;

  private static final int LAYOUT_DIALOGCOMMON = 19;

  private static final int LAYOUT_DIALOGREPORTCALL = 20;

  private static final int LAYOUT_DIALOGREPORTSMS = 21;

  private static final int LAYOUT_DIALOGSHEET = 22;

  private static final int LAYOUT_FRAGMENTMAIN = 23;

  private static final int LAYOUT_FRAGMENTNEWSMAIN = 24;

  private static final int LAYOUT_FRAGMENTUSER = 25;

  private static final int LAYOUT_ITEMCALLLIST = 26;

  private static final int LAYOUT_ITEMFILEPATH = 27;

  private static final int LAYOUT_ITEMNEWSFIVE = 28;

  private static final int LAYOUT_ITEMNEWSFOUR = 29;

  private static final int LAYOUT_ITEMNEWSONE = 30;

  private static final int LAYOUT_ITEMNEWSTHREE = 31;

  private static final int LAYOUT_ITEMNEWSTWO = 32;

  private static final int LAYOUT_ITEMREPORTAPPNEW = 33;

  private static final int LAYOUT_ITEMREPORTAPPRECORD = 34;

  /**
   * Highest key, 35, equals both the number of layout ids put first in the static block and the
   * number of tags in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMSMSLIST = 35;

  /**
   * The initial capacity of 69 equals the number of puts below: 35 layout files and 34 aliases.
   * More entries only make the array grow.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(69);

  static {
    // Each layout file id maps to its own constant. SparseIntArray.put replaces the value for an
    // id that is already present, so each resource id may appear only once across both groups of
    // puts.
    layoutIds.put(R.layout.activity_app_report_new, LAYOUT_ACTIVITYAPPREPORTNEW);
    layoutIds.put(R.layout.activity_call_list, LAYOUT_ACTIVITYCALLLIST);
    layoutIds.put(R.layout.activity_edit_phone, LAYOUT_ACTIVITYEDITPHONE);
    layoutIds.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    layoutIds.put(R.layout.activity_file_data_report, LAYOUT_ACTIVITYFILEDATAREPORT);
    layoutIds.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    layoutIds.put(R.layout.activity_person_info, LAYOUT_ACTIVITYPERSONINFO);
    layoutIds.put(R.layout.activity_problem, LAYOUT_ACTIVITYPROBLEM);
    layoutIds.put(R.layout.activity_procedure, LAYOUT_ACTIVITYPROCEDURE);
    layoutIds.put(R.layout.activity_report_app_record, LAYOUT_ACTIVITYREPORTAPPRECORD);
    layoutIds.put(R.layout.activity_report_record, LAYOUT_ACTIVITYREPORTRECORD);
    layoutIds.put(R.layout.activity_sms_list, LAYOUT_ACTIVITYSMSLIST);
    layoutIds.put(R.layout.activity_test_call, LAYOUT_ACTIVITYTESTCALL);
    layoutIds.put(R.layout.activity_version, LAYOUT_ACTIVITYVERSION);
    layoutIds.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    layoutIds.put(R.layout.activity_website_report, LAYOUT_ACTIVITYWEBSITEREPORT);
    layoutIds.put(R.layout.activity_website_step, LAYOUT_ACTIVITYWEBSITESTEP);
    layoutIds.put(R.layout.dialog_app_report, LAYOUT_DIALOGAPPREPORT);
    layoutIds.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    layoutIds.put(R.layout.dialog_report_call, LAYOUT_DIALOGREPORTCALL);
    layoutIds.put(R.layout.dialog_report_sms, LAYOUT_DIALOGREPORTSMS);
    layoutIds.put(R.layout.dialog_sheet, LAYOUT_DIALOGSHEET);
    layoutIds.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIds.put(R.layout.fragment_news_main, LAYOUT_FRAGMENTNEWSMAIN);
    layoutIds.put(R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    layoutIds.put(R.layout.item_call_list, LAYOUT_ITEMCALLLIST);
    layoutIds.put(R.layout.item_file_path, LAYOUT_ITEMFILEPATH);
    layoutIds.put(R.layout.item_news_five, LAYOUT_ITEMNEWSFIVE);
    layoutIds.put(R.layout.item_news_four, LAYOUT_ITEMNEWSFOUR);
    layoutIds.put(R.layout.item_news_one, LAYOUT_ITEMNEWSONE);
    layoutIds.put(R.layout.item_news_three, LAYOUT_ITEMNEWSTHREE);
    layoutIds.put(R.layout.item_news_two, LAYOUT_ITEMNEWSTWO);
    layoutIds.put(R.layout.item_report_app_new, LAYOUT_ITEMREPORTAPPNEW);
    layoutIds.put(R.layout.item_report_app_record, LAYOUT_ITEMREPORTAPPRECORD);
    layoutIds.put(R.layout.item_sms_list, LAYOUT_ITEMSMSLIST);
    // The names the code inflates these layouts under. Each is an alias resource
    // (values/layouts.xml) for the file above, so the root tag stays layout/<file name>_0.
    layoutIds.put(R.layout.list_binding, LAYOUT_ACTIVITYAPPREPORTNEW);
    // Several names can share one constant: list_binding and list both resolve to
    // LAYOUT_ACTIVITYAPPREPORTNEW, so either one produces a ListBindingImpl once the
    // activity_app_report_new tag check passes.
    layoutIds.put(R.layout.list, LAYOUT_ACTIVITYAPPREPORTNEW);
    layoutIds.put(R.layout.activity_frame, LAYOUT_ACTIVITYCALLLIST);
    layoutIds.put(R.layout.activity_edit, LAYOUT_ACTIVITYEDITPHONE);
    layoutIds.put(R.layout.abstract_video_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    layoutIds.put(R.layout.main_info, LAYOUT_ACTIVITYPERSONINFO);
    layoutIds.put(R.layout.base_scroll_layout, LAYOUT_ACTIVITYPROBLEM);
    layoutIds.put(R.layout.fragment_report_procedure_content, LAYOUT_ACTIVITYPROCEDURE);
    layoutIds.put(R.layout.base_image_text_layout, LAYOUT_ACTIVITYVERSION);
    layoutIds.put(R.layout.web_form, LAYOUT_ACTIVITYWEBSITEREPORT);
    layoutIds.put(R.layout.layout_web_form, LAYOUT_ACTIVITYWEBSITEREPORT);
    layoutIds.put(R.layout.activity_website_operation_step, LAYOUT_ACTIVITYWEBSITESTEP);
    layoutIds.put(R.layout.list_page, LAYOUT_DIALOGAPPREPORT);
    layoutIds.put(R.layout.dialog_mes_layout, LAYOUT_DIALOGCOMMON);
    layoutIds.put(R.layout.binding_call_detail_dialog, LAYOUT_DIALOGREPORTCALL);
    layoutIds.put(R.layout.dialog_layout_report, LAYOUT_DIALOGREPORTSMS);
    layoutIds.put(R.layout.abstract_image_text, LAYOUT_DIALOGSHEET);
    layoutIds.put(R.layout.abstract_tab, LAYOUT_FRAGMENTNEWSMAIN);
    layoutIds.put(R.layout.multi_linear_layout, LAYOUT_FRAGMENTUSER);
    layoutIds.put(R.layout.binding_call_entry_item, LAYOUT_ITEMCALLLIST);
    layoutIds.put(R.layout.binding_file_item1, LAYOUT_ITEMFILEPATH);
    // Each of the five news item layouts has two aliases; for example news_item and
    // layout_jb_news_widget both lead to LAYOUT_ITEMNEWSFIVE (28).
    layoutIds.put(R.layout.news_item, LAYOUT_ITEMNEWSFIVE);
    layoutIds.put(R.layout.layout_jb_news_widget, LAYOUT_ITEMNEWSFIVE);
    layoutIds.put(R.layout.news_text_item, LAYOUT_ITEMNEWSFOUR);
    layoutIds.put(R.layout.layout_jb_news_onlytitlecontent, LAYOUT_ITEMNEWSFOUR);
    layoutIds.put(R.layout.news_image_item, LAYOUT_ITEMNEWSONE);
    layoutIds.put(R.layout.layout_jb_news_imagecontentitem, LAYOUT_ITEMNEWSONE);
    layoutIds.put(R.layout.news_gallery_item, LAYOUT_ITEMNEWSTHREE);
    layoutIds.put(R.layout.layout_jb_news_threeimagescontentitem, LAYOUT_ITEMNEWSTHREE);
    layoutIds.put(R.layout.abstract_news_item, LAYOUT_ITEMNEWSTWO);
    layoutIds.put(R.layout.layout_jb_news_twoimagescontentitem, LAYOUT_ITEMNEWSTWO);
    layoutIds.put(R.layout.item_app_report, LAYOUT_ITEMREPORTAPPNEW);
    layoutIds.put(R.layout.app_record_item, LAYOUT_ITEMREPORTAPPRECORD);
    // Last alias. Eight constants get no alias anywhere in this group: the feedback, file data
    // report, report app record, report record, sms list, test call and web view activities and
    // fragment_main, so those resolve only under their own file ids.
    layoutIds.put(R.layout.item_layout_msg_detail, LAYOUT_ITEMSMSLIST);
  }

  /**
   * Builds a new list on each call that holds the androidx base adapters mapper and
   * AppDataBinderMapper; the data binding runtime consults these mappers as well as this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two adds that follow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new AppDataBinderMapper());
    return result;
  }

  /**
   * Resolves a layout with a single root view. An unknown id returns null. A known id either
   * returns a binding or throws, because every one of the 35 cases ends in a return or a throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Worked example: layoutId R.layout.news_item gives 28 (LAYOUT_ITEMNEWSFIVE); the view's tag
    // must then be "layout/item_news_five_0", and the result is a NewsItemBindingImpl. An id that
    // was never put gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // A value of 0 means the id belongs to no layout known here, so the tag is never read and the
    // method returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Checked before the switch, so every known layout reports an absent tag the same way, as a
      // RuntimeException, whereas a wrong tag gives an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares against the tag built from the file's own name, not from the alias the
      // caller used, because aliases share their file's constant.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPPREPORTNEW: {
          // equals is called on the literal, so a tag that is not a String simply fails the match
          // and reaches the throw below.
          if("layout/activity_app_report_new_0".equals(tag)) {
            return new ListBindingImpl(bindingComponent, view);
          }
          // Any other tag, such as one belonging to a different layout, ends here, and the message
          // carries the value that was received.
          throw new IllegalArgumentException("The tag for activity_app_report_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALLLIST: {
          if("layout/activity_call_list_0".equals(tag)) {
            return new FrameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPHONE: {
          if("layout/activity_edit_phone_0".equals(tag)) {
            return new KeyboardFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new KeyboardInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFILEDATAREPORT: {
          if("layout/activity_file_data_report_0".equals(tag)) {
            return new SettingsPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_file_data_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSDETAIL: {
          if("layout/activity_news_detail_0".equals(tag)) {
            return new VideoDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONINFO: {
          if("layout/activity_person_info_0".equals(tag)) {
            return new LoginBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROBLEM: {
          if("layout/activity_problem_0".equals(tag)) {
            return new ScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCEDURE: {
          if("layout/activity_procedure_0".equals(tag)) {
            return new SingleLinearBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_procedure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTAPPRECORD: {
          if("layout/activity_report_app_record_0".equals(tag)) {
            return new LinearLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_app_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREPORTRECORD: {
          if("layout/activity_report_record_0".equals(tag)) {
            return new WebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSMSLIST: {
          if("layout/activity_sms_list_0".equals(tag)) {
            return new FrameLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_sms_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTESTCALL: {
          if("layout/activity_test_call_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_test_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERSION: {
          if("layout/activity_version_0".equals(tag)) {
            return new ImageTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_version is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new WebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBSITEREPORT: {
          if("layout/activity_website_report_0".equals(tag)) {
            return new WebFormBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_website_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBSITESTEP: {
          if("layout/activity_website_step_0".equals(tag)) {
            return new SimpleBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_website_step is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAPPREPORT: {
          if("layout/dialog_app_report_0".equals(tag)) {
            return new FeedbackBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_app_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if("layout/dialog_common_0".equals(tag)) {
            // Reached through dialog_common or its alias dialog_mes_layout; both produce an
            // AppItemBindingImpl.
            return new AppItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORTCALL: {
          if("layout/dialog_report_call_0".equals(tag)) {
            return new CallEntryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORTSMS: {
          if("layout/dialog_report_sms_0".equals(tag)) {
            return new MsgEntryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHEET: {
          if("layout/dialog_sheet_0".equals(tag)) {
            return new ImageTextBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new MainPageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSMAIN: {
          if("layout/fragment_news_main_0".equals(tag)) {
            return new TabBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if("layout/fragment_user_0".equals(tag)) {
            return new MultiLinearScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCALLLIST: {
          if("layout/item_call_list_0".equals(tag)) {
            return new CallEntryBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_call_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILEPATH: {
          if("layout/item_file_path_0".equals(tag)) {
            return new FileItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_file_path is invalid. Received: " + tag);
        }
        // Reached through item_news_five, news_item or layout_jb_news_widget, and all three
        // require the item_news_five tag.
        case  LAYOUT_ITEMNEWSFIVE: {
          if("layout/item_news_five_0".equals(tag)) {
            return new NewsItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_news_five is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSFOUR: {
          if("layout/item_news_four_0".equals(tag)) {
            return new NewsTextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_news_four is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSONE: {
          if("layout/item_news_one_0".equals(tag)) {
            return new NewsImageItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_news_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSTHREE: {
          if("layout/item_news_three_0".equals(tag)) {
            return new NewsCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_news_three is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSTWO: {
          if("layout/item_news_two_0".equals(tag)) {
            return new NewsItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_news_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTAPPNEW: {
          if("layout/item_report_app_new_0".equals(tag)) {
            return new ReportAppInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report_app_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREPORTAPPRECORD: {
          if("layout/item_report_app_record_0".equals(tag)) {
            return new AppRecordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_report_app_record is invalid. Received: " + tag);
        }
        // Last case, also reached through the alias item_layout_msg_detail.
        case  LAYOUT_ITEMSMSLIST: {
          if("layout/item_sms_list_0".equals(tag)) {
            return new MsgEntryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_sms_list is invalid. Received: " + tag);
        }
      }
    }
    // Only unknown ids get here, because every known constant returns or throws inside its own
    // case.
    return null;
  }

  /**
   * Overload for a layout given as several root views. Every path returns null: a null or empty
   * array returns at once, and a known id leads only to the tag check on the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 again means unknown.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the tags of the remaining views are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a root tag such as "layout/item_sms_list_0" back into the layout's id, or 0 for a tag
   * this module does not know. DataBindingUtil.bind(View) uses it.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched, so InnerLayoutIdLookup is not
    // initialised on this path.
    if (tag == null) {
      return 0;
    }
    // Keys are the 35 file tags only, so any id returned is one of the file ids put first in
    // layoutIds, never an alias id.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A key that is absent gives null, which is turned into 0 instead of being unboxed, so no
    // NullPointerException is thrown.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * No BR class is generated here; the variables are set through the typed setters, so only
   * "_all" (id 0) has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for every id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: its static block runs only when sKeys is first used, which happens in
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 fits the single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class whose map is built on the first getLayoutId call with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A requested capacity of 35 rounds up to 64 buckets; with the default load factor of 0.75 the
     * resize threshold is 48, so all 35 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      sKeys.put("layout/activity_app_report_new_0", R.layout.activity_app_report_new);
      sKeys.put("layout/activity_call_list_0", R.layout.activity_call_list);
      sKeys.put("layout/activity_edit_phone_0", R.layout.activity_edit_phone);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_file_data_report_0", R.layout.activity_file_data_report);
      sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
      sKeys.put("layout/activity_person_info_0", R.layout.activity_person_info);
      sKeys.put("layout/activity_problem_0", R.layout.activity_problem);
      sKeys.put("layout/activity_procedure_0", R.layout.activity_procedure);
      sKeys.put("layout/activity_report_app_record_0", R.layout.activity_report_app_record);
      sKeys.put("layout/activity_report_record_0", R.layout.activity_report_record);
      sKeys.put("layout/activity_sms_list_0", R.layout.activity_sms_list);
      sKeys.put("layout/activity_test_call_0", R.layout.activity_test_call);
      sKeys.put("layout/activity_version_0", R.layout.activity_version);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/activity_website_report_0", R.layout.activity_website_report);
      sKeys.put("layout/activity_website_step_0", R.layout.activity_website_step);
      sKeys.put("layout/dialog_app_report_0", R.layout.dialog_app_report);
      sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
      sKeys.put("layout/dialog_report_call_0", R.layout.dialog_report_call);
      sKeys.put("layout/dialog_report_sms_0", R.layout.dialog_report_sms);
      sKeys.put("layout/dialog_sheet_0", R.layout.dialog_sheet);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_news_main_0", R.layout.fragment_news_main);
      sKeys.put("layout/fragment_user_0", R.layout.fragment_user);
      sKeys.put("layout/item_call_list_0", R.layout.item_call_list);
      sKeys.put("layout/item_file_path_0", R.layout.item_file_path);
      sKeys.put("layout/item_news_five_0", R.layout.item_news_five);
      sKeys.put("layout/item_news_four_0", R.layout.item_news_four);
      sKeys.put("layout/item_news_one_0", R.layout.item_news_one);
      sKeys.put("layout/item_news_three_0", R.layout.item_news_three);
      sKeys.put("layout/item_news_two_0", R.layout.item_news_two);
      sKeys.put("layout/item_report_app_new_0", R.layout.item_report_app_new);
      sKeys.put("layout/item_report_app_record_0", R.layout.item_report_app_record);
      // Last entry; these pairs are the exact inverse of the layout-file half of layoutIds,
      // leaving out the aliases.
      sKeys.put("layout/item_sms_list_0", R.layout.item_sms_list);
    }
  }
}
