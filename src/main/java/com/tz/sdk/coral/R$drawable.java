/*
 * Holds fixed integer IDs for drawable resources, one public static final int per name, for
 * Android resource lookups that take a numeric ID rather than a name. Each value follows the
 * standard 0xPPTTEEEE layout of Android resource IDs: every constant here shares the upper bits
 * 0x7f07, which gives package byte 0x7f and type byte 0x07, and only the low 16 bits select the
 * entry. The constants are listed in name order, and their values rise in that same order, so a
 * name or an ID can be found by scanning in either direction. Nothing is computed and there is no
 * state or call order; callers read the values directly.
 */
package com.tz.sdk.coral;

/**
 * The class is final and has only constant members, so it only groups the IDs. Each field is a
 * compile-time constant, so javac copies its literal value into every class that references it.
 * Editing a value here therefore does not reach callers that were already compiled until they are
 * rebuilt. Every number must match the ID of the same name in the packaged resource table, or a
 * lookup returns a different drawable or finds none.
 */
public final class R$drawable {
  /**
   * Example of the layout: 0x7f070006 splits into package 0x7f, type 0x07 and entry 0x0006. The
   * entry number is this drawable's index within the type, and it says nothing about the image
   * itself.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
  
  public static final int abc_action_bar_item_background_material = 0x7f070007;
  
  public static final int abc_btn_borderless_material = 0x7f070008;
  
  public static final int abc_btn_check_material = 0x7f070009;
  
  /**
   * The values are not contiguous. abc_btn_check_material above is 0x7f070009, and this one is
   * 0x7f07000b, so 0x7f07000a is skipped. An ID can never be derived from a neighbour by adding
   * one; always refer to the named constant.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
  
  public static final int abc_btn_colored_material = 0x7f07000d;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
  
  public static final int abc_btn_radio_material = 0x7f07000f;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
  
  /**
   * These two suffixes are zero-padded to the same length, 00001 and 00012. Because of that, their
   * name order and value order (0x13 then 0x14) agree with numeric order. Compare the unpadded
   * ksad_loading_ series further down, where this does not hold.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
  
  public static final int abc_cab_background_internal_bg = 0x7f070015;
  
  public static final int abc_cab_background_top_material = 0x7f070016;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
  
  public static final int abc_control_background_material = 0x7f070018;
  
  public static final int abc_dialog_material_background = 0x7f070019;
  
  public static final int abc_edit_text_material = 0x7f07001a;
  
  public static final int abc_ic_ab_back_material = 0x7f07001b;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
  
  public static final int abc_ic_clear_material = 0x7f07001d;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
  
  public static final int abc_ic_go_search_api_material = 0x7f07001f;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
  
  public static final int abc_ic_menu_overflow_material = 0x7f070022;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
  
  public static final int abc_ic_search_api_material = 0x7f070026;
  
  public static final int abc_ic_star_black_16dp = 0x7f070027;
  
  public static final int abc_ic_star_black_36dp = 0x7f070028;
  
  public static final int abc_ic_star_black_48dp = 0x7f070029;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f07002a;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f07002b;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f07002c;
  
  public static final int abc_ic_voice_search_api_material = 0x7f07002d;
  
  public static final int abc_item_background_holo_dark = 0x7f07002e;
  
  public static final int abc_item_background_holo_light = 0x7f07002f;
  
  public static final int abc_list_divider_material = 0x7f070030;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f070031;
  
  public static final int abc_list_focused_holo = 0x7f070032;
  
  public static final int abc_list_longpressed_holo = 0x7f070033;
  
  public static final int abc_list_pressed_holo_dark = 0x7f070034;
  
  public static final int abc_list_pressed_holo_light = 0x7f070035;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070036;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f070037;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f070038;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f070039;
  
  public static final int abc_list_selector_holo_dark = 0x7f07003a;
  
  public static final int abc_list_selector_holo_light = 0x7f07003b;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07003c;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f07003d;
  
  public static final int abc_ratingbar_indicator_material = 0x7f07003e;
  
  public static final int abc_ratingbar_material = 0x7f07003f;
  
  public static final int abc_ratingbar_small_material = 0x7f070040;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f070041;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070043;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070044;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070045;
  
  public static final int abc_seekbar_thumb_material = 0x7f070046;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f070047;
  
  public static final int abc_seekbar_track_material = 0x7f070048;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f070049;
  
  public static final int abc_spinner_textfield_background_material = 0x7f07004a;
  
  public static final int abc_switch_thumb_material = 0x7f07004b;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f07004c;
  
  public static final int abc_tab_indicator_material = 0x7f07004d;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004e;
  
  public static final int abc_text_cursor_material = 0x7f07004f;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f070050;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f070051;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f070052;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f070053;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f070054;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f070055;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070056;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f070057;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070058;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070059;
  
  public static final int abc_textfield_search_material = 0x7f07005a;
  
  /**
   * abc_vector_test is the last abc_ entry at 0x005b. The abc_ group therefore spans entries
   * 0x0006 to 0x005b, with small gaps inside it.
   */
  public static final int abc_vector_test = 0x7f07005b;
  
  /**
   * The gdt_ entries start at 0x0115, a jump of 0xba (186) entries after abc_vector_test at
   * 0x005b. Entry numbers are handed out across the whole type, not per prefix. A prefix group
   * therefore has no fixed range, and its first ID cannot be predicted from the previous group.
   */
  public static final int gdt_ic_back = 0x7f070115;
  
  public static final int gdt_ic_browse = 0x7f070116;
  
  public static final int gdt_ic_download = 0x7f070117;
  
  public static final int gdt_ic_enter_fullscreen = 0x7f070118;
  
  public static final int gdt_ic_exit_fullscreen = 0x7f070119;
  
  public static final int gdt_ic_express_back_to_port = 0x7f07011a;
  
  public static final int gdt_ic_express_close = 0x7f07011b;
  
  public static final int gdt_ic_express_enter_fullscreen = 0x7f07011c;
  
  public static final int gdt_ic_express_pause = 0x7f07011d;
  
  public static final int gdt_ic_express_play = 0x7f07011e;
  
  public static final int gdt_ic_express_volume_off = 0x7f07011f;
  
  public static final int gdt_ic_express_volume_on = 0x7f070120;
  
  public static final int gdt_ic_native_back = 0x7f070121;
  
  public static final int gdt_ic_native_download = 0x7f070122;
  
  public static final int gdt_ic_native_volume_off = 0x7f070123;
  
  public static final int gdt_ic_native_volume_on = 0x7f070124;
  
  public static final int gdt_ic_pause = 0x7f070125;
  
  public static final int gdt_ic_play = 0x7f070126;
  
  public static final int gdt_ic_progress_thumb_normal = 0x7f070127;
  
  public static final int gdt_ic_replay = 0x7f070128;
  
  public static final int gdt_ic_seekbar_background = 0x7f070129;
  
  public static final int gdt_ic_seekbar_progress = 0x7f07012a;
  
  public static final int gdt_ic_volume_off = 0x7f07012b;
  
  public static final int gdt_ic_volume_on = 0x7f07012c;
  
  /**
   * kasd_photo_hot_enter (0x7f070141) and ksad_photo_hot_enter (0x7f0701ac, further down) are two
   * separate constants with different values. A reference to one never resolves to the other's
   * drawable. Because the prefix differs, this entry sorts, and takes its number, ahead of the
   * whole ksad_ group.
   */
  public static final int kasd_photo_hot_enter = 0x7f070141;
  
  /**
   * The ksad_ group starts at 0x0144, three entries after kasd_photo_hot_enter at 0x0141. 0x0142
   * and 0x0143 are skipped. The group runs to 0x01d7 and is the longest block listed here.
   */
  public static final int ksad_ad_dislike_bottom = 0x7f070144;
  
  public static final int ksad_ad_dislike_gray = 0x7f070145;
  
  public static final int ksad_ad_dislike_white = 0x7f070146;
  
  public static final int ksad_ad_label = 0x7f070147;
  
  public static final int ksad_ad_label_black = 0x7f070148;
  
  public static final int ksad_ad_label_gray = 0x7f070149;
  
  public static final int ksad_ad_label_immerse = 0x7f07014a;
  
  public static final int ksad_ad_label_white = 0x7f07014b;
  
  public static final int ksad_ad_label_white_padding = 0x7f07014c;
  
  public static final int ksad_app_download_icon = 0x7f07014d;
  
  public static final int ksad_app_score_gray = 0x7f07014e;
  
  public static final int ksad_app_score_half = 0x7f07014f;
  
  public static final int ksad_app_score_yellow = 0x7f070150;
  
  public static final int ksad_arrow_left = 0x7f070151;
  
  public static final int ksad_btn_arrow_gray = 0x7f070152;
  
  public static final int ksad_btn_arrow_light = 0x7f070153;
  
  public static final int ksad_content_gray_bg = 0x7f070154;
  
  public static final int ksad_content_navi_back = 0x7f070155;
  
  public static final int ksad_content_network_error = 0x7f070156;
  
  public static final int ksad_content_no_data = 0x7f070157;
  
  public static final int ksad_content_no_network = 0x7f070158;
  
  public static final int ksad_default_ad_author_icon = 0x7f070159;
  
  public static final int ksad_default_app_icon = 0x7f07015a;
  
  public static final int ksad_download_progress_mask_bg = 0x7f07015b;
  
  public static final int ksad_draw_bottom_bg = 0x7f07015c;
  
  public static final int ksad_draw_card_close = 0x7f07015d;
  
  public static final int ksad_draw_card_white_bg = 0x7f07015e;
  
  public static final int ksad_draw_concert_light_bg = 0x7f07015f;
  
  public static final int ksad_draw_convert_light_press = 0x7f070160;
  
  public static final int ksad_draw_convert_light_unpress = 0x7f070161;
  
  public static final int ksad_draw_convert_normal_bg = 0x7f070162;
  
  public static final int ksad_draw_download_progress = 0x7f070163;
  
  public static final int ksad_duration_bg = 0x7f070164;
  
  public static final int ksad_entry_arrow = 0x7f070165;
  
  public static final int ksad_entry_like = 0x7f070166;
  
  public static final int ksad_entry_play = 0x7f070167;
  
  public static final int ksad_entry_play_pressed = 0x7f070168;
  
  public static final int ksad_entry_play_selector = 0x7f070169;
  
  public static final int ksad_entrybig_play = 0x7f07016a;
  
  public static final int ksad_entrybig_play_pressed = 0x7f07016b;
  
  public static final int ksad_entrybig_play_selector = 0x7f07016c;
  
  public static final int ksad_entryitem4_play = 0x7f07016d;
  
  public static final int ksad_entryitem_top_bg = 0x7f07016e;
  
  public static final int ksad_entrytitle_arrow = 0x7f07016f;
  
  public static final int ksad_feed_app_download_before_bg = 0x7f070170;
  
  public static final int ksad_feed_download_progress = 0x7f070171;
  
  public static final int ksad_feed_immerse_image_bg = 0x7f070172;
  
  public static final int ksad_func_button_photo_share = 0x7f070173;
  
  public static final int ksad_func_button_photo_share_2 = 0x7f070174;
  
  public static final int ksad_h5_detail_icon = 0x7f070175;
  
  public static final int ksad_loading = 0x7f070176;
  
  /**
   * The numbered loading entries follow string order, not numeric order. ksad_loading_1 is
   * 0x7f070177, ksad_loading_10 is 0x7f070178, and ksad_loading_2 is 0x7f070179. Code that steps
   * through these by number must list the names in the order it wants. Sorting the IDs would put
   * frame 10 second.
   */
  public static final int ksad_loading_1 = 0x7f070177;
  
  public static final int ksad_loading_10 = 0x7f070178;
  
  public static final int ksad_loading_2 = 0x7f070179;
  
  public static final int ksad_loading_3 = 0x7f07017a;
  
  public static final int ksad_loading_4 = 0x7f07017b;
  
  public static final int ksad_loading_5 = 0x7f07017c;
  
  public static final int ksad_loading_6 = 0x7f07017d;
  
  public static final int ksad_loading_7 = 0x7f07017e;
  
  public static final int ksad_loading_8 = 0x7f07017f;
  
  /**
   * ksad_loading_9 is 0x7f070180, the end of the numbered run. Counting from ksad_loading_2 at
   * 0x179, the eight names 2 to 9 take 0x179 to 0x180, after 10 took 0x178.
   */
  public static final int ksad_loading_9 = 0x7f070180;
  
  public static final int ksad_loading_btn_bg = 0x7f070181;
  
  public static final int ksad_loading_btn_rect_bg = 0x7f070182;
  
  public static final int ksad_loading_entry = 0x7f070183;
  
  public static final int ksad_lookmore_black_bg = 0x7f070184;
  
  public static final int ksad_message_toast_2_bg = 0x7f070185;
  
  public static final int ksad_message_toast_bg = 0x7f070186;
  
  public static final int ksad_native_video_duration_bg = 0x7f070187;
  
  public static final int ksad_navi_back_selector = 0x7f070188;
  
  public static final int ksad_navi_close_selector = 0x7f070189;
  
  public static final int ksad_navigation_back = 0x7f07018a;
  
  public static final int ksad_navigation_back_pressed = 0x7f07018b;
  
  public static final int ksad_navigation_close = 0x7f07018c;
  
  public static final int ksad_navigation_close_pressed = 0x7f07018d;
  
  public static final int ksad_notification_default_icon = 0x7f07018e;
  
  public static final int ksad_notification_install_bg = 0x7f07018f;
  
  public static final int ksad_notification_progress = 0x7f070190;
  
  public static final int ksad_notification_small_icon = 0x7f070191;
  
  public static final int ksad_page_close = 0x7f070192;
  
  public static final int ksad_photo_bottom_panel_2_bg = 0x7f070193;
  
  public static final int ksad_photo_bottom_panel_bg = 0x7f070194;
  
  public static final int ksad_photo_comment_button_2 = 0x7f070195;
  
  public static final int ksad_photo_comment_button_bg = 0x7f070196;
  
  public static final int ksad_photo_comment_button_normal = 0x7f070197;
  
  public static final int ksad_photo_comment_button_pressed = 0x7f070198;
  
  public static final int ksad_photo_comment_fire = 0x7f070199;
  
  public static final int ksad_photo_comment_item_self = 0x7f07019a;
  
  public static final int ksad_photo_comment_like_button_2_normal = 0x7f07019b;
  
  public static final int ksad_photo_comment_like_button_2_selected = 0x7f07019c;
  
  public static final int ksad_photo_comment_like_button_normal = 0x7f07019d;
  
  public static final int ksad_photo_comment_like_button_selected = 0x7f07019e;
  
  public static final int ksad_photo_comment_list_panel_close_bg = 0x7f07019f;
  
  public static final int ksad_photo_comment_list_panel_close_btn_2 = 0x7f0701a0;
  
  public static final int ksad_photo_comment_list_panel_close_normal = 0x7f0701a1;
  
  public static final int ksad_photo_comment_list_panel_close_pressed = 0x7f0701a2;
  
  public static final int ksad_photo_comment_no_data = 0x7f0701a3;
  
  public static final int ksad_photo_comment_retry_load_button_bg = 0x7f0701a4;
  
  public static final int ksad_photo_comment_retry_load_button_normal = 0x7f0701a5;
  
  public static final int ksad_photo_comment_retry_load_button_pressed = 0x7f0701a6;
  
  public static final int ksad_photo_default_author_icon = 0x7f0701a7;
  
  public static final int ksad_photo_default_author_icon_2 = 0x7f0701a8;
  
  public static final int ksad_photo_detail_bottom_mask_bg = 0x7f0701a9;
  
  public static final int ksad_photo_detail_top_mask_bg = 0x7f0701aa;
  
  public static final int ksad_photo_hot_bg = 0x7f0701ab;
  
  /**
   * This is the ksad_ spelling at 0x7f0701ac. The kasd_ constant near the top has a different
   * value, so the two are not interchangeable.
   */
  public static final int ksad_photo_hot_enter = 0x7f0701ac;
  
  public static final int ksad_photo_like_button_2_normal = 0x7f0701ad;
  
  public static final int ksad_photo_like_button_2_selected = 0x7f0701ae;
  
  public static final int ksad_photo_like_button_normal = 0x7f0701af;
  
  public static final int ksad_photo_like_button_selected = 0x7f0701b0;
  
  public static final int ksad_photo_more_button_2_bg = 0x7f0701b1;
  
  public static final int ksad_photo_more_button_bg = 0x7f0701b2;
  
  public static final int ksad_photo_more_button_normal = 0x7f0701b3;
  
  public static final int ksad_photo_more_button_pressed = 0x7f0701b4;
  
  public static final int ksad_photo_name_shape_circle = 0x7f0701b5;
  
  public static final int ksad_photo_newui_record = 0x7f0701b6;
  
  public static final int ksad_photo_video_play_icon = 0x7f0701b7;
  
  public static final int ksad_photo_video_play_icon_2 = 0x7f0701b8;
  
  /**
   * ksad_reward_call_bg is 0x7f0701b9, and the next constant, ksad_sdk_logo, is 0x7f0701bc.
   * Entries 0x01ba and 0x01bb are skipped, another case where neighbouring IDs are not
   * consecutive.
   */
  public static final int ksad_reward_call_bg = 0x7f0701b9;
  
  public static final int ksad_sdk_logo = 0x7f0701bc;
  
  public static final int ksad_toast_text = 0x7f0701bd;
  
  public static final int ksad_trend_title_bg = 0x7f0701be;
  
  public static final int ksad_video_actionbar_app_progress = 0x7f0701bf;
  
  public static final int ksad_video_actionbar_cover_bg = 0x7f0701c0;
  
  public static final int ksad_video_actionbar_cover_normal = 0x7f0701c1;
  
  public static final int ksad_video_actionbar_cover_pressed = 0x7f0701c2;
  
  public static final int ksad_video_actionbar_h5_bg = 0x7f0701c3;
  
  public static final int ksad_video_app_12_bg = 0x7f0701c4;
  
  public static final int ksad_video_app_16_bg = 0x7f0701c5;
  
  public static final int ksad_video_app_20_bg = 0x7f0701c6;
  
  public static final int ksad_video_btn_bg = 0x7f0701c7;
  
  public static final int ksad_video_closedialog_bg = 0x7f0701c8;
  
  public static final int ksad_video_install_bg = 0x7f0701c9;
  
  public static final int ksad_video_play = 0x7f0701ca;
  
  public static final int ksad_video_play_continue_bg = 0x7f0701cb;
  
  public static final int ksad_video_progress = 0x7f0701cc;
  
  public static final int ksad_video_progress_normal = 0x7f0701cd;
  
  public static final int ksad_video_reward_icon = 0x7f0701ce;
  
  public static final int ksad_video_seek_line = 0x7f0701cf;
  
  public static final int ksad_video_seek_thumb = 0x7f0701d0;
  
  public static final int ksad_video_skip_icon = 0x7f0701d1;
  
  public static final int ksad_video_sound_close = 0x7f0701d2;
  
  public static final int ksad_video_sound_open = 0x7f0701d3;
  
  public static final int ksad_video_sound_selector = 0x7f0701d4;
  
  public static final int ksad_video_water_mark_icon = 0x7f0701d5;
  
  /**
   * ksad_webview_titlebar_back (0x01d6) and ksad_webview_titlebar_back_normal (0x01d7) close the
   * ksad_ group. A longer name sharing a prefix sorts after the shorter one, so the shorter name
   * gets the lower ID.
   */
  public static final int ksad_webview_titlebar_back = 0x7f0701d6;
  
  public static final int ksad_webview_titlebar_back_normal = 0x7f0701d7;
  
  /**
   * The notification_ entries begin at 0x028f, which is 0xb8 (184) entries past 0x01d7. As with
   * the gdt_ jump, the size of the gap gives no information about how many drawables a group
   * contains.
   */
  public static final int notification_action_background = 0x7f07028f;
  
  public static final int notification_bg = 0x7f070290;
  
  public static final int notification_bg_low = 0x7f070291;
  
  public static final int notification_bg_low_normal = 0x7f070292;
  
  public static final int notification_bg_low_pressed = 0x7f070293;
  
  public static final int notification_bg_normal = 0x7f070294;
  
  public static final int notification_bg_normal_pressed = 0x7f070295;
  
  public static final int notification_icon_background = 0x7f070296;
  
  public static final int notification_template_icon_bg = 0x7f070297;
  
  public static final int notification_template_icon_low_bg = 0x7f070298;
  
  public static final int notification_tile_bg = 0x7f070299;
  
  /**
   * notify_panel_notification_icon_bg sorts after every notification_ name because the names first
   * differ at their sixth letter, y after i. So it takes the next number, 0x029a, even though it
   * shares the same leading word.
   */
  public static final int notify_panel_notification_icon_bg = 0x7f07029a;
  
  /**
   * The shanhu_ block starts at 0x02cb, 0x31 (49) entries after 0x029a. Its seven constants run
   * without gaps from 0x02cb to 0x02d1, so within this block the values happen to be consecutive.
   */
  public static final int shanhu_close_bg = 0x7f0702cb;
  
  public static final int shanhu_dis_volume_off = 0x7f0702cc;
  
  public static final int shanhu_dis_volume_on = 0x7f0702cd;
  
  public static final int shanhu_ic_express_close = 0x7f0702ce;
  
  public static final int shanhu_vedio_btn_bg = 0x7f0702cf;
  
  public static final int shanhu_vedio_corner_bg = 0x7f0702d0;
  
  public static final int shanhu_volume_bg = 0x7f0702d1;
  
  /**
   * tooltip_frame_dark is 0x7f0702f0, 0x1f (31) entries after shanhu_volume_bg at 0x02d1. Its
   * partner follows directly, because dark sorts before light.
   */
  public static final int tooltip_frame_dark = 0x7f0702f0;
  
  /**
   * This is the last and highest ID in the class, 0x7f0702f1. Every constant lies between
   * 0x7f070006 and this value, and all share the 0x7f07 upper half.
   */
  public static final int tooltip_frame_light = 0x7f0702f1;
}
