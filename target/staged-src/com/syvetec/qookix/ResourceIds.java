package com.syvetec.qookix;

/** Compile-time resource ids of the app. */
public final class ResourceIds {
    /**
     * Holds only constants, so the private constructor keeps the class from being instantiated.
     * Every field is a static final int set from a literal, which makes it a compile-time
     * constant: javac copies the number into each class that reads it. A changed value therefore
     * takes effect in a reader only after that reader is compiled again. The same property lets
     * the fields serve as case labels in a switch. Each value follows the packed Android resource
     * id layout 0xPPTTEEEE: the top byte is the package, the next byte the type, and the low 16
     * bits the entry. Every app id here has package byte 0x7F, which also keeps it positive as a
     * Java int. A value must equal the id that the packaged resource table gives the same name.
     * Lookups through Resources go by number only, so a stale value fetches another resource of
     * that type or throws Resources.NotFoundException.
     */
    private ResourceIds() {}

    public static final class array {
        private array() {}

        /**
         * 2130903040 is 0x7F030000: package 0x7F, type 0x03, entry 0. The next field, 2130903041,
         * is entry 1 of the same type.
         */
        public static final int download_source_names = 2130903040;
        public static final int download_source_values = 2130903041;
        public static final int menu_customcontrol = 2130903042;
        public static final int menu_customcontrol_customactivity = 2130903043;
        public static final int menu_customcontrol_preview = 2130903044;
        public static final int menu_ingame = 2130903045;
        public static final int renderer = 2130903046;
        public static final int renderer_values = 2130903047;
    }

    public static final class attr {
        private attr() {}

        /**
         * 2130969613 is 0x7F04040D: package 0x7F, type 0x04, entry 0x040D (1037). The same number
         * appears as the second element of styleable.CustomSeekbar. If the two differ, a value set
         * for this attribute in XML no longer reaches index CustomSeekbar_seekBarIncrement.
         */
        public static final int seekBarIncrement = 2130969613;
    }

    /**
     * Ids of color resources, type byte 0x06 in this build. Type bytes are assigned when the
     * resource table is built and are not fixed for a kind. Here array is 0x03 and color is 0x06,
     * and the type bytes used in this file are not consecutive.
     */
    public static final class color {
        private color() {}

        /**
         * 2131099677 is 0x7F06001D, entry 29. Entry numbers need not be consecutive: the next
         * field is 0x1E, but background_overlay is 0x23. Only equality with the table matters.
         */
        public static final int background_app = 2131099677;
        public static final int background_bottom_bar = 2131099678;
        /**
         * Names are unique only within one type. color.background_overlay (2131099683) and
         * drawable.background_overlay (2131230843) are separate resources with separate ids. The
         * same holds for ic_launcher_background in color and drawable.
         */
        public static final int background_overlay = 2131099683;
        public static final int background_status_bar = 2131099684;
        /**
         * Every field in this class is a resource id, not a color. The ARGB value comes from
         * getColor(id). Used directly as a color, 2131099685 reads as 0x7F060025, a
         * half-transparent color with alpha 0x7F that has nothing to do with black.
         */
        public static final int black = 2131099685;
        public static final int control_button_color = 2131099700;
        public static final int control_button_pressed_color = 2131099701;
        public static final int divider = 2131099744;
        public static final int ic_launcher_background = 2131099751;
        public static final int minebutton_color = 2131100351;
        public static final int primary_text = 2131100414;
        public static final int purple_200 = 2131100419;
        public static final int purple_500 = 2131100420;
        public static final int purple_700 = 2131100421;
        public static final int qk_accent = 2131100422;
        public static final int qk_accent_border = 2131100423;
        public static final int qk_accent_hover = 2131100424;
        public static final int qk_accent_light = 2131100425;
        public static final int qk_accent_pressed = 2131100426;
        public static final int qk_accent_ripple = 2131100427;
        public static final int qk_accent_soft = 2131100428;
        public static final int qk_bg_0 = 2131100429;
        public static final int qk_bg_1 = 2131100430;
        public static final int qk_border = 2131100431;
        public static final int qk_divider = 2131100432;
        public static final int qk_log_bg = 2131100433;
        public static final int qk_ripple = 2131100434;
        public static final int qk_scrim = 2131100435;
        public static final int qk_shadow = 2131100436;
        public static final int qk_surface = 2131100437;
        public static final int qk_surface_float = 2131100438;
        public static final int qk_surface_menu = 2131100439;
        public static final int qk_text_1 = 2131100440;
        public static final int qk_text_2 = 2131100441;
        public static final int qk_text_3 = 2131100442;
        public static final int secondary_text = 2131100445;
        public static final int teal_200 = 2131100456;
        public static final int teal_700 = 2131100457;
        public static final int white = 2131100462;
    }

    /**
     * Each field is the id of a dimension, not a size in pixels. The size is read with
     * getDimension or getDimensionPixelSize, and that call applies the screen density. Type byte
     * 0x07 in this build.
     */
    public static final class dimen {
        private dimen() {}

        /**
         * 2131165184 is 0x7F070000, entry 0. A Java identifier cannot start with a digit, so these
         * names begin with an underscore. Names sort character by character, so _10sdp comes
         * before _1sdp ('0' sorts before 's'). The entries follow that order: _1sdp is entry 9,
         * that is 2131165193, not entry 0.
         */
        public static final int _10sdp = 2131165184;
        public static final int _11sdp = 2131165185;
        public static final int _12sdp = 2131165186;
        public static final int _12ssp = 2131165187;
        public static final int _134sdp = 2131165188;
        public static final int _13ssp = 2131165189;
        public static final int _150sdp = 2131165190;
        public static final int _15sdp = 2131165191;
        public static final int _16sdp = 2131165192;
        public static final int _1sdp = 2131165193;
        public static final int _200sdp = 2131165194;
        public static final int _20sdp = 2131165195;
        public static final int _22sdp = 2131165196;
        public static final int _24sdp = 2131165197;
        public static final int _280sdp = 2131165198;
        public static final int _2sdp = 2131165199;
        public static final int _30sdp = 2131165200;
        public static final int _32sdp = 2131165201;
        public static final int _35sdp = 2131165202;
        public static final int _36sdp = 2131165203;
        public static final int _40sdp = 2131165204;
        public static final int _48sdp = 2131165205;
        public static final int _4sdp = 2131165206;
        public static final int _5sdp = 2131165207;
        public static final int _66sdp = 2131165208;
        public static final int _6sdp = 2131165209;
        public static final int _8sdp = 2131165210;
        public static final int _94sdp = 2131165211;
        public static final int activity_horizontal_margin = 2131165293;
        public static final int activity_vertical_margin = 2131165294;
        public static final int empty_icon_height = 2131165358;
        public static final int empty_icon_width = 2131165359;
        public static final int fragment_padding_medium = 2131165363;
        public static final int navigation_header_height = 2131165997;
        public static final int navigation_item_height = 2131165998;
        public static final int navigation_item_icon_size = 2131165999;
        public static final int padding_extra_extra_large = 2131166015;
        public static final int padding_extra_large = 2131166016;
        public static final int padding_heavy = 2131166017;
        public static final int padding_input_bottom = 2131166018;
        public static final int padding_input_top = 2131166019;
        public static final int padding_large = 2131166020;
        public static final int padding_medium = 2131166021;
        public static final int padding_moderate = 2131166022;
        public static final int padding_small = 2131166023;
        public static final int padding_tiny = 2131166024;
        public static final int profile_editor_image_padding = 2131166032;
        public static final int text_handle_min_size = 2131166033;
    }

    /**
     * Ids of drawable resources, type byte 0x08 in this build.
     */
    public static final class drawable {
        private drawable() {}

        /**
         * 2131230842 is 0x7F08007A, entry 122.
         */
        public static final int background_control_editor = 2131230842;
        public static final int background_overlay = 2131230843;
        public static final int control_button = 2131230852;
        public static final int control_side_action_window = 2131230853;
        public static final int ic_file = 2131230869;
        public static final int ic_folder = 2131230870;
        public static final int ic_gamepad_pointer = 2131230871;
        public static final int ic_launcher_background = 2131230873;
        public static final int ic_launcher_foreground = 2131230874;
        public static final int ic_mouse_pointer = 2131230878;
        public static final int ic_qk_camera = 2131230883;
        public static final int ic_qk_close = 2131230884;
        public static final int ic_qk_folder = 2131230885;
        public static final int ic_qk_gamepad = 2131230886;
        public static final int ic_qk_key = 2131230887;
        public static final int ic_qk_log = 2131230888;
        public static final int ic_qk_more = 2131230889;
        public static final int ic_qk_plus = 2131230890;
        public static final int ic_qk_power = 2131230891;
        public static final int ic_qk_save = 2131230892;
        public static final int ic_qk_share = 2131230893;
        public static final int ic_qk_sliders = 2131230894;
        public static final int ic_qk_speed = 2131230895;
        public static final int ic_qk_star = 2131230896;
        public static final int ic_setting_sign_in_background = 2131230898;
        public static final int ic_sharp_settings_24 = 2131230899;
        public static final int ic_view_handle = 2131230900;
        public static final int menu_background = 2131230923;
        public static final int mine_button_background = 2131230924;
        public static final int mine_button_focused = 2131230925;
        public static final int mine_button_unfocused = 2131230926;
        public static final int no_focus_shown = 2131230965;
        public static final int qk_button_ghost = 2131230980;
        public static final int qk_dialog_bg = 2131230981;
        public static final int qk_drawer_bg = 2131230982;
        public static final int qk_editor_hint_bg = 2131230983;
        public static final int qk_menu_item_bg = 2131230984;
        public static final int spinner_arrow = 2131230985;
        public static final int spinner_arrow_right = 2131230986;
    }

    /**
     * Ids of views, type byte 0x09 in this build. findViewById matches against the id compiled
     * into the layouts, so each value must be the number the layouts were built with. Some names
     * also occur among strings. id.tc_copy (2131296845) and string.tc_copy (2131822473) share a
     * name but differ in type byte and entry.
     */
    public static final class id {
        private id() {}

        /**
         * 2131296375 is 0x7F090077, entry 119.
         */
        public static final int checkboxAbsoluteFingerTracking = 2131296375;
        public static final int checkboxForwardLock = 2131296376;
        public static final int checkboxGesture = 2131296377;
        public static final int checkboxGyro = 2131296378;
        public static final int checkboxGyroX = 2131296379;
        public static final int checkboxGyroY = 2131296380;
        public static final int checkboxPassThrough = 2131296381;
        public static final int checkboxSwipeable = 2131296382;
        public static final int checkboxToggle = 2131296383;
        public static final int color_picker_layout = 2131296394;
        public static final int color_selector_alpha_view = 2131296395;
        public static final int color_selector_color_view = 2131296396;
        public static final int color_selector_hex_edit = 2131296397;
        public static final int color_selector_hue_view = 2131296398;
        public static final int color_selector_rectangle_view = 2131296399;
        public static final int content_frame = 2131296409;
        public static final int content_log_scroll = 2131296410;
        public static final int content_log_toggle_autoscroll = 2131296411;
        public static final int content_log_toggle_log = 2131296412;
        public static final int content_log_view = 2131296413;
        public static final int control_mapping_hint = 2131296416;
        public static final int customctrl_controllayout = 2131296424;
        public static final int customctrl_drawerlayout = 2131296425;
        public static final int customctrl_navigation_view = 2131296426;
        public static final int dimension_tracker = 2131296441;
        public static final int drawer_button = 2131296458;
        public static final int editBackgroundColor_textView = 2131296465;
        public static final int editButtonOpacity_seekbar = 2131296466;
        public static final int editButtonOpacity_textView = 2131296467;
        public static final int editButtonOpacity_textView_percent = 2131296468;
        public static final int editCornerRadius_seekbar = 2131296469;
        public static final int editCornerRadius_textView = 2131296470;
        public static final int editCornerRadius_textView_percent = 2131296471;
        public static final int editGestureDelay_seekbar = 2131296472;
        public static final int editGestureDelay_textView = 2131296473;
        public static final int editGestureDelay_textView_percent = 2131296474;
        public static final int editGyro_seekbar = 2131296475;
        public static final int editGyro_textView = 2131296476;
        public static final int editGyro_textView_percent = 2131296477;
        public static final int editMapping_plus_1 = 2131296478;
        public static final int editMapping_plus_3 = 2131296479;
        public static final int editMapping_spinner_1 = 2131296480;
        public static final int editMapping_spinner_2 = 2131296481;
        public static final int editMapping_spinner_3 = 2131296482;
        public static final int editMapping_spinner_4 = 2131296483;
        public static final int editMapping_textView = 2131296484;
        public static final int editMouseSpeed_seekbar = 2131296485;
        public static final int editMouseSpeed_textView = 2131296486;
        public static final int editMouseSpeed_textView_percent = 2131296487;
        public static final int editName_editText = 2131296488;
        public static final int editName_textView = 2131296489;
        public static final int editOrientation_spinner = 2131296490;
        public static final int editOrientation_textView = 2131296491;
        public static final int editResolution_seekbar = 2131296492;
        public static final int editResolution_textView = 2131296493;
        public static final int editResolution_textView_percent = 2131296494;
        public static final int editSize_editTextX = 2131296495;
        public static final int editSize_editTextY = 2131296496;
        public static final int editSize_textView = 2131296497;
        public static final int editSize_x_textView = 2131296498;
        public static final int editStrokeColor_textView = 2131296499;
        public static final int editStrokeWidth_seekbar = 2131296500;
        public static final int editStrokeWidth_textView = 2131296501;
        public static final int editStrokeWidth_textView_percent = 2131296502;
        public static final int editText_import_control_file_name = 2131296503;
        public static final int edit_layout = 2131296504;
        public static final int expendable_list_view = 2131296518;
        public static final int hotbar_view = 2131296557;
        public static final int imageView = 2131296565;
        public static final int log_title = 2131296589;
        public static final int log_view_cancel = 2131296590;
        public static final int mainLoggerView = 2131296594;
        public static final int mainTouchCharInput = 2131296595;
        public static final int main_control_layout = 2131296596;
        public static final int main_drawer_options = 2131296597;
        public static final int main_game_render_view = 2131296598;
        public static final int main_nav_container = 2131296599;
        public static final int main_navigation_view = 2131296600;
        public static final int main_touchpad = 2131296601;
        public static final int mapping_1_textview = 2131296602;
        public static final int mapping_2_textview = 2131296603;
        public static final int mapping_3_textview = 2131296604;
        public static final int mapping_4_textview = 2131296605;
        public static final int mineButton_import_control = 2131296633;
        public static final int perf_alpha_seek = 2131296716;
        public static final int perf_cb_cpu = 2131296717;
        public static final int perf_cb_fps = 2131296718;
        public static final int perf_cb_frame = 2131296719;
        public static final int perf_cb_gpu = 2131296720;
        public static final int perf_cb_low1 = 2131296721;
        public static final int perf_cb_max = 2131296722;
        public static final int perf_cb_mem = 2131296723;
        public static final int perf_cb_renderer = 2131296724;
        public static final int perf_cb_resolution = 2131296725;
        public static final int perf_color_row = 2131296726;
        public static final int perf_font_seek = 2131296727;
        public static final int qk_menu_icon = 2131296739;
        public static final int qk_menu_label = 2131296740;
        public static final int qk_menu_subtitle = 2131296741;
        public static final int qk_menu_title = 2131296742;
        public static final int side_dialog_end_button = 2131296789;
        public static final int side_dialog_scrollview = 2131296790;
        public static final int side_dialog_start_button = 2131296791;
        public static final int side_dialog_title_divider = 2131296792;
        public static final int side_dialog_title_textview = 2131296793;
        public static final int tc_address = 2131296843;
        public static final int tc_code = 2131296844;
        public static final int tc_copy = 2131296845;
        public static final int tc_join = 2131296846;
        public static final int tc_note = 2131296847;
        public static final int tc_room_input = 2131296848;
        public static final int tc_status = 2131296849;
        public static final int tc_toggle = 2131296850;
        public static final int textView_import_control_file_name = 2131296858;
        public static final int top_log_view = 2131296876;
        public static final int visibility_game_checkbox = 2131296902;
        public static final int visibility_menu_checkbox = 2131296903;
        public static final int visibility_textview = 2131296904;
    }

    /**
     * These are ids of integer resources, not the integers themselves. A seekbar's min, max or
     * increment comes from Resources.getInteger(id). Using a field here as a bound would give a
     * number above two billion, such as 2131361796.
     */
    public static final class integer {
        private integer() {}

        /**
         * 2131361796 is 0x7F0A0004: type 0x0A, entry 4.
         */
        public static final int button_scale_seekbar_increment = 2131361796;
        public static final int button_scale_seekbar_max = 2131361797;
        public static final int button_scale_seekbar_min = 2131361798;
        public static final int gamepad_deadzone_seekbar_increment = 2131361803;
        public static final int gamepad_deadzone_seekbar_max = 2131361804;
        public static final int gamepad_deadzone_seekbar_min = 2131361805;
        public static final int gesture_delay_seekbar_increment = 2131361806;
        public static final int gesture_delay_seekbar_max = 2131361807;
        public static final int gesture_delay_seekbar_min = 2131361808;
        public static final int gyro_rate_seekbar_max = 2131361809;
        public static final int gyro_rate_seekbar_min = 2131361810;
        public static final int gyro_speed_seekbar_increment = 2131361811;
        public static final int gyro_speed_seekbar_max = 2131361812;
        public static final int gyro_speed_seekbar_min = 2131361813;
        public static final int memory_seekbar_increment = 2131361852;
        public static final int memory_seekbar_min = 2131361853;
        public static final int mouse_scale_seekbar_increment = 2131361854;
        public static final int mouse_scale_seekbar_max = 2131361855;
        public static final int mouse_scale_seekbar_min = 2131361856;
        public static final int mouse_speed_seekbar_increment = 2131361857;
        public static final int mouse_speed_seekbar_max = 2131361858;
        public static final int mouse_speed_seekbar_min = 2131361859;
        public static final int resolution_seekbar_increment = 2131361883;
        public static final int resolution_seekbar_min = 2131361884;
    }

    /**
     * Ids of layout resources, type byte 0x0C in this build. They are passed to setContentView or
     * a LayoutInflater, which builds the view tree the id fields refer to.
     */
    public static final class layout {
        private layout() {}

        /**
         * 2131492892 is 0x7F0C001C, entry 28.
         */
        public static final int activity_basemain = 2131492892;
        public static final int activity_custom_controls = 2131492893;
        public static final int activity_import_control = 2131492894;
        public static final int activity_main = 2131492895;
        public static final int dialog_color_selector = 2131492912;
        public static final int dialog_control_button_setting = 2131492913;
        public static final int dialog_expendable_list_view = 2131492914;
        public static final int dialog_perf_settings = 2131492915;
        public static final int dialog_quick_setting = 2131492916;
        public static final int dialog_side_dialog = 2131492917;
        public static final int dialog_terracotta = 2131492918;
        public static final int item_centered_textview = 2131492923;
        public static final int item_centered_textview_large = 2131492924;
        public static final int item_qk_menu = 2131492925;
        public static final int item_simple_list_1 = 2131492926;
        public static final int view_logger = 2131493004;
    }

    /**
     * Ids of mipmap resources, type byte 0x0E in this build. mipmap.ic_launcher_foreground
     * (2131623937) and drawable.ic_launcher_foreground (2131230874) share a name but are different
     * resources.
     */
    public static final class mipmap {
        private mipmap() {}

        /**
         * 2131623936 is 0x7F0E0000, entry 0.
         */
        public static final int ic_launcher = 2131623936;
        public static final int ic_launcher_foreground = 2131623937;
        public static final int ic_launcher_round = 2131623938;
    }

    /**
     * Ids of raw resources, type byte 0x10 in this build. A raw resource is read as an unprocessed
     * byte stream through Resources.openRawResource(id).
     */
    public static final class raw {
        private raw() {}

        /**
         * 2131755008 is 0x7F100000, entry 0 and the only field of this type here.
         */
        public static final int pojav_default_control = 2131755008;
    }

    /**
     * Ids of string resources, type byte 0x11 in this build. getString(id) returns the text for
     * the current locale and configuration, so one id can yield different text on different
     * devices. The id itself never changes with locale.
     */
    public static final class string {
        private string() {}

        /**
         * 2131820571 is 0x7F11001B, entry 27.
         */
        public static final int about_afdian = 2131820571;
        public static final int about_afdian_desc = 2131820572;
        public static final int about_changelog = 2131820573;
        public static final int about_changelog_desc = 2131820574;
        public static final int about_contributors = 2131820575;
        public static final int about_contributors_empty = 2131820576;
        public static final int about_credits_axolotl = 2131820577;
        public static final int about_credits_fcl = 2131820578;
        public static final int about_credits_hmcl = 2131820579;
        public static final int about_credits_pcl2 = 2131820580;
        public static final int about_credits_pojav = 2131820581;
        public static final int about_credits_terracotta = 2131820582;
        public static final int about_credits_title = 2131820583;
        public static final int about_credits_zl2 = 2131820584;
        public static final int about_dep_group_bundled = 2131820585;
        public static final int about_dep_group_frontend = 2131820586;
        public static final int about_dep_group_rust = 2131820587;
        public static final int about_dep_group_title = 2131820588;
        public static final int about_desktop = 2131820589;
        public static final int about_desktop_desc = 2131820590;
        public static final int about_dev_name_contributor = 2131820591;
        public static final int about_dev_role_author = 2131820592;
        public static final int about_dev_role_contributor = 2131820593;
        public static final int about_disclaimer = 2131820594;
        public static final int about_github_repo = 2131820595;
        public static final int about_github_repo2 = 2131820596;
        public static final int about_github_repo_desc = 2131820597;
        public static final int about_issues = 2131820598;
        public static final int about_issues_desc = 2131820599;
        public static final int about_learn_more = 2131820600;
        public static final int about_links = 2131820601;
        public static final int about_official_site = 2131820602;
        public static final int about_official_site_desc = 2131820603;
        public static final int about_open = 2131820604;
        public static final int about_projects = 2131820605;
        public static final int about_qq_group = 2131820606;
        public static final int about_qq_group_desc = 2131820607;
        public static final int about_tagline = 2131820608;
        public static final int about_third_party_notices = 2131820609;
        public static final int about_third_party_notices_desc = 2131820610;
        public static final int about_this_project = 2131820611;
        public static final int about_title = 2131820612;
        public static final int about_update_auto = 2131820613;
        public static final int about_update_auto_desc = 2131820614;
        public static final int about_update_available = 2131820615;
        public static final int about_update_channel = 2131820616;
        public static final int about_update_channel_beta = 2131820617;
        public static final int about_update_channel_beta_desc = 2131820618;
        public static final int about_update_channel_failed = 2131820619;
        public static final int about_update_channel_rc = 2131820620;
        public static final int about_update_channel_rc_desc = 2131820621;
        public static final int about_update_channel_stable = 2131820622;
        public static final int about_update_channel_stable_desc = 2131820623;
        public static final int about_update_check = 2131820624;
        public static final int about_update_check_short = 2131820625;
        public static final int about_update_checking = 2131820626;
        public static final int about_update_download = 2131820627;
        public static final int about_update_downloading = 2131820628;
        public static final int about_update_downloading_unknown = 2131820629;
        public static final int about_update_group = 2131820630;
        public static final int about_update_hint = 2131820631;
        public static final int about_update_install = 2131820632;
        public static final int about_update_install_failed = 2131820633;
        public static final int about_update_latest = 2131820634;
        public static final int about_update_ready = 2131820635;
        public static final int about_view = 2131820636;
        public static final int account_add = 2131820637;
        public static final int account_add_failed = 2131820638;
        public static final int account_add_offline = 2131820639;
        public static final int account_add_offline_title = 2131820640;
        public static final int account_browser_login = 2131820641;
        public static final int account_cancel = 2131820642;
        public static final int account_close = 2131820643;
        public static final int account_code = 2131820644;
        public static final int account_code_label = 2131820645;
        public static final int account_current = 2131820646;
        public static final int account_delete = 2131820647;
        public static final int account_delete_failed = 2131820648;
        public static final int account_delete_offline_desc = 2131820649;
        public static final int account_delete_online_desc = 2131820650;
        public static final int account_delete_title = 2131820651;
        public static final int account_done_hint = 2131820652;
        public static final int account_empty_desc = 2131820653;
        public static final int account_empty_title = 2131820654;
        public static final int account_fetching_code = 2131820655;
        public static final int account_ms_login = 2131820656;
        public static final int account_notice = 2131820657;
        public static final int account_offline = 2131820658;
        public static final int account_offline_desc = 2131820659;
        public static final int account_ok = 2131820660;
        public static final int account_online = 2131820661;
        public static final int account_open = 2131820662;
        public static final int account_open_browser = 2131820663;
        public static final int account_read_failed = 2131820664;
        public static final int account_step_enter_code = 2131820665;
        public static final int account_step_open_url = 2131820666;
        public static final int account_switch_failed = 2131820667;
        public static final int account_title = 2131820668;
        public static final int account_username = 2131820669;
        public static final int address_memory_warning_msg = 2131820670;
        public static final int alerttitle_installmod = 2131820671;
        public static final int app_clipboard_unavailable = 2131820673;
        public static final int app_game_auto_restart = 2131820674;
        public static final int app_import_layout_empty_path = 2131820675;
        public static final int app_import_layout_failed = 2131820676;
        public static final int app_import_layout_invalid = 2131820677;
        public static final int app_import_layout_not_found = 2131820678;
        public static final int app_import_layout_too_large = 2131820679;
        /**
         * String.valueOf(app_name) yields the digits 2131820680, not the text. The text comes from
         * getString(id), or from a setter that takes a resource id, such as TextView.setText(int).
         */
        public static final int app_name = 2131820680;
        public static final int app_save_failed_no_stream = 2131820681;
        public static final int app_share = 2131820682;
        public static final int app_short_name = 2131820683;
        public static final int app_switch_instance_confirm = 2131820684;
        public static final int app_switch_instance_message = 2131820685;
        public static final int app_switch_instance_title = 2131820686;
        public static final int appearance_bg_import_failed = 2131820688;
        public static final int arc_capes_desc = 2131820689;
        public static final int arc_capes_title = 2131820690;
        public static final int auto_update_body = 2131820691;
        public static final int auto_update_go = 2131820692;
        public static final int auto_update_later = 2131820693;
        public static final int auto_update_title = 2131820694;
        public static final int autoram_info_msg = 2131820696;
        public static final int backup_create_failed = 2131820697;
        public static final int backup_created = 2131820698;
        public static final int backup_delete_confirm = 2131820699;
        public static final int backup_delete_failed = 2131820700;
        public static final int backup_delete_msg = 2131820701;
        public static final int backup_delete_title = 2131820702;
        public static final int backup_restore_confirm = 2131820703;
        public static final int backup_restore_failed = 2131820704;
        public static final int backup_restore_msg = 2131820705;
        public static final int backup_restore_title = 2131820706;
        public static final int backup_restored = 2131820707;
        public static final int bridge_not_ready = 2131820714;
        public static final int browse_body_report_bad = 2131820715;
        public static final int browse_body_report_stale = 2131820716;
        public static final int browse_body_report_stale_thanks = 2131820717;
        public static final int browse_body_report_thanks = 2131820718;
        public static final int browse_body_translate = 2131820719;
        public static final int browse_body_translate_empty = 2131820720;
        public static final int browse_body_translate_unsupported = 2131820721;
        public static final int browse_body_translating = 2131820722;
        public static final int browse_content_type = 2131820723;
        public static final int browse_done = 2131820724;
        public static final int browse_filter = 2131820725;
        public static final int browse_install = 2131820726;
        public static final int browse_loader_all = 2131820727;
        public static final int browse_loader_fabric = 2131820728;
        public static final int browse_loader_forge = 2131820729;
        public static final int browse_loader_neoforge = 2131820730;
        public static final int browse_loader_quilt = 2131820731;
        public static final int browse_loader_vanilla = 2131820732;
        public static final int browse_mod_loader = 2131820733;
        public static final int browse_no_more = 2131820734;
        public static final int browse_no_results = 2131820735;
        public static final int browse_open_wiki = 2131820736;
        public static final int browse_reset = 2131820737;
        public static final int browse_search = 2131820738;
        public static final int browse_search_hint = 2131820739;
        public static final int browse_sort = 2131820740;
        public static final int browse_sort_downloads = 2131820741;
        public static final int browse_sort_follows = 2131820742;
        public static final int browse_sort_newest = 2131820743;
        public static final int browse_sort_updated = 2131820744;
        public static final int browse_switch_to_cards = 2131820745;
        public static final int browse_switch_to_compact = 2131820746;
        public static final int browse_title = 2131820747;
        public static final int browse_translate_failed = 2131820748;
        public static final int browse_translate_page = 2131820749;
        public static final int browse_type_mod = 2131820750;
        public static final int browse_type_modpack = 2131820751;
        public static final int browse_type_plugin = 2131820752;
        public static final int browse_type_resourcepack = 2131820753;
        public static final int browse_type_shader = 2131820754;
        public static final int bta_installer_available_versions = 2131820755;
        public static final int bta_installer_nightly_versions = 2131820756;
        public static final int bta_installer_untested_versions = 2131820757;
        public static final int cache_clear_failed = 2131820758;
        public static final int cache_cleared = 2131820759;
        public static final int close_behavior_close = 2131820771;
        public static final int close_behavior_keep_open = 2131820772;
        public static final int close_behavior_minimize = 2131820773;
        public static final int color_default_hex = 2131820776;
        public static final int common_back = 2131820777;
        public static final int common_cancel = 2131820778;
        public static final int common_close = 2131820779;
        public static final int common_copy = 2131820780;
        public static final int common_delete = 2131820781;
        public static final int common_retry = 2131820782;
        public static final int common_uninstall = 2131820783;
        public static final int content_detail_author = 2131820784;
        public static final int content_detail_body = 2131820785;
        public static final int content_detail_body_empty = 2131820786;
        public static final int content_detail_body_failed = 2131820787;
        public static final int content_detail_body_loading = 2131820788;
        public static final int content_detail_downloads = 2131820789;
        public static final int content_detail_show_original = 2131820790;
        public static final int content_detail_show_translation = 2131820791;
        public static final int content_detail_tasks = 2131820792;
        public static final int content_detail_versions = 2131820793;
        public static final int content_detail_versions_empty = 2131820794;
        public static final int content_detail_versions_failed = 2131820795;
        public static final int content_detail_versions_loading = 2131820796;
        public static final int content_identify_failed = 2131820797;
        public static final int content_services_api_base = 2131820798;
        public static final int content_services_api_base_unset = 2131820799;
        public static final int content_services_auto_translate = 2131820800;
        public static final int content_services_auto_translate_desc = 2131820801;
        public static final int content_services_builtin_key = 2131820802;
        public static final int content_services_clear = 2131820803;
        public static final int content_services_clearing = 2131820804;
        public static final int content_services_curseforge_dialog_title = 2131820805;
        public static final int content_services_curseforge_group = 2131820806;
        public static final int content_services_curseforge_help = 2131820807;
        public static final int content_services_manage = 2131820808;
        public static final int content_services_model = 2131820809;
        public static final int content_services_modify = 2131820810;
        public static final int content_services_plugins_group = 2131820811;
        public static final int content_services_plugins_platform = 2131820812;
        public static final int content_services_plugins_platform_desc = 2131820813;
        public static final int content_services_provider_baidu = 2131820814;
        public static final int content_services_provider_builtin = 2131820815;
        public static final int content_services_provider_custom = 2131820816;
        public static final int content_services_set = 2131820817;
        public static final int content_services_test = 2131820818;
        public static final int content_services_test_api = 2131820819;
        public static final int content_services_test_api_desc = 2131820820;
        public static final int content_services_test_failed = 2131820821;
        public static final int content_services_test_ok = 2131820822;
        public static final int content_services_testing = 2131820823;
        public static final int content_services_title = 2131820824;
        public static final int content_services_translate_api_help = 2131820825;
        public static final int content_services_translate_api_label = 2131820826;
        public static final int content_services_translate_api_title = 2131820827;
        public static final int content_services_translate_cache = 2131820828;
        public static final int content_services_translate_cache_desc = 2131820829;
        public static final int content_services_translate_group = 2131820830;
        public static final int content_services_translate_key_help = 2131820831;
        public static final int content_services_translate_key_title = 2131820832;
        public static final int content_services_translate_model_help = 2131820833;
        public static final int content_services_translate_model_label = 2131820834;
        public static final int content_services_translate_model_title = 2131820835;
        public static final int content_services_translate_service = 2131820836;
        public static final int content_services_translate_service_desc = 2131820837;
        public static final int content_services_unset = 2131820838;
        public static final int content_uninstall_msg = 2131820839;
        public static final int content_uninstall_title = 2131820840;
        public static final int control_adebug = 2131820841;
        public static final int control_chat = 2131820842;
        public static final int control_customkey = 2131820843;
        public static final int control_debug = 2131820844;
        public static final int control_down = 2131820845;
        public static final int control_forceclose = 2131820846;
        public static final int control_import_done = 2131820847;
        public static final int control_inventory = 2131820848;
        public static final int control_jump = 2131820849;
        public static final int control_left = 2131820850;
        public static final int control_listplayers = 2131820851;
        public static final int control_mouse = 2131820852;
        public static final int control_mouseoff = 2131820853;
        public static final int control_mouseon = 2131820854;
        public static final int control_primary = 2131820855;
        public static final int control_right = 2131820856;
        public static final int control_screenshot = 2131820857;
        public static final int control_secondary = 2131820858;
        public static final int control_shift = 2131820859;
        public static final int control_thirdperson = 2131820860;
        public static final int control_up = 2131820861;
        public static final int control_viewout = 2131820862;
        public static final int controller_button_a = 2131820863;
        public static final int controller_button_b = 2131820864;
        public static final int controller_button_select = 2131820865;
        public static final int controller_button_shoulder_left = 2131820866;
        public static final int controller_button_shoulder_right = 2131820867;
        public static final int controller_button_start = 2131820868;
        public static final int controller_button_trigger_left = 2131820869;
        public static final int controller_button_trigger_right = 2131820870;
        public static final int controller_button_x = 2131820871;
        public static final int controller_button_y = 2131820872;
        public static final int controller_direction_backward = 2131820873;
        public static final int controller_direction_forward = 2131820874;
        public static final int controller_direction_left = 2131820875;
        public static final int controller_direction_right = 2131820876;
        public static final int controller_dpad_down = 2131820877;
        public static final int controller_dpad_left = 2131820878;
        public static final int controller_dpad_right = 2131820879;
        public static final int controller_dpad_up = 2131820880;
        public static final int controller_remapper_exit_part1 = 2131820881;
        public static final int controller_remapper_exit_part2 = 2131820882;
        public static final int controller_remapper_expand_entry = 2131820883;
        public static final int controller_remapper_operating_mode = 2131820884;
        public static final int controller_stick_press_l = 2131820885;
        public static final int controller_stick_press_r = 2131820886;
        public static final int crash_analyze_failed = 2131820888;
        public static final int create_bta_profile = 2131820889;
        public static final int create_failed = 2131820890;
        public static final int create_install_failed = 2131820891;
        public static final int create_instance_check_network = 2131820892;
        public static final int create_instance_create = 2131820893;
        public static final int create_instance_creating = 2131820894;
        public static final int create_instance_estimated_download = 2131820895;
        public static final int create_instance_failed = 2131820896;
        public static final int create_instance_game_version = 2131820897;
        public static final int create_instance_group_april_fools = 2131820898;
        public static final int create_instance_group_release = 2131820899;
        public static final int create_instance_group_snapshot = 2131820900;
        public static final int create_instance_group_title = 2131820901;
        public static final int create_instance_import_desc = 2131820902;
        public static final int create_instance_import_title = 2131820903;
        public static final int create_instance_importing = 2131820904;
        public static final int create_instance_loader = 2131820905;
        public static final int create_instance_loader_fabric = 2131820906;
        public static final int create_instance_loader_forge = 2131820907;
        public static final int create_instance_loader_neoforge = 2131820908;
        public static final int create_instance_loader_quilt = 2131820909;
        public static final int create_instance_loader_vanilla = 2131820910;
        public static final int create_instance_loader_version = 2131820911;
        public static final int create_instance_loading = 2131820912;
        public static final int create_instance_loading_versions = 2131820913;
        public static final int create_instance_memory_limit = 2131820914;
        public static final int create_instance_mode_import = 2131820915;
        public static final int create_instance_mode_new = 2131820916;
        public static final int create_instance_name = 2131820917;
        public static final int create_instance_name_placeholder = 2131820918;
        public static final int create_instance_need_loader_version = 2131820919;
        public static final int create_instance_no_loader_version = 2131820920;
        public static final int create_instance_pick_file = 2131820921;
        public static final int create_instance_pick_from_right = 2131820922;
        public static final int create_instance_select_version = 2131820923;
        public static final int create_instance_type_old_alpha = 2131820924;
        public static final int create_instance_type_old_beta = 2131820925;
        public static final int create_instance_type_release = 2131820926;
        public static final int create_instance_type_snapshot = 2131820927;
        public static final int create_instance_version_count = 2131820928;
        public static final int create_instance_versions_failed = 2131820929;
        public static final int create_page_group_title = 2131820930;
        public static final int create_profile = 2131820931;
        public static final int create_profile_modded_versions = 2131820932;
        public static final int create_profile_optifine = 2131820933;
        public static final int create_profile_vanilla = 2131820934;
        public static final int create_profile_vanilla_like_versions = 2131820935;
        public static final int create_server_cancel = 2131820936;
        public static final int create_server_core = 2131820937;
        public static final int create_server_core_fabric = 2131820938;
        public static final int create_server_core_fabric_hint = 2131820939;
        public static final int create_server_core_paper = 2131820940;
        public static final int create_server_core_paper_hint = 2131820941;
        public static final int create_server_core_vanilla = 2131820942;
        public static final int create_server_core_vanilla_hint = 2131820943;
        public static final int create_server_create = 2131820944;
        public static final int create_server_group_release = 2131820945;
        public static final int create_server_name = 2131820946;
        public static final int create_server_title = 2131820947;
        public static final int create_server_version = 2131820948;
        public static final int create_server_version_count = 2131820949;
        public static final int create_server_version_empty = 2131820950;
        public static final int create_server_version_list_title = 2131820951;
        public static final int create_server_version_manual_hint = 2131820952;
        public static final int create_server_version_not_selected = 2131820953;
        public static final int create_server_version_placeholder = 2131820954;
        public static final int create_server_version_release = 2131820955;
        public static final int cropper_lock_horizontal = 2131820956;
        public static final int cropper_lock_vertical = 2131820957;
        public static final int cropper_reset = 2131820958;
        public static final int cropper_select_cancelled = 2131820959;
        public static final int cropper_title = 2131820960;
        public static final int customctrl_absolute_tracking = 2131820961;
        public static final int customctrl_addbutton = 2131820962;
        public static final int customctrl_addbutton_drawer = 2131820963;
        public static final int customctrl_addbutton_joystick = 2131820964;
        public static final int customctrl_addsubbutton = 2131820965;
        public static final int customctrl_background_color = 2131820966;
        public static final int customctrl_button_opacity = 2131820967;
        public static final int customctrl_corner_radius = 2131820968;
        public static final int customctrl_editor_exit = 2131820969;
        public static final int customctrl_editor_exit_msg = 2131820970;
        public static final int customctrl_editor_exit_title = 2131820971;
        public static final int customctrl_export = 2131820972;
        public static final int customctrl_forward_lock = 2131820973;
        public static final int customctrl_mapping = 2131820974;
        public static final int customctrl_orientation = 2131820975;
        public static final int customctrl_passthru = 2131820976;
        public static final int customctrl_preview_cancel = 2131820977;
        public static final int customctrl_preview_use = 2131820978;
        public static final int customctrl_selectdefault = 2131820979;
        public static final int customctrl_size = 2131820980;
        public static final int customctrl_stroke_color = 2131820981;
        public static final int customctrl_stroke_width = 2131820982;
        public static final int customctrl_swipeable = 2131820983;
        public static final int customctrl_toggle = 2131820984;
        public static final int customctrl_visibility_in_menus = 2131820985;
        public static final int customctrl_visibility_ingame = 2131820986;
        public static final int customctrl_visibility_title = 2131820987;
        public static final int default_control = 2131820988;
        public static final int dep_embedded = 2131820991;
        public static final int dep_incompatible = 2131820992;
        public static final int dep_optional = 2131820993;
        public static final int dep_required = 2131820994;
        public static final int deps_title = 2131820995;
        public static final int dialog_cancel = 2131820996;
        public static final int dialog_close = 2131820997;
        public static final int dialog_discard_hint = 2131820998;
        public static final int dialog_no_content = 2131820999;
        public static final int dialog_reading = 2131821000;
        public static final int dialog_save = 2131821001;
        public static final int discord_invite = 2131821002;
        public static final int dl_library_sha_fail = 2131821003;
        public static final int dl_library_sha_pass = 2131821004;
        public static final int dl_library_sha_unknown = 2131821005;
        public static final int dl_switch_to_official_site = 2131821006;
        public static final int dl_tampered_manifest = 2131821007;
        public static final int dl_tampered_manifest_title = 2131821008;
        public static final int dl_turn_off_manifest_checks = 2131821009;
        public static final int download_cancel = 2131821010;
        public static final int download_clear_finished = 2131821011;
        public static final int download_detail_bytes = 2131821012;
        public static final int download_detail_current = 2131821013;
        public static final int download_detail_files = 2131821014;
        public static final int download_detail_stage = 2131821015;
        public static final int download_detail_steps = 2131821016;
        public static final int download_detail_toggle = 2131821017;
        public static final int download_empty_active = 2131821018;
        public static final int download_empty_finished = 2131821019;
        public static final int download_stalled_hint = 2131821020;
        public static final int download_tab_active = 2131821021;
        public static final int download_tab_finished = 2131821022;
        public static final int enter_world_failed = 2131821024;
        public static final int error_bad_response = 2131821026;
        public static final int error_disk_io = 2131821027;
        public static final int error_fatal = 2131821028;
        public static final int error_file_missing = 2131821029;
        public static final int error_invalid_call = 2131821031;
        public static final int error_network = 2131821032;
        public static final int error_no_space = 2131821033;
        public static final int error_no_version = 2131821034;
        public static final int error_not_found = 2131821035;
        public static final int error_permission_denied = 2131821036;
        public static final int error_rate_limited = 2131821037;
        public static final int error_server_unavailable = 2131821038;
        public static final int error_show_less = 2131821039;
        public static final int error_show_more = 2131821040;
        public static final int error_timeout = 2131821041;
        public static final int error_unknown = 2131821042;
        public static final int exception_failed_to_unpack_jre17 = 2131821043;
        public static final int execute_jar_failed_to_read_file = 2131821044;
        public static final int execute_jar_incompatible_runtime = 2131821045;
        public static final int export_done = 2131821047;
        public static final int export_failed = 2131821048;
        public static final int fabric_dl_cant_read_meta = 2131821052;
        public static final int fabric_dl_game_version = 2131821053;
        public static final int fabric_dl_install = 2131821054;
        public static final int fabric_dl_loader_title = 2131821055;
        public static final int fabric_dl_loader_version = 2131821056;
        public static final int fabric_dl_only_stable = 2131821057;
        public static final int fabric_dl_progress = 2131821058;
        public static final int file_back = 2131821059;
        public static final int file_cancel = 2131821060;
        public static final int file_close = 2131821061;
        public static final int file_create = 2131821062;
        public static final int file_delete = 2131821063;
        public static final int file_delete_dir_message = 2131821064;
        public static final int file_delete_file_message = 2131821065;
        public static final int file_delete_title = 2131821066;
        public static final int file_editor_discard_msg = 2131821067;
        public static final int file_editor_modified = 2131821068;
        public static final int file_editor_open_failed = 2131821069;
        public static final int file_editor_save = 2131821070;
        public static final int file_editor_saving = 2131821071;
        public static final int file_editor_unsaved = 2131821072;
        public static final int file_empty_hint = 2131821073;
        public static final int file_more = 2131821074;
        public static final int file_name = 2131821075;
        public static final int file_new_file = 2131821076;
        public static final int file_new_folder = 2131821077;
        public static final int file_ops_instance = 2131821078;
        public static final int file_ops_server = 2131821079;
        public static final int file_picker_unsupported = 2131821080;
        public static final int file_read_failed = 2131821081;
        public static final int file_refresh = 2131821082;
        public static final int file_rename = 2131821083;
        public static final int file_too_large = 2131821084;
        public static final int file_up_level = 2131821085;
        public static final int first_run_checking = 2131821086;
        public static final int first_run_desc_running = 2131821087;
        public static final int first_run_done = 2131821088;
        public static final int first_run_downloading = 2131821089;
        public static final int first_run_failed = 2131821090;
        public static final int first_run_later = 2131821091;
        public static final int first_run_partial = 2131821092;
        public static final int first_run_retry = 2131821093;
        public static final int first_run_title = 2131821094;
        public static final int folder_dialog_create = 2131821095;
        public static final int folder_dialog_insert_name = 2131821096;
        public static final int folder_fragment_create = 2131821097;
        public static final int folder_fragment_select = 2131821098;
        public static final int forge_dl_no_installer = 2131821099;
        public static final int forge_dl_progress = 2131821100;
        public static final int forge_dl_searching = 2131821101;
        public static final int forge_dl_select_version = 2131821102;
        public static final int frp_account_balance = 2131821103;
        public static final int frp_account_email = 2131821104;
        public static final int frp_account_title = 2131821105;
        public static final int frp_account_username = 2131821106;
        public static final int frp_close = 2131821107;
        public static final int frp_copy_address = 2131821108;
        public static final int frp_join_failed = 2131821109;
        public static final int frp_join_invalid = 2131821110;
        public static final int frp_joined_room = 2131821111;
        public static final int frp_local_started = 2131821112;
        public static final int frp_log_empty = 2131821113;
        public static final int frp_log_loading = 2131821114;
        public static final int frp_login = 2131821115;
        public static final int frp_login_desc = 2131821116;
        public static final int frp_login_dialog_hint = 2131821117;
        public static final int frp_login_dialog_title = 2131821118;
        public static final int frp_login_failed = 2131821119;
        public static final int frp_login_success = 2131821120;
        public static final int frp_login_waiting = 2131821121;
        public static final int frp_logout = 2131821122;
        public static final int frp_open_site = 2131821123;
        public static final int frp_panel_address = 2131821124;
        public static final int frp_panel_title = 2131821125;
        public static final int frp_probe = 2131821126;
        public static final int frp_probe_busy = 2131821127;
        public static final int frp_read_failed = 2131821128;
        public static final int frp_refresh = 2131821129;
        public static final int frp_room_code = 2131821130;
        public static final int frp_room_code_copied = 2131821131;
        public static final int frp_room_create_failed = 2131821132;
        public static final int frp_room_creating = 2131821133;
        public static final int frp_room_join_failed = 2131821134;
        public static final int frp_room_joined = 2131821135;
        public static final int frp_room_open_failed = 2131821136;
        public static final int frp_room_opened = 2131821137;
        public static final int frp_room_opened2 = 2131821138;
        public static final int frp_rooms_cancel = 2131821139;
        public static final int frp_rooms_confirm_create = 2131821140;
        public static final int frp_rooms_connect_hint = 2131821141;
        public static final int frp_rooms_copy = 2131821142;
        public static final int frp_rooms_create = 2131821143;
        public static final int frp_rooms_desc = 2131821144;
        public static final int frp_rooms_empty_desc = 2131821145;
        public static final int frp_rooms_empty_title = 2131821146;
        public static final int frp_rooms_has_password = 2131821147;
        public static final int frp_rooms_join = 2131821148;
        public static final int frp_rooms_leave = 2131821149;
        public static final int frp_rooms_load_failed = 2131821150;
        public static final int frp_rooms_local_port = 2131821151;
        public static final int frp_rooms_mode_desc = 2131821152;
        public static final int frp_rooms_name = 2131821153;
        public static final int frp_rooms_no_nodes = 2131821154;
        public static final int frp_rooms_nodes = 2131821155;
        public static final int frp_rooms_open = 2131821156;
        public static final int frp_rooms_password = 2131821157;
        public static final int frp_rooms_password_required = 2131821158;
        public static final int frp_rooms_paste = 2131821159;
        public static final int frp_rooms_port_hint = 2131821160;
        public static final int frp_rooms_read_failed = 2131821161;
        public static final int frp_rooms_refresh = 2131821162;
        public static final int frp_rooms_reviewing = 2131821163;
        public static final int frp_rooms_reviewing_reason = 2131821164;
        public static final int frp_rooms_start = 2131821165;
        public static final int frp_rooms_status_closed = 2131821166;
        public static final int frp_rooms_status_online = 2131821167;
        public static final int frp_rooms_stop = 2131821168;
        public static final int frp_rooms_title = 2131821169;
        public static final int frp_start = 2131821170;
        public static final int frp_start_failed = 2131821171;
        public static final int frp_stats_read_failed = 2131821172;
        public static final int frp_status_prefix = 2131821173;
        public static final int frp_status_unknown = 2131821174;
        public static final int frp_stop = 2131821175;
        public static final int frp_tunnel = 2131821176;
        public static final int frp_tunnel_address = 2131821177;
        public static final int frp_tunnel_empty = 2131821178;
        public static final int frp_tunnel_exited = 2131821179;
        public static final int frp_tunnel_not_ready = 2131821180;
        public static final int frp_tunnel_not_ready_host = 2131821181;
        public static final int frp_tunnel_not_ready_join = 2131821182;
        public static final int frp_tunnel_stats = 2131821183;
        public static final int frp_view_log = 2131821184;
        public static final int frpc_log_title = 2131821185;
        public static final int generic_apply = 2131821186;
        public static final int generic_debug = 2131821187;
        public static final int generic_install = 2131821188;
        public static final int global_clone = 2131821189;
        public static final int global_default = 2131821190;
        public static final int global_delete = 2131821191;
        public static final int global_edit = 2131821192;
        public static final int global_error = 2131821193;
        public static final int global_error_field_empty = 2131821194;
        public static final int global_load = 2131821195;
        public static final int global_name = 2131821196;
        public static final int global_no = 2131821197;
        public static final int global_remove = 2131821198;
        public static final int global_restart = 2131821199;
        public static final int global_retry = 2131821200;
        public static final int global_save = 2131821201;
        public static final int global_save_and_exit = 2131821202;
        public static final int global_select = 2131821203;
        public static final int global_unpacking = 2131821204;
        public static final int global_waiting = 2131821205;
        public static final int global_yes = 2131821206;
        public static final int hint_control_mapping = 2131821208;
        public static final int hint_search_modpack = 2131821209;
        public static final int hint_title = 2131821210;
        public static final int home_in_progress = 2131821211;
        public static final int home_latest_news = 2131821212;
        public static final int home_launch_game = 2131821213;
        public static final int home_launching = 2131821214;
        public static final int home_no_instances = 2131821215;
        public static final int home_no_instances_hint = 2131821216;
        public static final int home_pinned = 2131821217;
        public static final int home_playtime = 2131821218;
        public static final int home_playtime_hm = 2131821219;
        public static final int home_playtime_m = 2131821220;
        public static final int home_recent_instances = 2131821221;
        public static final int home_running = 2131821222;
        public static final int home_switch_instance = 2131821223;
        public static final int home_view_all = 2131821224;
        public static final int import_auto_repair = 2131821226;
        public static final int import_control_done = 2131821227;
        public static final int import_control_import_button = 2131821228;
        public static final int import_control_invalid_file = 2131821229;
        public static final int import_control_invalid_name = 2131821230;
        public static final int import_control_label = 2131821231;
        public static final int import_control_verifying_file = 2131821232;
        public static final int import_done = 2131821233;
        public static final int import_failed = 2131821234;
        public static final int import_partial = 2131821235;
        public static final int install_cancel = 2131821238;
        public static final int install_compat_game = 2131821239;
        public static final int install_compat_loader = 2131821240;
        public static final int install_compat_vanilla = 2131821241;
        public static final int install_create_fabric_instance = 2131821242;
        public static final int install_dependencies = 2131821243;
        public static final int install_failed = 2131821244;
        public static final int install_game_version = 2131821245;
        public static final int install_install = 2131821246;
        public static final int install_installing = 2131821247;
        public static final int install_loading_versions = 2131821248;
        public static final int install_no_instance = 2131821249;
        public static final int install_no_server = 2131821250;
        public static final int install_no_versions = 2131821251;
        public static final int install_pick_instance_version = 2131821252;
        public static final int install_pick_server = 2131821253;
        public static final int install_pick_server_version = 2131821254;
        public static final int install_select_version = 2131821255;
        public static final int install_started = 2131821256;
        public static final int install_target = 2131821257;
        public static final int install_target_instance = 2131821258;
        public static final int install_target_server = 2131821259;
        public static final int install_target_server_value = 2131821260;
        public static final int install_translate = 2131821261;
        public static final int install_translating = 2131821262;
        public static final int install_type_all = 2131821263;
        public static final int install_type_alpha = 2131821264;
        public static final int install_type_beta = 2131821265;
        public static final int install_type_release = 2131821266;
        public static final int install_version_type = 2131821267;
        public static final int instance_detail_analyze = 2131821268;
        public static final int instance_detail_analyze_hint = 2131821269;
        public static final int instance_detail_backup = 2131821270;
        public static final int instance_detail_cancel = 2131821271;
        public static final int instance_detail_change_icon = 2131821272;
        public static final int instance_detail_check_updates = 2131821273;
        public static final int instance_detail_close = 2131821274;
        public static final int instance_detail_copy = 2131821275;
        public static final int instance_detail_crash_analysis = 2131821276;
        public static final int instance_detail_crash_list_failed = 2131821277;
        public static final int instance_detail_delete = 2131821278;
        public static final int instance_detail_edit = 2131821279;
        public static final int instance_detail_enter_world = 2131821280;
        public static final int instance_detail_export_layout = 2131821281;
        public static final int instance_detail_export_log = 2131821282;
        public static final int instance_detail_file_op_failed = 2131821283;
        public static final int instance_detail_files_hint = 2131821284;
        public static final int instance_detail_files_incomplete = 2131821285;
        public static final int instance_detail_files_incomplete_short = 2131821286;
        public static final int instance_detail_icon_from_file = 2131821287;
        public static final int instance_detail_icon_no_game_icons = 2131821288;
        public static final int instance_detail_icon_set = 2131821289;
        public static final int instance_detail_icon_set_failed = 2131821290;
        public static final int instance_detail_identify = 2131821291;
        public static final int instance_detail_import_file = 2131821292;
        public static final int instance_detail_import_file_done = 2131821293;
        public static final int instance_detail_import_file_failed = 2131821294;
        public static final int instance_detail_import_layout = 2131821295;
        public static final int instance_detail_in_use = 2131821296;
        public static final int instance_detail_keys_hint = 2131821297;
        public static final int instance_detail_kind_label_count = 2131821298;
        public static final int instance_detail_kind_mod = 2131821299;
        public static final int instance_detail_kind_resourcepack = 2131821300;
        public static final int instance_detail_kind_shader = 2131821301;
        public static final int instance_detail_launch = 2131821302;
        public static final int instance_detail_loading = 2131821303;
        public static final int instance_detail_log_lines = 2131821304;
        public static final int instance_detail_log_load_failed = 2131821305;
        public static final int instance_detail_needs_manual = 2131821306;
        public static final int instance_detail_no_content_desc = 2131821307;
        public static final int instance_detail_no_content_title = 2131821308;
        public static final int instance_detail_no_crashes = 2131821309;
        public static final int instance_detail_no_crashes_desc = 2131821310;
        public static final int instance_detail_no_layouts_desc = 2131821311;
        public static final int instance_detail_no_layouts_title = 2131821312;
        public static final int instance_detail_no_logs = 2131821313;
        public static final int instance_detail_no_logs_desc = 2131821314;
        public static final int instance_detail_no_saves_desc = 2131821315;
        public static final int instance_detail_no_saves_title = 2131821316;
        public static final int instance_detail_passthru = 2131821317;
        public static final int instance_detail_passthru_desc = 2131821318;
        public static final int instance_detail_passthru_empty = 2131821319;
        public static final int instance_detail_passthru_failed = 2131821320;
        public static final int instance_detail_read_failed = 2131821321;
        public static final int instance_detail_recheck = 2131821322;
        public static final int instance_detail_refresh = 2131821323;
        public static final int instance_detail_reload = 2131821324;
        public static final int instance_detail_rename = 2131821325;
        public static final int instance_detail_repair_files = 2131821326;
        public static final int instance_detail_repair_game_files_cd = 2131821327;
        public static final int instance_detail_repairing = 2131821328;
        public static final int instance_detail_restore = 2131821329;
        public static final int instance_detail_restore_latest = 2131821330;
        public static final int instance_detail_save_log = 2131821331;
        public static final int instance_detail_save_log_done = 2131821332;
        public static final int instance_detail_save_log_failed = 2131821333;
        public static final int instance_detail_settings_stub_desc = 2131821334;
        public static final int instance_detail_settings_stub_title = 2131821335;
        public static final int instance_detail_shared_files_title = 2131821336;
        public static final int instance_detail_shared_instances = 2131821337;
        public static final int instance_detail_system_file_manager = 2131821338;
        public static final int instance_detail_tab_content = 2131821339;
        public static final int instance_detail_tab_crash = 2131821340;
        public static final int instance_detail_tab_files = 2131821341;
        public static final int instance_detail_tab_keys = 2131821342;
        public static final int instance_detail_tab_logs = 2131821343;
        public static final int instance_detail_tab_saves = 2131821344;
        public static final int instance_detail_tab_settings = 2131821345;
        public static final int instance_detail_task_installing = 2131821346;
        public static final int instance_detail_uninstall = 2131821347;
        public static final int instance_detail_untitled = 2131821348;
        public static final int instance_detail_update = 2131821349;
        public static final int instance_detail_usage_assets = 2131821350;
        public static final int instance_detail_usage_game_version = 2131821351;
        public static final int instance_detail_usage_libraries = 2131821352;
        public static final int instance_detail_view_raw = 2131821353;
        public static final int instance_settings_alias_help = 2131821354;
        public static final int instance_settings_alias_label = 2131821355;
        public static final int instance_settings_alias_placeholder = 2131821356;
        public static final int instance_settings_card_alias = 2131821357;
        public static final int instance_settings_card_export = 2131821358;
        public static final int instance_settings_card_launch_args = 2131821359;
        public static final int instance_settings_card_memory = 2131821360;
        public static final int instance_settings_card_misc = 2131821361;
        public static final int instance_settings_card_renderer = 2131821362;
        public static final int instance_settings_check_files = 2131821363;
        public static final int instance_settings_check_files_desc = 2131821364;
        public static final int instance_settings_dirty = 2131821365;
        public static final int instance_settings_export = 2131821366;
        public static final int instance_settings_export_include_config = 2131821367;
        public static final int instance_settings_export_include_saves = 2131821368;
        public static final int instance_settings_export_include_screenshots = 2131821369;
        public static final int instance_settings_export_no_plan = 2131821370;
        public static final int instance_settings_export_planning = 2131821371;
        public static final int instance_settings_export_summary = 2131821372;
        public static final int instance_settings_exporting = 2131821373;
        public static final int instance_settings_follow_global_hint = 2131821374;
        public static final int instance_settings_game_args = 2131821375;
        public static final int instance_settings_jvm_args = 2131821376;
        public static final int instance_settings_load_failed = 2131821377;
        public static final int instance_settings_memory_limit = 2131821378;
        public static final int instance_settings_memory_mode = 2131821379;
        public static final int instance_settings_memory_mode_auto = 2131821380;
        public static final int instance_settings_memory_mode_auto_hint = 2131821381;
        public static final int instance_settings_memory_mode_custom = 2131821382;
        public static final int instance_settings_memory_mode_custom_hint = 2131821383;
        public static final int instance_settings_memory_mode_global = 2131821384;
        public static final int instance_settings_memory_mode_global_hint = 2131821385;
        public static final int instance_settings_renderer_hint_auto = 2131821386;
        public static final int instance_settings_renderer_hint_custom = 2131821387;
        public static final int instance_settings_renderer_hint_global = 2131821388;
        public static final int instance_settings_renderer_mode_auto = 2131821389;
        public static final int instance_settings_renderer_mode_auto_hint = 2131821390;
        public static final int instance_settings_renderer_mode_custom = 2131821391;
        public static final int instance_settings_renderer_mode_custom_hint = 2131821392;
        public static final int instance_settings_renderer_mode_global = 2131821393;
        public static final int instance_settings_renderer_mode_global_hint = 2131821394;
        public static final int instance_settings_save = 2131821395;
        public static final int instance_settings_save_need_load = 2131821396;
        public static final int instance_settings_saving = 2131821397;
        public static final int instances_action_prompt = 2131821398;
        public static final int instances_cancel = 2131821399;
        public static final int instances_delete = 2131821400;
        public static final int instances_delete_failed = 2131821401;
        public static final int instances_delete_message = 2131821402;
        public static final int instances_delete_title = 2131821403;
        public static final int instances_deleted = 2131821404;
        public static final int instances_empty = 2131821405;
        public static final int instances_empty_hint = 2131821406;
        public static final int instances_group_cancel = 2131821407;
        public static final int instances_group_confirm = 2131821408;
        public static final int instances_group_delete = 2131821409;
        public static final int instances_group_name_hint = 2131821410;
        public static final int instances_group_new = 2131821411;
        public static final int instances_group_rename = 2131821412;
        public static final int instances_launch = 2131821413;
        public static final int instances_loader_vanilla = 2131821414;
        public static final int instances_new = 2131821415;
        public static final int instances_open = 2131821416;
        public static final int instances_pin = 2131821417;
        public static final int instances_read_failed = 2131821418;
        public static final int instances_section_all = 2131821419;
        public static final int instances_section_ungrouped = 2131821420;
        public static final int instances_unpin = 2131821421;
        public static final int lan_sync_all_done = 2131821423;
        public static final int lan_sync_bad_qr = 2131821424;
        public static final int lan_sync_camera_perm = 2131821425;
        public static final int lan_sync_connect = 2131821426;
        public static final int lan_sync_connect_failed = 2131821427;
        public static final int lan_sync_connected = 2131821428;
        public static final int lan_sync_connecting = 2131821429;
        public static final int lan_sync_desc = 2131821430;
        public static final int lan_sync_disconnect = 2131821431;
        public static final int lan_sync_done = 2131821432;
        public static final int lan_sync_download = 2131821433;
        public static final int lan_sync_downloading = 2131821434;
        public static final int lan_sync_error_title = 2131821435;
        public static final int lan_sync_extracting = 2131821436;
        public static final int lan_sync_failed = 2131821437;
        public static final int lan_sync_grant_perm = 2131821438;
        public static final int lan_sync_has_mods = 2131821439;
        public static final int lan_sync_has_saves = 2131821440;
        public static final int lan_sync_host = 2131821441;
        public static final int lan_sync_loading = 2131821442;
        public static final int lan_sync_manual_input = 2131821443;
        public static final int lan_sync_no_instances = 2131821444;
        public static final int lan_sync_port = 2131821445;
        public static final int lan_sync_progress_count = 2131821446;
        public static final int lan_sync_reconnect = 2131821447;
        public static final int lan_sync_scan = 2131821448;
        public static final int lan_sync_select = 2131821449;
        public static final int lan_sync_size = 2131821450;
        public static final int lan_sync_token = 2131821451;
        public static final int lan_sync_upload_desc = 2131821452;
        public static final int lan_sync_upload_done = 2131821453;
        public static final int lan_sync_upload_failed = 2131821454;
        public static final int lan_sync_upload_loading = 2131821455;
        public static final int lan_sync_upload_no_instance = 2131821456;
        public static final int lan_sync_upload_packing = 2131821457;
        public static final int lan_sync_upload_pick = 2131821458;
        public static final int lan_sync_upload_send = 2131821459;
        public static final int lan_sync_upload_title = 2131821460;
        public static final int launch_checking_files = 2131821461;
        public static final int launch_err_already_running = 2131821462;
        public static final int launch_err_config_broken = 2131821463;
        public static final int launch_err_not_installed = 2131821464;
        public static final int launch_failed_last_time_body = 2131821465;
        public static final int launch_failed_last_time_body_v = 2131821466;
        public static final int launch_failed_last_time_title = 2131821467;
        public static final int launch_failed_msg = 2131821468;
        public static final int launch_not_installed = 2131821469;
        public static final int launch_not_installed_short = 2131821470;
        public static final int layout_copy_failed = 2131821471;
        public static final int layout_copy_title = 2131821472;
        public static final int layout_delete_confirm = 2131821473;
        public static final int layout_delete_failed = 2131821474;
        public static final int layout_delete_msg = 2131821475;
        public static final int layout_delete_title = 2131821476;
        public static final int layout_export_done = 2131821477;
        public static final int layout_export_failed = 2131821478;
        public static final int layout_new_name = 2131821479;
        public static final int layout_rename_confirm = 2131821480;
        public static final int layout_rename_failed = 2131821481;
        public static final int layout_rename_label = 2131821482;
        public static final int layout_rename_title = 2131821483;
        public static final int layout_select_failed = 2131821484;
        public static final int lazy_service_default_title = 2131821485;
        public static final int licenses_title = 2131821486;
        public static final int load_failed = 2131821487;
        public static final int load_more_failed = 2131821488;
        public static final int loader_no_versions = 2131821489;
        public static final int loader_vanilla = 2131821490;
        public static final int loader_versions_failed = 2131821491;
        public static final int local_login_bad_username_text = 2131821492;
        public static final int local_login_bad_username_title = 2131821493;
        public static final int log_view_button_output_off = 2131821494;
        public static final int log_view_button_output_on = 2131821495;
        public static final int log_view_button_scroll_off = 2131821496;
        public static final int log_view_button_scroll_on = 2131821497;
        public static final int log_view_label_log_output = 2131821498;
        public static final int login_denied = 2131821499;
        public static final int login_online_login_label = 2131821500;
        public static final int login_online_username_hint = 2131821501;
        public static final int login_start_failed = 2131821502;
        public static final int login_success = 2131821503;
        public static final int login_timeout = 2131821504;
        public static final int login_timeout_detail = 2131821505;
        public static final int ltw_render_distance_warning_msg = 2131821506;
        public static final int main_activity_title = 2131821586;
        public static final int main_add_account = 2131821587;
        public static final int main_install_jar_file = 2131821588;
        public static final int main_login_done = 2131821589;
        public static final int main_play = 2131821590;
        public static final int main_share_logs = 2131821591;
        public static final int mc_download_failed = 2131821614;
        public static final int mcl_button_discord = 2131821615;
        public static final int mcl_button_open_directory = 2131821616;
        public static final int mcl_disable_gestures = 2131821617;
        public static final int mcl_disable_gestures_subtitle = 2131821618;
        public static final int mcl_disable_swap_hand = 2131821619;
        public static final int mcl_disable_swap_hand_subtitle = 2131821620;
        public static final int mcl_launch_cleancache = 2131821621;
        public static final int mcl_launch_download_assets = 2131821622;
        public static final int mcl_launch_downloading = 2131821623;
        public static final int mcl_launch_downloading_progress = 2131821624;
        public static final int mcl_memory_allocation = 2131821625;
        public static final int mcl_memory_allocation_subtitle = 2131821626;
        public static final int mcl_option_customcontrol = 2131821627;
        public static final int mcl_options = 2131821628;
        public static final int mcl_setting_category_renderer = 2131821629;
        public static final int mcl_setting_check_libraries = 2131821630;
        public static final int mcl_setting_check_libraries_subtitle = 2131821631;
        public static final int mcl_setting_java_sandbox = 2131821632;
        public static final int mcl_setting_java_sandbox_subtitle = 2131821633;
        public static final int mcl_setting_renderer_gles2_4 = 2131821634;
        public static final int mcl_setting_renderer_ltw = 2131821635;
        public static final int mcl_setting_renderer_vulkan_zink = 2131821636;
        public static final int mcl_setting_subtitle_buttonallcaps = 2131821637;
        public static final int mcl_setting_subtitle_buttonscale = 2131821638;
        public static final int mcl_setting_subtitle_ignore_notch = 2131821639;
        public static final int mcl_setting_subtitle_javaargs = 2131821640;
        public static final int mcl_setting_subtitle_longpresstrigger = 2131821641;
        public static final int mcl_setting_subtitle_mousescale = 2131821642;
        public static final int mcl_setting_subtitle_mousespeed = 2131821643;
        public static final int mcl_setting_subtitle_resolution_scaler = 2131821644;
        public static final int mcl_setting_subtitle_use_surface_view = 2131821645;
        public static final int mcl_setting_title_buttonallcaps = 2131821646;
        public static final int mcl_setting_title_buttonscale = 2131821647;
        public static final int mcl_setting_title_ignore_notch = 2131821648;
        public static final int mcl_setting_title_javaargs = 2131821649;
        public static final int mcl_setting_title_longpresstrigger = 2131821650;
        public static final int mcl_setting_title_mousescale = 2131821651;
        public static final int mcl_setting_title_mousespeed = 2131821652;
        public static final int mcl_setting_title_resolution_scaler = 2131821653;
        public static final int mcl_setting_title_use_surface_view = 2131821654;
        public static final int mcl_setting_veroption_installed = 2131821655;
        public static final int mcl_setting_veroption_oldalpha = 2131821656;
        public static final int mcl_setting_veroption_oldbeta = 2131821657;
        public static final int mcl_setting_veroption_release = 2131821658;
        public static final int mcl_setting_veroption_snapshot = 2131821659;
        public static final int mcl_tab_wiki = 2131821660;
        public static final int mcl_version_clone = 2131821661;
        public static final int mcn_check_fail_vulkan_support = 2131821662;
        public static final int mcn_exit_confirm = 2131821663;
        public static final int mcn_exit_title = 2131821664;
        public static final int mcn_signal_title = 2131821665;
        public static final int memory_probe_failed = 2131821666;
        public static final int memory_warning_msg = 2131821667;
        public static final int menu_perf = 2131821668;
        public static final int microsoft_login_retry_later = 2131821669;
        public static final int millisecond_format = 2131821670;
        public static final int minecraft_not_owned = 2131821671;
        public static final int mirror_preset_bmclapi = 2131821672;
        public static final int mirror_preset_official = 2131821673;
        public static final int modloader_dl_failed_to_load_list = 2131821674;
        public static final int modloader_dl_install_fabric = 2131821675;
        public static final int modloader_dl_install_forge = 2131821676;
        public static final int modloader_dl_install_quilt = 2131821677;
        public static final int modpack_download_applying_overrides = 2131821678;
        public static final int modpack_download_downloading_metadata = 2131821679;
        public static final int modpack_download_downloading_mods = 2131821680;
        public static final int modpack_download_downloading_mods_fc = 2131821681;
        public static final int modpack_install_button = 2131821682;
        public static final int modpack_install_download_failed = 2131821683;
        public static final int modpack_install_modloader_download_failed = 2131821684;
        public static final int modpack_install_notification_data_not_available = 2131821685;
        public static final int modpack_install_notification_success = 2131821686;
        public static final int modpack_install_notification_title = 2131821687;
        public static final int more_news = 2131821688;
        public static final int more_playtime = 2131821689;
        public static final int more_settings = 2131821690;
        public static final int more_skins = 2131821691;
        public static final int multiplayer_address = 2131821754;
        public static final int multiplayer_busy = 2131821755;
        public static final int multiplayer_copy_room_code = 2131821756;
        public static final int multiplayer_direct_connect = 2131821757;
        public static final int multiplayer_direct_connect_hint = 2131821758;
        public static final int multiplayer_empty_servers_desc = 2131821759;
        public static final int multiplayer_empty_servers_title = 2131821760;
        public static final int multiplayer_frp_desc = 2131821761;
        public static final int multiplayer_frp_open_rooms = 2131821762;
        public static final int multiplayer_frp_open_tunnel = 2131821763;
        public static final int multiplayer_frp_rooms_desc = 2131821764;
        public static final int multiplayer_frp_title = 2131821765;
        public static final int multiplayer_guest_desc = 2131821766;
        public static final int multiplayer_guest_title = 2131821767;
        public static final int multiplayer_host_desc = 2131821768;
        public static final int multiplayer_host_title = 2131821769;
        public static final int multiplayer_join_room = 2131821770;
        public static final int multiplayer_new_server = 2131821771;
        public static final int multiplayer_ping = 2131821772;
        public static final int multiplayer_ping_fail = 2131821773;
        public static final int multiplayer_ping_ok = 2131821774;
        public static final int multiplayer_ping_testing = 2131821775;
        public static final int multiplayer_room_code = 2131821776;
        public static final int multiplayer_room_code_hint = 2131821777;
        public static final int multiplayer_room_code_label = 2131821778;
        public static final int multiplayer_search_no_result = 2131821779;
        public static final int multiplayer_search_servers = 2131821780;
        public static final int multiplayer_short = 2131821781;
        public static final int multiplayer_start = 2131821782;
        public static final int multiplayer_stop = 2131821783;
        public static final int multiplayer_tab_rooms = 2131821784;
        public static final int multiplayer_tab_servers = 2131821785;
        public static final int multiplayer_tab_tunnel = 2131821786;
        public static final int multiplayer_tunnel_start = 2131821787;
        public static final int multiplayer_tunnel_stop = 2131821788;
        public static final int multirt_config_add = 2131821789;
        public static final int multirt_config_removeerror_last = 2131821790;
        public static final int multirt_config_setdefault = 2131821791;
        public static final int multirt_config_setdefault_already = 2131821792;
        public static final int multirt_config_title = 2131821793;
        public static final int multirt_delete_runtime = 2131821794;
        public static final int multirt_nocompatiblert = 2131821795;
        public static final int multirt_nojava8rt = 2131821796;
        public static final int multirt_progress_caching = 2131821797;
        public static final int multirt_runtime_corrupt = 2131821798;
        public static final int multirt_runtime_incompatiblearch = 2131821799;
        public static final int multirt_subtitle = 2131821800;
        public static final int multirt_title = 2131821801;
        public static final int nav_account = 2131821802;
        public static final int nav_browse = 2131821803;
        public static final int nav_content_detail = 2131821804;
        public static final int nav_create_instance = 2131821805;
        public static final int nav_downloads = 2131821806;
        public static final int nav_file = 2131821807;
        public static final int nav_frp = 2131821808;
        public static final int nav_frp_rooms = 2131821809;
        public static final int nav_home = 2131821810;
        public static final int nav_instance_detail = 2131821811;
        public static final int nav_instances = 2131821812;
        public static final int nav_lan_sync = 2131821813;
        public static final int nav_more = 2131821814;
        public static final int nav_multiplayer = 2131821815;
        public static final int nav_news = 2131821816;
        public static final int nav_playtime = 2131821817;
        public static final int nav_server_create = 2131821818;
        public static final int nav_server_detail = 2131821819;
        public static final int nav_settings = 2131821820;
        public static final int nav_skins = 2131821821;
        public static final int newdl_downloading_game_files = 2131821823;
        public static final int newdl_downloading_game_files_size = 2131821824;
        public static final int newdl_downloading_metadata = 2131821825;
        public static final int newdl_extracting_native_libraries = 2131821826;
        public static final int newdl_starting = 2131821827;
        public static final int news_date_month_day = 2131821828;
        public static final int news_date_year_month_day = 2131821829;
        public static final int news_empty = 2131821830;
        public static final int news_load_failed = 2131821831;
        public static final int news_refresh = 2131821832;
        public static final int no_account_hint = 2131821833;
        public static final int no_instances = 2131821834;
        public static final int no_instances_hint = 2131821835;
        public static final int no_saved_accounts = 2131821836;
        public static final int notif_channel_id = 2131821839;
        public static final int notif_channel_name = 2131821840;
        public static final int notif_download_finished = 2131821841;
        public static final int notif_download_finished_desc = 2131821842;
        public static final int notif_error_occured = 2131821843;
        public static final int notif_error_occured_desc = 2131821844;
        public static final int notif_permission_allow = 2131821845;
        public static final int notif_permission_title = 2131821846;
        public static final int notif_permission_why = 2131821847;
        public static final int notification_game_running = 2131821848;
        public static final int notification_game_running_text = 2131821849;
        public static final int notification_game_runs = 2131821850;
        public static final int notification_permission_dialog_text = 2131821851;
        public static final int notification_permission_dialog_title = 2131821852;
        public static final int notification_permission_toast = 2131821853;
        public static final int notification_stop = 2131821854;
        public static final int notification_terminate = 2131821855;
        public static final int of_dl_failed_to_scrape = 2131821856;
        public static final int of_dl_progress = 2131821857;
        public static final int of_dl_select_version = 2131821858;
        public static final int orientation_landscape = 2131821859;
        public static final int orientation_portrait = 2131821860;
        public static final int orientation_system = 2131821861;
        public static final int page_wip = 2131821862;
        public static final int page_wip_desc = 2131821863;
        public static final int pedit_java_runtime = 2131821869;
        public static final int pedit_renderer = 2131821870;
        public static final int percent_format = 2131821871;
        public static final int perf_back = 2131821872;
        public static final int perf_close = 2131821873;
        public static final int perf_hide = 2131821874;
        public static final int perf_settings = 2131821875;
        public static final int perf_show = 2131821876;
        public static final int perf_title = 2131821877;
        public static final int playtime_bars_unit = 2131821878;
        public static final int playtime_by_instance = 2131821879;
        public static final int playtime_duration_hours = 2131821880;
        public static final int playtime_duration_hours_minutes = 2131821881;
        public static final int playtime_duration_less_minute = 2131821882;
        public static final int playtime_duration_minutes = 2131821883;
        public static final int playtime_duration_zero = 2131821884;
        public static final int playtime_empty = 2131821885;
        public static final int playtime_empty_hint = 2131821886;
        public static final int playtime_last_played = 2131821887;
        public static final int playtime_recent_days = 2131821888;
        public static final int playtime_refresh = 2131821889;
        public static final int playtime_title = 2131821890;
        public static final int playtime_total_label = 2131821891;
        public static final int plugins_about = 2131821892;
        public static final int plugins_check_updates = 2131821893;
        public static final int plugins_disabled = 2131821894;
        public static final int plugins_empty = 2131821895;
        public static final int plugins_enabled = 2131821896;
        public static final int plugins_install_failed = 2131821897;
        public static final int plugins_install_recommended = 2131821898;
        public static final int plugins_installed_count = 2131821899;
        public static final int plugins_installing = 2131821900;
        public static final int plugins_installing_progress = 2131821901;
        public static final int plugins_manifest_url = 2131821902;
        public static final int plugins_manifest_url_hint = 2131821903;
        public static final int plugins_not_initialized = 2131821904;
        public static final int plugins_not_initialized_desc = 2131821905;
        public static final int plugins_read_failed = 2131821906;
        public static final int plugins_refresh = 2131821907;
        public static final int plugins_save_manifest_url = 2131821908;
        public static final int plugins_title = 2131821909;
        public static final int plugins_uninstall = 2131821910;
        public static final int plugins_uninstall_confirm = 2131821911;
        public static final int preference_ask_for_notification_description = 2131821912;
        public static final int preference_ask_for_notification_title = 2131821913;
        public static final int preference_back_title = 2131821914;
        public static final int preference_category_buttons = 2131821915;
        public static final int preference_category_controller_settings = 2131821916;
        public static final int preference_category_experimental_settings = 2131821917;
        public static final int preference_category_gestures = 2131821918;
        public static final int preference_category_gyro_controls = 2131821919;
        public static final int preference_category_java_tweaks = 2131821920;
        public static final int preference_category_main_categories = 2131821921;
        public static final int preference_category_miscellaneous = 2131821922;
        public static final int preference_category_video = 2131821923;
        public static final int preference_category_virtual_mouse = 2131821924;
        public static final int preference_control_description = 2131821925;
        public static final int preference_control_title = 2131821926;
        public static final int preference_controller_map_wiped = 2131821927;
        public static final int preference_deadzone_scale_description = 2131821929;
        public static final int preference_deadzone_scale_title = 2131821930;
        public static final int preference_download_source_description = 2131821931;
        public static final int preference_download_source_title = 2131821932;
        public static final int preference_edit_controls_summary = 2131821933;
        public static final int preference_edit_controls_title = 2131821934;
        public static final int preference_enable_gyro_description = 2131821935;
        public static final int preference_enable_gyro_title = 2131821936;
        public static final int preference_experimental_description = 2131821937;
        public static final int preference_experimental_title = 2131821938;
        public static final int preference_force_big_core_desc = 2131821939;
        public static final int preference_force_big_core_title = 2131821940;
        public static final int preference_force_english_description = 2131821941;
        public static final int preference_force_english_title = 2131821942;
        public static final int preference_force_vsync_description = 2131821943;
        public static final int preference_force_vsync_title = 2131821944;
        public static final int preference_gyro_invert_x_axis = 2131821945;
        public static final int preference_gyro_invert_x_axis_description = 2131821946;
        public static final int preference_gyro_invert_y_axis = 2131821947;
        public static final int preference_gyro_invert_y_axis_description = 2131821948;
        public static final int preference_gyro_sample_rate_description = 2131821949;
        public static final int preference_gyro_sample_rate_title = 2131821950;
        public static final int preference_gyro_sensitivity_description = 2131821951;
        public static final int preference_gyro_sensitivity_title = 2131821952;
        public static final int preference_gyro_smoothing_description = 2131821953;
        public static final int preference_gyro_smoothing_title = 2131821954;
        public static final int preference_java_description = 2131821955;
        public static final int preference_java_title = 2131821956;
        public static final int preference_misc_description = 2131821957;
        public static final int preference_misc_title = 2131821958;
        public static final int preference_mouse_start_description = 2131821959;
        public static final int preference_mouse_start_title = 2131821960;
        public static final int preference_remap_controller_description = 2131821961;
        public static final int preference_remap_controller_title = 2131821962;
        public static final int preference_shader_dump_description = 2131821963;
        public static final int preference_shader_dump_title = 2131821964;
        public static final int preference_sustained_performance_description = 2131821965;
        public static final int preference_sustained_performance_title = 2131821966;
        public static final int preference_verify_manifest_description = 2131821967;
        public static final int preference_verify_manifest_title = 2131821968;
        public static final int preference_video_description = 2131821969;
        public static final int preference_video_title = 2131821970;
        public static final int preference_vsync_in_zink_description = 2131821971;
        public static final int preference_vsync_in_zink_title = 2131821972;
        public static final int preference_vulkan_driver_system_description = 2131821973;
        public static final int preference_vulkan_driver_system_title = 2131821974;
        public static final int preference_wipe_controller_description = 2131821975;
        public static final int preference_wipe_controller_title = 2131821976;
        public static final int profile_account_offline = 2131821977;
        public static final int profile_account_online = 2131821978;
        public static final int profile_add_account = 2131821979;
        public static final int profile_add_hint = 2131821980;
        public static final int profile_downloads = 2131821981;
        public static final int profile_switch_account = 2131821982;
        public static final int profile_tasks = 2131821983;
        public static final int profiles_latest_release = 2131821984;
        public static final int profiles_latest_snapshot = 2131821985;
        public static final int profiles_profile_name = 2131821986;
        public static final int profiles_profile_version = 2131821987;
        public static final int progresslayout_tasks_in_progress = 2131821988;
        public static final int prop_difficulty = 2131821989;
        public static final int prop_gamemode = 2131821990;
        public static final int prop_level_name = 2131821991;
        public static final int prop_level_seed = 2131821992;
        public static final int prop_max_players = 2131821993;
        public static final int prop_motd = 2131821994;
        public static final int prop_online_mode = 2131821995;
        public static final int prop_pvp = 2131821996;
        public static final int prop_server_port = 2131821997;
        public static final int prop_simulation_distance = 2131821998;
        public static final int prop_spawn_protection = 2131821999;
        public static final int prop_view_distance = 2131822000;
        public static final int prop_white_list = 2131822001;
        public static final int proxy_available = 2131822002;
        public static final int proxy_custom_needs_address = 2131822003;
        public static final int proxy_none_configured = 2131822004;
        public static final int proxy_probe_failed = 2131822005;
        public static final int proxy_system = 2131822006;
        public static final int proxy_test_failed = 2131822007;
        public static final int proxy_unreachable = 2131822008;
        public static final int pvc_gameDirectory = 2131822009;
        public static final int pvc_jvmArgs = 2131822010;
        public static final int qk_menu_subtitle_editor = 2131822011;
        public static final int qk_menu_subtitle_hint = 2131822012;
        public static final int qk_menu_title_editor = 2131822013;
        public static final int qk_menu_title_ingame = 2131822014;
        public static final int quick_setting_title = 2131822015;
        public static final int read_failed = 2131822018;
        public static final int rel_days = 2131822019;
        public static final int rel_hours = 2131822020;
        public static final int rel_just_now = 2131822021;
        public static final int rel_minutes = 2131822022;
        public static final int rel_months = 2131822023;
        public static final int rel_years = 2131822024;
        public static final int renderer_hint_body = 2131822025;
        public static final int renderer_hint_current = 2131822026;
        public static final int renderer_hint_keep = 2131822027;
        public static final int renderer_hint_switch = 2131822028;
        public static final int renderer_hint_title = 2131822029;
        public static final int renderer_save_failed = 2131822030;
        public static final int renderer_switch_failed = 2131822031;
        public static final int repair_cannot_fix = 2131822032;
        public static final int repair_disabled = 2131822033;
        public static final int repair_failed = 2131822034;
        public static final int repair_failed_msg = 2131822035;
        public static final int repair_file_missing = 2131822036;
        public static final int saved = 2131822037;
        public static final int saves_read_failed = 2131822038;
        public static final int search_failed = 2131822039;
        public static final int search_modpack_download_error = 2131822041;
        public static final int search_modpack_error = 2131822042;
        public static final int search_modpack_no_result = 2131822043;
        public static final int select_bta_version = 2131822047;
        public static final int selfcheck_failed = 2131822049;
        public static final int selfcheck_passed = 2131822050;
        public static final int server_default_name = 2131822051;
        public static final int server_detail_address_copied = 2131822052;
        public static final int server_detail_browse_files_desc = 2131822053;
        public static final int server_detail_browse_files_title = 2131822054;
        public static final int server_detail_cancel = 2131822055;
        public static final int server_detail_command_placeholder = 2131822056;
        public static final int server_detail_config_empty = 2131822057;
        public static final int server_detail_connect_address = 2131822058;
        public static final int server_detail_copy_address = 2131822059;
        public static final int server_detail_copy_room = 2131822060;
        public static final int server_detail_core_installed_notice = 2131822061;
        public static final int server_detail_delete = 2131822062;
        public static final int server_detail_delete_failed = 2131822063;
        public static final int server_detail_delete_plugin_failed = 2131822064;
        public static final int server_detail_delete_plugin_message = 2131822065;
        public static final int server_detail_delete_plugin_title = 2131822066;
        public static final int server_detail_delete_server_desc = 2131822067;
        public static final int server_detail_delete_server_message = 2131822068;
        public static final int server_detail_delete_server_title = 2131822069;
        public static final int server_detail_delete_this_server = 2131822070;
        public static final int server_detail_install_core = 2131822071;
        public static final int server_detail_install_core_failed = 2131822072;
        public static final int server_detail_installing = 2131822073;
        public static final int server_detail_load_config_failed = 2131822074;
        public static final int server_detail_load_failed = 2131822075;
        public static final int server_detail_load_plugins_failed = 2131822076;
        public static final int server_detail_logs_empty = 2131822077;
        public static final int server_detail_logs_recent = 2131822078;
        public static final int server_detail_logs_refresh_failed = 2131822079;
        public static final int server_detail_logs_refreshed = 2131822080;
        public static final int server_detail_memory_desc = 2131822081;
        public static final int server_detail_memory_failed = 2131822082;
        public static final int server_detail_memory_max = 2131822083;
        public static final int server_detail_memory_min = 2131822084;
        public static final int server_detail_memory_saved = 2131822085;
        public static final int server_detail_memory_title = 2131822086;
        public static final int server_detail_not_running = 2131822087;
        public static final int server_detail_notice_ok = 2131822088;
        public static final int server_detail_open_file_browser = 2131822089;
        public static final int server_detail_open_with_file_manager = 2131822090;
        public static final int server_detail_plugin_deleted = 2131822091;
        public static final int server_detail_plugin_deleting = 2131822092;
        public static final int server_detail_plugin_folder_copied = 2131822093;
        public static final int server_detail_plugin_folder_failed = 2131822094;
        public static final int server_detail_plugins_desc = 2131822095;
        public static final int server_detail_plugins_empty = 2131822096;
        public static final int server_detail_plugins_folder = 2131822097;
        public static final int server_detail_plugins_title = 2131822098;
        public static final int server_detail_quick_list = 2131822099;
        public static final int server_detail_quick_save = 2131822100;
        public static final int server_detail_refresh_logs = 2131822101;
        public static final int server_detail_refresh_logs_cd = 2131822102;
        public static final int server_detail_request_battery = 2131822103;
        public static final int server_detail_room_copied = 2131822104;
        public static final int server_detail_room_ready_notice = 2131822105;
        public static final int server_detail_room_timeout = 2131822106;
        public static final int server_detail_running = 2131822107;
        public static final int server_detail_running_warning = 2131822108;
        public static final int server_detail_save_config_failed = 2131822109;
        public static final int server_detail_send_cd = 2131822110;
        public static final int server_detail_send_failed = 2131822111;
        public static final int server_detail_server_logs_title = 2131822112;
        public static final int server_detail_setup_help = 2131822113;
        public static final int server_detail_share_busy = 2131822114;
        public static final int server_detail_share_desc = 2131822115;
        public static final int server_detail_share_failed = 2131822116;
        public static final int server_detail_share_failed_reason = 2131822117;
        public static final int server_detail_share_need_running = 2131822118;
        public static final int server_detail_share_owned_by = 2131822119;
        public static final int server_detail_share_preparing = 2131822120;
        public static final int server_detail_share_room_code = 2131822121;
        public static final int server_detail_share_stop_failed = 2131822122;
        public static final int server_detail_share_stopped = 2131822123;
        public static final int server_detail_share_title = 2131822124;
        public static final int server_detail_share_waiting = 2131822125;
        public static final int server_detail_start = 2131822126;
        public static final int server_detail_start_failed = 2131822127;
        public static final int server_detail_stop = 2131822128;
        public static final int server_detail_stop_failed = 2131822129;
        public static final int server_detail_stopped = 2131822130;
        public static final int server_detail_suggested_memory = 2131822131;
        public static final int server_detail_system_file_manager_desc = 2131822132;
        public static final int server_detail_system_file_manager_title = 2131822133;
        public static final int server_detail_tab_config = 2131822134;
        public static final int server_detail_tab_console = 2131822135;
        public static final int server_detail_tab_files = 2131822136;
        public static final int server_detail_tab_plugins = 2131822137;
        public static final int server_detail_tab_settings = 2131822138;
        public static final int server_detail_unknown_error = 2131822139;
        public static final int server_detail_untitled = 2131822140;
        public static final int server_detail_waiting_output = 2131822141;
        public static final int server_list_read_failed = 2131822142;
        public static final int server_settings_eula_agreed = 2131822143;
        public static final int server_settings_eula_pending = 2131822144;
        public static final int server_settings_eula_title = 2131822145;
        public static final int server_version_load_failed = 2131822146;
        public static final int settings_after_launch = 2131822147;
        public static final int settings_after_launch_desc = 2131822148;
        public static final int settings_appearance_apply = 2131822149;
        public static final int settings_appearance_background = 2131822150;
        public static final int settings_appearance_background_change = 2131822151;
        public static final int settings_appearance_background_choose = 2131822152;
        public static final int settings_appearance_background_clear = 2131822153;
        public static final int settings_appearance_background_clear_desc = 2131822154;
        public static final int settings_appearance_background_set = 2131822155;
        public static final int settings_appearance_background_unset = 2131822156;
        public static final int settings_appearance_clear = 2131822157;
        public static final int settings_appearance_color_hue = 2131822158;
        public static final int settings_appearance_color_lightness = 2131822159;
        public static final int settings_appearance_color_saturation = 2131822160;
        public static final int settings_appearance_custom_color = 2131822161;
        public static final int settings_appearance_cutout_inset = 2131822162;
        public static final int settings_appearance_cutout_inset_desc = 2131822163;
        public static final int settings_appearance_dark_mode = 2131822164;
        public static final int settings_appearance_dark_mode_desc = 2131822165;
        public static final int settings_appearance_home_downloads = 2131822166;
        public static final int settings_appearance_home_downloads_desc = 2131822167;
        public static final int settings_appearance_home_group = 2131822168;
        public static final int settings_appearance_home_news = 2131822169;
        public static final int settings_appearance_home_news_desc = 2131822170;
        public static final int settings_appearance_home_recent = 2131822171;
        public static final int settings_appearance_home_recent_desc = 2131822172;
        public static final int settings_appearance_home_stats = 2131822173;
        public static final int settings_appearance_home_stats_desc = 2131822174;
        public static final int settings_appearance_preview_battery = 2131822175;
        public static final int settings_appearance_preview_battery_desc = 2131822176;
        public static final int settings_appearance_preview_mode = 2131822177;
        public static final int settings_appearance_preview_smooth = 2131822178;
        public static final int settings_appearance_preview_smooth_desc = 2131822179;
        public static final int settings_appearance_reset_sidebar = 2131822180;
        public static final int settings_appearance_reset_ui_scale = 2131822181;
        public static final int settings_appearance_sidebar_width = 2131822182;
        public static final int settings_appearance_sidebar_width_desc = 2131822183;
        public static final int settings_appearance_sidebar_width_desc_changed = 2131822184;
        public static final int settings_appearance_sidebar_width_portrait = 2131822185;
        public static final int settings_appearance_theme_color = 2131822186;
        public static final int settings_appearance_theme_color_desc = 2131822187;
        public static final int settings_appearance_theme_dark = 2131822188;
        public static final int settings_appearance_theme_group = 2131822189;
        public static final int settings_appearance_theme_light = 2131822190;
        public static final int settings_appearance_theme_system = 2131822191;
        public static final int settings_appearance_title = 2131822192;
        public static final int settings_appearance_ui_scale = 2131822193;
        public static final int settings_appearance_ui_scale_desc = 2131822194;
        public static final int settings_appearance_ui_scale_desc_changed = 2131822195;
        public static final int settings_autostart = 2131822196;
        public static final int settings_autostart_desc = 2131822197;
        public static final int settings_current_mirror = 2131822198;
        public static final int settings_device_group = 2131822199;
        public static final int settings_device_memory_available = 2131822200;
        public static final int settings_device_memory_available_desc = 2131822201;
        public static final int settings_device_memory_unknown = 2131822202;
        public static final int settings_device_memory_value = 2131822203;
        public static final int settings_download_auto_update = 2131822204;
        public static final int settings_download_auto_update_desc = 2131822205;
        public static final int settings_download_check = 2131822206;
        public static final int settings_download_check_now = 2131822207;
        public static final int settings_download_check_now_desc = 2131822208;
        public static final int settings_download_chunk_threads = 2131822209;
        public static final int settings_download_chunk_threads_desc = 2131822210;
        public static final int settings_download_concurrency_group = 2131822211;
        public static final int settings_download_mirror_group = 2131822212;
        public static final int settings_download_mirror_hint = 2131822213;
        public static final int settings_download_mirror_test = 2131822214;
        public static final int settings_download_network_hint = 2131822215;
        public static final int settings_download_network_hint_desc = 2131822216;
        public static final int settings_download_parallel_files = 2131822217;
        public static final int settings_download_parallel_files_desc = 2131822218;
        public static final int settings_download_source_github = 2131822219;
        public static final int settings_download_source_group = 2131822220;
        public static final int settings_download_source_mirror = 2131822221;
        public static final int settings_download_start_test = 2131822222;
        public static final int settings_download_testing = 2131822223;
        public static final int settings_download_title = 2131822224;
        public static final int settings_download_update_group = 2131822225;
        public static final int settings_download_update_result_title = 2131822226;
        public static final int settings_download_update_source = 2131822227;
        public static final int settings_download_update_source_desc = 2131822228;
        public static final int settings_game_alloc_mode = 2131822229;
        public static final int settings_game_alloc_mode_desc = 2131822230;
        public static final int settings_game_apply_suggestion = 2131822231;
        public static final int settings_game_available_memory = 2131822232;
        public static final int settings_game_current_renderer = 2131822233;
        public static final int settings_game_detect = 2131822234;
        public static final int settings_game_device_memory = 2131822235;
        public static final int settings_game_dir_change_failed = 2131822236;
        public static final int settings_game_dir_changed = 2131822237;
        public static final int settings_game_dir_need_all_files = 2131822238;
        public static final int settings_game_edit = 2131822239;
        public static final int settings_game_game_args = 2131822240;
        public static final int settings_game_game_help = 2131822241;
        public static final int settings_game_java_help = 2131822242;
        public static final int settings_game_java_path = 2131822243;
        public static final int settings_game_java_path_label = 2131822244;
        public static final int settings_game_jvm_args = 2131822245;
        public static final int settings_game_jvm_help = 2131822246;
        public static final int settings_game_launch_args_group = 2131822247;
        public static final int settings_game_max_memory = 2131822248;
        public static final int settings_game_max_memory_desc = 2131822249;
        public static final int settings_game_memory_detect_desc = 2131822250;
        public static final int settings_game_memory_group = 2131822251;
        public static final int settings_game_memory_mode_auto = 2131822252;
        public static final int settings_game_memory_mode_custom = 2131822253;
        public static final int settings_game_memory_suggestion = 2131822254;
        public static final int settings_game_memory_summary = 2131822255;
        public static final int settings_game_min_memory = 2131822256;
        public static final int settings_game_min_memory_desc = 2131822257;
        public static final int settings_game_renderer_group = 2131822258;
        public static final int settings_game_renderer_wrong_hint = 2131822259;
        public static final int settings_game_select = 2131822260;
        public static final int settings_game_title = 2131822261;
        public static final int settings_game_total_memory = 2131822262;
        public static final int settings_game_use = 2131822263;
        public static final int settings_game_use_builtin_runtime = 2131822264;
        public static final int settings_game_use_default = 2131822265;
        public static final int settings_game_used_memory = 2131822266;
        public static final int settings_general = 2131822267;
        public static final int settings_keep_alive = 2131822268;
        public static final int settings_keep_alive_desc = 2131822269;
        public static final int settings_launch_group = 2131822270;
        public static final int settings_mirror = 2131822271;
        public static final int settings_mirror_desc = 2131822272;
        public static final int settings_mirror_official = 2131822273;
        public static final int settings_orientation = 2131822274;
        public static final int settings_orientation_desc = 2131822275;
        public static final int settings_orientation_group = 2131822276;
        public static final int settings_placeholder_wip = 2131822277;
        public static final int settings_proxy_address = 2131822278;
        public static final int settings_proxy_address_support = 2131822279;
        public static final int settings_proxy_detect = 2131822280;
        public static final int settings_proxy_detecting = 2131822281;
        public static final int settings_proxy_group = 2131822282;
        public static final int settings_proxy_mode = 2131822283;
        public static final int settings_proxy_mode_custom = 2131822284;
        public static final int settings_proxy_mode_custom_hint = 2131822285;
        public static final int settings_proxy_mode_direct = 2131822286;
        public static final int settings_proxy_mode_direct_hint = 2131822287;
        public static final int settings_proxy_mode_system = 2131822288;
        public static final int settings_proxy_mode_system_hint = 2131822289;
        public static final int settings_proxy_test = 2131822290;
        public static final int settings_proxy_test_desc = 2131822291;
        public static final int settings_proxy_test_title = 2131822292;
        public static final int settings_proxy_testing = 2131822293;
        public static final int settings_read_failed = 2131822294;
        public static final int settings_renderer_bundled = 2131822295;
        public static final int settings_renderer_desc = 2131822296;
        public static final int settings_renderer_hint_gl4es = 2131822297;
        public static final int settings_renderer_hint_mobileglues = 2131822298;
        public static final int settings_renderer_hint_zink = 2131822299;
        public static final int settings_renderer_in_use = 2131822300;
        public static final int settings_renderer_label_gl4es = 2131822301;
        public static final int settings_renderer_label_mobileglues = 2131822302;
        public static final int settings_renderer_label_zink = 2131822303;
        public static final int settings_renderer_not_bundled_warning = 2131822304;
        public static final int settings_renderer_switch = 2131822305;
        public static final int settings_renderer_title = 2131822306;
        public static final int settings_save_failed = 2131822307;
        public static final int settings_storage_all_files_access = 2131822308;
        public static final int settings_storage_all_files_access_granted = 2131822309;
        public static final int settings_storage_all_files_access_missing = 2131822310;
        public static final int settings_storage_all_files_go = 2131822311;
        public static final int settings_storage_cache = 2131822312;
        public static final int settings_storage_cache_cleared = 2131822313;
        public static final int settings_storage_cache_desc = 2131822314;
        public static final int settings_storage_category_group = 2131822315;
        public static final int settings_storage_cleanup_group = 2131822316;
        public static final int settings_storage_clear = 2131822317;
        public static final int settings_storage_clear_cache_message = 2131822318;
        public static final int settings_storage_clear_cache_title = 2131822319;
        public static final int settings_storage_clear_failed = 2131822320;
        public static final int settings_storage_default_dir = 2131822321;
        public static final int settings_storage_default_dir_warning = 2131822322;
        public static final int settings_storage_details = 2131822323;
        public static final int settings_storage_done = 2131822324;
        public static final int settings_storage_effective_group = 2131822325;
        public static final int settings_storage_effective_root = 2131822326;
        public static final int settings_storage_free_space = 2131822327;
        public static final int settings_storage_game_dir = 2131822328;
        public static final int settings_storage_instances_dir = 2131822329;
        public static final int settings_storage_instances_group = 2131822330;
        public static final int settings_storage_location_group = 2131822331;
        public static final int settings_storage_no_stats = 2131822332;
        public static final int settings_storage_options_group = 2131822333;
        public static final int settings_storage_read_failed = 2131822334;
        public static final int settings_storage_removable = 2131822335;
        public static final int settings_storage_servers_group = 2131822336;
        public static final int settings_storage_shared_files = 2131822337;
        public static final int settings_storage_shared_files_desc = 2131822338;
        public static final int settings_storage_stat_cache = 2131822339;
        public static final int settings_storage_stat_free = 2131822340;
        public static final int settings_storage_stat_total = 2131822341;
        public static final int settings_storage_stat_used = 2131822342;
        public static final int settings_storage_stats_group = 2131822343;
        public static final int settings_storage_tap_for_details = 2131822344;
        public static final int settings_storage_title = 2131822345;
        public static final int settings_storage_total_label = 2131822346;
        public static final int settings_storage_usage = 2131822347;
        public static final int settings_storage_view = 2131822348;
        public static final int settings_tab_about = 2131822349;
        public static final int settings_tab_appearance = 2131822350;
        public static final int settings_tab_content_services = 2131822351;
        public static final int settings_tab_download = 2131822352;
        public static final int settings_tab_game = 2131822353;
        public static final int settings_tab_general = 2131822354;
        public static final int settings_tab_plugins = 2131822355;
        public static final int settings_tab_storage = 2131822356;
        public static final int shell_action_account = 2131822357;
        public static final int shell_action_back = 2131822358;
        public static final int shell_title_account = 2131822359;
        public static final int shell_title_browse = 2131822360;
        public static final int shell_title_create_instance = 2131822361;
        public static final int shell_title_downloads = 2131822362;
        public static final int shell_title_frp = 2131822363;
        public static final int shell_title_frp_rooms = 2131822364;
        public static final int shell_title_home = 2131822365;
        public static final int shell_title_instance_detail = 2131822366;
        public static final int shell_title_instances = 2131822367;
        public static final int shell_title_more = 2131822368;
        public static final int shell_title_multiplayer = 2131822369;
        public static final int shell_title_news = 2131822370;
        public static final int shell_title_playtime = 2131822371;
        public static final int shell_title_server_create = 2131822372;
        public static final int shell_title_server_detail = 2131822373;
        public static final int shell_title_settings = 2131822374;
        public static final int shell_title_skins = 2131822375;
        public static final int size_unknown = 2131822378;
        public static final int skin_3d_decode_failed = 2131822379;
        public static final int skin_3d_failed = 2131822380;
        public static final int skin_3d_init_failed = 2131822381;
        public static final int skin_3d_not_ready = 2131822382;
        public static final int skin_3d_render_failed = 2131822383;
        public static final int skin_3d_timeout = 2131822384;
        public static final int skin_3d_webview_unavailable = 2131822385;
        public static final int skin_anim_idle = 2131822386;
        public static final int skin_anim_none = 2131822387;
        public static final int skin_anim_run = 2131822388;
        public static final int skin_anim_walk = 2131822389;
        public static final int skin_apply = 2131822390;
        public static final int skin_apply_failed = 2131822391;
        public static final int skin_applying = 2131822392;
        public static final int skin_auto_rotate = 2131822393;
        public static final int skin_cape_apply_failed = 2131822394;
        public static final int skin_cape_none = 2131822395;
        public static final int skin_capes = 2131822396;
        public static final int skin_capes_empty = 2131822397;
        public static final int skin_capes_loading = 2131822398;
        public static final int skin_current_account_offline = 2131822399;
        public static final int skin_current_account_online = 2131822400;
        public static final int skin_delete = 2131822401;
        public static final int skin_delete_failed = 2131822402;
        public static final int skin_delete_msg = 2131822403;
        public static final int skin_delete_title = 2131822404;
        public static final int skin_drag_hint = 2131822405;
        public static final int skin_empty_desc = 2131822406;
        public static final int skin_empty_title = 2131822407;
        public static final int skin_fetch = 2131822408;
        public static final int skin_fetch_failed = 2131822409;
        public static final int skin_fetch_no_image = 2131822410;
        public static final int skin_fetched = 2131822411;
        public static final int skin_image_read_failed = 2131822412;
        public static final int skin_import = 2131822413;
        public static final int skin_import_failed = 2131822414;
        public static final int skin_invalid_png = 2131822415;
        public static final int skin_lib_read_failed = 2131822416;
        public static final int skin_library = 2131822417;
        public static final int skin_model_classic = 2131822418;
        public static final int skin_model_slim = 2131822419;
        public static final int skin_none_selected = 2131822420;
        public static final int skin_player_name = 2131822421;
        public static final int skin_preview_3d = 2131822422;
        public static final int skin_preview_unavailable = 2131822423;
        public static final int skin_rendering = 2131822424;
        public static final int skin_reset_view = 2131822425;
        public static final int skin_save_failed = 2131822426;
        public static final int skin_select_hint = 2131822427;
        public static final int skin_upload = 2131822428;
        public static final int speedtest_bmclapi_note = 2131822430;
        public static final int speedtest_connect_failed = 2131822431;
        public static final int speedtest_desc = 2131822432;
        public static final int speedtest_failed = 2131822433;
        public static final int speedtest_footer = 2131822434;
        public static final int speedtest_no_mirrors = 2131822435;
        public static final int speedtest_official_note = 2131822436;
        public static final int speedtest_result_header = 2131822437;
        public static final int speedtest_running = 2131822438;
        public static final int speedtest_title = 2131822439;
        public static final int stage_checking_files = 2131822440;
        public static final int stage_opening_room = 2131822441;
        public static final int stage_preparing_tunnel = 2131822442;
        public static final int stage_repairing = 2131822443;
        public static final int stage_starting = 2131822444;
        public static final int stage_waiting_code = 2131822445;
        public static final int startup_elapsed = 2131822446;
        public static final int startup_failed = 2131822447;
        public static final int startup_hint = 2131822448;
        public static final int startup_stage_env = 2131822449;
        public static final int startup_stage_game = 2131822450;
        public static final int startup_stage_renderer = 2131822451;
        public static final int startup_stage_resources = 2131822452;
        public static final int startup_stage_spawn = 2131822453;
        public static final int startup_stage_window = 2131822454;
        public static final int startup_title = 2131822455;
        public static final int storage_required = 2131822460;
        public static final int task_default_title = 2131822464;
        public static final int task_done = 2131822465;
        public static final int task_failed = 2131822466;
        public static final int task_files_progress = 2131822467;
        public static final int task_preparing = 2131822468;
        public static final int tasks_ongoing = 2131822469;
        public static final int tc_address_hint = 2131822470;
        public static final int tc_code_none = 2131822471;
        public static final int tc_copied = 2131822472;
        public static final int tc_copy = 2131822473;
        public static final int tc_copy_address = 2131822474;
        public static final int tc_join = 2131822475;
        public static final int tc_join_failed = 2131822476;
        public static final int tc_join_hint = 2131822477;
        public static final int tc_joined = 2131822478;
        public static final int tc_joining = 2131822479;
        public static final int tc_leave = 2131822480;
        public static final int tc_note = 2131822481;
        public static final int tc_room_required = 2131822482;
        public static final int tc_start = 2131822483;
        public static final int tc_status_guesting = 2131822484;
        public static final int tc_status_hosting = 2131822485;
        public static final int tc_status_idle = 2131822486;
        public static final int tc_status_scanning = 2131822487;
        public static final int tc_stop = 2131822488;
        public static final int tc_title = 2131822489;
        public static final int tc_unavailable = 2131822490;
        public static final int tc_vpn_hint = 2131822491;
        public static final int toast_not_available_demo = 2131822493;
        public static final int toast_optifine_success = 2131822494;
        public static final int toast_permission_denied = 2131822495;
        public static final int toast_turn_on_gyro = 2131822496;
        public static final int translation_cache_empty = 2131822499;
        public static final int translation_none = 2131822500;
        public static final int tunnel_not_ready_detail = 2131822501;
        public static final int tunnel_refused = 2131822502;
        public static final int unknown = 2131822503;
        public static final int unnamed = 2131822504;
        public static final int update_check_failed = 2131822505;
        public static final int update_check_title = 2131822506;
        public static final int update_checking = 2131822507;
        public static final int update_done_for = 2131822508;
        public static final int update_failed = 2131822509;
        public static final int update_latest = 2131822510;
        public static final int update_new_version = 2131822511;
        public static final int update_none = 2131822512;
        public static final int update_none_for = 2131822513;
        public static final int updates_found = 2131822514;
        public static final int use_global_default = 2131822515;
        public static final int version_load_failed = 2131822518;
        public static final int version_manifest_failed = 2131822519;
        public static final int version_select_hint = 2131822520;
        public static final int version_type_alpha = 2131822521;
        public static final int version_type_beta = 2131822522;
        public static final int version_type_release = 2131822523;
        public static final int vpn_not_authorized = 2131822524;
        public static final int vpn_permission_hint = 2131822525;
        public static final int warning_remove_account = 2131822526;
        public static final int xerr_adult_verification = 2131822527;
        public static final int xerr_child = 2131822528;
        public static final int xerr_no_account = 2131822529;
        public static final int xerr_not_available = 2131822530;
        /**
         * 2131822531 is 0x7F1107C3, entry 1987. The entry field holds 16 bits, so a single type
         * can hold at most 65536 entries.
         */
        public static final int xerr_unknown = 2131822531;
    }

    /**
     * Ids of style and theme resources, type byte 0x12 in this build. They go where a style
     * resource is expected, such as setTheme or a theme argument.
     */
    public static final class style {
        private style() {}

        /**
         * 2131886091 is 0x7F12000B, entry 11.
         */
        public static final int AppTheme = 2131886091;
        public static final int DimensionTracker = 2131886373;
        public static final int LauncherFragment_Divider = 2131886377;
        public static final int LauncherMenuButton = 2131886378;
        public static final int LauncherMenuButton_Universal = 2131886379;
        public static final int QookixAlertDialog = 2131886445;
        public static final int QookixDialogButton = 2131886446;
        public static final int QookixMenuSubtitle = 2131886447;
        public static final int QookixMenuTitle = 2131886448;
        public static final int QookixPanelTitle = 2131886449;
        public static final int QookixSettingLabel = 2131886450;
        public static final int QookixSettingSwitch = 2131886451;
        public static final int QookixSettingValue = 2131886452;
        public static final int QookixTextButton = 2131886453;
        public static final int Theme_qookix_game = 2131886758;
        public static final int Theme_qookix_launcher = 2131886759;
        public static final int ThickDivider = 2131886874;
    }

    /**
     * Unlike the other nested classes, styleable holds no resource ids of its own. The int[] lists
     * attribute ids, and the int fields are positions in that array. An array such as
     * CustomSeekbar is handed to obtainStyledAttributes. Each value in the returned TypedArray
     * sits at the position its attribute has in the array, and the index fields below name those
     * positions.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * This is index 0, not a resource id: it is the position of android.R.attr.min in
         * CustomSeekbar. The android_ prefix goes with a framework attribute, whose id has package
         * byte 0x01 instead of 0x7F.
         */
        public static final int CustomSeekbar_android_min = 0;
        /**
         * This is index 1, the position of 2130969613 (attr.seekBarIncrement) in CustomSeekbar. If
         * the array is reordered, both index fields must be renumbered to match, or a read at an
         * index returns the other attribute's value.
         */
        public static final int CustomSeekbar_seekBarIncrement = 1;
        /**
         * The elements are in ascending id order, as generated styleable arrays are.
         * android.R.attr.min carries package byte 0x01, so it is smaller than any 0x7F id and
         * comes first. The second element is the same literal as attr.seekBarIncrement, and the
         * two must stay equal. static final fixes only the array reference, so an element can
         * still be written, and a write is seen by every reader. The array is also not a
         * compile-time constant, so readers load its elements at run time rather than inlining
         * them.
         */
        public static final int[] CustomSeekbar = {
                android.R.attr.min,
                2130969613
        };
    }

    /**
     * Ids of XML resources, type byte 0x14 in this build. These are stored as compiled XML and
     * read through Resources.getXml(id).
     */
    public static final class xml {
        private xml() {}

        /**
         * 2132017152 is 0x7F140000, entry 0.
         */
        public static final int file_paths = 2132017152;
    }
}
