package com.talvevio.ycmpay;

public final class R {

    public static final class color {
        public static final int action_bar_title_shadow = 2131034140;
        public static final int action_bar_title_text = 2131034141;
        public static final int actionbar_fade_white = 2131034135;
        public static final int black = 2131034133;
        public static final int caption_red = 2131034168;
        public static final int dark_gray = 2131034129;
        public static final int dark_red = 2131034164;
        public static final int fade_black = 2131034134;
        public static final int fade_red = 2131034160;
        public static final int fadewhite = 2131034136;
        public static final int filter_text_gray = 2131034131;
        public static final int finder_hot_top = 2131034157;
        public static final int gray = 2131034127;
        public static final int gray_hint = 2131034128;
        public static final int left_side_bar_menu_bloglist_more = 2131034145;
        public static final int light_black = 2131034147;
        public static final int list_item_pressed = 2131034163;
        public static final int login_blue = 2131034166;
        public static final int login_green = 2131034167;
        public static final int login_now_text = 2131034156;
        public static final int papa_bg = 2131034151;
        public static final int papa_bg_detail = 2131034152;
        public static final int papa_bg_gray = 2131034153;
        public static final int poi_item_normal = 2131034161;
        public static final int poi_item_pressed = 2131034162;
        public static final int profile_background_bg = 2131034158;
        public static final int publisher_bg = 2131034149;
        public static final int pull_to_refresh_text_color = 2131034142;
        public static final int record_red_shadow = 2131034165;
        public static final int record_text_normal = 2131034155;
        public static final int red = 2131034159;
        public static final int red_warning = 2131034154;
        public static final int rightsidebarbg = 2131034148;
        public static final int shallow_black = 2131034146;
        public static final int text_dialog_message = 2131034137;
        public static final int text_dialog_message_shadow = 2131034138;
        public static final int text_shadow_blue_button = 2131034139;
        public static final int toolbar_bg = 2131034169;
        public static final int toolbar_hint = 2131034170;
        public static final int toolbar_progress_bg = 2131034171;
        public static final int topic_icon_gray = 2131034130;
        public static final int trans_black = 2131034144;
        public static final int transparent = 2131034143;
        public static final int unlike_text_color = 2131034150;
        public static final int white = 2131034132;
    }

    public static final class drawable {
        public static final int ap_game_buy_btn = 2130837504;
        public static final int ap_selectbg2 = 2130837505;
        public static final int bg_1 = 2130837507;
        public static final int bg_2 = 2130837508;
        public static final int bg_3 = 2130837509;
        public static final int bg_4 = 2130837510;
        public static final int bg_point = 2130837511;
        public static final int btn_back_down = 2130837512;
        public static final int btn_back_up = 2130837513;
        public static final int btn_telnum_down = 2130837514;
        public static final int btn_telnum_up = 2130837515;
        public static final int btn_yzm_down = 2130837516;
        public static final int btn_yzm_up = 2130837517;
        public static final int icon_alipay = 2130837525;
        public static final int icon_mm = 2130837526;
        public static final int icon_un = 2130837527;
    }

    public static final class id {
        public static final int QQweibo = 2131296270;
        public static final int back = 2131296281;
        public static final int bd_text = 2131296276;
        public static final int btn_alipay = 2131296287;
        public static final int btn_get_yzm = 2131296278;
        public static final int btn_mm = 2131296283;
        public static final int btn_set_yzm = 2131296280;
        public static final int btn_un = 2131296285;
        public static final int editTel = 2131296277;
        public static final int edityzm = 2131296279;
        public static final int line_title = 2131296275;
        public static final int rl_alipay = 2131296286;
        public static final int rl_mm = 2131296282;
        public static final int rl_un = 2131296284;
        public static final int sina = 2131296268;
        public static final int tel_sns = 2131296269;
        public static final int telText = 2131296272;
        public static final int weixin = 2131296271;
        public static final int yzn_Text = 2131296273;
        public static final int yzn_btn = 2131296274;
    }

    public static final class layout {
        public static final int login_main = 2130903043;
        public static final int login_tel = 2130903044;
        public static final int pay_select = 2130903045;
        public static final int weixin = 2130903075;
    }

    public static final class string {
        public static final int DEFAULT = 2131099700;
        public static final int aliPay_err = 2131099682;
        public static final int aliPay_err_4000 = 2131099672;
        public static final int aliPay_err_4001 = 2131099673;
        public static final int aliPay_err_4003 = 2131099674;
        public static final int aliPay_err_4004 = 2131099675;
        public static final int aliPay_err_4005 = 2131099676;
        public static final int aliPay_err_4006 = 2131099677;
        public static final int aliPay_err_4010 = 2131099678;
        public static final int aliPay_err_6000 = 2131099679;
        public static final int aliPay_err_6001 = 2131099680;
        public static final int aliPay_err_7001 = 2131099681;
        public static final int aliPay_err_9000 = 2131099671;
        public static final int aliPay_err_net = 2131099683;
        public static final int aliPay_url_check = 2131099727;
        public static final int billId = 2131099705;
        public static final int bingedSucc = 2131099712;
        public static final int bmsq_packname = 2131099720;
        public static final int bd = 2131099699;
        public static final int c_name = 2131099684;
        public static final int ctPay_url_check = 2131099729;
        public static final int get_yzn = 2131099696;
        public static final int huluxia_packname = 2131099721;
        public static final int mmPay_url_check = 2131099725;
        public static final int name = 2131099687;
        public static final int ok = 2131099715;
        public static final int onExitKey = 2131099686;
        public static final int pay_CheckFailure = 2131099665;
        public static final int pay_Failure = 2131099661;
        public static final int pay_NoSigned = 2131099666;
        public static final int pay_NotSup = 2131099667;
        public static final int pay_SuccessButNoSigned = 2131099663;
        public static final int pay_Success = 2131099664;
        public static final int pay_cannel = 2131099662;
        public static final int pay_title_alipay = 2131099670;
        public static final int pay_title_mm = 2131099668;
        public static final int pay_title_un = 2131099669;
        public static final int phone = 2131099701;
        public static final int pnm_mmPay_url_check = 2131099726;
        public static final int prompt_phoneNum = 2131099697;
        public static final int prompt_yzn = 2131099698;
        public static final int pwd = 2131099688;
        public static final int shaobing_packname = 2131099722;
        public static final int sms_url = 2131099730;
        public static final int s_QQweibo = 2131099692;
        public static final int s_sina = 2131099690;
        public static final int s_tel = 2131099691;
        public static final int s_weixin = 2131099693;
        public static final int send_noConnect = 2131099714;
        public static final int set_succ = 2131099695;
        public static final int set_yzn = 2131099694;
        public static final int tdga_APPID = 2131099703;
        public static final int tdga_CHANNELID = 2131099704;
        public static final int tel = 2131099685;
        public static final int tel_code_url = 2131099707;
        public static final int tel_url = 2131099706;
        public static final int text = 2131099689;
        public static final int time_key = 2131099702;
        public static final int toast_noConnect = 2131099713;
        public static final int toast_noEmpty = 2131099709;
        public static final int toast_tooFast = 2131099710;
        public static final int toast_wrong = 2131099711;
        public static final int uniComPay_url_check = 2131099728;
        public static final int updata = 2131099717;
        public static final int updataInfo = 2131099716;
        public static final int updataInfo_url = 2131099718;
        public static final int url_analysis = 2131099723;
        public static final int url_inc = 2131099724;
        public static final int yzm_key = 2131099708;
        public static final int zuobiTS = 2131099719;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
