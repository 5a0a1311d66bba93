/*
 * Defines a fixed set of named integer ids, one public static final int per name, that other code
 * can pass wherever an Android resource id is expected. The class has no methods, no instance
 * state and nothing that must be called first: code reads a field by name and gets a constant
 * number. Each field is a compile-time constant, so the Java compiler copies its value into every
 * class that reads it. A value edited here therefore reaches a caller only after that caller is
 * recompiled.
 */
package com.mirotro.secret.commonlibs;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one. An
 * instance would hold nothing, because every field is static and is read through the class name.
 * All values shown lie between 2131296256 and 2131297687, so each fits in a positive int with
 * 2147483647 - 2131297687 = 16185960 to spare. Adding two of them overflows, though: 2131296256 +
 * 2131296256 is more than Integer.MAX_VALUE and wraps to a negative number. Keep them as opaque
 * ids and do not combine them.
 */
public final class R$id {
    /**
     * From ALT at 2131296256 to RIGHT at 2131296287, the 32 declared names take 32 consecutive
     * numbers with no gaps. Because of this, neighbouring fields in this run differ by exactly 1,
     * for example BOTTOM 2131296259 - BOTH 2131296258 = 1.
     */
    public static final int ALT = 2131296256;
    public static final int BLOCK = 2131296257;
    public static final int BOTH = 2131296258;
    public static final int BOTTOM = 2131296259;
    public static final int BOTTOM_END = 2131296260;
    public static final int BOTTOM_START = 2131296261;
    public static final int Backward = 2131296262;
    /**
     * The four BaseQuickAdapter_ fields take the adjacent values 2131296263 to 2131296266. That
     * adjacency holds here only because no other declared name falls between them. Code should
     * compare against each field by name, not step from one to the next by adding 1.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296263;
    public static final int BaseQuickAdapter_dragging_support = 2131296264;
    public static final int BaseQuickAdapter_swiping_support = 2131296265;
    public static final int BaseQuickAdapter_viewholder_support = 2131296266;
    public static final int CTRL = 2131296267;
    public static final int ChasingDots = 2131296268;
    public static final int CheckBox = 2131296269;
    public static final int Circle = 2131296270;
    public static final int CubeGrid = 2131296271;
    public static final int DoubleBounce = 2131296272;
    public static final int FUNCTION = 2131296273;
    public static final int FadingCircle = 2131296274;
    public static final int FoldingCube = 2131296275;
    public static final int Forward = 2131296276;
    public static final int ImageButton = 2131296277;
    public static final int LEFT = 2131296278;
    public static final int META = 2131296279;
    public static final int MultiplePulse = 2131296280;
    public static final int MultiplePulseRing = 2131296281;
    public static final int NONE = 2131296282;
    public static final int NORMAL = 2131296283;
    public static final int NO_DEBUG = 2131296284;
    public static final int Pulse = 2131296285;
    public static final int PulseRing = 2131296286;
    public static final int RIGHT = 2131296287;
    /**
     * There is a gap here: RIGHT is 2131296287 and RotatingCircle is 2131296293. The five numbers
     * 2131296288 to 2131296292 have no field in this class, so adding 1 to a constant is not
     * guaranteed to give another declared constant.
     */
    public static final int RotatingCircle = 2131296293;
    public static final int RotatingPlane = 2131296294;
    public static final int SELECT = 2131296295;
    public static final int SHIFT = 2131296296;
    public static final int SHOW_ALL = 2131296297;
    public static final int SHOW_PATH = 2131296298;
    public static final int SHOW_PROGRESS = 2131296299;
    public static final int SYM = 2131296300;
    public static final int TOP = 2131296301;
    public static final int TOP_END = 2131296302;
    public static final int TOP_START = 2131296303;
    public static final int TRIANGLE = 2131296304;
    public static final int TextView = 2131296305;
    public static final int ThreeBounce = 2131296306;
    public static final int WanderingCubes = 2131296307;
    public static final int Wave = 2131296308;
    /**
     * There is a second gap: Wave is 2131296308 and accelerate is 2131296311, so 2131296309 and
     * 2131296310 have no name here. Names starting with upper-case letters (ALT to Wave) all hold
     * lower values than the lower-case names that begin at accelerate.
     */
    public static final int accelerate = 2131296311;
    public static final int accessibility_action_clickable_span = 2131296312;
    /**
     * The accessibility_custom_action_ suffixes are ordered as text, not as numbers. _0 is
     * 2131296313 and _1 is 2131296314; then _10 to _19 take 2131296315 to 2131296324, and only
     * after them does _2 get 2131296325. So a field's value is not _0 plus its suffix. For _2, the
     * difference is 2131296325 - 2131296313 = 12, not 2.
     */
    public static final int accessibility_custom_action_0 = 2131296313;
    public static final int accessibility_custom_action_1 = 2131296314;
    public static final int accessibility_custom_action_10 = 2131296315;
    public static final int accessibility_custom_action_11 = 2131296316;
    public static final int accessibility_custom_action_12 = 2131296317;
    public static final int accessibility_custom_action_13 = 2131296318;
    public static final int accessibility_custom_action_14 = 2131296319;
    public static final int accessibility_custom_action_15 = 2131296320;
    public static final int accessibility_custom_action_16 = 2131296321;
    public static final int accessibility_custom_action_17 = 2131296322;
    public static final int accessibility_custom_action_18 = 2131296323;
    public static final int accessibility_custom_action_19 = 2131296324;
    public static final int accessibility_custom_action_2 = 2131296325;
    public static final int accessibility_custom_action_20 = 2131296326;
    public static final int accessibility_custom_action_21 = 2131296327;
    public static final int accessibility_custom_action_22 = 2131296328;
    public static final int accessibility_custom_action_23 = 2131296329;
    public static final int accessibility_custom_action_24 = 2131296330;
    public static final int accessibility_custom_action_25 = 2131296331;
    public static final int accessibility_custom_action_26 = 2131296332;
    public static final int accessibility_custom_action_27 = 2131296333;
    public static final int accessibility_custom_action_28 = 2131296334;
    public static final int accessibility_custom_action_29 = 2131296335;
    public static final int accessibility_custom_action_3 = 2131296336;
    public static final int accessibility_custom_action_30 = 2131296337;
    public static final int accessibility_custom_action_31 = 2131296338;
    public static final int accessibility_custom_action_4 = 2131296339;
    public static final int accessibility_custom_action_5 = 2131296340;
    public static final int accessibility_custom_action_6 = 2131296341;
    public static final int accessibility_custom_action_7 = 2131296342;
    public static final int accessibility_custom_action_8 = 2131296343;
    public static final int accessibility_custom_action_9 = 2131296344;
    /**
     * The run carries on without a break from accessibility_custom_action_9 at 2131296344 to
     * action0 at 2131296345. action0 comes after the _9 entry, consistent with the text ordering
     * used for the suffixes above.
     */
    public static final int action0 = 2131296345;
    public static final int action_bar = 2131296346;
    public static final int action_bar_activity_content = 2131296347;
    public static final int action_bar_container = 2131296348;
    public static final int action_bar_root = 2131296349;
    public static final int action_bar_spinner = 2131296350;
    public static final int action_bar_subtitle = 2131296351;
    public static final int action_bar_title = 2131296352;
    public static final int action_container = 2131296353;
    public static final int action_context_bar = 2131296354;
    public static final int action_divider = 2131296355;
    public static final int action_image = 2131296356;
    public static final int action_menu_divider = 2131296357;
    public static final int action_menu_presenter = 2131296358;
    public static final int action_mode_bar = 2131296359;
    public static final int action_mode_bar_stub = 2131296360;
    public static final int action_mode_close_button = 2131296361;
    public static final int action_text = 2131296362;
    public static final int actions = 2131296363;
    /**
     * There is a gap of three unnamed numbers: actions is 2131296363 and
     * activity_chooser_view_content is 2131296367, so 2131296364 to 2131296366 have no field here.
     */
    public static final int activity_chooser_view_content = 2131296367;
    public static final int add = 2131296368;
    public static final int agentweb_webview_id = 2131296372;
    public static final int alertTitle = 2131296373;
    public static final int aligned = 2131296374;
    public static final int all = 2131296375;
    public static final int always = 2131296376;
    public static final int animateToEnd = 2131296377;
    public static final int animateToStart = 2131296378;
    public static final int anticipate = 2131296379;
    public static final int asConfigured = 2131296381;
    public static final int async = 2131296382;
    public static final int auto = 2131296386;
    public static final int autoComplete = 2131296387;
    public static final int autoCompleteToEnd = 2131296388;
    public static final int autoCompleteToStart = 2131296389;
    public static final int automatic = 2131296390;
    public static final int avLoadingIndicatorView = 2131296391;
    public static final int bannerImg = 2131296409;
    public static final int baseline = 2131296411;
    public static final int beginning = 2131296412;
    public static final int bgaqrcode_camera_preview = 2131296413;
    public static final int black_tv = 2131296415;
    public static final int blocking = 2131296416;
    public static final int bold = 2131296417;
    /**
     * Java names are case-sensitive, and names that differ only in case hold different values.
     * bottom is 2131296418 while BOTTOM is 2131296259. The same goes for left/LEFT, right/RIGHT,
     * top/TOP, none/NONE, normal/NORMAL, circle/Circle, triangle/TRIANGLE and checkbox/CheckBox.
     * Typing the wrong case compiles without error but selects a different id.
     */
    public static final int bottom = 2131296418;
    public static final int bottom_item_dialog_content_ll = 2131296420;
    public static final int bottom_item_dialog_scroll_view = 2131296421;
    public static final int bottom_item_dialog_view_bottom_line = 2131296422;
    public static final int bottom_item_dialog_view_line = 2131296423;
    public static final int bounce = 2131296426;
    public static final int btn_cancel = 2131296431;
    public static final int btn_commit = 2131296432;
    public static final int butt = 2131296440;
    public static final int buttonPanel = 2131296441;
    public static final int camera = 2131296447;
    public static final int cancelBtn = 2131296449;
    public static final int cancel_action = 2131296450;
    public static final int cancel_button = 2131296451;
    public static final int cbLoopViewPager = 2131296455;
    public static final int cb_item_tag = 2131296456;
    public static final int center = 2131296457;
    public static final int chain = 2131296460;
    public static final int check = 2131296478;
    public static final int checkbox = 2131296479;
    public static final int checked = 2131296480;
    public static final int chip = 2131296481;
    public static final int chip_group = 2131296482;
    public static final int chronometer = 2131296484;
    /**
     * circle (2131296485) and Circle (2131296270) are separate constants, 215 apart. A check
     * against one will not match a view or value that uses the other.
     */
    public static final int circle = 2131296485;
    public static final int clamp = 2131296491;
    public static final int clear_text = 2131296493;
    public static final int close_iv = 2131296498;
    public static final int collapseActionView = 2131296502;
    public static final int column = 2131296505;
    public static final int column_reverse = 2131296506;
    public static final int confirm_button = 2131296508;
    public static final int container = 2131296524;
    public static final int content = 2131296525;
    public static final int contentPanel = 2131296526;
    public static final int content_container = 2131296529;
    public static final int continuedUpdateTV = 2131296532;
    public static final int coordinator = 2131296543;
    public static final int cos = 2131296544;
    public static final int custom = 2131296562;
    public static final int customPanel = 2131296563;
    public static final int cut = 2131296564;
    public static final int date_picker_actions = 2131296568;
    public static final int decelerate = 2131296569;
    public static final int decelerateAndComplete = 2131296570;
    public static final int decor_content_parent = 2131296571;
    public static final int default_activity_button = 2131296572;
    public static final int deltaRelative = 2131296574;
    public static final int design_bottom_sheet = 2131296576;
    public static final int design_menu_item_action_area = 2131296577;
    public static final int design_menu_item_action_area_stub = 2131296578;
    public static final int design_menu_item_text = 2131296579;
    public static final int design_navigation_view = 2131296580;
    public static final int dialog_button = 2131296582;
    public static final int disableHome = 2131296590;
    public static final int donutProgress = 2131296593;
    public static final int dots = 2131296594;
    public static final int dragDown = 2131296596;
    public static final int dragLeft = 2131296597;
    public static final int dragRight = 2131296598;
    public static final int dragUp = 2131296599;
    public static final int dropdown_menu = 2131296600;
    public static final int easeIn = 2131296602;
    public static final int easeInOut = 2131296603;
    public static final int easeOut = 2131296604;
    public static final int edit_query = 2131296606;
    public static final int empty_desc = 2131296617;
    public static final int empty_image = 2131296619;
    public static final int empty_text = 2131296620;
    public static final int end = 2131296622;
    public static final int end_padder = 2131296623;
    public static final int error_text = 2131296626;
    public static final int expand_activities_button = 2131296638;
    public static final int expand_collapse = 2131296639;
    public static final int expandable_text = 2131296640;
    public static final int expanded_menu = 2131296641;
    public static final int explain_tv = 2131296642;
    public static final int fade = 2131296650;
    public static final int fill = 2131296657;
    public static final int filled = 2131296660;
    public static final int filter_chip = 2131296661;
    public static final int first_image = 2131296663;
    public static final int fixed = 2131296665;
    public static final int fl_content = 2131296673;
    public static final int flex_end = 2131296675;
    public static final int flex_start = 2131296676;
    public static final int flip = 2131296677;
    public static final int folder_list = 2131296680;
    public static final int forever = 2131296690;
    public static final int get_or_look = 2131296697;
    public static final int ghost_view = 2131296698;
    public static final int glide_custom_view_target_tag = 2131296699;
    public static final int glide_image_view_url_tag = 2131296700;
    public static final int gone = 2131296701;
    public static final int group_divider = 2131296716;
    public static final int hardware = 2131296738;
    public static final int home = 2131296747;
    public static final int homeAsUp = 2131296748;
    public static final int icon = 2131296754;
    public static final int icon_group = 2131296755;
    public static final int id_ll_ok = 2131296757;
    public static final int id_ll_root = 2131296758;
    public static final int id_titleBar = 2131296759;
    public static final int ifRoom = 2131296760;
    public static final int ignore = 2131296761;
    public static final int image = 2131296762;
    public static final int image_detail = 2131296764;
    public static final int image_num = 2131296765;
    public static final int image_view_crop = 2131296770;
    public static final int image_view_state_aspect_ratio = 2131296771;
    public static final int image_view_state_rotate = 2131296772;
    public static final int image_view_state_scale = 2131296773;
    public static final int immersion_navigation_bar_view = 2131296778;
    public static final int immersion_status_bar_view = 2131296779;
    public static final int indicator = 2131296781;
    public static final int info = 2131296782;
    public static final int inside = 2131296788;
    public static final int invisible = 2131296789;
    public static final int italic = 2131296791;
    public static final int item_touch_helper_previous_elevation = 2131296794;
    /**
     * The largest gap in this part of the class is here: item_touch_helper_previous_elevation is
     * 2131296794 and iv_about is 2131296837. The 42 numbers between them, 2131296795 to
     * 2131296836, have no field in this class.
     */
    public static final int iv_about = 2131296837;
    public static final int iv_dot = 2131296846;
    public static final int iv_icon = 2131296851;
    public static final int iv_photo = 2131296860;
    public static final int iv_picture = 2131296861;
    public static final int iv_play = 2131296862;
    public static final int iv_tab_icon = 2131296870;
    public static final int iv_weigui = 2131296871;
    public static final int jumpToEnd = 2131296874;
    public static final int jumpToStart = 2131296875;
    public static final int labeled = 2131296879;
    public static final int largeLabel = 2131296882;
    public static final int layout = 2131296885;
    public static final int layout_aspect_ratio = 2131296887;
    public static final int layout_rotate_wheel = 2131296894;
    public static final int layout_scale_wheel = 2131296896;
    public static final int left = 2131296903;
    public static final int left_back = 2131296904;
    public static final int line = 2131296908;
    public static final int line1 = 2131296909;
    public static final int line3 = 2131296910;
    public static final int linear = 2131296911;
    public static final int listMode = 2131296912;
    public static final int list_item = 2131296913;
    public static final int ll_check = 2131296962;
    public static final int ll_root = 2131296967;
    public static final int ll_tap = 2131296968;
    public static final int loPageTurningPoint = 2131296971;
    public static final int load_more_load_end_view = 2131296972;
    public static final int load_more_load_fail_view = 2131296973;
    public static final int load_more_loading_view = 2131296974;
    public static final int loading = 2131296975;
    public static final int loadingImg = 2131296976;
    public static final int loadingRootView = 2131296978;
    public static final int loadingTV = 2131296979;
    public static final int loading_progress = 2131296981;
    public static final int loading_text = 2131296982;
    public static final int longImg = 2131296986;
    public static final int lottie_layer_name = 2131296988;
    public static final int ltr = 2131296989;
    public static final int mainframe_error_container_id = 2131296993;
    public static final int mainframe_error_viewsub_id = 2131296994;
    public static final int masked = 2131296995;
    public static final int media_actions = 2131296996;
    public static final int menu_crop = 2131297000;
    public static final int menu_loader = 2131297001;
    public static final int message = 2131297002;
    public static final int middle = 2131297007;
    public static final int mini = 2131297008;
    public static final int mirror = 2131297009;
    public static final int month_grid = 2131297010;
    public static final int month_navigation_bar = 2131297011;
    public static final int month_navigation_fragment_toggle = 2131297012;
    public static final int month_navigation_next = 2131297013;
    public static final int month_navigation_previous = 2131297014;
    public static final int month_title = 2131297015;
    /**
     * The seven mtrl_calendar_ fields form an unbroken run from 2131297023 to 2131297029. The
     * mtrl_card_, mtrl_child_, mtrl_internal_ and mtrl_picker_ fields then continue the count up
     * to 2131297041.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297023;
    public static final int mtrl_calendar_days_of_week = 2131297024;
    public static final int mtrl_calendar_frame = 2131297025;
    public static final int mtrl_calendar_selection_frame = 2131297026;
    public static final int mtrl_calendar_text_input_frame = 2131297027;
    public static final int mtrl_calendar_viewpager = 2131297028;
    public static final int mtrl_calendar_year_selector_frame = 2131297029;
    public static final int mtrl_card_checked_layer_id = 2131297030;
    public static final int mtrl_child_content_container = 2131297031;
    public static final int mtrl_internal_children_alpha_tag = 2131297032;
    public static final int mtrl_picker_fullscreen = 2131297033;
    public static final int mtrl_picker_header = 2131297034;
    public static final int mtrl_picker_header_selection_text = 2131297035;
    public static final int mtrl_picker_header_title_and_selection = 2131297036;
    public static final int mtrl_picker_header_toggle = 2131297037;
    public static final int mtrl_picker_text_input_date = 2131297038;
    public static final int mtrl_picker_text_input_range_end = 2131297039;
    public static final int mtrl_picker_text_input_range_start = 2131297040;
    public static final int mtrl_picker_title_text = 2131297041;
    public static final int multiply = 2131297042;
    public static final int musicSeekBar = 2131297043;
    public static final int nameTV = 2131297051;
    public static final int navigation_header_container = 2131297052;
    public static final int never = 2131297054;
    public static final int none = 2131297057;
    public static final int normal = 2131297058;
    public static final int notification_background = 2131297065;
    public static final int notification_main_column = 2131297066;
    public static final int notification_main_column_container = 2131297067;
    public static final int nowrap = 2131297068;
    public static final int off = 2131297071;
    public static final int ok_tv = 2131297072;
    public static final int on = 2131297073;
    public static final int outline = 2131297076;
    public static final int outmost_container = 2131297077;
    public static final int packed = 2131297078;
    public static final int parallax = 2131297087;
    public static final int parent = 2131297088;
    public static final int parentPanel = 2131297089;
    public static final int parentRelative = 2131297090;
    public static final int parent_matrix = 2131297091;
    public static final int password_toggle = 2131297092;
    public static final int path = 2131297093;
    public static final int pathRelative = 2131297094;
    public static final int percent = 2131297097;
    /**
     * The ten picture_ fields hold the consecutive values 2131297102 to 2131297111. That is
     * 2131297111 - 2131297102 + 1 = 10 numbers for ten names, with no gap inside the group.
     */
    public static final int picture_id_preview = 2131297102;
    public static final int picture_left_back = 2131297103;
    public static final int picture_recycler = 2131297104;
    public static final int picture_right = 2131297105;
    public static final int picture_title = 2131297106;
    public static final int picture_tv_cancel = 2131297107;
    public static final int picture_tv_img_num = 2131297108;
    public static final int picture_tv_ok = 2131297109;
    public static final int picture_tv_photo = 2131297110;
    public static final int picture_tv_video = 2131297111;
    public static final int pin = 2131297112;
    public static final int position = 2131297126;
    public static final int postLayout = 2131297127;
    public static final int preview_image = 2131297128;
    public static final int preview_pager = 2131297129;
    public static final int price_ll = 2131297130;
    public static final int price_rl = 2131297131;
    public static final int price_tv = 2131297132;
    public static final int progress_circular = 2131297136;
    public static final int progress_horizontal = 2131297138;
    public static final int progress_load = 2131297142;
    public static final int radial = 2131297152;
    public static final int radio = 2131297153;
    public static final int rectangles = 2131297164;
    public static final int recyclerView = 2131297165;
    public static final int repeat = 2131297175;
    public static final int restart = 2131297176;
    public static final int retry_button = 2131297177;
    public static final int reverse = 2131297178;
    public static final int reverseSawtooth = 2131297179;
    public static final int right = 2131297180;
    public static final int right_icon = 2131297182;
    public static final int right_side = 2131297183;
    public static final int rl_bottom = 2131297202;
    public static final int rl_first_image = 2131297204;
    public static final int rl_picture_title = 2131297207;
    public static final int rl_root = 2131297208;
    public static final int rotate_scroll_wheel = 2131297211;
    public static final int round = 2131297212;
    public static final int rounded = 2131297213;
    public static final int row = 2131297214;
    public static final int row_reverse = 2131297215;
    public static final int rtl = 2131297216;
    public static final int rtv_msg_tip = 2131297217;
    public static final int save_image_matrix = 2131297228;
    public static final int save_non_transition_alpha = 2131297229;
    public static final int save_scale_type = 2131297230;
    public static final int sawtooth = 2131297231;
    public static final int scale = 2131297232;
    public static final int scale_scroll_wheel = 2131297233;
    public static final int screen = 2131297234;
    public static final int scrollIndicatorDown = 2131297236;
    public static final int scrollIndicatorUp = 2131297237;
    public static final int scrollView = 2131297238;
    public static final int scrollable = 2131297239;
    /**
     * The nine sd_ fields take the unbroken range 2131297240 to 2131297248. search_badge follows
     * at 2131297250, so 2131297249 is unnamed between the two groups.
     */
    public static final int sd_edt_Title = 2131297240;
    public static final int sd_iv_left = 2131297241;
    public static final int sd_iv_right = 2131297242;
    public static final int sd_rl_left = 2131297243;
    public static final int sd_rl_right = 2131297244;
    public static final int sd_rl_title_bar_height = 2131297245;
    public static final int sd_tv_left = 2131297246;
    public static final int sd_tv_right = 2131297247;
    public static final int sd_tv_title = 2131297248;
    /**
     * The ten search_ fields are consecutive, from search_badge at 2131297250 to search_voice_btn
     * at 2131297259. The next field, select_dialog_listview, jumps to 2131297263, which leaves
     * three unnamed numbers.
     */
    public static final int search_badge = 2131297250;
    public static final int search_bar = 2131297251;
    public static final int search_button = 2131297252;
    public static final int search_close_btn = 2131297253;
    public static final int search_edit_frame = 2131297254;
    public static final int search_go_btn = 2131297255;
    public static final int search_mag_icon = 2131297256;
    public static final int search_plate = 2131297257;
    public static final int search_src_text = 2131297258;
    public static final int search_voice_btn = 2131297259;
    public static final int select_dialog_listview = 2131297263;
    public static final int selected = 2131297265;
    /**
     * The share_ fields are not contiguous. Their values are 2131297270, 2131297272, 2131297275 to
     * 2131297279, and 2131297281 to 2131297283, so 2131297271, 2131297273, 2131297274 and
     * 2131297280 are skipped. Code that walks this group by adding 1 would land on numbers that no
     * field here declares.
     */
    public static final int share_black_list = 2131297270;
    public static final int share_delet = 2131297272;
    public static final int share_message = 2131297275;
    public static final int share_poster = 2131297276;
    public static final int share_qq = 2131297277;
    public static final int share_qzone = 2131297278;
    public static final int share_report = 2131297279;
    public static final int share_waou = 2131297281;
    public static final int share_weixin_friend = 2131297282;
    public static final int share_weixin_timeline = 2131297283;
    public static final int shortcut = 2131297284;
    public static final int shotvideo_follow_iv = 2131297285;
    public static final int showCustom = 2131297286;
    public static final int showHome = 2131297287;
    public static final int showTitle = 2131297288;
    public static final int sin = 2131297290;
    public static final int slide = 2131297292;
    public static final int smallLabel = 2131297293;
    public static final int snackbar_action = 2131297296;
    public static final int snackbar_text = 2131297297;
    public static final int software = 2131297300;
    public static final int solid = 2131297301;
    public static final int solid_line = 2131297302;
    public static final int space_around = 2131297305;
    public static final int space_between = 2131297306;
    public static final int space_evenly = 2131297307;
    public static final int spacer = 2131297308;
    public static final int spical_tv = 2131297309;
    public static final int spinnerImageView = 2131297310;
    public static final int spline = 2131297311;
    public static final int split_action_bar = 2131297312;
    public static final int spread = 2131297313;
    public static final int spread_inside = 2131297314;
    public static final int square = 2131297315;
    public static final int src_atop = 2131297316;
    public static final int src_in = 2131297317;
    public static final int src_over = 2131297318;
    public static final int standard = 2131297320;
    public static final int start = 2131297321;
    public static final int startHorizontal = 2131297322;
    public static final int startVertical = 2131297324;
    public static final int state_aspect_ratio = 2131297325;
    public static final int state_rotate = 2131297326;
    public static final int state_scale = 2131297327;
    public static final int staticLayout = 2131297328;
    public static final int staticPostLayout = 2131297329;
    public static final int status_bar_latest_event_content = 2131297330;
    public static final int stop = 2131297333;
    public static final int stretch = 2131297334;
    public static final int submenuarrow = 2131297335;
    public static final int submit_area = 2131297336;
    public static final int sweep = 2131297337;
    public static final int swipe = 2131297338;
    public static final int tabMode = 2131297347;
    /**
     * The eight tag_ fields run unbroken from 2131297349 to 2131297356. text follows directly at
     * 2131297357.
     */
    public static final int tag_accessibility_actions = 2131297349;
    public static final int tag_accessibility_clickable_spans = 2131297350;
    public static final int tag_accessibility_heading = 2131297351;
    public static final int tag_accessibility_pane_title = 2131297352;
    public static final int tag_screen_reader_focusable = 2131297353;
    public static final int tag_transition_group = 2131297354;
    public static final int tag_unhandled_key_event_manager = 2131297355;
    public static final int tag_unhandled_key_listeners = 2131297356;
    public static final int text = 2131297357;
    public static final int text2 = 2131297358;
    public static final int textSpacerNoButtons = 2131297360;
    public static final int textSpacerNoTitle = 2131297361;
    public static final int text_input_end_icon = 2131297364;
    public static final int text_input_start_icon = 2131297365;
    public static final int text_view_rotate = 2131297366;
    public static final int text_view_scale = 2131297367;
    public static final int textinput_counter = 2131297368;
    public static final int textinput_error = 2131297369;
    public static final int textinput_helper_text = 2131297370;
    public static final int time = 2131297377;
    public static final int time_tv = 2131297378;
    public static final int title = 2131297380;
    public static final int titleDividerNoCustom = 2131297381;
    public static final int titleLayout = 2131297382;
    public static final int title_bar_shadow_bar = 2131297384;
    public static final int title_template = 2131297387;
    public static final int toolbar = 2131297389;
    public static final int toolbar_title = 2131297390;
    public static final int top = 2131297391;
    public static final int topPanel = 2131297392;
    public static final int touch_outside = 2131297394;
    public static final int transition_current_scene = 2131297397;
    public static final int transition_layout_save = 2131297398;
    public static final int transition_position = 2131297399;
    public static final int transition_scene_layoutid_cache = 2131297400;
    public static final int transition_transform = 2131297401;
    public static final int triangle = 2131297402;
    /**
     * There is a wide gap here: triangle is 2131297402 and tv_PlayPause is 2131297528, so the 125
     * numbers 2131297403 to 2131297527 have no field. tv_PlayPause, tv_Quit and tv_Stop hold lower
     * values than tv_bottom_item_dialog_cancel at 2131297536, because upper-case letters come
     * before lower-case ones in character-code order.
     */
    public static final int tv_PlayPause = 2131297528;
    public static final int tv_Quit = 2131297529;
    public static final int tv_Stop = 2131297530;
    public static final int tv_bottom_item_dialog_cancel = 2131297536;
    public static final int tv_bottom_item_dialog_title = 2131297537;
    public static final int tv_content = 2131297541;
    public static final int tv_duration = 2131297549;
    public static final int tv_empty = 2131297550;
    public static final int tv_folder_name = 2131297552;
    public static final int tv_img_num = 2131297559;
    /**
     * tv_isGif (2131297564) is placed by the exact case of its letters. It comes after tv_img_num
     * (2131297559) because "is" follows "im" when the characters are compared one by one.
     */
    public static final int tv_isGif = 2131297564;
    public static final int tv_long_chart = 2131297573;
    public static final int tv_musicStatus = 2131297575;
    public static final int tv_musicTime = 2131297576;
    public static final int tv_musicTotal = 2131297577;
    public static final int tv_ok = 2131297580;
    public static final int tv_prompt = 2131297583;
    public static final int tv_sign = 2131297593;
    public static final int tv_tab_title = 2131297595;
    public static final int tv_text = 2131297596;
    public static final int tv_title = 2131297599;
    public static final int tv_title_camera = 2131297600;
    public static final int txt_msg = 2131297605;
    public static final int ucrop = 2131297606;
    public static final int ucrop_mulit_photobox = 2131297607;
    public static final int ucrop_photobox = 2131297608;
    public static final int unchecked = 2131297609;
    public static final int uniform = 2131297610;
    public static final int unlabeled = 2131297611;
    public static final int up = 2131297612;
    public static final int useLogo = 2131297614;
    public static final int verificationCodeET = 2131297641;
    public static final int verificationCodeLL = 2131297643;
    public static final int video_view = 2131297655;
    public static final int view_offset_helper = 2131297663;
    public static final int view_overlay = 2131297665;
    public static final int view_pager = 2131297666;
    public static final int visible = 2131297669;
    public static final int web_parent_layout_id = 2131297677;
    public static final int web_view = 2131297678;
    public static final int withText = 2131297679;
    public static final int wrap = 2131297681;
    public static final int wrap_content = 2131297682;
    public static final int wrap_reverse = 2131297683;
    /**
     * The four wrapper_ fields take 2131297684 to 2131297687. wrapper_states, at 2131297687, holds
     * the largest value in the class.
     */
    public static final int wrapper_controls = 2131297684;
    public static final int wrapper_reset_rotate = 2131297685;
    public static final int wrapper_rotate_by_angle = 2131297686;
    public static final int wrapper_states = 2131297687;
    /**
     * webViewContainer is declared last, but its value 2131297676 is lower than the fields just
     * above it. It sits between visible (2131297669) and web_parent_layout_id (2131297677), and no
     * other field in the class uses 2131297676. Java does not derive a static final field's value
     * from where it is declared, so code must not assume declaration order matches numeric order.
     */
    public static final int webViewContainer = 2131297676;
}
