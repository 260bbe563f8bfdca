/*
 * Maps layout names to fixed int values, one public static final constant per name, with no
 * methods and no state. Code gets a number only by naming its constant, and nothing here looks up,
 * checks or changes a value. Values rise as the names sort by character code, from
 * bottom_process_bar at the low end to om_volume_info_layout at the high end. The values are
 * distinct but have gaps, so code cannot reach every entry by counting up from the first.
 */
package com.cmcm.cmgame;

/**
 * The class is final, so it cannot be extended. It declares no constructor, so Java supplies a
 * public no-argument one, but every member is static and no instance is needed to read a value.
 */
public final class R$layout {
  /**
   * Each field is a constant variable: a static final int set from a literal. Java therefore
   * copies the number into every class that reads it at compile time, and a changed value here
   * does not reach callers that were compiled earlier until they are rebuilt.
   */
  public static final int bottom_process_bar = 2131427384;
  
  /**
   * This name starts a run of 69 names, ending at cmgame_sdk_view_remove_ad_style_video, whose
   * values rise by exactly one each, from 2131427387 to 2131427455. The two numbers just above
   * bottom_process_bar, 2131427385 and 2131427386, are not used in this class.
   */
  public static final int cmgame_sdk_activity_cube = 2131427387;
  
  public static final int cmgame_sdk_activity_feedback_web = 2131427388;
  
  public static final int cmgame_sdk_activity_h5_game_layout = 2131427389;
  
  public static final int cmgame_sdk_activity_h5_pay_detail_layout = 2131427390;
  
  public static final int cmgame_sdk_activity_lucky_draw = 2131427391;
  
  public static final int cmgame_sdk_activity_membership_layout = 2131427392;
  
  public static final int cmgame_sdk_activity_permission_request = 2131427393;
  
  public static final int cmgame_sdk_activity_phone_login = 2131427394;
  
  public static final int cmgame_sdk_activity_recent_play = 2131427395;
  
  public static final int cmgame_sdk_activity_search_layout = 2131427396;
  
  public static final int cmgame_sdk_activity_webview_transparent = 2131427397;
  
  public static final int cmgame_sdk_base_webview_and_refresh = 2131427398;
  
  public static final int cmgame_sdk_classify_tabs_layout = 2131427399;
  
  public static final int cmgame_sdk_create_game_shortcut_dialog = 2131427400;
  
  public static final int cmgame_sdk_cube_loading_layout = 2131427401;
  
  public static final int cmgame_sdk_dialog_dislike_custom = 2131427402;
  
  public static final int cmgame_sdk_dialog_game_more_list = 2131427403;
  
  public static final int cmgame_sdk_dialog_game_quit = 2131427404;
  
  public static final int cmgame_sdk_dialog_game_quit2 = 2131427405;
  
  public static final int cmgame_sdk_dialog_mysterious_view = 2131427406;
  
  public static final int cmgame_sdk_dialog_share_group = 2131427407;
  
  public static final int cmgame_sdk_feed_ad_item = 2131427408;
  
  public static final int cmgame_sdk_fixed_menu = 2131427409;
  
  /**
   * The stub name comes straight after cmgame_sdk_fixed_menu because that name is a prefix of it,
   * and a prefix sorts first. The float_menu pair and dialog_game_quit before dialog_game_quit2
   * follow the same rule.
   */
  public static final int cmgame_sdk_fixed_menu_stub = 2131427410;
  
  public static final int cmgame_sdk_float_menu = 2131427411;
  
  public static final int cmgame_sdk_float_menu_stub = 2131427412;
  
  public static final int cmgame_sdk_game_classify_view = 2131427413;
  
  public static final int cmgame_sdk_header_view = 2131427414;
  
  public static final int cmgame_sdk_hidden_webview = 2131427415;
  
  public static final int cmgame_sdk_interaction_ad_layout = 2131427416;
  
  public static final int cmgame_sdk_item_game_classify_grid = 2131427417;
  
  public static final int cmgame_sdk_item_half_card = 2131427418;
  
  public static final int cmgame_sdk_item_last_play = 2131427419;
  
  public static final int cmgame_sdk_item_video = 2131427420;
  
  public static final int cmgame_sdk_item_video_player_controller = 2131427421;
  
  public static final int cmgame_sdk_item_view_banner = 2131427422;
  
  public static final int cmgame_sdk_item_view_flow_ad = 2131427423;
  
  public static final int cmgame_sdk_item_view_group = 2131427424;
  
  public static final int cmgame_sdk_item_view_group_card = 2131427425;
  
  public static final int cmgame_sdk_item_view_incentives = 2131427426;
  
  public static final int cmgame_sdk_item_view_rank = 2131427427;
  
  public static final int cmgame_sdk_item_view_recent_play = 2131427428;
  
  public static final int cmgame_sdk_item_view_search = 2131427429;
  
  public static final int cmgame_sdk_item_view_tabs = 2131427430;
  
  public static final int cmgame_sdk_last_play_game = 2131427431;
  
  public static final int cmgame_sdk_layout_tab = 2131427432;
  
  public static final int cmgame_sdk_loading_interaction_ad_layout = 2131427433;
  
  public static final int cmgame_sdk_magic_dialog_activity = 2131427434;
  
  public static final int cmgame_sdk_move_layout = 2131427435;
  
  public static final int cmgame_sdk_native_banner_layout = 2131427436;
  
  public static final int cmgame_sdk_native_feed_ad_layout = 2131427437;
  
  public static final int cmgame_sdk_popup_window_more_list = 2131427438;
  
  public static final int cmgame_sdk_promote_banner_item = 2131427439;
  
  public static final int cmgame_sdk_quit_game_list_hor_layout = 2131427440;
  
  public static final int cmgame_sdk_quit_game_list_ver_layout = 2131427441;
  
  public static final int cmgame_sdk_ranking_adapter_item = 2131427442;
  
  public static final int cmgame_sdk_refresh_notify_view = 2131427443;
  
  public static final int cmgame_sdk_search_empty_layout = 2131427444;
  
  public static final int cmgame_sdk_search_hotgame_layout = 2131427445;
  
  public static final int cmgame_sdk_search_hotkey_layout = 2131427446;
  
  public static final int cmgame_sdk_search_item_layout = 2131427447;
  
  public static final int cmgame_sdk_search_title_layout = 2131427448;
  
  public static final int cmgame_sdk_search_title_layout2 = 2131427449;
  
  public static final int cmgame_sdk_search_view = 2131427450;
  
  public static final int cmgame_sdk_view_cube = 2131427451;
  
  public static final int cmgame_sdk_view_promote_banner = 2131427452;
  
  public static final int cmgame_sdk_view_quit_game_for_horizontal = 2131427453;
  
  public static final int cmgame_sdk_view_remove_ad_style_feed = 2131427454;
  
  /**
   * This ends the unbroken run. The next constant jumps by 250, to 2131427705, so the 249 numbers
   * between the two are not used in this class.
   */
  public static final int cmgame_sdk_view_remove_ad_style_video = 2131427455;
  
  /**
   * The om_ names form a second unbroken run of 11 values, 2131427705 through 2131427715. They
   * sort after every cmgame_sdk name because 'o' comes after 'c'.
   */
  public static final int om_light_info_layout = 2131427705;
  
  public static final int om_seektime_info_layout = 2131427706;
  
  public static final int om_video_float_layout = 2131427707;
  
  public static final int om_video_fullscreen_layout = 2131427708;
  
  public static final int om_video_light_progress_layout = 2131427709;
  
  public static final int om_video_loading_view = 2131427710;
  
  public static final int om_video_mini_layout = 2131427711;
  
  public static final int om_video_network_warn_layout = 2131427712;
  
  public static final int om_video_volume_progress_layout = 2131427713;
  
  public static final int om_video_window_activity_layout = 2131427714;
  
  public static final int om_volume_info_layout = 2131427715;
}
