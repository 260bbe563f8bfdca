/*
 * Maps each attribute name the library's views refer to onto a fixed int, so code can name an
 * attribute by constant instead of by a bare number. Each field is a public static final int set
 * to a literal. Every value in the class is distinct and rises with field order. Nothing is
 * written at run time, so the class holds no changing state and can be read from any thread in any
 * order.
 */
package com.cmcm.cmgame;

/**
 * The class is final and has only static members, so nothing here needs an instance. Each field is
 * a compile-time constant, so Java copies its value into any class that reads it when that class
 * is compiled. A number changed here therefore reaches callers only after they are rebuilt too.
 */
public final class R$attr {
    /**
     * backgroundColor and cmgame_backgroundColor on the next line are separate entries with
     * separate values, 2130903101 and 2130903251. A lookup must use the name that matches where
     * the attribute was declared.
     */
    public static final int backgroundColor = 2130903101;
    /**
     * From here through cmgame_view_scene the values run without a gap, one per line: 2130903251
     * up to 2130903301 is 51 values for the 51 names.
     */
    public static final int cmgame_backgroundColor = 2130903251;
    public static final int cmgame_category_title_text_color = 2130903252;
    public static final int cmgame_category_title_text_size = 2130903253;
    public static final int cmgame_cornerRadius = 2130903254;
    public static final int cmgame_divider_color = 2130903255;
    public static final int cmgame_divider_padding = 2130903256;
    public static final int cmgame_divider_width = 2130903257;
    public static final int cmgame_indicator_color = 2130903258;
    public static final int cmgame_indicator_corner_radius = 2130903259;
    public static final int cmgame_indicator_gravity = 2130903260;
    public static final int cmgame_indicator_height = 2130903261;
    public static final int cmgame_indicator_margin_bottom = 2130903262;
    public static final int cmgame_indicator_margin_left = 2130903263;
    public static final int cmgame_indicator_margin_right = 2130903264;
    public static final int cmgame_indicator_margin_top = 2130903265;
    public static final int cmgame_indicator_style = 2130903266;
    public static final int cmgame_indicator_width = 2130903267;
    public static final int cmgame_indicator_width_equal_title = 2130903268;
    public static final int cmgame_isRadiusHalfHeight = 2130903269;
    public static final int cmgame_isWidthHeightEqual = 2130903270;
    public static final int cmgame_sdk_mlpb_arrow_height = 2130903271;
    public static final int cmgame_sdk_mlpb_arrow_width = 2130903272;
    public static final int cmgame_sdk_mlpb_inner_radius = 2130903273;
    public static final int cmgame_sdk_mlpb_max = 2130903274;
    public static final int cmgame_sdk_mlpb_progress = 2130903275;
    public static final int cmgame_sdk_mlpb_progress_color = 2130903276;
    public static final int cmgame_sdk_mlpb_progress_stoke_width = 2130903277;
    public static final int cmgame_sdk_refresh_btn_text = 2130903278;
    public static final int cmgame_sdk_refresh_image = 2130903279;
    public static final int cmgame_sdk_refresh_text = 2130903280;
    public static final int cmgame_strokeColor = 2130903281;
    public static final int cmgame_strokeWidth = 2130903282;
    public static final int cmgame_tab_indicator_color = 2130903283;
    public static final int cmgame_tab_indicator_cornerRadius = 2130903284;
    public static final int cmgame_tab_indicator_height = 2130903285;
    public static final int cmgame_tab_padding = 2130903286;
    public static final int cmgame_tab_space_equal = 2130903287;
    public static final int cmgame_tab_title_padding = 2130903288;
    public static final int cmgame_tab_title_text_not_select_color = 2130903289;
    public static final int cmgame_tab_title_text_select_color = 2130903290;
    public static final int cmgame_tab_width = 2130903291;
    public static final int cmgame_textAllCaps = 2130903292;
    public static final int cmgame_textBold = 2130903293;
    public static final int cmgame_textSelectColor = 2130903294;
    public static final int cmgame_textUnselectColor = 2130903295;
    public static final int cmgame_textsize = 2130903296;
    public static final int cmgame_underline_color = 2130903297;
    public static final int cmgame_underline_gravity = 2130903298;
    public static final int cmgame_underline_height = 2130903299;
    public static final int cmgame_view_background = 2130903300;
    public static final int cmgame_view_scene = 2130903301;
    /**
     * The run breaks here: cycleMarginTop jumps to 2130903365 after 2130903301. A value can't be
     * worked out from a field's position, so it must always be read from the field itself.
     */
    public static final int cycleMarginTop = 2130903365;
    public static final int cycleRadius = 2130903366;
    public static final int imgRadius = 2130903483;
    public static final int ratio = 2130903731;
    public static final int roundRadius = 2130903735;
    /**
     * stokeColor and stokeWidth are entries of their own. They differ from strokeColor and
     * strokeWidth just below (2130903784 against 2130903786) and from cmgame_strokeColor and
     * cmgame_strokeWidth, so swapping one name for another reads a different attribute.
     */
    public static final int stokeColor = 2130903784;
    public static final int stokeWidth = 2130903785;
    public static final int strokeColor = 2130903786;
    public static final int strokeWidth = 2130903787;
    public static final int text = 2130903826;
    public static final int textColor = 2130903850;
    public static final int textSize = 2130903856;
    /**
     * The vpi_ entries close the class with nine consecutive values, 2130903933 through
     * 2130903941, the largest in the class.
     */
    public static final int vpi_animation = 2130903933;
    public static final int vpi_default_color = 2130903934;
    public static final int vpi_distance = 2130903935;
    public static final int vpi_distanceType = 2130903936;
    public static final int vpi_indicatorType = 2130903937;
    public static final int vpi_length = 2130903938;
    public static final int vpi_num = 2130903939;
    public static final int vpi_radius = 2130903940;
    public static final int vpi_selected_color = 2130903941;
}
