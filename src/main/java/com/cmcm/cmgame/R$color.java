/*
 * Gives each named color of the library a fixed int constant. The values are distinct, ascend in
 * field order and are compile-time constants, which callers copy in when they are compiled.
 */
package com.cmcm.cmgame;

public final class R$color {
    /**
     * The cmgame_sdk_ colors take 13 consecutive values, 2131034208 through 2131034220. The
     * om_video entries that follow start again at 2131034477, so the numbering has gaps and values
     * can't be derived from neighbours.
     */
    public static final int cmgame_sdk_black = 2131034208;
    public static final int cmgame_sdk_common_bg = 2131034209;
    public static final int cmgame_sdk_common_title = 2131034210;
    public static final int cmgame_sdk_game_black = 2131034211;
    public static final int cmgame_sdk_game_category_hint = 2131034212;
    public static final int cmgame_sdk_game_list_item_line_color = 2131034213;
    public static final int cmgame_sdk_game_query_color = 2131034214;
    public static final int cmgame_sdk_game_red = 2131034215;
    public static final int cmgame_sdk_game_search_bg_color = 2131034216;
    public static final int cmgame_sdk_game_white = 2131034217;
    public static final int cmgame_sdk_game_yellow = 2131034218;
    public static final int cmgame_sdk_hint_normal_text = 2131034219;
    public static final int cmgame_sdk_hint_warn_text = 2131034220;
    public static final int om_video_player_seekbar_color_end = 2131034477;
    public static final int om_video_player_seekbar_color_start = 2131034478;
    public static final int om_video_player_seektime_info_change_tv_color = 2131034479;
    public static final int om_video_player_seektime_info_current_tv_color = 2131034480;
    public static final int om_video_player_textinfo_bg_color = 2131034481;
    public static final int om_video_text_shadow_color = 2131034482;
    public static final int seek_bar_bg_color = 2131034506;
    public static final int thumb_color = 2131034527;
}
