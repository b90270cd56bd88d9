package com.telvinix.warmtime;

public final class R {
	public static final class anim {
		/**
		 * 透明度变化动画 alpha
		 */
		public static final int activity_alpha_action_in = 0x7f040000;
		public static final int alpha_in = 0x7f040001;
		public static final int alpha_out = 0x7f040002;
		public static final int chat_voice_from_icon = 0x7f040003;
		public static final int chat_voice_to_icon = 0x7f040004;
		public static final int fade_down = 0x7f040005;

		public static final int fade_in = 0x7f040006;
		public static final int fade_ins = 0x7f040007;
		public static final int fade_out = 0x7f040008;
		public static final int fade_up = 0x7f040009;
		public static final int head_in = 0x7f04000a;
		public static final int head_out = 0x7f04000b;
		public static final int loading_animation = 0x7f04000c;

		public static final int pb_default = 0x7f04000d;
		public static final int push_bottom_in = 0x7f04000e;

		public static final int push_bottom_in_2 = 0x7f04000f;
		public static final int push_bottom_out = 0x7f040010;
		public static final int push_top_in2 = 0x7f040011;
		public static final int push_top_out2 = 0x7f040012;
		public static final int reverse_anim = 0x7f040013;
		public static final int rotating = 0x7f040014;
		public static final int slide_in_from_bottom = 0x7f040015;
		public static final int slide_in_from_top = 0x7f040016;
		public static final int slide_out_to_bottom = 0x7f040017;
		public static final int slide_out_to_top = 0x7f040018;
		public static final int translate_down = 0x7f040019;
		public static final int translate_down_current = 0x7f04001a;
		public static final int translate_up = 0x7f04001b;
		public static final int translate_up_current = 0x7f04001c;
	}

	public static final class array {
		public static final int smssdk_country_group_a = 0x7f0b0000;
		public static final int smssdk_country_group_b = 0x7f0b0001;
		public static final int smssdk_country_group_c = 0x7f0b0002;
		public static final int smssdk_country_group_d = 0x7f0b0003;
		public static final int smssdk_country_group_e = 0x7f0b0004;
		public static final int smssdk_country_group_f = 0x7f0b0005;
		public static final int smssdk_country_group_g = 0x7f0b0006;
		public static final int smssdk_country_group_h = 0x7f0b0007;
		public static final int smssdk_country_group_i = 0x7f0b0008;
		public static final int smssdk_country_group_j = 0x7f0b0009;
		public static final int smssdk_country_group_k = 0x7f0b000a;
		public static final int smssdk_country_group_l = 0x7f0b000b;
		public static final int smssdk_country_group_m = 0x7f0b000c;
		public static final int smssdk_country_group_n = 0x7f0b000d;
		public static final int smssdk_country_group_o = 0x7f0b000e;
		public static final int smssdk_country_group_p = 0x7f0b000f;
		public static final int smssdk_country_group_q = 0x7f0b0010;
		public static final int smssdk_country_group_r = 0x7f0b0011;

		public static final int smssdk_country_group_s = 0x7f0b0012;
		public static final int smssdk_country_group_t = 0x7f0b0013;
		public static final int smssdk_country_group_u = 0x7f0b0014;
		public static final int smssdk_country_group_v = 0x7f0b0015;
		public static final int smssdk_country_group_w = 0x7f0b0016;
		public static final int smssdk_country_group_x = 0x7f0b0017;
		public static final int smssdk_country_group_y = 0x7f0b0018;
		public static final int smssdk_country_group_z = 0x7f0b0019;
	}

	public static final class attr {
		public static final int border_inside_color = 0x7f010014;
		public static final int border_outside_color = 0x7f010015;
		public static final int border_thickness = 0x7f010013;
		public static final int font = 0x7f010016;
		public static final int fontifyStyle = 0x7f010017;
		public static final int progress_background = 0x7f010019;

		public static final int progress_front = 0x7f01001a;
		public static final int progress_max = 0x7f01001b;
		public static final int progress_text_color = 0x7f01001e;
		public static final int progress_text_size = 0x7f01001f;
		public static final int progress_text_stroke_width = 0x7f01001d;
		public static final int progress_width = 0x7f010018;

		public static final int ptrAdapterViewBackground = 0x7f010010;
		public static final int ptrAnimationStyle = 0x7f01000c;
		public static final int ptrDrawable = 0x7f010006;
		public static final int ptrDrawableBottom = 0x7f010012;
		public static final int ptrDrawableEnd = 0x7f010008;
		public static final int ptrDrawableStart = 0x7f010007;
		public static final int ptrDrawableTop = 0x7f010011;
		public static final int ptrHeaderBackground = 0x7f010001;
		public static final int ptrHeaderSubTextColor = 0x7f010003;
		public static final int ptrHeaderTextAppearance = 0x7f01000a;
		public static final int ptrHeaderTextColor = 0x7f010002;
		public static final int ptrListViewExtrasEnabled = 0x7f01000e;
		public static final int ptrMode = 0x7f010004;

		public static final int ptrOverScroll = 0x7f010009;
		public static final int ptrRefreshableViewBackground = 0x7f010000;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
		public static final int ptrShowIndicator = 0x7f010005;
		public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
		public static final int show_progress_text = 0x7f01001c;
	}

	public static final class color {
		public static final int active_color = 0x7f09001e;

		public static final int backcolor = 0x7f090003;
		public static final int bg_color_gray = 0x7f09002b;
		public static final int bg_color_mibai = 0x7f090029;
		public static final int bg_color_mine_yellow = 0x7f09002a;
		public static final int bg_color_orange = 0x7f090004;
		public static final int bg_color_red = 0x7f09002c;
		public static final int black = 0x7f090001;
		public static final int blue = 0x7f09001c;

		public static final int bt_color_orange_fill = 0x7f090028;
		public static final int bt_color_red = 0x7f090026;
		public static final int bt_color_red_fill = 0x7f090027;
		public static final int btn_color_green = 0x7f09000d;
		public static final int btn_color_green_d = 0x7f09000e;
		public static final int btn_color_red = 0x7f09000b;
		public static final int btn_color_red_d = 0x7f09000c;

		public static final int chat_bg_color = 0x7f090040;
		public static final int content = 0x7f09003b;
		public static final int content_bt = 0x7f090020;
		public static final int content_text_color = 0x7f090010;
		public static final int content_text_color_gray = 0x7f090006;
		public static final int content_text_color_green = 0x7f090005;
		public static final int content_text_color_line = 0x7f090025;
		public static final int content_text_color_orange = 0x7f090007;
		public static final int content_text_color_red = 0x7f090008;
		public static final int content_text_color_red2 = 0x7f090023;
		public static final int content_text_color_textblack = 0x7f090022;
		public static final int content_text_color_textgray = 0x7f090021;
		public static final int contents_text = 0x7f090030;
		public static final int divide = 0x7f09003c;
		public static final int encode_view = 0x7f090031;
		public static final int focuscolor = 0x7f090011;
		public static final int gray = 0x7f09001d;
		public static final int item_desp_color = 0x7f09000a;
		public static final int item_title_color = 0x7f090009;
		public static final int list_active = 0x7f090014;
		public static final int list_item_divider = 0x7f09003f;
		public static final int list_normal = 0x7f090013;
		public static final int list_pressed = 0x7f090015;
		public static final int misp_list_item_active = 0x7f090017;
		public static final int misp_list_item_normal = 0x7f090016;
		public static final int misp_list_item_pressed = 0x7f090018;
		public static final int misp_title_btn_seletor_active = 0x7f09001a;
		public static final int misp_title_btn_seletor_normal = 0x7f090019;
		public static final int misp_title_btn_seletor_pressed = 0x7f09001b;
		public static final int order_state_ing_green = 0x7f09002e;
		public static final int order_state_ok_gray = 0x7f09002f;
		public static final int order_state_success_red = 0x7f09002d;
		public static final int possible_result_points = 0x7f090032;

		public static final int result_minor_text = 0x7f090033;
		public static final int result_points = 0x7f090034;
		public static final int result_text = 0x7f090035;
		public static final int result_view = 0x7f090036;
		public static final int selectedcolor = 0x7f090012;
		public static final int status_text = 0x7f090037;
		public static final int text = 0x7f09003e;

		public static final int theme_text_color = 0x7f09000f;
		public static final int themecolor = 0x7f090002;
		public static final int themer = 0x7f09003d;
		public static final int title = 0x7f09003a;
		public static final int transparent = 0x7f090024;
		public static final int transwhite = 0x7f09001f;
		public static final int viewfinder_laser = 0x7f090038;
		public static final int viewfinder_mask = 0x7f090039;
		public static final int white = 0x7f090000;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f060005;

		public static final int activity_vertical_margin = 0x7f060006;
		public static final int albumitem_content_height = 0x7f060019;
		public static final int albumitem_height = 0x7f060018;
		public static final int albumitem_image_height = 0x7f06001a;
		public static final int btn_main_size = 0x7f06002a;
		public static final int checkbox_height = 0x7f06001b;
		public static final int collection_photo_toolbar_height = 0x7f060021;
		public static final int content_font_size = 0x7f060012;
		public static final int content_font_size_eighteen = 0x7f060029;
		public static final int content_font_size_fourteen = 0x7f060025;
		public static final int content_font_size_sm = 0x7f060013;
		public static final int content_font_size_thirty_six = 0x7f060028;
		public static final int content_font_size_time = 0x7f060024;
		public static final int content_font_size_twelve = 0x7f060027;
		public static final int content_font_size_twenty = 0x7f060026;
		public static final int head_font_size = 0x7f060009;
		public static final int head_font_size_sm = 0x7f06000a;
		public static final int head_height = 0x7f060007;
		public static final int header_footer_left_right_padding = 0x7f060003;
		public static final int header_footer_top_bottom_padding = 0x7f060004;
		public static final int indicator_corner_radius = 0x7f060001;
		public static final int indicator_internal_padding = 0x7f060002;
		public static final int indicator_right_padding = 0x7f060000;
		public static final int integ_font_size = 0x7f060022;
		public static final int item_height = 0x7f060008;
		public static final int item_height_size = 0x7f060010;
		public static final int layout_title_content_heigh = 0x7f06001d;
		public static final int layout_title_heigh = 0x7f06001c;
		public static final int layout_title_mini_textsize = 0x7f06001e;
		public static final int list_item_divider_size = 0x7f06002b;
		public static final int list_item_left = 0x7f060015;
		public static final int list_item_margin = 0x7f060014;
		public static final int list_item_right = 0x7f060016;
		public static final int shardapp_font_size = 0x7f060023;
		public static final int sticky_item_horizontalSpacing = 0x7f06001f;
		public static final int sticky_item_verticalSpacing = 0x7f060020;
		public static final int tabbar_height = 0x7f06000b;
		public static final int tabbar_image_size = 0x7f06000c;
		public static final int title_font_size = 0x7f060011;
		public static final int title_margin = 0x7f060017;
		public static final int top_head_btn_size = 0x7f06000f;
		public static final int top_head_height = 0x7f06000d;
		public static final int top_head_title_font_size = 0x7f06000e;
	}

	public static final class drawable {
		public static final int activity_detail_more_textcolor = 0x7f020000;

		public static final int activity_icon_like_1 = 0x7f020001;
		public static final int activity_icon_like_2 = 0x7f020002;
		public static final int add = 0x7f020003;
		public static final int addfriend = 0x7f020004;
		public static final int addlist = 0x7f020005;
		/**
		 * app 图片
		 */
		public static final int app_head = 0x7f020006;
		public static final int app_log = 0x7f020007;
		public static final int app_logo_big = 0x7f020008;
		public static final int app_panel_video_icon = 0x7f020009;
		public static final int app_qrcode = 0x7f02000a;

		public static final int arrow = 0x7f02000b;
		public static final int arrow_down = 0x7f02000c;
		public static final int arrow_drop = 0x7f02000d;
		public static final int arrow_up = 0x7f02000e;
		public static final int back = 0x7f02000f;
		public static final int back_button = 0x7f020010;
		public static final int bdp_update_bg_dialog_btn = 0x7f020011;
		public static final int bdp_update_bg_dialog_content = 0x7f020012;
		public static final int bdp_update_bg_dialog_title = 0x7f020013;
		public static final int bdp_update_logo = 0x7f020014;
		public static final int bdp_update_progress_download = 0x7f020015;
		/**
		 * 相册边框
		 */
		public static final int bg_album_border = 0x7f020016;
		public static final int bg_back_arrow_white_selector = 0x7f020017;
		public static final int bg_contact_title_right_btn = 0x7f020018;
		public static final int bg_contact_title_right_button = 0x7f020019;
		public static final int bg_contacts_list_item = 0x7f02001a;
		public static final int bg_dark = 0x7f02001b;
		public static final int bg_dark_selector = 0x7f02001c;
		public static final int bg_dark_translucent = 0x7f02001d;
		public static final int bg_grey_dark = 0x7f02001e;
		public static final int bg_title = 0x7f02001f;
		public static final int bg_title_normal = 0x7f020020;
		public static final int bg_title_pressed = 0x7f020021;
		public static final int bgd_relatly_line = 0x7f020022;
		public static final int biaoqing_1 = 0x7f020023;
		public static final int biaoqing_10 = 0x7f020024;
		public static final int biaoqing_11 = 0x7f020025;
		public static final int biaoqing_12 = 0x7f020026;
		public static final int biaoqing_13 = 0x7f020027;
		public static final int biaoqing_14 = 0x7f020028;
		public static final int biaoqing_15 = 0x7f020029;
		public static final int biaoqing_16 = 0x7f02002a;
		public static final int biaoqing_17 = 0x7f02002b;
		public static final int biaoqing_18 = 0x7f02002c;
		public static final int biaoqing_19 = 0x7f02002d;
		public static final int biaoqing_2 = 0x7f02002e;
		public static final int biaoqing_20 = 0x7f02002f;
		public static final int biaoqing_21 = 0x7f020030;
		public static final int biaoqing_22 = 0x7f020031;
		public static final int biaoqing_23 = 0x7f020032;
		public static final int biaoqing_24 = 0x7f020033;
		public static final int biaoqing_25 = 0x7f020034;
		public static final int biaoqing_26 = 0x7f020035;
		public static final int biaoqing_27 = 0x7f020036;
		public static final int biaoqing_28 = 0x7f020037;
		public static final int biaoqing_29 = 0x7f020038;
		public static final int biaoqing_3 = 0x7f020039;
		public static final int biaoqing_30 = 0x7f02003a;
		public static final int biaoqing_31 = 0x7f02003b;
		public static final int biaoqing_32 = 0x7f02003c;
		public static final int biaoqing_33 = 0x7f02003d;
		public static final int biaoqing_34 = 0x7f02003e;
		public static final int biaoqing_35 = 0x7f02003f;
		public static final int biaoqing_4 = 0x7f020040;
		public static final int biaoqing_5 = 0x7f020041;
		public static final int biaoqing_6 = 0x7f020042;
		public static final int biaoqing_7 = 0x7f020043;
		public static final int biaoqing_8 = 0x7f020044;
		public static final int biaoqing_9 = 0x7f020045;
		public static final int bottom = 0x7f020046;
		public static final int bt__bg_selector_left = 0x7f020047;
		public static final int bt__bg_selector_right = 0x7f020048;
		public static final int bt_more_shape = 0x7f020049;
		public static final int bt_shape = 0x7f02004a;
		public static final int bt_shape_buy = 0x7f02004b;
		public static final int bt_shape_no = 0x7f02004c;
		public static final int bt_sign_shape = 0x7f02004d;
		public static final int btn_back_selector = 0x7f02004e;
		public static final int btn_back_top = 0x7f02004f;
		public static final int btn_back_top_selected = 0x7f020050;
		public static final int btn_black_textcolor_selector = 0x7f020051;
		public static final int btn_camera_selector = 0x7f020052;
		public static final int btn_checkbox_selector = 0x7f020053;
		public static final int btn_green = 0x7f020054;
		public static final int btn_green_normal = 0x7f020055;
		public static final int btn_green_pressed = 0x7f020056;
		public static final int btn_green_selector_rectangle = 0x7f020057;
		public static final int btn_grey_01 = 0x7f020058;
		public static final int btn_grey_01_press = 0x7f020059;
		public static final int btn_listview_item_bg = 0x7f02005a;

		public static final int btn_listview_item_bg_line = 0x7f02005b;
		public static final int btn_m = 0x7f02005c;
		public static final int btn_m_selected = 0x7f02005d;
		public static final int btn_normal = 0x7f02005e;
		public static final int btn_normal_gray = 0x7f02005f;
		public static final int btn_orange_01 = 0x7f020060;
		public static final int btn_orange_02 = 0x7f020061;
		public static final int btn_orange_02_press = 0x7f020062;
		public static final int btn_pressed = 0x7f020063;
		public static final int btn_pressed_gray = 0x7f020064;
		public static final int btn_red = 0x7f020065;

		public static final int btn_red_01 = 0x7f020066;
		public static final int btn_red_02 = 0x7f020067;
		public static final int btn_red_normal = 0x7f020068;
		public static final int btn_red_pressed = 0x7f020069;
		public static final int btn_style_alert_dialog_background = 0x7f02006a;
		public static final int btn_style_alert_dialog_button = 0x7f02006b;
		public static final int btn_style_alert_dialog_button_normal = 0x7f02006c;
		public static final int btn_style_alert_dialog_button_pressed = 0x7f02006d;
		public static final int btn_style_alert_dialog_cancel = 0x7f02006e;
		public static final int btn_style_alert_dialog_cancel_normal = 0x7f02006f;
		public static final int btn_style_alert_dialog_special = 0x7f020070;
		public static final int btn_style_alert_dialog_special_normal = 0x7f020071;
		public static final int btn_style_alert_dialog_special_pressed = 0x7f020072;
		public static final int btn_top = 0x7f020073;
		public static final int btn_top_selected = 0x7f020074;
		public static final int btn_yellow_01 = 0x7f020075;
		public static final int btn_yellow_02 = 0x7f020076;
		public static final int bubble = 0x7f020077;
		public static final int button_arrow = 0x7f020078;
		public static final int button_collection = 0x7f020079;
		public static final int button_collection_down = 0x7f02007a;
		public static final int button_details = 0x7f02007b;
		public static final int button_exchange = 0x7f02007c;
		public static final int button_exchange_score = 0x7f02007d;
		public static final int button_praise = 0x7f02007e;
		public static final int button_praise_down = 0x7f02007f;
		public static final int button_publish = 0x7f020080;
		public static final int button_sign = 0x7f020081;
		public static final int button_submit = 0x7f020082;
		public static final int button_white = 0x7f020083;
		public static final int camera_icon = 0x7f020084;
		public static final int camera_switch_normal = 0x7f020085;
		public static final int camera_switch_pressed = 0x7f020086;
		public static final int chat = 0x7f020087;
		public static final int chat_hint_anim = 0x7f020088;
		public static final int chat_image_normal = 0x7f020089;
		public static final int chat_message_backgroud_other = 0x7f02008a;
		public static final int chat_message_backgroud_other_self = 0x7f02008b;
		public static final int chat_msg_to_voice_01 = 0x7f02008c;
		public static final int chat_msg_to_voice_02 = 0x7f02008d;
		public static final int chat_msg_to_voice_03 = 0x7f02008e;
		public static final int chat_msg_voice_01 = 0x7f02008f;
		public static final int chat_msg_voice_02 = 0x7f020090;
		public static final int chat_msg_voice_03 = 0x7f020091;
		public static final int chat_takepic_normal = 0x7f020092;
		public static final int chat_video_normal = 0x7f020093;
		public static final int chat_video_view_switch_selector = 0x7f020094;
		public static final int checkbox = 0x7f020095;
		public static final int checkbox_select = 0x7f020096;
		public static final int city_arrow = 0x7f020097;
		public static final int clear_icon = 0x7f020098;
		public static final int clear_search = 0x7f020099;
		public static final int code = 0x7f02009a;
		public static final int collection = 0x7f02009b;
		public static final int collection_down = 0x7f02009c;
		public static final int common_btn = 0x7f02009d;
		public static final int common_btn_gray = 0x7f02009e;
		public static final int common_item = 0x7f02009f;
		public static final int contact_friend_search = 0x7f0200a0;
		public static final int contacts_friend_avatar = 0x7f0200a1;
		public static final int contacts_friends_1 = 0x7f0200a2;
		public static final int contacts_friends_2 = 0x7f0200a3;
		public static final int contacts_group_1 = 0x7f0200a4;
		public static final int contacts_group_2 = 0x7f0200a5;
		public static final int contacts_more = 0x7f0200a6;
		public static final int contacts_search = 0x7f0200a7;
		public static final int contacts_title = 0x7f0200a8;
		public static final int corners_bg = 0x7f0200a9;
		public static final int default_head = 0x7f0200aa;
		public static final int default_ptr_flip = 0x7f0200ab;
		public static final int default_ptr_rotate = 0x7f0200ac;
		public static final int divider_h = 0x7f0200ad;
		public static final int divider_start = 0x7f0200ae;
		public static final int divider_v = 0x7f0200af;

		public static final int dot_focused = 0x7f0200b0;
		public static final int dot_normal = 0x7f0200b1;
		public static final int edittext_focused = 0x7f0200b2;
		public static final int edittext_nomal = 0x7f0200b3;
		public static final int edittext_sel = 0x7f0200b4;
		public static final int et_shape = 0x7f0200b5;
		public static final int fealth__news = 0x7f0200b6;
		public static final int fragment_contacts_bg_selector = 0x7f0200b7;
		public static final int fragment_conversation_bg_selector = 0x7f0200b8;
		public static final int fragment_family_button__bg_selector_1 = 0x7f0200b9;
		public static final int fragment_family_button__bg_selector_2 = 0x7f0200ba;
		public static final int fragment_family_button__text_selector = 0x7f0200bb;
		public static final int fragment_family_chat_press_talk_bgselector = 0x7f0200bc;
		public static final int fragment_family_chat_show_voice_img = 0x7f0200bd;
		public static final int fragment_family_invite_group_member_bg_selector = 0x7f0200be;
		public static final int fragment_order = 0x7f0200bf;

		public static final int fragment_trends_bg_selector = 0x7f0200c0;
		public static final int friend_avatar = 0x7f0200c1;
		public static final int friend_btn_grey = 0x7f0200c2;
		public static final int friend_btn_grey_press = 0x7f0200c3;
		public static final int friend_btn_littlegrey = 0x7f0200c4;
		public static final int friend_btn_littlegrey_press = 0x7f0200c5;
		public static final int friend_btn_orange = 0x7f0200c6;
		public static final int friend_btn_orange_press = 0x7f0200c7;
		public static final int friend_icon_addfriend = 0x7f0200c8;
		public static final int friend_icon_addfriend_copy = 0x7f0200c9;
		public static final int friend_icon_address = 0x7f0200ca;
		public static final int friend_icon_group = 0x7f0200cb;
		public static final int friend_icon_group_press = 0x7f0200cc;
		public static final int friend_icon_notice = 0x7f0200cd;
		public static final int friend_icon_profile = 0x7f0200ce;
		public static final int friend_icon_q_r = 0x7f0200cf;
		public static final int friend_icon_search = 0x7f0200d0;
		public static final int friend_icon_search_press = 0x7f0200d1;
		public static final int friend_icon_select_disable = 0x7f0200d2;
		public static final int friend_icon_select_enable = 0x7f0200d3;
		public static final int friend_icon_text_bg_01 = 0x7f0200d4;
		public static final int friend_icon_text_bg_01_09 = 0x7f0200d5;
		public static final int friend_icon_text_bg_02 = 0x7f0200d6;
		public static final int friend_icon_text_bg_02_09 = 0x7f0200d7;
		public static final int friend_icon_voice_bg_01 = 0x7f0200d8;
		public static final int friend_icon_voice_bg_01_press = 0x7f0200d9;
		public static final int friend_icon_voice_bg_02 = 0x7f0200da;
		public static final int friend_icon_voice_bg_02_press = 0x7f0200db;
		public static final int friend_icon_voice_bg_03 = 0x7f0200dc;
		public static final int friend_icon_voice_bg_04 = 0x7f0200dd;
		public static final int friend_icon_voice_delete = 0x7f0200de;
		public static final int friend_icon_voice_large_01 = 0x7f0200df;
		public static final int friend_icon_voice_large_02 = 0x7f0200e0;
		public static final int friend_icon_voice_large_03 = 0x7f0200e1;
		public static final int friend_icon_voice_large_04 = 0x7f0200e2;
		public static final int friend_icon_voice_time = 0x7f0200e3;
		public static final int friend_img_chat_noone = 0x7f0200e4;
		public static final int friend_img_group_01 = 0x7f0200e5;
		public static final int friend_img_group_01_1 = 0x7f0200e6;
		public static final int friend_img_group_02 = 0x7f0200e7;
		public static final int friend_img_group_02_1 = 0x7f0200e8;
		public static final int friend_img_group_03 = 0x7f0200e9;
		public static final int friend_img_group_03_1 = 0x7f0200ea;
		public static final int friend_img_group_04 = 0x7f0200eb;
		public static final int friend_img_group_04_1 = 0x7f0200ec;
		public static final int friend_img_group_05 = 0x7f0200ed;
		public static final int friend_img_group_05_1 = 0x7f0200ee;
		public static final int friend_img_qrcode_01 = 0x7f0200ef;

		public static final int friend_img_qrcode_02 = 0x7f0200f0;
		public static final int friend_img_red_01 = 0x7f0200f1;
		public static final int friend_img_red_02 = 0x7f0200f2;
		/**
		 * 图片编辑图标
		 */
		public static final int gl_btn_gray = 0x7f0200f3;
		public static final int gl_btn_gray_click = 0x7f0200f4;
		public static final int gl_btn_gray_normal = 0x7f0200f5;
		public static final int gl_btn_green = 0x7f0200f6;
		public static final int gl_btn_green_click = 0x7f0200f7;
		public static final int gl_btn_green_normal = 0x7f0200f8;
		public static final int gl_button_gray_click = 0x7f0200f9;
		public static final int gl_button_gray_normal = 0x7f0200fa;
		public static final int gl_button_green_click = 0x7f0200fb;
		public static final int gl_button_green_normal = 0x7f0200fc;
		/**
		 * 以下为图片编辑图标
		 */
		public static final int gl_indicator_autocrop = 0x7f0200fd;
		public static final int gl_indicator_autocrop2 = 0x7f0200fe;
		public static final int gl_rotate_left = 0x7f0200ff;
		public static final int gl_rotate_left_click = 0x7f020100;
		public static final int gl_rotate_left_normal = 0x7f020101;
		public static final int gl_rotate_right = 0x7f020102;
		public static final int gl_rotate_right_click = 0x7f020103;
		public static final int gl_rotate_right_normal = 0x7f020104;
		public static final int globe = 0x7f020105;
		public static final int goods_add_btn = 0x7f020106;
		public static final int goods_sub_btn = 0x7f020107;
		public static final int group_chat_bg = 0x7f020108;
		public static final int group_chat_layout_radio_button_bg_1 = 0x7f020109;
		public static final int group_chat_layout_radio_button_bg_2 = 0x7f02010a;
		public static final int group_chat_layout_radio_button_bg_3 = 0x7f02010b;
		public static final int group_chat_layout_radio_button_bg_false_1 = 0x7f02010c;
		public static final int group_chat_layout_radio_button_bg_false_2 = 0x7f02010d;
		public static final int group_chat_layout_radio_button_bg_false_3 = 0x7f02010e;
		public static final int group_chat_layout_radio_button_bg_true_1 = 0x7f02010f;
		public static final int group_chat_layout_radio_button_bg_true_2 = 0x7f020110;
		public static final int group_chat_layout_radio_button_bg_true_3 = 0x7f020111;
		public static final int group_chat_radio_bg = 0x7f020112;
		public static final int group_chat_radio_img = 0x7f020113;
		public static final int group_chat_radiod_video = 0x7f020114;

		public static final int group_chat_trends_creater_bg = 0x7f020115;
		public static final int group_chat_trends_great_bg = 0x7f020116;
		public static final int group_chat_trends_talk_bg = 0x7f020117;
		public static final int groupaddfriends = 0x7f020118;
		public static final int groupblue = 0x7f020119;
		public static final int groupcard = 0x7f02011a;
		public static final int groupgrey = 0x7f02011b;
		public static final int groupred = 0x7f02011c;
		/**
		 * 便民服务
		 */
		public static final int handy_big01 = 0x7f02011d;
		public static final int handy_big02 = 0x7f02011e;
		public static final int handy_big03 = 0x7f02011f;
		public static final int handy_big04 = 0x7f020120;
		public static final int handy_big05 = 0x7f020121;
		public static final int handy_big06 = 0x7f020122;
		public static final int health__baby = 0x7f020123;
		public static final int health__dance = 0x7f020124;
		public static final int health__news = 0x7f020125;
		public static final int health__tourism = 0x7f020126;
		public static final int health_big01 = 0x7f020127;
		public static final int health_big02 = 0x7f020128;
		public static final int health_big03 = 0x7f020129;
		public static final int health_big04 = 0x7f02012a;
		public static final int health_big05 = 0x7f02012b;
		public static final int health_big06 = 0x7f02012c;

		/**
		 * 健康
		 */
		public static final int health_tijian = 0x7f02012d;
		public static final int home_icon_activty = 0x7f02012e;
		/**
		 * 首页
		 */
		public static final int home_icon_health = 0x7f02012f;
		public static final int home_icon_time = 0x7f020130;

		public static final int ic_back_arrow_white_normal = 0x7f020131;
		public static final int ic_back_arrow_white_pressed = 0x7f020132;
		public static final int ic_camera_normal = 0x7f020133;
		public static final int ic_camera_pressed = 0x7f020134;
		public static final int ic_checkbox_normal = 0x7f020135;
		public static final int ic_checkbox_pressed = 0x7f020136;
		public static final int ic_choice_green = 0x7f020137;
		/**
		 * 应用图标
		 */
		public static final int ic_launcher = 0x7f020138;
		public static final int ic_loading_white = 0x7f020139;
		public static final int ic_picture_loadfailed = 0x7f02013a;
		public static final int ic_picture_loading = 0x7f02013b;
		public static final int ic_richpush_actionbar_back = 0x7f02013c;
		public static final int ic_richpush_actionbar_divider = 0x7f02013d;
		public static final int ic_spinner_white = 0x7f02013e;
		public static final int ic_title_btn_back = 0x7f02013f;
		/**
		 * 活动
		 */
		public static final int icon_activity_three = 0x7f020140;
		public static final int icon_activity_title = 0x7f020141;
		public static final int icon_activity_title_left = 0x7f020142;
		public static final int icon_activity_title_right = 0x7f020143;
		public static final int icon_add_friend = 0x7f020144;
		public static final int icon_addpic_unfocused = 0x7f020145;
		public static final int icon_back = 0x7f020146;
		public static final int icon_backward = 0x7f020147;
		public static final int icon_bottom_contact = 0x7f020148;
		public static final int icon_bottom_contact_checked = 0x7f020149;
		public static final int icon_bottom_mail = 0x7f02014a;
		public static final int icon_bottom_mail_checked = 0x7f02014b;
		public static final int icon_bottom_trends = 0x7f02014c;

		public static final int icon_bottom_trends_checked = 0x7f02014d;
		public static final int icon_buy_address = 0x7f02014e;
		public static final int icon_buy_people = 0x7f02014f;
		public static final int icon_buy_phone = 0x7f020150;
		public static final int icon_camera = 0x7f020151;
		/**
		 * 摄像头
		 */
		public static final int icon_carme = 0x7f020152;
		public static final int icon_carme_selected = 0x7f020153;
		public static final int icon_city = 0x7f020154;
		public static final int icon_collection_01 = 0x7f020155;
		public static final int icon_collection_02 = 0x7f020156;
		public static final int icon_collectionnumber = 0x7f020157;
		public static final int icon_comment_keyboard = 0x7f020158;
		public static final int icon_comment_keyboard_press = 0x7f020159;
		public static final int icon_comment_more = 0x7f02015a;

		/**
		 * 评论等
		 */
		public static final int icon_comment_more_press = 0x7f02015b;
		public static final int icon_comment_smile = 0x7f02015c;
		public static final int icon_comment_smile_press = 0x7f02015d;
		public static final int icon_comment_voice = 0x7f02015e;
		public static final int icon_comment_voice_press = 0x7f02015f;
		public static final int icon_create_group = 0x7f020160;
		public static final int icon_cv_bad = 0x7f020161;
		public static final int icon_cv_good = 0x7f020162;
		public static final int icon_cv_location = 0x7f020163;
		public static final int icon_data_select = 0x7f020164;
		public static final int icon_delete = 0x7f020165;
		public static final int icon_divide = 0x7f020166;
		/**
		 * 活动参与图标
		 */
		public static final int icon_join_01 = 0x7f020167;
		public static final int icon_join_02 = 0x7f020168;
		public static final int icon_less = 0x7f020169;
		public static final int icon_likenumber = 0x7f02016a;

		public static final int icon_list_forward = 0x7f02016b;
		/**
		 * 登录
		 */
		public static final int icon_login_code = 0x7f02016c;
		public static final int icon_login_log = 0x7f02016d;
		public static final int icon_login_photo = 0x7f02016e;
		public static final int icon_login_text = 0x7f02016f;
		public static final int icon_main_photo = 0x7f020170;
		public static final int icon_media_select = 0x7f020171;
		/**
		 * 图片选择
		 */
		public static final int icon_media_unselect = 0x7f020172;
		public static final int icon_media_video = 0x7f020173;
		public static final int icon_more = 0x7f020174;
		public static final int icon_next_green = 0x7f020175;
		public static final int icon_next_grey = 0x7f020176;
		public static final int icon_next_orange = 0x7f020177;
		public static final int icon_next_white = 0x7f020178;
		/**
		 * 支付
		 */
		public static final int icon_pay_ali = 0x7f020179;
		public static final int icon_pay_weixin = 0x7f02017a;
		public static final int icon_peoplenumber = 0x7f02017b;

		/**
		 * 扫一扫图标
		 */
		public static final int icon_scan = 0x7f02017c;
		public static final int icon_search = 0x7f02017d;
		public static final int icon_search_group = 0x7f02017e;
		public static final int icon_select = 0x7f02017f;
		/**
		 * 商城界面
		 */
		public static final int icon_shop_intger = 0x7f020180;
		public static final int icon_shop_more = 0x7f020181;
		public static final int icon_sign = 0x7f020182;
		public static final int icon_unselect = 0x7f020183;
		public static final int icon_update = 0x7f020184;
		public static final int icon_video_play = 0x7f020185;
		public static final int icon_vote_1 = 0x7f020186;
		public static final int icon_vote_2 = 0x7f020187;
		public static final int icon_vote_3 = 0x7f020188;
		public static final int icon_vote_4 = 0x7f020189;
		public static final int image_selected = 0x7f02018a;
		public static final int image_unselected = 0x7f02018b;
		public static final int img_comment_input = 0x7f02018c;
		public static final int indicator_arrow = 0x7f02018d;
		public static final int indicator_bg_bottom = 0x7f02018e;
		public static final int indicator_bg_top = 0x7f02018f;
		/**
		 * 输入
		 */
		public static final int iput = 0x7f020190;
		public static final int iput_bubble = 0x7f020191;
		public static final int iput_down = 0x7f020192;
		public static final int item_backgroud = 0x7f020193;
		public static final int item_border_bg = 0x7f020194;
		public static final int item_del_icon_normal = 0x7f020195;
		public static final int item_del_icon_pressed = 0x7f020196;
		/**
		 * 订单界面
		 */
		public static final int item_order = 0x7f020197;
		public static final int item_type_bg = 0x7f020198;
		public static final int item_type_bg_sel = 0x7f020199;
		public static final int item_type_bg_unsel = 0x7f02019a;
		public static final int item_type_text = 0x7f02019b;
		/**
		 * 活动参加
		 */
		public static final int joinactive = 0x7f02019c;
		public static final int line_fenge_pink = 0x7f02019d;
		public static final int listpiont = 0x7f02019e;
		public static final int load_failed = 0x7f02019f;
		public static final int load_image_failed = 0x7f0201a0;
		public static final int load_large_image_failed = 0x7f0201a1;
		public static final int load_small_image_fail = 0x7f0201a2;
		public static final int load_succeed = 0x7f0201a3;
		public static final int loading = 0x7f0201a4;
		public static final int loading_image = 0x7f0201a5;
		public static final int location_marker = 0x7f0201a6;
		public static final int login_icon_phone = 0x7f0201a7;
		/**
		 * 验证码
		 */
		public static final int login_yanzhengma = 0x7f0201a8;
		/**
		 * 程序logo
		 */
		public static final int logo = 0x7f0201a9;
		public static final int main_big01 = 0x7f0201aa;
		public static final int main_big02 = 0x7f0201ab;
		public static final int main_big03 = 0x7f0201ac;
		public static final int main_big04 = 0x7f0201ad;
		public static final int main_big05 = 0x7f0201ae;
		public static final int main_big06 = 0x7f0201af;
		public static final int main_btn_backgroud_sel = 0x7f0201b0;
		public static final int main_btn_background_unsel = 0x7f0201b1;
		public static final int main_button__text_selector = 0x7f0201b2;
		public static final int main_button_bg_selector = 0x7f0201b3;
		public static final int main_chat = 0x7f0201b4;
		public static final int main_healthy = 0x7f0201b5;
		public static final int main_life = 0x7f0201b6;
		public static final int main_mall = 0x7f0201b7;
		public static final int main_mine = 0x7f0201b8;
		public static final int main_service = 0x7f0201b9;
		public static final int mark_img = 0x7f0201ba;

		public static final int mine_banner = 0x7f0201bb;
		public static final int mine_big01 = 0x7f0201bc;
		public static final int mine_big02 = 0x7f0201bd;
		public static final int mine_big03 = 0x7f0201be;
		public static final int mine_big04 = 0x7f0201bf;
		public static final int mine_big05 = 0x7f0201c0;
		public static final int mine_big06 = 0x7f0201c1;
		public static final int mine_ico01 = 0x7f0201c2;
		public static final int mine_ico02 = 0x7f0201c3;
		public static final int mine_ico03 = 0x7f0201c4;
		public static final int mine_ico04 = 0x7f0201c5;
		public static final int mine_ico05 = 0x7f0201c6;
		public static final int mine_ico06 = 0x7f0201c7;
		public static final int mine_ico07 = 0x7f0201c8;
		public static final int mine_intge = 0x7f0201c9;
		public static final int mine_sign = 0x7f0201ca;
		public static final int misp_tilte_btn_selector = 0x7f0201cb;
		public static final int misp_waiting = 0x7f0201cc;
		public static final int more = 0x7f0201cd;
		public static final int msg_system_head = 0x7f0201ce;
		public static final int myseld_icon_share = 0x7f0201cf;
		public static final int myseld_icon_share_press = 0x7f0201d0;
		public static final int myself_btn_check = 0x7f0201d1;
		public static final int myself_btn_check_press = 0x7f0201d2;
		public static final int myself_icon_aboutus = 0x7f0201d3;
		/**
		 * 个人中心
		 */
		public static final int myself_icon_aboutus_press = 0x7f0201d4;
		public static final int myself_icon_activty = 0x7f0201d5;
		public static final int myself_icon_activty_press = 0x7f0201d6;
		public static final int myself_icon_address = 0x7f0201d7;
		public static final int myself_icon_collection = 0x7f0201d8;
		public static final int myself_icon_collection_press = 0x7f0201d9;

		public static final int myself_icon_grade = 0x7f0201da;
		public static final int myself_icon_grade_press = 0x7f0201db;
		public static final int myself_icon_id = 0x7f0201dc;
		public static final int myself_icon_list = 0x7f0201dd;

		public static final int myself_icon_list_activty = 0x7f0201de;
		public static final int myself_icon_list_award = 0x7f0201df;
		public static final int myself_icon_list_collectionnumber_copy = 0x7f0201e0;
		public static final int myself_icon_list_share = 0x7f0201e1;
		public static final int myself_icon_nicname = 0x7f0201e2;
		public static final int myself_icon_ok = 0x7f0201e3;
		public static final int myself_icon_phone = 0x7f0201e4;
		public static final int myself_icon_realname = 0x7f0201e5;
		public static final int myself_icon_setting = 0x7f0201e6;
		public static final int myself_icon_setting_press = 0x7f0201e7;
		public static final int myself_icon_sex = 0x7f0201e8;
		/**
		 * 设置开关
		 */
		public static final int myself_icon_switchoff = 0x7f0201e9;
		public static final int myself_icon_switchon = 0x7f0201ea;
		public static final int myself_img_bg = 0x7f0201eb;
		public static final int myself_img_grade = 0x7f0201ec;
		public static final int myself_img_list_circle = 0x7f0201ed;
		public static final int nav_btn = 0x7f0201ee;
		public static final int nav_btn_focuse = 0x7f0201ef;
		public static final int nav_btn_unsel = 0x7f0201f0;
		public static final int nav_text_color = 0x7f0201f1;
		/**
		 * 箭头
		 */
		public static final int navbar_arrow = 0x7f0201f2;
		public static final int navbar_img_tab_01_1 = 0x7f0201f3;
		public static final int navbar_img_tab_01_2 = 0x7f0201f4;
		public static final int navbar_img_tab_02 = 0x7f0201f5;
		public static final int navbar_img_tab_02_1 = 0x7f0201f6;
		public static final int navbar_img_tab_02_2 = 0x7f0201f7;
		public static final int notsent = 0x7f0201f8;

		public static final int orangenav_active = 0x7f0201f9;
		public static final int orangenav_active_down = 0x7f0201fa;
		public static final int orangenav_group = 0x7f0201fb;
		public static final int orangenav_group_down = 0x7f0201fc;
		public static final int orangenav_heat = 0x7f0201fd;
		public static final int orangenav_heat_down = 0x7f0201fe;
		public static final int orangenav_mail = 0x7f0201ff;
		public static final int orangenav_mail_down = 0x7f020200;
		public static final int orangenav_mall = 0x7f020201;
		public static final int orangenav_mall_down = 0x7f020202;
		public static final int orangenav_note = 0x7f020203;
		public static final int orangenav_note_down = 0x7f020204;
		public static final int orangenav_order = 0x7f020205;
		public static final int orangenav_order_down = 0x7f020206;
		public static final int oval_259 = 0x7f020207;
		public static final int oval_259_copy = 0x7f020208;
		public static final int oval_259_copy_2 = 0x7f020209;
		public static final int percard = 0x7f02020a;
		public static final int percenter_about = 0x7f02020b;
		public static final int percenter_activities = 0x7f02020c;

		public static final int percenter_album = 0x7f02020d;
		public static final int percenter_collection = 0x7f02020e;
		public static final int percenter_customer_service = 0x7f02020f;
		public static final int percenter_my_set = 0x7f020210;
		public static final int pergrey = 0x7f020211;
		public static final int picadd = 0x7f020212;
		/**
		 * 播放
		 */
		public static final int play = 0x7f020213;
		public static final int popup = 0x7f020214;
		public static final int popup_bg = 0x7f020215;
		public static final int praise = 0x7f020216;
		public static final int praise_down = 0x7f020217;
		public static final int ps = 0x7f020218;
		public static final int pull_icon_big = 0x7f020219;
		public static final int pullup_icon_big = 0x7f02021a;

		public static final int qrcode_scan_line = 0x7f02021b;
		public static final int radio_btn = 0x7f02021c;
		public static final int radio_selected = 0x7f02021d;

		public static final int radio_unselected = 0x7f02021e;
		public static final int rate_empty = 0x7f02021f;
		public static final int rate_empty_m = 0x7f020220;
		public static final int rate_full = 0x7f020221;
		public static final int rate_full_m = 0x7f020222;
		public static final int rate_halffull = 0x7f020223;
		public static final int rate_halffull_m = 0x7f020224;
		public static final int ratingbar = 0x7f020225;
		public static final int ratingbar_indicator = 0x7f020226;
		public static final int refresh_failed = 0x7f020227;
		public static final int refresh_succeed = 0x7f020228;
		public static final int refreshing = 0x7f020229;
		/**
		 * 推送
		 */
		public static final int richpush_btn_selector = 0x7f02022a;
		public static final int rot = 0x7f02022b;
		public static final int rot_up = 0x7f02022c;
		/**
		 * 扫一扫
		 */
		public static final int scan = 0x7f02022d;

		public static final int score_bg = 0x7f02022e;
		public static final int search = 0x7f02022f;
		/**
		 * 便民服务
		 */
		public static final int service_community = 0x7f020230;
		public static final int service_convenience = 0x7f020231;
		public static final int service_hos = 0x7f020232;
		public static final int service_hospital = 0x7f020233;
		public static final int service_price = 0x7f020234;
		public static final int service_tax = 0x7f020235;
		public static final int service_traffic = 0x7f020236;
		public static final int sico_good = 0x7f020237;
		public static final int sico_phone = 0x7f020238;
		public static final int sico_time = 0x7f020239;
		public static final int sico_user = 0x7f02023a;
		public static final int sim_pic_news = 0x7f02023b;
		/**
		 * 微笑图标
		 */
		public static final int smile = 0x7f02023c;
		public static final int standby = 0x7f02023d;

		public static final int tab_groupchat = 0x7f02023e;
		public static final int tab_groupchat2 = 0x7f02023f;
		public static final int tab_groupchat2_down = 0x7f020240;
		public static final int tab_groupchat_down = 0x7f020241;
		public static final int tab_icon_activity_main = 0x7f020242;
		public static final int tab_icon_activity_show = 0x7f020243;
		public static final int tab_icon_album_sel = 0x7f020244;
		public static final int tab_icon_album_unsel = 0x7f020245;
		public static final int tab_icon_camera = 0x7f020246;
		public static final int tab_icon_camera_sel = 0x7f020247;
		public static final int tab_icon_camera_unsel = 0x7f020248;
		public static final int tab_icon_family = 0x7f020249;
		public static final int tab_icon_family_sel = 0x7f02024a;
		public static final int tab_icon_family_unsel = 0x7f02024b;
		public static final int tab_icon_guard_sel = 0x7f02024c;
		public static final int tab_icon_guard_unsel = 0x7f02024d;
		public static final int tab_icon_home = 0x7f02024e;
		public static final int tab_icon_home_normal = 0x7f02024f;
		public static final int tab_icon_home_pressed = 0x7f020250;
		public static final int tab_icon_order = 0x7f020251;
		public static final int tab_icon_profile = 0x7f020252;
		public static final int tab_icon_shop = 0x7f020253;
		public static final int tabbar_background = 0x7f020254;
		public static final int tabbar_bt_bg = 0x7f020255;
		public static final int tabbar_bt_text = 0x7f020256;
		public static final int tabbar_default_select = 0x7f020257;
		public static final int tabbar_defualt_icon = 0x7f020258;
		public static final int tabbar_defualt_unsel = 0x7f020259;
		public static final int tabbar_home_select2 = 0x7f02025a;
		public static final int tabbar_home_unsel = 0x7f02025b;
		public static final int tabbar_selected = 0x7f02025c;

		public static final int tabbar_text_color = 0x7f02025d;
		public static final int tabbar_unselected = 0x7f02025e;
		public static final int thumb = 0x7f02025f;
		public static final int thumb_normal = 0x7f020260;
		public static final int thumb_pressed = 0x7f020261;
		public static final int title_back = 0x7f020262;
		/**
		 * 标题栏
		 */
		public static final int title_comit = 0x7f020263;
		public static final int toolbar_icon_chat = 0x7f020264;
		public static final int toolbar_icon_chat_1 = 0x7f020265;
		public static final int toolbar_icon_chat_2 = 0x7f020266;
		public static final int toolbar_icon_friend_1 = 0x7f020267;
		public static final int toolbar_icon_friend_2 = 0x7f020268;
		public static final int toolbar_icon_home = 0x7f020269;
		public static final int toolbar_icon_home_1 = 0x7f02026a;
		public static final int toolbar_icon_home_2 = 0x7f02026b;
		public static final int toolbar_icon_profile = 0x7f02026c;
		public static final int turnoff = 0x7f02026d;
		public static final int turnon = 0x7f02026e;
		public static final int user = 0x7f02026f;
		public static final int user_simple = 0x7f020270;
		public static final int video_recorder_start_btn = 0x7f020271;
		public static final int video_recorder_stop_btn = 0x7f020272;
		public static final int video_share_seekbar = 0x7f020273;
		public static final int viewpage_point_bg = 0x7f020274;
		public static final int viewpage_point_focured = 0x7f020275;
		public static final int viewpage_point_nomal = 0x7f020276;
		public static final int vioce = 0x7f020277;
		public static final int vioce_down = 0x7f020278;
		public static final int weather = 0x7f020279;
		public static final int weatherbg = 0x7f02027a;
		/**
		 * 欢迎界面logo
		 */
		public static final int welcome = 0x7f02027b;
		public static final int ymd = 0x7f02027c;
	}

	public static final class id {
		public static final int LinearLayout1 = 0x7f070075;
		public static final int RelativeLayout1 = 0x7f0702ca;
		public static final int TextView01 = 0x7f0702cf;
		public static final int TextView03 = 0x7f0702d1;
		public static final int about_us_tv = 0x7f0702b3;
		public static final int about_version_code = 0x7f07000f;
		public static final int action_settings = 0x7f0702e9;
		public static final int actionbarLayoutId = 0x7f070263;
		public static final int activity_activity = 0x7f0702ac;
		public static final int activity_detail_joinis_text = 0x7f070028;
		public static final int activity_detail_joinno_text = 0x7f07002b;
		public static final int activity_main_listview = 0x7f07010f;
		public static final int activity_main_scrollview = 0x7f07010d;
		public static final int activity_main_viewpager = 0x7f07010e;
		public static final int activity_public = 0x7f0702ad;
		public static final int activity_radiogroup = 0x7f0702ab;
		public static final int activity_show_detail_listview = 0x7f0700c1;
		public static final int activity_show_listview = 0x7f070110;
		public static final int activitydetail_image = 0x7f07001c;
		public static final int activitydetail_include_title = 0x7f07001a;
		public static final int activitydetail_join_is = 0x7f070027;
		public static final int activitydetail_join_no = 0x7f07002a;
		public static final int activitydetail_join_over = 0x7f070029;
		public static final int activitydetail_layout_iv = 0x7f070020;
		public static final int activitydetail_listview = 0x7f07002e;
		public static final int activitydetail_note = 0x7f070025;
		public static final int activitydetail_prase_is = 0x7f07002c;
		public static final int activitydetail_prase_no = 0x7f07002d;
		public static final int activitydetail_scrollview = 0x7f07001b;
		public static final int activitydetail_time = 0x7f07001f;
		public static final int activitydetail_title = 0x7f07001d;
		public static final int activitydetail_tv_join_numb = 0x7f070021;
		public static final int activitydetail_tv_join_numb_tv = 0x7f070022;
		public static final int activitydetail_tv_like_numb = 0x7f070024;
		public static final int activitydetail_tv_morecontent = 0x7f070026;
		public static final int activityjoin_item_bt_vote = 0x7f0700cb;
		public static final int activityjoin_item_iv = 0x7f0700c9;
		public static final int activityjoin_item_tv_content = 0x7f0700ce;
		public static final int activityjoin_item_tv_name = 0x7f0700ca;
		public static final int activityjoin_item_tv_votenumb = 0x7f0700cd;
		public static final int activityjoin_listview_layout = 0x7f0700c8;
		public static final int activityjoindetail_btn_join = 0x7f070032;
		public static final int activityjoindetail_include_title = 0x7f07002f;
		public static final int activityjoindetail_listview = 0x7f070031;
		public static final int activityjoinform_et_content = 0x7f070034;
		public static final int activityjoinform_et_name = 0x7f070033;
		public static final int activityjoinform_iv_myimg = 0x7f070036;
		public static final int activityjoinform_layout_image = 0x7f070035;
		public static final int activityvotedetail_layout_parse = 0x7f07003d;
		public static final int activityvotedetail_parse_voteimg = 0x7f07003e;
		public static final int activityvotedetail_tv_content = 0x7f07003c;
		public static final int activityvotedetail_tv_title = 0x7f07003b;
		public static final int activityvotedetail_vote_iv_voteimg = 0x7f070041;
		public static final int activityvotedetail_vote_tv_votenumb = 0x7f07003f;
		public static final int activityvotedetail_vote_tv_votenumb_name = 0x7f070040;
		public static final int ad_item_v = 0x7f0700cf;
		public static final int ad_viewpager = 0x7f0700d0;
		public static final int add_apply = 0x7f0702e1;
		public static final int add_btn_id = 0x7f07027c;
		public static final int add_new_friends_title = 0x7f0700dc;
		public static final int add_newfriend_bottom = 0x7f0700da;
		public static final int add_newfriend_contact_add = 0x7f0700d6;
		public static final int add_newfriend_contact_avatar = 0x7f0700d7;
		public static final int add_newfriend_contact_edit_note = 0x7f0700d4;
		public static final int add_newfriend_contact_indicator = 0x7f0700d9;
		public static final int add_newfriend_contact_list = 0x7f0700db;
		public static final int add_newfriend_contact_name = 0x7f0700d8;
		public static final int add_newfriend_contact_searchicon = 0x7f0700d5;
		public static final int add_newfriend_contact_text = 0x7f0701c5;
		public static final int add_newfriend_group_add = 0x7f0700e2;
		public static final int add_newfriend_group_avatar = 0x7f0700e3;
		public static final int add_newfriend_group_edit_note = 0x7f0700e0;
		public static final int add_newfriend_group_indicator = 0x7f0700e5;
		public static final int add_newfriend_group_list = 0x7f0700e6;
		public static final int add_newfriend_group_name = 0x7f0700e4;
		public static final int add_newfriend_group_search = 0x7f0700df;
		public static final int add_newfriend_group_searchicon = 0x7f0700e1;
		public static final int add_newfriend_group_text = 0x7f0700de;
		public static final int add_newfriend_middle = 0x7f0700d2;
		public static final int add_newfriend_search = 0x7f0700d3;
		public static final int agree_invite = 0x7f070214;
		public static final int alarm_view_objID = 0x7f0702c4;
		public static final int album_create_is_open = 0x7f070119;
		public static final int album_create_selected_group = 0x7f070112;
		public static final int album_create_selected_img = 0x7f070117;
		public static final int album_create_title = 0x7f070111;
		public static final int album_create_to_see = 0x7f07011c;
		public static final int album_create_video = 0x7f07011d;
		public static final int album_create_video_content = 0x7f070120;
		public static final int album_create_video_content_size = 0x7f070127;
		public static final int album_create_video_content_text = 0x7f070123;
		public static final int album_create_video_content_time = 0x7f070124;
		public static final int album_create_video_content_txt = 0x7f070126;
		public static final int album_create_video_img = 0x7f07011e;
		public static final int album_create_video_img_play = 0x7f07011f;
		public static final int album_group_avatar = 0x7f07012d;
		public static final int album_group_creater = 0x7f07013a;
		public static final int album_group_critique = 0x7f070139;
		public static final int album_group_desc = 0x7f070132;
		public static final int album_group_img1 = 0x7f070134;
		public static final int album_group_img2 = 0x7f070135;
		public static final int album_group_img3 = 0x7f070136;
		public static final int album_group_name = 0x7f070130;
		public static final int album_group_praise = 0x7f070138;
		public static final int album_group_time = 0x7f070131;
		public static final int album_layout_list = 0x7f07012b;
		public static final int album_layout_scollview = 0x7f07012a;
		public static final int album_layout_title = 0x7f070129;
		public static final int aout_titl0001 = 0x7f0702df;
		public static final int auto_focus = 0x7f070003;
		public static final int avatar = 0x7f070108;
		public static final int both = 0x7f070011;
		public static final int bottom = 0x7f070213;
		public static final int bt = 0x7f07026f;
		public static final int bt_comment = 0x7f07024a;
		public static final int btn_action_1 = 0x7f0700ea;
		public static final int btn_back_app = 0x7f07008f;
		public static final int btn_cancel = 0x7f0702a9;
		public static final int btn_container_scan = 0x7f070184;
		public static final int btn_pick_photo = 0x7f0702a8;
		public static final int btn_right_lh = 0x7f070097;
		public static final int btn_scan = 0x7f070185;
		public static final int btn_take_photo = 0x7f0702a7;
		public static final int button = 0x7f0700ba;
		public static final int buy_product_address = 0x7f07004a;
		public static final int buy_product_id_numb = 0x7f07004d;
		public static final int buy_product_img = 0x7f070043;
		public static final int buy_product_name = 0x7f07004b;
		public static final int buy_product_phoneNum = 0x7f07004c;
		public static final int buy_product_productdetail = 0x7f070046;
		public static final int buy_product_productinfo = 0x7f070045;
		public static final int buy_product_productprice = 0x7f070044;
		public static final int buy_product_productprice_add = 0x7f070048;
		public static final int buy_product_submit = 0x7f07004e;
		public static final int bv_back_lh = 0x7f070093;
		public static final int camera_list = 0x7f07013b;
		public static final int cb_photo_lpsi = 0x7f07026d;
		public static final int center_image_desc = 0x7f07013e;
		public static final int center_line = 0x7f0700fd;
		public static final int center_list = 0x7f07013f;
		public static final int center_listview_activity_address = 0x7f0700f1;
		public static final int center_listview_activity_image = 0x7f0700ef;
		public static final int center_listview_activity_time = 0x7f0700f3;
		public static final int center_listview_activity_time_top = 0x7f0700f2;
		public static final int center_listview_activity_title = 0x7f0700f0;
		public static final int center_listview_activitytitle_image = 0x7f0700f5;
		public static final int center_listview_activitytitle_more = 0x7f0700f7;
		public static final int center_listview_activitytitle_text = 0x7f0700f6;
		public static final int center_listview_healthy_content = 0x7f0700fb;
		public static final int center_listview_healthy_image = 0x7f0700f9;
		public static final int center_listview_healthy_numb = 0x7f0700fc;
		public static final int center_listview_healthy_title = 0x7f0700fa;
		public static final int center_listview_healthytitle_image = 0x7f0700ff;
		public static final int center_listview_healthytitle_more = 0x7f070101;
		public static final int center_listview_healthytitle_text = 0x7f070100;
		public static final int center_listview_layout_activity = 0x7f0700ee;
		public static final int center_listview_layout_activitytitle = 0x7f0700f4;
		public static final int center_listview_layout_healthy = 0x7f0700f8;
		public static final int center_listview_layout_healthytitle = 0x7f0700fe;
		public static final int center_tilte = 0x7f07013c;
		public static final int center_viewpage = 0x7f07013d;
		public static final int chart_list_item_num = 0x7f0702cb;
		public static final int chat_biaoqing_gridview = 0x7f070102;
		public static final int chat_biaoqing_gridview_row = 0x7f070103;
		public static final int chat_mine_avatar = 0x7f0701c3;
		public static final int chat_mine_img = 0x7f0701b9;
		public static final int chat_mine_img_linear = 0x7f0701b8;
		public static final int chat_mine_notice = 0x7f0701c2;
		public static final int chat_mine_progress = 0x7f0701c1;
		public static final int chat_mine_text = 0x7f0701b7;
		public static final int chat_mine_time = 0x7f0701b4;
		public static final int chat_mine_video = 0x7f0701ba;
		public static final int chat_mine_video_img = 0x7f0701bb;
		public static final int chat_mine_video_size = 0x7f0701bc;
		public static final int chat_mine_video_time = 0x7f0701bd;
		public static final int chat_mine_voice = 0x7f0701be;
		public static final int chat_mine_voice_icon = 0x7f0701bf;
		public static final int chat_mine_voice_time = 0x7f0701c0;
		public static final int chat_other_avatar = 0x7f0701b5;
		public static final int check_log_checker = 0x7f0702d0;
		public static final int check_log_date = 0x7f0702d2;
		public static final int check_log_email_btn = 0x7f0702cc;
		public static final int comment_listview_headimg = 0x7f070105;
		public static final int comment_listview_text = 0x7f070106;
		public static final int contact_frien_detail_message_erweima = 0x7f0701dd;
		public static final int contact_friend_detail_address = 0x7f0701e6;
		public static final int contact_friend_detail_message_address_name = 0x7f0701e8;
		public static final int contact_friend_detail_message_address_text = 0x7f0701e7;
		public static final int contact_friend_detail_message_agree_applybtn = 0x7f0701ea;
		public static final int contact_friend_detail_message_btn1 = 0x7f07014d;
		public static final int contact_friend_detail_message_btn2 = 0x7f070151;
		public static final int contact_friend_detail_message_btnadd = 0x7f07014e;
		public static final int contact_friend_detail_message_btninvite = 0x7f070150;
		public static final int contact_friend_detail_message_btnrefuse = 0x7f070152;
		public static final int contact_friend_detail_message_btnsendmsg = 0x7f07014f;
		public static final int contact_friend_detail_message_buttom = 0x7f0701e9;
		public static final int contact_friend_detail_message_cellphone = 0x7f0701e0;
		public static final int contact_friend_detail_message_head = 0x7f0701de;
		public static final int contact_friend_detail_message_line = 0x7f0701e1;
		public static final int contact_friend_detail_message_line5 = 0x7f0701e5;
		public static final int contact_friend_detail_message_name = 0x7f0701df;
		public static final int contact_friend_detail_message_nickname_nickn = 0x7f070149;
		public static final int contact_friend_detail_message_refuse_applybtn = 0x7f0701eb;
		public static final int contact_friend_detail_message_remark = 0x7f070146;
		public static final int contact_friend_detail_message_remark_avatar = 0x7f070147;
		public static final int contact_friend_detail_message_remark_content = 0x7f070148;
		public static final int contact_friend_detail_message_remark_desc = 0x7f07014a;
		public static final int contact_friend_detail_message_remark_lable = 0x7f07014b;
		public static final int contact_friend_detail_message_sex = 0x7f0701e2;
		public static final int contact_friend_detail_message_sex_name = 0x7f0701e4;
		public static final int contact_friend_detail_message_sex_text = 0x7f0701e3;
		public static final int contact_friend_detail_middle = 0x7f070145;
		public static final int contact_friend_detail_title = 0x7f070144;
		public static final int contact_friend_title = 0x7f0700d1;
		public static final int contact_group_detail_agree_invitebtn = 0x7f070162;
		public static final int contact_group_detail_applybtn = 0x7f070161;
		public static final int contact_group_detail_avatar = 0x7f070158;
		public static final int contact_group_detail_avatar_img = 0x7f070159;
		public static final int contact_group_detail_avatar_lable = 0x7f07015d;
		public static final int contact_group_detail_avatar_middle = 0x7f07015a;
		public static final int contact_group_detail_avatar_middle_name = 0x7f07015b;
		public static final int contact_group_detail_buttom = 0x7f07015e;
		public static final int contact_group_detail_chatbtn = 0x7f070160;
		public static final int contact_group_detail_invite = 0x7f07015f;
		public static final int contact_group_detail_middle = 0x7f070157;
		public static final int contact_group_detail_middle_avatar_size = 0x7f07015c;
		public static final int contact_group_detail_refuse_invitebtn = 0x7f070163;
		public static final int contact_group_title = 0x7f0701c4;
		public static final int contact_title_right_avatar = 0x7f070164;
		public static final int contact_title_right_list = 0x7f070174;
		public static final int contacts_container = 0x7f07016f;
		public static final int contacts_friend_list = 0x7f07016c;
		public static final int contacts_friends = 0x7f070170;
		public static final int contacts_friends_number = 0x7f07016b;
		public static final int contacts_groups = 0x7f070171;
		public static final int contacts_item_avatar = 0x7f07016d;
		public static final int contacts_item_name = 0x7f07016e;
		public static final int contacts_list = 0x7f070166;
		public static final int contacts_search = 0x7f070168;
		public static final int contacts_search_clear = 0x7f07016a;
		public static final int contacts_title = 0x7f07005f;
		public static final int content = 0x7f070121;
		public static final int content_bottom = 0x7f070125;
		public static final int content_clear = 0x7f070128;
		public static final int content_top = 0x7f070122;
		public static final int convenience_gridview = 0x7f07005e;
		public static final int convenience_iv_location = 0x7f070051;
		public static final int convenience_tv_bad = 0x7f07005d;
		public static final int convenience_tv_city = 0x7f070052;
		public static final int convenience_tv_date = 0x7f070059;
		public static final int convenience_tv_feng = 0x7f070054;
		public static final int convenience_tv_good = 0x7f07005c;
		public static final int convenience_tv_kuadu = 0x7f070056;
		public static final int convenience_tv_nongli = 0x7f07005a;
		public static final int convenience_tv_shidu = 0x7f070055;
		public static final int convenience_tv_temperature = 0x7f070057;
		public static final int convenience_tv_tianqi = 0x7f070053;
		public static final int convenience_tv_xingqi = 0x7f07005b;
		public static final int conversate_list = 0x7f070140;
		public static final int conversation_grid_view = 0x7f07017d;
		public static final int conversation_list_view = 0x7f07017e;
		public static final int conversation_no_chat_lable = 0x7f07017f;
		public static final int conversation_title = 0x7f07017c;
		public static final int copyright = 0x7f0702b7;
		public static final int count = 0x7f070274;
		public static final int cpntact_title_right_text = 0x7f070165;
		public static final int datepicker = 0x7f07027e;
		public static final int decode = 0x7f070004;
		public static final int decode_failed = 0x7f070005;
		public static final int decode_succeeded = 0x7f070006;
		public static final int delete_contact = 0x7f0702ea;
		public static final int dialog_layout = 0x7f0702a6;
		public static final int dialog_view = 0x7f070299;
		public static final int disabled = 0x7f070012;
		public static final int divide = 0x7f070226;
		public static final int encode_failed = 0x7f070007;
		public static final int encode_succeeded = 0x7f070008;
		public static final int et_content = 0x7f070249;
		public static final int fagment_family_scollview = 0x7f070186;
		public static final int fl_inner = 0x7f0702d6;
		public static final int flip = 0x7f070018;
		public static final int forward_listview = 0x7f070060;
		public static final int fragemnt_family_group_create = 0x7f0701cf;
		public static final int fragment_chat_video_show_loading_layout = 0x7f070141;
		public static final int fragment_chat_video_show_progressBar = 0x7f070142;
		public static final int fragment_chat_video_show_textView = 0x7f070143;
		public static final int fragment_chat_video_view_main = 0x7f0700c2;
		public static final int fragment_chat_video_view_recorder_start = 0x7f0700c5;
		public static final int fragment_chat_video_view_recorder_stop = 0x7f0700c6;
		public static final int fragment_chat_video_view_switch_btn = 0x7f0700c3;
		public static final int fragment_chat_video_view_timer = 0x7f0700c4;
		public static final int fragment_contact_group_bottom = 0x7f0701ce;
		public static final int fragment_contact_group_middle = 0x7f0701c6;
		public static final int fragment_conversation_avatar = 0x7f070177;
		public static final int fragment_conversation_main = 0x7f070176;
		public static final int fragment_conversation_message = 0x7f07017b;
		public static final int fragment_conversation_name = 0x7f070179;
		public static final int fragment_conversation_time = 0x7f07017a;
		public static final int fragment_conversation_unread_msg_number = 0x7f070178;
		public static final int fragment_family_chat = 0x7f070182;
		public static final int fragment_family_chat__title = 0x7f070195;
		public static final int fragment_family_chat_below = 0x7f070199;
		public static final int fragment_family_chat_biaoqing_checked = 0x7f0701a0;
		public static final int fragment_family_chat_biaoqing_container = 0x7f0701a7;
		public static final int fragment_family_chat_biaoqing_container_vpager = 0x7f0701a8;
		public static final int fragment_family_chat_biaoqing_normal = 0x7f07019f;
		public static final int fragment_family_chat_bottom = 0x7f070197;
		public static final int fragment_family_chat_center = 0x7f070198;
		public static final int fragment_family_chat_comment_keyboard = 0x7f07019c;
		public static final int fragment_family_chat_comment_voice = 0x7f07019b;
		public static final int fragment_family_chat_edit_to_talk = 0x7f07019d;
		public static final int fragment_family_chat_edittv = 0x7f07019e;
		public static final int fragment_family_chat_listview = 0x7f070196;
		public static final int fragment_family_chat_mic_image = 0x7f0701b1;
		public static final int fragment_family_chat_msg_more = 0x7f0701a4;
		public static final int fragment_family_chat_msg_more_quit = 0x7f0701a5;
		public static final int fragment_family_chat_msg_send = 0x7f0701a3;
		public static final int fragment_family_chat_press_talk = 0x7f0701a1;
		public static final int fragment_family_chat_recording_container = 0x7f0701b0;
		public static final int fragment_family_chat_recording_hint = 0x7f0701b2;
		public static final int fragment_family_chat_recording_time = 0x7f0701b3;
		public static final int fragment_family_chat_send_to_more = 0x7f0701a2;
		public static final int fragment_family_chat_show_more = 0x7f0701a6;
		public static final int fragment_family_chat_voice_to_keyboard = 0x7f07019a;
		public static final int fragment_family_contact_addnewfriend = 0x7f070188;
		public static final int fragment_family_contact_addnewfriend_avatar = 0x7f070189;
		public static final int fragment_family_contact_addnewgroup = 0x7f07018a;
		public static final int fragment_family_contact_addnewgroup_avatar = 0x7f07018b;
		public static final int fragment_family_contact_container = 0x7f070187;
		public static final int fragment_family_contact_friends_text = 0x7f070192;
		public static final int fragment_family_contact_message = 0x7f07018e;
		public static final int fragment_family_contact_message_avatar = 0x7f07018f;
		public static final int fragment_family_contact_message_label = 0x7f070190;
		public static final int fragment_family_contact_message_unreadmsglabel = 0x7f070191;
		public static final int fragment_family_contact_mygroup = 0x7f07018c;
		public static final int fragment_family_contact_mygroup_avatar = 0x7f07018d;
		public static final int fragment_family_contacts = 0x7f070183;
		public static final int fragment_family_container = 0x7f070181;
		public static final int fragment_family_group_address = 0x7f0701cc;
		public static final int fragment_family_group_avatar = 0x7f0701c7;
		public static final int fragment_family_group_avatar_icon = 0x7f0701c9;
		public static final int fragment_family_group_avatar_img = 0x7f0701ca;
		public static final int fragment_family_group_avatar_name = 0x7f0701c8;
		public static final int fragment_family_group_contact_list_listview = 0x7f0701d2;
		public static final int fragment_family_group_contact_list_member = 0x7f0701d1;
		public static final int fragment_family_group_contact_list_position = 0x7f0701d3;
		public static final int fragment_family_group_contact_list_position_btn = 0x7f0701d4;
		public static final int fragment_family_group_detail_member_list = 0x7f0701db;
		public static final int fragment_family_group_name = 0x7f0701cb;
		public static final int fragment_family_group_present = 0x7f0701cd;
		public static final int fragment_family_list = 0x7f070194;
		public static final int fragment_family_message_list = 0x7f0701dc;
		public static final int fragment_family_messge_item_agree = 0x7f0701f0;
		public static final int fragment_family_messge_item_avatar = 0x7f0701ec;
		public static final int fragment_family_messge_item_content = 0x7f0701ef;
		public static final int fragment_family_messge_item_middle = 0x7f0701ed;
		public static final int fragment_family_messge_item_text = 0x7f0701ee;
		public static final int fragment_family_my_group_item_group_avatar = 0x7f0701f7;
		public static final int fragment_family_my_group_item_group_name = 0x7f0701f8;
		public static final int fragment_family_my_group_list_item = 0x7f0701f6;
		public static final int fragment_family_mygroup_scollview = 0x7f0701f4;
		public static final int fragment_family_mygroup_title = 0x7f0701f1;
		public static final int fragment_family_mygroup_title_create = 0x7f0701f3;
		public static final int fragment_family_mygroup_title_list = 0x7f0701f5;
		public static final int fragment_family_mygroup_title_text = 0x7f0701f2;
		public static final int fragment_family_no_chat = 0x7f070193;
		public static final int fragment_family_other_container = 0x7f0701a9;
		public static final int fragment_family_other_container_img = 0x7f0701ac;
		public static final int fragment_family_other_container_img_picture = 0x7f0701ad;
		public static final int fragment_family_other_container_photo = 0x7f0701aa;
		public static final int fragment_family_other_container_photo_picture = 0x7f0701ab;
		public static final int fragment_family_other_container_video = 0x7f0701ae;
		public static final int fragment_family_other_container_video_picture = 0x7f0701af;
		public static final int fragment_friends_list_agree = 0x7f070155;
		public static final int fragment_friends_list_avatar = 0x7f070153;
		public static final int fragment_friends_list_checked = 0x7f070156;
		public static final int fragment_friends_list_text = 0x7f070154;
		public static final int frgment_family_group_contact_list_scollview = 0x7f0701d0;
		public static final int frgment_family_group_detail_main = 0x7f0701d6;
		public static final int frgment_family_group_detail_main_name = 0x7f0701d7;
		public static final int frgment_family_group_detail_main_name_img = 0x7f0701d8;
		public static final int frgment_family_group_detail_main_name_text = 0x7f0701d9;
		public static final int frgment_family_group_detail_member = 0x7f0701da;
		public static final int frgment_family_group_detail_scollview = 0x7f0701d5;
		public static final int gl_choose_cancel = 0x7f070079;
		public static final int gl_choose_img = 0x7f070077;
		public static final int gl_choose_phone = 0x7f070078;
		public static final int gl_modify_avatar_bottom = 0x7f070217;
		public static final int gl_modify_avatar_cancel = 0x7f070219;
		public static final int gl_modify_avatar_image = 0x7f070216;
		public static final int gl_modify_avatar_rotate_left = 0x7f070218;
		public static final int gl_modify_avatar_rotate_right = 0x7f07021b;
		public static final int gl_modify_avatar_save = 0x7f07021a;
		public static final int grid_view = 0x7f07010c;
		public static final int gridview = 0x7f070000;
		public static final int group_chat_bottom = 0x7f070222;
		public static final int group_chat_list_view = 0x7f070221;
		public static final int group_chat_middle = 0x7f07021d;
		public static final int group_chat_middle_chat = 0x7f07021e;
		public static final int group_chat_middle_notice = 0x7f07021f;
		public static final int group_chat_middle_trends = 0x7f070220;
		public static final int group_chat_title = 0x7f07021c;
		public static final int groupchat_name = 0x7f0701b6;
		public static final int gv_photos_ar = 0x7f07009a;
		public static final int head_arrowImageView = 0x7f07023f;
		public static final int head_contentLayout = 0x7f07023d;
		public static final int head_lastUpdatedTextView = 0x7f070242;
		public static final int head_progressBar = 0x7f070240;
		public static final int head_tipsTextView = 0x7f070241;
		public static final int header = 0x7f070107;
		public static final int healthdetail_collection_is = 0x7f07006a;
		public static final int healthdetail_collection_no = 0x7f07006b;
		public static final int healthdetail_image = 0x7f070063;
		public static final int healthdetail_listview = 0x7f07006e;
		public static final int healthdetail_note = 0x7f070068;
		public static final int healthdetail_prase_is = 0x7f07006c;
		public static final int healthdetail_prase_no = 0x7f07006d;
		public static final int healthdetail_scrollview = 0x7f070062;
		public static final int healthdetail_title = 0x7f070064;
		public static final int healthdetail_tv_collection_numb = 0x7f070066;
		public static final int healthydetail_include_title = 0x7f070061;
		public static final int healthydetail_tv_like_numb = 0x7f070067;
		public static final int healthydetail_tv_morecontent = 0x7f070069;
		public static final int hl_head_ar = 0x7f070092;
		public static final int home_ad_image = 0x7f070285;
		public static final int home_ad_image_group = 0x7f070286;
		public static final int icon = 0x7f07011b;
		public static final int id_tv_loadingmsg = 0x7f0702be;
		public static final int im_layout = 0x7f070243;
		public static final int im_tabbar_activity_content = 0x7f070244;
		public static final int im_tabbar_activity_unread_msg = 0x7f070247;
		public static final int image = 0x7f070272;
		public static final int imageView1 = 0x7f07028d;
		public static final int image_desc = 0x7f07007b;
		public static final int image_see_forward = 0x7f070074;
		public static final int image_see_iv = 0x7f070071;
		public static final int image_see_keep = 0x7f070073;
		public static final int image_see_layout = 0x7f070070;
		public static final int image_see_linearlayout = 0x7f070072;
		public static final int imageview = 0x7f070245;
		public static final int img = 0x7f070050;
		public static final int imgRichpushBtnBack = 0x7f070264;
		public static final int imgView = 0x7f070265;
		public static final int img_scan = 0x7f070206;
		public static final int imgbig_ivimg = 0x7f070042;
		public static final int include = 0x7f07004f;
		public static final int include1 = 0x7f0702a5;
		public static final int input_album_desc = 0x7f070116;
		public static final int inputbox_only_text = 0x7f070248;
		public static final int integ_shop_scrollview = 0x7f0700af;
		public static final int integshop_integ_numb = 0x7f0700ae;
		public static final int integshop_listview_item_buy = 0x7f070252;
		public static final int integshop_listview_item_img = 0x7f07024f;
		public static final int integshop_listview_item_layout = 0x7f07024e;
		public static final int integshop_listview_item_name = 0x7f070251;
		public static final int integshop_listview_item_price = 0x7f070250;
		public static final int inter_item_tv_consequence = 0x7f07024c;
		public static final int inter_item_tv_content = 0x7f07024b;
		public static final int inter_item_tv_time = 0x7f07024d;
		public static final int is_open_text = 0x7f07011a;
		public static final int isselected = 0x7f070273;
		public static final int item_btntype_name = 0x7f070239;
		public static final int item_btntype_value = 0x7f07023b;
		public static final int item_content = 0x7f07023c;
		public static final int item_grida_image = 0x7f070262;
		public static final int item_gridview_cb = 0x7f070258;
		public static final int item_gridview_iv_img = 0x7f070253;
		public static final int item_gridview_iv_video = 0x7f070259;
		public static final int item_gridview_myphoto_iv_img = 0x7f070254;
		public static final int item_image_grid_text = 0x7f070271;
		public static final int item_imgbg_src = 0x7f07028b;
		public static final int item_imgbg_title = 0x7f07028a;
		public static final int item_imgtype_img = 0x7f07028c;
		public static final int item_imgtype_name = 0x7f07028e;
		public static final int item_iv = 0x7f07023a;
		public static final int item_iv_update = 0x7f070277;
		public static final int item_listview_myphoto_cbox_date = 0x7f070255;
		public static final int item_listview_myphoto_gv_photo = 0x7f070257;
		public static final int item_listview_myphoto_tv_name = 0x7f070256;
		public static final int item_main_gridview_iv_imag = 0x7f070278;
		public static final int item_main_gridview_relative = 0x7f070276;
		public static final int item_main_gridview_tv_text = 0x7f070279;
		public static final int item_popupwindows_Photo = 0x7f070260;
		public static final int item_popupwindows_camera = 0x7f07025f;
		public static final int item_popupwindows_cancel = 0x7f070261;
		public static final int item_texttype_name = 0x7f070297;
		public static final int item_texttype_text = 0x7f070298;
		public static final int item_title = 0x7f0702c0;
		public static final int item_view = 0x7f070291;
		public static final int iv = 0x7f070104;
		public static final int iv_album_la = 0x7f070268;
		public static final int iv_back_vb = 0x7f070094;
		public static final int iv_camera = 0x7f070037;
		public static final int iv_content_vpp = 0x7f0702e8;
		public static final int iv_index_la = 0x7f07026b;
		public static final int iv_photo_lpsi = 0x7f07026c;
		public static final int join_form_submit = 0x7f070039;
		public static final int knowledge_gridview = 0x7f07007d;
		public static final int knowledge_viewpager = 0x7f07007a;
		public static final int launch_product_query = 0x7f070009;
		public static final int layout = 0x7f0700a5;
		public static final int layout1 = 0x7f07023e;
		public static final int layout_album_ar = 0x7f07009b;
		public static final int layout_album_item = 0x7f070228;
		public static final int layout_iv = 0x7f070065;
		public static final int layout_left = 0x7f07012c;
		public static final int layout_left_avatar = 0x7f070229;
		public static final int layout_left_la = 0x7f070267;
		public static final int layout_middle_desc = 0x7f07022c;
		public static final int layout_middle_img = 0x7f070235;
		public static final int layout_middle_img_01 = 0x7f070236;
		public static final int layout_middle_img_02 = 0x7f070237;
		public static final int layout_middle_img_03 = 0x7f070238;
		public static final int layout_middle_img_gridview = 0x7f07022f;
		public static final int layout_middle_video_fl = 0x7f07022d;
		public static final int layout_middle_video_img = 0x7f07022e;
		public static final int layout_right = 0x7f07012e;
		public static final int layout_right_bottom = 0x7f070230;
		public static final int layout_right_bottom_creater = 0x7f070234;
		public static final int layout_right_bottom_creater_all = 0x7f070233;
		public static final int layout_right_bottom_critique = 0x7f070231;
		public static final int layout_right_bottom_praise = 0x7f070232;
		public static final int layout_right_content = 0x7f070137;
		public static final int layout_right_img = 0x7f070133;
		public static final int layout_right_title = 0x7f07012f;
		public static final int layout_right_title_name = 0x7f07022a;
		public static final int layout_right_title_time = 0x7f07022b;
		public static final int layout_toolbar_ar = 0x7f070099;
		public static final int layout_top_app = 0x7f07008e;
		public static final int layout_tv = 0x7f070023;
		public static final int left = 0x7f070223;
		public static final int left_month = 0x7f070225;
		public static final int left_year = 0x7f070224;
		public static final int lin_other_btns = 0x7f0700eb;
		public static final int line = 0x7f070058;
		public static final int list_divider_label = 0x7f070289;
		public static final int list_item_layout = 0x7f070175;
		public static final int listview_order_tv_date = 0x7f07025b;
		public static final int listview_order_tv_detail = 0x7f07025c;
		public static final int listview_order_tv_state = 0x7f07025d;
		public static final int listview_order_tv_year = 0x7f07025a;
		public static final int ll_popup = 0x7f07025e;
		public static final int loadingImageView = 0x7f0702bd;
		public static final int local_img_layout_gridview = 0x7f070275;
		public static final int login_btn_submit = 0x7f070082;
		public static final int login_btn_submit_no = 0x7f070083;
		public static final int login_btn_verifyCode = 0x7f070081;
		public static final int login_iv_more_account = 0x7f07007f;
		public static final int login_out = 0x7f0700b9;
		public static final int login_txt_phoneNum = 0x7f07007e;
		public static final int login_txt_verify_code = 0x7f070080;
		public static final int lv_ablum_ar = 0x7f07009c;
		public static final int main_above = 0x7f070180;
		public static final int main_gridview = 0x7f070085;
		public static final int main_viewpager = 0x7f070084;
		public static final int manualOnly = 0x7f070013;
		public static final int middle = 0x7f07020e;
		public static final int middle_adress = 0x7f070210;
		public static final int middle_content = 0x7f070227;
		public static final int middle_phone = 0x7f07020f;
		public static final int middle_reason = 0x7f070212;
		public static final int middle_time = 0x7f070211;
		public static final int misp_confirm_password_text = 0x7f07029d;
		public static final int misp_grid_item_img = 0x7f070282;
		public static final int misp_grid_item_title = 0x7f070283;
		public static final int misp_icon_img = 0x7f070296;
		public static final int misp_icon_img_view = 0x7f070295;
		public static final int misp_img_content = 0x7f070287;
		public static final int misp_info_list = 0x7f07014c;
		public static final int misp_list_item_content_text = 0x7f070290;
		public static final int misp_list_item_submit_txt = 0x7f070294;
		public static final int misp_list_item_title_text = 0x7f07028f;
		public static final int misp_new_password_text = 0x7f07029c;
		public static final int misp_old_password_text = 0x7f07029b;
		public static final int misp_pay_order_desp = 0x7f07029f;
		public static final int misp_pay_order_name = 0x7f07029e;
		public static final int misp_pay_order_price = 0x7f0702a0;
		public static final int misp_pay_submit_btn = 0x7f0702a1;
		public static final int misp_pop_list = 0x7f0702a2;
		public static final int misp_text_edit_txt = 0x7f0702aa;
		public static final int misp_title_back = 0x7f0700dd;
		public static final int misp_title_call = 0x7f0702af;
		public static final int misp_title_name = 0x7f0702ae;
		public static final int misp_title_right = 0x7f070172;
		public static final int misp_title_save = 0x7f070173;
		public static final int misp_upgrade_count_txt = 0x7f070280;
		public static final int misp_upgrade_new_version_txt = 0x7f0702b4;
		public static final int misp_upgrade_old_version_txt = 0x7f0702b2;
		public static final int misp_upgrade_version_btn = 0x7f0702b5;
		public static final int misp_upgrade_version_btn_gray = 0x7f0702b6;
		public static final int misp_uprade_progress_count = 0x7f070281;
		public static final int misp_web_view = 0x7f0702bf;
		public static final int modify_pwd_back = 0x7f0702c1;
		public static final int modify_pwd_sure = 0x7f0702c8;
		public static final int moreactivity_listview = 0x7f07003a;
		public static final int morehealthy_listview = 0x7f07006f;
		public static final int name = 0x7f07010a;
		public static final int num_text_id = 0x7f07027b;
		public static final int old_pwd = 0x7f0702c2;
		public static final int order_bt_intger_detail = 0x7f0701fb;
		public static final int order_listview = 0x7f0701fd;
		public static final int order_ll_intger_detail = 0x7f0701f9;
		public static final int order_scrollview = 0x7f0701fc;
		public static final int order_tv_intger = 0x7f0701fa;
		public static final int pb_loading_vpp = 0x7f0702e7;
		public static final int photo_bt_del = 0x7f07008b;
		public static final int photo_bt_enter = 0x7f07008c;
		public static final int photo_bt_exit = 0x7f07008a;
		public static final int photo_relativeLayout = 0x7f070089;
		public static final int player = 0x7f0700c7;
		public static final int point_group = 0x7f07007c;
		public static final int pop_window_content = 0x7f0702cd;
		public static final int pop_window_imgarea = 0x7f0702ce;
		public static final int pop_window_sure_btn = 0x7f0702c9;
		public static final int pop_window_title = 0x7f07027d;
		public static final int preview_view = 0x7f0702a3;
		public static final int product_detail_buy = 0x7f0700a4;
		public static final int product_detail_content = 0x7f0700a2;
		public static final int product_detail_img = 0x7f0700a0;
		public static final int product_detail_name = 0x7f0700a1;
		public static final int product_detail_price = 0x7f0700a3;
		public static final int profile_gridview = 0x7f0700ad;
		public static final int profile_gridview_iv_img = 0x7f0702d3;
		public static final int profile_gridview_tv_name = 0x7f0702d4;
		public static final int profile_integ = 0x7f070201;
		public static final int profile_integ_detail = 0x7f0701ff;
		public static final int profile_integ_listview = 0x7f0700b2;
		public static final int profile_integ_numb = 0x7f0700b1;
		public static final int profile_integshop_listview = 0x7f0700b0;
		public static final int profile_iv_headimg = 0x7f0700a6;
		public static final int profile_iv_qrcode = 0x7f0700ac;
		public static final int profile_linearlayout_integ = 0x7f0700aa;
		public static final int profile_linearlayout_sign = 0x7f0700a8;
		public static final int profile_listview_iv_img = 0x7f070288;
		public static final int profile_listview_tv_text = 0x7f0702d5;
		public static final int profile_ll_name = 0x7f0700b4;
		public static final int profile_main_headimg = 0x7f0701fe;
		public static final int profile_myinfo = 0x7f0700b3;
		public static final int profile_myselfset_list = 0x7f0700b7;
		public static final int profile_nikename = 0x7f070202;
		public static final int profile_qrcode = 0x7f070203;
		public static final int profile_set_listview = 0x7f0700b8;
		public static final int profile_seteditl_et = 0x7f0700bb;
		public static final int profile_sign = 0x7f070204;
		public static final int profile_tv_intger = 0x7f0700ab;
		public static final int profile_tv_name = 0x7f0700b5;
		public static final int profile_tv_nickname = 0x7f0700a7;
		public static final int profile_tv_sign = 0x7f0700a9;
		public static final int profile_tv_userid = 0x7f0700b6;
		public static final int pullDownFromTop = 0x7f070014;
		public static final int pullFromEnd = 0x7f070015;
		public static final int pullFromStart = 0x7f070016;
		public static final int pullUpFromBottom = 0x7f070017;
		public static final int pull_to_refresh_image = 0x7f0702d7;
		public static final int pull_to_refresh_progress = 0x7f0702d8;
		public static final int pull_to_refresh_sub_text = 0x7f0702da;
		public static final int pull_to_refresh_text = 0x7f0702d9;
		public static final int quit = 0x7f07000a;
		public static final int realtabcontent = 0x7f070087;
		public static final int refuse_invite = 0x7f070215;
		public static final int restart_preview = 0x7f07000b;
		public static final int return_scan_result = 0x7f07000c;
		public static final int rotate = 0x7f070019;
		public static final int scrollView1 = 0x7f070284;
		public static final int scrollview = 0x7f070002;
		public static final int search = 0x7f070167;
		public static final int search_book_contents_failed = 0x7f07000d;
		public static final int search_book_contents_succeeded = 0x7f07000e;
		public static final int search_icon = 0x7f070169;
		public static final int search_item_text = 0x7f070292;
		public static final int see_big_text = 0x7f0702db;
		public static final int see_my_media_Listview = 0x7f0700bd;
		public static final int see_my_media_bt_clean = 0x7f0700be;
		public static final int see_my_media_gridview = 0x7f0700bf;
		public static final int select_group_listview = 0x7f0700c0;
		public static final int selected_album_img = 0x7f070118;
		public static final int selected_group_content = 0x7f070115;
		public static final int selected_group_icon = 0x7f070114;
		public static final int selected_group_text = 0x7f070113;
		public static final int send = 0x7f07026e;
		public static final int set_item_iv_switch_off = 0x7f0702dd;
		public static final int set_item_iv_switch_on = 0x7f0702de;
		public static final int set_item_tv_content = 0x7f0702dc;
		public static final int shop_GridView = 0x7f07020b;
		public static final int shop_bt_intger_detail = 0x7f070209;
		public static final int shop_ll_intger_detail = 0x7f070207;
		public static final int shop_scrollview = 0x7f07020a;
		public static final int shop_tv_intger = 0x7f070208;
		public static final int signature = 0x7f07010b;
		public static final int split = 0x7f070010;
		public static final int sub_btn_id = 0x7f07027a;
		public static final int submit_btn_area = 0x7f0702bb;
		public static final int tabbar_layout = 0x7f070086;
		public static final int textView1 = 0x7f070076;
		public static final int textView2 = 0x7f0702c6;
		public static final int textview = 0x7f070246;
		public static final int time_img = 0x7f07001e;
		public static final int timepicker = 0x7f07027f;
		public static final int tipTextView = 0x7f07029a;
		public static final int title = 0x7f070205;
		public static final int title_img = 0x7f07020c;
		public static final int title_text = 0x7f07020d;
		public static final int ttt = 0x7f0702b0;
		public static final int tv = 0x7f070270;
		public static final int tv1 = 0x7f0700cc;
		public static final int tvRichpushTitle = 0x7f070266;
		public static final int tv_add = 0x7f070049;
		public static final int tv_album_ar = 0x7f07009d;
		public static final int tv_camera_vc = 0x7f0702e6;
		public static final int tv_count_la = 0x7f07026a;
		public static final int tv_join_numb = 0x7f070030;
		public static final int tv_line_apu = 0x7f070090;
		public static final int tv_line_ar = 0x7f07009e;
		public static final int tv_name_la = 0x7f070269;
		public static final int tv_number = 0x7f070098;
		public static final int tv_percent_app = 0x7f070091;
		public static final int tv_preview_ar = 0x7f07009f;
		public static final int tv_text = 0x7f070038;
		public static final int tv_title_lh = 0x7f070096;
		public static final int tv_title_vb = 0x7f070095;
		public static final int tv_way = 0x7f070047;
		public static final int txt_action_2 = 0x7f0700ec;
		public static final int txt_action_3 = 0x7f0700ed;
		public static final int txt_main_tip = 0x7f0700e8;
		public static final int txt_minor_tip = 0x7f0700e9;
		public static final int txt_newPwd1 = 0x7f0702c5;
		public static final int txt_newPwd2 = 0x7f0702c7;
		public static final int txt_oldPwd = 0x7f0702c3;
		public static final int txt_title = 0x7f0700e7;
		public static final int unread_msg_number = 0x7f070109;
		public static final int update_contact = 0x7f0702eb;
		public static final int update_page_back_btn = 0x7f0702e0;
		public static final int update_page_check_btn = 0x7f0702e3;
		public static final int upgrade_count_txt = 0x7f0702e4;
		public static final int upgrade_version_txt = 0x7f0702e2;
		public static final int upgrage_iv_logo = 0x7f0702b1;
		public static final int upload_img_camera = 0x7f0702b9;
		public static final int upload_img_progressBar = 0x7f0702ba;
		public static final int upload_img_submitbtn = 0x7f0702bc;
		public static final int upload_imgview_area = 0x7f0702b8;
		public static final int uprade_progress_count = 0x7f0702e5;
		public static final int user_info_list = 0x7f0700bc;
		public static final int view1 = 0x7f070293;
		public static final int view_line = 0x7f070200;
		public static final int viewfinder_view = 0x7f0702a4;
		public static final int viewpager = 0x7f070088;
		public static final int vp_base_app = 0x7f07008d;
		public static final int webview = 0x7f070001;
	}

	public static final class layout {
		public static final int activity_activitydetail = 0x7f030000;

		public static final int activity_activityjoindetail = 0x7f030001;
		public static final int activity_activityjoinform = 0x7f030002;
		public static final int activity_activitylist = 0x7f030003;
		public static final int activity_activityvotedetail = 0x7f030004;
		public static final int activity_bigimg = 0x7f030005;
		public static final int activity_buy_product = 0x7f030006;
		public static final int activity_convenience = 0x7f030007;
		public static final int activity_forward = 0x7f030008;
		/**
		 * 健康详情页
		 */
		public static final int activity_healthydetail = 0x7f030009;
		public static final int activity_healthylist = 0x7f03000a;
		public static final int activity_image_see = 0x7f03000b;
		public static final int activity_img_select = 0x7f03000c;
		public static final int activity_knowledge = 0x7f03000d;
		public static final int activity_login = 0x7f03000e;
		/**
		 * 主 Activity
		 */
		public static final int activity_main = 0x7f03000f;
		public static final int activity_main_tabbar = 0x7f030010;
		public static final int activity_photo = 0x7f030011;
		public static final int activity_photopreview = 0x7f030012;
		public static final int activity_photoselector = 0x7f030013;
		public static final int activity_product_detail = 0x7f030014;
		public static final int activity_profile = 0x7f030015;
		public static final int activity_profile_aboutus = 0x7f030016;
		public static final int activity_profile_integshop = 0x7f030017;
		public static final int activity_profile_myinteg = 0x7f030018;
		public static final int activity_profile_myselfset = 0x7f030019;
		public static final int activity_profile_set = 0x7f03001a;
		public static final int activity_profile_setdetail = 0x7f03001b;
		public static final int activity_profile_shardapp = 0x7f03001c;
		public static final int activity_profile_user_info = 0x7f03001d;
		public static final int activity_see_my_media = 0x7f03001e;
		public static final int activity_see_my_photoandvideo = 0x7f03001f;
		public static final int activity_see_my_video = 0x7f030020;
		public static final int activity_select_group = 0x7f030021;
		public static final int activity_show_detail = 0x7f030022;
		public static final int activity_small_recode_video = 0x7f030023;
		public static final int activity_start = 0x7f030024;
		public static final int activity_tabbar = 0x7f030025;
		public static final int activity_video_select = 0x7f030026;
		public static final int activity_webview = 0x7f030027;
		public static final int activity_welcome = 0x7f030028;
		public static final int activity_wtvideo_player = 0x7f030029;
		public static final int activityjoin_listview_everyone_item = 0x7f03002a;
		public static final int ad_bottom_item = 0x7f03002b;
		public static final int ad_viewpager = 0x7f03002c;
		public static final int add_new_friends_contact = 0x7f03002d;
		public static final int add_new_group_contact = 0x7f03002e;
		public static final int bdp_update_activity_confirm_dialog = 0x7f03002f;
		public static final int bottom_music_list = 0x7f030030;
		public static final int center_listview_activity_item = 0x7f030031;
		public static final int center_listview_activitytitle_item = 0x7f030032;
		public static final int center_listview_healthy_item = 0x7f030033;
		public static final int center_listview_healthytitle_item = 0x7f030034;

		public static final int chat_activity_biaoqing = 0x7f030035;
		public static final int chat_activity_biaoqing_row = 0x7f030036;
		public static final int chat_pic = 0x7f030037;
		public static final int comment_listview_item = 0x7f030038;
		public static final int contact_list = 0x7f030039;
		public static final int create_album_ing_item = 0x7f03003a;

		public static final int fragment_activity_main = 0x7f03003b;
		public static final int fragment_activity_show = 0x7f03003c;
		/**
		 * 创建相册图文界面
		 */
		public static final int fragment_album_create_img_layout = 0x7f03003d;
		public static final int fragment_album_create_video_layout = 0x7f03003e;
		public static final int fragment_album_layout = 0x7f03003f;
		public static final int fragment_album_layout_item = 0x7f030040;
		public static final int fragment_camera = 0x7f030041;
		public static final int fragment_center = 0x7f030042;
		/**
		 * 聊天界面/fragment
		 */
		public static final int fragment_chat = 0x7f030043;
		public static final int fragment_chat_video_view = 0x7f030044;
		public static final int fragment_chat_video_view_show_video = 0x7f030045;

		public static final int fragment_contact_friend_detaial_message = 0x7f030046;
		public static final int fragment_contact_friends_list_item = 0x7f030047;
		public static final int fragment_contact_group_detail_message = 0x7f030048;
		public static final int fragment_contact_layout_title_right_item = 0x7f030049;
		public static final int fragment_contacts_layout = 0x7f03004a;

		public static final int fragment_contacts_layout_item = 0x7f03004b;
		public static final int fragment_contacts_layout_title = 0x7f03004c;
		public static final int fragment_contacts_layout_title_right = 0x7f03004d;
		public static final int fragment_conversation_friends_list_item = 0x7f03004e;
		public static final int fragment_conversation_layout = 0x7f03004f;
		public static final int fragment_family = 0x7f030050;
		public static final int fragment_family_chat = 0x7f030051;
		public static final int fragment_family_chat_bottom = 0x7f030052;
		public static final int fragment_family_chat_center_video = 0x7f030053;
		public static final int fragment_family_chat_item_01 = 0x7f030054;
		public static final int fragment_family_chat_item_02 = 0x7f030055;
		public static final int fragment_family_create_group = 0x7f030056;
		public static final int fragment_family_group_contact_list = 0x7f030057;
		public static final int fragment_family_group_member = 0x7f030058;
		public static final int fragment_family_message = 0x7f030059;
		public static final int fragment_family_message_group = 0x7f03005a;
		public static final int fragment_family_message_item = 0x7f03005b;
		public static final int fragment_family_my_group = 0x7f03005c;
		public static final int fragment_family_my_group_item = 0x7f03005d;
		public static final int fragment_order = 0x7f03005e;
		public static final int fragment_profile = 0x7f03005f;
		public static final int fragment_sacn = 0x7f030060;
		public static final int fragment_shop = 0x7f030061;
		public static final int friend_relation_layout = 0x7f030062;
		public static final int gl_modify_avatar = 0x7f030063;
		public static final int group_chat_create_notice = 0x7f030064;
		public static final int group_chat_layout = 0x7f030065;
		public static final int group_chat_layout_notice = 0x7f030066;
		public static final int group_chat_layout_trends = 0x7f030067;
		public static final int group_chat_layout_trends_old = 0x7f030068;
		public static final int group_info_list_item_btn = 0x7f030069;
		public static final int group_info_list_item_img = 0x7f03006a;
		public static final int head = 0x7f03006b;
		public static final int im_tabbar_activity = 0x7f03006c;
		public static final int im_tabbar_activity_item = 0x7f03006d;
		public static final int input_box_only_text = 0x7f03006e;
		public static final int integ_listview_item = 0x7f03006f;
		public static final int integshop_listview_item = 0x7f030070;
		public static final int integshop_tabbar = 0x7f030071;
		public static final int item_gridview_img = 0x7f030072;
		public static final int item_gridview_myphoto = 0x7f030073;
		public static final int item_listview_myphoto = 0x7f030074;
		public static final int item_mediagridview_img = 0x7f030075;
		public static final int item_order_listview = 0x7f030076;
		public static final int item_popupwindows = 0x7f030077;
		public static final int item_published_grida = 0x7f030078;
		public static final int jpush_richpush_actionbar_layout = 0x7f030079;
		public static final int layout_album = 0x7f03007a;
		public static final int layout_photoitem = 0x7f03007b;
		public static final int local_image_layout_gridview = 0x7f03007c;
		public static final int local_image_layout_gridview_item = 0x7f03007d;
		public static final int local_image_layout_item = 0x7f03007e;
		public static final int local_img_layout = 0x7f03007f;
		public static final int main_gridview_item = 0x7f030080;
		public static final int misp_add_sub_view = 0x7f030081;
		public static final int misp_date_picker = 0x7f030082;

		public static final int misp_datetime_dialog = 0x7f030083;
		public static final int misp_download_file = 0x7f030084;
		public static final int misp_fragment_info_display = 0x7f030085;
		public static final int misp_grid_item = 0x7f030086;
		public static final int misp_image_display = 0x7f030087;
		public static final int misp_img_view_layout = 0x7f030088;
		public static final int misp_info_display = 0x7f030089;
		public static final int misp_list_item_btntype = 0x7f03008a;
		public static final int misp_list_item_divider = 0x7f03008b;
		public static final int misp_list_item_imgbg = 0x7f03008c;
		public static final int misp_list_item_imgtype = 0x7f03008d;
		public static final int misp_list_item_large_text = 0x7f03008e;
		public static final int misp_list_item_pop = 0x7f03008f;
		public static final int misp_list_item_submit_btn = 0x7f030090;

		public static final int misp_list_item_texttype = 0x7f030091;
		public static final int misp_list_item_titletype = 0x7f030092;
		public static final int misp_loading_dialog = 0x7f030093;
		public static final int misp_modify_password = 0x7f030094;
		public static final int misp_pay_page = 0x7f030095;
		public static final int misp_pop_list_window = 0x7f030096;
		public static final int misp_qr_capture = 0x7f030097;
		public static final int misp_select_pic_layout = 0x7f030098;
		public static final int misp_text_edit = 0x7f030099;
		public static final int misp_tilte_activity_select = 0x7f03009a;
		public static final int misp_tilte_integshop_select = 0x7f03009b;
		public static final int misp_tilte_layout = 0x7f03009c;
		public static final int misp_tilte_main_layout = 0x7f03009d;
		public static final int misp_tilte_mmedia_select = 0x7f03009e;
		public static final int misp_tilte_only_tilte_layout = 0x7f03009f;
		public static final int misp_tilte_with_back_layout = 0x7f0300a0;
		public static final int misp_tilte_with_save_layout = 0x7f0300a1;
		public static final int misp_upgrage_page = 0x7f0300a2;
		public static final int misp_upload_img = 0x7f0300a3;
		public static final int misp_wait_dialog = 0x7f0300a4;
		public static final int misp_web_display = 0x7f0300a5;
		public static final int mmedia_tabbar = 0x7f0300a6;
		public static final int modify_pwd = 0x7f0300a7;
		/**
		 * 公用Popup Window 数字输入框
		 */
		public static final int pop_window_num = 0x7f0300a8;
		/**
		 * 公用popup window 带图片
		 */
		public static final int pop_window_with_img = 0x7f0300a9;
		public static final int profile_gridview_item = 0x7f0300aa;
		public static final int profile_listview_item = 0x7f0300ab;
		public static final int pull_to_refresh_header_horizontal = 0x7f0300ac;
		public static final int pull_to_refresh_header_vertical = 0x7f0300ad;
		public static final int see_big_text_chat_activity = 0x7f0300ae;
		/**
		 * 个人中心 设置-二级界面列表选项
		 */
		public static final int set_listview_item = 0x7f0300af;
		public static final int tabbar_item_view = 0x7f0300b0;
		public static final int update_page = 0x7f0300b1;
		public static final int upgrade_apk = 0x7f0300b2;
		public static final int view_camera = 0x7f0300b3;
		public static final int view_photopreview = 0x7f0300b4;
	}

	public static final class menu {
		public static final int main = 0x7f0c0000;
		public static final int wtvideo_player = 0x7f0c0001;
	}

	public static final class raw {
		public static final int beep = 0x7f050000;
	}

	public static final class string {
		public static final int FONT_BLACK_SLENDER = 0x7f080051;

		public static final int FONT_HIRAGINO = 0x7f080050;
		public static final int action_settings = 0x7f08004c;
		public static final int add_new_friend_adduser = 0x7f080074;
		public static final int add_new_friend_back = 0x7f08006e;
		public static final int add_new_friend_notification = 0x7f080076;
		public static final int add_new_friend_phonecontact = 0x7f080072;
		public static final int add_new_friend_phonenumber = 0x7f08006f;
		public static final int add_new_friend_refuseuser = 0x7f080075;
		public static final int add_new_group_hintedit = 0x7f080071;
		public static final int add_new_group_hinttext = 0x7f080070;
		public static final int add_new_group_plotname = 0x7f080073;
		public static final int album = 0x7f080054;
		public static final int app_name = 0x7f080015;
		public static final int attach_photo = 0x7f0800a7;
		public static final int attach_picture = 0x7f0800a8;
		public static final int attach_video = 0x7f0800a9;
		public static final int back = 0x7f080036;
		public static final int bdp_update_action_download = 0x7f080040;
		public static final int bdp_update_action_install = 0x7f080041;
		public static final int bdp_update_as_action_cancel = 0x7f08004b;
		public static final int bdp_update_as_action_install = 0x7f08004a;
		public static final int bdp_update_as_download_complete = 0x7f080048;
		public static final int bdp_update_as_install_tip = 0x7f080049;
		public static final int bdp_update_as_notify_tip = 0x7f080047;
		public static final int bdp_update_as_notify_title = 0x7f080046;
		public static final int bdp_update_download_complete = 0x7f080045;
		public static final int bdp_update_download_main_tip = 0x7f08003d;
		public static final int bdp_update_ignore = 0x7f080043;
		public static final int bdp_update_install_main_tip = 0x7f08003e;
		public static final int bdp_update_minor_tip = 0x7f08003f;
		public static final int bdp_update_new_download = 0x7f080044;
		public static final int bdp_update_not_now = 0x7f080042;
		public static final int bdp_update_request_net_error = 0x7f080039;
		public static final int bdp_update_title_as = 0x7f08003c;
		public static final int bdp_update_title_download = 0x7f08003a;
		public static final int bdp_update_title_install = 0x7f08003b;
		public static final int bottom_send = 0x7f080078;
		public static final int btn_cancel = 0x7f0800b9;
		public static final int btn_comment = 0x7f0800b2;
		public static final int btn_connect_wifi = 0x7f0800ba;
		public static final int btn_create_gesture = 0x7f0800b5;
		public static final int btn_delete = 0x7f0800b8;
		public static final int btn_direct_link = 0x7f0800ad;
		public static final int btn_forget_password = 0x7f0800b3;
		public static final int btn_join = 0x7f0800b0;
		public static final int btn_login = 0x7f0800ae;
		public static final int btn_login_out = 0x7f0800af;
		public static final int btn_modify_gesture = 0x7f0800b4;
		public static final int btn_record = 0x7f0800bb;
		public static final int btn_register = 0x7f0800b1;
		public static final int btn_resend_verify_code = 0x7f0800b7;
		public static final int btn_screenshot = 0x7f0800bd;
		public static final int btn_send_verify_code = 0x7f0800b6;
		public static final int btn_talk = 0x7f0800bc;
		public static final int chk_sel_all = 0x7f0800be;
		public static final int contact_friend_detail_addbtn = 0x7f080093;
		public static final int contact_friend_detail_delbtn = 0x7f080094;
		public static final int contact_friend_detail_refusebtn = 0x7f080095;
		public static final int contact_friend_detail_sendmsg = 0x7f080096;

		public static final int contact_friend_invite = 0x7f080092;
		public static final int contact_group_detail_agree_applybtn = 0x7f08009d;
		public static final int contact_group_detail_agree_invitebtn = 0x7f08009f;
		public static final int contact_group_detail_applybtn = 0x7f08009c;
		public static final int contact_group_detail_chatbtn = 0x7f08009b;
		public static final int contact_group_detail_disbtn = 0x7f0800a1;
		public static final int contact_group_detail_invite_address = 0x7f08009a;
		public static final int contact_group_detail_invite_member = 0x7f080097;
		public static final int contact_group_detail_invite_sex = 0x7f080099;
		public static final int contact_group_detail_invite_time = 0x7f080098;
		public static final int contact_group_detail_quitbtn = 0x7f0800a2;
		public static final int contact_group_detail_refuse_applybtn = 0x7f08009e;
		public static final int contact_group_detail_refuse_invitebtn = 0x7f0800a0;
		public static final int contacts = 0x7f080055;
		public static final int contacts_friends = 0x7f080058;
		public static final int contacts_friends_add = 0x7f08005a;
		public static final int contacts_friends_number = 0x7f080059;
		public static final int contacts_friends_scan = 0x7f08005b;
		public static final int contacts_group_create = 0x7f08005c;
		public static final int contacts_group_search = 0x7f08005d;
		public static final int contacts_groups = 0x7f080057;
		public static final int conversation = 0x7f080053;
		public static final int create_group_album = 0x7f080088;
		public static final int create_group_album_quit = 0x7f08008c;
		public static final int create_group_notice = 0x7f080089;
		public static final int create_group_notice_content = 0x7f08008b;
		public static final int create_group_notice_sucess = 0x7f08008a;
		public static final int delete_the_contact = 0x7f0800a5;
		public static final int deliver_contact_phone = 0x7f080021;
		public static final int deliver_delivery_addr = 0x7f080020;
		public static final int deliver_take_addr = 0x7f08001f;
		public static final int error_msg_gesture_wrong = 0x7f0800ff;
		public static final int error_msg_sel_one = 0x7f0800fe;
		public static final int fragment_family_chat_inputedit = 0x7f0800a3;
		public static final int fragment_family_chat_quxiao = 0x7f0800a4;
		public static final int fragment_family_create_group = 0x7f08007b;
		public static final int fragment_family_create_group_address = 0x7f080086;
		public static final int fragment_family_create_group_avatar = 0x7f08007f;
		public static final int fragment_family_create_group_create = 0x7f080087;
		public static final int fragment_family_create_group_detail = 0x7f080085;
		public static final int fragment_family_create_group_main = 0x7f080082;
		public static final int fragment_family_create_group_member = 0x7f080083;
		public static final int fragment_family_create_group_member_list = 0x7f080084;
		public static final int fragment_family_create_group_name = 0x7f080080;
		public static final int fragment_family_create_group_name_text = 0x7f080081;
		public static final int fragment_family_create_group_update_avatar = 0x7f08007d;
		public static final int fragment_family_create_group_update_size = 0x7f08007e;
		public static final int fragment_family_create_one_group = 0x7f08007c;
		public static final int fragment_family_group_contact_confirm = 0x7f080091;
		public static final int fragment_family_group_contact_detail = 0x7f080090;
		public static final int fragment_family_group_contact_invite_add = 0x7f08008e;
		public static final int fragment_family_group_contact_list = 0x7f08008d;
		public static final int fragment_family_group_contact_reason = 0x7f08008f;
		public static final int fragment_friend_chat_text = 0x7f080079;
		public static final int friend_detai_remark = 0x7f0800ac;
		public static final int friend_detail_info = 0x7f0800aa;
		public static final int friends_family_addnewfriends = 0x7f080068;
		public static final int friends_family_addnewgroup = 0x7f080069;
		public static final int friends_family_friend = 0x7f08006c;
		public static final int friends_family_group = 0x7f08006d;
		public static final int friends_family_message = 0x7f08006b;
		public static final int friends_family_mygroup = 0x7f08006a;
		public static final int gl_choose_title = 0x7f080026;
		public static final int gl_wait = 0x7f080025;
		public static final int grop_chat_notice = 0x7f08005f;
		public static final int grop_chat_trends = 0x7f080060;
		public static final int group_chat_chat = 0x7f08005e;
		public static final int group_chat_trends_img = 0x7f080061;
		public static final int group_chat_trends_img_album_desc = 0x7f080063;
		public static final int group_chat_trends_img_selecte_group = 0x7f080062;
		public static final int group_chat_trends_img_to_see = 0x7f080065;
		public static final int group_chat_trends_img_to_see_everything = 0x7f080066;
		public static final int group_chat_trends_video = 0x7f080067;
		public static final int group_chat_trends_video_desc = 0x7f080064;
		public static final int hello_world = 0x7f080016;
		public static final int hint_camera_myname = 0x7f080106;
		public static final int hint_login_pwd = 0x7f080101;
		public static final int hint_login_user = 0x7f080100;
		public static final int hint_register_pwd_sure = 0x7f080102;
		public static final int hint_register_verify_code = 0x7f080103;
		public static final int hint_wifi_pwd = 0x7f080105;
		public static final int hint_wifi_user = 0x7f080104;
		public static final int load_fail = 0x7f080030;
		public static final int load_succeed = 0x7f08002f;
		public static final int loading = 0x7f08002e;
		public static final int location_addr = 0x7f080024;
		public static final int max_img_limit_reached = 0x7f080038;
		public static final int message_group_detial = 0x7f0800ab;
		public static final int misp_back = 0x7f080006;
		public static final int misp_cancel = 0x7f08000c;
		public static final int misp_confirm = 0x7f08000b;
		public static final int misp_confirm_password = 0x7f080013;
		public static final int misp_create = 0x7f08000f;
		public static final int misp_delete = 0x7f08000e;
		public static final int misp_modify = 0x7f08000d;
		public static final int misp_new_password = 0x7f080012;
		public static final int misp_old_password = 0x7f080011;
		public static final int misp_rmb_unit = 0x7f080014;
		public static final int misp_save = 0x7f080007;
		public static final int misp_submit = 0x7f080009;
		public static final int misp_title = 0x7f080008;
		public static final int misp_to_scan_qr = 0x7f080108;
		public static final int misp_type = 0x7f08000a;
		public static final int misp_udpate = 0x7f080010;
		public static final int more_than_max = 0x7f080031;
		public static final int msg_camera_framework_bug = 0x7f08010c;
		public static final int msg_mobile_is_wrong = 0x7f080107;
		public static final int order_note = 0x7f080023;
		public static final int order_pay_option = 0x7f080022;
		public static final int press_talk = 0x7f080077;
		public static final int preview = 0x7f080032;
		public static final int progress_msg_loading = 0x7f0800fc;
		public static final int progress_msg_processing = 0x7f0800fd;
		public static final int pull_to_refresh = 0x7f080027;
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080003;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080005;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
		public static final int pull_to_refresh_pull_label = 0x7f080000;
		public static final int pull_to_refresh_refreshing_label = 0x7f080002;
		public static final int pull_to_refresh_release_label = 0x7f080001;
		public static final int pullup_to_load = 0x7f08002c;
		public static final int radio_album_all = 0x7f0800bf;
		public static final int radio_album_pic = 0x7f0800c0;
		public static final int radio_album_video = 0x7f0800c1;
		public static final int recent_photos = 0x7f080033;
		public static final int refresh_fail = 0x7f08002b;
		public static final int refresh_succeed = 0x7f08002a;
		public static final int refreshing = 0x7f080029;
		public static final int release_to_load = 0x7f08002d;
		public static final int release_to_refresh = 0x7f080028;
		public static final int scan_one = 0x7f08010b;
		public static final int scan_onecode = 0x7f080109;
		public static final int scan_qr = 0x7f08010a;
		public static final int scanner = 0x7f08007a;
		public static final int search = 0x7f080056;
		public static final int select_photos = 0x7f080035;
		public static final int sure = 0x7f080034;
		public static final int tabbar_activity_main = 0x7f0800c9;
		public static final int tabbar_activity_show = 0x7f0800ca;
		public static final int tabbar_album = 0x7f08004e;
		public static final int tabbar_camera = 0x7f08004d;
		public static final int tabbar_default = 0x7f080018;
		public static final int tabbar_family = 0x7f080052;
		public static final int tabbar_guard = 0x7f08004f;
		public static final int tabbar_home = 0x7f080017;
		public static final int tabbar_order = 0x7f0800c6;
		public static final int tabbar_photo = 0x7f0800c7;
		public static final int tabbar_shop = 0x7f0800c5;
		public static final int tabbar_video = 0x7f0800c8;
		public static final int taking_pictures = 0x7f080037;
		public static final int title_activity_wtvideo_player = 0x7f08010d;
		public static final int update_the_contact = 0x7f0800a6;
		public static final int user_user_addr = 0x7f08001e;
		public static final int user_user_birthday = 0x7f08001c;
		public static final int user_user_name = 0x7f080019;
		public static final int user_user_nickname = 0x7f08001a;
		public static final int user_user_phone = 0x7f08001d;
		public static final int user_user_sex = 0x7f08001b;
		public static final int wxsg_bt_back = 0x7f0800cb;
		public static final int wxsg_btn_support = 0x7f0800fb;
		public static final int wxsg_info_group_member = 0x7f0800f2;
		public static final int wxsg_info_qrcode = 0x7f0800e9;
		public static final int wxsg_info_user = 0x7f0800e2;
		public static final int wxsg_info_user_address = 0x7f0800f1;
		public static final int wxsg_info_user_cellphone = 0x7f0800eb;
		public static final int wxsg_info_user_desp = 0x7f0800f0;
		public static final int wxsg_info_user_email = 0x7f0800ec;
		public static final int wxsg_info_user_evaluation = 0x7f0800f9;
		public static final int wxsg_info_user_head = 0x7f0800e8;
		public static final int wxsg_info_user_idnumb = 0x7f0800ef;
		public static final int wxsg_info_user_nickname = 0x7f0800ed;
		public static final int wxsg_info_user_realname = 0x7f0800ea;
		public static final int wxsg_info_user_recommend = 0x7f0800f4;
		public static final int wxsg_info_user_regist_time = 0x7f0800f5;
		public static final int wxsg_info_user_sex = 0x7f0800ee;
		public static final int wxsg_main_camel = 0x7f0800f8;
		public static final int wxsg_main_scan = 0x7f0800f7;
		public static final int wxsg_main_video = 0x7f0800f6;
		public static final int wxsg_select_grout = 0x7f0800f3;
		public static final int wxsg_text_comment = 0x7f0800fa;
		public static final int wxsg_title_aboutus = 0x7f0800de;
		public static final int wxsg_title_activity = 0x7f0800cd;
		public static final int wxsg_title_activitycontestant = 0x7f0800d8;
		public static final int wxsg_title_activitydetail = 0x7f0800d4;
		public static final int wxsg_title_activityjoindetail = 0x7f0800d6;
		public static final int wxsg_title_activityjoinform = 0x7f0800d7;
		public static final int wxsg_title_activitymydata = 0x7f0800d9;
		public static final int wxsg_title_convenience = 0x7f0800c4;
		public static final int wxsg_title_healthy = 0x7f0800cf;
		public static final int wxsg_title_healthydetail = 0x7f0800d5;
		public static final int wxsg_title_imgbig = 0x7f0800d1;
		public static final int wxsg_title_integ = 0x7f0800da;
		public static final int wxsg_title_integshop = 0x7f0800db;
		public static final int wxsg_title_integshopbuy = 0x7f0800dc;
		public static final int wxsg_title_knowledge = 0x7f0800c2;
		public static final int wxsg_title_login = 0x7f0800cc;
		public static final int wxsg_title_modify_group = 0x7f0800e1;
		public static final int wxsg_title_more = 0x7f0800d2;
		public static final int wxsg_title_my_photo = 0x7f0800d3;
		public static final int wxsg_title_myactivity = 0x7f0800ce;
		public static final int wxsg_title_myhealthy = 0x7f0800d0;
		public static final int wxsg_title_myset = 0x7f0800e0;
		public static final int wxsg_title_profile = 0x7f0800c3;
		public static final int wxsg_title_set = 0x7f0800df;
		public static final int wxsg_title_setaddress = 0x7f0800e7;
		public static final int wxsg_title_setdetail = 0x7f0800e4;
		public static final int wxsg_title_setidnumb = 0x7f0800e5;
		public static final int wxsg_title_setnickname = 0x7f0800e3;
		public static final int wxsg_title_setrealname = 0x7f0800e6;
		public static final int wxsg_title_shardapp = 0x7f0800dd;
	}

	public static final class style {
		/**
		 * Base application theme.
		 */
		public static final int AppBaseTheme = 0x7f0a0000;

		/**
		 * Application theme.
		 */
		public static final int AppTheme = 0x7f0a0001;
		/**
		 * TabHost样式
		 */
		public static final int tab_button_bottom = 0x7f0a0002;
		public static final int MispWaitDailog = 0x7f0a0003;
		public static final int dialog = 0x7f0a0004;
		public static final int CommonGridView = 0x7f0a0005;
		public static final int CommonListView = 0x7f0a0006;
		public static final int popwindowUpAnim = 0x7f0a0007;
		public static final int AnimBottom = 0x7f0a0008;
		/**
		 * Alert Dialog 最底部出现
		 */
		public static final int DialogStyleBottom = 0x7f0a0009;
		public static final int RatingBarSmall = 0x7f0a000a;
		public static final int RatingBarIndicator = 0x7f0a000b;
		public static final int AnimTop2 = 0x7f0a000c;
		public static final int AnimHead = 0x7f0a000d;
		public static final int MyDialogStyle = 0x7f0a000e;
		public static final int MyDialogStyleBottom = 0x7f0a000f;
		public static final int MyDialogStyleTop = 0x7f0a0010;
		public static final int HeadScale = 0x7f0a0011;
		public static final int CustomCheckboxTheme = 0x7f0a0012;
		public static final int bdp_update_dialog_style = 0x7f0a0013;
		/**
		 * 自动升级
		 */
		public static final int bdp_update_dialog_style_fullscreen = 0x7f0a0014;
		public static final int bdp_update_progress_download = 0x7f0a0015;
		public static final int CustomCheckboxStyle = 0x7f0a0018;
		public static final int HeadTextViewStyle = 0x7f0a0017;
		public static final int CustomTextViewStyle = 0x7f0a0016;
	}

	public static final class styleable {
		public static final int CircleSeekBar_android_thumb = 0;
		public static final int CircleSeekBar_progress_background = 2;
		public static final int CircleSeekBar_progress_front = 3;
		public static final int CircleSeekBar_progress_max = 4;
		public static final int CircleSeekBar_progress_text_color = 7;
		public static final int CircleSeekBar_progress_text_size = 8;
		public static final int CircleSeekBar_progress_text_stroke_width = 6;
		public static final int CircleSeekBar_progress_width = 1;
		public static final int CircleSeekBar_show_progress_text = 5;
		public static final int FontifyTheme_fontifyStyle = 0;
		public static final int Fontify_font = 0;

		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;

		public static final int PullToRefresh_ptrDrawableTop = 17;

		public static final int PullToRefresh_ptrHeaderBackground = 1;

		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;

		public static final int PullToRefresh_ptrMode = 4;

		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;

		/**
		 * 圆角矩形图片
		 */
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;

		public static final int roundedimageview_border_thickness = 0;

		public static final int[] CircleSeekBar = new int[] { 0x01010142, 0x7f010018, 0x7f010019, 0x7f01001a,
				0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f };
		public static final int[] Fontify = new int[] { 0x7f010016 };
		public static final int[] FontifyTheme = new int[] { 0x7f010017 };
		public static final int[] PullToRefresh = new int[] { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
				0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
				0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
		public static final int[] roundedimageview = new int[] { 0x7f010013, 0x7f010014, 0x7f010015 };
	}
}
