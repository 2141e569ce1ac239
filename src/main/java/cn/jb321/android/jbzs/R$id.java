/*
 * Maps 669 names to int identifiers, each a compile-time constant with no state, methods or
 * instances behind it. The values run without gaps from 0x7f090000 for ALT to 0x7f09029c for
 * zero_corner_chip, one step per field in the order the fields appear. So every identifier is
 * distinct, and an entry's offset from 0x7f090000 equals its position counting from zero. That
 * order is a sort by character code of the names: digits rank below uppercase letters, uppercase
 * below the underscore, and the underscore below lowercase letters. Because each field is a
 * constant expression, javac copies its value into every class that reads it by name.
 */
package cn.jb321.android.jbzs;

/**
 * Declared final, and with the private constructor at the end it can be neither subclassed nor
 * instantiated from outside. The fields are therefore read statically, as in R$id.ALT.
 */
public final class R$id {
  /**
   * The fourteen all-uppercase names, ALT through TOP_START (0x7f090000 to 0x7f09000d), come
   * before every name starting with a lowercase letter because uppercase letters have lower
   * character codes. Within them, BOTTOM_END precedes BOTTOM_START by comparing E with S after the
   * shared prefix.
   */
  public static final int ALT = 0x7f090000;

  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  public static final int CTRL = 0x7f090003;

  public static final int FUNCTION = 0x7f090004;

  public static final int META = 0x7f090005;

  public static final int NO_DEBUG = 0x7f090006;

  public static final int SHIFT = 0x7f090007;

  public static final int SHOW_ALL = 0x7f090008;

  public static final int SHOW_PATH = 0x7f090009;

  public static final int SHOW_PROGRESS = 0x7f09000a;

  public static final int SYM = 0x7f09000b;

  public static final int TOP_END = 0x7f09000c;

  public static final int TOP_START = 0x7f09000d;

  /**
   * This is the first name starting with a lowercase letter. Its value 0x7f09000e is offset 14,
   * which matches the fourteen uppercase entries before it. From here, lowercase-initial names
   * fill the rest of the range up to offset 668.
   */
  public static final int abl_magic_tool_group = 0x7f09000e;

  public static final int accelerate = 0x7f09000f;

  public static final int accessibility_action_clickable_span = 0x7f090010;

  /**
   * The 32 custom-action identifiers, with suffixes 0 through 31, are ordered as text rather than
   * as numbers. After _0 (0x7f090011) and _1 (0x7f090012) come _10 to _19 (0x7f090013 to
   * 0x7f09001c), and only then _2 at 0x7f09001d. Adding a suffix number to
   * accessibility_custom_action_0 therefore does not yield the matching field: 0x7f090011 + 2 =
   * 0x7f090013, which is _10. Each one has to be referenced by name.
   */
  public static final int accessibility_custom_action_0 = 0x7f090011;

  public static final int accessibility_custom_action_1 = 0x7f090012;

  public static final int accessibility_custom_action_10 = 0x7f090013;

  public static final int accessibility_custom_action_11 = 0x7f090014;

  public static final int accessibility_custom_action_12 = 0x7f090015;

  public static final int accessibility_custom_action_13 = 0x7f090016;

  public static final int accessibility_custom_action_14 = 0x7f090017;

  public static final int accessibility_custom_action_15 = 0x7f090018;

  public static final int accessibility_custom_action_16 = 0x7f090019;

  public static final int accessibility_custom_action_17 = 0x7f09001a;

  public static final int accessibility_custom_action_18 = 0x7f09001b;

  public static final int accessibility_custom_action_19 = 0x7f09001c;

  /**
   * _2 lands at 0x7f09001d, eleven values after _1 at 0x7f090012, because the ten two-digit names
   * _10 to _19 sort between them.
   */
  public static final int accessibility_custom_action_2 = 0x7f09001d;

  public static final int accessibility_custom_action_20 = 0x7f09001e;

  public static final int accessibility_custom_action_21 = 0x7f09001f;

  public static final int accessibility_custom_action_22 = 0x7f090020;

  public static final int accessibility_custom_action_23 = 0x7f090021;

  public static final int accessibility_custom_action_24 = 0x7f090022;

  public static final int accessibility_custom_action_25 = 0x7f090023;

  public static final int accessibility_custom_action_26 = 0x7f090024;

  public static final int accessibility_custom_action_27 = 0x7f090025;

  public static final int accessibility_custom_action_28 = 0x7f090026;

  public static final int accessibility_custom_action_29 = 0x7f090027;

  /**
   * _3 takes 0x7f090028 after the ten entries _20 to _29 (0x7f09001e to 0x7f090027). Only _30 and
   * _31 follow before _4, which is why _4 sits at 0x7f09002b, just three steps later.
   */
  public static final int accessibility_custom_action_3 = 0x7f090028;

  public static final int accessibility_custom_action_30 = 0x7f090029;

  public static final int accessibility_custom_action_31 = 0x7f09002a;

  public static final int accessibility_custom_action_4 = 0x7f09002b;

  public static final int accessibility_custom_action_5 = 0x7f09002c;

  public static final int accessibility_custom_action_6 = 0x7f09002d;

  public static final int accessibility_custom_action_7 = 0x7f09002e;

  public static final int accessibility_custom_action_8 = 0x7f09002f;

  /**
   * _9 at 0x7f090030 closes the block. From _0 that is 0x30 − 0x11 + 1 = 32 entries, so every
   * suffix from 0 to 31 is present exactly once.
   */
  public static final int accessibility_custom_action_9 = 0x7f090030;

  public static final int action_bar = 0x7f090031;

  public static final int action_bar_activity_content = 0x7f090032;

  public static final int action_bar_container = 0x7f090033;

  public static final int action_bar_root = 0x7f090034;

  public static final int action_bar_spinner = 0x7f090035;

  public static final int action_bar_subtitle = 0x7f090036;

  public static final int action_bar_title = 0x7f090037;

  public static final int action_close = 0x7f090038;

  public static final int action_container = 0x7f090039;

  public static final int action_context_bar = 0x7f09003a;

  public static final int action_divider = 0x7f09003b;

  public static final int action_error = 0x7f09003c;

  public static final int action_image = 0x7f09003d;

  public static final int action_menu_divider = 0x7f09003e;

  public static final int action_menu_presenter = 0x7f09003f;

  public static final int action_mode_bar = 0x7f090040;

  public static final int action_mode_bar_stub = 0x7f090041;

  public static final int action_mode_close_button = 0x7f090042;

  public static final int action_text = 0x7f090043;

  public static final int actions = 0x7f090044;

  public static final int activity_chooser_view_content = 0x7f090045;

  public static final int add = 0x7f090046;

  public static final int alertTitle = 0x7f090047;

  public static final int aligned = 0x7f090048;

  public static final int all = 0x7f090049;

  public static final int always = 0x7f09004a;

  public static final int animateToEnd = 0x7f09004b;

  public static final int animateToStart = 0x7f09004c;

  public static final int app_report_bline = 0x7f09004d;

  public static final int appbar = 0x7f09004e;

  public static final int asConfigured = 0x7f09004f;

  public static final int async = 0x7f090050;

  public static final int auto = 0x7f090051;

  public static final int autoComplete = 0x7f090052;

  public static final int autoCompleteToEnd = 0x7f090053;

  public static final int autoCompleteToStart = 0x7f090054;

  public static final int back = 0x7f090055;

  public static final int back_tiny = 0x7f090056;

  public static final int banner = 0x7f090057;

  public static final int bannerContainer = 0x7f090058;

  public static final int bannerDefaultImage = 0x7f090059;

  public static final int bannerTitle = 0x7f09005a;

  public static final int bannerViewPager = 0x7f09005b;

  public static final int barrier = 0x7f09005c;

  public static final int baseline = 0x7f09005d;

  public static final int battery_level = 0x7f09005e;

  public static final int battery_time_layout = 0x7f09005f;

  public static final int beginOnFirstDraw = 0x7f090060;

  public static final int beginning = 0x7f090061;

  public static final int blocking = 0x7f090062;

  public static final int bottom = 0x7f090063;

  public static final int bottom_progress = 0x7f090064;

  public static final int bottom_seek_progress = 0x7f090065;

  public static final int bounce = 0x7f090066;

  public static final int brightness_progressbar = 0x7f090067;

  public static final int btnAppReport = 0x7f090068;

  public static final int btnCallReport = 0x7f090069;

  public static final int btnCancel = 0x7f09006a;

  public static final int btnFileDataReport = 0x7f09006b;

  public static final int btnInfoReport = 0x7f09006c;

  public static final int btnNext = 0x7f09006d;

  public static final int btnRemove = 0x7f09006e;

  public static final int btnSmsReport = 0x7f09006f;

  public static final int btnUrlReport = 0x7f090070;

  public static final int btnWebAndAppReport = 0x7f090071;

  public static final int buttonPanel = 0x7f090072;

  public static final int cache_measures = 0x7f090073;

  public static final int cache_type = 0x7f090074;

  public static final int cancel_button = 0x7f090075;

  public static final int captureCancel = 0x7f090076;

  public static final int capture_tips = 0x7f090077;

  public static final int captured_pic = 0x7f090078;

  public static final int cbProtectCall = 0x7f090079;

  public static final int cbProtectSMS = 0x7f09007a;

  public static final int cbReportInfo = 0x7f09007b;

  public static final int cb_not_show = 0x7f09007c;

  public static final int center = 0x7f09007d;

  public static final int center_crop = 0x7f09007e;

  public static final int center_horizontal = 0x7f09007f;

  public static final int center_inside = 0x7f090080;

  public static final int center_vertical = 0x7f090081;

  public static final int chain = 0x7f090082;

  public static final int chains = 0x7f090083;

  /**
   * checkBox (0x7f090084) and checkbox (0x7f090085) are two separate identifiers that differ only
   * in the case of one letter. Uppercase B sorts before lowercase b, which fixes their order.
   * Because the two ints differ, code comparing against one spelling will not match a value set
   * with the other.
   */
  public static final int checkBox = 0x7f090084;

  public static final int checkbox = 0x7f090085;

  public static final int checked = 0x7f090086;

  public static final int child_container = 0x7f090087;

  public static final int chip = 0x7f090088;

  public static final int chip1 = 0x7f090089;

  public static final int chip2 = 0x7f09008a;

  /**
   * chip, chip1, chip2 and chip3 take four consecutive values starting at 0x7f090088. chip_group
   * follows at 0x7f09008c because the underscore sorts after digits.
   */
  public static final int chip3 = 0x7f09008b;

  public static final int chip_group = 0x7f09008c;

  public static final int chronometer = 0x7f09008d;

  public static final int circleIndicator = 0x7f09008e;

  public static final int clarity = 0x7f09008f;

  public static final int clear_text = 0x7f090090;

  public static final int clip_horizontal = 0x7f090091;

  public static final int clip_vertical = 0x7f090092;

  public static final int collapseActionView = 0x7f090093;

  public static final int confirm_button = 0x7f090094;

  public static final int container = 0x7f090095;

  public static final int content = 0x7f090096;

  public static final int contentPanel = 0x7f090097;

  public static final int content_text = 0x7f090098;

  public static final int coordinator = 0x7f090099;

  public static final int cos = 0x7f09009a;

  public static final int current = 0x7f09009b;

  public static final int custom = 0x7f09009c;

  public static final int customPanel = 0x7f09009d;

  public static final int custom_image = 0x7f09009e;

  public static final int custom_view_container = 0x7f09009f;

  public static final int cut = 0x7f0900a0;

  public static final int dataBinding = 0x7f0900a1;

  public static final int date_picker_actions = 0x7f0900a2;

  public static final int decelerate = 0x7f0900a3;

  public static final int decelerateAndComplete = 0x7f0900a4;

  public static final int decor_content_parent = 0x7f0900a5;

  public static final int default_activity_button = 0x7f0900a6;

  public static final int deltaRelative = 0x7f0900a7;

  public static final int dependency_ordering = 0x7f0900a8;

  public static final int design_bottom_sheet = 0x7f0900a9;

  public static final int design_menu_item_action_area = 0x7f0900aa;

  public static final int design_menu_item_action_area_stub = 0x7f0900ab;

  public static final int design_menu_item_text = 0x7f0900ac;

  public static final int design_navigation_view = 0x7f0900ad;

  public static final int dialog_btn_lift = 0x7f0900ae;

  public static final int dialog_btn_right = 0x7f0900af;

  public static final int dialog_button = 0x7f0900b0;

  public static final int dialog_message = 0x7f0900b1;

  public static final int dialog_title = 0x7f0900b2;

  public static final int dimensions = 0x7f0900b3;

  public static final int direct = 0x7f0900b4;

  public static final int directory_empty_view = 0x7f0900b5;

  public static final int directory_recycler_view = 0x7f0900b6;

  public static final int disableHome = 0x7f0900b7;

  public static final int disablePostScroll = 0x7f0900b8;

  public static final int disableScroll = 0x7f0900b9;

  public static final int dragDown = 0x7f0900ba;

  public static final int dragEnd = 0x7f0900bb;

  public static final int dragLeft = 0x7f0900bc;

  public static final int dragRight = 0x7f0900bd;

  public static final int dragStart = 0x7f0900be;

  public static final int dragUp = 0x7f0900bf;

  public static final int dropdown_menu = 0x7f0900c0;

  public static final int duration_image_tip = 0x7f0900c1;

  public static final int duration_progressbar = 0x7f0900c2;

  public static final int easeIn = 0x7f0900c3;

  public static final int easeInOut = 0x7f0900c4;

  public static final int easeOut = 0x7f0900c5;

  public static final int edCode = 0x7f0900c6;

  public static final int edCodeOne = 0x7f0900c7;

  public static final int edCodeTwo = 0x7f0900c8;

  public static final int edContent = 0x7f0900c9;

  public static final int edEmail = 0x7f0900ca;

  public static final int edName = 0x7f0900cb;

  public static final int edOtherReason = 0x7f0900cc;

  public static final int edPhoneNumber = 0x7f0900cd;

  public static final int edPicCode = 0x7f0900ce;

  public static final int edSimOne = 0x7f0900cf;

  public static final int edSimTwo = 0x7f0900d0;

  public static final int edSmsCode = 0x7f0900d1;

  public static final int edWebsite = 0x7f0900d2;

  public static final int edit_query = 0x7f0900d3;

  public static final int end = 0x7f0900d4;

  public static final int enterAlways = 0x7f0900d5;

  public static final int enterAlwaysCollapsed = 0x7f0900d6;

  public static final int errView = 0x7f0900d7;

  public static final int error_frame = 0x7f0900d8;

  public static final int error_x = 0x7f0900d9;

  public static final int etComplaintDetail = 0x7f0900da;

  public static final int etComplaintObject = 0x7f0900db;

  public static final int etComplaintObjectName = 0x7f0900dc;

  public static final int etComplaintPlatformOther = 0x7f0900dd;

  public static final int etReporterEmail = 0x7f0900de;

  public static final int etReporterName = 0x7f0900df;

  public static final int etReporterPhone = 0x7f0900e0;

  public static final int exitUntilCollapsed = 0x7f0900e1;

  public static final int expand_activities_button = 0x7f0900e2;

  public static final int expanded_menu = 0x7f0900e3;

  public static final int fade = 0x7f0900e4;

  public static final int fill = 0x7f0900e5;

  public static final int fill_horizontal = 0x7f0900e6;

  public static final int fill_vertical = 0x7f0900e7;

  public static final int filled = 0x7f0900e8;

  public static final int fitToContents = 0x7f0900e9;

  public static final int fit_center = 0x7f0900ea;

  public static final int fit_end = 0x7f0900eb;

  public static final int fit_start = 0x7f0900ec;

  public static final int fit_xy = 0x7f0900ed;

  public static final int fixed = 0x7f0900ee;

  public static final int flip = 0x7f0900ef;

  public static final int floating = 0x7f0900f0;

  public static final int forever = 0x7f0900f1;

  public static final int fragment_container_view_tag = 0x7f0900f2;

  public static final int fragment_uniqueId = 0x7f0900f3;

  public static final int fullscreen = 0x7f0900f4;

  public static final int ghost_view = 0x7f0900f5;

  public static final int ghost_view_holder = 0x7f0900f6;

  public static final int gone = 0x7f0900f7;

  public static final int graph = 0x7f0900f8;

  public static final int graph_wrap = 0x7f0900f9;

  public static final int group_divider = 0x7f0900fa;

  public static final int grouping = 0x7f0900fb;

  public static final int groups = 0x7f0900fc;

  public static final int hideable = 0x7f0900fd;

  public static final int home = 0x7f0900fe;

  public static final int homeAsUp = 0x7f0900ff;

  public static final int homeContent = 0x7f090100;

  public static final int honorRequest = 0x7f090101;

  /**
   * icon (0x7f090102) has the same meaning-bearing word as ivIcon, ivItemIcon and iv_icon further
   * down, but all four hold different values. Choosing among them by spelling decides which
   * identifier is used.
   */
  public static final int icon = 0x7f090102;

  public static final int icon_group = 0x7f090103;

  public static final int id_appbar = 0x7f090104;

  public static final int ifRoom = 0x7f090105;

  public static final int ignore = 0x7f090106;

  public static final int ignoreRequest = 0x7f090107;

  public static final int image = 0x7f090108;

  public static final int image1 = 0x7f090109;

  public static final int image2 = 0x7f09010a;

  public static final int imgAbout = 0x7f09010b;

  public static final int imgAppLogo = 0x7f09010c;

  public static final int imgBG = 0x7f09010d;

  public static final int imgBack = 0x7f09010e;

  public static final int imgDeleteOne = 0x7f09010f;

  public static final int imgDeleteTwo = 0x7f090110;

  public static final int imgPic = 0x7f090111;

  public static final int imgPicOne = 0x7f090112;

  public static final int imgPicThree = 0x7f090113;

  public static final int imgPicTwo = 0x7f090114;

  public static final int imgReportState = 0x7f090115;

  public static final int indicatorInside = 0x7f090116;

  public static final int info = 0x7f090117;

  public static final int invisible = 0x7f090118;

  public static final int italic = 0x7f090119;

  public static final int itemNews = 0x7f09011a;

  public static final int itemReport = 0x7f09011b;

  public static final int itemUser = 0x7f09011c;

  public static final int item_file_image = 0x7f09011d;

  public static final int item_file_subtitle = 0x7f09011e;

  public static final int item_file_title = 0x7f09011f;

  public static final int item_touch_helper_previous_elevation = 0x7f090120;

  public static final int item_view_tag_id = 0x7f090121;

  public static final int ivFileIcon = 0x7f090122;

  /**
   * ivIcon (0x7f090123) and ivItemIcon (0x7f090124) sit among the camelCase iv names. iv_icon only
   * appears at 0x7f090127, after ivSimType, because the underscore outranks every uppercase
   * letter.
   */
  public static final int ivIcon = 0x7f090123;

  public static final int ivItemIcon = 0x7f090124;

  public static final int ivReported = 0x7f090125;

  public static final int ivSimType = 0x7f090126;

  public static final int iv_icon = 0x7f090127;

  public static final int jumpToEnd = 0x7f090128;

  public static final int jumpToStart = 0x7f090129;

  public static final int label_complaint_platform = 0x7f09012a;

  public static final int labeled = 0x7f09012b;

  public static final int largeLabel = 0x7f09012c;

  /**
   * layout (0x7f09012d) precedes layout11 and layoutClause. A name that is a prefix of another
   * sorts first, and the digit 1 sorts before uppercase C.
   */
  public static final int layout = 0x7f09012d;

  public static final int layout11 = 0x7f09012e;

  public static final int layoutClause = 0x7f09012f;

  public static final int layoutCodeOne = 0x7f090130;

  public static final int layoutCodeTwo = 0x7f090131;

  public static final int layoutFeedback = 0x7f090132;

  public static final int layoutGuide = 0x7f090133;

  public static final int layoutMain = 0x7f090134;

  public static final int layoutPhone = 0x7f090135;

  public static final int layoutPic = 0x7f090136;

  public static final int layoutProblem = 0x7f090137;

  public static final int layoutProcedure = 0x7f090138;

  public static final int layoutProtocol = 0x7f090139;

  public static final int layoutQueryApp = 0x7f09013a;

  public static final int layoutQueryPhone = 0x7f09013b;

  public static final int layoutRoot = 0x7f09013c;

  public static final int layoutTypeOne = 0x7f09013d;

  public static final int layoutUpdate = 0x7f09013e;

  public static final int layoutVersion = 0x7f09013f;

  public static final int layoutVideo = 0x7f090140;

  /**
   * layout_bottom (0x7f090141) comes after every camelCase layout name, ending with layoutVideo at
   * 0x7f090140, because the underscore ranks above uppercase letters. It is followed by layout_top
   * and then left at 0x7f090143.
   */
  public static final int layout_bottom = 0x7f090141;

  public static final int layout_top = 0x7f090142;

  public static final int left = 0x7f090143;

  /**
   * line1 (0x7f090144) and line3 (0x7f090145) are consecutive values, and there is no line2 field.
   * The digits in these names do not track the values.
   */
  public static final int line1 = 0x7f090144;

  public static final int line3 = 0x7f090145;

  public static final int linear = 0x7f090146;

  public static final int listMode = 0x7f090147;

  public static final int listView = 0x7f090148;

  public static final int list_item = 0x7f090149;

  public static final int loDescription = 0x7f09014a;

  public static final int loHarassType = 0x7f09014b;

  public static final int loHazardType = 0x7f09014c;

  public static final int loMyPhoneNumber = 0x7f09014d;

  public static final int loProtectCallCbGroup = 0x7f09014e;

  public static final int loProtectSMSCbGroup = 0x7f09014f;

  public static final int loReportCategory = 0x7f090150;

  public static final int loReportSummary = 0x7f090151;

  public static final int loReporterInfo = 0x7f090152;

  public static final int loReporterInfoCbGroup = 0x7f090153;

  public static final int loSummaryDesc = 0x7f090154;

  public static final int loUnhealthyType = 0x7f090155;

  public static final int load_message = 0x7f090156;

  public static final int loading = 0x7f090157;

  public static final int ltr = 0x7f090158;

  public static final int mark_size = 0x7f090159;

  public static final int mask_left = 0x7f09015a;

  public static final int mask_right = 0x7f09015b;

  public static final int masked = 0x7f09015c;

  public static final int matrix = 0x7f09015d;

  public static final int message = 0x7f09015e;

  public static final int middle = 0x7f09015f;

  public static final int mini = 0x7f090160;

  public static final int month_grid = 0x7f090161;

  public static final int month_navigation_bar = 0x7f090162;

  public static final int month_navigation_fragment_toggle = 0x7f090163;

  public static final int month_navigation_next = 0x7f090164;

  public static final int month_navigation_previous = 0x7f090165;

  public static final int month_title = 0x7f090166;

  public static final int motion_base = 0x7f090167;

  public static final int mtrl_calendar_day_selector_frame = 0x7f090168;

  public static final int mtrl_calendar_days_of_week = 0x7f090169;

  public static final int mtrl_calendar_frame = 0x7f09016a;

  public static final int mtrl_calendar_main_pane = 0x7f09016b;

  public static final int mtrl_calendar_months = 0x7f09016c;

  public static final int mtrl_calendar_selection_frame = 0x7f09016d;

  public static final int mtrl_calendar_text_input_frame = 0x7f09016e;

  public static final int mtrl_calendar_year_selector_frame = 0x7f09016f;

  public static final int mtrl_card_checked_layer_id = 0x7f090170;

  public static final int mtrl_child_content_container = 0x7f090171;

  public static final int mtrl_internal_children_alpha_tag = 0x7f090172;

  public static final int mtrl_motion_snapshot_view = 0x7f090173;

  public static final int mtrl_picker_fullscreen = 0x7f090174;

  public static final int mtrl_picker_header = 0x7f090175;

  public static final int mtrl_picker_header_selection_text = 0x7f090176;

  public static final int mtrl_picker_header_title_and_selection = 0x7f090177;

  public static final int mtrl_picker_header_toggle = 0x7f090178;

  public static final int mtrl_picker_text_input_date = 0x7f090179;

  public static final int mtrl_picker_text_input_range_end = 0x7f09017a;

  public static final int mtrl_picker_text_input_range_start = 0x7f09017b;

  public static final int mtrl_picker_title_text = 0x7f09017c;

  public static final int multiply = 0x7f09017d;

  public static final int nav_controller_view_tag = 0x7f09017e;

  public static final int nav_host_fragment_container = 0x7f09017f;

  public static final int navigationBtnGroup = 0x7f090180;

  public static final int navigation_header_container = 0x7f090181;

  public static final int neutral_button = 0x7f090182;

  public static final int never = 0x7f090183;

  public static final int noScroll = 0x7f090184;

  public static final int none = 0x7f090185;

  public static final int normal = 0x7f090186;

  public static final int notification_background = 0x7f090187;

  public static final int notification_main_column = 0x7f090188;

  public static final int notification_main_column_container = 0x7f090189;

  public static final int numIndicator = 0x7f09018a;

  public static final int numIndicatorInside = 0x7f09018b;

  public static final int off = 0x7f09018c;

  public static final int on = 0x7f09018d;

  public static final int onAttachStateChangeListener = 0x7f09018e;

  public static final int onDateChanged = 0x7f09018f;

  public static final int outline = 0x7f090190;

  public static final int packed = 0x7f090191;

  public static final int parallax = 0x7f090192;

  public static final int parent = 0x7f090193;

  public static final int parentPanel = 0x7f090194;

  public static final int parentRelative = 0x7f090195;

  public static final int parent_matrix = 0x7f090196;

  public static final int password_toggle = 0x7f090197;

  public static final int path = 0x7f090198;

  public static final int pathRelative = 0x7f090199;

  public static final int peekHeight = 0x7f09019a;

  public static final int percent = 0x7f09019b;

  public static final int pin = 0x7f09019c;

  public static final int position = 0x7f09019d;

  public static final int postLayout = 0x7f09019e;

  public static final int progressBar = 0x7f09019f;

  public static final int progressWheel = 0x7f0901a0;

  public static final int progress_circular = 0x7f0901a1;

  public static final int progress_dialog = 0x7f0901a2;

  public static final int progress_horizontal = 0x7f0901a3;

  public static final int push_request_code = 0x7f0901a4;

  public static final int radio = 0x7f0901a5;

  public static final int ratio = 0x7f0901a6;

  public static final int rbFemale = 0x7f0901a7;

  public static final int rbFemaleGroup = 0x7f0901a8;

  public static final int rbMale = 0x7f0901a9;

  public static final int rbMaleGroup = 0x7f0901aa;

  public static final int rectangles = 0x7f0901ab;

  public static final int recyclerView = 0x7f0901ac;

  public static final int recyclerViewReason = 0x7f0901ad;

  public static final int recyclerViewSource = 0x7f0901ae;

  public static final int recycler_footer = 0x7f0901af;

  public static final int recycler_footer_load_completed = 0x7f0901b0;

  public static final int recycler_footer_load_error = 0x7f0901b1;

  public static final int recycler_footer_loading = 0x7f0901b2;

  public static final int recycler_header = 0x7f0901b3;

  public static final int request_code = 0x7f0901b4;

  public static final int retry_text = 0x7f0901b5;

  public static final int reverseSawtooth = 0x7f0901b6;

  public static final int right = 0x7f0901b7;

  public static final int right_icon = 0x7f0901b8;

  public static final int right_side = 0x7f0901b9;

  public static final int rootLayout = 0x7f0901ba;

  public static final int rounded = 0x7f0901bb;

  public static final int row_index_key = 0x7f0901bc;

  public static final int rtl = 0x7f0901bd;

  public static final int rvFileList = 0x7f0901be;

  public static final int rvHarmfulType = 0x7f0901bf;

  public static final int rvReportObjType = 0x7f0901c0;

  public static final int rvReportType = 0x7f0901c1;

  public static final int rvSwindleGrid = 0x7f0901c2;

  public static final int rvUnhelthyGrid = 0x7f0901c3;

  public static final int rx_id = 0x7f0901c4;

  public static final int save_non_transition_alpha = 0x7f0901c5;

  public static final int save_overlay_view = 0x7f0901c6;

  public static final int sawtooth = 0x7f0901c7;

  public static final int scale = 0x7f0901c8;

  public static final int screen = 0x7f0901c9;

  public static final int scroll = 0x7f0901ca;

  public static final int scrollIndicatorDown = 0x7f0901cb;

  public static final int scrollIndicatorUp = 0x7f0901cc;

  public static final int scrollView = 0x7f0901cd;

  public static final int scrollable = 0x7f0901ce;

  public static final int search_badge = 0x7f0901cf;

  public static final int search_bar = 0x7f0901d0;

  public static final int search_button = 0x7f0901d1;

  public static final int search_close_btn = 0x7f0901d2;

  public static final int search_edit_frame = 0x7f0901d3;

  public static final int search_go_btn = 0x7f0901d4;

  public static final int search_mag_icon = 0x7f0901d5;

  public static final int search_plate = 0x7f0901d6;

  public static final int search_src_text = 0x7f0901d7;

  public static final int search_voice_btn = 0x7f0901d8;

  public static final int select_dialog_listview = 0x7f0901d9;

  public static final int selected = 0x7f0901da;

  public static final int shortcut = 0x7f0901db;

  public static final int showCustom = 0x7f0901dc;

  public static final int showHome = 0x7f0901dd;

  public static final int showTitle = 0x7f0901de;

  public static final int sin = 0x7f0901df;

  public static final int skipCollapsed = 0x7f0901e0;

  public static final int slide = 0x7f0901e1;

  public static final int smallLabel = 0x7f0901e2;

  public static final int snackbar_action = 0x7f0901e3;

  public static final int snackbar_text = 0x7f0901e4;

  public static final int snap = 0x7f0901e5;

  public static final int snapMargins = 0x7f0901e6;

  public static final int spacer = 0x7f0901e7;

  public static final int spinner_complaint_platform = 0x7f0901e8;

  public static final int spline = 0x7f0901e9;

  public static final int split_action_bar = 0x7f0901ea;

  public static final int spread = 0x7f0901eb;

  public static final int spread_inside = 0x7f0901ec;

  public static final int square = 0x7f0901ed;

  public static final int src_atop = 0x7f0901ee;

  public static final int src_in = 0x7f0901ef;

  public static final int src_over = 0x7f0901f0;

  public static final int standard = 0x7f0901f1;

  /**
   * start (0x7f0901f2) comes before startHorizontal and startVertical, and start_layout
   * (0x7f0901f5) comes after both. This follows the prefix-first, then uppercase, then underscore
   * order used throughout.
   */
  public static final int start = 0x7f0901f2;

  public static final int startHorizontal = 0x7f0901f3;

  public static final int startVertical = 0x7f0901f4;

  public static final int start_layout = 0x7f0901f5;

  public static final int staticLayout = 0x7f0901f6;

  public static final int staticPostLayout = 0x7f0901f7;

  public static final int stop = 0x7f0901f8;

  public static final int stretch = 0x7f0901f9;

  public static final int submenuarrow = 0x7f0901fa;

  public static final int submit_area = 0x7f0901fb;

  public static final int success_frame = 0x7f0901fc;

  public static final int success_tick = 0x7f0901fd;

  public static final int surface_container = 0x7f0901fe;

  public static final int swipeRefreshLayout = 0x7f0901ff;

  public static final int tabLayout = 0x7f090200;

  public static final int tabMode = 0x7f090201;

  public static final int tabStripTitle = 0x7f090202;

  public static final int tag_accessibility_actions = 0x7f090203;

  public static final int tag_accessibility_clickable_spans = 0x7f090204;

  public static final int tag_accessibility_heading = 0x7f090205;

  public static final int tag_accessibility_pane_title = 0x7f090206;

  public static final int tag_image = 0x7f090207;

  public static final int tag_is_system_app = 0x7f090208;

  public static final int tag_pkg_name = 0x7f090209;

  public static final int tag_screen_reader_focusable = 0x7f09020a;

  public static final int tag_transition_group = 0x7f09020b;

  public static final int tag_unhandled_key_event_manager = 0x7f09020c;

  public static final int tag_unhandled_key_listeners = 0x7f09020d;

  public static final int test_checkbox_android_button_tint = 0x7f09020e;

  public static final int test_checkbox_app_button_tint = 0x7f09020f;

  public static final int test_radiobutton_android_button_tint = 0x7f090210;

  public static final int test_radiobutton_app_button_tint = 0x7f090211;

  /**
   * text (0x7f090212) and text2 (0x7f090213) are adjacent, and there is no text1. textEnd follows
   * at 0x7f090214 because the digit 2 sorts before uppercase E.
   */
  public static final int text = 0x7f090212;

  public static final int text2 = 0x7f090213;

  public static final int textEnd = 0x7f090214;

  public static final int textSpacerNoButtons = 0x7f090215;

  public static final int textSpacerNoTitle = 0x7f090216;

  public static final int textStart = 0x7f090217;

  public static final int textWatcher = 0x7f090218;

  public static final int text_input_end_icon = 0x7f090219;

  public static final int text_input_start_icon = 0x7f09021a;

  public static final int textinput_counter = 0x7f09021b;

  public static final int textinput_error = 0x7f09021c;

  public static final int textinput_helper_text = 0x7f09021d;

  public static final int textinput_placeholder = 0x7f09021e;

  public static final int textinput_prefix_text = 0x7f09021f;

  public static final int textinput_suffix_text = 0x7f090220;

  public static final int thumb = 0x7f090221;

  public static final int time = 0x7f090222;

  /**
   * title (0x7f090223), titleView (0x7f090225) and title_text (0x7f090227) are three distinct
   * identifiers with similar names. Only the spelling used at the call site determines which value
   * is read.
   */
  public static final int title = 0x7f090223;

  public static final int titleDividerNoCustom = 0x7f090224;

  public static final int titleView = 0x7f090225;

  public static final int title_template = 0x7f090226;

  public static final int title_text = 0x7f090227;

  public static final int toggle = 0x7f090228;

  public static final int toolbar = 0x7f090229;

  public static final int top = 0x7f09022a;

  public static final int topPanel = 0x7f09022b;

  public static final int total = 0x7f09022c;

  public static final int touch_outside = 0x7f09022d;

  public static final int transitionToEnd = 0x7f09022e;

  public static final int transitionToStart = 0x7f09022f;

  public static final int transition_current_scene = 0x7f090230;

  public static final int transition_layout_save = 0x7f090231;

  public static final int transition_position = 0x7f090232;

  public static final int transition_scene_layoutid_cache = 0x7f090233;

  public static final int transition_transform = 0x7f090234;

  public static final int triangle = 0x7f090235;

  /**
   * tv (0x7f090236) is the shortest name in its family, so it comes first. It precedes the
   * camelCase tvAddFile at 0x7f090237 and, much later, the underscored tv_app_name at 0x7f090279.
   */
  public static final int tv = 0x7f090236;

  public static final int tvAddFile = 0x7f090237;

  /**
   * tvAppName, tvAppSize and tvAppVer (0x7f090238 to 0x7f09023a) have underscored counterparts
   * tv_app_name, tv_app_size and tv_app_ver at 0x7f090279 to 0x7f09027b. Each pair holds two
   * different values. tvAppVersion at 0x7f09023b is a fourth, separate name that sorts after
   * tvAppVer because it extends it.
   */
  public static final int tvAppName = 0x7f090238;

  public static final int tvAppSize = 0x7f090239;

  public static final int tvAppVer = 0x7f09023a;

  public static final int tvAppVersion = 0x7f09023b;

  public static final int tvCancel = 0x7f09023c;

  public static final int tvCategoryHarass = 0x7f09023d;

  public static final int tvCategorySwindle = 0x7f09023e;

  public static final int tvChangePhone = 0x7f09023f;

  public static final int tvCmccSellOne = 0x7f090240;

  public static final int tvCmccSellTwo = 0x7f090241;

  public static final int tvContent = 0x7f090242;

  public static final int tvDate = 0x7f090243;

  public static final int tvDescNote = 0x7f090244;

  public static final int tvEnclosure = 0x7f090245;

  public static final int tvEntry = 0x7f090246;

  public static final int tvFictitiousOne = 0x7f090247;

  public static final int tvFictitiousTwo = 0x7f090248;

  public static final int tvGetCodeOne = 0x7f090249;

  public static final int tvGetCodeTwo = 0x7f09024a;

  public static final int tvGetSmsCode = 0x7f09024b;

  public static final int tvHazardTypeTitle = 0x7f09024c;

  public static final int tvItemLabel = 0x7f09024d;

  public static final int tvMobileOne = 0x7f09024e;

  public static final int tvMobileTwo = 0x7f09024f;

  public static final int tvOk = 0x7f090250;

  public static final int tvPhoneNumber = 0x7f090251;

  public static final int tvPhoneTip = 0x7f090252;

  public static final int tvRadioOne = 0x7f090253;

  public static final int tvRadioTwo = 0x7f090254;

  public static final int tvRecommendNewsTip = 0x7f090255;

  public static final int tvReport = 0x7f090256;

  public static final int tvReportDate = 0x7f090257;

  public static final int tvReportDesc = 0x7f090258;

  public static final int tvReportReason = 0x7f090259;

  public static final int tvReportResult = 0x7f09025a;

  public static final int tvRevoke = 0x7f09025b;

  public static final int tvSave = 0x7f09025c;

  public static final int tvSaveOne = 0x7f09025d;

  public static final int tvSaveTwo = 0x7f09025e;

  public static final int tvSheet = 0x7f09025f;

  public static final int tvSign = 0x7f090260;

  public static final int tvSimOne = 0x7f090261;

  public static final int tvSimTwo = 0x7f090262;

  public static final int tvSmsContent = 0x7f090263;

  public static final int tvSource = 0x7f090264;

  public static final int tvSummaryCategory = 0x7f090265;

  public static final int tvSummaryConfirm = 0x7f090266;

  public static final int tvSummaryDesc = 0x7f090267;

  public static final int tvSummaryItemOne = 0x7f090268;

  public static final int tvSummaryItemTwo = 0x7f090269;

  public static final int tvSummaryMyPhone = 0x7f09026a;

  public static final int tvTelecomOne = 0x7f09026b;

  public static final int tvTelecomTwo = 0x7f09026c;

  public static final int tvTitle = 0x7f09026d;

  public static final int tvType = 0x7f09026e;

  public static final int tvTypeOne = 0x7f09026f;

  public static final int tvTypeThree = 0x7f090270;

  public static final int tvTypeTwo = 0x7f090271;

  public static final int tvUnhealthyTitle = 0x7f090272;

  public static final int tvUnicomOne = 0x7f090273;

  public static final int tvUnicomTwo = 0x7f090274;

  public static final int tvUpdate = 0x7f090275;

  public static final int tvUploadFailTip = 0x7f090276;

  public static final int tvVersion = 0x7f090277;

  public static final int tvVideoDuration = 0x7f090278;

  /**
   * Opens the underscored tv_ group of seven names, from tv_app_name to tv_volume (0x7f090279 to
   * 0x7f09027f). It is placed after tvVideoDuration (0x7f090278) because the underscore outranks
   * every uppercase letter. unchecked follows at 0x7f090280.
   */
  public static final int tv_app_name = 0x7f090279;

  public static final int tv_app_size = 0x7f09027a;

  public static final int tv_app_ver = 0x7f09027b;

  public static final int tv_brightness = 0x7f09027c;

  public static final int tv_current = 0x7f09027d;

  public static final int tv_duration = 0x7f09027e;

  public static final int tv_volume = 0x7f09027f;

  public static final int unchecked = 0x7f090280;

  public static final int uniform = 0x7f090281;

  public static final int unlabeled = 0x7f090282;

  public static final int up = 0x7f090283;

  public static final int useLogo = 0x7f090284;

  public static final int verifyCodeView = 0x7f090285;

  public static final int videoPlayer = 0x7f090286;

  public static final int video_current_time = 0x7f090287;

  public static final int video_item = 0x7f090288;

  public static final int video_quality_wrapper_area = 0x7f090289;

  public static final int view2 = 0x7f09028a;

  public static final int viewLine = 0x7f09028b;

  /**
   * viewPager (0x7f09028c), view_offset_helper (0x7f09028d) and viewpager (0x7f09028e) fall in
   * that order because of their fifth character. Uppercase P (code 80) ranks below the underscore
   * (95), which ranks below lowercase p (112). viewPager and viewpager are distinct identifiers
   * even though they read alike.
   */
  public static final int viewPager = 0x7f09028c;

  public static final int view_offset_helper = 0x7f09028d;

  public static final int viewpager = 0x7f09028e;

  public static final int visible = 0x7f09028f;

  public static final int visible_removing_fragment_view_tag = 0x7f090290;

  public static final int volume_image_tip = 0x7f090291;

  public static final int volume_progressbar = 0x7f090292;

  public static final int warning_frame = 0x7f090293;

  public static final int webView = 0x7f090294;

  public static final int withText = 0x7f090295;

  public static final int withinBounds = 0x7f090296;

  public static final int wrap = 0x7f090297;

  public static final int wrap_content = 0x7f090298;

  public static final int x = 0x7f090299;

  public static final int y = 0x7f09029a;

  public static final int z = 0x7f09029b;

  /**
   * This is the last entry, at offset 0x29c (668), so the class holds 669 values. A name sorting
   * after zero_corner_chip would take 0x7f09029d. A name sorting earlier would push every later
   * value up by one. Since readers inline these constants, classes compiled against the old values
   * keep them until they are rebuilt.
   */
  public static final int zero_corner_chip = 0x7f09029c;

  /**
   * Private and empty, so no instance can be created from outside. The class serves only as a
   * namespace for the static constants above.
   */
  private R$id() {}
}
