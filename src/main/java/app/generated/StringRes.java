/*
 * Holds int constants that identify string resources by name. Each field is a static final int set
 * from a literal, so the compiler copies the value into every class that reads it, and a changed
 * value only reaches those classes after they are recompiled. Fields are listed in no numeric
 * order, so nothing should rely on their position in the class.
 */
package app.generated;

/**
 * String resource ids.
 * */
public final class StringRes {

    /**
     * force_upgrade and suggest_upgrade are separate ids with different values, so the caller's
     * choice of field alone decides which text is shown.
     */
    public static final int error_happened=2131755087;
    public static final int force_upgrade=2131755094;
    public static final int suggest_upgrade=2131755402;
    public static final int loading=2131755122;
    /**
     * Field names are case-sensitive: LOADING and loading are two constants with different values
     * (2131755010 and 2131755122), so swapping one for the other looks up a different string.
     */
    public static final int LOADING=2131755010;
    /**
     * The two footer ids differ only in suffix; one is for the end of the list and one for a
     * network error.
     */
    public static final int list_footer_end=2131755120;
    public static final int list_footer_network_error=2131755121;
    public static final int app_name=2131755056;
    public static final int triggerTips=2131755417;
    public static final int  mtrl_chip_close_icon_content_description=2131755150;
    /**
     * The abc_ block runs with no gaps from 2131755011 to 2131755037, one value per field, 27 in
     * all, in the same order as declared.
     */
    public static final int abc_action_bar_home_description=2131755011;
    public static final int abc_action_bar_up_description=2131755012;
    public static final int abc_action_menu_overflow_description=2131755013;
    public static final int abc_action_mode_done=2131755014;
    public static final int abc_activity_chooser_view_see_all=2131755015;
    public static final int abc_activitychooserview_choose_application=2131755016;
    public static final int abc_capital_off=2131755017;
    public static final int abc_capital_on=2131755018;
    public static final int abc_menu_alt_shortcut_label=2131755019;
    public static final int abc_menu_ctrl_shortcut_label=2131755020;
    public static final int abc_menu_delete_shortcut_label=2131755021;
    public static final int abc_menu_enter_shortcut_label=2131755022;
    public static final int abc_menu_function_shortcut_label=2131755023;
    public static final int abc_menu_meta_shortcut_label=2131755024;
    public static final int abc_menu_shift_shortcut_label=2131755025;
    public static final int abc_menu_space_shortcut_label=2131755026;
    public static final int abc_menu_sym_shortcut_label=2131755027;
    public static final int abc_prepend_shortcut_label=2131755028;
    public static final int abc_search_hint=2131755029;
    public static final int abc_searchview_description_clear=2131755030;
    public static final int abc_searchview_description_query=2131755031;
    public static final int abc_searchview_description_search=2131755032;
    public static final int abc_searchview_description_submit=2131755033;
    public static final int abc_searchview_description_voice=2131755034;
    public static final int abc_shareactionprovider_share_with=2131755035;
    public static final int abc_shareactionprovider_share_with_application=2131755036;
    public static final int abc_toolbar_collapse_description=2131755037;
    /**
     * search_menu_title sits apart from the abc_search entries, with a value outside their range.
     */
    public static final int search_menu_title=2131755217;
    /**
     * The four path_password entries are declared out of value order (2131755198, 2131755201,
     * 2131755200, 2131755199), another case where declaration order says nothing about the ids.
     */
    public static final int path_password_eye=2131755198;
    public static final int path_password_strike_through=2131755201;
    public static final int path_password_eye_mask_visible=2131755200;
    public static final int path_password_eye_mask_strike_through=2131755199;
    /**
     * The character_counter values are likewise out of order: 2131755070, 2131755069, then
     * 2131755071.
     */
    public static final int character_counter_overflowed_content_description=2131755070;
    public static final int character_counter_content_description=2131755069;
    public static final int character_counter_pattern=2131755071;
    /**
     * Ids whose names end in _behavior; each is a separate constant.
     */
    public static final int appbar_scrolling_view_behavior=2131755061;
    public static final int bottom_sheet_behavior=2131755063;
    public static final int fab_transformation_sheet_behavior=2131755091;
    public static final int fab_transformation_scrim_behavior=2131755090;
    public static final int hide_bottom_view_on_scroll_behavior=2131755096;
    public static final int icon_content_description=2131755101;
    public static final int arrow=2131755062;
    public static final int after=2131755055;
    /**
     * upgrade, app_upgrade_tips and must_upgrade are ids of their own, distinct from force_upgrade
     * and suggest_upgrade declared above.
     */
    public static final int upgrade=2131755432;
    public static final int app_upgrade_tips=2131755060;
    public static final int must_upgrade=2131755184;
    public static final int crash_title=2131755075;
    public static final int net_error=2131755187;
    public static final int chip_text=2131755072;
    /**
     * Two pairs of dialog button ids exist: dialog_cancel and dialog_ok versus dialog_btn_cancel
     * and dialog_btn_ok, with cancel values 2131755078 and 2131755076, so each pair resolves to a
     * different resource.
     */
    public static final int dialog_cancel=2131755078;
    public static final int dialog_ok=2131755080;
    public static final int dialog_btn_cancel=2131755076;
    public static final int dialog_btn_ok=2131755077;
    public static final int dialog_default_title=2131755079;
    public static final int empty_releaseNote=2131755082;
    public static final int empty_string=2131755083;
    public static final int empty_tip=2131755084;
    /**
     * quet_left and quet_right hold consecutive values, 2131755211 and 2131755212.
     */
    public static final int quet_left=2131755211;
    public static final int quet_right=2131755212;
    public static final int tv_not_show_any_more=2131755418;
    public static final int status_bar_notification_info_overflow=2131755218;
    public static final int clear_text_end_icon_content_description=2131755073;
    public static final int error_icon_content_description=2131755088;
    public static final int exposed_dropdown_menu_content_description=2131755089;
    public static final int mtrl_badge_numberless_content_description=2131755149;
    public static final int password_toggle_content_description=2131755197;
    public static final int mtrl_exceed_max_badge_number_suffix=2131755152;
    /**
     * The mtrl_picker block spans 2131755153 to 2131755183 but is declared out of value order; the
     * two a11y month entries near the end hold the lowest values, 2131755153 and 2131755154.
     */
    public static final int mtrl_picker_range_header_selected=2131755170;
    public static final int mtrl_picker_range_header_unselected=2131755172;
    public static final int mtrl_picker_day_of_week_column_header=2131755161;
    public static final int mtrl_picker_text_input_year_abbr=2131755179;
    public static final int mtrl_picker_text_input_month_abbr=2131755178;
    public static final int mtrl_picker_text_input_day_abbr=2131755177;
    public static final int mtrl_picker_text_input_date_range_start_hint=2131755176;
    public static final int mtrl_picker_text_input_date_range_end_hint=2131755175;
    public static final int mtrl_picker_text_input_date_hint=2131755174;
    public static final int mtrl_picker_range_header_only_start_selected=2131755169;
    public static final int mtrl_picker_range_header_only_end_selected=2131755168;
    public static final int mtrl_picker_range_header_title=2131755171;
    public static final int mtrl_picker_date_header_title=2131755159;
    public static final int mtrl_picker_announce_current_selection=2131755155;
    public static final int mtrl_picker_invalid_range=2131755165;
    public static final int mtrl_picker_invalid_format_example=2131755163;
    public static final int mtrl_picker_invalid_format_use=2131755164;
    public static final int mtrl_picker_invalid_format=2131755162;
    public static final int mtrl_picker_navigate_to_year_description=2131755166;
    public static final int mtrl_picker_date_header_unselected=2131755160;
    public static final int mtrl_picker_date_header_selected=2131755158;
    public static final int mtrl_picker_toggle_to_calendar_input_mode=2131755180;
    public static final int mtrl_picker_toggle_to_text_input_mode=2131755182;
    public static final int mtrl_picker_toggle_to_year_selection=2131755183;
    public static final int mtrl_picker_toggle_to_day_selection=2131755181;
    public static final int mtrl_picker_out_of_range=2131755167;
    public static final int mtrl_picker_a11y_next_month=2131755153;
    public static final int mtrl_picker_a11y_prev_month=2131755154;
    /**
     * The picker's cancel and confirm ids differ from dialog_cancel and dialog_ok above, so
     * changing one pair leaves the other unchanged.
     */
    public static final int mtrl_picker_cancel=2131755156;
    public static final int mtrl_picker_confirm=2131755157;
    public static final int mtrl_picker_save=2131755173;
}
