package com.mirotro.secret;

public final class R {
  public static final class layout {
    public static final int _loading_layout_empty = 0x7f0c0000;

    public static final int _loading_layout_error = 0x7f0c0001;

    public static final int _loading_layout_loading = 0x7f0c0002;

    public static final int abc_action_bar_title_item = 0x7f0c0003;

    public static final int abc_action_bar_up_container = 0x7f0c0004;

    public static final int abc_action_menu_item_layout = 0x7f0c0005;

    public static final int abc_action_menu_layout = 0x7f0c0006;

    public static final int abc_action_mode_bar = 0x7f0c0007;

    public static final int abc_action_mode_close_item_material = 0x7f0c0008;

    public static final int abc_activity_chooser_view = 0x7f0c0009;

    public static final int abc_activity_chooser_view_list_item = 0x7f0c000a;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0c000b;

    public static final int abc_alert_dialog_material = 0x7f0c000c;

    public static final int abc_alert_dialog_title_material = 0x7f0c000d;

    public static final int abc_cascading_menu_item_layout = 0x7f0c000e;

    public static final int abc_dialog_title_material = 0x7f0c000f;

    public static final int abc_expanded_menu_layout = 0x7f0c0010;

    public static final int abc_list_menu_item_checkbox = 0x7f0c0011;

    public static final int abc_list_menu_item_icon = 0x7f0c0012;

    public static final int abc_list_menu_item_layout = 0x7f0c0013;

    public static final int abc_list_menu_item_radio = 0x7f0c0014;

    public static final int abc_popup_menu_header_item_layout = 0x7f0c0015;

    public static final int abc_popup_menu_item_layout = 0x7f0c0016;

    public static final int abc_screen_content_include = 0x7f0c0017;

    public static final int abc_screen_simple = 0x7f0c0018;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0019;

    public static final int abc_screen_toolbar = 0x7f0c001a;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001b;

    public static final int abc_search_view = 0x7f0c001c;

    public static final int abc_select_dialog_material = 0x7f0c001d;

    public static final int abc_tooltip = 0x7f0c001e;

    public static final int about_item_view = 0x7f0c001f;

    public static final int activity_about_us = 0x7f0c0020;

    public static final int activity_account_balance = 0x7f0c0021;

    public static final int activity_account_buy_vip = 0x7f0c0022;

    public static final int activity_account_details = 0x7f0c0023;

    public static final int activity_account_extension = 0x7f0c0024;

    public static final int activity_account_profit = 0x7f0c0025;

    public static final int activity_account_vip_home = 0x7f0c0026;

    public static final int activity_account_vip_privilege = 0x7f0c0027;

    public static final int activity_account_vip_right = 0x7f0c0028;

    public static final int activity_apply_join_group = 0x7f0c0029;

    public static final int activity_avatar_show = 0x7f0c002a;

    public static final int activity_be_talent = 0x7f0c002b;

    public static final int activity_bind_ali_pay = 0x7f0c002c;

    public static final int activity_bind_mobile = 0x7f0c002d;

    public static final int activity_black_list = 0x7f0c002e;

    public static final int activity_camera = 0x7f0c002f;

    public static final int activity_comment_receiver = 0x7f0c0030;

    public static final int activity_coupon = 0x7f0c0031;

    public static final int activity_course_detail = 0x7f0c0032;

    public static final int activity_course_detail_footer = 0x7f0c0033;

    public static final int activity_course_detail_header = 0x7f0c0034;

    public static final int activity_course_play = 0x7f0c0035;

    public static final int activity_create_group = 0x7f0c0036;

    public static final int activity_draw_cash = 0x7f0c0037;

    public static final int activity_draw_cash_record = 0x7f0c0038;

    public static final int activity_edit_data = 0x7f0c0039;

    public static final int activity_feedback = 0x7f0c003a;

    public static final int activity_focus_fans = 0x7f0c003b;

    public static final int activity_friends_contact = 0x7f0c003c;

    public static final int activity_group_list = 0x7f0c003d;

    public static final int activity_group_members = 0x7f0c003e;

    public static final int activity_group_notice = 0x7f0c003f;

    public static final int activity_group_notice_details = 0x7f0c0040;

    public static final int activity_group_setting = 0x7f0c0041;

    public static final int activity_imageview_preview = 0x7f0c0042;

    public static final int activity_invite_course_poster = 0x7f0c0043;

    public static final int activity_invite_friend = 0x7f0c0044;

    public static final int activity_invite_friend_poster = 0x7f0c0045;

    public static final int activity_invite_member = 0x7f0c0046;

    public static final int activity_invite_poster_footer = 0x7f0c0047;

    public static final int activity_login = 0x7f0c0048;

    public static final int activity_login_edituserinfo = 0x7f0c0049;

    public static final int activity_login_mobile = 0x7f0c004a;

    public static final int activity_login_verifycode = 0x7f0c004b;

    public static final int activity_main = 0x7f0c004c;

    public static final int activity_message = 0x7f0c004d;

    public static final int activity_message_system_detail = 0x7f0c004e;

    public static final int activity_modify_group_input = 0x7f0c004f;

    public static final int activity_p2p_conversation = 0x7f0c0050;

    public static final int activity_photo_view = 0x7f0c0051;

    public static final int activity_picture_play_audio = 0x7f0c0052;

    public static final int activity_player = 0x7f0c0053;

    public static final int activity_player_content = 0x7f0c0054;

    public static final int activity_postings_comment_thump = 0x7f0c0055;

    public static final int activity_postings_course = 0x7f0c0056;

    public static final int activity_postings_detail = 0x7f0c0057;

    public static final int activity_postings_sub_course = 0x7f0c0058;

    public static final int activity_publish_postings = 0x7f0c0059;

    public static final int activity_report = 0x7f0c005a;

    public static final int activity_search = 0x7f0c005b;

    public static final int activity_search_result = 0x7f0c005c;

    public static final int activity_setting = 0x7f0c005d;

    public static final int activity_share_course = 0x7f0c005e;

    public static final int activity_shotvideo_to_course = 0x7f0c005f;

    public static final int activity_show_picture = 0x7f0c0060;

    public static final int activity_start_up = 0x7f0c0061;

    public static final int activity_translucent = 0x7f0c0062;

    public static final int activity_user_avatar = 0x7f0c0063;

    public static final int activity_user_course_collection = 0x7f0c0064;

    public static final int activity_user_details_edit = 0x7f0c0065;

    public static final int activity_user_identity_edit = 0x7f0c0066;

    public static final int activity_user_lable_edit = 0x7f0c0067;

    public static final int activity_user_near_study = 0x7f0c0068;

    public static final int activity_user_ower_course = 0x7f0c0069;

    public static final int activity_user_post = 0x7f0c006a;

    public static final int activity_userdetail_page = 0x7f0c006b;

    public static final int activity_video_view = 0x7f0c006c;

    public static final int activity_web_view = 0x7f0c006d;

    public static final int adapter_comment_item_layout = 0x7f0c006e;

    public static final int adapter_footer_account_profit = 0x7f0c006f;

    public static final int adapter_footer_group_invite_members = 0x7f0c0070;

    public static final int adapter_grid_layout = 0x7f0c0071;

    public static final int adapter_header_choose_course_layout = 0x7f0c0072;

    public static final int adapter_image_action_layout = 0x7f0c0073;

    public static final int adapter_image_dot_layout = 0x7f0c0074;

    public static final int adapter_item_account_course = 0x7f0c0075;

    public static final int adapter_item_account_profit = 0x7f0c0076;

    public static final int adapter_item_account_profit_item = 0x7f0c0077;

    public static final int adapter_item_account_recharge = 0x7f0c0078;

    public static final int adapter_item_account_vip_asset = 0x7f0c0079;

    public static final int adapter_item_action = 0x7f0c007a;

    public static final int adapter_item_banner_normal = 0x7f0c007b;

    public static final int adapter_item_black_list = 0x7f0c007c;

    public static final int adapter_item_charge_jewel = 0x7f0c007d;

    public static final int adapter_item_course_concession = 0x7f0c007e;

    public static final int adapter_item_course_free = 0x7f0c007f;

    public static final int adapter_item_course_intro = 0x7f0c0080;

    public static final int adapter_item_course_vip_home = 0x7f0c0081;

    public static final int adapter_item_discover_item = 0x7f0c0082;

    public static final int adapter_item_dynamic_square = 0x7f0c0083;

    public static final int adapter_item_feedback_img = 0x7f0c0084;

    public static final int adapter_item_feedback_question = 0x7f0c0085;

    public static final int adapter_item_group_list = 0x7f0c0086;

    public static final int adapter_item_group_members = 0x7f0c0087;

    public static final int adapter_item_group_notice = 0x7f0c0088;

    public static final int adapter_item_group_setting_members = 0x7f0c0089;

    public static final int adapter_item_home_video = 0x7f0c008a;

    public static final int adapter_item_message_system_detail_img = 0x7f0c008b;

    public static final int adapter_item_message_system_detail_text = 0x7f0c008c;

    public static final int adapter_item_other_study_near = 0x7f0c008d;

    public static final int adapter_item_pay_type = 0x7f0c008e;

    public static final int adapter_item_search_history = 0x7f0c008f;

    public static final int adapter_item_search_hot = 0x7f0c0090;

    public static final int adapter_item_search_result = 0x7f0c0091;

    public static final int adapter_item_study_collection = 0x7f0c0092;

    public static final int adapter_item_study_near = 0x7f0c0093;

    public static final int adapter_item_study_near_recommend = 0x7f0c0094;

    public static final int adapter_item_study_owner = 0x7f0c0095;

    public static final int adapter_item_user_label = 0x7f0c0096;

    public static final int adapter_item_user_label_edit = 0x7f0c0097;

    public static final int adapter_item_userdetail_label = 0x7f0c0098;

    public static final int adapter_postings_class_b_comment_layout = 0x7f0c0099;

    public static final int adapter_postings_comment_detail = 0x7f0c009a;

    public static final int adapter_postings_comment_layout = 0x7f0c009b;

    public static final int adapter_postings_course_layout = 0x7f0c009c;

    public static final int adapter_postings_empty_layout = 0x7f0c009d;

    public static final int adapter_postings_layout = 0x7f0c009e;

    public static final int adapter_postings_sub_chapter_course_layout = 0x7f0c009f;

    public static final int adapter_postings_sub_course_layout = 0x7f0c00a0;

    public static final int adapter_postings_suggest_layout = 0x7f0c00a1;

    public static final int adapter_postings_user_recommond_layout = 0x7f0c00a2;

    public static final int adapter_suggest_layout = 0x7f0c00a3;

    public static final int adapter_user_post_layout = 0x7f0c00a4;

    public static final int agentweb_error_page = 0x7f0c00a5;

    public static final int brvah_quick_view_load_more = 0x7f0c00a6;

    public static final int chat_activity = 0x7f0c00a7;

    public static final int chat_fragment = 0x7f0c00a8;

    public static final int chat_input_camera_view = 0x7f0c00a9;

    public static final int chat_input_layout = 0x7f0c00aa;

    public static final int chat_input_layout_actoin = 0x7f0c00ab;

    public static final int chat_inputmore_fragment = 0x7f0c00ac;

    public static final int chat_inputmore_layout = 0x7f0c00ad;

    public static final int chat_layout = 0x7f0c00ae;

    public static final int chat_notice_layout = 0x7f0c00af;

    public static final int comment_input_layout = 0x7f0c00b0;

    public static final int contact_friend_profile_layout = 0x7f0c00b1;

    public static final int contact_layout = 0x7f0c00b2;

    public static final int contact_list = 0x7f0c00b3;

    public static final int contact_selecable_adapter_item = 0x7f0c00b4;

    public static final int conversation_adapter = 0x7f0c00b5;

    public static final int conversation_custom_adapter = 0x7f0c00b6;

    public static final int conversation_layout = 0x7f0c00b7;

    public static final int custom_dialog = 0x7f0c00b8;

    public static final int custom_message_invite = 0x7f0c00b9;

    public static final int custom_message_invite_ok = 0x7f0c00ba;

    public static final int custom_message_kecheng = 0x7f0c00bb;

    public static final int custom_message_tiezi = 0x7f0c00bc;

    public static final int design_bottom_navigation_item = 0x7f0c00bd;

    public static final int design_bottom_sheet_dialog = 0x7f0c00be;

    public static final int design_layout_snackbar = 0x7f0c00bf;

    public static final int design_layout_snackbar_include = 0x7f0c00c0;

    public static final int design_layout_tab_icon = 0x7f0c00c1;

    public static final int design_layout_tab_text = 0x7f0c00c2;

    public static final int design_menu_item_action_area = 0x7f0c00c3;

    public static final int design_navigation_item = 0x7f0c00c4;

    public static final int design_navigation_item_header = 0x7f0c00c5;

    public static final int design_navigation_item_separator = 0x7f0c00c6;

    public static final int design_navigation_item_subheader = 0x7f0c00c7;

    public static final int design_navigation_menu = 0x7f0c00c8;

    public static final int design_navigation_menu_item = 0x7f0c00c9;

    public static final int design_text_input_end_icon = 0x7f0c00ca;

    public static final int design_text_input_start_icon = 0x7f0c00cb;

    public static final int dialog_about_view = 0x7f0c00cc;

    public static final int dialog_award = 0x7f0c00cd;

    public static final int dialog_bottom_item_layout = 0x7f0c00ce;

    public static final int dialog_chat_bottom_action = 0x7f0c00cf;

    public static final int dialog_comment_input_layout = 0x7f0c00d0;

    public static final int dialog_coupon = 0x7f0c00d1;

    public static final int dialog_get_coupon = 0x7f0c00d2;

    public static final int dialog_guide_page = 0x7f0c00d3;

    public static final int dialog_invite_friend_action_rule_tip = 0x7f0c00d4;

    public static final int dialog_one_yuan_buy = 0x7f0c00d5;

    public static final int dialog_progress_hud = 0x7f0c00d6;

    public static final int dialog_purchase = 0x7f0c00d7;

    public static final int dialog_purchase_progress = 0x7f0c00d8;

    public static final int dialog_share = 0x7f0c00d9;

    public static final int dialog_share_normal = 0x7f0c00da;

    public static final int dialog_share_ok = 0x7f0c00db;

    public static final int dialog_share_poster = 0x7f0c00dc;

    public static final int dialog_talent_area = 0x7f0c00dd;

    public static final int dialog_talent_rule = 0x7f0c00de;

    public static final int empty_postings_splash_layout = 0x7f0c00df;

    public static final int face_group_icon = 0x7f0c00e0;

    public static final int follow_view = 0x7f0c00e1;

    public static final int foot_course_intro = 0x7f0c00e2;

    public static final int foot_my_study = 0x7f0c00e3;

    public static final int fragment_account_course = 0x7f0c00e4;

    public static final int fragment_account_recharge = 0x7f0c00e5;

    public static final int fragment_comment_thump_list_layout = 0x7f0c00e6;

    public static final int fragment_conversation = 0x7f0c00e7;

    public static final int fragment_conversation_list = 0x7f0c00e8;

    public static final int fragment_course_intro = 0x7f0c00e9;

    public static final int fragment_course_list = 0x7f0c00ea;

    public static final int fragment_discover = 0x7f0c00eb;

    public static final int fragment_discover_home = 0x7f0c00ec;

    public static final int fragment_discover_item = 0x7f0c00ed;

    public static final int fragment_dynamic_square = 0x7f0c00ee;

    public static final int fragment_face = 0x7f0c00ef;

    public static final int fragment_fans = 0x7f0c00f0;

    public static final int fragment_focus = 0x7f0c00f1;

    public static final int fragment_home = 0x7f0c00f2;

    public static final int fragment_me = 0x7f0c00f3;

    public static final int fragment_msg_home = 0x7f0c00f4;

    public static final int fragment_other_study_near_header = 0x7f0c00f5;

    public static final int fragment_poll_home = 0x7f0c00f6;

    public static final int fragment_post = 0x7f0c00f7;

    public static final int fragment_postings_list_layout = 0x7f0c00f8;

    public static final int fragment_show_picture = 0x7f0c00f9;

    public static final int fragment_study = 0x7f0c00fa;

    public static final int fragment_study_collection = 0x7f0c00fb;

    public static final int fragment_study_near = 0x7f0c00fc;

    public static final int fragment_study_near_header = 0x7f0c00fd;

    public static final int fragment_study_owner = 0x7f0c00fe;

    public static final int fragment_talent_firm = 0x7f0c00ff;

    public static final int fragment_talent_person = 0x7f0c0100;

    public static final int fragment_user_post = 0x7f0c0101;

    public static final int fragment_vip_privilege_con = 0x7f0c0102;

    public static final int fragment_vip_privilege_free = 0x7f0c0103;

    public static final int fragment_vip_right_concession = 0x7f0c0104;

    public static final int fragment_vip_right_free = 0x7f0c0105;

    public static final int fragment_vip_right_identification = 0x7f0c0106;

    public static final int group_apply_manager_activity = 0x7f0c0107;

    public static final int group_apply_manager_layout = 0x7f0c0108;

    public static final int group_apply_member_activity = 0x7f0c0109;

    public static final int group_fragment_del_members = 0x7f0c010a;

    public static final int group_fragment_invite_members = 0x7f0c010b;

    public static final int group_fragment_members = 0x7f0c010c;

    public static final int group_info_activity = 0x7f0c010d;

    public static final int group_info_fragment = 0x7f0c010e;

    public static final int group_info_layout = 0x7f0c010f;

    public static final int group_member_adpater = 0x7f0c0110;

    public static final int group_member_apply_adpater = 0x7f0c0111;

    public static final int group_member_del_adpater = 0x7f0c0112;

    public static final int group_member_del_layout = 0x7f0c0113;

    public static final int group_member_invite_layout = 0x7f0c0114;

    public static final int group_member_layout = 0x7f0c0115;

    public static final int group_member_pop_menu = 0x7f0c0116;

    public static final int header_account_profit = 0x7f0c0117;

    public static final int header_account_profit_title_layout = 0x7f0c0118;

    public static final int header_coupon_dialog = 0x7f0c0119;

    public static final int header_course_intro = 0x7f0c011a;

    public static final int header_course_play = 0x7f0c011b;

    public static final int header_dialog = 0x7f0c011c;

    public static final int header_group_list_layout = 0x7f0c011d;

    public static final int header_group_list_none_layout = 0x7f0c011e;

    public static final int hms_download_progress = 0x7f0c011f;

    public static final int include_adapter_item_video_or_img = 0x7f0c0120;

    public static final int include_common_bottom_btn = 0x7f0c0121;

    public static final int include_header_user_details = 0x7f0c0122;

    public static final int include_postings_content = 0x7f0c0123;

    public static final int include_publish_postings_content = 0x7f0c0124;

    public static final int include_receiver_header_content = 0x7f0c0125;

    public static final int include_title_layout_trans = 0x7f0c0126;

    public static final int include_viewpager = 0x7f0c0127;

    public static final int include_vip_bottom_btn = 0x7f0c0128;

    public static final int include_vip_home_top_user = 0x7f0c0129;

    public static final int item_avatar_image = 0x7f0c012a;

    public static final int item_chat_coupon = 0x7f0c012b;

    public static final int item_coupon = 0x7f0c012c;

    public static final int item_coupon_dialog = 0x7f0c012d;

    public static final int item_course_by_id = 0x7f0c012e;

    public static final int item_draw_cash = 0x7f0c012f;

    public static final int item_drop_pop_menu = 0x7f0c0130;

    public static final int item_expird_coupon = 0x7f0c0131;

    public static final int item_face = 0x7f0c0132;

    public static final int item_friends_contact = 0x7f0c0133;

    public static final int item_friends_contact_header = 0x7f0c0134;

    public static final int item_group_fans = 0x7f0c0135;

    public static final int item_new_vod = 0x7f0c0136;

    public static final int item_report_add_pic = 0x7f0c0137;

    public static final int item_report_pic = 0x7f0c0138;

    public static final int item_report_tag = 0x7f0c0139;

    public static final int item_share_course = 0x7f0c013a;

    public static final int item_user_fan = 0x7f0c013b;

    public static final int layout_basepickerview = 0x7f0c013c;

    public static final int layout_bottom_create_group_chat = 0x7f0c013d;

    public static final int layout_dialog = 0x7f0c013e;

    public static final int layout_ensure_dialog = 0x7f0c013f;

    public static final int layout_face_grid = 0x7f0c0140;

    public static final int layout_new_vod_snap = 0x7f0c0141;

    public static final int layout_tab = 0x7f0c0142;

    public static final int layout_tab_bottom = 0x7f0c0143;

    public static final int layout_tab_left = 0x7f0c0144;

    public static final int layout_tab_right = 0x7f0c0145;

    public static final int layout_tab_segment = 0x7f0c0146;

    public static final int layout_tab_top = 0x7f0c0147;

    public static final int layout_verification_code_input = 0x7f0c0148;

    public static final int lib_update_app_dialog = 0x7f0c0149;

    public static final int likeview = 0x7f0c014a;

    public static final int line_controller_view = 0x7f0c014b;

    public static final int me_content_layout = 0x7f0c014c;

    public static final int me_header_fragment = 0x7f0c014d;

    public static final int message_adapter_content_audio = 0x7f0c014e;

    public static final int message_adapter_content_file = 0x7f0c014f;

    public static final int message_adapter_content_header = 0x7f0c0150;

    public static final int message_adapter_content_image = 0x7f0c0151;

    public static final int message_adapter_content_text = 0x7f0c0152;

    public static final int message_adapter_content_tips = 0x7f0c0153;

    public static final int message_adapter_item_content = 0x7f0c0154;

    public static final int message_adapter_item_empty = 0x7f0c0155;

    public static final int mtrl_alert_dialog = 0x7f0c0156;

    public static final int mtrl_alert_dialog_actions = 0x7f0c0157;

    public static final int mtrl_alert_dialog_title = 0x7f0c0158;

    public static final int mtrl_alert_select_dialog_item = 0x7f0c0159;

    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c015a;

    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c015b;

    public static final int mtrl_calendar_day = 0x7f0c015c;

    public static final int mtrl_calendar_day_of_week = 0x7f0c015d;

    public static final int mtrl_calendar_days_of_week = 0x7f0c015e;

    public static final int mtrl_calendar_horizontal = 0x7f0c015f;

    public static final int mtrl_calendar_month = 0x7f0c0160;

    public static final int mtrl_calendar_month_labeled = 0x7f0c0161;

    public static final int mtrl_calendar_month_navigation = 0x7f0c0162;

    public static final int mtrl_calendar_vertical = 0x7f0c0163;

    public static final int mtrl_calendar_viewpager = 0x7f0c0164;

    public static final int mtrl_calendar_year = 0x7f0c0165;

    public static final int mtrl_layout_snackbar = 0x7f0c0166;

    public static final int mtrl_layout_snackbar_include = 0x7f0c0167;

    public static final int mtrl_picker_actions = 0x7f0c0168;

    public static final int mtrl_picker_dialog = 0x7f0c0169;

    public static final int mtrl_picker_fullscreen = 0x7f0c016a;

    public static final int mtrl_picker_header_dialog = 0x7f0c016b;

    public static final int mtrl_picker_header_fullscreen = 0x7f0c016c;

    public static final int mtrl_picker_header_selection_text = 0x7f0c016d;

    public static final int mtrl_picker_header_title_text = 0x7f0c016e;

    public static final int mtrl_picker_header_toggle = 0x7f0c016f;

    public static final int mtrl_picker_text_input_date = 0x7f0c0170;

    public static final int mtrl_picker_text_input_date_range = 0x7f0c0171;

    public static final int not_tips_checkbox = 0x7f0c0172;

    public static final int notification_action = 0x7f0c0173;

    public static final int notification_action_tombstone = 0x7f0c0174;

    public static final int notification_media_action = 0x7f0c0175;

    public static final int notification_media_cancel_action = 0x7f0c0176;

    public static final int notification_template_big_media = 0x7f0c0177;

    public static final int notification_template_big_media_custom = 0x7f0c0178;

    public static final int notification_template_big_media_narrow = 0x7f0c0179;

    public static final int notification_template_big_media_narrow_custom = 0x7f0c017a;

    public static final int notification_template_custom_big = 0x7f0c017b;

    public static final int notification_template_icon_group = 0x7f0c017c;

    public static final int notification_template_lines_media = 0x7f0c017d;

    public static final int notification_template_media = 0x7f0c017e;

    public static final int notification_template_media_custom = 0x7f0c017f;

    public static final int notification_template_part_chronometer = 0x7f0c0180;

    public static final int notification_template_part_time = 0x7f0c0181;

    public static final int picture_activity_external_preview = 0x7f0c0182;

    public static final int picture_activity_video_play = 0x7f0c0183;

    public static final int picture_album_folder_item = 0x7f0c0184;

    public static final int picture_alert_dialog = 0x7f0c0185;

    public static final int picture_audio_dialog = 0x7f0c0186;

    public static final int picture_camera_pop_layout = 0x7f0c0187;

    public static final int picture_empty = 0x7f0c0188;

    public static final int picture_image_grid_item = 0x7f0c0189;

    public static final int picture_image_preview = 0x7f0c018a;

    public static final int picture_item_camera = 0x7f0c018b;

    public static final int picture_preview = 0x7f0c018c;

    public static final int picture_selector = 0x7f0c018d;

    public static final int picture_title_bar = 0x7f0c018e;

    public static final int picture_wind_base_dialog_xml = 0x7f0c018f;

    public static final int picture_window_folder = 0x7f0c0190;

    public static final int player_more_popup_view = 0x7f0c0191;

    public static final int player_quality_item_view = 0x7f0c0192;

    public static final int player_quality_popup_view = 0x7f0c0193;

    public static final int pop_dialog_adapter = 0x7f0c0194;

    public static final int pop_menu_adapter = 0x7f0c0195;

    public static final int pop_menu_layout = 0x7f0c0196;

    public static final int profile_icon_view = 0x7f0c0197;

    public static final int remind_time_dialog = 0x7f0c0198;

    public static final int sd_title_layout = 0x7f0c0199;

    public static final int select_dialog_item_material = 0x7f0c019a;

    public static final int select_dialog_multichoice_material = 0x7f0c019b;

    public static final int select_dialog_singlechoice_material = 0x7f0c019c;

    public static final int selection_activity = 0x7f0c019d;

    public static final int shot_video_activity = 0x7f0c019e;

    public static final int simple_rv = 0x7f0c019f;

    public static final int super_vod_player_view = 0x7f0c01a0;

    public static final int support_simple_spinner_dropdown_item = 0x7f0c01a1;

    public static final int swipeback_layout = 0x7f0c01a2;

    public static final int synopsis_item = 0x7f0c01a3;

    public static final int test_action_chip = 0x7f0c01a4;

    public static final int test_page = 0x7f0c01a5;

    public static final int test_reflow_chipgroup = 0x7f0c01a6;

    public static final int test_toolbar = 0x7f0c01a7;

    public static final int test_toolbar_custom_background = 0x7f0c01a8;

    public static final int test_toolbar_elevation = 0x7f0c01a9;

    public static final int test_toolbar_surface = 0x7f0c01aa;

    public static final int text_view_with_line_height_from_appearance = 0x7f0c01ab;

    public static final int text_view_with_line_height_from_layout = 0x7f0c01ac;

    public static final int text_view_with_line_height_from_style = 0x7f0c01ad;

    public static final int text_view_with_theme_line_height = 0x7f0c01ae;

    public static final int text_view_without_line_height = 0x7f0c01af;

    public static final int title_bar_layout = 0x7f0c01b0;

    public static final int title_layout = 0x7f0c01b1;

    public static final int ucrop_activity_photobox = 0x7f0c01b2;

    public static final int ucrop_aspect_ratio = 0x7f0c01b3;

    public static final int ucrop_controls = 0x7f0c01b4;

    public static final int ucrop_layout_rotate_wheel = 0x7f0c01b5;

    public static final int ucrop_layout_scale_wheel = 0x7f0c01b6;

    public static final int ucrop_picture_activity_multi_cutting = 0x7f0c01b7;

    public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c01b8;

    public static final int ucrop_view = 0x7f0c01b9;

    public static final int user_detail_foot = 0x7f0c01ba;

    public static final int user_detail_header = 0x7f0c01bb;

    public static final int video_progress_layout = 0x7f0c01bc;

    public static final int video_volume_brightness_progress_layout = 0x7f0c01bd;

    public static final int view_custom_toast = 0x7f0c01be;

    public static final int view_dialog = 0x7f0c01bf;

    public static final int view_progress_toast = 0x7f0c01c0;

    public static final int view_refresh_header = 0x7f0c01c1;

    public static final int vod_controller_float = 0x7f0c01c2;

    public static final int vod_controller_large = 0x7f0c01c3;

    public static final int vod_controller_small = 0x7f0c01c4;

    public static final int work_list_item = 0x7f0c01c5;
  }
}
