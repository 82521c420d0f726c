package com.zalnorio;

public final class R {
	public static final class anim {
		public static final int fade_in_anim=0x7f040000;
		public static final int fade_out_anim=0x7f040001;
		public static final int slide_in=0x7f040002;
		public static final int slide_out=0x7f040003;
	}
	public static final class array {
		public static final int storagetype=0x7f0d0000;
		public static final int secrete_questions=0x7f0d0001;
	}
	public static final class attr {
		public static final int bottom_layout=0x7f010000;
		public static final int top_layout=0x7f010001;
		public static final int animation_duration=0x7f010002;
		public static final int overlap_ratio=0x7f010003;
		public static final int slideable_to_top=0x7f010004;
		public static final int slideable_to_bottom=0x7f010005;
		
		public static final int horizontal_spacing=0x7f010006;
		public static final int vertical_spacing=0x7f010007;
		public static final int layout_spacing=0x7f010008;
		public static final int breakline=0x7f010009;
		
		public static final int adSize=0x7f01000a;
		public static final int adSizes=0x7f01000b;
		public static final int adUnitId=0x7f01000c;
		
		// LoadingImageView
		public static final int imageAspectRatioAdjust = 0x7f01000d;
		public static final int imageAspectRatio = 0x7f01000e;
		public static final int circleCrop = 0x7f01000f;
		
		public static final int cameraBearing = 0x7f010011;
        public static final int cameraTargetLat = 0x7f010012;
        public static final int cameraTargetLng = 0x7f010013;
        public static final int cameraTilt = 0x7f010014;
        public static final int cameraZoom = 0x7f010015;
        public static final int liteMode = 0x7f010016;
        public static final int mapType = 0x7f010010;
        public static final int uiCompass = 0x7f010017;
        public static final int uiRotateGestures = 0x7f010018;
        public static final int uiScrollGestures = 0x7f010019;
        public static final int uiTiltGestures = 0x7f01001a;
        public static final int uiZoomControls = 0x7f01001b;
        public static final int uiZoomGestures = 0x7f01001c;
        public static final int useViewLifecycle = 0x7f01001d;
        public static final int zOrderOnTop = 0x7f01001e;
        public static final int uiMapToolbar = 0x7f01001f;
        
        public static final int appTheme = 0x7f010020;
        public static final int environment = 0x7f010021;
        public static final int fragmentStyle = 0x7f010022;
        public static final int fragmentMode = 0x7f010023;

        public static final int buyButtonHeight = 0x7f010024;
        public static final int buyButtonWidth = 0x7f010025;
        public static final int buyButtonText = 0x7f010026;
        public static final int buyButtonAppearance = 0x7f010027;
        public static final int maskedWalletDetailsTextAppearance = 0x7f010028;
        public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f010029;
        public static final int maskedWalletDetailsBackground = 0x7f01002a;
        public static final int maskedWalletDetailsButtonTextAppearance = 0x7f01002b;
        public static final int maskedWalletDetailsButtonBackground = 0x7f01002c;
        public static final int maskedWalletDetailsLogoTextColor = 0x7f01002d;
        public static final int maskedWalletDetailsLogoImageType = 0x7f01002e;
        
        //Menu Layout
		public static final int size  = 0x7f010031;
	    public static final int background = 0x7f010032;
	    public static final int backgroundSelected = 0x7f010033;
	    public static final int backgroundIntermediate = 0x7f010034;
	    public static final int backgroundTop = 0x7f010035;
	    public static final int overlay  = 0x7f010036;
	    public static final int arrowUp = 0x7f010037;
	    public static final int arrowDown = 0x7f010038;
	    //MenuItem
	    public static final int icon  = 0x7f01002f;
	    public static final int iconSelected  = 0x7f010030;
	    
	 // de.madvertise.android.sdk.MadView styleable
        public static final int secondsToRefresh          = 0x7f010039;
        public static final int backgroundColor           = 0x7f01003a;
        public static final int textColor                 = 0x7f01003c;
        public static final int textSize                  = 0x7f01003b;
        public static final int isTestMode                = 0x7f01003d;
        public static final int bannerType                = 0x7f01003e;
        public static final int deliverOnlyText           = 0x7f01003f;
        public static final int animation                 = 0x7f010040;
        public static final int placement_type            = 0x7f010041;
        public static final int mraid                     = 0x7f010042;

	}
	public static final class color {
		public static final int common_signin_btn_dark_text_default=0x7f090000;
		public static final int common_signin_btn_dark_text_pressed=0x7f090001;
		public static final int common_signin_btn_dark_text_disabled=0x7f090002;
		public static final int common_signin_btn_dark_text_focused=0x7f090003;
		public static final int common_signin_btn_light_text_default=0x7f090004;
		public static final int common_signin_btn_light_text_pressed=0x7f090005;
		public static final int common_signin_btn_light_text_disabled=0x7f090006;
		public static final int common_signin_btn_light_text_focused=0x7f090007;
		public static final int wallet_bright_foreground_disabled_holo_light=0x7f09000f;
		public static final int wallet_bright_foreground_holo_light=0x7f090010;
		public static final int wallet_dim_foreground_holo_dark=0x7f09000b;
		public static final int wallet_dim_foreground_disabled_holo_dark=0x7f09000c;
		public static final int wallet_dim_foreground_inverse_holo_dark=0x7f09000d;
		public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f09000e;
		public static final int wallet_bright_foreground_holo_dark=0x7f09000a;
		public static final int common_action_bar_splitter=0x7f090009;
		public static final int wallet_hint_foreground_holo_light=0x7f090011;
		public static final int wallet_hint_foreground_holo_dark=0x7f090012;
		public static final int wallet_highlighted_text_holo_light=0x7f090013;
		public static final int wallet_highlighted_text_holo_dark=0x7f090014;
		public static final int wallet_holo_blue_light=0x7f090015;
		public static final int wallet_link_text_light=0x7f090016;
		public static final int a_frame=0x7f090019;
		public static final int a_height_tone=0x7f09001a;
		public static final int blueholo=0x7f090017;
		public static final int a_base=0x7f09001d;
		public static final int graybackground=0x7f090018;
		public static final int a_midle_tone=0x7f09001c;
		public static final int a_neutral=0x7f09001b;
		public static final int buy_dialog_background=0x7f09001e;
		public static final int white_color=0x7f090022;
		public static final int buy_dialog_green=0x7f090021;
		public static final int buy_dialog_title=0x7f09001f;
		public static final int buy_dialog_subtitle=0x7f090020;
		public static final int common_signin_btn_text_dark=0x7f090023;
		public static final int common_signin_btn_text_light=0x7f090024;
		public static final int listview_textcolor_selector=0x7f090025;
		public static final int wallet_primary_text_holo_light=0x7f090026;
		public static final int wallet_secondary_text_holo_dark=0x7f090027;
		public static final int common_signin_btn_default_background=0x7f090008;
	}
	public static final class dimen {
		public static final int widget_margin=0x7f0b0000;
		public static final int margin_normal=0x7f0b0001;
		public static final int normal_text_size=0x7f0b0002;
		public static final int divider=0x7f0b0003;
		public static final int button_height=0x7f0b0005;
		public static final int margin_small=0x7f0b0004;
		public static final int title_text_size=0x7f0b0006;
		public static final int option_text_size=0x7f0b0007;
		public static final int openx_margin=0x7f0b0008;
	}
	public static final class drawable {
		public static final int a_midle_tone=0x7f020000;
		public static final int a_neutral_line=0x7f020001;
		public static final int a_settings_back_bg_selector=0x7f020002;
		public static final int a_settings_row_bg_selector=0x7f020003;
		public static final int appwidget_dark_bg=0x7f020004;
		public static final int audioplayer_control_bottom_gradiant=0x7f020005;
		public static final int audioplayer_control_top_gradiant=0x7f020006;
		public static final int audioplayer_default_album_art=0x7f020007;
		public static final int audioplayer_default_album_art_list_item=0x7f020008;
		public static final int audioplayer_gotoalbumart=0x7f020009;
		public static final int audioplayer_gotoalbumart_pressed=0x7f02000a;
		public static final int audioplayer_gotoalbumart_selector=0x7f02000b;
		public static final int audioplayer_gotoplaylist=0x7f02000c;
		public static final int audioplayer_gotoplaylist_pressed=0x7f02000d;
		public static final int audioplayer_gotoplaylist_pressed_selector=0x7f02000e;
		public static final int audioplayer_icon_audio_back=0x7f02000f;
		public static final int audioplayer_icon_audio_back_pressed=0x7f020010;
		public static final int audioplayer_icon_audio_selector=0x7f020011;
		public static final int audioplayer_playlist_track_current=0x7f020012;
		public static final int audioplayer_setringtone=0x7f020013;
		public static final int audioplayer_setringtone_active=0x7f020014;
		public static final int audioplayer_setringtone_selector=0x7f020015;
		public static final int audioplayer_smallbuttons_pressed=0x7f020016;
		public static final int audioplayer_trackcontrols_next=0x7f020017;
		public static final int audioplayer_trackcontrols_next_pressed=0x7f020018;
		public static final int audioplayer_trackcontrols_next_selector=0x7f020019;
		public static final int audioplayer_trackcontrols_pause=0x7f02001a;
		public static final int audioplayer_trackcontrols_pause_pressed=0x7f02001b;
		public static final int audioplayer_trackcontrols_pause_selector=0x7f02001c;
		public static final int audioplayer_trackcontrols_play=0x7f02001d;
		public static final int audioplayer_trackcontrols_play_pressed=0x7f02001e;
		public static final int audioplayer_trackcontrols_play_selector=0x7f02001f;
		public static final int audioplayer_trackcontrols_previous=0x7f020020;
		public static final int audioplayer_trackcontrols_previous_pressed=0x7f020021;
		public static final int audioplayer_trackcontrols_previous_selector=0x7f020022;
		public static final int audioplayer_trackmode_repeat=0x7f020023;
		public static final int audioplayer_trackmode_repeat_active=0x7f020024;
		public static final int audioplayer_trackmode_repeatone_active=0x7f020025;
		public static final int audioplayer_trackmode_shuffle=0x7f020026;
		public static final int audioplayer_trackmode_shuffle_pressed=0x7f020027;
		public static final int audioplayer_trackmode_shuffle_selector=0x7f020028;
		public static final int audioplayer_trackprogress_marker=0x7f020029;
		public static final int audioplayer_trackprogress_marker_pressed=0x7f02002a;
		public static final int audioplayer_trackprogress_marker_selector=0x7f02002b;
		public static final int back_to_browser_background_bitmap=0x7f02002c;
		public static final int background_download_fragment_2=0x7f02002d;
		public static final int blub_solid=0x7f02002e;
		public static final int bottom_bar_downloads_icon_selector=0x7f02002f;
		public static final int bottom_bar_menu_icon_selector=0x7f020030;
		public static final int brawser_bar_repeat=0x7f020031;
		public static final int browser_bottom_bar=0x7f020032;
		public static final int browser_menu_downloads_icon_selector=0x7f020033;
		public static final int browser_shadow_left=0x7f020034;
		public static final int browser_shadow_right=0x7f020035;
		public static final int browser_urltextview_rounded=0x7f020036;
		public static final int button_icon_dl=0x7f020037;
		public static final int button_icon_dl2_pressed=0x7f020038;
		public static final int button_icon_dl_pressed=0x7f020039;
		public static final int button_icon_menu=0x7f02003a;
		public static final int button_icon_menu_pressed=0x7f02003b;
		public static final int button_standard=0x7f02003c;
		public static final int button_standard_pressed=0x7f02003d;
		public static final int button_standard_selector=0x7f02003e;
		public static final int button_switch_off=0x7f02003f;
		public static final int button_switch_on=0x7f020040;
		public static final int button_tobrowser_left=0x7f020041;
		public static final int button_tobrowser_right=0x7f020042;
		public static final int castbox_app_icon=0x7f020043;
		public static final int check_box=0x7f020044;
		public static final int checkbox=0x7f020045;
		public static final int checkbox_done=0x7f020046;
		public static final int checkbox_selected=0x7f020047;
		public static final int checkbox_selector=0x7f020048;
		public static final int cleaner_big_icon=0x7f020049;
		public static final int cleaner_small_icon=0x7f02004a;
		public static final int collection_default_icon_audio=0x7f02004b;
		public static final int collection_default_icon_docs=0x7f02004c;
		public static final int collection_default_icon_images=0x7f02004d;
		public static final int collection_default_icon_video=0x7f02004e;
		public static final int collection_default_icon_zips=0x7f02004f;
		public static final int common_full_open_on_phone=0x7f020050;
		public static final int common_ic_googleplayservices=0x7f020051;
		public static final int common_signin_btn_icon_dark=0x7f020052;
		public static final int common_signin_btn_icon_disabled_dark=0x7f020053;
		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020054;
		public static final int common_signin_btn_icon_disabled_focus_light=0x7f020055;
		public static final int common_signin_btn_icon_disabled_light=0x7f020056;
		public static final int common_signin_btn_icon_focus_dark=0x7f020057;
		public static final int common_signin_btn_icon_focus_light=0x7f020058;
		public static final int common_signin_btn_icon_light=0x7f020059;
		public static final int common_signin_btn_icon_normal_dark=0x7f02005a;
		public static final int common_signin_btn_icon_normal_light=0x7f02005b;
		public static final int common_signin_btn_icon_pressed_dark=0x7f02005c;
		public static final int common_signin_btn_icon_pressed_light=0x7f02005d;
		public static final int common_signin_btn_text_dark=0x7f02005e;
		public static final int common_signin_btn_text_disabled_dark=0x7f02005f;
		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020060;
		public static final int common_signin_btn_text_disabled_focus_light=0x7f020061;
		public static final int common_signin_btn_text_disabled_light=0x7f020062;
		public static final int common_signin_btn_text_focus_dark=0x7f020063;
		public static final int common_signin_btn_text_focus_light=0x7f020064;
		public static final int common_signin_btn_text_light=0x7f020065;
		public static final int common_signin_btn_text_normal_dark=0x7f020066;
		public static final int common_signin_btn_text_normal_light=0x7f020067;
		public static final int common_signin_btn_text_pressed_dark=0x7f020068;
		public static final int common_signin_btn_text_pressed_light=0x7f020069;
		public static final int counter_background=0x7f02006a;
		public static final int divider_horizontal=0x7f02006b;
		public static final int downloadcell_icon_downloadcancalled=0x7f02006c;
		public static final int downloading_file_action_selector=0x7f02006d;
		public static final int downloadmanager_background_fullviews=0x7f02006e;
		public static final int downloads_icon_cancel=0x7f02006f;
		public static final int downloads_icon_continue=0x7f020070;
		public static final int downloads_icon_pause=0x7f020071;
		public static final int downloads_icon_restart=0x7f020072;
		public static final int edit_bar_bottom_repeat=0x7f020073;
		public static final int edit_bar_top_repeat=0x7f020074;
		public static final int edit_bottom_bar_bg=0x7f020075;
		public static final int edit_toolbar_background=0x7f020076;
		public static final int edit_toolbar_vertical_divider=0x7f020077;
		public static final int edit_top_bar_bg=0x7f020078;
		public static final int file_icon_audio=0x7f020079;
		public static final int file_icon_image=0x7f02007a;
		public static final int file_icon_pdf=0x7f02007b;
		public static final int file_icon_txt=0x7f02007c;
		public static final int file_icon_unknown=0x7f02007d;
		public static final int file_icon_video=0x7f02007e;
		public static final int file_icon_xml=0x7f02007f;
		public static final int file_icon_zip=0x7f020080;
		public static final int file_item_background=0x7f020081;
		public static final int files_home_icon_audio=0x7f020082;
		public static final int files_home_icon_clean=0x7f020083;
		public static final int files_home_icon_documents=0x7f020084;
		public static final int files_home_icon_images=0x7f020085;
		public static final int files_home_icon_transparent=0x7f020086;
		public static final int files_home_icon_video=0x7f020087;
		public static final int files_home_icon_zip=0x7f020088;
		public static final int files_menu_icon=0x7f020089;
		public static final int files_menu_icon_pressed=0x7f02008a;
		public static final int full_screen_borders=0x7f02008b;
		public static final int gallery_bg_transparent=0x7f02008c;
		public static final int gallery_item_selected=0x7f02008d;
		public static final int gallery_selector=0x7f02008e;
		public static final int google_play_logo=0x7f02008f;
		public static final int gridview_background=0x7f020090;
		public static final int gridview_highlight_selector=0x7f020091;
		public static final int gridview_selected=0x7f020092;
		public static final int history_group_indicator=0x7f020093;
		public static final int ic_action_download=0x7f020094;
		public static final int ic_launcher=0x7f020095;
		public static final int ic_n_forward_a=0x7f020096;
		public static final int ic_plusone_medium_off_client=0x7f020097;
		public static final int ic_plusone_small_off_client=0x7f020098;
		public static final int ic_plusone_standard_off_client=0x7f020099;
		public static final int ic_plusone_tall_off_client=0x7f02009a;
		public static final int ic_stat_download_media_center=0x7f02009b;
		public static final int ic_stat_example=0x7f02009c;
		public static final int ic_stat_gcm=0x7f02009d;
		public static final int icon_accept=0x7f02009e;
		public static final int icon_accept_pressed=0x7f02009f;
		public static final int icon_accept_selector=0x7f0200a0;
		public static final int icon_back=0x7f0200a1;
		public static final int icon_back_audio_selector=0x7f0200a2;
		public static final int icon_back_documents=0x7f0200a3;
		public static final int icon_back_documents_pressed=0x7f0200a4;
		public static final int icon_back_documents_selector=0x7f0200a5;
		public static final int icon_back_images=0x7f0200a6;
		public static final int icon_back_images_pressed=0x7f0200a7;
		public static final int icon_back_images_selector=0x7f0200a8;
		public static final int icon_back_pressed=0x7f0200a9;
		public static final int icon_back_selector=0x7f0200aa;
		public static final int icon_back_video_selector=0x7f0200ab;
		public static final int icon_back_zips=0x7f0200ac;
		public static final int icon_back_zips_pressed=0x7f0200ad;
		public static final int icon_back_zips_selector=0x7f0200ae;
		public static final int icon_browser_back_bookmarks=0x7f0200af;
		public static final int icon_browser_back_bookmarks_pressed=0x7f0200b0;
		public static final int icon_browser_load_cancel=0x7f0200b1;
		public static final int icon_browser_reload=0x7f0200b2;
		public static final int icon_browser_url_field=0x7f0200b3;
		public static final int icon_moreapps=0x7f0200b4;
		public static final int icon_quick_search_selector=0x7f0200b5;
		public static final int icon_quicksearch=0x7f0200b6;
		public static final int icon_quicksearch_pressed=0x7f0200b7;
		public static final int icon_quicktour=0x7f0200b8;
		public static final int icon_review=0x7f0200b9;
		public static final int icon_search=0x7f0200ba;
		public static final int icon_settings=0x7f0200bb;
		public static final int icon_suggestions=0x7f0200bc;
		public static final int icon_support=0x7f0200bd;
		public static final int icon_tab_fullscreen_selector=0x7f0200be;
		public static final int image_viewer_icon_selector=0x7f0200bf;
		public static final int list_divider=0x7f0200c0;
		public static final int listview_files_item_background_selector=0x7f0200c1;
		public static final int listview_item_background=0x7f0200c2;
		public static final int listview_item_background_pressed=0x7f0200c3;
		public static final int listview_item_background_selector=0x7f0200c4;
		public static final int notification_widget_stop=0x7f0200c5;
		public static final int payment_dialog_divider=0x7f0200c6;
		public static final int playlist_item_background_1=0x7f0200c7;
		public static final int playlist_item_background_1_selector=0x7f0200c8;
		public static final int playlist_item_background_2=0x7f0200c9;
		public static final int playlist_item_background_2_selector=0x7f0200ca;
		public static final int playlist_item_pressed_background=0x7f0200cb;
		public static final int powered_by_google_dark=0x7f0200cc;
		public static final int powered_by_google_light=0x7f0200cd;
		public static final int premium_btn_subscribe=0x7f0200ce;
		public static final int progress_bar_background=0x7f0200cf;
		public static final int scroll_bar_vertical=0x7f0200d0;
		public static final int search_field=0x7f0200d1;
		public static final int share_button_pressed_bg=0x7f0200d2;
		public static final int share_button_selector=0x7f0200d3;
		public static final int social_share=0x7f0200d4;
		public static final int tab_arrow_down=0x7f0200d5;
		public static final int tab_arrow_up=0x7f0200d6;
		public static final int tab_icon_bookmarks=0x7f0200d7;
		public static final int tab_icon_bookmarks_selected=0x7f0200d8;
		public static final int tab_icon_bookmarks_selector=0x7f0200d9;
		public static final int tab_icon_browser_bookmarks_selector=0x7f0200da;
		public static final int tab_icon_browser_fullscreen=0x7f0200db;
		public static final int tab_icon_browser_fullscreen_selected=0x7f0200dc;
		public static final int tab_icon_browser_history_selector=0x7f0200dd;
		public static final int tab_icon_browser_next=0x7f0200de;
		public static final int tab_icon_browser_next_selected=0x7f0200df;
		public static final int tab_icon_browser_next_selector=0x7f0200e0;
		public static final int tab_icon_browser_previous=0x7f0200e1;
		public static final int tab_icon_browser_previous_selected=0x7f0200e2;
		public static final int tab_icon_browser_previous_selector=0x7f0200e3;
		public static final int tab_icon_history=0x7f0200e4;
		public static final int tab_icon_history_selected=0x7f0200e5;
		public static final int tab_shadow=0x7f0200e6;
		public static final int text_field=0x7f0200e7;
		public static final int top_bar_background=0x7f0200e8;
		public static final int top_bar_background_bitmap=0x7f0200e9;
		public static final int top_bar_vertical_divider=0x7f0200ea;
		public static final int transparent=0x7f0200eb;
		public static final int tutorial_ring_active=0x7f0200ec;
		public static final int unnamed=0x7f0200ed;
		public static final int upgrade_bar_bg=0x7f0200ee;
		public static final int video_player_icon_selector=0x7f0200ef;
		public static final int videoplayer_bottom_bar_background=0x7f0200f0;
		public static final int videoplayer_bottom_bar_bitmap=0x7f0200f1;
		public static final int videoplayer_control_pause=0x7f0200f2;
		public static final int videoplayer_control_play=0x7f0200f3;
		public static final int videoplayer_icon_cast=0x7f0200f4;
		public static final int videoplayer_icon_video_back=0x7f0200f5;
		public static final int videoplayer_icon_video_back_pressed=0x7f0200f6;
		public static final int videoplayer_progress_bar_background=0x7f0200f7;
		public static final int videoplayer_top_bar_background=0x7f0200f8;
		public static final int videoplayer_top_bar_bitmap=0x7f0200f9;
		public static final int videoplayer_trackprogress_background=0x7f0200fa;

	}
	public static final class id {
		public static final int progressBar=0x7f0e009b;
		
		public static final int imageName=0x7f0e00d5;
		public static final int name=0x7f0e0095;
		public static final int image=0x7f0e0094;
		
		public static final int linearLayout1=0x7f0e0032;
		public static final int imageView1=0x7f0e0053;
		public static final int textView1=0x7f0e0035;
		public static final int showMenu=0x7f0e0103;
		
		public static final int collectionNametextView=0x7f0e0031;
		public static final int playlistName=0x7f0e0021;
		public static final int videoName=0x7f0e00fa;
		
		public static final int homeContainer=0x7f0e00da;
		
		public static final int header_bar=0x7f0e00b5;
		public static final int done=0x7f0e003d;
		public static final int bookmarks_title=0x7f0e003f;
		public static final int bookmarks_container=0x7f0e003b;
		
		public static final int bottomBarRelativeLayout=0x7f0e00fb;
		public static final int durationTextView=0x7f0e00fd;
		public static final int seekBar=0x7f0e002a;
		public static final int surfaceView=0x7f0e00f6;
		public static final int playImageButton=0x7f0e00f7;
		public static final int pauseImageButton=0x7f0e00f8;
		
		public static final int webview=0x7f0e0108;
		public static final int pager=0x7f0e00d2;
		
		public static final int main=0x7f0e0017;
		public static final int videoViewOpenX=0x7f0e00db;
		public static final int bannerView=0x7f0e0026;
		public static final int play=0x7f0e002e;
		public static final int pause=0x7f0e002f;
		public static final int next=0x7f0e0030;
		public static final int previous=0x7f0e002d;
		public static final int currentTime=0x7f0e002b;
		public static final int duration=0x7f0e002c;
		public static final int textViewOpenX=0x7f0e00dc;
		public static final int subs_button=0x7f0e00d9;
		
		public static final int buy_now=0x7f0e0011;
		public static final int gallery=0x7f0e00d7;
		public static final int buyButton=0x7f0e000c;
		
		public static final int editText3=0x7f0e0071;
		public static final int editText4=0x7f0e0072;
		public static final int error=0x7f0e0073;
		
		public static final int answer=0x7f0e00e0;
		
		public static final int editText2=0x7f0e0070;

		public static final int menu_review=0x7f0e0066;
		public static final int menu_review_textview=0x7f0e0068;
		public static final int adjust_height=0x7f0e0000;
		public static final int adjust_width=0x7f0e0001;
		public static final int wrap_content=0x7f0e000f;
		public static final int imageView2=0x7f0e005e;
		
		public static final int normal=0x7f0e0004;
		public static final int buy_layout=0x7f0e0090;
		
		public static final int none=0x7f0e0002;
		public static final int hybrid=0x7f0e0003;
		public static final int satellite=0x7f0e0005;
		public static final int terrain=0x7f0e0006;
		public static final int holo_dark=0x7f0e0007;
		public static final int holo_light=0x7f0e0008;
		public static final int production=0x7f0e0009;
		public static final int sandbox=0x7f0e000a;
		public static final int strict_sandbox=0x7f0e000b;
		public static final int selectionDetails=0x7f0e000d;
		public static final int buy_button=0x7f0e00d8;
		
		public static final int classic=0x7f0e0014;
		public static final int grayscale=0x7f0e0015;
		public static final int monochrome=0x7f0e0016;
		public static final int google_wallet_option=0x7f0e0089;
		public static final int title=0x7f0e0033;
		public static final int buy_with_google=0x7f0e0012;
		
		public static final int donate_with_google=0x7f0e0013;
		
		public static final int widget_pause=0x7f0e001b;
		public static final int widget_song_title=0x7f0e0018;
		public static final int widget_previous=0x7f0e0019;
		public static final int widget_next=0x7f0e001c;
		public static final int widget_play=0x7f0e001a;

		public static final int grid_videos=0x7f0e00c6;
		
		public static final int refresh=0x7f0e0059;
		
		public static final int header=0x7f0e008e;
		public static final int rating_title=0x7f0e008a;
		public static final int option_cancel=0x7f0e008b;
		public static final int option2=0x7f0e0088;
		public static final int promo_option=0x7f0e0085;
		public static final int dividerButton2=0x7f0e005a;
		public static final int reload=0x7f0e0098;

		public static final int itemContent=0x7f0e0093;
		public static final int dividerButton13=0x7f0e00d6;
		
		public static final int file_manager_export_divider=0x7f0e00a7;
		
		public static final int passcodeTitle=0x7f0e006e;
		public static final int editText1=0x7f0e006f;
		public static final int cleaner_layout=0x7f0e0075;
		
		public static final int textView2=0x7f0e00e4;
		public static final int select=0x7f0e00e3;
		public static final int forgetPasscodes=0x7f0e0074;
		
		public static final int clear=0x7f0e008f;
		public static final int cleaner=0x7f0e0091;
		public static final int dowloadsList=0x7f0e0092;
		public static final int resume=0x7f0e0097;

		public static final int downloadingInfo=0x7f0e0096;
		
		public static final int notification_next=0x7f0e007c;
		public static final int notification_pause=0x7f0e007b;
		public static final int notification_play=0x7f0e007a;
		public static final int notification_stop=0x7f0e007d;
		public static final int notif_art=0x7f0e0078;
		public static final int notification_song_title=0x7f0e007f;
		public static final int notification_song_info=0x7f0e007e;
		public static final int notification_song_collection=0x7f0e0080;
		public static final int promo_option_textView=0x7f0e0084;
		public static final int file_item_select=0x7f0e00a2;
		public static final int song_info=0x7f0e00a3;
		public static final int filetype_icon=0x7f0e0076;
		public static final int count=0x7f0e00b0;
		public static final int video_item_container=0x7f0e00b1;
		public static final int video_item_thumbnail=0x7f0e00b2;
		public static final int video_item_title=0x7f0e00b3;
		public static final int video_item_overlay=0x7f0e00b4;
		public static final int row_layout=0x7f0e00a0;
		public static final int dash=0x7f0e00a5;
		public static final int album=0x7f0e00a6;
		public static final int files_close=0x7f0e00b6;
		public static final int search_box=0x7f0e00b7;
		public static final int list_folders=0x7f0e00b9;
		public static final int filemanager_autocomplete_filename=0x7f0e00bc;
		public static final int filemanager_autocomplete_breadcrumb=0x7f0e00bd;
		
		public static final int file_manager_title=0x7f0e00bf;
		public static final int file_manager_back=0x7f0e00be;
		public static final int archive_row_layout=0x7f0e009c;
		public static final int archive_filetype_icon=0x7f0e009d;
		public static final int archive_item_select=0x7f0e009e;
		public static final int archive_entry_name=0x7f0e009f;
		public static final int btn_rename=0x7f0e00aa;
		public static final int btn_export=0x7f0e00a8;
		public static final int btn_move=0x7f0e00ac;
		public static final int btn_delete=0x7f0e00ae;
		public static final int folder_name=0x7f0e00af;
		public static final int new_folder_name=0x7f0e0082;
		public static final int option1=0x7f0e0083;
		public static final int promo_or=0x7f0e0087;
		public static final int btn_new_folder=0x7f0e00c2;
		public static final int file_manager_edit=0x7f0e00c3;
		public static final int btn_uncompress=0x7f0e00c5;
		public static final int file_manager_bottom_bar=0x7f0e00c7;
		public static final int divider_delete=0x7f0e0045;
		public static final int history_title=0x7f0e00cb;
		public static final int history_close=0x7f0e00ca;
		public static final int history_item_favicon=0x7f0e00cf;
		public static final int history_item_title=0x7f0e00d0;
		public static final int history_item_url=0x7f0e00d1;
		public static final int secreteQuestion=0x7f0e00df;
		public static final int web_browser_layout=0x7f0e0107;
		public static final int cancel=0x7f0e0099;
		
		public static final int portraitLock=0x7f0e00ea;
		public static final int requestDesktopVersionLinearLayout=0x7f0e00eb;

		public static final int requestPhoneVersionLinearLayout=0x7f0e00ed;

		public static final int forcePhoneVersion=0x7f0e00ee;

		public static final int storageOption=0x7f0e00f0;
		public static final int simultaneousDownloads=0x7f0e00f1;
		public static final int largeFilesOnWifi=0x7f0e00f2;

		public static final int forceMobile=0x7f0e00ec;
		public static final int saveLastVisitedDomaines=0x7f0e00e9;

		public static final int passcodeLock=0x7f0e00f5;
		public static final int vibrate=0x7f0e00f3;
		public static final int notifications=0x7f0e00f4;
		public static final int castbox_layout=0x7f0e0054;
		public static final int castbox_icon=0x7f0e0022;

		public static final int playlist=0x7f0e0024;

		public static final int edit_done=0x7f0e004b;
		public static final int Button01=0x7f0e00e2;
		public static final int Button1=0x7f0e001e;
		public static final int Button12=0x7f0e00d3;
		public static final int Button5=0x7f0e0028;
		public static final int ImageView01=0x7f0e0055;
		public static final int TextView01=0x7f0e0056;
		public static final int addressTitle=0x7f0e004f;
		public static final int art=0x7f0e001d;
		public static final int artist=0x7f0e00a4;
		public static final int autocomplete_listview=0x7f0e0109;
		public static final int back=0x7f0e008c;
		public static final int back_to_normal_screen=0x7f0e010b;
		public static final int bar=0x7f0e00ff;
		public static final int book_now=0x7f0e0010;
		public static final int bookmark_item_select=0x7f0e0037;
		public static final int bookmarks_add=0x7f0e0040;
		public static final int bookmarks_bottom_bar=0x7f0e0043;
		public static final int bookmarks_btn_delete=0x7f0e0046;
		public static final int bookmarks_btn_edit=0x7f0e0044;
		public static final int bookmarks_close=0x7f0e003e;
		public static final int bookmarks_edit=0x7f0e0042;
		public static final int bookmarks_edit_container=0x7f0e0049;
		public static final int bookmarks_edit_container_include=0x7f0e0048;
		public static final int bookmarks_edit_form=0x7f0e004c;
		public static final int bookmarks_edit_header=0x7f0e004a;
		public static final int bookmarks_edit_title=0x7f0e004e;
		public static final int bookmarks_edit_url=0x7f0e0050;
		public static final int bookmarks_header=0x7f0e003c;
		public static final int bookmarks_item_favicon=0x7f0e0036;
		public static final int bookmarks_item_title=0x7f0e0039;
		public static final int bookmarks_item_url=0x7f0e003a;
		public static final int bookmarks_list=0x7f0e0047;
		public static final int boormark_item_title_url=0x7f0e0038;
		public static final int browser_autocomplete_title=0x7f0e006c;
		public static final int browser_autocomplete_url=0x7f0e006d;
		public static final int browser_cover_right=0x7f0e010c;
		public static final int browser_menu_layout=0x7f0e0057;
		public static final int browser_openvideo_dialog=0x7f0e0051;
		public static final int btn_import_divider=0x7f0e00c1;
		public static final int btn_import_file=0x7f0e00c0;
		public static final int buttom_bar_container=0x7f0e00c8;
		public static final int chooseStorage=0x7f0e00ef;
		public static final int cleaner_text=0x7f0e0077;
		public static final int clearCache=0x7f0e00e6;
		public static final int clearCookies=0x7f0e00e7;
		public static final int clearHistory=0x7f0e00e8;
		public static final int clearUrl=0x7f0e0102;
		public static final int controlButtons=0x7f0e0079;
		public static final int current=0x7f0e0034;
		public static final int currentPositionTimeTextView=0x7f0e00fc;
		public static final int delete=0x7f0e009a;
		public static final int description=0x7f0e00de;
		public static final int dialog_new_folder_main=0x7f0e0081;
		public static final int dividerButton1=0x7f0e0023;
		public static final int dividerButton12=0x7f0e00d4;
		public static final int downloader_layout=0x7f0e0052;
		public static final int downloadsCounter=0x7f0e0106;
		public static final int downloadsIcon=0x7f0e0105;
		public static final int downloadsLayout=0x7f0e0104;
		public static final int edit_url=0x7f0e0100;
		public static final int file_manager_delete_divider=0x7f0e00ad;
		public static final int file_manager_move_divider=0x7f0e00ab;
		public static final int file_manager_rename_divider=0x7f0e00a9;
		public static final int file_manager_uncompress=0x7f0e00c4;
		public static final int filemanager_search_results_listview=0x7f0e00b8;
		public static final int filetype_icon_container=0x7f0e00a1;
		public static final int group_title=0x7f0e00ce;
		public static final int header_divider=0x7f0e0041;
		public static final int history_clear_btn=0x7f0e00cc;
		public static final int history_container=0x7f0e00c9;
		public static final int history_list=0x7f0e00cd;
		public static final int imageView3=0x7f0e0061;
		public static final int imageView4=0x7f0e0064;
		public static final int imageView5=0x7f0e0067;
		public static final int imageView6=0x7f0e006a;
		public static final int mainlayout=0x7f0e008d;
		public static final int match_parent=0x7f0e000e;
		public static final int menu_bookmarks=0x7f0e005d;
		public static final int menu_bookmarks_textview=0x7f0e005f;
		public static final int menu_cleaner=0x7f0e0069;
		public static final int menu_cleaner_textview=0x7f0e006b;
		public static final int menu_files=0x7f0e0060;
		public static final int menu_files_textview=0x7f0e0062;
		public static final int menu_history=0x7f0e005b;
		public static final int menu_history_textview=0x7f0e005c;
		public static final int menu_settings=0x7f0e0063;
		public static final int menu_settings_textview=0x7f0e0065;
		public static final int middle_image=0x7f0e0086;
		public static final int motilityBannerPlacement=0x7f0e00dd;
		public static final int nameTitle=0x7f0e004d;
		public static final int name_layout=0x7f0e001f;
		public static final int nav_bar=0x7f0e0058;
		public static final int page_progress=0x7f0e010a;
		public static final int refreshstop=0x7f0e0101;
		public static final int repeatModeButton=0x7f0e0027;
		public static final int search=0x7f0e00e5;
		public static final int search_results_icon=0x7f0e00ba;
		public static final int search_results_text=0x7f0e00bb;
		public static final int shuffleModeButton=0x7f0e0029;
		public static final int songName=0x7f0e0020;
		public static final int textMessages=0x7f0e00e1;
		public static final int thumbImageView=0x7f0e0025;
		public static final int topBarRelativeLayout=0x7f0e00f9;
		public static final int web_browser_layout_container=0x7f0e00fe;

	}
	public static final class integer {
		public static final int buzzCityId=0x7f0a0001;
		public static final int google_play_services_version=0x7f0a0000;
		public static final int smaatoPublisherId=0x7f0a0003;
		public static final int smaatoSpaceId=0x7f0a0002;
	}
	
	public static final class layout {
		public static final int audio_player_activity=0x7f030003;
		public static final int audio_playlist_item=0x7f030004;
		public static final int main=0x7f030025;
		public static final int video_player_activity=0x7f03002c;
		public static final int dialog_new_folder=0x7f030010;

		public static final int dialog_confirm_delete=0x7f03000f;
		
		public static final int image_viewer_activity=0x7f030023;
		
		public static final int include_buy_buttons=0x7f030024;
		public static final int custom_notification=0x7f03000e;
		
		public static final int file_manager_folder_item=0x7f03001b;
		
		public static final int history_item=0x7f030022;
		public static final int history_group=0x7f030021;
		public static final int bookmarks=0x7f030007;
		public static final int audioplayer_init_appwidget=0x7f030005;

		public static final int appwidget_provider_layout=0x7f030002;
		public static final int activity_file_manager=0x7f030000;

		public static final int file_manager_home=0x7f03001d;
		public static final int fragment_file_manager=0x7f03001f;
		public static final int file_manager_grid_item=0x7f03001c;
		public static final int download_manager_list_fragment=0x7f030015;
		public static final int dialog_payment_options=0x7f030011;
		public static final int file_manager_archive_entry_item=0x7f030017;
		public static final int file_manager_collection_item=0x7f03001a;
		
		public static final int secrete_answer_activity=0x7f030029;
		
		public static final int passcode_setter_activity=0x7f030027;
		
		public static final int secrete_question_activity=0x7f03002a;

		public static final int cleaner_button=0x7f03000d;
		
		public static final int dialog_rating_enjoying=0x7f030012;
		public static final int dialog_rating_enjoying_no=0x7f030013;
		
		public static final int downloads_list_item=0x7f030016;
		public static final int dialog_rating_enjoying_yes=0x7f030014;
		public static final int web_browser=0x7f03002d;
		
		public static final int playlist_activity=0x7f030028;

		public static final int bookmark_item=0x7f030006;
		public static final int adfonic_ad=0x7f030001;
		public static final int bookmarks_edit=0x7f030008;
		public static final int browser_openwith_dialog=0x7f030009;
		public static final int browser_popup_menu=0x7f03000a;
		public static final int browser_search_suggestions_item=0x7f03000b;
		public static final int check_passcode_activity=0x7f03000c;
		public static final int file_manager_audio_item=0x7f030018;
		public static final int file_manager_bar=0x7f030019;
		public static final int filemanager_search_suggestions_item=0x7f03001e;
		public static final int history=0x7f030020;
		public static final int motility_ad=0x7f030026;
		public static final int settings_activity=0x7f03002b;

	}
	public static final class plurals {

		public static final int file_manager_move_confirmation=0x7f0c0000;

		public static final int file_manager_archive_addfolder=0x7f0c0002;
		public static final int file_manager_delete_are_you_sure=0x7f0c0006;
		
		public static final int file_manager_archive_removefolder=0x7f0c0003;
		public static final int file_manager_archive_extraction_skipped=0x7f0c0005;
		public static final int file_manager_archive_extraction_confirmation=0x7f0c0004;
		public static final int file_manager_delete_confirmation=0x7f0c0001;
		
	}
	public static final class raw {
		public static final int gtm_analytics=0x7f060000;

		public static final int gtm_default_container=0x7f060001;
	}
	public static final class string {
		public static final int app_name=0x7f07004b;
		
		public static final int settings_title=0x7f0700dd;
		public static final int more_apps_title=0x7f0700dc;
		public static final int quick_tour_title=0x7f0700db;
		public static final int support_title=0x7f0700de;
		
		public static final int title=0x7f07007a;
		public static final int cancel=0x7f07004d;
		
		public static final int history_title=0x7f070051;

		public static final int com_crashlytics_android_build_id=0x7f070000;
		public static final int conflictPasscodes=0x7f070001;
		public static final int passcodeDescription=0x7f070002;
		public static final int enter_passcode=0x7f070003;
		
		public static final int secretQuestion=0x7f07008f;
		public static final int incorrectPasscode=0x7f07008e;
		public static final int unknown=0x7f07008d;
		public static final int security_question_1=0x7f070089;
		public static final int security_question_2=0x7f07008a;
		public static final int security_question_3=0x7f07008b;
		
		public static final int security_question_4=0x7f07008c;
		public static final int invalidAnswer=0x7f070091;
		public static final int linkToFile=0x7f070093;
		public static final int bookmarks_edit_title_hint=0x7f07005b;
		public static final int bookmarks_edit_url_hint=0x7f07005c;

		public static final int tutorial_quick_tour=0x7f070109;
		public static final int tutorial_tap_on_the_file=0x7f07010e;
		
		public static final int more_apps=0x7f0700e1;
		public static final int audio_player_ringtone_success=0x7f0700a8;
		
		public static final int ok=0x7f07004c;
		
		public static final int security= 0x7f070106;

		public static final int confirm_passcode=0x7f070007;
		public static final int confirm_protected_passcode=0x7f0700d9;
		public static final int forgot_your_passcode=0x7f0700ec;
		
		public static final int remove_ads=0x7f0700ea;
		public static final int upgrade_now=0x7f0700eb;
		public static final int subscribe=0x7f070099;

		public static final int exit_tour_yes=0x7f07011a;
		public static final int exit_tour_no=0x7f07011b;
		
		public static final int passcode_lock=0x7f070107;
		
		public static final int subscribe_now=0x7f070108;

		public static final int support_subject=0x7f070043;
		public static final int getjar_app_token=0x7f070046;
		public static final int getjar_encryption_key=0x7f070047;

		public static final int getjarbase_load_prices=0x7f070150;

		//Bookmarks
		public static final int bookmarks_title=0x7f07005a;
		
		public static final int send_mail_with=0x7f07011c;
		
		public static final int web_browser_downloads=0x7f070113;
		public static final int no_thanks=0x7f0700b7;
		
		public static final int add_caps=0x7f0700e4;
		
		public static final int improve=0x7f070147;

		public static final int create_calendar_title=0x7f07000d;
		public static final int delete_caps=0x7f0700e7;
		public static final int export_caps=0x7f0700f0;
		public static final int import_caps=0x7f0700f5;
		public static final int move_caps=0x7f0700f2;
		public static final int rename_caps=0x7f0700f1;
		public static final int storage_external_sd=0x7f070088;
		public static final int storage_internal_sd=0x7f070087;

		public static final int create_calendar_message=0x7f07000e;
		public static final int decline=0x7f07000c;
		public static final int new_folder_caps=0x7f0700f6;

		public static final int new_folder_dialog_title=0x7f07004e;
		public static final int move_dialog_title=0x7f070050;

		public static final int unzip_caps=0x7f0700f7;
		
		public static final int web_browser_url_hint=0x7f070062;
	
		public static final int web_browser_file_found=0x7f07006c;
		
		public static final int web_browser_file_type_document=0x7f07006b;
		public static final int web_browser_file_type_archive=0x7f07006a;
		
		public static final int quit_app_desc=0x7f070097;
		public static final int quit_app_title=0x7f070096;
		public static final int portrait_lock=0x7f0700fe;
		public static final int use_notifications=0x7f070105;
		
		public static final int settings=0x7f07009a;
		
		public static final int download_options=0x7f070101;
		
		public static final int review=0x7f07009c;
		public static final int change_name_or_url=0x7f0700e6;
		public static final int edit_caps=0x7f0700e5;
		
		public static final int default_collection=0x7f07007c;
		
		public static final int enter_protected_passcode=0x7f0700da;
		
		public static final int clean_your_mobile=0x7f070159;
		
		public static final int feedback=0x7f070148;
		public static final int feedback_subject=0x7f070045;
		
		public static final int limited_time_offer_discount_on_premium=0x7f0700b9;
		public static final int home_unlimited_downloads=0x7f0700bc;
		public static final int home_no_ads=0x7f0700bb;
		
		public static final int home_today=0x7f0700ba;

		public static final int home_puchase_success_internal=0x7f0700b0;
		public static final int problem_setting_inapp=0x7f070138;
		
		public static final int rating_support_us_5=0x7f070149;
		
		public static final int quicktour=0x7f07009b;

		public static final int file_manager_importing=0x7f0700aa;
		public static final int file_manager_media_not_supported=0x7f0700a9;
		public static final int file_manager_no_url=0x7f0700ab;
		
		public static final int fiksu_rating_title_enjoying_question_mark=0x7f070124;
		public static final int feedback_email=0x7f070044;
		
		public static final int failed_query_inventory=0x7f070139;
		
		public static final int tutorial_browse_to_the_webpage=0x7f07010c;
		
		public static final int accept=0x7f07000b;
		public static final int adMobTestDeviceID=0x7f07002c;
		public static final int ad_not_ready=0x7f07015a;
		public static final int ad_unlock_confirmation=0x7f07015b;
		public static final int ad_unlock_expired=0x7f07015c;
		public static final int adcolony_alert_invite=0x7f07013f;
		public static final int adcolony_app_id=0x7f070035;
		public static final int adcolony_interstitial_zone_id=0x7f070037;
		public static final int adcolony_subscribe_for_free=0x7f07013b;
		public static final int adcolony_subscribe_unlock_expired=0x7f070142;
		public static final int adcolony_unlock_confirmation=0x7f070140;
		public static final int adcolony_unlock_expired=0x7f070141;
		public static final int adcolony_upgrade_for_free=0x7f07013a;
		public static final int adcolony_v4vc_zone_id=0x7f070036;
		public static final int adcolony_video_error=0x7f07013d;
		public static final int adcolony_video_not_ready=0x7f07013c;
		public static final int adcolony_watch_button=0x7f07013e;
		public static final int admob_banner_unit_id=0x7f07002d;
		public static final int admob_interstial_unit_id=0x7f07002e;
		public static final int admob_interstial_unit_id_exit_app=0x7f07002f;
		public static final int answer=0x7f07007e;
		public static final int ask_origin_code=0x7f070048;
		public static final int back_to_browser=0x7f0700ef;
		public static final int back_to_browser_title_right=0x7f0700f3;
		public static final int billing_not_supported=0x7f070132;
		public static final int billing_option=0x7f070039;
		public static final int billing_sku_discountpremium=0x7f07003b;
		public static final int billing_sku_premium=0x7f07003a;
		public static final int billing_sku_subscription=0x7f07003c;
		public static final int bookmarks_delete_confirmation=0x7f070060;
		public static final int bookmarks_delete_progress=0x7f070061;
		public static final int bookmarks_done=0x7f0700e3;
		public static final int bookmarks_edit_address=0x7f070116;
		public static final int bookmarks_edit_done=0x7f070114;
		public static final int bookmarks_edit_fields_cannot_be_empty=0x7f07005e;
		public static final int bookmarks_edit_invalid_url=0x7f07005f;
		public static final int bookmarks_edit_name=0x7f070115;
		public static final int bookmarks_edit_url_already_bookmarked=0x7f07005d;
		public static final int browser_download_denied=0x7f0700a1;
		public static final int browser_download_denied_youtube=0x7f0700a2;
		public static final int browser_download_denied_youtube_ok=0x7f0700a3;
		public static final int browser_download_denied_youtube_remind=0x7f0700a4;
		public static final int browser_openvideo_castbox=0x7f07015e;
		public static final int browser_openvideo_title=0x7f07015f;
		public static final int browser_popup_files=0x7f07015d;
		public static final int browsing_history_successfully_cleared=0x7f0700c6;
		public static final int buy=0x7f070143;
		public static final int cache_successfully_cleared=0x7f0700c4;
		public static final int cellular_data_continue=0x7f07011f;
		public static final int cellular_data_file_over_20=0x7f07011e;
		public static final int cellular_data_no=0x7f070121;
		public static final int cellular_data_yes=0x7f070120;
		public static final int chartboost_appId=0x7f070049;
		public static final int chartboost_appSignature=0x7f07004a;
		public static final int choose_a_storage=0x7f0700d0;
		public static final int clear_browsing_history=0x7f0700fc;
		public static final int clear_cache=0x7f0700fa;
		public static final int clear_caps=0x7f0700ee;
		public static final int clear_cookies=0x7f0700fb;
		public static final int common_android_wear_notification_needs_update_text=0x7f070012;
		public static final int common_android_wear_update_text=0x7f07001f;
		public static final int common_android_wear_update_title=0x7f07001d;
		public static final int common_google_play_services_enable_button=0x7f07001b;
		public static final int common_google_play_services_enable_text=0x7f07001a;
		public static final int common_google_play_services_enable_title=0x7f070019;
		public static final int common_google_play_services_error_notification_requested_by_msg=0x7f070014;
		public static final int common_google_play_services_install_button=0x7f070018;
		public static final int common_google_play_services_install_text_phone=0x7f070016;
		public static final int common_google_play_services_install_text_tablet=0x7f070017;
		public static final int common_google_play_services_install_title=0x7f070015;
		public static final int common_google_play_services_invalid_account_text=0x7f070023;
		public static final int common_google_play_services_invalid_account_title=0x7f070022;
		public static final int common_google_play_services_needs_enabling_title=0x7f070013;
		public static final int common_google_play_services_network_error_text=0x7f070021;
		public static final int common_google_play_services_network_error_title=0x7f070020;
		public static final int common_google_play_services_notification_needs_installation_title=0x7f070010;
		public static final int common_google_play_services_notification_needs_update_title=0x7f070011;
		public static final int common_google_play_services_notification_ticker=0x7f07000f;
		public static final int common_google_play_services_unknown_issue=0x7f070024;
		public static final int common_google_play_services_unsupported_text=0x7f070026;
		public static final int common_google_play_services_unsupported_title=0x7f070025;
		public static final int common_google_play_services_update_button=0x7f070027;
		public static final int common_google_play_services_update_text=0x7f07001e;
		public static final int common_google_play_services_update_title=0x7f07001c;
		public static final int common_open_on_phone=0x7f07002a;
		public static final int common_signin_button_text=0x7f070028;
		public static final int common_signin_button_text_long=0x7f070029;
		public static final int cookies_successfully_cleared=0x7f0700c5;
		public static final int crittercism_app_id=0x7f070034;
		public static final int download_all_audio_files=0x7f07011d;
		public static final int download_canceled=0x7f07012c;
		public static final int download_done=0x7f07012d;
		public static final int download_downloading=0x7f07012b;
		public static final int download_failed=0x7f07012e;
		public static final int download_manager_file_not_available=0x7f070077;
		public static final int download_paused=0x7f07012a;
		public static final int download_pending=0x7f070129;
		public static final int download_service_notification_complete=0x7f0700a6;
		public static final int download_service_notification_downloading=0x7f0700a5;
		public static final int download_service_notification_failed=0x7f0700a7;
		public static final int download_wifi_only=0x7f07012f;
		public static final int downloader_audioplayer=0x7f0700d8;
		public static final int downloads=0x7f0700ed;
		public static final int error_purchasing=0x7f070134;
		public static final int error_purchasing_authenticity=0x7f070135;
		public static final int exit_tour=0x7f070119;
		public static final int external_app_to_open_not_found=0x7f070160;
		public static final int fiksu_rating_message=0x7f070125;
		public static final int fiksu_rating_negative_button=0x7f070127;
		public static final int fiksu_rating_positive_button=0x7f070126;
		public static final int fiksu_rating_remind_me_later=0x7f070128;
		public static final int fiksu_rating_title_enjoying=0x7f070123;
		public static final int file_manager_archive_extracting=0x7f070084;
		public static final int file_manager_archive_notenoughspace=0x7f070081;
		public static final int file_manager_archives=0x7f070072;
		public static final int file_manager_audio=0x7f070070;
		public static final int file_manager_default=0x7f070074;
		public static final int file_manager_delete_are_you_sure_title=0x7f070085;
		public static final int file_manager_delete_progress=0x7f070080;
		public static final int file_manager_documents=0x7f070071;
		public static final int file_manager_exporting=0x7f070122;
		public static final int file_manager_images=0x7f070073;
		public static final int file_manager_move_progress=0x7f07007f;
		public static final int file_manager_name_cannot_be_empty=0x7f070079;
		public static final int file_manager_rename_confirmation=0x7f070076;
		public static final int file_manager_search=0x7f070075;
		public static final int file_manager_unsupported_archive=0x7f070078;
		public static final int file_manager_video=0x7f07006f;
		public static final int files_successfully_exported=0x7f070082;
		public static final int files_successfully_imported=0x7f070083;
		public static final int foldername_already_exists=0x7f070095;
		public static final int fragment_file_manager_done=0x7f0700f4;
		public static final int gcm_senderId=0x7f070040;
		public static final int gtm_containerId=0x7f070038;
		public static final int history_clear_confirm_msg=0x7f070059;
		public static final int history_last_30=0x7f070054;
		public static final int history_last_7=0x7f070053;
		public static final int history_most_visited=0x7f070056;
		public static final int history_no_next=0x7f070057;
		public static final int history_no_previous=0x7f070058;
		public static final int history_older=0x7f070055;
		public static final int history_today=0x7f070052;
		public static final int home_better_performance=0x7f0700bd;
		public static final int home_now=0x7f0700bf;
		public static final int home_redeem_dialog_msg=0x7f0700b6;
		public static final int home_redeem_voucher_already=0x7f0700b4;
		public static final int home_redeem_voucher_failed=0x7f0700b2;
		public static final int home_redeem_voucher_failed_network=0x7f0700b5;
		public static final int home_redeem_voucher_invalid=0x7f0700b3;
		public static final int home_redeem_voucher_succeeded=0x7f0700b1;
		public static final int home_redeem_work_failed=0x7f0700ae;
		public static final int home_redeem_work_started=0x7f0700ac;
		public static final int home_redeem_work_succeeded=0x7f0700ad;
		public static final int home_stunning_glossy_skin=0x7f0700be;
		public static final int home_unable_authenticate=0x7f0700af;
		public static final int large_files_on_wifi_only=0x7f070103;
		public static final int large_files_on_wifi_only_successfully_updated=0x7f0700ca;
		public static final int loading_title=0x7f0700e2;
		public static final int motility_api_key=0x7f070033;
		public static final int notifications_successfully_updated=0x7f0700cc;
		public static final int openx_skip_counter_message=0x7f070144;
		public static final int openx_skip_seconds=0x7f070145;
		public static final int openx_skip_title_button=0x7f070146;
		public static final int openx_zoneId=0x7f070041;
		public static final int passcode_and_confimation_not_the_same=0x7f070008;
		public static final int passcode_description=0x7f070005;
		public static final int passcode_error=0x7f070004;
		public static final int passcode_incorrect=0x7f070006;
		public static final int passcode_lock_successfully_disabled=0x7f0700ce;
		public static final int passcode_lock_successfully_enabled=0x7f0700cf;
		public static final int passcodes_choose_secret_question=0x7f0700c3;
		public static final int passcodes_invalid_answer=0x7f0700c1;
		public static final int passcodes_reset_successfully=0x7f0700c0;
		public static final int passcodes_select_question=0x7f0700c2;
		public static final int payment_go=0x7f070158;
		public static final int payment_google_wallet=0x7f070155;
		public static final int payment_month=0x7f070157;
		public static final int payment_promo_button=0x7f070154;
		public static final int payment_promo_download=0x7f070153;
		public static final int payment_promo_or=0x7f070156;
		public static final int payment_promo_video=0x7f070152;
		public static final int payment_remove_ads=0x7f070151;
		public static final int please_wait=0x7f07009d;
		public static final int portrait_lock_successfully_updated=0x7f0700cd;
		public static final int product_desc_app_upgrade=0x7f0700a0;
		public static final int product_name_app_upgrade=0x7f07009f;
		public static final int product_type_subscribe=0x7f070118;
		public static final int product_type_upgrade=0x7f070117;
		public static final int rating_awesome=0x7f07014c;
		public static final int rating_enjoying=0x7f07014b;
		public static final int rating_feedback=0x7f07014f;
		public static final int rating_issue=0x7f07014d;
		public static final int rating_later=0x7f07014e;
		public static final int rating_rate=0x7f07014a;
		public static final int rename_dialog_title=0x7f07004f;
		public static final int request_desktop_site=0x7f0700ff;
		public static final int request_desktop_site_successfully_updated=0x7f0700c8;
		public static final int request_phone_site=0x7f070100;
		public static final int request_phone_site_successfully_updated=0x7f0700c9;
		public static final int review_title=0x7f0700e0;
		public static final int saveAs=0x7f070094;
		public static final int save_last_visited_domains=0x7f0700fd;
		public static final int save_last_visited_domains_successfully_updated=0x7f0700c7;
		public static final int secretQuestionDescription=0x7f070092;
		public static final int secrete_answer_done=0x7f0700f8;
		public static final int selectSecretQuestion=0x7f070090;
		public static final int select_file=0x7f070131;
		public static final int send_suggestions_title=0x7f0700df;
		public static final int server_api_appId=0x7f07003d;
		public static final int server_api_appPassword=0x7f07003e;
		public static final int server_api_url=0x7f07003f;
		public static final int settings_for_optimal_performance=0x7f0700d3;
		public static final int settings_set_to=0x7f0700d5;
		public static final int settings_simultaneous_downloads=0x7f0700d1;
		public static final int settings_storage_option=0x7f0700d6;
		public static final int settings_successfully_updated=0x7f0700d2;
		public static final int settings_warning=0x7f0700d4;
		public static final int share_image=0x7f070130;
		public static final int simultaneous_downloads=0x7f070102;
		public static final int storage_internal_app=0x7f070086;
		public static final int store_picture_message=0x7f07000a;
		public static final int store_picture_title=0x7f070009;
		public static final int stunning_glossy_skin=0x7f0700e8;
		public static final int subscriptions_not_supported=0x7f070133;
		public static final int support_email=0x7f070042;
		public static final int tap_joy_app_id=0x7f070030;
		public static final int tap_joy_non_awarded_key=0x7f070032;
		public static final int tap_joy_secret_key=0x7f070031;
		public static final int thank_you_subscribing=0x7f070137;
		public static final int thank_you_upgrading=0x7f070136;
		public static final int touch_to_select_music=0x7f0700d7;
		public static final int tutorial_browser=0x7f07010b;
		public static final int tutorial_download=0x7f07010d;
		public static final int tutorial_keep_track_of_your_downloads=0x7f070111;
		public static final int tutorial_next=0x7f07010a;
		public static final int tutorial_start=0x7f07010f;
		public static final int tutorial_view=0x7f070110;
		public static final int unlimited_downloads=0x7f0700e9;
		public static final int unlock_the_premium_version_today=0x7f0700b8;
		public static final int upgrade=0x7f070098;
		public static final int upgrade_user_auth_title=0x7f07009e;
		public static final int url=0x7f07007b;
		public static final int vibrate_on_download_completion=0x7f070104;
		public static final int vibrate_successfully_updated=0x7f0700cb;
		public static final int videos=0x7f07007d;
		public static final int wallet_buy_button_place_holder=0x7f07002b;
		public static final int web_browser_bookmark_added=0x7f070063;
		public static final int web_browser_bookmark_exists=0x7f070064;
		public static final int web_browser_bookmark_removed=0x7f070065;
		public static final int web_browser_caps=0x7f0700f9;
		public static final int web_browser_file_type_audio=0x7f070069;
		public static final int web_browser_file_type_image=0x7f070068;
		public static final int web_browser_file_type_video=0x7f070067;
		public static final int web_browser_main_menu=0x7f070112;
		public static final int web_browser_open=0x7f07006d;
		public static final int web_browser_save=0x7f070066;
		public static final int web_browser_unsupported_mime=0x7f07006e;
		
	}
	public static final class style {
		public static final int Theme_IAPTheme=0x7f080000;
		
		public static final int WalletFragmentDefaultStyle=0x7f080004;
		
		public static final int settings_label=0x7f080007;
		public static final int WalletFragmentDefaultButtonTextAppearance=0x7f080003;
		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f080002;
		public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f080001;
		public static final int bmb_ImageView=0x7f080005;
		public static final int bmb_RelativeLayout=0x7f080006;
		public static final int browser_popup_divider_horizontal=0x7f08001c;
		public static final int browser_popup_textview=0x7f08001b;
		public static final int buy_dialog_green_button=0x7f08001a;
		public static final int buy_dialog_subtitle=0x7f080019;
		public static final int buy_dialog_title=0x7f080018;
		public static final int container_frme=0x7f080011;
		public static final int divider=0x7f080017;
		public static final int dividerHorizontal=0x7f080010;
		public static final int edit_search_url=0x7f08000e;
		public static final int edit_text=0x7f08000c;
		public static final int edit_text2=0x7f08000d;
		public static final int forward_ic=0x7f080016;
		public static final int header=0x7f08000f;
		public static final int listview_file_items=0x7f08000a;
		public static final int listview_items=0x7f080009;
		public static final int noMenuButtonNotitleBar=0x7f08001d;
		public static final int normal_neutral_text=0x7f080015;
		public static final int normal_text=0x7f080014;
		public static final int row=0x7f080013;
		public static final int settings_label_header=0x7f080008;
		public static final int textview_sub=0x7f08000b;
		public static final int top_title=0x7f080012;
		
	}
	public static final class styleable {
		public static final int PanelsLayout_bottom_layout=0;
		public static final int PanelsLayout_top_layout=1;
		public static final int PanelsLayout_animation_duration=2;
		public static final int PanelsLayout_overlap_ratio=3;
		public static final int PanelsLayout_slideable_to_top=4;
		public static final int PanelsLayout_slideable_to_bottom=5;
		
		public static final int FlowLayout_horizontal_spacing=0;
		public static final int FlowLayout_vertical_spacing=1;
		
		public static final int FlowLayout_LayoutParams_layout_spacing=0;
		public static final int FlowLayout_LayoutParams_breakline=1;

		public static final int[] AdsAttrs={
		com.zalnorio.R.attr.adSize,
		com.zalnorio.R.attr.adSizes,
		com.zalnorio.R.attr.adUnitId
		};

		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		
		public static final int[] LoadingImageView = {
	        com.zalnorio.R.attr.imageAspectRatioAdjust,
	        com.zalnorio.R.attr.imageAspectRatio,
	        com.zalnorio.R.attr.circleCrop
		};
		
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;
		
		public static final int[] FlowLayout= {
			com.zalnorio.R.attr.horizontal_spacing,
			com.zalnorio.R.attr.vertical_spacing
		};
		
		public static final int[] FlowLayout_LayoutParams= {
			com.zalnorio.R.attr.layout_spacing,
			com.zalnorio.R.attr.breakline
		};
		
		public static final int[] PanelsLayout = {
            com.zalnorio.R.attr.bottom_layout,
            com.zalnorio.R.attr.top_layout,
            com.zalnorio.R.attr.animation_duration,
            com.zalnorio.R.attr.overlap_ratio,
            com.zalnorio.R.attr.slideable_to_top,
            com.zalnorio.R.attr.slideable_to_bottom
        };
		
		 public static final int[] MapAttrs = {
	            com.zalnorio.R.attr.mapType,
	            com.zalnorio.R.attr.cameraBearing,
	            com.zalnorio.R.attr.cameraTargetLat,
	            com.zalnorio.R.attr.cameraTargetLng,
	            com.zalnorio.R.attr.cameraTilt,
	            com.zalnorio.R.attr.cameraZoom,
	            com.zalnorio.R.attr.liteMode,
	            com.zalnorio.R.attr.uiCompass,
	            com.zalnorio.R.attr.uiRotateGestures,
	            com.zalnorio.R.attr.uiScrollGestures,
	            com.zalnorio.R.attr.uiTiltGestures,
	            com.zalnorio.R.attr.uiZoomControls,
	            com.zalnorio.R.attr.uiZoomGestures,
	            com.zalnorio.R.attr.useViewLifecycle,
	            com.zalnorio.R.attr.zOrderOnTop,
	            com.zalnorio.R.attr.uiMapToolbar
	        };

	        public static final int MapAttrs_cameraBearing = 1;
	        public static final int MapAttrs_cameraTargetLat = 2;
	        public static final int MapAttrs_cameraTargetLng = 3;
	        public static final int MapAttrs_cameraTilt = 4;
	        public static final int MapAttrs_cameraZoom = 5;
	        public static final int MapAttrs_liteMode = 6;
	        public static final int MapAttrs_mapType = 0;
	        public static final int MapAttrs_uiCompass = 7;
	        public static final int MapAttrs_uiMapToolbar = 15;
	        public static final int MapAttrs_uiRotateGestures = 8;
	        public static final int MapAttrs_uiScrollGestures = 9;
	        public static final int MapAttrs_uiTiltGestures = 10;
	        public static final int MapAttrs_uiZoomControls = 11;
	        public static final int MapAttrs_uiZoomGestures = 12;
	        public static final int MapAttrs_useViewLifecycle = 13;
	        public static final int MapAttrs_zOrderOnTop = 14;
		
		public static final int[] WalletFragmentOptions = {
            com.zalnorio.R.attr.appTheme,
            com.zalnorio.R.attr.environment,
            com.zalnorio.R.attr.fragmentStyle,
            com.zalnorio.R.attr.fragmentMode
        };
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentStyle = 2;
        public static final int WalletFragmentOptions_fragmentMode = 3;
        
        public static final int[] WalletFragmentStyle = {
            com.zalnorio.R.attr.buyButtonHeight,
            com.zalnorio.R.attr.buyButtonWidth,
            com.zalnorio.R.attr.buyButtonText,
            com.zalnorio.R.attr.buyButtonAppearance,
            com.zalnorio.R.attr.maskedWalletDetailsTextAppearance,
            com.zalnorio.R.attr.maskedWalletDetailsHeaderTextAppearance,
            com.zalnorio.R.attr.maskedWalletDetailsBackground,
            com.zalnorio.R.attr.maskedWalletDetailsButtonTextAppearance,
            com.zalnorio.R.attr.maskedWalletDetailsButtonBackground,
            com.zalnorio.R.attr.maskedWalletDetailsLogoTextColor,
            com.zalnorio.R.attr.maskedWalletDetailsLogoImageType
        };
        public static final int WalletFragmentStyle_buyButtonHeight = 0;
        public static final int WalletFragmentStyle_buyButtonWidth = 1;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonAppearance = 3;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 4;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 10;

        
      //Menu Layout
		public static final int[] MenuLayout = new int[]{
			com.zalnorio.R.attr.size,
		    com.zalnorio.R.attr.background,
		    com.zalnorio.R.attr.backgroundSelected,
		    com.zalnorio.R.attr.backgroundIntermediate,
		    com.zalnorio.R.attr.backgroundTop,
		    com.zalnorio.R.attr.overlay,
		    com.zalnorio.R.attr.arrowUp,
		    com.zalnorio.R.attr.arrowDown
		};
		public static final int MenuLayout_size = 0;
		public static final int MenuLayout_background = 1;
		public static final int MenuLayout_backgroundSelected = 2;
		public static final int MenuLayout_backgroundIntermediate = 3;
		public static final int MenuLayout_backgroundTop = 4;
		public static final int MenuLayout_overlay = 5;
		public static final int MenuLayout_arrowUp = 6;
		public static final int MenuLayout_arrowDown = 7;
		
		//MenuItem
		public static final int[] MenuItemView = new int[]{
			com.zalnorio.R.attr.icon,
			com.zalnorio.R.attr.iconSelected
		};
		public static final int MenuItemView_icon = 0;
		public static final int MenuItemView_iconSelected = 1;
		
		
		 // de.madvertise.android.sdk.MadView Attributes
        public static final int[] de_madvertise_android_sdk_MadView = {
            com.zalnorio.R.attr.secondsToRefresh,
            com.zalnorio.R.attr.backgroundColor,
            com.zalnorio.R.attr.textSize,
            com.zalnorio.R.attr.textColor,
            com.zalnorio.R.attr.isTestMode,
            com.zalnorio.R.attr.bannerType,
            com.zalnorio.R.attr.deliverOnlyText,
            com.zalnorio.R.attr.animation,
            com.zalnorio.R.attr.placement_type,
            com.zalnorio.R.attr.mraid
        };
        
        public static final int de_madvertise_android_sdk_MadView_secondsToRefresh          = 0;
        public static final int de_madvertise_android_sdk_MadView_backgroundColor           = 1;
        public static final int de_madvertise_android_sdk_MadView_textColor                 = 3;
        public static final int de_madvertise_android_sdk_MadView_textSize                  = 2;
        public static final int de_madvertise_android_sdk_MadView_isTestMode                = 4;
        public static final int de_madvertise_android_sdk_MadView_bannerType                = 5;
        public static final int de_madvertise_android_sdk_MadView_deliverOnlyText           = 6;
        public static final int de_madvertise_android_sdk_MadView_animation                 = 7;
        public static final int de_madvertise_android_sdk_MadView_placement_type            = 8;
        public static final int de_madvertise_android_sdk_MadView_mraid                     = 9;
		
	}
	
	public static final class xml {
		public static final int audioplayer_init_appwidget_info=0x7f050001;
		
		public static final int app_tracker=0x7f050000;
		
	}
}
