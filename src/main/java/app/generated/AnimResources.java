package app.generated;

/**
 * Static integer fields for each of the anim resources in the "res/anim/" directory.
 */
public final class AnimResources {
    /**
     * <p>res/anim/abc_fade_in.xml</p><br>
     */
    public static final int abc_fade_in                                      = 2130771968;
    /**
     * <p>res/anim/abc_fade_out.xml</p><br>
     */
    public static final int abc_fade_out                                     = 2130771969;
    /**
     * <p>res/anim/abc_grow_fade_in_from_bottom.xml</p><br>
     */
    public static final int abc_grow_fade_in_from_bottom                     = 2130771970;
    /**
     * <p>res/anim/abc_popup_enter.xml</p><br>
     */
    public static final int abc_popup_enter                                  = 2130771971;
    /**
     * <p>res/anim/abc_popup_exit.xml</p><br>
     */
    public static final int abc_popup_exit                                   = 2130771972;
    /**
     * <p>res/anim/abc_shrink_fade_out_from_bottom.xml</p><br>
     */
    public static final int abc_shrink_fade_out_from_bottom                  = 2130771973;
    /**
     * <p>res/anim/abc_slide_in_bottom.xml</p><br>
     */
    public static final int abc_slide_in_bottom                              = 2130771974;
    /**
     * <p>res/anim/abc_slide_in_top.xml</p><br>
     */
    public static final int abc_slide_in_top                                 = 2130771975;
    /**
     * <p>res/anim/abc_slide_out_bottom.xml</p><br>
     */
    public static final int abc_slide_out_bottom                             = 2130771976;
    /**
     * <p>res/anim/abc_slide_out_top.xml</p><br>
     */
    public static final int abc_slide_out_top                                = 2130771977;
    /**
     * <p>res/anim/abc_tooltip_enter.xml</p><br>
     */
    public static final int abc_tooltip_enter                                = 2130771978;
    /**
     * <p>res/anim/abc_tooltip_exit.xml</p><br>
     */
    public static final int abc_tooltip_exit                                 = 2130771979;
    /**
     * <p>res/anim/btn_checkbox_to_checked_box_inner_merged_animation.xml</p><br>
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation 
                                                                             = 2130771981;
    /**
     * <p>res/anim/btn_checkbox_to_checked_box_outer_merged_animation.xml</p><br>
     */
    public static final int btn_checkbox_to_checked_box_outer_merged_animation 
                                                                             = 2130771982;
    /**
     * <p>res/anim/btn_checkbox_to_checked_icon_null_animation.xml</p><br>
     */
    public static final int btn_checkbox_to_checked_icon_null_animation      = 2130771983;
    /**
     * <p>res/anim/btn_checkbox_to_unchecked_box_inner_merged_animation.xml</p><br>
     */
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation 
                                                                             = 2130771984;
    /**
     * <p>res/anim/btn_checkbox_to_unchecked_check_path_merged_animation.xml</p><br>
     */
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation 
                                                                             = 2130771985;
    /**
     * <p>res/anim/btn_checkbox_to_unchecked_icon_null_animation.xml</p><br>
     */
    public static final int btn_checkbox_to_unchecked_icon_null_animation    = 2130771986;
    /**
     * <p>res/anim/btn_radio_to_off_mtrl_dot_group_animation.xml</p><br>
     */
    public static final int btn_radio_to_off_mtrl_dot_group_animation        = 2130771987;
    /**
     * <p>res/anim/btn_radio_to_off_mtrl_ring_outer_animation.xml</p><br>
     */
    public static final int btn_radio_to_off_mtrl_ring_outer_animation       = 2130771988;
    /**
     * <p>res/anim/btn_radio_to_off_mtrl_ring_outer_path_animation.xml</p><br>
     */
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation  = 2130771989;
    /**
     * <p>res/anim/btn_radio_to_on_mtrl_dot_group_animation.xml</p><br>
     */
    public static final int btn_radio_to_on_mtrl_dot_group_animation         = 2130771990;
    /**
     * <p>res/anim/btn_radio_to_on_mtrl_ring_outer_animation.xml</p><br>
     */
    public static final int btn_radio_to_on_mtrl_ring_outer_animation        = 2130771991;
    /**
     * <p>res/anim/btn_radio_to_on_mtrl_ring_outer_path_animation.xml</p><br>
     */
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation   = 2130771992;
    /**
     * <p>res/anim/design_bottom_sheet_slide_in.xml</p><br>
     */
    public static final int design_bottom_sheet_slide_in                     = 2130771993;
    /**
     * <p>res/anim/design_bottom_sheet_slide_out.xml</p><br>
     */
    public static final int design_bottom_sheet_slide_out                    = 2130771994;
    /**
     * <p>res/anim/design_snackbar_in.xml</p><br>
     */
    public static final int design_snackbar_in                               = 2130771995;
    /**
     * <p>res/anim/design_snackbar_out.xml</p><br>
     */
    public static final int design_snackbar_out                              = 2130771996;
    /**
     * <p>res/anim/error_frame_in.xml</p><br>
     */
    public static final int error_frame_in                                   = 2130771997;
    /**
     * <p>res/anim/error_x_in.xml</p><br>
     */
    public static final int error_x_in                                       = 2130771998;
    /**
     * <p>res/anim/item_animation_from_right.xml</p><br>
     */
    public static final int item_animation_from_right                        = 2130772006;
    /**
     * <p>res/anim/layout_animation_slide_right.xml</p><br>
     */
    public static final int layout_animation_slide_right                     = 2130772007;
    /**
     * <p>res/anim/modal_in.xml</p><br>
     */
    public static final int modal_in                                         = 2130772008;
    /**
     * <p>res/anim/modal_out.xml</p><br>
     */
    public static final int modal_out                                        = 2130772009;
    /**
     * <p>res/anim/mtrl_bottom_sheet_slide_in.xml</p><br>
     */
    public static final int mtrl_bottom_sheet_slide_in                       = 2130772010;
    /**
     * <p>res/anim/mtrl_bottom_sheet_slide_out.xml</p><br>
     */
    public static final int mtrl_bottom_sheet_slide_out                      = 2130772011;
    /**
     * <p>res/anim/mtrl_card_lowers_interpolator.xml</p><br>
     */
    public static final int mtrl_card_lowers_interpolator                    = 2130772012;
    /**
     * <p>res/anim/slide_left_in.xml</p><br>
     */
    public static final int slide_left_in;
    /**
     * <p>res/anim/slide_left_out.xml</p><br>
     */
    public static final int slide_left_out                                   = 2130772019;
    /**
     * <p>res/anim/slide_right_in.xml</p><br>
     */
    public static final int slide_right_in                                   = 2130772020;
    /**
     * <p>res/anim/slide_right_out.xml</p><br>
     */
    public static final int slide_right_out;
    /**
     * <p>res/anim/success_bow_roate.xml</p><br>
     */
    public static final int success_bow_roate                                = 2130772023;
    /**
     * <p>res/anim/success_mask_layout.xml</p><br>
     */
    public static final int success_mask_layout                              = 2130772024;

    static {
        // slide_left_in and slide_right_out are declared without an initializer, which makes them
        // blank finals. Java requires each to be assigned exactly once, here, when the class is
        // initialized; a missing or second assignment does not compile. Because they are not
        // constant expressions, other classes read them at run time instead of copying the number,
        // and they cannot serve as switch case labels or annotation arguments. The fields with an
        // initializer are constants, and readers hold a copy that only recompiling updates. These two
        // take the anim ids of this build's R: Debian's aapt gives type 0x01 to attr, so anim numbers
        // 0x7f01.... cannot be pinned.
        slide_left_in                                                        = cn.jb321.android.jbzs.R.anim.slide_left_in;
        slide_right_out                                                      = cn.jb321.android.jbzs.R.anim.slide_right_out;
    }
}
