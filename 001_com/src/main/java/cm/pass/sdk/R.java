package cm.pass.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umcsdk_check_image = 2131232388;
        public static final int umcsdk_dialog_loading = 2131232389;
        public static final int umcsdk_exception_bg = 2131232390;
        public static final int umcsdk_exception_icon = 2131232391;
        public static final int umcsdk_get_smscode_btn_bg = 2131232392;
        public static final int umcsdk_load_complete_w = 2131232393;
        public static final int umcsdk_load_dot_white = 2131232394;
        public static final int umcsdk_loading = 2131232395;
        public static final int umcsdk_login_btn_bg = 2131232396;
        public static final int umcsdk_login_btn_normal = 2131232397;
        public static final int umcsdk_login_btn_press = 2131232398;
        public static final int umcsdk_login_btn_unable = 2131232399;
        public static final int umcsdk_mobile_logo = 2131232400;
        public static final int umcsdk_return_bg = 2131232401;
        public static final int umcsdk_shape_input = 2131232402;
        public static final int umcsdk_sms_normal = 2131232403;
        public static final int umcsdk_sms_press = 2131232404;
        public static final int umcsdk_sms_unable = 2131232405;
        public static final int umcsdk_toast_bg = 2131232406;
        public static final int umcsdk_uncheck_image = 2131232407;

        private drawable() {
        }
    }

    public static final class anim {
        public static final int umcsdk_anim_loading = 2130772100;

        private anim() {
        }
    }

    public static final class dimen {
        public static final int umcsdk_btn_height = 2131167098;
        public static final int umcsdk_capaids_margin = 2131167099;
        public static final int umcsdk_dimen_eight = 2131167100;
        public static final int umcsdk_dimen_fifteen = 2131167101;
        public static final int umcsdk_dimen_ten = 2131167102;
        public static final int umcsdk_dimen_twenty = 2131167103;
        public static final int umcsdk_font_eighteen = 2131167104;
        public static final int umcsdk_font_eleven = 2131167105;
        public static final int umcsdk_font_fourteen = 2131167106;
        public static final int umcsdk_font_seventeen = 2131167107;
        public static final int umcsdk_font_sixteen = 2131167108;
        public static final int umcsdk_font_ten = 2131167109;
        public static final int umcsdk_font_thirteen = 2131167110;
        public static final int umcsdk_font_twenteen = 2131167111;
        public static final int umcsdk_loginbtn_left = 2131167112;
        public static final int umcsdk_loginbtn_margin = 2131167113;
        public static final int umcsdk_min_width = 2131167114;
        public static final int umcsdk_mobilelogo_margin = 2131167115;
        public static final int umcsdk_padding_account = 2131167116;
        public static final int umcsdk_padding_container = 2131167117;
        public static final int umcsdk_server_checkbox_size = 2131167118;
        public static final int umcsdk_server_clause_margin = 2131167119;
        public static final int umcsdk_smscode_login_margin = 2131167120;
        public static final int umcsdk_smscode_margin = 2131167121;
        public static final int umcsdk_title_height = 2131167122;
        public static final int umcsdk_version_margin = 2131167123;

        private dimen() {
        }
    }

    public static final class string {
        public static final int umcsdk_account_login = 2131822130;
        public static final int umcsdk_account_name = 2131822131;
        public static final int umcsdk_auto_login = 2131822132;
        public static final int umcsdk_auto_login_ing = 2131822133;
        public static final int umcsdk_capability = 2131822134;
        public static final int umcsdk_capaids_text = 2131822135;
        public static final int umcsdk_cmcc_wap = 2131822137;
        public static final int umcsdk_cmcc_wifi = 2131822138;
        public static final int umcsdk_get = 2131822139;
        public static final int umcsdk_get_sms_code = 2131822140;
        public static final int umcsdk_getphonenumber_timeout = 2131822141;
        public static final int umcsdk_getsmscode_failure = 2131822142;
        public static final int umcsdk_hint_passwd = 2131822143;
        public static final int umcsdk_hint_username = 2131822144;
        public static final int umcsdk_local_mobile = 2131822145;
        public static final int umcsdk_login = 2131822146;
        public static final int umcsdk_login_account_info_expire = 2131822147;
        public static final int umcsdk_login_failure = 2131822148;
        public static final int umcsdk_login_ing = 2131822149;
        public static final int umcsdk_login_limit = 2131822150;
        public static final int umcsdk_login_other_number = 2131822151;
        public static final int umcsdk_login_owner_number = 2131822152;
        public static final int umcsdk_login_success = 2131822153;
        public static final int umcsdk_network_error = 2131822154;
        public static final int umcsdk_oauth_version_name = 2131822155;
        public static final int umcsdk_openapi_error = 2131822156;
        public static final int umcsdk_other_wap = 2131822157;
        public static final int umcsdk_other_wifi = 2131822158;
        public static final int umcsdk_permission = 2131822159;
        public static final int umcsdk_permission_no = 2131822160;
        public static final int umcsdk_permission_ok = 2131822161;
        public static final int umcsdk_permission_tips = 2131822162;
        public static final int umcsdk_phonenumber_failure = 2131822163;
        public static final int umcsdk_pref_about = 2131822164;
        public static final int umcsdk_pref_item1 = 2131822165;
        public static final int umcsdk_pref_item2 = 2131822166;
        public static final int umcsdk_pref_value1 = 2131822167;
        public static final int umcsdk_pref_value2 = 2131822168;
        public static final int umcsdk_sms_login = 2131822169;
        public static final int umcsdk_smscode_error = 2131822170;
        public static final int umcsdk_smscode_wait_time = 2131822171;
        public static final int umcsdk_smslogin_failure = 2131822172;
        public static final int umcsdk_sure = 2131822173;
        public static final int umcsdk_switch_account = 2131822174;
        public static final int umcsdk_verify_identity = 2131822175;
        public static final int umcsdk_version_name = 2131822176;

        private string() {
        }
    }
}
