package com.melnelio.yulingkeji.yxdapp;

public final class R {
    public static final class anim {
        public static final int push_bottom_in = 0x7f040000;
        public static final int push_bottom_out = 0x7f040001;
        public static final int push_right_in = 0x7f040002;
        public static final int push_right_out = 0x7f040003;
        public static final int splash_in = 0x7f040004;
        public static final int splash_out = 0x7f040005;
        public static final int wv_loading = 0x7f040006;
    }
    public static final class attr {
        /**  Desired aspect ratio of the loading image when wrap content is used as a size. 
         Defaults to 1.0. 
         <p>Must be a an float. 
         */
        public static final int imageAspectRatio = 0x7f010001;
        /**  True if the image should be scaled such that the smaller dimension fits the layout parameters, potentially cropping the longer dimension to maintain the aspect ratio. Defaults to false. 
         <p>Must be a boolean value, either "true" or "false". 
         */
        public static final int circleCrop = 0x7f010002;
        /**  If true, the loading image view will adjust the weight of the view to match the provided aspect ratio. 
         <p>Must be a boolean value, either "true" or "false". 
         */
        public static final int imageAspectRatioAdjust = 0x7f010000;
    }
    public static final class color {
        /**  Action Bar 样式
        线条颜色
         */
        public static final int common_action_bar_splitter = 0x7f080000;
        /**  文本颜色
         */
        public static final int common_signin_btn_dark_text_default = 0x7f080001;
        public static final int common_signin_btn_dark_text_disabled = 0x7f080002;
        public static final int common_signin_btn_dark_text_focused = 0x7f080003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f080004;
        /**  按钮的默认背景
         */
        public static final int common_signin_btn_default_background = 0x7f080005;
        public static final int common_signin_btn_light_text_default = 0x7f080006;
        public static final int common_signin_btn_light_text_disabled = 0x7f080007;
        public static final int common_signin_btn_light_text_focused = 0x7f080008;
        public static final int common_signin_btn_light_text_pressed = 0x7f080009;
        public static final int logobg = 0x7f08000a;
        public static final int logocolor = 0x7f08000b;
        public static final int white = 0x7f08000c;
        public static final int common_signin_btn_text_dark = 0x7f08000d;
        public static final int common_signin_btn_text_light = 0x7f08000e;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
    }
    public static final class drawable {
        public static final int btn = 0x7f020000;
        public static final int btn_d = 0x7f020001;
        public static final int btn_u = 0x7f020002;
        public static final int common_full_open_on_phone = 0x7f020003;
        public static final int common_ic_googleplayservices = 0x7f020004;
        public static final int dialog_bg = 0x7f020005;
        public static final int error = 0x7f020006;
        public static final int guide_bg1 = 0x7f020007;
        public static final int guide_bg2 = 0x7f020008;
        public static final int guide_bg3 = 0x7f020009;
        public static final int guide_bg4 = 0x7f02000a;
        public static final int guide_button_exit = 0x7f02000b;
        public static final int guide_indicator_bg = 0x7f02000c;
        public static final int guide_indicator_focused = 0x7f02000d;
        public static final int guide_indicator_unfocused = 0x7f02000e;
        public static final int icon_deals_d = 0x7f02000f;
        public static final int icon_deals_u = 0x7f020010;
        public static final int icon_exit = 0x7f020011;
        public static final int icon_exit_d = 0x7f020012;
        public static final int icon_exit_u = 0x7f020013;
        public static final int icon_gcoding = 0x7f020014;
        public static final int icon_geo = 0x7f020015;
        public static final int icon_home_d = 0x7f020016;
        public static final int icon_home_u = 0x7f020017;
        public static final int icon_menu_d = 0x7f020018;
        public static final int icon_menu_u = 0x7f020019;
        public static final int icon_message_d = 0x7f02001a;
        public static final int icon_message_u = 0x7f02001b;
        public static final int icon_my_d = 0x7f02001c;
        public static final int icon_my_u = 0x7f02001d;
        public static final int icon_news_d = 0x7f02001e;
        public static final int icon_news_u = 0x7f02001f;
        public static final int icon_phone_d = 0x7f020020;
        public static final int icon_phone_u = 0x7f020021;
        public static final int icon_tips = 0x7f020022;
        public static final int loading = 0x7f020023;
        public static final int loading_1 = 0x7f020024;
        public static final int loading_10 = 0x7f020025;
        public static final int loading_11 = 0x7f020026;
        public static final int loading_2 = 0x7f020027;
        public static final int loading_3 = 0x7f020028;
        public static final int loading_4 = 0x7f020029;
        public static final int loading_5 = 0x7f02002a;
        public static final int loading_6 = 0x7f02002b;
        public static final int loading_7 = 0x7f02002c;
        public static final int loading_8 = 0x7f02002d;
        public static final int loading_9 = 0x7f02002e;
        public static final int logo = 0x7f02002f;
        public static final int map_bg = 0x7f020030;
        public static final int map_bg_all = 0x7f020031;
        public static final int map_face = 0x7f020032;
        public static final int map_star = 0x7f020033;
        public static final int splash = 0x7f020034;
        public static final int title_top_logo = 0x7f020035;
        public static final int translucent = 0x7f020036;
    }
    public static final class id {
        public static final int MyGuideScrollLayout = 0x7f090025;
        public static final int action_settings = 0x7f090028;
        public static final int none = 0x7f090000;
        public static final int adjust_height = 0x7f090002;
        public static final int adjust_width = 0x7f090001;
        public static final int exitBackground = 0x7f090003;
        public static final int tvTips = 0x7f090004;
        public static final int btn_ok = 0x7f090005;
        public static final int btn_cancel = 0x7f090006;
        public static final int img = 0x7f090007;
        public static final int title = 0x7f090008;
        public static final int mainLayout = 0x7f090009;
        public static final int frameLayoutMain = 0x7f09000a;
        public static final int linearLayoutBottom = 0x7f09000b;
        public static final int webView = 0x7f09000c;
        public static final int flLoading = 0x7f09000d;
        public static final int imgvLoading = 0x7f09000e;
        public static final int flError = 0x7f09000f;
        public static final int imgvError = 0x7f090010;
        public static final int flHome = 0x7f090011;
        public static final int tvHome = 0x7f090013;
        public static final int imgvHome = 0x7f090012;
        public static final int flDeals = 0x7f090014;
        public static final int tvDeals = 0x7f090016;
        public static final int imgvDeals = 0x7f090015;
        public static final int flNews = 0x7f090017;
        public static final int tvNews = 0x7f090019;
        public static final int imgvNews = 0x7f090018;
        public static final int main_tab_new_news = 0x7f09001a;
        public static final int flMy = 0x7f09001b;
        public static final int tvMy = 0x7f09001d;
        public static final int imgvMy = 0x7f09001c;
        public static final int flExit = 0x7f09001e;
        public static final int tvExit = 0x7f090020;
        public static final int imgvExit = 0x7f09001f;
        public static final int imgVSplash = 0x7f090022;
        public static final int rlSplash = 0x7f090021;
        public static final int tvSplashVersionsShow = 0x7f090023;
        public static final int rlGuide = 0x7f090024;
        public static final int llPoint = 0x7f090027;
        public static final int btnGuideExit = 0x7f090026;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0000;
    }
    public static final class layout {
        public static final int dialog = 0x7f030000;
        public static final int menu = 0x7f030001;
        public static final int my_activity = 0x7f030002;
        public static final int my_activity_detail = 0x7f030003;
        public static final int splash_activity = 0x7f030004;
    }
    public static final class menu {
        public static final int my = 0x7f0c0000;
    }
    public static final class raw {
        public static final int loading = 0x7f050000;
    }
    public static final class string {
        public static final int action_settings = 0x7f06001e;
        public static final int app_name = 0x7f06001f;
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f060020;
        public static final int auth_google_play_services_client_google_display_name = 0x7f060021;
        public static final int common_android_wear_notification_needs_update_text = 0x7f060000;
        public static final int common_android_wear_update_text = 0x7f060001;
        public static final int common_android_wear_update_title = 0x7f060002;
        public static final int common_google_play_services_api_unavailable_text = 0x7f060003;
        public static final int common_google_play_services_enable_button = 0x7f060004;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060006;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f060007;
        public static final int common_google_play_services_install_button = 0x7f060008;
        public static final int common_google_play_services_install_text_phone = 0x7f060009;
        public static final int common_google_play_services_install_text_tablet = 0x7f06000a;
        public static final int common_google_play_services_install_title = 0x7f06000b;
        public static final int common_google_play_services_invalid_account_text = 0x7f06000c;
        public static final int common_google_play_services_invalid_account_title = 0x7f06000d;
        public static final int common_google_play_services_needs_enabling_title = 0x7f06000e;
        public static final int common_google_play_services_network_error_text = 0x7f06000f;
        public static final int common_google_play_services_network_error_title = 0x7f060010;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f060011;
        public static final int common_google_play_services_notification_ticker = 0x7f060012;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f060013;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f060014;
        public static final int common_google_play_services_unknown_issue = 0x7f060015;
        public static final int common_google_play_services_unsupported_text = 0x7f060016;
        public static final int common_google_play_services_unsupported_title = 0x7f060017;
        public static final int common_google_play_services_update_button = 0x7f060018;
        public static final int common_google_play_services_update_text = 0x7f060019;
        public static final int common_google_play_services_update_title = 0x7f06001a;
        public static final int common_google_play_services_updating_text = 0x7f06001b;
        public static final int common_google_play_services_updating_title = 0x7f06001c;
        public static final int common_open_on_phone = 0x7f06001d;
    }
    public static final class style {
        public static final int AnimMyActivityDetail = 0x7f0b0000;
        public static final int MMTabButton = 0x7f0b0001;
        public static final int ThemeActivityDetail = 0x7f0b0002;
    }
    public static final class styleable {
        /**  Attributes that can be used with a LoadingImageView. 
         */
        public static final int[] LoadingImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.melnelio.yulingkeji.yxdapp.R.attr#circleCrop}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_circleCrop = 2;
        /**
          <p>This symbol is the offset where the {@link com.melnelio.yulingkeji.yxdapp.R.attr#imageAspectRatio}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_imageAspectRatio = 1;
        /**
          <p>This symbol is the offset where the {@link com.melnelio.yulingkeji.yxdapp.R.attr#imageAspectRatioAdjust}
          attribute's value can be found in the {@link #LoadingImageView} array.
        */
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    }
}
