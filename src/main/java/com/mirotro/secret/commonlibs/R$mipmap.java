/*
 * Maps each mipmap image resource name to an int resource ID held as a public static final
 * constant, with no state or methods. Each value is a compile-time constant that Java inlines into
 * the classes that read it, so callers see a new value only after they are recompiled. Every ID
 * here has the high byte 0x7f and the type byte 0x0e, with the entry index in the low 16 bits. Any
 * API that takes a drawable resource ID takes these.
 */
package com.mirotro.secret.commonlibs;

/**
 * The class is final and static-only, so fields are read as R$mipmap.name and an instance carries
 * nothing.
 */
public final class R$mipmap {
    /**
     * Worked split of 0x7f0e0004: type byte (id >>> 16) & 0xff = 0x0e and entry id & 0xffff = 4.
     * This run begins at entry 4 because entries 0 to 3 belong to the first names of the second
     * run below.
     */
    public static final int app_startup_icon = 0x7f0e0004;
    public static final int app_video_bg = 0x7f0e0005;
    /**
     * Values rise with declaration order within this run, and that order is alphabetical. Gaps
     * such as 0x0005 to 0x0007 are entries held by the second run, for example avatar_default at
     * 0x0006.
     */
    public static final int bg_award = 0x7f0e0007;
    public static final int bg_coupon = 0x7f0e000c;
    public static final int bg_coupon_white = 0x7f0e000d;
    public static final int bg_course_poster = 0x7f0e000e;
    public static final int bg_course_raudip = 0x7f0e000f;
    public static final int bg_ex_coupon = 0x7f0e0010;
    public static final int bg_ex_coupon_right = 0x7f0e0011;
    public static final int bg_get_coupon = 0x7f0e0013;
    public static final int bg_getcoupon_white = 0x7f0e0014;
    public static final int bg_history = 0x7f0e0015;
    public static final int bg_invite_course_poster_shadow = 0x7f0e0017;
    public static final int bg_me_top = 0x7f0e001d;
    public static final int bg_poster_1 = 0x7f0e0020;
    public static final int bg_shot_video = 0x7f0e0021;
    public static final int bg_shotvideo_sanit = 0x7f0e0022;
    public static final int bg_use_coupon = 0x7f0e0025;
    public static final int bg_use_coupon_right = 0x7f0e0026;
    public static final int cover_bottom = 0x7f0e002e;
    public static final int cover_top = 0x7f0e002f;
    public static final int huawei = 0x7f0e0032;
    public static final int iamge_invite = 0x7f0e0033;
    /**
     * The ic_inviteok_* icons take consecutive entries 0x003d to 0x0040 in name order (no_grey,
     * no_white, ok_grey, ok_white). A pair is not grouped by state.
     */
    public static final int ic_inviteok_no_grey = 0x7f0e003d;
    public static final int ic_inviteok_no_white = 0x7f0e003e;
    public static final int ic_inviteok_ok_grey = 0x7f0e003f;
    public static final int ic_inviteok_ok_white = 0x7f0e0040;
    public static final int ic_is_sys = 0x7f0e0041;
    public static final int ic_is_sys_s = 0x7f0e0042;
    public static final int ic_mute = 0x7f0e0044;
    public static final int ic_pannel_alblum = 0x7f0e0045;
    public static final int ic_pannel_camera = 0x7f0e0046;
    public static final int ic_pannel_kecheng = 0x7f0e0047;
    public static final int ic_redu = 0x7f0e0049;
    public static final int ic_vod_thumb = 0x7f0e004a;
    public static final int ic_weigui = 0x7f0e004b;
    public static final int ic_weigui2 = 0x7f0e004c;
    public static final int icon_action_black_list = 0x7f0e004e;
    public static final int icon_activities = 0x7f0e0052;
    public static final int icon_arrow_down_gray = 0x7f0e0056;
    public static final int icon_arrow_down_white = 0x7f0e0057;
    /**
     * The icon_arrow_left_* variants fill 0x0058 to 0x005c, and the next field jumps to 0x005e.
     * Don't compute one arrow's ID from another's.
     */
    public static final int icon_arrow_left_black = 0x7f0e0058;
    public static final int icon_arrow_left_dark = 0x7f0e0059;
    public static final int icon_arrow_left_gray = 0x7f0e005a;
    public static final int icon_arrow_left_white = 0x7f0e005b;
    public static final int icon_arrow_left_white_shadow = 0x7f0e005c;
    public static final int icon_arrow_right_eac48b = 0x7f0e005e;
    public static final int icon_arrow_right_gray = 0x7f0e005f;
    public static final int icon_arrow_right_white = 0x7f0e0060;
    public static final int icon_arrow_up_gray = 0x7f0e0061;
    public static final int icon_award_close = 0x7f0e0064;
    public static final int icon_back_black = 0x7f0e0065;
    public static final int icon_back_delete_white = 0x7f0e0066;
    public static final int icon_back_white = 0x7f0e0067;
    public static final int icon_back_white_bold = 0x7f0e0068;
    public static final int icon_banner_white_dot_select = 0x7f0e0069;
    public static final int icon_banner_white_dot_unselect = 0x7f0e006a;
    public static final int icon_bot_follow = 0x7f0e0070;
    public static final int icon_bot_share = 0x7f0e0071;
    public static final int icon_bottom_followed = 0x7f0e0072;
    public static final int icon_choose_small_select = 0x7f0e0074;
    public static final int icon_choose_small_unselect = 0x7f0e0075;
    public static final int icon_close_course = 0x7f0e0078;
    public static final int icon_close_small_gray = 0x7f0e007a;
    public static final int icon_close_small_white = 0x7f0e007b;
    public static final int icon_close_white = 0x7f0e007c;
    public static final int icon_collection = 0x7f0e007d;
    public static final int icon_course_follow = 0x7f0e0083;
    public static final int icon_course_follow_black = 0x7f0e0084;
    public static final int icon_course_followed = 0x7f0e0085;
    public static final int icon_course_ok = 0x7f0e0086;
    public static final int icon_course_share = 0x7f0e0087;
    public static final int icon_course_share_black = 0x7f0e0088;
    /**
     * icon_data_empty_base (0x008a) is declared in the second run but sits directly before these
     * three by value. One prefix group is split across the two runs.
     */
    public static final int icon_data_empty_collection = 0x7f0e008b;
    public static final int icon_data_empty_search = 0x7f0e008c;
    public static final int icon_data_empty_study = 0x7f0e008d;
    public static final int icon_distribution_income = 0x7f0e0091;
    public static final int icon_down = 0x7f0e0092;
    public static final int icon_down_open = 0x7f0e0093;
    public static final int icon_follow_select = 0x7f0e0097;
    public static final int icon_fullscreen = 0x7f0e0099;
    public static final int icon_getcoupon_close = 0x7f0e009a;
    public static final int icon_getcoupon_title = 0x7f0e009b;
    public static final int icon_has_coupon = 0x7f0e009d;
    public static final int icon_me_collection = 0x7f0e00a6;
    public static final int icon_me_post = 0x7f0e00aa;
    public static final int icon_me_vip = 0x7f0e00b0;
    public static final int icon_net_error_base = 0x7f0e00b6;
    public static final int icon_ob = 0x7f0e00b9;
    public static final int icon_open_vip = 0x7f0e00bb;
    public static final int icon_opened_vip = 0x7f0e00bc;
    public static final int icon_panny_nomal = 0x7f0e00bd;
    public static final int icon_panny_ok = 0x7f0e00be;
    public static final int icon_pic_white_camera = 0x7f0e00c1;
    public static final int icon_play = 0x7f0e00c2;
    public static final int icon_play_list = 0x7f0e00c3;
    public static final int icon_play_pause = 0x7f0e00c4;
    public static final int icon_post = 0x7f0e00c7;
    public static final int icon_preview = 0x7f0e00ce;
    public static final int icon_profile = 0x7f0e00cf;
    public static final int icon_profile_share_poster = 0x7f0e00d0;
    /**
     * The five icon_profile_share_* icons run from 0x00d0 to 0x00d4 without a gap, in alphabetical
     * order of suffix.
     */
    public static final int icon_profile_share_qq = 0x7f0e00d1;
    public static final int icon_profile_share_qqzone = 0x7f0e00d2;
    public static final int icon_profile_share_wechat = 0x7f0e00d3;
    public static final int icon_profile_share_wxtimeline = 0x7f0e00d4;
    public static final int icon_prush_follow_white = 0x7f0e00d5;
    public static final int icon_prush_share_white = 0x7f0e00d6;
    public static final int icon_report = 0x7f0e00d8;
    public static final int icon_retract = 0x7f0e00d9;
    public static final int icon_saint = 0x7f0e00db;
    public static final int icon_search_close = 0x7f0e00de;
    public static final int icon_search_gray = 0x7f0e00df;
    public static final int icon_share_delete = 0x7f0e00e6;
    public static final int icon_share_ok = 0x7f0e00e7;
    public static final int icon_share_waou = 0x7f0e00e9;
    public static final int icon_share_white = 0x7f0e00eb;
    public static final int icon_shot_video_follow = 0x7f0e00ec;
    public static final int icon_shot_video_share = 0x7f0e00ed;
    public static final int icon_shotvideo_add = 0x7f0e00ee;
    public static final int icon_slide_down = 0x7f0e00ef;
    public static final int icon_slide_up = 0x7f0e00f0;
    public static final int icon_tab_msg_default = 0x7f0e00fe;
    public static final int icon_talk_message = 0x7f0e0105;
    public static final int icon_tobe_saint = 0x7f0e0107;
    public static final int icon_vip = 0x7f0e010c;
    public static final int icon_youhuiquan_close = 0x7f0e011a;
    public static final int icon_youhuiquan_open = 0x7f0e011b;
    public static final int item_cover_black = 0x7f0e011c;
    public static final int oppo = 0x7f0e0121;
    public static final int picture_arrow_down = 0x7f0e0122;
    public static final int picture_arrow_up = 0x7f0e0123;
    public static final int picture_back = 0x7f0e0125;
    public static final int picture_buybuybuy = 0x7f0e0126;
    public static final int picture_def = 0x7f0e0127;
    public static final int picture_ic_camera = 0x7f0e0128;
    public static final int picture_ic_video_play = 0x7f0e012a;
    public static final int picture_icon_audio = 0x7f0e012b;
    public static final int picture_sel = 0x7f0e012d;
    public static final int qrcode_default_grid_scan_line = 0x7f0e012f;
    public static final int qrcode_default_scan_line = 0x7f0e0130;
    /**
     * The twelve spinner_black_* frames are numbered in name order, so 0x7f0e0131 to 0x7f0e013c
     * hold frames 0, 1, 10, 11, then 2 through 9. Building frame i as spinner_black_0 + i gives
     * the wrong image for any i of 2 or more. For example, 0x7f0e0131 + 2 = 0x7f0e0133, which is
     * spinner_black_10, not spinner_black_2. Reach frames by naming each field.
     */
    public static final int spinner_black_0 = 0x7f0e0131;
    public static final int spinner_black_1 = 0x7f0e0132;
    public static final int spinner_black_10 = 0x7f0e0133;
    public static final int spinner_black_11 = 0x7f0e0134;
    public static final int spinner_black_2 = 0x7f0e0135;
    public static final int spinner_black_3 = 0x7f0e0136;
    public static final int spinner_black_4 = 0x7f0e0137;
    public static final int spinner_black_5 = 0x7f0e0138;
    public static final int spinner_black_6 = 0x7f0e0139;
    public static final int spinner_black_7 = 0x7f0e013a;
    public static final int spinner_black_8 = 0x7f0e013b;
    public static final int spinner_black_9 = 0x7f0e013c;
    public static final int study_history = 0x7f0e013d;
    /**
     * The ucrop_ic_* icons here take 0x013e, 0x013f, 0x0141 and 0x0143 to 0x0145. Entries 0x0140
     * and 0x0142 belong to ucrop_ic_cross and ucrop_ic_done in the second run.
     */
    public static final int ucrop_ic_angle = 0x7f0e013e;
    public static final int ucrop_ic_crop = 0x7f0e013f;
    public static final int ucrop_ic_delete_photo = 0x7f0e0141;
    public static final int ucrop_ic_reset = 0x7f0e0143;
    public static final int ucrop_ic_rotate = 0x7f0e0144;
    public static final int ucrop_ic_scale = 0x7f0e0145;
    public static final int vivo = 0x7f0e0148;
    /**
     * 0x7f0e0149 is the largest value in the class, even though more fields follow.
     */
    public static final int xiaomi = 0x7f0e0149;
    /**
     * A second alphabetical run starts here and its values drop back to 0x7f0e0000. Declaration
     * order across the class does not match value order, so code that relies on field order must
     * not treat it as sorted by ID.
     */
    public static final int aliyun_svideo_icon_down = 0x7f0e0000;
    public static final int aliyun_svideo_icon_up = 0x7f0e0001;
    public static final int app_icon = 0x7f0e0002;
    public static final int app_icon_share = 0x7f0e0003;
    public static final int avatar_default = 0x7f0e0006;
    /**
     * bg_turn_view_ring takes 0x0024, which lies between bg_shotvideo_sanit (0x0022) and
     * bg_use_coupon (0x0025) from the first run.
     */
    public static final int bg_turn_view_ring = 0x7f0e0024;
    public static final int heart_on = 0x7f0e0031;
    public static final int ic_add_focus = 0x7f0e0035;
    public static final int ic_daren_padding = 0x7f0e0038;
    public static final int ic_focus_right = 0x7f0e003a;
    public static final int ic_huiyuan_padding = 0x7f0e003c;
    public static final int ic_qunzhu = 0x7f0e0048;
    public static final int icon_block_error = 0x7f0e006d;
    public static final int icon_block_info = 0x7f0e006e;
    public static final int icon_block_ok = 0x7f0e006f;
    public static final int icon_data_empty_base = 0x7f0e008a;
    public static final int icon_default_avatar = 0x7f0e008e;
    public static final int icon_index_bar_toast = 0x7f0e00a1;
    /**
     * The two icon_postings_awesome icons are consecutive (0x00c8, 0x00c9), with the checked
     * variant one entry higher because of name order.
     */
    public static final int icon_postings_awesome = 0x7f0e00c8;
    public static final int icon_postings_awesome_checked = 0x7f0e00c9;
    public static final int icon_turn_start = 0x7f0e0108;
    public static final int picture_audio = 0x7f0e0124;
    public static final int picture_ic_placeholder = 0x7f0e0129;
    public static final int picture_kprogresshud_spinner = 0x7f0e012c;
    public static final int picture_video_icon = 0x7f0e012e;
    public static final int ucrop_ic_cross = 0x7f0e0140;
    /**
     * The last field declared has entry 0x0142, below the first run's maximum of 0x0149.
     */
    public static final int ucrop_ic_done = 0x7f0e0142;
}
