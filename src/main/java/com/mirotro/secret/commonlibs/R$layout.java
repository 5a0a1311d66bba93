/*
 * Maps each layout resource name to an int resource ID held as a public static final constant, so
 * code can name a layout by field instead of by a raw number. The class has no state and no
 * methods. Each value is a compile-time constant, which Java copies into every class that reads
 * it, so a changed value reaches a caller only after that caller is recompiled. Every ID here
 * packs three parts into one int: the high byte 0x7f, the type byte 0x0c, and a 16-bit entry index
 * in the low half.
 */
package com.mirotro.secret.commonlibs;

/**
 * The class is final and holds only static constants, so an instance carries nothing and fields
 * are read as R$layout.name. An ID of this kind is what layout inflation and content-view calls
 * accept.
 */
public final class R$layout {
    /**
     * Worked split of 0x7f0c0003: 0x7f sits in bits 24 to 31, 0x0c in bits 16 to 23 and entry
     * 0x0003 in bits 0 to 15. So (id >>> 16) & 0xff gives 0x0c and id & 0xffff gives 3.
     */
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
    /**
     * Within this first run, values rise with declaration order, and declaration order is
     * alphabetical by name. This is why the abc_* layouts fill consecutive entries from 0x0003 to
     * 0x001e.
     */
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
    /**
     * Entries are not contiguous: about_item_view is entry 0x001f and the next field is 0x0062. No
     * ID can be found by adding an offset to a neighbouring field.
     */
    public static final int about_item_view = 0x7f0c001f;
    public static final int activity_translucent = 0x7f0c0062;
    public static final int adapter_item_banner_normal = 0x7f0c007b;
    /**
     * An ID is only a lookup key into the resource table. Comparing IDs with == or using them as
     * switch case labels works because each one is a constant int.
     */
    public static final int agentweb_error_page = 0x7f0c00a5;
    public static final int brvah_quick_view_load_more = 0x7f0c00a6;
    public static final int custom_dialog = 0x7f0c00b8;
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
    public static final int dialog_bottom_item_layout = 0x7f0c00ce;
    public static final int header_dialog = 0x7f0c011c;
    public static final int include_viewpager = 0x7f0c0127;
    public static final int item_drop_pop_menu = 0x7f0c0130;
    public static final int layout_basepickerview = 0x7f0c013c;
    /**
     * layout_tab through layout_tab_top take consecutive entries 0x0142 to 0x0147 in alphabetical
     * order of their suffixes. The order of those numbers says nothing about where a tab is
     * placed.
     */
    public static final int layout_tab = 0x7f0c0142;
    public static final int layout_tab_bottom = 0x7f0c0143;
    public static final int layout_tab_left = 0x7f0c0144;
    public static final int layout_tab_right = 0x7f0c0145;
    public static final int layout_tab_segment = 0x7f0c0146;
    public static final int layout_tab_top = 0x7f0c0147;
    public static final int mtrl_alert_dialog = 0x7f0c0156;
    public static final int mtrl_alert_dialog_actions = 0x7f0c0157;
    public static final int mtrl_alert_dialog_title = 0x7f0c0158;
    public static final int mtrl_alert_select_dialog_item = 0x7f0c0159;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c015a;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c015b;
    /**
     * The mtrl_calendar_* group runs from 0x015c to 0x0165 with no gap, because its names are
     * adjacent in sort order.
     */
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
    /**
     * The notification_* layouts hold the unbroken range 0x0173 to 0x0181, fifteen entries for
     * fifteen fields.
     */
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
    /**
     * picture_title_bar (0x018e) belongs to this run, but it falls by value between
     * picture_selector (0x018d) and picture_wind_base_dialog_xml (0x018f) in the second run. One
     * name prefix is therefore split across both runs.
     */
    public static final int picture_title_bar = 0x7f0c018e;
    public static final int remind_time_dialog = 0x7f0c0198;
    public static final int select_dialog_item_material = 0x7f0c019a;
    public static final int select_dialog_multichoice_material = 0x7f0c019b;
    public static final int select_dialog_singlechoice_material = 0x7f0c019c;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c01a1;
    public static final int swipeback_layout = 0x7f0c01a2;
    /**
     * test_action_chip is 0x01a4 and test_reflow_chipgroup is 0x01a6, and no field in this class
     * holds 0x01a5. This is another reason never to step from one ID to the next.
     */
    public static final int test_action_chip = 0x7f0c01a4;
    public static final int test_reflow_chipgroup = 0x7f0c01a6;
    public static final int test_toolbar = 0x7f0c01a7;
    public static final int test_toolbar_custom_background = 0x7f0c01a8;
    public static final int test_toolbar_elevation = 0x7f0c01a9;
    public static final int test_toolbar_surface = 0x7f0c01aa;
    /**
     * The five text_view_* layouts occupy consecutive entries 0x01ab to 0x01af.
     */
    public static final int text_view_with_line_height_from_appearance = 0x7f0c01ab;
    public static final int text_view_with_line_height_from_layout = 0x7f0c01ac;
    public static final int text_view_with_line_height_from_style = 0x7f0c01ad;
    public static final int text_view_with_theme_line_height = 0x7f0c01ae;
    public static final int text_view_without_line_height = 0x7f0c01af;
    public static final int title_layout = 0x7f0c01b1;
    public static final int ucrop_layout_rotate_wheel = 0x7f0c01b5;
    public static final int ucrop_layout_scale_wheel = 0x7f0c01b6;
    public static final int view_progress_toast = 0x7f0c01c0;
    /**
     * view_refresh_header at 0x7f0c01c1 is the largest value in the class, although it is not the
     * last field declared.
     */
    public static final int view_refresh_header = 0x7f0c01c1;
    /**
     * A second alphabetical run starts here and its values drop back to 0x7f0c0000. Declaration
     * order across the whole class therefore does not follow value order, and any search or sort
     * over these constants must use their values, not their positions.
     */
    public static final int _loading_layout_empty = 0x7f0c0000;
    public static final int _loading_layout_error = 0x7f0c0001;
    public static final int _loading_layout_loading = 0x7f0c0002;
    public static final int activity_picture_play_audio = 0x7f0c0052;
    public static final int activity_show_picture = 0x7f0c0060;
    public static final int activity_web_view = 0x7f0c006d;
    public static final int dialog_get_coupon = 0x7f0c00d2;
    public static final int dialog_progress_hud = 0x7f0c00d6;
    public static final int dialog_share = 0x7f0c00d9;
    public static final int dialog_share_ok = 0x7f0c00db;
    public static final int dialog_share_poster = 0x7f0c00dc;
    public static final int follow_view = 0x7f0c00e1;
    public static final int fragment_show_picture = 0x7f0c00f9;
    /**
     * Entry 0x0148 comes right after layout_tab_top (0x0147) from the first run, which shows how
     * the two runs interleave by value.
     */
    public static final int layout_verification_code_input = 0x7f0c0148;
    public static final int likeview = 0x7f0c014a;
    /**
     * The picture_* run here goes from 0x0182 to 0x0190, skipping 0x018e, which is
     * picture_title_bar in the first run.
     */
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
    public static final int picture_wind_base_dialog_xml = 0x7f0c018f;
    public static final int picture_window_folder = 0x7f0c0190;
    public static final int sd_title_layout = 0x7f0c0199;
    /**
     * The ucrop_* entries here (0x01b2 to 0x01b4 and 0x01b7 to 0x01b9) leave 0x01b5 and 0x01b6 to
     * the ucrop_layout_* wheels declared in the first run.
     */
    public static final int ucrop_activity_photobox = 0x7f0c01b2;
    public static final int ucrop_aspect_ratio = 0x7f0c01b3;
    public static final int ucrop_controls = 0x7f0c01b4;
    public static final int ucrop_picture_activity_multi_cutting = 0x7f0c01b7;
    public static final int ucrop_picture_gf_adapter_edit_list = 0x7f0c01b8;
    public static final int ucrop_view = 0x7f0c01b9;
    /**
     * The last field declared has entry 0x01be, which is below the first run's 0x01c0 and 0x01c1.
     * The final constant is not the maximum.
     */
    public static final int view_custom_toast = 0x7f0c01be;
}
