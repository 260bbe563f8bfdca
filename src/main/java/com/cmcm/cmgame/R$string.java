/*
 * Maps string names to fixed int values, one public static final int per name, with no methods or
 * state. As in the layout table, values follow the names in character-code order. app_name holds
 * the smallest value, the cmgame_sdk_ names fill one gap-free run, and om_volume_light_info holds
 * the largest. No code here turns a number back into a name or checks that a number is present.
 */
package com.cmcm.cmgame;

/**
 * The class is final and has only static members, so code reads a value such as app_name straight
 * from the class and never needs an object.
 */
public final class R$string {
  /**
   * app_name stands alone. Its value is 130 below the next constant, 2131689641, so the 129
   * numbers between the two are not taken by this class.
   */
  public static final int app_name = 2131689511;
  
  /**
   * From here through cmgame_sdk_vip_title, 78 names take the values 2131689641 to 2131689718 with
   * a step of one. A name's place in sorted order is therefore its value minus 2131689641,
   * counting from zero; for example, cmgame_sdk_bind_phone at 2131689642 is in place one.
   */
  public static final int cmgame_sdk_add_to_shortcut = 2131689641;
  
  public static final int cmgame_sdk_bind_phone = 2131689642;
  
  public static final int cmgame_sdk_bind_phone_desc = 2131689643;
  
  public static final int cmgame_sdk_bind_phone_verify_code_error = 2131689644;
  
  public static final int cmgame_sdk_bind_phone_verify_code_invalid = 2131689645;
  
  public static final int cmgame_sdk_bind_success = 2131689646;
  
  /**
   * These two names share a prefix, and the shorter one sorts first, so the plain pattern gets
   * 2131689647 and pattern2 gets 2131689648.
   */
  public static final int cmgame_sdk_business_interstitial_countdown_pattern = 2131689647;
  
  public static final int cmgame_sdk_business_interstitial_countdown_pattern2 = 2131689648;
  
  public static final int cmgame_sdk_create_game_shortcut_create_success_tips = 2131689649;
  
  public static final int cmgame_sdk_create_game_shortcut_fail_tip = 2131689650;
  
  public static final int cmgame_sdk_create_game_shortcut_open_setting = 2131689651;
  
  public static final int cmgame_sdk_create_game_shortcut_open_setting_detail = 2131689652;
  
  public static final int cmgame_sdk_create_game_shortcut_open_setting_tips = 2131689653;
  
  public static final int cmgame_sdk_create_game_shortcut_tip = 2131689654;
  
  public static final int cmgame_sdk_create_game_shortcut_tip_title = 2131689655;
  
  public static final int cmgame_sdk_create_shortcut = 2131689656;
  
  public static final int cmgame_sdk_data_fail_btn_text = 2131689657;
  
  public static final int cmgame_sdk_data_fail_text = 2131689658;
  
  public static final int cmgame_sdk_dialog_share_qq_friend = 2131689659;
  
  public static final int cmgame_sdk_dialog_share_qzone = 2131689660;
  
  public static final int cmgame_sdk_dialog_share_wechat_friend = 2131689661;
  
  public static final int cmgame_sdk_dialog_share_wechat_friend_circle = 2131689662;
  
  public static final int cmgame_sdk_fail_no_network = 2131689663;
  
  public static final int cmgame_sdk_fail_request = 2131689664;
  
  public static final int cmgame_sdk_format_online_num = 2131689665;
  
  public static final int cmgame_sdk_game_load_fail_hit_bottom_txt = 2131689666;
  
  public static final int cmgame_sdk_go_to_detail_settings = 2131689667;
  
  public static final int cmgame_sdk_have_bind = 2131689668;
  
  public static final int cmgame_sdk_have_bind_tip = 2131689669;
  
  public static final int cmgame_sdk_item_exit = 2131689670;
  
  public static final int cmgame_sdk_item_feedback = 2131689671;
  
  public static final int cmgame_sdk_item_logged = 2131689672;
  
  public static final int cmgame_sdk_item_login = 2131689673;
  
  public static final int cmgame_sdk_item_refresh = 2131689674;
  
  public static final int cmgame_sdk_item_reload = 2131689675;
  
  public static final int cmgame_sdk_label_cancel = 2131689676;
  
  public static final int cmgame_sdk_label_confirm_quit_game = 2131689677;
  
  public static final int cmgame_sdk_label_game_recommend = 2131689678;
  
  public static final int cmgame_sdk_label_go_to_play = 2131689679;
  
  public static final int cmgame_sdk_label_no_content = 2131689680;
  
  public static final int cmgame_sdk_label_quit_confirm = 2131689681;
  
  public static final int cmgame_sdk_label_recommend_title = 2131689682;
  
  public static final int cmgame_sdk_label_remove_ad = 2131689683;
  
  /**
   * This comes after cmgame_sdk_label_remove_ad because ordering goes character by character:
   * "labe" and "labl" first differ at their fourth letter, and 'e' comes before 'l'.
   */
  public static final int cmgame_sdk_lable_start = 2131689684;
  
  public static final int cmgame_sdk_lacked_imei_permission_tips = 2131689685;
  
  public static final int cmgame_sdk_lacked_storage_permission_tips = 2131689686;
  
  public static final int cmgame_sdk_loading = 2131689687;
  
  public static final int cmgame_sdk_loading_fail_title = 2131689688;
  
  public static final int cmgame_sdk_login_get_verify_code = 2131689689;
  
  public static final int cmgame_sdk_login_input_phone_code = 2131689690;
  
  public static final int cmgame_sdk_login_input_verify_code = 2131689691;
  
  public static final int cmgame_sdk_login_phone_error = 2131689692;
  
  public static final int cmgame_sdk_login_success = 2131689693;
  
  public static final int cmgame_sdk_login_verify_error = 2131689694;
  
  public static final int cmgame_sdk_login_verify_send = 2131689695;
  
  public static final int cmgame_sdk_membership_failed = 2131689696;
  
  public static final int cmgame_sdk_membership_failed_no_login = 2131689697;
  
  public static final int cmgame_sdk_membership_failed_no_wx_install = 2131689698;
  
  public static final int cmgame_sdk_membership_failed_to_refresh = 2131689699;
  
  public static final int cmgame_sdk_net_error_text = 2131689700;
  
  public static final int cmgame_sdk_not_support_game = 2131689701;
  
  public static final int cmgame_sdk_ok = 2131689702;
  
  public static final int cmgame_sdk_pan_ad_button_download = 2131689703;
  
  public static final int cmgame_sdk_pay_title = 2131689704;
  
  public static final int cmgame_sdk_phone_bind = 2131689705;
  
  public static final int cmgame_sdk_phone_have_bind_desc = 2131689706;
  
  public static final int cmgame_sdk_phone_login = 2131689707;
  
  public static final int cmgame_sdk_play_history = 2131689708;
  
  public static final int cmgame_sdk_quit_game = 2131689709;
  
  public static final int cmgame_sdk_rank_go_play_btn = 2131689710;
  
  public static final int cmgame_sdk_retry_game = 2131689711;
  
  public static final int cmgame_sdk_search_guess = 2131689712;
  
  public static final int cmgame_sdk_search_hint = 2131689713;
  
  public static final int cmgame_sdk_search_hotgame = 2131689714;
  
  public static final int cmgame_sdk_search_hotkey = 2131689715;
  
  public static final int cmgame_sdk_search_query_hint = 2131689716;
  
  public static final int cmgame_sdk_server_error_text = 2131689717;
  
  /**
   * This is the last value of the unbroken run. The next constant is 359 higher, at 2131690077, so
   * the numbers between them are not used in this class.
   */
  public static final int cmgame_sdk_vip_title = 2131689718;
  
  /**
   * Like every field here, this is a compile-time constant, so it can serve directly as a switch
   * case label, and its number is fixed into each caller when that caller is compiled.
   */
  public static final int om_volume_light_info = 2131690077;
}
