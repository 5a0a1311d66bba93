/*
 * Gives each named string resource a fixed int identifier, so code refers to a text by a
 * compile-time constant instead of by its literal wording. The values climb strictly from the
 * first field to the last, so no two names share an identifier, but the run is not continuous: it
 * jumps between some groups. Every field is a static final int with a constant initializer, which
 * makes it a constant variable that javac copies into each class reading it. Changing a number
 * here therefore has no effect on classes already compiled against the old value until they are
 * rebuilt.
 */
package com.mirotro.secret.commonlibs;

/**
 * Declared final so no subclass can add or shadow names; every member is static, so callers read
 * values through the class itself and need no instance.
 */
public final class R$string {
   /**
    * The abc_ entries form one unbroken run of 27 values, from 2131820568 for the home description
    * to 2131820594 for the toolbar collapse description, each exactly one above the line before.
    */
   public static final int abc_action_bar_home_description = 2131820568;
   public static final int abc_action_bar_up_description = 2131820569;
   public static final int abc_action_menu_overflow_description = 2131820570;
   public static final int abc_action_mode_done = 2131820571;
   public static final int abc_activity_chooser_view_see_all = 2131820572;
   public static final int abc_activitychooserview_choose_application = 2131820573;
   public static final int abc_capital_off = 2131820574;
   public static final int abc_capital_on = 2131820575;
   public static final int abc_menu_alt_shortcut_label = 2131820576;
   public static final int abc_menu_ctrl_shortcut_label = 2131820577;
   public static final int abc_menu_delete_shortcut_label = 2131820578;
   public static final int abc_menu_enter_shortcut_label = 2131820579;
   public static final int abc_menu_function_shortcut_label = 2131820580;
   public static final int abc_menu_meta_shortcut_label = 2131820581;
   public static final int abc_menu_shift_shortcut_label = 2131820582;
   public static final int abc_menu_space_shortcut_label = 2131820583;
   public static final int abc_menu_sym_shortcut_label = 2131820584;
   public static final int abc_prepend_shortcut_label = 2131820585;
   public static final int abc_search_hint = 2131820586;
   public static final int abc_searchview_description_clear = 2131820587;
   public static final int abc_searchview_description_query = 2131820588;
   public static final int abc_searchview_description_search = 2131820589;
   public static final int abc_searchview_description_submit = 2131820590;
   public static final int abc_searchview_description_voice = 2131820591;
   public static final int abc_shareactionprovider_share_with = 2131820592;
   public static final int abc_shareactionprovider_share_with_application = 2131820593;
   public static final int abc_toolbar_collapse_description = 2131820594;
   /**
    * The agentweb_ run starts at 2131820602, eight above the last abc_ value 2131820594, and ends
    * at 2131820620 with 19 entries. Because of jumps like this, the first value of a group cannot
    * be computed from the end of the previous one and must be read from its field.
    */
   public static final int agentweb_camera = 2131820602;
   public static final int agentweb_cancel = 2131820603;
   public static final int agentweb_click_open = 2131820604;
   public static final int agentweb_coming_soon_download = 2131820605;
   public static final int agentweb_current_downloaded_length = 2131820606;
   public static final int agentweb_current_downloading_progress = 2131820607;
   public static final int agentweb_default_page_error = 2131820608;
   public static final int agentweb_download = 2131820609;
   public static final int agentweb_download_fail = 2131820610;
   public static final int agentweb_download_task_has_been_exist = 2131820611;
   public static final int agentweb_file_chooser = 2131820612;
   public static final int agentweb_file_download = 2131820613;
   public static final int agentweb_honeycomblow = 2131820614;
   public static final int agentweb_leave = 2131820615;
   public static final int agentweb_leave_app_and_go_other_page = 2131820616;
   public static final int agentweb_loading = 2131820617;
   public static final int agentweb_max_file_length_limit = 2131820618;
   public static final int agentweb_tips = 2131820619;
   public static final int agentweb_trickter = 2131820620;
   /**
    * The two app name entries are adjacent, 2131820625 and 2131820626, and each resolves to its
    * own text, so picking the other name means using a different identifier, not an offset.
    */
   public static final int app_name = 2131820625;
   public static final int app_name_other = 2131820626;
   public static final int appbar_scrolling_view_behavior = 2131820627;
   public static final int be_talent = 2131820635;
   public static final int bottom_sheet_behavior = 2131820642;
   /**
    * Four brvah_ entries run consecutively from 2131820643 for the app name to 2131820646 for the
    * loading text.
    */
   public static final int brvah_app_name = 2131820643;
   public static final int brvah_load_end = 2131820644;
   public static final int brvah_load_failed = 2131820645;
   public static final int brvah_loading = 2131820646;
   /**
    * The c_buoycircle_ run holds 23 consecutive values, 2131820647 through 2131820669. Several
    * suffixes here, such as abort, cancel, confirm and check_failure, also appear under the hms_
    * prefix with different numbers: c_buoycircle_abort is 2131820647 while hms_abort is
    * 2131820781. The prefix, not the suffix, decides which text is loaded.
    */
   public static final int c_buoycircle_abort = 2131820647;
   public static final int c_buoycircle_abort_message = 2131820648;
   public static final int c_buoycircle_appmarket_name = 2131820649;
   public static final int c_buoycircle_auto_hide_notice = 2131820650;
   public static final int c_buoycircle_cancel = 2131820651;
   public static final int c_buoycircle_check_failure = 2131820652;
   public static final int c_buoycircle_checking = 2131820653;
   public static final int c_buoycircle_confirm = 2131820654;
   public static final int c_buoycircle_download_failure = 2131820655;
   public static final int c_buoycircle_download_no_space = 2131820656;
   public static final int c_buoycircle_download_retry = 2131820657;
   public static final int c_buoycircle_downloading_loading = 2131820658;
   public static final int c_buoycircle_floatwindow_click_fail_toast = 2131820659;
   public static final int c_buoycircle_hide_guide_btn_cancel = 2131820660;
   public static final int c_buoycircle_hide_guide_btn_confirm = 2131820661;
   public static final int c_buoycircle_hide_guide_content_nosensor = 2131820662;
   public static final int c_buoycircle_hide_guide_content_sensor = 2131820663;
   public static final int c_buoycircle_hide_guide_noremind = 2131820664;
   public static final int c_buoycircle_hide_guide_title = 2131820665;
   public static final int c_buoycircle_install = 2131820666;
   public static final int c_buoycircle_no = 2131820667;
   public static final int c_buoycircle_retry = 2131820668;
   public static final int c_buoycircle_update_message_new = 2131820669;
   /**
    * The three character_counter_ entries sit together at 2131820673 to 2131820675, with the
    * description, the overflowed description and the pattern in that order.
    */
   public static final int character_counter_content_description = 2131820673;
   public static final int character_counter_overflowed_content_description = 2131820674;
   public static final int character_counter_pattern = 2131820675;
   public static final int chip_text = 2131820679;
   public static final int clear_text_end_icon_content_description = 2131820683;
   public static final int commit = 2131820687;
   public static final int define_roundedimageview = 2131820702;
   /**
    * The download_ entries repeat several agentweb_ suffixes but carry their own identifiers. For
    * example, download_click_open is 2131820706 while agentweb_click_open is 2131820604, so
    * swapping one prefix for the other in a caller switches to a separate resource. The nine
    * values run from 2131820706 to 2131820714.
    */
   public static final int download_click_open = 2131820706;
   public static final int download_coming_soon_download = 2131820707;
   public static final int download_current_downloaded_length = 2131820708;
   public static final int download_current_downloading_progress = 2131820709;
   public static final int download_download_fail = 2131820710;
   public static final int download_file_download = 2131820711;
   public static final int download_paused = 2131820712;
   public static final int download_tips = 2131820713;
   public static final int download_trickter = 2131820714;
   /**
    * The four errcode_ values are consecutive, 2131820723 for cancel through 2131820726 for
    * unknown, ordered alphabetically by suffix rather than by any outcome order.
    */
   public static final int errcode_cancel = 2131820723;
   public static final int errcode_deny = 2131820724;
   public static final int errcode_success = 2131820725;
   public static final int errcode_unknown = 2131820726;
   public static final int error_data_msg = 2131820727;
   public static final int error_icon_content_description = 2131820728;
   public static final int et_count = 2131820729;
   public static final int exposed_dropdown_menu_content_description = 2131820733;
   public static final int fab_transformation_scrim_behavior = 2131820734;
   public static final int fab_transformation_sheet_behavior = 2131820735;
   public static final int fans = 2131820737;
   public static final int find_big_pic = 2131820741;
   /**
    * The three focus entries are adjacent at 2131820742, 2131820743 and 2131820744. Each is a
    * separate constant, so a caller that shows a different state must pick the matching field.
    */
   public static final int focus = 2131820742;
   public static final int focus_already = 2131820743;
   public static final int focus_each = 2131820744;
   /**
    * Both function_is_ names have their own values, 2131820748 and 2131820749, even though their
    * names are close; neither is an alias of the other.
    */
   public static final int function_is_developing = 2131820748;
   public static final int function_is_in_process_of_dev = 2131820749;
   public static final int gif_tag = 2131820750;
   public static final int hide_bottom_view_on_scroll_behavior = 2131820780;
   /**
    * The hms_ run has 25 consecutive values, from 2131820781 for abort to 2131820805 for the
    * update title. Suffixes shared with the c_buoycircle_ group resolve to different numbers here.
    */
   public static final int hms_abort = 2131820781;
   public static final int hms_abort_message = 2131820782;
   public static final int hms_bindfaildlg_message = 2131820783;
   public static final int hms_bindfaildlg_title = 2131820784;
   public static final int hms_cancel = 2131820785;
   public static final int hms_check_failure = 2131820786;
   public static final int hms_check_no_update = 2131820787;
   public static final int hms_checking = 2131820788;
   public static final int hms_confirm = 2131820789;
   public static final int hms_download_failure = 2131820790;
   public static final int hms_download_no_space = 2131820791;
   public static final int hms_download_retry = 2131820792;
   public static final int hms_downloading = 2131820793;
   public static final int hms_downloading_loading = 2131820794;
   public static final int hms_downloading_new = 2131820795;
   public static final int hms_game_login_notice = 2131820796;
   public static final int hms_gamebox_name = 2131820797;
   public static final int hms_install = 2131820798;
   public static final int hms_install_message = 2131820799;
   public static final int hms_push_channel = 2131820800;
   public static final int hms_retry = 2131820801;
   public static final int hms_update = 2131820802;
   public static final int hms_update_message = 2131820803;
   public static final int hms_update_message_new = 2131820804;
   public static final int hms_update_title = 2131820805;
   public static final int icon_content_description = 2131820806;
   public static final int image = 2131820809;
   public static final int input_report_reason = 2131820817;
   public static final int kecheng = 2131820833;
   /**
    * The nine library_roundedimageview_ fields are consecutive, 2131820835 through 2131820843.
    * Like every field here, each holds only an identifier; the text itself is looked up through
    * it.
    */
   public static final int library_roundedimageview_author = 2131820835;
   public static final int library_roundedimageview_authorWebsite = 2131820836;
   public static final int library_roundedimageview_isOpenSource = 2131820837;
   public static final int library_roundedimageview_libraryDescription = 2131820838;
   public static final int library_roundedimageview_libraryName = 2131820839;
   public static final int library_roundedimageview_libraryVersion = 2131820840;
   public static final int library_roundedimageview_libraryWebsite = 2131820841;
   public static final int library_roundedimageview_licenseId = 2131820842;
   public static final int library_roundedimageview_repositoryLink = 2131820843;
   public static final int loading_text = 2131820847;
   /**
    * The mtrl_ entries form a 23-value run from 2131820879 to 2131820901. They include the picker
    * header, format and hint strings, whose order follows the alphabetical order of their names.
    */
   public static final int mtrl_badge_numberless_content_description = 2131820879;
   public static final int mtrl_chip_close_icon_content_description = 2131820880;
   public static final int mtrl_exceed_max_badge_number_suffix = 2131820881;
   public static final int mtrl_picker_cancel = 2131820882;
   public static final int mtrl_picker_confirm = 2131820883;
   public static final int mtrl_picker_date_format = 2131820884;
   public static final int mtrl_picker_date_format_without_year = 2131820885;
   public static final int mtrl_picker_date_header_selected = 2131820886;
   public static final int mtrl_picker_date_header_title = 2131820887;
   public static final int mtrl_picker_date_header_unselected = 2131820888;
   public static final int mtrl_picker_invalid_format = 2131820889;
   public static final int mtrl_picker_invalid_range = 2131820890;
   public static final int mtrl_picker_out_of_range = 2131820891;
   public static final int mtrl_picker_range_header_only_end_selected = 2131820892;
   public static final int mtrl_picker_range_header_only_start_selected = 2131820893;
   public static final int mtrl_picker_range_header_selected = 2131820894;
   public static final int mtrl_picker_range_header_title = 2131820895;
   public static final int mtrl_picker_range_header_unselected = 2131820896;
   public static final int mtrl_picker_save = 2131820897;
   public static final int mtrl_picker_text_input_date_format = 2131820898;
   public static final int mtrl_picker_text_input_date_hint = 2131820899;
   public static final int mtrl_picker_text_input_date_range_end_hint = 2131820900;
   public static final int mtrl_picker_text_input_date_range_start_hint = 2131820901;
   public static final int net_error_tip_msg = 2131820904;
   public static final int no_sdcard = 2131820911;
   public static final int password_toggle_content_description = 2131820918;
   /**
    * The four path_password_ values, 2131820919 to 2131820922, are followed directly by the three
    * pay_result_ values, 2131820923 to 2131820925, with no jump between the two groups.
    */
   public static final int path_password_eye = 2131820919;
   public static final int path_password_eye_mask_strike_through = 2131820920;
   public static final int path_password_eye_mask_visible = 2131820921;
   public static final int path_password_strike_through = 2131820922;
   public static final int pay_result_fail = 2131820923;
   public static final int pay_result_success = 2131820924;
   public static final int pay_result_success_delay = 2131820925;
   public static final int pic_aleady_save = 2131820928;
   public static final int pic_update = 2131820929;
   /**
    * The picture_ run is the longest unbroken one, with 37 values from 2131820930 for all_audio to
    * 2131820966 for video_error. That is 2131820966 minus 2131820930 plus one.
    */
   public static final int picture_all_audio = 2131820930;
   public static final int picture_audio = 2131820931;
   public static final int picture_audio_empty = 2131820932;
   public static final int picture_audio_error = 2131820933;
   public static final int picture_camera = 2131820934;
   public static final int picture_camera_roll = 2131820935;
   public static final int picture_cancel = 2131820936;
   public static final int picture_completed = 2131820937;
   public static final int picture_confirm = 2131820938;
   public static final int picture_done_front_num = 2131820939;
   public static final int picture_empty = 2131820940;
   public static final int picture_empty_audio_title = 2131820941;
   public static final int picture_empty_title = 2131820942;
   public static final int picture_error = 2131820943;
   public static final int picture_jurisdiction = 2131820944;
   public static final int picture_long_chart = 2131820945;
   public static final int picture_message_max_num = 2131820946;
   public static final int picture_message_video_max_num = 2131820947;
   public static final int picture_min_img_num = 2131820948;
   public static final int picture_min_video_num = 2131820949;
   public static final int picture_pause_audio = 2131820950;
   public static final int picture_photograph = 2131820951;
   public static final int picture_play_audio = 2131820952;
   public static final int picture_please_select = 2131820953;
   public static final int picture_preview = 2131820954;
   public static final int picture_prompt = 2131820955;
   public static final int picture_prompt_content = 2131820956;
   public static final int picture_quit_audio = 2131820957;
   public static final int picture_record_video = 2131820958;
   public static final int picture_rule = 2131820959;
   public static final int picture_save_error = 2131820960;
   public static final int picture_save_success = 2131820961;
   public static final int picture_save_to = 2131820962;
   public static final int picture_stop_audio = 2131820963;
   public static final int picture_take_picture = 2131820964;
   public static final int picture_tape = 2131820965;
   public static final int picture_video_error = 2131820966;
   public static final int please_expect = 2131820968;
   public static final int point = 2131820972;
   /**
    * The report entries are not fully contiguous: report is 2131820992 and report_desc_hint is
    * 2131820993, but the next field, report_title_group, is 2131820995, two higher. The
    * report_title_ values and report_type then run on without a break to 2131820999.
    */
   public static final int report = 2131820992;
   public static final int report_desc_hint = 2131820993;
   public static final int report_title_group = 2131820995;
   public static final int report_title_kecheng = 2131820996;
   public static final int report_title_tiezi = 2131820997;
   public static final int report_title_yonghu = 2131820998;
   public static final int report_type = 2131820999;
   /**
    * The restful_ pair, 2131821000 and 2131821001, continues directly from report_type at
    * 2131820999.
    */
   public static final int restful_error_msg = 2131821000;
   public static final int restful_reload_text = 2131821001;
   /**
    * The six loading tips are consecutive, so tip n equals 2131821001 plus n. For example, tip_3
    * is 2131821004 and tip_6 is 2131821007.
    */
   public static final int result_loading_tip_1 = 2131821002;
   public static final int result_loading_tip_2 = 2131821003;
   public static final int result_loading_tip_3 = 2131821004;
   public static final int result_loading_tip_4 = 2131821005;
   public static final int result_loading_tip_5 = 2131821006;
   public static final int result_loading_tip_6 = 2131821007;
   public static final int save_fail = 2131821009;
   public static final int save_success = 2131821010;
   public static final int search_menu_title = 2131821011;
   public static final int share_course_title = 2131821019;
   public static final int share_normal_messgae = 2131821020;
   /**
    * The numeric suffix in the space_ names does not match the offset of the value. space_1_unit
    * is 2131821023 and space_1_unit_a is 2131821024, which pushes space_2_unit to 2131821025 and
    * space_4_unit to 2131821027.
    */
   public static final int space_1_unit = 2131821023;
   public static final int space_1_unit_a = 2131821024;
   public static final int space_2_unit = 2131821025;
   public static final int space_3_unit = 2131821026;
   public static final int space_4_unit = 2131821027;
   public static final int status_bar_notification_info_overflow = 2131821028;
   public static final int tiezi = 2131821034;
   /**
    * The five ucrop_ values run from 2131821040 to 2131821044, six above the tiezi entry at
    * 2131821034.
    */
   public static final int ucrop_error_input_data_is_absent = 2131821040;
   public static final int ucrop_label_edit_photo = 2131821041;
   public static final int ucrop_label_original = 2131821042;
   public static final int ucrop_menu_crop = 2131821043;
   public static final int ucrop_mutate_exception_hint = 2131821044;
   /**
    * The upsdk_ run closes the class with 23 consecutive values, 2131821048 through 2131821070.
    * The last, upsdk_updating, is the largest identifier in the class.
    */
   public static final int upsdk_app_dl_installing = 2131821048;
   public static final int upsdk_app_download_info_new = 2131821049;
   public static final int upsdk_app_size = 2131821050;
   public static final int upsdk_app_version = 2131821051;
   public static final int upsdk_cancel = 2131821052;
   public static final int upsdk_checking_update_prompt = 2131821053;
   public static final int upsdk_choice_update = 2131821054;
   public static final int upsdk_connect_server_fail_prompt_toast = 2131821055;
   public static final int upsdk_detail = 2131821056;
   public static final int upsdk_getting_message_fail_prompt_toast = 2131821057;
   public static final int upsdk_install = 2131821058;
   public static final int upsdk_no_available_network_prompt_toast = 2131821059;
   public static final int upsdk_ota_app_name = 2131821060;
   public static final int upsdk_ota_cancel = 2131821061;
   public static final int upsdk_ota_force_cancel_new = 2131821062;
   public static final int upsdk_ota_notify_updatebtn = 2131821063;
   public static final int upsdk_ota_title = 2131821064;
   public static final int upsdk_storage_utils = 2131821065;
   public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821066;
   public static final int upsdk_third_app_dl_install_failed = 2131821067;
   public static final int upsdk_third_app_dl_sure_cancel_download = 2131821068;
   public static final int upsdk_update_check_no_new_version = 2131821069;
   public static final int upsdk_updating = 2131821070;
}
