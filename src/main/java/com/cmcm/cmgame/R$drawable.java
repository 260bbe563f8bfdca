/*
 * Gives each drawable of the library a fixed int constant, so code can name an image or background
 * by constant rather than by number. The values are distinct and ascend with field order in two
 * unbroken runs, plus one value on its own at the end. They all lie above every value in R$dimen,
 * R$color and R$attr. Each field is a compile-time constant, which Java copies into calling
 * classes when they are compiled.
 */
package com.cmcm.cmgame;

/**
 * The class is final and has only static members, so nothing here needs an instance. Because
 * values are inlined into callers, a number changed here reaches them only after they are
 * recompiled. Code should always reach a drawable through its field name, never through a number
 * copied from here.
 */
public final class R$drawable {
    /**
     * The cmgame_sdk_ drawables run with no gap from 2131165348 through 2131165436, 89 values for
     * the 89 names ending at cmgame_sdk_view_blue_dot.
     */
    public static final int cmgame_sdk_ad_logo_new = 2131165348;
    public static final int cmgame_sdk_baoqu_logo = 2131165349;
    public static final int cmgame_sdk_bg_ad_close = 2131165350;
    public static final int cmgame_sdk_bg_bottom_dialog = 2131165351;
    public static final int cmgame_sdk_bg_btn_grag_selector = 2131165352;
    public static final int cmgame_sdk_bg_common_dialog = 2131165353;
    public static final int cmgame_sdk_bg_edit_text = 2131165354;
    public static final int cmgame_sdk_bg_game_play_bt = 2131165355;
    public static final int cmgame_sdk_bg_loading_progress = 2131165356;
    public static final int cmgame_sdk_bg_login_dialog = 2131165357;
    public static final int cmgame_sdk_bg_more_list = 2131165358;
    public static final int cmgame_sdk_bg_play_game_selector = 2131165359;
    /**
     * The _2 variants are drawables of their own. cmgame_sdk_bg_quit_cancel_2_selector is
     * 2131165360 and cmgame_sdk_bg_quit_cancel_selector is 2131165361, and the confirm pair
     * follows at 2131165362 and 2131165363, so picking the wrong name of a pair silently loads the
     * other drawable.
     */
    public static final int cmgame_sdk_bg_quit_cancel_2_selector = 2131165360;
    public static final int cmgame_sdk_bg_quit_cancel_selector = 2131165361;
    public static final int cmgame_sdk_bg_quit_confirm_2_selector = 2131165362;
    public static final int cmgame_sdk_bg_quit_confirm_selector = 2131165363;
    public static final int cmgame_sdk_bg_quit_start_btn_selector = 2131165364;
    public static final int cmgame_sdk_bg_rank_blue = 2131165365;
    public static final int cmgame_sdk_bg_rank_red = 2131165366;
    public static final int cmgame_sdk_bg_rank_to_play = 2131165367;
    public static final int cmgame_sdk_bg_rank_yellow = 2131165368;
    public static final int cmgame_sdk_bg_rectangle_blue = 2131165369;
    public static final int cmgame_sdk_bg_rectangle_gray = 2131165370;
    public static final int cmgame_sdk_bg_remove_ad = 2131165371;
    public static final int cmgame_sdk_bg_search = 2131165372;
    public static final int cmgame_sdk_bind_success_icon = 2131165373;
    public static final int cmgame_sdk_close_small = 2131165374;
    public static final int cmgame_sdk_common_cancel = 2131165375;
    public static final int cmgame_sdk_common_submit = 2131165376;
    /**
     * cmgame_sdk_common_submit, its _selector and its _selector_no_enable are three distinct
     * entries, 2131165376 to 2131165378.
     */
    public static final int cmgame_sdk_common_submit_selector = 2131165377;
    public static final int cmgame_sdk_common_submit_selector_no_enable = 2131165378;
    public static final int cmgame_sdk_create_shortcut_btn = 2131165379;
    public static final int cmgame_sdk_create_shortcut_cancel_btn = 2131165380;
    public static final int cmgame_sdk_create_shortcut_dialog_bg = 2131165381;
    public static final int cmgame_sdk_create_shortcut_tip_bg = 2131165382;
    public static final int cmgame_sdk_cube_data_loading_img = 2131165383;
    public static final int cmgame_sdk_default_loading_game = 2131165384;
    public static final int cmgame_sdk_dialog_add_to_shortcut = 2131165385;
    public static final int cmgame_sdk_dialog_bind = 2131165386;
    public static final int cmgame_sdk_dialog_close = 2131165387;
    public static final int cmgame_sdk_dialog_feedback = 2131165388;
    public static final int cmgame_sdk_dialog_reload = 2131165389;
    public static final int cmgame_sdk_dialog_share_qq = 2131165390;
    public static final int cmgame_sdk_dialog_share_qzone = 2131165391;
    public static final int cmgame_sdk_dialog_share_wechat = 2131165392;
    public static final int cmgame_sdk_dialog_share_wechat_circle = 2131165393;
    /**
     * cmgame_sdk_game_default and cmgame_sdk_game_default_2 are separate drawables, 2131165394 and
     * 2131165395.
     */
    public static final int cmgame_sdk_game_default = 2131165394;
    public static final int cmgame_sdk_game_default_2 = 2131165395;
    public static final int cmgame_sdk_game_menu = 2131165396;
    public static final int cmgame_sdk_h5_close_button_new = 2131165397;
    public static final int cmgame_sdk_h5_game_refresh_bg = 2131165398;
    public static final int cmgame_sdk_h5_refresh = 2131165399;
    public static final int cmgame_sdk_ic_more = 2131165400;
    public static final int cmgame_sdk_icon_dialog_close = 2131165401;
    public static final int cmgame_sdk_icon_quit_game = 2131165402;
    public static final int cmgame_sdk_item_half_playbtn_bg = 2131165403;
    public static final int cmgame_sdk_item_last_play_bg = 2131165404;
    public static final int cmgame_sdk_item_last_play_more = 2131165405;
    public static final int cmgame_sdk_last_play_more_ic = 2131165406;
    public static final int cmgame_sdk_loading = 2131165407;
    public static final int cmgame_sdk_loading_process = 2131165408;
    public static final int cmgame_sdk_login_tips_icon = 2131165409;
    public static final int cmgame_sdk_membership_on = 2131165410;
    public static final int cmgame_sdk_more_menu_close = 2131165411;
    public static final int cmgame_sdk_more_menu_feedback = 2131165412;
    public static final int cmgame_sdk_more_menu_login = 2131165413;
    public static final int cmgame_sdk_more_menu_refresh = 2131165414;
    /**
     * The dark and light back buttons are separate entries, 2131165415 and 2131165416.
     */
    public static final int cmgame_sdk_navigation_back_btn_dark = 2131165415;
    public static final int cmgame_sdk_navigation_back_btn_light = 2131165416;
    public static final int cmgame_sdk_net_error_icon = 2131165417;
    public static final int cmgame_sdk_pan_bg = 2131165418;
    public static final int cmgame_sdk_pan_clear_text = 2131165419;
    public static final int cmgame_sdk_pan_close_top = 2131165420;
    public static final int cmgame_sdk_pan_detail_bg = 2131165421;
    public static final int cmgame_sdk_pan_download_button = 2131165422;
    public static final int cmgame_sdk_pan_press = 2131165423;
    public static final int cmgame_sdk_pan_unpress = 2131165424;
    /**
     * The three rank heads are consecutive, 2131165425, 2131165426 and 2131165427, for first,
     * second and third. Adding a rank offset to the first value holds only while they stay
     * consecutive, whereas reading each by name does not depend on that.
     */
    public static final int cmgame_sdk_rank_first_head = 2131165425;
    public static final int cmgame_sdk_rank_second_head = 2131165426;
    public static final int cmgame_sdk_rank_third_head = 2131165427;
    public static final int cmgame_sdk_redpoint = 2131165428;
    public static final int cmgame_sdk_search_empty = 2131165429;
    public static final int cmgame_sdk_search_icon = 2131165430;
    public static final int cmgame_sdk_search_real_bg = 2131165431;
    public static final int cmgame_sdk_selector_item = 2131165432;
    public static final int cmgame_sdk_shortcut_open_setting_btn_bg = 2131165433;
    public static final int cmgame_sdk_tab_newgame = 2131165434;
    public static final int cmgame_sdk_tab_vip_tip = 2131165435;
    public static final int cmgame_sdk_view_blue_dot = 2131165436;
    /**
     * The om_ drawables form a second unbroken run, 2131165853 through 2131165868, 16 names. It
     * begins well after 2131165436, where the cmgame_sdk_ run stops.
     */
    public static final int om_seektime_info_ly_bg = 2131165853;
    public static final int om_video_bottom_progress_bg = 2131165854;
    public static final int om_video_bottom_secondprogress_bg = 2131165855;
    public static final int om_video_bottom_seekbar_bg = 2131165856;
    public static final int om_video_centerinfo_bg = 2131165857;
    public static final int om_video_player_ic_close = 2131165858;
    public static final int om_video_player_ic_float = 2131165859;
    public static final int om_video_player_ic_light = 2131165860;
    public static final int om_video_player_ic_pause = 2131165861;
    public static final int om_video_player_ic_play = 2131165862;
    public static final int om_video_player_ic_volume = 2131165863;
    public static final int om_video_player_playpause = 2131165864;
    public static final int om_video_player_progress = 2131165865;
    public static final int om_video_player_rotate = 2131165866;
    public static final int om_video_seekbar_bg = 2131165867;
    public static final int om_video_seekbar_progress_bg = 2131165868;
    /**
     * progress_bg stands alone at 2131165886, the largest value in this class and in the three
     * other classes here.
     */
    public static final int progress_bg = 2131165886;
}
