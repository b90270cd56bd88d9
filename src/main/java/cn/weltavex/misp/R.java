package cn.weltavex.misp;

/** 应用资源引用集合 */
public final class R {
	
    public static final class anim {

		/**透明度变化*/
        public static final int alpha_in = 0x7f040001;
        /** 透明度变化 */
        public static final int alpha_out = 0x7f040002;
        public static final int fade_down = 0x7f040005;
        public static final int fade_in = 0x7f040006;
        public static final int fade_out = 0x7f040008;
        public static final int fade_up = 0x7f040009;
        public static final int head_in = 0x7f04000a;
        public static final int head_out = 0x7f04000b;
        /**加载动画*/
        public static final int loading_animation = 0x7f04000c;
        public static final int push_bottom_in = 0x7f04000e;
        public static final int push_bottom_out = 0x7f040010;
        public static final int push_top_in2 = 0x7f040011;
        public static final int push_top_out2 = 0x7f040012;
        public static final int reverse_anim = 0x7f040013;
        public static final int rotating = 0x7f040014;
        public static final int slide_in_from_bottom = 0x7f040015;
        public static final int slide_in_from_top = 0x7f040016;
        public static final int slide_out_to_bottom = 0x7f040017;
        public static final int slide_out_to_top = 0x7f040018;
        
    }
    
    public static final class attr {
        // Basic attributes to the PullToRefresh
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrMode = 2130771972;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
        // Styles for the Header
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        // Listview
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        // AdapterView
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrDrawableBottom = 2130771986;
        
        /**图片边线的厚度*/
        public static final int border_thickness = 0x7f010013;
        /**图片的内边线的颜色*/
        public static final int border_inside_color = 0x7f010014;
        /**图片的外边线的颜色*/
        public static final int border_outside_color = 0x7f010015;
        
    }
    
    public static final class color {
        /**白色*/
         public static final int white = 0x7f090000;
         public static final int black = 0x7f090001;
         /**默认背景色，应用背景*/
         public static final int backcolor = 0x7f090003;
         /**绿色*/
         public static final int btn_color_green = 0x7f09000d;
         /**绿色点击*/
         public static final int btn_color_green_d = 0x7f09000e;
         /**红色*/
         public static final int btn_color_red = 0x7f09000b;
         /**红色点击*/
         public static final int btn_color_red_d = 0x7f09000c;
         /**内容字体颜色*/
         public static final int content_text_color = 0x7f090010;
         /**应用标题字体颜色*/
         public static final int theme_text_color = 0x7f09000f;
         /**橙色背景*/
         public static final int bg_color_orange = 0x7f090004;
         /**灰色*/
         public static final int content_text_color_gray = 0x7f090006;
         /**绿色*/
         public static final int content_text_color_green = 0x7f090005;
         /**橙色*/
         public static final int content_text_color_orange = 0x7f090007;
         /**红色*/
         public static final int content_text_color_red = 0x7f090008;
         /**列表项目标题字体颜色*/
         public static final int item_title_color = 0x7f090009;
         /**列表项目字体颜色*/
         public static final int item_desp_color = 0x7f09000a;
         /**焦点色*/
         public static final int focuscolor = 0x7f090011;
         /**选中的颜色*/
         public static final int selectedcolor = 0x7f090012;
         /**工具条上面选择项目颜色*/
         public static final int active_color = 0x7f09001e;
         /**功能列表项目激活颜色*/
         public static final int list_active = 0x7f090014;
         /**功能列表项目正常颜色*/
         public static final int list_normal = 0x7f090013;
         /**功能列表项目按下项目颜色*/
         public static final int list_pressed = 0x7f090015;
         /**主题色*/
         public static final int themecolor = 0x7f090002;
         /**正常*/
         public static final int misp_list_item_normal = 0x7f090016;
         /**激活*/
         public static final int misp_list_item_active = 0x7f090017;
         /**按下*/
         public static final int misp_list_item_pressed = 0x7f090018;
         /**title按钮正常*/
         public static final int misp_title_btn_seletor_normal = 0x7f090019;
         /**title按钮点击*/
         public static final int misp_title_btn_seletor_active = 0x7f09001a;
         /**title按钮按下*/
         public static final int misp_title_btn_seletor_pressed = 0x7f09001b;
         /**蓝色*/
         public static final int blue = 0x7f09001c;
         /**灰色*/
         public static final int gray = 0x7f09001d;
        
    }
    
    public static final class dimen {
        /** Default screen margins */
        public static final int activity_horizontal_margin = 0x7f060005;
        public static final int activity_vertical_margin = 0x7f060006;
        
        public static final int head_height = 0x7f060007;
        public static final int header_footer_left_right_padding = 0x7f060003;
        public static final int header_footer_top_bottom_padding = 0x7f060004;
        public static final int indicator_corner_radius = 0x7f060001;
        public static final int indicator_internal_padding = 0x7f060002;
        public static final int indicator_right_padding = 0x7f060000;
        public static final int item_height = 0x7f060008;
        public static final int head_font_size = 0x7f060009 ;
        public static final int head_font_size_sm = 0x7f06000a ;
        public static final int tabbar_height = 0x7f06000b;
        public static final int tabbar_image_size = 0x7f06000c;
        
        public static final int top_head_height = 0x7f06000d;
        public static final int top_head_title_font_size = 0x7f06000e;
        public static final int top_head_btn_size = 0x7f06000f;
        
        public static final int title_font_size = 0x7f060011;
        public static final int item_height_size = 0x7f060010;
        public static final int content_font_size = 0x7f060012;
        public static final int content_font_size_sm = 0x7f060013;
        
        /**每项之间的间隔*/
        public static final int list_item_margin = 0x7f060014;
        /**每项距离左边的间隔*/
        public static final int list_item_left = 0x7f060015;
        /**每项距离右边的间隔*/
        public static final int list_item_right = 0x7f060016;
        
        
        /**每行项目上下间隔*/
        public static final int title_margin = 0x7f060017;

    }
    
    public static final class drawable {
        public static final int arrow_down = 0x7f02000c;
        public static final int arrow_drop = 0x7f02000d;
        public static final int arrow_up = 0x7f02000e;
        public static final int back = 0x7f02000f;
        public static final int back_button = 0x7f020010;
        public static final int bottom = 0x7f020046;
        public static final int btn_back_top = 0x7f02004f;
        public static final int btn_back_top_selected = 0x7f020050;
        public static final int btn_green = 0x7f020054;
        public static final int btn_green_normal = 0x7f020055;
        public static final int btn_green_pressed = 0x7f020056;
        public static final int btn_m = 0x7f02005c;
        public static final int btn_m_selected = 0x7f02005d;
        public static final int btn_normal = 0x7f02005e;
        public static final int btn_pressed = 0x7f020063;
        public static final int btn_red = 0x7f020065;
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
        /**照相图标 */
        public static final int camera_icon = 0x7f020084;
        public static final int checkbox_select = 0x7f020096;
        /**通用带边框的按钮 */
        public static final int common_btn = 0x7f02009d;
        public static final int common_item = 0x7f02009f;
        /**弹出窗口 */
        public static final int corners_bg = 0x7f0200a9;
        public static final int default_head = 0x7f0200aa;
        public static final int default_ptr_flip = 0x7f0200ab;
        public static final int default_ptr_rotate = 0x7f0200ac;
        /**sdk分项界面分割横线*/
        public static final int divider_h = 0x7f0200ad;
        /**分割线开始*/
        public static final int divider_start = 0x7f0200ae; 
        /**分割线*/
        public static final int divider_v = 0x7f0200af;
        /**输入框获得焦点*/
        public static final int edittext_focused = 0x7f0200b2; 
        /**输入框*/
        public static final int edittext_nomal = 0x7f0200b3; 
        /**输入框选择*/
        public static final int edittext_sel = 0x7f0200b4; 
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
        public static final int gl_indicator_autocrop = 0x7f0200fd;
        public static final int gl_indicator_autocrop2 = 0x7f0200fe;
        public static final int gl_rotate_left = 0x7f0200ff;
        public static final int gl_rotate_left_click = 0x7f020100;
        public static final int gl_rotate_left_normal = 0x7f020101;
        public static final int gl_rotate_right = 0x7f020102;
        public static final int gl_rotate_right_click = 0x7f020103;
        public static final int gl_rotate_right_normal = 0x7f020104;
        public static final int goods_add_btn = 0x7f020106;
        public static final int goods_sub_btn = 0x7f020107;
        /** 应用图标 */
        public static final int ic_launcher = 0x7f020138;
        /** 相机图标 */
        public static final int icon_carme = 0x7f020152;
        /** 相机图标 选中 */
        public static final int icon_carme_selected = 0x7f020153;
        /**列表删除 */
        public static final int icon_delete = 0x7f020165;
        /**列表项目 前进标志*/
        public static final int icon_list_forward = 0x7f02016b;
        /**支付图标 */
        public static final int icon_pay_ali = 0x7f020179;
        /** 支付图标 */
        public static final int icon_pay_weixin = 0x7f02017a;
        /**项目选择标志 */
        public static final int icon_select = 0x7f02017f;
        /**签名图标 */
        public static final int icon_sign = 0x7f020182;
        /**没有项目选择标志 */
        public static final int icon_unselect = 0x7f020183;
        /** 图片选择 选定*/
        public static final int image_selected = 0x7f02018a;
        /** 图片选择 未选定*/
        public static final int image_unselected = 0x7f02018b;
        public static final int indicator_arrow = 0x7f02018d;
        public static final int indicator_bg_bottom = 0x7f02018e;
        public static final int indicator_bg_top = 0x7f02018f;
        public static final int item_backgroud = 0x7f020193;
        public static final int item_border_bg = 0x7f020194;
        public static final int item_del_icon_normal = 0x7f020195;
        /** 图标图片 删除图片*/
        public static final int item_del_icon_pressed = 0x7f020196;
        /**图片类型背景按钮 */
        public static final int item_type_bg = 0x7f020198;
        public static final int item_type_bg_sel = 0x7f020199;
        public static final int item_type_bg_unsel = 0x7f02019a;
        public static final int item_type_text = 0x7f02019b;
        public static final int line_fenge_pink = 0x7f02019d;
        /** 载入失败*/
        public static final int load_failed = 0x7f02019f;
        /** 图片加载失败*/
        public static final int load_image_failed = 0x7f0201a0;
        /** 大图片加载失败*/
        public static final int load_large_image_failed = 0x7f0201a1;
        /** 小图片加载失败*/
        public static final int load_small_image_fail = 0x7f0201a2;
        /**加载成功标志*/
        public static final int load_succeed = 0x7f0201a3;
        /**加载标志*/
        public static final int loading = 0x7f0201a4;
        /** 加载图片*/
        public static final int loading_image = 0x7f0201a5;
        /**地图的定位标志*/
        public static final int location_marker = 0x7f0201a6;
        public static final int mark_img = 0x7f0201ba;
        /**标题按钮选择器 */
        public static final int misp_tilte_btn_selector = 0x7f0201cb;
        /**等待图标 */
        public static final int misp_waiting = 0x7f0201cc;
        /** 底部导航按钮图片 */
        public static final int nav_btn = 0x7f0201ee;
        /**底部导航按钮图片 */
        public static final int nav_btn_focuse = 0x7f0201ef;
        /**底部导航按钮图片*/
        public static final int nav_btn_unsel = 0x7f0201f0;
        /** 底部导航 文字颜色*/
        public static final int nav_text_color = 0x7f0201f1;
        /**弹出窗口背景 */
        public static final int popup = 0x7f020214;
        public static final int pull_icon_big = 0x7f020219;
        public static final int pullup_icon_big = 0x7f02021a;
        public static final int radio_btn = 0x7f02021c;
        /**单选选择*/
        public static final int radio_selected = 0x7f02021d;
        /**非单选选择 */
        public static final int radio_unselected = 0x7f02021e;
        /**评价空星*/
        public static final int rate_empty = 0x7f02021f;
        /**评分栏空星*/
        public static final int rate_empty_m = 0x7f020220;
        /**评分栏满星*/
        public static final int rate_full = 0x7f020221;
        /**满星 */
        public static final int rate_full_m = 0x7f020222;
        /**评分栏半星 */
        public static final int rate_halffull = 0x7f020223;
        /**半星*/
        public static final int rate_halffull_m = 0x7f020224;
        public static final int ratingbar = 0x7f020225;
        public static final int ratingbar_indicator = 0x7f020226;
        /**刷新失败*/
        public static final int refresh_failed = 0x7f020227;
        /**刷新成功*/
        public static final int refresh_succeed = 0x7f020228;
        /**正在刷新标志*/
        public static final int refreshing = 0x7f020229;
        /**默认的页签图片*/
        public static final int tabbar_default_select = 0x7f020257;
        /**页签图片*/
        public static final int tabbar_defualt_icon = 0x7f020258;
        /**页签 未选择的图片 */
        public static final int tabbar_defualt_unsel = 0x7f020259;
        /**首页页签图片*/
        public static final int tabbar_home_select2 = 0x7f02025a;
        /**首页页签图片 未选择的 */
        public static final int tabbar_home_unsel = 0x7f02025b;
        /**标题栏返回按钮背景*/
        public static final int title_back = 0x7f020262;
        /**标题栏图片 */
        public static final int title_comit = 0x7f020263;

    }
    
    public static final class id {
        public static final int LinearLayout1 = 0x7f070075;
        public static final int RelativeLayout1 = 0x7f0702ca;
        public static final int TextView01 = 0x7f0702cf;
        public static final int TextView03 = 0x7f0702d1;
        public static final int add_apply = 0x7f0702e1;
        
        /**添加数量按钮 */
		public static final int add_btn_id = 0x7f07027c;
        public static final int alarm_view_objID = 0x7f0702c4;
        public static final int aout_titl0001 = 0x7f0702df;
        public static final int both = 0x7f070011;
        
        public static final int btn_take_photo = 0x7f0702a7;
        public static final int btn_pick_photo = 0x7f0702a8;
        public static final int btn_cancel = 0x7f0702a9;
        public static final int chart_list_item_num = 0x7f0702cb;
        public static final int check_log_email_btn = 0x7f0702cc;
        
        /**对话框布局,弹出框*/	
        public static final int dialog_layout = 0x7f0702a6;
        public static final int dialog_view = 0x7f070299;
        
        public static final int check_log_checker = 0x7f0702d0;
        public static final int check_log_date = 0x7f0702d2;
        public static final int copyright = 0x7f0702b7;
        
        /**日期选择按钮 */
		public static final int datepicker = 0x7f07027e;
		
        public static final int disabled = 0x7f070012;
        public static final int fl_inner = 0x7f0702d6;
        public static final int flip = 0x7f070018;
        public static final int gridview = 0x7f070000;
        public static final int home_ad_image_group = 0x7f070286;
        
        /**广告图片*/
        public static final int home_ad_image = 0x7f070285;
        public static final int id_tv_loadingmsg = 0x7f0702be;
        public static final int imageView1 = 0x7f07028d;
        public static final int img = 0x7f070050;
        
        /**条目 按钮类型 名字 */
        public static final int item_btntype_name = 0x7f070239;
        /**条目 按钮类型 值*/
        public static final int item_btntype_value = 0x7f07023b;
        /**条目 图片背景的图片 */
        public static final int item_imgbg_src = 0x7f07028b;
        /**条目 图片背景的标题 */
        public static final int item_imgbg_title = 0x7f07028a;
        /**条目 带图片的*/
        public static final int item_imgtype_img = 0x7f07028c;
        /**条目 带图片的名字*/
        public static final int item_imgtype_name = 0x7f07028e;
        /** 条目 大字体信息 名字类型*/
        public static final int item_texttype_name = 0x7f070297;
        /**条目 大字体信息 名字内容 */
        public static final int item_texttype_text = 0x7f070298;
        public static final int item_title = 0x7f0702c0;
        public static final int item_view = 0x7f070291;
      
        public static final int list_divider_label = 0x7f070289;
        public static final int loadingImageView = 0x7f0702bd;
        public static final int manualOnly = 0x7f070013;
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
        
        /**文本信息编辑 */
		public static final int misp_text_edit_txt = 0x7f0702aa;
		
        public static final int misp_title_back = 0x7f0700dd;
        
        /**标题 名字*/
        public static final int misp_title_name = 0x7f0702ae;
        public static final int misp_title_save = 0x7f070173;
        public static final int misp_upgrade_count_txt = 0x7f070280;
        
        /**升级 新版本*/
		public static final int misp_upgrade_new_version_txt = 0x7f0702b4;
		/**升级 旧版本号*/
		public static final int misp_upgrade_old_version_txt = 0x7f0702b2;
		/**升级按钮 */
		public static final int misp_upgrade_version_btn = 0x7f0702b5;
        public static final int misp_uprade_progress_count = 0x7f070281;

        public static final int misp_web_view = 0x7f0702bf;
        
        public static final int modify_pwd_back = 0x7f0702c1;
        public static final int modify_pwd_sure = 0x7f0702c8;
        
        /**数量 */
        public static final int num_text_id = 0x7f07027b;
        
        public static final int old_pwd = 0x7f0702c2;
        
        /**弹出框 窗体内容*/
        public static final int pop_window_content = 0x7f0702cd;
        
        public static final int pop_window_imgarea = 0x7f0702ce;
        
        /**弹出对话框 标题 */
		public static final int pop_window_title = 0x7f07027d;
		
        public static final int pop_window_sure_btn = 0x7f0702c9;
        
        public static final int pullDownFromTop = 0x7f070014;
        public static final int pullFromEnd = 0x7f070015;
        public static final int pullFromStart = 0x7f070016;
        public static final int pullUpFromBottom = 0x7f070017;
        public static final int pull_to_refresh_image = 0x7f0702d7;
        public static final int pull_to_refresh_progress = 0x7f0702d8;
        public static final int pull_to_refresh_sub_text = 0x7f0702da;
        public static final int pull_to_refresh_text = 0x7f0702d9;
        public static final int rotate = 0x7f070019;
        public static final int scrollView1 = 0x7f070284;
        public static final int scrollview = 0x7f070002;
        public static final int search_item_text = 0x7f070292;
        public static final int submit_btn_area = 0x7f0702bb;
        
        /**减少数量按钮*/
        public static final int sub_btn_id = 0x7f07027a;
        
        public static final int textView1 = 0x7f070076;
        public static final int textView2 = 0x7f0702c6;
        public static final int timepicker = 0x7f07027f;
        public static final int tipTextView = 0x7f07029a;
        
        public static final int ttt = 0x7f0702b0;
        
        public static final int txt_newPwd1 = 0x7f0702c5;
        
        public static final int txt_newPwd2 = 0x7f0702c7;
        public static final int txt_oldPwd = 0x7f0702c3;
        
        public static final int update_page_back_btn = 0x7f0702e0;
        public static final int update_page_check_btn = 0x7f0702e3;
        public static final int upgrade_count_txt = 0x7f0702e4;
        public static final int upgrade_version_txt = 0x7f0702e2;
        public static final int upload_img_camera = 0x7f0702b9;
        public static final int uprade_progress_count = 0x7f0702e5;
        public static final int upload_img_progressBar = 0x7f0702ba;
        public static final int upload_img_submitbtn = 0x7f0702bc;
        public static final int upload_imgview_area = 0x7f0702b8;
        
        /**动画施加区域*/
		public static final int view1 = 0x7f070293;
		
        public static final int webview = 0x7f070001;
        
    }
    
    public static final class layout {

		/**项目添加删除 子模块*/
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
       
        /** 按钮 */
        public static final int misp_list_item_submit_btn = 0x7f030090;
        public static final int misp_list_item_texttype = 0x7f030091;
        /**标题 */
        public static final int misp_list_item_titletype = 0x7f030092;
        public static final int misp_loading_dialog = 0x7f030093;
        public static final int misp_modify_password = 0x7f030094;
        public static final int misp_pay_page = 0x7f030095;
        public static final int misp_pop_list_window = 0x7f030096;
        public static final int misp_select_pic_layout = 0x7f030098;
        
        /**文本编辑 */
		public static final int misp_text_edit = 0x7f030099;
		
        public static final int misp_tilte_layout = 0x7f03009c;
        public static final int misp_tilte_with_back_layout = 0x7f0300a0;
        public static final int misp_tilte_with_save_layout = 0x7f0300a1;
        public static final int misp_upgrage_page = 0x7f0300a2;
        public static final int misp_upload_img = 0x7f0300a3;
        public static final int misp_wait_dialog = 0x7f0300a4;
        public static final int misp_web_display = 0x7f0300a5;
        public static final int modify_pwd = 0x7f0300a7;
        public static final int pop_window_num = 0x7f0300a8;
        public static final int pop_window_with_img = 0x7f0300a9;
        public static final int pull_to_refresh_header_horizontal = 0x7f0300ac;
        public static final int pull_to_refresh_header_vertical = 0x7f0300ad;
        public static final int update_page = 0x7f0300b1;
        public static final int upgrade_apk = 0x7f0300b2;
              
    }
    
    public static final class string {
    	/**保存 */
        public static final int misp_save = 0x7f080007;
        /**返回 */
        public static final int misp_back = 0x7f080006;
        /**应用名称 */
        public static final int app_name = 0x7f080015;
 
		public static final int hello_world = 0x7f080016;
		
		public static final int pull_to_refresh = 0x7f080027;
		
        /** 从底部上拉刷新标签 */
        public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080003;
        /** 从底部上拉正在刷新标签 */
        public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080005;
        /** 从底部上拉释放刷新标签 */
        public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
        /** 下拉 刷新 标签 */
        public static final int pull_to_refresh_pull_label = 0x7f080000;
        /** 下拉列表头部 正在刷新标签 */
        public static final int pull_to_refresh_refreshing_label = 0x7f080002;
        /** 下拉刷新列表头部释放刷新标签 */
        public static final int pull_to_refresh_release_label = 0x7f080001;
        /** 加载更多 标签 */
        public static final int pullup_to_load = 0x7f08002c;
        /** 刷新失败 */
        public static final int refresh_fail = 0x7f08002b;
        /** 刷新成功 */
        public static final int refresh_succeed = 0x7f08002a;
        /** 正在刷新 */
        public static final int refreshing = 0x7f080029;
        /** 释放 加载 */
        public static final int release_to_load = 0x7f08002d;
        /** 释放刷新  */
        public static final int release_to_refresh = 0x7f080028;
        public static final int tabbar_default = 0x7f080018;
        
        public static final int tabbar_home = 0x7f080017;
        public static final int user_user_addr = 0x7f08001e;
        public static final int user_user_birthday = 0x7f08001c;
        
        public static final int user_user_name = 0x7f080019;
        public static final int user_user_nickname = 0x7f08001a;
        public static final int user_user_sex = 0x7f08001b;
        public static final int user_user_phone = 0x7f08001d;
        
        public static final int deliver_contact_phone = 0x7f080021;
        public static final int deliver_delivery_addr = 0x7f080020;
        public static final int deliver_take_addr = 0x7f08001f;
        public static final int order_note = 0x7f080023;
        public static final int order_pay_option = 0x7f080022;
        public static final int location_addr = 0x7f080024;
        public static final int gl_wait = 0x7f080025;
         /** 选择标题 */

		public static final int gl_choose_title = 0x7f080026;
        public static final int misp_title = 0x7f080008;
        public static final int misp_submit = 0x7f080009;
        public static final int misp_type = 0x7f08000a;
        public static final int misp_confirm = 0x7f08000b;
        public static final int misp_cancel = 0x7f08000c;
        public static final int misp_modify = 0x7f08000d;
        public static final int misp_delete = 0x7f08000e;
        public static final int misp_create = 0x7f08000f;
        public static final int misp_udpate = 0x7f080010;
        public static final int misp_old_password = 0x7f080011;
        public static final int misp_new_password = 0x7f080012;
        public static final int misp_confirm_password = 0x7f080013;
        
        /**人民币 单位*/

		public static final int misp_rmb_unit = 0x7f080014;
        public static final int load_fail = 0x7f080030;
        public static final int load_succeed = 0x7f08002f;
        
        /**载入 */
		public static final int loading = 0x7f08002e;
        
	}
    
    public static final class style {
    	
        public static final int AppBaseTheme = 0x7f0a0000;
        public static final int AppTheme = 0x7f0a0001;
        public static final int tab_button_bottom = 0x7f0a0002;
        
        /**等待样式 */
		public static final int MispWaitDailog = 0x7f0a0003;
        
        /** DIALOG样式 */
		public static final int dialog = 0x7f0a0004 ;
        
		/**网格样式*/
		public static final int CommonGridView = 0x7f0a0005;
		
        public static final int CommonListView = 0x7f0a0006;
        
        public static final int popwindowUpAnim = 0x7f0a0007 ;
        
        public static final int AnimBottom = 0x7f0a0008 ;
        
        public static final int DialogStyleBottom = 0x7f0a0009;
        public static final int RatingBarIndicator = 0x7f0a000b;
        public static final int RatingBarSmall = 0x7f0a000a;
        public static final int AnimTop2 = 0x7f0a000c ;
       
        public static final int AnimHead = 0x7f0a000d;
        
        public static final int MyDialogStyle = 0x7f0a000e;
        public static final int MyDialogStyleBottom = 0x7f0a000f;
        public static final int  MyDialogStyleTop= 0x7f0a0010; 
        
        public static final int HeadScale = 0x7f0a0011;
        
    }
    
    public static final class styleable {
    	
    	/**圆角图片属性 */
    	public static final int[] roundedimageview = { 
    		0x7f010013, 0x7f010014, 0x7f010015 };
        
    	 public static final int roundedimageview_border_inside_color = 1;
         public static final int roundedimageview_border_outside_color = 2;
         public static final int roundedimageview_border_thickness = 0;
        
        public static final int[] PullToRefresh = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };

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
    }
}
