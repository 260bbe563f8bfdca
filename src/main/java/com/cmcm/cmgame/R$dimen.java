/*
 * Names each dimension of the library with a fixed int constant. The values are distinct and rise
 * with field order. They sit above every value in R$color and below every value in R$drawable, so
 * an int taken from one of these classes never equals one taken from another. As compile-time
 * constants they are copied into calling code when that code is compiled, so a changed number
 * needs the callers rebuilt.
 */
package com.cmcm.cmgame;

public final class R$dimen {
    /**
     * The two activity_ margins take 2131099727 and 2131099728. The cmgame_sdk_ block then resumes
     * at 2131099772, so values are not contiguous across prefixes.
     */
    public static final int activity_horizontal_margin = 2131099727;
    public static final int activity_vertical_margin = 2131099728;
    /**
     * The cmgame_sdk_ dimensions run without gaps from 2131099772 to 2131099801, 30 values for the
     * 30 names ending at cmgame_sdk_video_card_radius.
     */
    public static final int cmgame_sdk_actionbar_height = 2131099772;
    public static final int cmgame_sdk_card_group_margin_bottom = 2131099773;
    public static final int cmgame_sdk_card_group_margin_top = 2131099774;
    public static final int cmgame_sdk_card_margin_left = 2131099775;
    public static final int cmgame_sdk_card_margin_right = 2131099776;
    public static final int cmgame_sdk_game_banner_ad_height = 2131099777;
    public static final int cmgame_sdk_game_card_margin = 2131099778;
    public static final int cmgame_sdk_game_more_dialog_layout_padding_top = 2131099779;
    public static final int cmgame_sdk_more_dialog_avatar_margin_bottom = 2131099780;
    public static final int cmgame_sdk_more_dialog_avatar_size = 2131099781;
    public static final int cmgame_sdk_more_dialog_cancel_height = 2131099782;
    public static final int cmgame_sdk_more_dialog_game_des_margin_top = 2131099783;
    public static final int cmgame_sdk_more_dialog_item_padding_bottom = 2131099784;
    public static final int cmgame_sdk_more_dialog_item_padding_top = 2131099785;
    public static final int cmgame_sdk_more_dialog_item_size = 2131099786;
    public static final int cmgame_sdk_more_dialog_item_subtitle_margin_top = 2131099787;
    public static final int cmgame_sdk_more_dialog_share_item_padding_bottom = 2131099788;
    public static final int cmgame_sdk_more_dialog_share_item_padding_top = 2131099789;
    public static final int cmgame_sdk_more_list_text_size = 2131099790;
    public static final int cmgame_sdk_quit_game_dialog_game_icon = 2131099791;
    public static final int cmgame_sdk_quit_game_dialog_game_name = 2131099792;
    public static final int cmgame_sdk_quit_game_dialog_game_name_tv_margin_top = 2131099793;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_bg_padding_horizontal = 2131099794;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_bg_padding_vertical = 2131099795;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_margin_top = 2131099796;
    public static final int cmgame_sdk_quit_game_dialog_go_play_btn_tv_size = 2131099797;
    public static final int cmgame_sdk_search_item_margin_left = 2131099798;
    public static final int cmgame_sdk_type_recommend_item_width = 2131099799;
    public static final int cmgame_sdk_video_card_margin = 2131099800;
    public static final int cmgame_sdk_video_card_radius = 2131099801;
    /**
     * The om_video and omg_ entries form a second unbroken run, 2131100081 to 2131100099, 19
     * values for 19 names.
     */
    public static final int om_video_float_seekbar_maxheight = 2131100081;
    public static final int om_video_float_seekbar_minheight = 2131100082;
    public static final int om_video_player_centerinfo_height = 2131100083;
    public static final int om_video_player_centerinfo_margin_top = 2131100084;
    public static final int om_video_player_centerinfo_radius = 2131100085;
    public static final int om_video_player_centerinfo_width = 2131100086;
    public static final int om_video_player_seektime_info_change_tv_margin_left = 2131100087;
    public static final int om_video_player_seektime_info_change_tv_size = 2131100088;
    public static final int om_video_player_seektime_info_current_tv_size = 2131100089;
    public static final int om_video_player_seektime_info_height = 2131100090;
    public static final int om_video_player_seektime_info_margin_top = 2131100091;
    public static final int om_video_player_seektime_info_radius = 2131100092;
    public static final int om_video_player_seektime_info_width = 2131100093;
    public static final int om_video_player_seektime_seekbar_margin_bottom = 2131100094;
    public static final int om_video_player_seektime_seekbar_width = 2131100095;
    public static final int om_video_player_seektime_tv_margin_top = 2131100096;
    public static final int om_video_volume_light_img_margin_left = 2131100097;
    public static final int omg_float_window_height = 2131100098;
    public static final int omg_float_window_width = 2131100099;
    /**
     * video_player_seekbar_height stands apart at 2131100113, the largest value in the class. It
     * is a separate entry from om_video_float_seekbar_maxheight and
     * om_video_float_seekbar_minheight above, and from video sizes with similar names.
     */
    public static final int video_player_seekbar_height = 2131100113;
}
