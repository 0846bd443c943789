package com.elvalio.cleanbooster;

public final class R {
    public static final class anim {
        public static final int optimize_finish_excellent_text_anim = 2130968576;
        public static final int optimize_item_status_anim_trans_in = 2130968577;
        public static final int optimize_item_status_anim_trans_out = 2130968578;
        public static final int setting_item_translate = 2130968579;
        public static final int super_optimize_fade_in = 2130968580;
        public static final int super_optimize_fade_out = 2130968581;
        public static final int super_optimize_item_anim = 2130968582;
        public static final int super_optimize_item_layout_anim = 2130968583;
        public static final int super_optimize_left_trans_disappear = 2130968584;
        public static final int super_optimize_white_circle = 2130968585;
        public static final int trans_in = 2130968586;
        public static final int trans_out = 2130968587;
    }

    public static final class animator {
        public static final int trans_fade_animator = 2131034112;
    }

    public static final class array {
        public static final int umeng_fb_contact_key_array = 2131361793;
        public static final int umeng_fb_contact_type_array = 2131361792;
    }

    public static final class attr {
        public static final int enabled = 2130771970;
        public static final int funcName = 2130771972;
        public static final int pref_title = 2130771968;
        public static final int summary = 2130771969;
        public static final int text_color = 2130771973;
        public static final int text_size = 2130771971;
    }

    public static final class color {
        public static final int common_color_back_green = 2131099653;
        public static final int common_color_light_blue = 2131099654;
        public static final int common_color_text_dark_gray = 2131099649;
        public static final int common_color_text_light_gray = 2131099650;
        public static final int common_color_text_light_white = 2131099648;
        public static final int common_color_text_white = 2131099651;
        public static final int common_color_title_backgroud = 2131099652;
        public static final int diagnostic_result_item_summary_color = 2131099656;
        public static final int diagnostic_result_item_title_color = 2131099655;
        public static final int loading_mask_color = 2131099657;
        public static final int loading_text_color = 2131099658;
        public static final int result_back_color = 2131099659;
        public static final int slide_setting_content_background = 2131099660;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165184;
        public static final int activity_vertical_margin = 2131165185;
        public static final int add_phone_use_time_check_margin_right = 2131165227;
        public static final int app_protect_action_button_margin_right = 2131165240;
        public static final int app_protect_action_button_padding_left = 2131165235;
        public static final int app_protect_action_button_padding_top = 2131165234;
        public static final int app_protect_action_button_text_size = 2131165236;
        public static final int app_protect_tip_title_text_padding_left = 2131165239;
        public static final int app_protect_tip_title_text_padding_top = 2131165238;
        public static final int app_protect_tip_title_text_size = 2131165237;
        public static final int diagnostic_item_action_btn_height = 2131165203;
        public static final int diagnostic_item_action_btn_text_size = 2131165204;
        public static final int diagnostic_item_icon_width_height = 2131165200;
        public static final int diagnostic_item_padding_bottom = 2131165196;
        public static final int diagnostic_item_summary_margin_left = 2131165201;
        public static final int diagnostic_item_summary_text_size = 2131165202;
        public static final int diagnostic_item_title_btn_height = 2131165199;
        public static final int diagnostic_item_width = 2131165198;
        public static final int diagnostic_result_phone_status_height = 2131165217;
        public static final int diagnostic_result_phone_status_margin_bottom = 2131165219;
        public static final int diagnostic_result_title_height = 2131165222;
        public static final int diagnostic_result_title_margin = 2131165221;
        public static final int diagnostic_result_title_margin_left = 2131165223;
        public static final int diagnostic_result_title_text_size = 2131165224;
        public static final int dianostic_result_title_margin_left = 2131165215;
        public static final int list_item_content_text_size = 2131165193;
        public static final int list_item_height = 2131165191;
        public static final int list_item_margin_left_right = 2131165189;
        public static final int list_item_margin_top_bottom = 2131165190;
        public static final int list_item_title_text_size = 2131165192;
        public static final int main_one_key_diagnostic_size = 2131165209;
        public static final int main_scan_content_margin_top = 2131165214;
        public static final int main_tile_text_size = 2131165207;
        public static final int main_title_height = 2131165208;
        public static final int optimize_page_bottom_button = 2131165206;
        public static final int optimize_page_bottom_button_color = 2131165205;
        public static final int optimize_page_bottom_button_margin = 2131165225;
        public static final int optimize_page_bottom_button_padding = 2131165231;
        public static final int optimize_page_bottom_button_text_size = 2131165226;
        public static final int phone_diagnostic_text_margin_top = 2131165242;
        public static final int phone_diagnostic_text_size = 2131165241;
        public static final int phone_status_excellent_margin_top = 2131165230;
        public static final int phone_status_excellent_text_size = 2131165229;
        public static final int phone_status_result_text_padding_left = 2131165220;
        public static final int phone_status_text_size = 2131165218;
        public static final int protect_app_tips_title_padding = 2131165232;
        public static final int protect_app_tips_title_size = 2131165233;
        public static final int setting_interval_distance = 2131165211;
        public static final int setting_item_phone_info_margin_top = 2131165210;
        public static final int setting_pop_back_width = 2131165244;
        public static final int setting_text_margin_top = 2131165213;
        public static final int setting_text_size = 2131165212;
        public static final int slide_setting_content_width = 2131165186;
        public static final int slide_touch_width = 2131165187;
        public static final int super_app_loading_text_size = 2131165243;
        public static final int super_optimize_item_margin_bottom = 2131165195;
        public static final int super_optimize_item_padding_left = 2131165197;
        public static final int super_optimize_item_title_padding_right = 2131165228;
        public static final int switch_pref_padding = 2131165188;
        public static final int switch_text = 2131165194;
        public static final int to_protect_list_page_margin_right = 2131165216;
        public static final int total_use_storage_size = 2131165245;
        public static final int use_content_margin_left = 2131165246;
        public static final int use_content_margin_top = 2131165247;
    }

    public static final class drawable {
        public static final int arrow_right = 2130837504;
        public static final int back_arrow = 2130837505;
        public static final int btn_green_normal = 2130837506;
        public static final int btn_green_pressed = 2130837507;
        public static final int check_ok_small = 2130837508;
        public static final int class_list = 2130837509;
        public static final int diagnostic_result_bottom_button_back = 2130837510;
        public static final int excellent_check_ok = 2130837511;
        public static final int finish_btn_normal = 2130837512;
        public static final int finish_btn_pressed = 2130837513;
        public static final int ic_launcher = 2130837514;
        public static final int icon_bluetooth = 2130837515;
        public static final int icon_brightness = 2130837516;
        public static final int icon_gps = 2130837517;
        public static final int icon_network = 2130837518;
        public static final int icon_time = 2130837519;
        public static final int icon_wifi = 2130837520;
        public static final int list_background_normal = 2130837521;
        public static final int list_background_pressed = 2130837522;
        public static final int main_background = 2130837523;
        public static final int main_circle = 2130837524;
        public static final int main_circle_mask = 2130837525;
        public static final int main_setting_menu = 2130837526;
        public static final int menu_icon_lock = 2130837527;
        public static final int menu_icon_message = 2130837528;
        public static final int menu_icon_phone = 2130837529;
        public static final int menu_icon_update = 2130837530;
        public static final int menu_icon_us = 2130837531;
        public static final int normal_background = 2130837532;
        public static final int optimize_result_bottom_button_back = 2130837533;
        public static final int setting_container_back = 2130837534;
        public static final int super_cbx_checked = 2130837535;
        public static final int super_checkbox = 2130837536;
        public static final int super_optimize_item_background = 2130837537;
        public static final int title_icon_lock = 2130837538;
        public static final int total_icon_background = 2130837539;
        public static final int wave = 2130837540;
    }

    public static final class id {
        public static final int action_button = 2131492866;
        public static final int action_settings = 2131492926;
        public static final int add_execute_speed = 2131492889;
        public static final int add_execute_speed_content = 2131492888;
        public static final int add_phone_use_time_check = 2131492922;
        public static final int app_protect_list = 2131492869;
        public static final int back_button = 2131492871;
        public static final int base_optimize_content = 2131492887;
        public static final int bottom_content = 2131492870;
        public static final int bottom_scroll_view = 2131492882;
        public static final int checkbox = 2131492899;
        public static final int diagnostic_result_phone_status = 2131492881;
        public static final int dynamic_arc_view = 2131492906;
        public static final int loading_content = 2131492924;
        public static final int lower_power_usage = 2131492886;
        public static final int lower_power_usage_content = 2131492885;
        public static final int main_content = 2131492903;
        public static final int main_one_key_diagnostic = 2131492907;
        public static final int main_scan_content = 2131492904;
        public static final int main_white_circle = 2131492905;
        public static final int one_app_use_storage = 2131492901;
        public static final int optimize_finish_excellent_text = 2131492877;
        public static final int optimize_finish_ok = 2131492876;
        public static final int optimize_finish_title_content = 2131492874;
        public static final int optimize_page_bottom_button = 2131492891;
        public static final int optimize_page_bottom_button_content = 2131492883;
        public static final int optimize_result_page_bottom_button = 2131492878;
        public static final int phone_diagnostic_text = 2131492908;
        public static final int phone_info_carema = 2131492896;
        public static final int phone_info_name = 2131492892;
        public static final int phone_info_resolution = 2131492895;
        public static final int phone_info_rom_version = 2131492897;
        public static final int phone_info_sdcard = 2131492894;
        public static final int phone_info_space = 2131492893;
        public static final int result_circle_content = 2131492875;
        public static final int result_title = 2131492879;
        public static final int right_icon = 2131492873;
        public static final int run_app_icon = 2131492864;
        public static final int run_app_list = 2131492890;
        public static final int run_app_name = 2131492865;
        public static final int run_app_summary = 2131492898;
        public static final int setting_button = 2131492923;
        public static final int setting_item_about_us = 2131492915;
        public static final int setting_item_check_update = 2131492916;
        public static final int setting_item_feedback = 2131492914;
        public static final int setting_item_phone_info = 2131492912;
        public static final int setting_item_protect_list = 2131492913;
        public static final int setting_pop_container = 2131492909;
        public static final int slide_setting_content = 2131492911;
        public static final int slide_touch_content = 2131492910;
        public static final int storage_chart = 2131492902;
        public static final int super_loading_text = 2131492925;
        public static final int super_optimize_item_content = 2131492919;
        public static final int super_optimize_item_icon = 2131492918;
        public static final int super_optimize_item_summary = 2131492921;
        public static final int super_optimize_item_title = 2131492920;
        public static final int tips_title = 2131492867;
        public static final int title = 2131492872;
        public static final int top_content = 2131492880;
        public static final int total_item = 2131492917;
        public static final int total_optimize_content = 2131492884;
        public static final int total_use_storage = 2131492900;
        public static final int whole_page = 2131492868;
    }

    public static final class layout {
        public static final int about_us_layout = 2130903040;
        public static final int app_protect_item_layout = 2130903041;
        public static final int app_protect_text_item = 2130903042;
        public static final int app_show_protect_layout = 2130903043;
        public static final int common_title_text = 2130903044;
        public static final int diagnostic_result_layout_title = 2130903045;
        public static final int optimize_finish_layout = 2130903046;
        public static final int optimize_layout = 2130903047;
        public static final int phone_base_info_layout = 2130903048;
        public static final int run_app_item_layout = 2130903049;
        public static final int run_app_storage_chart_layout = 2130903050;
        public static final int run_app_storage_chart_title = 2130903051;
        public static final int super_diagnostic_layout = 2130903052;
        public static final int super_optimize_list_item_default = 2130903053;
        public static final int super_optimize_title = 2130903054;
        public static final int superapp_loading_dialog = 2130903055;
    }

    public static final class menu {
        public static final int super_diagnostic = 2131427328;
    }

    public static final class string {
        public static final int about_team_name = 2131230815;
        public static final int add_execute_speed_text = 2131230799;
        public static final int add_phone_use_time_text = 2131230798;
        public static final int app_name = 2131230720;
        public static final int app_other_tips = 2131230808;
        public static final int app_protect_button_add = 2131230806;
        public static final int app_protect_button_remove = 2131230805;
        public static final int app_protect_tips = 2131230807;
        public static final int app_storage = 2131230819;
        public static final int common_info_storage_all_buildin_external = 2131230777;
        public static final int common_info_storage_all_sd = 2131230776;
        public static final int common_info_storage_internal_only = 2131230778;
        public static final int contact_information = 2131230816;
        public static final int current_run_app = 2131230821;
        public static final int diagnostic_item_gps_off_summary = 2131230749;
        public static final int diagnostic_item_gps_on_summary = 2131230748;
        public static final int diagnostic_result_excellent = 2131230810;
        public static final int diagnostic_result_need_optimize = 2131230809;
        public static final int diagnostic_scan_gps = 2131230750;
        public static final int dianostic_result_title_text = 2131230794;
        public static final int do_perfect_product = 2131230814;
        public static final int main_one_key_diagnostic = 2131230790;
        public static final int mode_auto_cleanup_bkapp = 2131230731;
        public static final int mode_brightness_percent_10 = 2131230728;
        public static final int mode_brightness_percent_100 = 2131230723;
        public static final int mode_brightness_percent_20 = 2131230727;
        public static final int mode_brightness_percent_30 = 2131230726;
        public static final int mode_brightness_percent_40 = 2131230725;
        public static final int mode_brightness_percent_50 = 2131230724;
        public static final int mode_light_item = 2131230730;
        public static final int mode_newmode_bluetooth_switch = 2131230734;
        public static final int mode_newmode_gps_switch = 2131230738;
        public static final int mode_newmode_mobiledata_switch = 2131230732;
        public static final int mode_newmode_screen_timeout_setting = 2131230756;
        public static final int mode_newmode_shake_switch = 2131230737;
        public static final int mode_newmode_wifinet_switch = 2131230733;
        public static final int mode_screen_timeout_item = 2131230770;
        public static final int mode_setting_value_auto = 2131230729;
        public static final int mode_sreen_timeout_10min = 2131230761;
        public static final int mode_sreen_timeout_15sec = 2131230757;
        public static final int mode_sreen_timeout_1min = 2131230759;
        public static final int mode_sreen_timeout_2min = 2131230760;
        public static final int mode_sreen_timeout_30min = 2131230762;
        public static final int mode_sreen_timeout_30sec = 2131230758;
        public static final int mode_status_off = 2131230722;
        public static final int mode_status_on = 2131230721;
        public static final int mode_vibrate_always_off = 2131230736;
        public static final int mode_vibrate_always_on = 2131230735;
        public static final int my_phone_info = 2131230788;
        public static final int no_app_in_phone = 2131230818;
        public static final int onekey_not_allowed = 2131230774;
        public static final int optimize_finish_page_bottom_button = 2131230802;
        public static final int optimize_master = 2131230795;
        public static final int optimize_page_bottom_button = 2131230787;
        public static final int optimize_result_title_text = 2131230801;
        public static final int phone_diagnostic_text = 2131230811;
        public static final int phone_info_camera = 2131230784;
        public static final int phone_info_name = 2131230786;
        public static final int phone_info_screen_resolution = 2131230783;
        public static final int phone_info_storage_rom = 2131230781;
        public static final int phone_info_storage_sdcard = 2131230782;
        public static final int phone_info_system_os_version = 2131230785;
        public static final int phone_rom_info = 2131230779;
        public static final int phone_rom_sdcard = 2131230780;
        public static final int phone_status_excellent = 2131230800;
        public static final int phone_status_result_text = 2131230797;
        public static final int phone_status_text = 2131230796;
        public static final int protect_app_tips_title = 2131230803;
        public static final int protect_app_title = 2131230804;
        public static final int protect_list = 2131230789;
        public static final int run_app_storage_title_text = 2131230820;
        public static final int scan_bluetooth = 2131230744;
        public static final int scan_bluetooth_close = 2131230746;
        public static final int scan_bluetooth_need_optimize_manual = 2131230745;
        public static final int scan_brightness = 2131230739;
        public static final int scan_brightness_close = 2131230742;
        public static final int scan_brightness_need_optimize_manual = 2131230741;
        public static final int scan_mobile_data = 2131230763;
        public static final int scan_mobile_data_close = 2131230765;
        public static final int scan_mobile_data_need_optimize_manual = 2131230764;
        public static final int scan_result_optimize = 2131230740;
        public static final int scan_result_restore = 2131230743;
        public static final int scan_timeout = 2131230771;
        public static final int scan_timeout_close = 2131230773;
        public static final int scan_timeout_need_optimize_manual = 2131230772;
        public static final int scan_wifi = 2131230766;
        public static final int scan_wifi_close = 2131230769;
        public static final int scan_wifi_need_optimize_manual = 2131230768;
        public static final int scan_wifi_need_optimize_onekey = 2131230767;
        public static final int setting_about_us = 2131230792;
        public static final int setting_check_update = 2131230793;
        public static final int setting_feedback = 2131230791;
        public static final int team_name = 2131230817;
        public static final int total_usage_storage = 2131230822;
        public static final int umeng_fb_back = 2131230824;
        public static final int umeng_fb_change_contact_title = 2131230827;
        public static final int umeng_fb_contact_email = 2131230841;
        public static final int umeng_fb_contact_info = 2131230828;
        public static final int umeng_fb_contact_info_hint = 2131230823;
        public static final int umeng_fb_contact_key_email = 2131230847;
        public static final int umeng_fb_contact_key_other = 2131230849;
        public static final int umeng_fb_contact_key_phone = 2131230848;
        public static final int umeng_fb_contact_key_qq = 2131230846;
        public static final int umeng_fb_contact_other = 2131230843;
        public static final int umeng_fb_contact_phone = 2131230842;
        public static final int umeng_fb_contact_qq = 2131230840;
        public static final int umeng_fb_contact_save = 2131230835;
        public static final int umeng_fb_count_down = 2131230855;
        public static final int umeng_fb_feedback = 2131230834;
        public static final int umeng_fb_no_record_permission = 2131230857;
        public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131230833;
        public static final int umeng_fb_notification_content_formatter_single_msg = 2131230832;
        public static final int umeng_fb_notification_ticker_text = 2131230831;
        public static final int umeng_fb_press_speech = 2131230850;
        public static final int umeng_fb_record_fail = 2131230856;
        public static final int umeng_fb_record_time_short = 2131230854;
        public static final int umeng_fb_release_cancel = 2131230852;
        public static final int umeng_fb_release_send = 2131230851;
        public static final int umeng_fb_reply_content_default = 2131230830;
        public static final int umeng_fb_send = 2131230829;
        public static final int umeng_fb_send_fail = 2131230844;
        public static final int umeng_fb_sending = 2131230845;
        public static final int umeng_fb_slide_up_cancel = 2131230853;
        public static final int umeng_fb_time_minutes_ago = 2131230837;
        public static final int umeng_fb_time_pre_year_format = 2131230839;
        public static final int umeng_fb_time_right_now = 2131230836;
        public static final int umeng_fb_time_this_year_format = 2131230838;
        public static final int umeng_fb_title = 2131230825;
        public static final int umeng_fb_write_contact_title = 2131230826;
        public static final int unknown = 2131230775;
        public static final int use_simple_interation = 2131230813;
        public static final int we_hope = 2131230812;
        public static final int widget_brightness_toast_open = 2131230755;
        public static final int widget_settings_gps = 2131230747;
        public static final int widget_settings_toast_close = 2131230752;
        public static final int widget_settings_toast_open = 2131230751;
        public static final int widget_vibrate_settings_toast_close = 2131230754;
        public static final int widget_vibrate_settings_toast_open = 2131230753;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int ApplicationTheme = 2131296258;
        public static final int Dialog_Fullscreen = 2131296261;
        public static final int Result_Background = 2131296262;
        public static final int common_title_text_style = 2131296260;
        public static final int phone_base_info_text_style = 2131296259;
    }

    public static final class styleable {
        public static final int[] SwitchPref = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
        public static final int SwitchPref_enabled = 2;
        public static final int SwitchPref_funcName = 4;
        public static final int SwitchPref_pref_title = 0;
        public static final int SwitchPref_summary = 1;
        public static final int SwitchPref_text_color = 5;
        public static final int SwitchPref_text_size = 3;
    }
}
