/*
 * Maps each drawable resource name to an integer resource identifier, so code can name a drawable
 * through a checked Java field instead of a raw number. Code passes these identifiers to Android
 * resource APIs such as Resources.getDrawable, which look them up in the app's packaged resource
 * table, so each value must match that table exactly. Every value shares the top bytes 0x7f and
 * 0x08, and the low sixteen bits rise by exactly one from each field to the next, in the order the
 * names sort. Nothing here runs at load time beyond fixing these constants, so no call order
 * applies.
 */
package com.mirotro.secret;

/**
 * Holds only constants. Each field is a static final int with a constant initializer, which Java
 * treats as a constant variable: the number is copied into every class that reads it when that
 * class is compiled. Editing a value here leaves already built callers holding the old number
 * until they are rebuilt. The same property lets these fields serve as case labels in a switch and
 * be compared with ==.
 */
public final class R$drawable {
    /**
     * This first field shows the packing that every value in the class follows. For 0x7f080006, id
     * >>> 24 gives 0x7f, the package byte; (id >>> 16) & 0xFF gives 0x08, the resource type byte;
     * and id & 0xFFFF gives 0x0006, the entry index within that type. A new field needs the same
     * 0x7f08 prefix to sit in the same type as the rest.
     */
    public static final int _bg_white_stroke_gray_shadow = 0x7f080006;
    /**
     * The entry index steps from 0x0006 to 0x0007, one per field. The name order agrees with the
     * number order because the underscore, code point 0x5F, sorts before the lowercase letters
     * starting at 0x61. That is why these three underscore names come before every abc_ name.
     */
    public static final int _title_bar_bottom_shadow = 0x7f080007;
    public static final int _title_bar_top_shadow = 0x7f080008;
    /**
     * The abc_ names start at 0x0009, right after the last underscore name at 0x0008, with no gap.
     * The whole table is contiguous, so any value can be checked against its neighbours: each
     * differs from the one before by exactly 1.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080009;
    public static final int abc_action_bar_item_background_material = 0x7f08000a;
    public static final int abc_btn_borderless_material = 0x7f08000b;
    public static final int abc_btn_check_material = 0x7f08000c;
    public static final int abc_btn_check_material_anim = 0x7f08000d;
    /**
     * Names are compared as strings, character by character. The suffixes 000 and 015 therefore
     * get 0x000e and 0x000f because '0' sorts before '1', and the numeric value of the suffix
     * plays no part.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000f;
    public static final int abc_btn_colored_material = 0x7f080010;
    public static final int abc_btn_default_mtrl_shape = 0x7f080011;
    public static final int abc_btn_radio_material = 0x7f080012;
    public static final int abc_btn_radio_material_anim = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080014;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080015;
    /**
     * These two suffixes, 00001 and 00012, sort the same as strings and as numbers, since they
     * differ first at '0' against '1'. Their ids, 0x0016 and 0x0017, still follow the one-step
     * rule.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080016;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080017;
    public static final int abc_cab_background_internal_bg = 0x7f080018;
    public static final int abc_cab_background_top_material = 0x7f080019;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001a;
    public static final int abc_control_background_material = 0x7f08001b;
    public static final int abc_dialog_material_background = 0x7f08001c;
    public static final int abc_edit_text_material = 0x7f08001d;
    public static final int abc_ic_ab_back_material = 0x7f08001e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001f;
    public static final int abc_ic_clear_material = 0x7f080020;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080021;
    public static final int abc_ic_go_search_api_material = 0x7f080022;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080023;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080024;
    public static final int abc_ic_menu_overflow_material = 0x7f080025;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080026;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080028;
    public static final int abc_ic_search_api_material = 0x7f080029;
    public static final int abc_ic_star_black_16dp = 0x7f08002a;
    public static final int abc_ic_star_black_36dp = 0x7f08002b;
    public static final int abc_ic_star_black_48dp = 0x7f08002c;
    public static final int abc_ic_star_half_black_16dp = 0x7f08002d;
    public static final int abc_ic_star_half_black_36dp = 0x7f08002e;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002f;
    public static final int abc_ic_voice_search_api_material = 0x7f080030;
    public static final int abc_item_background_holo_dark = 0x7f080031;
    public static final int abc_item_background_holo_light = 0x7f080032;
    public static final int abc_list_divider_material = 0x7f080033;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080034;
    public static final int abc_list_focused_holo = 0x7f080035;
    public static final int abc_list_longpressed_holo = 0x7f080036;
    public static final int abc_list_pressed_holo_dark = 0x7f080037;
    public static final int abc_list_pressed_holo_light = 0x7f080038;
    /**
     * Name length does not affect order. This long name at 0x0039 precedes
     * abc_list_selector_disabled_holo_dark at 0x003b because the characters after
     * abc_list_selector_ differ first at 'b' against 'd'.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080039;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08003a;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08003b;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08003c;
    public static final int abc_list_selector_holo_dark = 0x7f08003d;
    public static final int abc_list_selector_holo_light = 0x7f08003e;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003f;
    public static final int abc_popup_background_mtrl_mult = 0x7f080040;
    public static final int abc_ratingbar_indicator_material = 0x7f080041;
    public static final int abc_ratingbar_material = 0x7f080042;
    public static final int abc_ratingbar_small_material = 0x7f080043;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080044;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080045;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080046;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080047;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080048;
    public static final int abc_seekbar_thumb_material = 0x7f080049;
    public static final int abc_seekbar_tick_mark_material = 0x7f08004a;
    public static final int abc_seekbar_track_material = 0x7f08004b;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08004c;
    public static final int abc_spinner_textfield_background_material = 0x7f08004d;
    public static final int abc_switch_thumb_material = 0x7f08004e;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004f;
    public static final int abc_tab_indicator_material = 0x7f080050;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080051;
    public static final int abc_text_cursor_material = 0x7f080052;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080053;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f080054;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080055;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080056;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080057;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080058;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080059;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08005a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08005b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005c;
    public static final int abc_textfield_search_material = 0x7f08005d;
    /**
     * Worked check of the contiguity rule: 0x7f08005e & 0xFFFF is 0x5e, decimal 94. Subtracting
     * the first index gives 94 - 6 = 88 steps, so this is the 89th constant when the first is
     * counted as 1.
     */
    public static final int abc_vector_test = 0x7f08005e;
    /**
     * The action_ names follow the abc_ names because 'b' sorts before 'c' in the second
     * character. The abc_ run spans 0x09 through 0x5e, which is 0x5e - 0x09 + 1 = 86 constants.
     */
    public static final int action_audio_selector = 0x7f08005f;
    public static final int action_audio_selector_my = 0x7f080060;
    public static final int action_face_selector = 0x7f080061;
    public static final int action_more_selector = 0x7f080062;
    public static final int action_textinput_selector = 0x7f080063;
    public static final int add_group_member = 0x7f080064;
    public static final int alert_bg = 0x7f080065;
    public static final int app_startup_bg = 0x7f080066;
    public static final int arrow_right = 0x7f080067;
    public static final int avd_hide_password = 0x7f080068;
    public static final int avd_show_password = 0x7f080069;
    public static final int awesome_selector = 0x7f08006a;
    /**
     * The bg_ run starts at 0x6b. Digits, code points 0x30 to 0x39, sort before lowercase letters,
     * so every bg_ name whose next character is a digit, ending with bg_9662_c35b_corner_3dp at
     * 0x81, comes before bg_apply_reason at 0x82.
     */
    public static final int bg_11000000_corner_3dp = 0x7f08006b;
    public static final int bg_20fff_3 = 0x7f08006c;
    public static final int bg_282828_corner_4dp = 0x7f08006d;
    public static final int bg_405d_228f_corner_3dp = 0x7f08006e;
    public static final int bg_60000_7_radius = 0x7f08006f;
    public static final int bg_6bcade_6bded1_22dp = 0x7f080070;
    public static final int bg_6bded1_3dp_trans = 0x7f080071;
    public static final int bg_6bded1_6bcade = 0x7f080072;
    public static final int bg_6bded1_6bcade_corners_23dp = 0x7f080073;
    public static final int bg_6bded1_6bcade_eeeeee_corners_23dp = 0x7f080074;
    public static final int bg_6bded1_corners_14dp = 0x7f080075;
    public static final int bg_6bded1_corners_16dp = 0x7f080076;
    public static final int bg_6bded1_corners_20dp = 0x7f080077;
    public static final int bg_6bded1_corners_21dp = 0x7f080078;
    /**
     * Here string order and numeric order part ways. The suffixes 14dp, 16dp, 20dp and 21dp take
     * 0x75 through 0x78, and 2dp comes next at 0x79 because "21" and "2d" differ first at '1'
     * against 'd', and digits sort first. The same rule puts bg_f4_r16 before bg_f4_r5.
     */
    public static final int bg_6bded1_corners_2dp = 0x7f080079;
    public static final int bg_6bded1_corners_3dp = 0x7f08007a;
    public static final int bg_6bded1_corners_3dp_border_1dp = 0x7f08007b;
    public static final int bg_6bded1_corners_5dp = 0x7f08007c;
    public static final int bg_6bded1_f4f4f4_corners_16dp = 0x7f08007d;
    public static final int bg_6bded1_f4f4f4_corners_5dp = 0x7f08007e;
    /**
     * This name follows the bg_6bded1 group because the strings differ first at 'b' against 'c' in
     * the fifth character. It takes 0x7f, one past 0x7e, so the run stays unbroken across the
     * change of prefix.
     */
    public static final int bg_6cded1_75_6bded1 = 0x7f08007f;
    public static final int bg_8d_s1_r13 = 0x7f080080;
    public static final int bg_9662_c35b_corner_3dp = 0x7f080081;
    public static final int bg_apply_reason = 0x7f080082;
    public static final int bg_avatar_transparent_70 = 0x7f080083;
    public static final int bg_bubble_me = 0x7f080084;
    public static final int bg_bubble_other = 0x7f080085;
    public static final int bg_c2c2c2_3dp_trans = 0x7f080086;
    public static final int bg_charge_checked = 0x7f080087;
    public static final int bg_charge_default = 0x7f080088;
    public static final int bg_drop_pop_menu_shap = 0x7f080089;
    public static final int bg_e2e2e2_17_radius = 0x7f08008a;
    public static final int bg_e2e2e2_corner_25dp = 0x7f08008b;
    public static final int bg_e2e2e2_corners_22dp = 0x7f08008c;
    public static final int bg_e6fffd_corners_3dp = 0x7f08008d;
    public static final int bg_ebd1bc_edb78c_corner_22dp = 0x7f08008e;
    public static final int bg_ensure_dialog = 0x7f08008f;
    public static final int bg_et_left_line = 0x7f080090;
    /**
     * bg_f00_14_radius at 0x91 sits between bg_et_left_line at 0x90 and bg_f4_r16 at 0x92. "f0"
     * sorts before "f4" because '0' precedes '4'.
     */
    public static final int bg_f00_14_radius = 0x7f080091;
    public static final int bg_f4_r16 = 0x7f080092;
    public static final int bg_f4_r5 = 0x7f080093;
    public static final int bg_f4_r8 = 0x7f080094;
    public static final int bg_f4f4f4_17_radius = 0x7f080095;
    public static final int bg_f4f4f4_circle = 0x7f080096;
    public static final int bg_f4f4f4_corners_10dp = 0x7f080097;
    public static final int bg_f4f4f4_corners_14dp = 0x7f080098;
    public static final int bg_f4f4f4_corners_16dp = 0x7f080099;
    public static final int bg_f4f4f4_corners_4dp = 0x7f08009a;
    public static final int bg_f4f4f4_corners_5dp = 0x7f08009b;
    public static final int bg_f4f4f4_corners_8dp = 0x7f08009c;
    public static final int bg_f5f5f5_corner_10dp_10dp = 0x7f08009d;
    public static final int bg_f5f5f5_corners_15dp = 0x7f08009e;
    public static final int bg_f5f5f5_corners_top_10dp = 0x7f08009f;
    public static final int bg_f76069_corners_2dp = 0x7f0800a0;
    public static final int bg_f76069_left_right_5dp = 0x7f0800a1;
    public static final int bg_f7f7f7_corners_8dp = 0x7f0800a2;
    public static final int bg_ff38256f_6dp = 0x7f0800a3;
    public static final int bg_ff405d_corners_15dp = 0x7f0800a4;
    public static final int bg_ff405d_corners_4dp = 0x7f0800a5;
    public static final int bg_ff6167_f42158_corners_20dp = 0x7f0800a6;
    public static final int bg_ff6bded1_17_radius = 0x7f0800a7;
    public static final int bg_ff6bded1_22_radius = 0x7f0800a8;
    public static final int bg_ffe13433_3dp_trans = 0x7f0800a9;
    public static final int bg_fff_14_radius = 0x7f0800aa;
    public static final int bg_fff_17_radius = 0x7f0800ab;
    /**
     * Within the bg_ffffff_ names, the one continuing with a digit, 6bded1, comes first at 0xac.
     * The corner_ names follow, and e2e2e2 comes last at 0xb1, because 'c' precedes 'e'.
     */
    public static final int bg_ffffff_6bded1_1dp_corners_19dp = 0x7f0800ac;
    public static final int bg_ffffff_corner_10dp = 0x7f0800ad;
    public static final int bg_ffffff_corner_12dp = 0x7f0800ae;
    public static final int bg_ffffff_corner_22dp = 0x7f0800af;
    public static final int bg_ffffff_corner_8dp = 0x7f0800b0;
    public static final int bg_ffffff_e2e2e2_1dp_corner_3dp = 0x7f0800b1;
    public static final int bg_green_r16 = 0x7f0800b2;
    public static final int bg_label_6bded1_f7f7f7_22dp = 0x7f0800b3;
    public static final int bg_label_e6fffd_3dp = 0x7f0800b4;
    public static final int bg_label_ffedf2_3dp = 0x7f0800b5;
    public static final int bg_message_kecheng = 0x7f0800b6;
    public static final int bg_poster = 0x7f0800b7;
    public static final int bg_progress_bar = 0x7f0800b8;
    public static final int bg_progress_hud_black = 0x7f0800b9;
    public static final int bg_progress_hud_white = 0x7f0800ba;
    public static final int bg_selector_item_report = 0x7f0800bb;
    public static final int bg_stroke_8d8d8d_corners_17dp = 0x7f0800bc;
    public static final int bg_toast = 0x7f0800bd;
    public static final int bg_tran_50_corners_8dp = 0x7f0800be;
    public static final int bg_transparent40_bottom_corner_14dp = 0x7f0800bf;
    public static final int bg_transparent_10_corners_3dp = 0x7f0800c0;
    public static final int bg_transparent_50_corners_3dp = 0x7f0800c1;
    public static final int bg_user_label_nornal = 0x7f0800c2;
    public static final int bg_vip_asset_selector = 0x7f0800c3;
    public static final int bg_white_19dp = 0x7f0800c4;
    public static final int bg_white_border_color_accent_corners_19dp = 0x7f0800c5;
    public static final int bg_white_corners_10dp = 0x7f0800c6;
    public static final int bg_white_corners_14dp = 0x7f0800c7;
    public static final int bg_white_shadow_corner_15dp = 0x7f0800c8;
    public static final int bg_white_shadow_corner_22dp = 0x7f0800c9;
    public static final int bg_white_shadow_corner_8dp = 0x7f0800ca;
    /**
     * The bg_ run ends at 0xca, giving 0xca - 0x6b + 1 = 96 constants. biz_ then takes 0xcb
     * because 'i' sorts after 'g'.
     */
    public static final int biz_video_progressbar = 0x7f0800cb;
    public static final int blue_btn_bg = 0x7f0800cc;
    public static final int bottom_action_border = 0x7f0800cd;
    public static final int brvah_sample_footer_loading = 0x7f0800ce;
    public static final int brvah_sample_footer_loading_progress = 0x7f0800cf;
    public static final int btn_again = 0x7f0800d0;
    public static final int btn_back_play = 0x7f0800d1;
    /**
     * A shared prefix splits at the first differing character. btn_checkbox_checked_mtrl at 0xd2
     * precedes btn_checkbox_checked_to_unchecked_mtrl_animation at 0xd3 because '_m' sorts before
     * '_t'.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800d2;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800d3;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800d4;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800d5;
    public static final int btn_close = 0x7f0800d6;
    public static final int btn_radio_off_mtrl = 0x7f0800d7;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800d8;
    public static final int btn_radio_on_mtrl = 0x7f0800d9;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800da;
    public static final int chat_bubble_myself = 0x7f0800db;
    public static final int chat_c2c = 0x7f0800dc;
    public static final int chat_group = 0x7f0800dd;
    public static final int chat_left = 0x7f0800de;
    public static final int chat_other_bg = 0x7f0800df;
    public static final int chat_right = 0x7f0800e0;
    public static final int chat_time_border = 0x7f0800e1;
    public static final int check_box_selected = 0x7f0800e2;
    public static final int check_box_unselected = 0x7f0800e3;
    public static final int checkbox_selector = 0x7f0800e4;
    public static final int color_selector_report = 0x7f0800e5;
    public static final int conversation_c2c = 0x7f0800e6;
    public static final int conversation_group = 0x7f0800e7;
    public static final int conversation_more = 0x7f0800e8;
    /**
     * Every value in the class is positive and nonzero, since the top byte 0x7f keeps the sign bit
     * clear. That leaves 0 free as Android's null resource id, Resources.ID_NULL, so callers can
     * use 0 to mean no drawable without colliding with any constant here.
     */
    public static final int default_user_icon = 0x7f0800e9;
    public static final int del_group_member = 0x7f0800ea;
    public static final int design_bottom_navigation_item_background = 0x7f0800eb;
    public static final int design_fab_background = 0x7f0800ec;
    public static final int design_ic_visibility = 0x7f0800ed;
    public static final int design_ic_visibility_off = 0x7f0800ee;
    public static final int design_password_eye = 0x7f0800ef;
    public static final int design_snackbar_background = 0x7f0800f0;
    public static final int edit_cursor_color_accent = 0x7f0800f1;
    public static final int edit_cursor_transparent = 0x7f0800f2;
    public static final int edit_select_handle = 0x7f0800f3;
    public static final int editor_border_gray = 0x7f0800f4;
    public static final int emoji_default = 0x7f0800f5;
    public static final int face_delete = 0x7f0800f6;
    public static final int file_icon = 0x7f0800f7;
    public static final int gradient_6bcade_6bded1_corner_22dp = 0x7f0800f8;
    public static final int gradient_white_efefef = 0x7f0800f9;
    public static final int gray_btn_bg = 0x7f0800fa;
    public static final int gray_thumb = 0x7f0800fb;
    public static final int gray_track = 0x7f0800fc;
    public static final int green_thumb = 0x7f0800fd;
    public static final int green_track = 0x7f0800fe;
    public static final int group_black_list = 0x7f0800ff;
    public static final int group_common_list = 0x7f080100;
    public static final int group_icon = 0x7f080101;
    public static final int group_new_friend = 0x7f080102;
    /**
     * ic_back at 0x0103 is the first entry index above 0xFF. It still fits easily in the
     * sixteen-bit entry field, which allows indices up to 0xFFFF, decimal 65535.
     */
    public static final int ic_back = 0x7f080103;
    public static final int ic_calendar_black_24dp = 0x7f080104;
    public static final int ic_camera = 0x7f080105;
    public static final int ic_chat_play_icon = 0x7f080106;
    public static final int ic_clear_black_24dp = 0x7f080107;
    public static final int ic_danmuku_off = 0x7f080108;
    public static final int ic_danmuku_on = 0x7f080109;
    public static final int ic_edit_black_24dp = 0x7f08010a;
    public static final int ic_float_close = 0x7f08010b;
    /**
     * When one name is a prefix of another, the shorter sorts first. ic_input_face_normal takes
     * 0x10c and ic_input_face_normal_my takes 0x10d, and _pressed comes after at 0x10e because 'n'
     * precedes 'p'.
     */
    public static final int ic_input_face_normal = 0x7f08010c;
    public static final int ic_input_face_normal_my = 0x7f08010d;
    public static final int ic_input_face_pressed = 0x7f08010e;
    public static final int ic_input_keyboard_normal = 0x7f08010f;
    public static final int ic_input_keyboard_normal_my = 0x7f080110;
    public static final int ic_input_keyboard_pressed = 0x7f080111;
    public static final int ic_input_more_normal = 0x7f080112;
    public static final int ic_input_more_normal_my = 0x7f080113;
    public static final int ic_input_more_pressed = 0x7f080114;
    public static final int ic_input_voice_normal = 0x7f080115;
    public static final int ic_input_voice_normal_my = 0x7f080116;
    public static final int ic_input_voice_pressed = 0x7f080117;
    public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080118;
    public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080119;
    public static final int ic_light_max = 0x7f08011a;
    public static final int ic_light_min = 0x7f08011b;
    public static final int ic_menu_arrow_down_black_24dp = 0x7f08011c;
    public static final int ic_menu_arrow_up_black_24dp = 0x7f08011d;
    public static final int ic_message = 0x7f08011e;
    public static final int ic_more_camera = 0x7f08011f;
    public static final int ic_more_file = 0x7f080120;
    public static final int ic_more_picture = 0x7f080121;
    public static final int ic_more_video = 0x7f080122;
    public static final int ic_mtrl_checked_circle = 0x7f080123;
    public static final int ic_mtrl_chip_checked_black = 0x7f080124;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080125;
    public static final int ic_mtrl_chip_close_circle = 0x7f080126;
    public static final int ic_personal_member = 0x7f080127;
    public static final int ic_photo = 0x7f080128;
    public static final int ic_play = 0x7f080129;
    public static final int ic_player_lock = 0x7f08012a;
    public static final int ic_player_unlock = 0x7f08012b;
    public static final int ic_replay = 0x7f08012c;
    public static final int ic_vod_add = 0x7f08012d;
    public static final int ic_vod_float = 0x7f08012e;
    public static final int ic_vod_fullscreen = 0x7f08012f;
    public static final int ic_vod_more_normal = 0x7f080130;
    public static final int ic_vod_pause_normal = 0x7f080131;
    public static final int ic_vod_play_normal = 0x7f080132;
    public static final int ic_vod_player_cover = 0x7f080133;
    public static final int ic_vod_player_cover_top = 0x7f080134;
    public static final int ic_vod_search = 0x7f080135;
    public static final int ic_vod_snapshot_normal = 0x7f080136;
    public static final int ic_vod_thumb = 0x7f080137;
    /**
     * The single digits 1 through 8 give the same order as strings and as numbers, so ic_volume_1
     * to ic_volume_8 take 0x138 to 0x13f in sequence. ic_volume_dialog_bg follows at 0x140 because
     * digits sort before 'd'.
     */
    public static final int ic_volume_1 = 0x7f080138;
    public static final int ic_volume_2 = 0x7f080139;
    public static final int ic_volume_3 = 0x7f08013a;
    public static final int ic_volume_4 = 0x7f08013b;
    public static final int ic_volume_5 = 0x7f08013c;
    public static final int ic_volume_6 = 0x7f08013d;
    public static final int ic_volume_7 = 0x7f08013e;
    public static final int ic_volume_8 = 0x7f08013f;
    public static final int ic_volume_dialog_bg = 0x7f080140;
    public static final int ic_volume_dialog_cancel = 0x7f080141;
    public static final int ic_volume_dialog_length_short = 0x7f080142;
    public static final int ic_volume_max = 0x7f080143;
    public static final int ic_volume_min = 0x7f080144;
    public static final int icon_awesome_tv_selector = 0x7f080145;
    public static final int icon_collection = 0x7f080146;
    public static final int icon_emoji_board = 0x7f080147;
    public static final int icon_follow_select = 0x7f080148;
    public static final int icon_irregular_corner_blue = 0x7f080149;
    public static final int icon_irregular_corner_blue_dark = 0x7f08014a;
    public static final int icon_irregular_corner_blue_light = 0x7f08014b;
    public static final int icon_irregular_corner_red = 0x7f08014c;
    public static final int icon_irregular_corner_yellow = 0x7f08014d;
    public static final int icon_next_play = 0x7f08014e;
    public static final int icon_play_list = 0x7f08014f;
    public static final int icon_play_pause = 0x7f080150;
    public static final int icon_replay = 0x7f080151;
    public static final int icon_share_white = 0x7f080152;
    public static final int icon_user_focus_normal = 0x7f080153;
    public static final int icon_user_focus_success = 0x7f080154;
    public static final int indicator_point_nomal = 0x7f080155;
    public static final int indicator_point_select = 0x7f080156;
    public static final int jz_back_normal = 0x7f080157;
    public static final int layer_list_progress_bar = 0x7f080158;
    /**
     * laylist_ precedes lib_ because 'a' sorts before 'i' in the second character. The entry
     * indices run on unbroken: 0x159 here, then 0x15a.
     */
    public static final int laylist_super_vod_video_progress = 0x7f080159;
    public static final int lib_update_app_info_bg = 0x7f08015a;
    public static final int main_bkg = 0x7f08015b;
    public static final int message_send_border = 0x7f08015c;
    public static final int message_send_fail = 0x7f08015d;
    public static final int msg_editor_bg = 0x7f08015e;
    public static final int msg_editor_border = 0x7f08015f;
    public static final int mtrl_dialog_background = 0x7f080160;
    public static final int mtrl_dropdown_arrow = 0x7f080161;
    public static final int mtrl_ic_arrow_drop_down = 0x7f080162;
    public static final int mtrl_ic_arrow_drop_up = 0x7f080163;
    public static final int mtrl_ic_cancel = 0x7f080164;
    public static final int mtrl_ic_error = 0x7f080165;
    public static final int mtrl_popupmenu_background = 0x7f080166;
    public static final int mtrl_popupmenu_background_dark = 0x7f080167;
    public static final int mtrl_tabs_default_indicator = 0x7f080168;
    public static final int my_cursor = 0x7f080169;
    public static final int navigation_empty_icon = 0x7f08016a;
    public static final int nim_default_img_failed = 0x7f08016b;
    public static final int nim_emoji_del = 0x7f08016c;
    public static final int nim_emoji_icon = 0x7f08016d;
    public static final int nim_emoji_icon_inactive = 0x7f08016e;
    public static final int nim_sticker_button_background_normal_layer_list = 0x7f08016f;
    public static final int nim_view_pager_dot_selector = 0x7f080170;
    public static final int nim_view_pager_indicator_selector = 0x7f080171;
    public static final int notification_action_background = 0x7f080172;
    public static final int notification_bg = 0x7f080173;
    public static final int notification_bg_low = 0x7f080174;
    public static final int notification_bg_low_normal = 0x7f080175;
    public static final int notification_bg_low_pressed = 0x7f080176;
    public static final int notification_bg_normal = 0x7f080177;
    public static final int notification_bg_normal_pressed = 0x7f080178;
    public static final int notification_icon_background = 0x7f080179;
    public static final int notification_template_icon_bg = 0x7f08017a;
    public static final int notification_template_icon_low_bg = 0x7f08017b;
    public static final int notification_tile_bg = 0x7f08017c;
    public static final int notify_panel_notification_icon_bg = 0x7f08017d;
    /**
     * The oval_ names sort by their digit or letter suffix: 999999 at 0x17e, then cccccc at 0x17f,
     * then f76069 at 0x180. Digits come before letters.
     */
    public static final int oval_999999 = 0x7f08017e;
    public static final int oval_cccccc = 0x7f08017f;
    public static final int oval_f76069 = 0x7f080180;
    public static final int page_selected = 0x7f080181;
    public static final int page_unselected = 0x7f080182;
    public static final int picture_audio_placeholder = 0x7f080183;
    public static final int picture_btn_left_bottom_selector = 0x7f080184;
    public static final int picture_btn_left_false = 0x7f080185;
    public static final int picture_btn_left_true = 0x7f080186;
    public static final int picture_btn_music_shape = 0x7f080187;
    public static final int picture_btn_right_bottom_selector = 0x7f080188;
    public static final int picture_btn_right_false = 0x7f080189;
    public static final int picture_btn_right_true = 0x7f08018a;
    public static final int picture_checkbox_selector = 0x7f08018b;
    public static final int picture_dialog_custom_bg = 0x7f08018c;
    public static final int picture_dialog_shadow = 0x7f08018d;
    public static final int picture_gif_tag = 0x7f08018e;
    public static final int picture_image_placeholder = 0x7f08018f;
    public static final int picture_image_placeholder_r8 = 0x7f080190;
    public static final int picture_item_select_bg = 0x7f080191;
    public static final int picture_layer_progress = 0x7f080192;
    public static final int picture_num_oval = 0x7f080193;
    public static final int picture_orange_oval = 0x7f080194;
    public static final int picture_p_seekbar_thumb_normal = 0x7f080195;
    public static final int picture_p_seekbar_thumb_pressed = 0x7f080196;
    public static final int picture_sb_thumb = 0x7f080197;
    public static final int play_voice_message = 0x7f080198;
    public static final int play_voice_message_black = 0x7f080199;
    public static final int play_voice_message_white = 0x7f08019a;
    public static final int player_bottom_shadow = 0x7f08019b;
    public static final int player_top_shadow = 0x7f08019c;
    public static final int popu_dialog_bg = 0x7f08019d;
    public static final int progress_bg = 0x7f08019e;
    public static final int progress_hud_spinner_black = 0x7f08019f;
    public static final int progress_primary = 0x7f0801a0;
    public static final int question_link = 0x7f0801a1;
    public static final int radio_selector = 0x7f0801a2;
    public static final int recording_volume = 0x7f0801a3;
    /**
     * select_6bded1_f4f4f4_corners_14px at 0x1a4 comes before every select_icon_ name for the same
     * reason: after select_, the digit '6' precedes 'i'.
     */
    public static final int select_6bded1_f4f4f4_corners_14px = 0x7f0801a4;
    public static final int select_icon_choose_circle = 0x7f0801a5;
    public static final int select_icon_choose_circle_vip = 0x7f0801a6;
    public static final int select_icon_choose_select = 0x7f0801a7;
    public static final int select_icon_choose_select_small = 0x7f0801a8;
    public static final int select_sex_choose_select = 0x7f0801a9;
    public static final int selector_face_text = 0x7f0801aa;
    public static final int selector_group_notice_operate_bg = 0x7f0801ab;
    public static final int selector_group_notice_operate_text_color = 0x7f0801ac;
    public static final int selector_invite_join_group_bg = 0x7f0801ad;
    public static final int selector_invite_join_group_text_color = 0x7f0801ae;
    public static final int selector_pickerview_btn = 0x7f0801af;
    public static final int shadow_bottom = 0x7f0801b0;
    public static final int shadow_left = 0x7f0801b1;
    public static final int shadow_right = 0x7f0801b2;
    public static final int shape_btn_vod_known = 0x7f0801b3;
    public static final int shape_rl_progress_mask = 0x7f0801b4;
    public static final int shape_round_bg = 0x7f0801b5;
    public static final int shape_side_bar_bg = 0x7f0801b6;
    public static final int shape_vtt_text_bg = 0x7f0801b7;
    public static final int start_record = 0x7f0801b8;
    public static final int super_vod_left_guide = 0x7f0801b9;
    public static final int super_vod_middle_guide = 0x7f0801ba;
    public static final int super_vod_progress_pointer = 0x7f0801bb;
    public static final int super_vod_right_guide = 0x7f0801bc;
    public static final int super_vod_small_point = 0x7f0801bd;
    /**
     * switch_ios_ names at 0x1be to 0x1c1 come before switch_thumb at 0x1c2 because 'i' precedes
     * 't'. Under the prefix rule, switch_thumb then comes before switch_thumb_blue at 0x1c3.
     */
    public static final int switch_ios_thumb = 0x7f0801be;
    public static final int switch_ios_track_off = 0x7f0801bf;
    public static final int switch_ios_track_on = 0x7f0801c0;
    public static final int switch_ios_track_selector = 0x7f0801c1;
    public static final int switch_thumb = 0x7f0801c2;
    public static final int switch_thumb_blue = 0x7f0801c3;
    public static final int switch_thumb_gray = 0x7f0801c4;
    public static final int switch_track = 0x7f0801c5;
    public static final int switch_track_blue = 0x7f0801c6;
    public static final int switch_track_gray = 0x7f0801c7;
    public static final int test_custom_background = 0x7f0801c8;
    public static final int text_border = 0x7f0801c9;
    /**
     * Short names follow the same full-string comparison. thumb takes 0x1ca, and title_bar_back
     * takes 0x1cb because 'h' precedes 'i'. The tooltip_ names and then track follow.
     */
    public static final int thumb = 0x7f0801ca;
    public static final int title_bar_back = 0x7f0801cb;
    public static final int tooltip_frame_dark = 0x7f0801cc;
    public static final int tooltip_frame_light = 0x7f0801cd;
    public static final int track = 0x7f0801ce;
    public static final int trans_bg = 0x7f0801cf;
    public static final int ucrop_oval_true = 0x7f0801d0;
    public static final int ucrop_shadow_upside = 0x7f0801d1;
    public static final int ucrop_vector_loader = 0x7f0801d2;
    public static final int ucrop_vector_loader_animated = 0x7f0801d3;
    public static final int user_focus_bg_selector = 0x7f0801d4;
    public static final int user_focus_icon_selector = 0x7f0801d5;
    public static final int verification_edit_bg_focus = 0x7f0801d6;
    public static final int verification_edit_bg_line_focus = 0x7f0801d7;
    public static final int verification_edit_bg_line_normal = 0x7f0801d8;
    public static final int verification_edit_bg_normal = 0x7f0801d9;
    public static final int view_original_image_border = 0x7f0801da;
    /**
     * The voice_ names close the table. With the first index at 0x0006 and the last at 0x01e4, the
     * class holds 0x1e4 - 0x6 + 1 = 479 constants, one per drawable name.
     */
    public static final int voice_black_1 = 0x7f0801db;
    public static final int voice_black_2 = 0x7f0801dc;
    public static final int voice_black_3 = 0x7f0801dd;
    public static final int voice_btn_selector = 0x7f0801de;
    public static final int voice_msg_playing_1 = 0x7f0801df;
    public static final int voice_msg_playing_2 = 0x7f0801e0;
    public static final int voice_msg_playing_3 = 0x7f0801e1;
    public static final int voice_white_1 = 0x7f0801e2;
    public static final int voice_white_2 = 0x7f0801e3;
    /**
     * This is the highest value, 0x7f0801e4. Code that reads an index from an id with id & 0xFFFF
     * gets 0x1e4, decimal 484, for this field.
     */
    public static final int voice_white_3 = 0x7f0801e4;
}
