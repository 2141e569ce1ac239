/*
 * Holds one int id per view or tag name, for Java code to pass wherever an id resource is
 * expected. Most fields are compile-time constants, whose numbers are copied into each class that
 * reads them when that class is compiled. Seventeen are blank finals that get their numbers in the
 * static initializer when this class is initialized, so readers load them at run time. The values
 * rise with the field names in character order, so a name's place in the list fixes its slot.
 * loadFail is the exception: it is listed by name but numbered above z.
 */
package app.generated;

/**
 * Static integer fields for each of the id resources.
 */
@SuppressWarnings("unused")
public final class IdResources {
    /**
     * Upper-case names sort before lower-case ones, so BOTTOM_END through TOP_START hold the four
     * lowest values, 2131296257 to 2131296269.
     */
    public static final int BOTTOM_END                                       = 2131296257;
    public static final int BOTTOM_START                                     = 2131296258;
    public static final int TOP_END                                          = 2131296268;
    /**
     * The count starts again from TOP_END's 2131296268 rather than following BOTTOM_START's
     * 2131296258, so the value of a field cannot be worked out from its neighbour.
     */
    public static final int TOP_START                                        = 2131296269;
    public static final int accessibility_action_clickable_span              = 2131296272;
    /**
     * The custom action ids are ordered by name as text, not by number: _0, _1, _10 to _19, _2,
     * _20 to _29, _3, _30, _31, then _4 to _9. _0 is 2131296273, _1 is 2131296274 and _10 is
     * 2131296275.
     */
    public static final int accessibility_custom_action_0                    = 2131296273;
    public static final int accessibility_custom_action_1                    = 2131296274;
    public static final int accessibility_custom_action_10                   = 2131296275;
    public static final int accessibility_custom_action_11                   = 2131296276;
    public static final int accessibility_custom_action_12                   = 2131296277;
    public static final int accessibility_custom_action_13                   = 2131296278;
    public static final int accessibility_custom_action_14                   = 2131296279;
    public static final int accessibility_custom_action_15                   = 2131296280;
    public static final int accessibility_custom_action_16                   = 2131296281;
    public static final int accessibility_custom_action_17                   = 2131296282;
    public static final int accessibility_custom_action_18                   = 2131296283;
    public static final int accessibility_custom_action_19                   = 2131296284;
    /**
     * Worked case: _2 is 2131296285, twelve above _0 and not two, because the ten names _10 to _19
     * sort between _1 and _2. Code that needs the id for action n must name the field; _0 plus n
     * gives the wrong id for every n of 2 or more.
     */
    public static final int accessibility_custom_action_2                    = 2131296285;
    public static final int accessibility_custom_action_20                   = 2131296286;
    public static final int accessibility_custom_action_21                   = 2131296287;
    public static final int accessibility_custom_action_22                   = 2131296288;
    public static final int accessibility_custom_action_23                   = 2131296289;
    public static final int accessibility_custom_action_24                   = 2131296290;
    public static final int accessibility_custom_action_25                   = 2131296291;
    public static final int accessibility_custom_action_26                   = 2131296292;
    public static final int accessibility_custom_action_27                   = 2131296293;
    public static final int accessibility_custom_action_28                   = 2131296294;
    public static final int accessibility_custom_action_29                   = 2131296295;
    public static final int accessibility_custom_action_3                    = 2131296296;
    /**
     * _30 (2131296297) and _31 (2131296298) sit between _3 (2131296296) and _4 (2131296299), again
     * by text order.
     */
    public static final int accessibility_custom_action_30                   = 2131296297;
    public static final int accessibility_custom_action_31                   = 2131296298;
    public static final int accessibility_custom_action_4                    = 2131296299;
    public static final int accessibility_custom_action_5                    = 2131296300;
    public static final int accessibility_custom_action_6                    = 2131296301;
    public static final int accessibility_custom_action_7                    = 2131296302;
    public static final int accessibility_custom_action_8                    = 2131296303;
    /**
     * _9, 2131296304, closes the run of thirty-two custom action ids, which fill 2131296273 to
     * 2131296304 with no gap.
     */
    public static final int accessibility_custom_action_9                    = 2131296304;
    /**
     * The action_bar group runs 2131296305 to 2131296311 with no gap; the next field,
     * action_container, is two higher at 2131296313.
     */
    public static final int action_bar                                       = 2131296305;
    public static final int action_bar_activity_content                      = 2131296306;
    public static final int action_bar_container                             = 2131296307;
    public static final int action_bar_root                                  = 2131296308;
    public static final int action_bar_spinner                               = 2131296309;
    public static final int action_bar_subtitle                              = 2131296310;
    public static final int action_bar_title                                 = 2131296311;
    public static final int action_container                                 = 2131296313;
    public static final int action_context_bar                               = 2131296314;
    public static final int action_divider                                   = 2131296315;
    public static final int action_error                                     = 2131296316;
    public static final int action_image                                     = 2131296317;
    public static final int action_menu_divider                              = 2131296318;
    public static final int action_menu_presenter                            = 2131296319;
    public static final int action_mode_bar                                  = 2131296320;
    public static final int action_mode_bar_stub                             = 2131296321;
    public static final int action_mode_close_button                         = 2131296322;
    public static final int action_text                                      = 2131296323;
    public static final int actions                                          = 2131296324;
    public static final int activity_chooser_view_content                    = 2131296325;
    /**
     * add, alertTitle and always show that camel-case letters are compared by character code:
     * alertTitle (2131296327) comes after add (2131296326) and before always (2131296330).
     */
    public static final int add                                              = 2131296326;
    public static final int alertTitle                                       = 2131296327;
    public static final int always                                           = 2131296330;
    public static final int async                                            = 2131296336;
    public static final int auto                                             = 2131296337;
    /**
     * bannerContainer keeps a literal initializer, but the three banner fields after it are blank
     * finals whose numbers 2131296345, 2131296346 and 2131296347 follow it directly and are set in
     * the static block.
     */
    public static final int bannerContainer                                  = 2131296344;
    /**
     * Blank final: reading it is not a constant expression, so it cannot appear as a switch case
     * label or an annotation argument, and its first read triggers class initialization.
     */
    public static final int bannerDefaultImage;
    public static final int bannerTitle;
    public static final int bannerViewPager;
    public static final int beginning                                        = 2131296353;
    public static final int blocking                                         = 2131296354;
    public static final int bottom                                           = 2131296355;
    public static final int buttonPanel                                      = 2131296370;
    public static final int cache_type                                       = 2131296372;
    public static final int cancel_button                                    = 2131296373;
    /**
     * Set to 2131296380 in the static block, which keeps the name order: cancel_button is
     * 2131296373 and center is 2131296381.
     */
    public static final int cb_not_show;
    public static final int center                                           = 2131296381;
    public static final int center_crop                                      = 2131296382;
    public static final int center_inside                                    = 2131296384;
    public static final int checkbox                                         = 2131296389;
    public static final int checked                                          = 2131296390;
    public static final int child_container                                  = 2131296391;
    public static final int chip                                             = 2131296392;
    public static final int chip_group                                       = 2131296396;
    public static final int chronometer                                      = 2131296397;
    /**
     * circleIndicator is assigned 2131296398, one below clear_text's 2131296400.
     */
    public static final int circleIndicator;
    public static final int clear_text                                       = 2131296400;
    public static final int collapseActionView                               = 2131296403;
    public static final int confirm_button                                   = 2131296404;
    /**
     * container is assigned 2131296405, between confirm_button's 2131296404 and content's
     * 2131296406, so the whole run from confirm_button to content_text is consecutive.
     */
    public static final int container;
    /**
     * content, contentPanel and content_text sort as shown because a capital P (80) sorts before
     * an underscore (95).
     */
    public static final int content                                          = 2131296406;
    public static final int contentPanel                                     = 2131296407;
    public static final int content_text                                     = 2131296408;
    public static final int coordinator                                      = 2131296409;
    public static final int custom                                           = 2131296412;
    public static final int customPanel                                      = 2131296413;
    public static final int custom_image                                     = 2131296414;
    public static final int custom_view_container                            = 2131296415;
    public static final int cut                                              = 2131296416;
    public static final int dataBinding                                      = 2131296417;
    public static final int date_picker_actions                              = 2131296418;
    public static final int decor_content_parent                             = 2131296421;
    public static final int default_activity_button                          = 2131296422;
    public static final int design_bottom_sheet                              = 2131296425;
    public static final int design_menu_item_action_area                     = 2131296426;
    public static final int design_menu_item_action_area_stub                = 2131296427;
    public static final int design_menu_item_text                            = 2131296428;
    public static final int design_navigation_view                           = 2131296429;
    /**
     * The dialog fields form a run of five consecutive values, 2131296430 to 2131296434. Four of
     * them are blank finals, and dialog_button in the middle keeps a literal.
     */
    public static final int dialog_btn_lift;
    public static final int dialog_btn_right;
    public static final int dialog_button                                    = 2131296432;
    public static final int dialog_message;
    public static final int dialog_title;
    public static final int disableHome                                      = 2131296439;
    public static final int dropdown_menu                                    = 2131296448;
    public static final int edit_query                                       = 2131296467;
    public static final int end                                              = 2131296468;
    public static final int error_frame                                      = 2131296472;
    public static final int error_x                                          = 2131296473;
    public static final int expand_activities_button                         = 2131296482;
    public static final int expanded_menu                                    = 2131296483;
    public static final int fade                                             = 2131296484;
    public static final int fill                                             = 2131296485;
    public static final int filled                                           = 2131296488;
    public static final int fit_center                                       = 2131296490;
    public static final int fit_end                                          = 2131296491;
    public static final int fit_start                                        = 2131296492;
    public static final int fit_xy                                           = 2131296493;
    public static final int fixed                                            = 2131296494;
    public static final int forever                                          = 2131296497;
    public static final int fragment_uniqueId                                = 2131296499;
    public static final int ghost_view                                       = 2131296501;
    public static final int ghost_view_holder                                = 2131296502;
    public static final int group_divider                                    = 2131296506;
    public static final int home                                             = 2131296510;
    public static final int homeAsUp                                         = 2131296511;
    public static final int icon                                             = 2131296514;
    public static final int icon_group                                       = 2131296515;
    public static final int ifRoom                                           = 2131296517;
    public static final int image                                            = 2131296520;
    /**
     * indicatorInside is assigned 2131296534, one below info's 2131296535; indicatorInside sorts
     * first since d comes before f.
     */
    public static final int indicatorInside;
    public static final int info                                             = 2131296535;
    public static final int italic                                           = 2131296537;
    public static final int item_touch_helper_previous_elevation             = 2131296544;
    public static final int item_view_tag_id                                 = 2131296545;
    public static final int labeled                                          = 2131296555;
    public static final int largeLabel                                       = 2131296556;
    public static final int left                                             = 2131296579;
    public static final int line1                                            = 2131296580;
    public static final int line3                                            = 2131296581;
    /**
     * listMode (2131296583) sorts before list_item (2131296585) because a capital M sorts before
     * an underscore.
     */
    public static final int listMode                                         = 2131296583;
    public static final int list_item                                        = 2131296585;
    /**
     * Not in R$id: the first number after its last id, so it sits out of the name order.
     */
    public static final int loadFail                                         = 2131296925;
    /**
     * The name order picks up again here: load_message at 2131296598 follows list_item's
     * 2131296585, and loadFail's 2131296925 is left outside the run.
     */
    public static final int load_message                                     = 2131296598;
    public static final int loading                                          = 2131296599;
    public static final int ltr                                              = 2131296600;
    /**
     * mask_left and mask_right come before masked because an underscore (95) sorts before a
     * lower-case e (101).
     */
    public static final int mask_left                                        = 2131296602;
    public static final int mask_right                                       = 2131296603;
    public static final int masked                                           = 2131296604;
    public static final int matrix                                           = 2131296605;
    public static final int message                                          = 2131296606;
    public static final int middle                                           = 2131296607;
    public static final int mini                                             = 2131296608;
    public static final int month_grid                                       = 2131296609;
    public static final int month_navigation_bar                             = 2131296610;
    public static final int month_navigation_fragment_toggle                 = 2131296611;
    public static final int month_navigation_next                            = 2131296612;
    public static final int month_navigation_previous                        = 2131296613;
    public static final int month_title                                      = 2131296614;
    public static final int mtrl_calendar_day_selector_frame                 = 2131296616;
    public static final int mtrl_calendar_days_of_week                       = 2131296617;
    public static final int mtrl_calendar_frame                              = 2131296618;
    public static final int mtrl_calendar_main_pane                          = 2131296619;
    public static final int mtrl_calendar_months                             = 2131296620;
    public static final int mtrl_calendar_selection_frame                    = 2131296621;
    public static final int mtrl_calendar_text_input_frame                   = 2131296622;
    public static final int mtrl_calendar_year_selector_frame                = 2131296623;
    public static final int mtrl_card_checked_layer_id                       = 2131296624;
    public static final int mtrl_child_content_container                     = 2131296625;
    public static final int mtrl_internal_children_alpha_tag                 = 2131296626;
    public static final int mtrl_picker_fullscreen                           = 2131296628;
    public static final int mtrl_picker_header                               = 2131296629;
    public static final int mtrl_picker_header_selection_text                = 2131296630;
    public static final int mtrl_picker_header_title_and_selection           = 2131296631;
    public static final int mtrl_picker_header_toggle                        = 2131296632;
    public static final int mtrl_picker_text_input_date                      = 2131296633;
    public static final int mtrl_picker_text_input_range_end                 = 2131296634;
    public static final int mtrl_picker_text_input_range_start               = 2131296635;
    public static final int mtrl_picker_title_text                           = 2131296636;
    public static final int multiply                                         = 2131296637;
    public static final int navigation_header_container                      = 2131296641;
    public static final int neutral_button                                   = 2131296642;
    public static final int never                                            = 2131296643;
    public static final int none                                             = 2131296645;
    public static final int normal                                           = 2131296646;
    public static final int notification_background                          = 2131296647;
    public static final int notification_main_column                         = 2131296648;
    public static final int notification_main_column_container               = 2131296649;
    /**
     * numIndicator and numIndicatorInside are assigned 2131296650 and 2131296651, filling the gap
     * between notification_main_column_container (2131296649) and off (2131296652).
     */
    public static final int numIndicator;
    public static final int numIndicatorInside;
    public static final int off                                              = 2131296652;
    /**
     * on, onAttachStateChangeListener and onDateChanged are consecutive; the longer names follow
     * the bare prefix they extend.
     */
    public static final int on                                               = 2131296653;
    public static final int onAttachStateChangeListener                      = 2131296654;
    public static final int onDateChanged                                    = 2131296655;
    public static final int outline                                          = 2131296656;
    public static final int parallax                                         = 2131296658;
    public static final int parentPanel                                      = 2131296660;
    public static final int parent_matrix                                    = 2131296662;
    public static final int password_toggle                                  = 2131296663;
    public static final int pin                                              = 2131296668;
    /**
     * progressBar is assigned 2131296671, one below progressWheel's 2131296672, in keeping with
     * the name order.
     */
    public static final int progressBar;
    public static final int progressWheel                                    = 2131296672;
    public static final int progress_circular                                = 2131296673;
    public static final int progress_dialog                                  = 2131296674;
    public static final int progress_horizontal                              = 2131296675;
    public static final int push_request_code                                = 2131296676;
    public static final int radio                                            = 2131296677;
    /**
     * recyclerView (2131296684) precedes recycler_footer (2131296687) because a capital V sorts
     * before an underscore.
     */
    public static final int recyclerView                                     = 2131296684;
    public static final int recycler_footer                                  = 2131296687;
    public static final int recycler_footer_load_completed                   = 2131296688;
    public static final int recycler_footer_load_error                       = 2131296689;
    public static final int recycler_footer_loading                          = 2131296690;
    public static final int recycler_header                                  = 2131296691;
    public static final int request_code                                     = 2131296692;
    public static final int right                                            = 2131296695;
    public static final int right_icon                                       = 2131296696;
    public static final int right_side                                       = 2131296697;
    public static final int rounded                                          = 2131296699;
    public static final int rtl                                              = 2131296701;
    public static final int rx_id                                            = 2131296708;
    public static final int save_non_transition_alpha                        = 2131296709;
    public static final int save_overlay_view                                = 2131296710;
    public static final int scale                                            = 2131296712;
    public static final int screen                                           = 2131296713;
    public static final int scrollIndicatorDown                              = 2131296715;
    public static final int scrollIndicatorUp                                = 2131296716;
    public static final int scrollView                                       = 2131296717;
    public static final int scrollable                                       = 2131296718;
    public static final int search_badge                                     = 2131296719;
    public static final int search_bar                                       = 2131296720;
    public static final int search_button                                    = 2131296721;
    public static final int search_close_btn                                 = 2131296722;
    public static final int search_edit_frame                                = 2131296723;
    public static final int search_go_btn                                    = 2131296724;
    public static final int search_mag_icon                                  = 2131296725;
    public static final int search_plate                                     = 2131296726;
    public static final int search_src_text                                  = 2131296727;
    public static final int search_voice_btn                                 = 2131296728;
    public static final int select_dialog_listview                           = 2131296729;
    public static final int selected                                         = 2131296730;
    public static final int shortcut                                         = 2131296731;
    public static final int showCustom                                       = 2131296732;
    public static final int showHome                                         = 2131296733;
    public static final int showTitle                                        = 2131296734;
    public static final int slide                                            = 2131296737;
    public static final int smallLabel                                       = 2131296738;
    public static final int snackbar_action                                  = 2131296739;
    public static final int snackbar_text                                    = 2131296740;
    public static final int spacer                                           = 2131296743;
    public static final int split_action_bar                                 = 2131296746;
    public static final int src_atop                                         = 2131296750;
    public static final int src_in                                           = 2131296751;
    public static final int src_over                                         = 2131296752;
    public static final int start                                            = 2131296754;
    public static final int stretch                                          = 2131296761;
    public static final int submenuarrow                                     = 2131296762;
    public static final int submit_area                                      = 2131296763;
    public static final int success_frame                                    = 2131296764;
    public static final int success_tick                                     = 2131296765;
    public static final int swipeRefreshLayout                               = 2131296767;
    public static final int tabMode                                          = 2131296769;
    public static final int tag_accessibility_actions                        = 2131296771;
    public static final int tag_accessibility_clickable_spans                = 2131296772;
    public static final int tag_accessibility_heading                        = 2131296773;
    public static final int tag_accessibility_pane_title                     = 2131296774;
    /**
     * tag_image is assigned 2131296775, the one number missing between
     * tag_accessibility_pane_title (2131296774) and tag_is_system_app (2131296776).
     */
    public static final int tag_image;
    public static final int tag_is_system_app                                = 2131296776;
    public static final int tag_pkg_name                                     = 2131296777;
    public static final int tag_screen_reader_focusable                      = 2131296778;
    public static final int tag_transition_group                             = 2131296779;
    public static final int tag_unhandled_key_event_manager                  = 2131296780;
    public static final int tag_unhandled_key_listeners                      = 2131296781;
    public static final int test_checkbox_android_button_tint                = 2131296782;
    public static final int test_checkbox_app_button_tint                    = 2131296783;
    /**
     * text, text2, textSpacerNoButtons, textWatcher and then text_input_end_icon follow character
     * codes: a digit sorts before capitals, and capitals sort before an underscore.
     */
    public static final int text                                             = 2131296786;
    public static final int text2                                            = 2131296787;
    public static final int textSpacerNoButtons                              = 2131296789;
    public static final int textSpacerNoTitle                                = 2131296790;
    public static final int textWatcher                                      = 2131296792;
    public static final int text_input_end_icon                              = 2131296793;
    public static final int text_input_start_icon                            = 2131296794;
    public static final int textinput_counter                                = 2131296795;
    public static final int textinput_error                                  = 2131296796;
    public static final int textinput_helper_text                            = 2131296797;
    public static final int time                                             = 2131296802;
    public static final int title                                            = 2131296803;
    public static final int titleDividerNoCustom                             = 2131296804;
    /**
     * titleView is assigned 2131296805, between titleDividerNoCustom (2131296804) and
     * title_template (2131296806).
     */
    public static final int titleView;
    public static final int title_template                                   = 2131296806;
    public static final int title_text                                       = 2131296807;
    /**
     * toolbar is assigned 2131296809, one below top's 2131296810.
     */
    public static final int toolbar;
    public static final int top                                              = 2131296810;
    public static final int topPanel                                         = 2131296811;
    public static final int touch_outside                                    = 2131296813;
    public static final int transition_current_scene                         = 2131296816;
    public static final int transition_layout_save                           = 2131296817;
    public static final int transition_position                              = 2131296818;
    public static final int transition_scene_layoutid_cache                  = 2131296819;
    public static final int transition_transform                             = 2131296820;
    /**
     * The values jump from transition_transform's 2131296820 to 2131296896 here. Each field
     * carries its own literal, so no other field shifts to fill the space.
     */
    public static final int unchecked                                        = 2131296896;
    public static final int uniform                                          = 2131296897;
    public static final int unlabeled                                        = 2131296898;
    public static final int up                                               = 2131296899;
    public static final int useLogo                                          = 2131296900;
    public static final int view_offset_helper                               = 2131296909;
    public static final int visible                                          = 2131296911;
    public static final int warning_frame                                    = 2131296915;
    public static final int withText                                         = 2131296917;
    public static final int wrap_content                                     = 2131296920;
    public static final int x                                                = 2131296921;
    public static final int y                                                = 2131296922;
    /**
     * z has the highest number of the name-ordered fields, 2131296923; only loadFail is higher.
     */
    public static final int z                                                = 2131296923;

    static {
        // Each number is placed where its name falls in the order, so the blank finals fill slots
        // between their literal neighbours.
        bannerDefaultImage                                                   = 2131296345;
        bannerTitle                                                          = 2131296346;
        bannerViewPager                                                      = 2131296347;
        cb_not_show                                                          = 2131296380;
        circleIndicator                                                      = 2131296398;
        container                                                            = 2131296405;
        dialog_btn_lift                                                      = 2131296430;
        dialog_btn_right                                                     = 2131296431;
        dialog_message                                                       = 2131296433;
        dialog_title                                                         = 2131296434;
        indicatorInside                                                      = 2131296534;
        numIndicator                                                         = 2131296650;
        numIndicatorInside                                                   = 2131296651;
        progressBar                                                          = 2131296671;
        tag_image                                                            = 2131296775;
        titleView                                                            = 2131296805;
        toolbar                                                              = 2131296809;
    }
}
