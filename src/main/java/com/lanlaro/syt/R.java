package com.lanlaro.syt;

public final class R {
	public static final class attr {
		public static final int spacing = 0x7f010004;
		public static final int inactiveColor = 0x7f010002;
		public static final int fadeOut = 0x7f010006;
		public static final int radius = 0x7f010003;
		public static final int centered = 0x7f010005;
		public static final int activeColor = 0x7f010001;
		public static final int inactiveType = 0x7f010007;
		public static final int activeType = 0x7f010008;
		public static final int snap = 0x7f010009;
		public static final int selectedBold = 0x7f01000d;
		public static final int titlePadding = 0x7f01000a;
		public static final int selectedColor = 0x7f01000c;
		public static final int clipPadding = 0x7f01000b;
		public static final int textSize = 0x7f010010;
		public static final int selectedSize = 0x7f01000e;
		public static final int customTypeface = 0x7f010014;
		public static final int textColor = 0x7f01000f;
		public static final int footerTriangleHeight = 0x7f010013;
		public static final int footerColor = 0x7f010012;
		public static final int footerLineHeight = 0x7f010011;
		public static final int sidebuffer=0x7f010000;
	}
	public static final class color {
		public static final int default_bg=0x7f06000b;
		public static final int red=0x7f060002;
		public static final int blue=0x7f060006;
		public static final int gray_color=0x7f06000a;
		public static final int active_tab=0x7f06000f;
		public static final int grayblue=0x7f060005;
		public static final int white_bg=0x7f060008;
		public static final int card_bg=0x7f060011;
		public static final int gray2=0x7f060001;
		public static final int default_color=0x7f060009;
		public static final int listview_line=0x7f06000d;
		public static final int white=0x7f060007;
		public static final int default_dark_bg=0x7f06000c;
		public static final int gray=0x7f060000;
		public static final int active_color=0x7f06000e;
		public static final int green=0x7f060003;
		public static final int card_border=0x7f060012;
		public static final int active_nav=0x7f060010;
		public static final int black=0x7f060004;
	}

	public static final class dimen {
		public static final int font_big=0x7f070005;
		public static final int font_short=0x7f070002;
		public static final int font_small=0x7f070001;
		public static final int font_normal=0x7f070003;
		public static final int font_strong=0x7f070004;
		public static final int font_tiny=0x7f070000;
		public static final int font_large=0x7f070006;
	}

	public static final class drawable {
		public static final int abnormal=0x7f020002;
		public static final int bg_active=0x7f020006;
		public static final int blue_corner_btn_txt=0x7f02000a;
		public static final int red_corner_button_press=0x7f020035;
		public static final int tab_2_normal=0x7f02003c;
		public static final int image_radius2=0x7f020026;
		public static final int default_user=0x7f020015;
		public static final int tab_bg=0x7f020041;
		public static final int red_corner_button=0x7f020034;
		public static final int icon=0x7f020020;
		public static final int tab_2=0x7f02003b;
		public static final int blue_corner_button=0x7f02000b;
		public static final int red_corner_btn=0x7f020032;
		public static final int card=0x7f02000d;
		public static final int tab_1=0x7f020039;
		public static final int main=0x7f02002f;
		public static final int ic_launcher=0x7f02001f;
		public static final int tabitem_txt=0x7f020044;
		public static final int dot=0x7f020017;
		public static final int image_radius=0x7f020025;
		public static final int tab_1_normal=0x7f02003a;
		public static final int back=0x7f020003;
		public static final int list_selector=0x7f02002d;
		public static final int error=0x7f020018;
		public static final int red_corner_btn_txt=0x7f020033;
		public static final int tab_3=0x7f02003d;
		public static final int tabitem_bg=0x7f020042;
		public static final int tab_3_normal=0x7f02003e;
		public static final int tabitem_bg_active=0x7f020043;
		public static final int bg_radius=0x7f020007;
		public static final int tab_4=0x7f02003f;
		public static final int blue_corner_button_press=0x7f02000c;
		public static final int loading=0x7f02002e;
		public static final int tab_4_normal=0x7f020040;
		public static final int reload=0x7f020036;
		public static final int icon_2=0x7f020022;
		public static final int circle_alert=0x7f02000f;
		public static final int circle_blue=0x7f020010;
		public static final int card1=0x7f02000e;
		public static final int circle_red=0x7f020013;
		public static final int blank=0x7f020008;
		public static final int circle_gray=0x7f020011;
		public static final int icon_3=0x7f020023;
		public static final int circle_green=0x7f020012;
		public static final int bg=0x7f020005;
		public static final int nomsg=0x7f020031;
		public static final int abnor_down=0x7f020000;
		public static final int abnor_up=0x7f020001;
		public static final int barcode=0x7f020004;
		public static final int blue_corner_btn=0x7f020009;
		public static final int close=0x7f020014;
		public static final int dialog_bg=0x7f020016;
		public static final int ewm=0x7f020019;
		public static final int fyjl=0x7f02001a;
		public static final int hd=0x7f02001b;
		public static final int hdf=0x7f02001c;
		public static final int hp=0x7f02001d;
		public static final int hyjc=0x7f02001e;
		public static final int icon_1=0x7f020021;
		public static final int icon_4=0x7f020024;
		public static final int jkda=0x7f020027;
		public static final int jkxj=0x7f020028;
		public static final int jp1=0x7f020029;
		public static final int jp2=0x7f02002a;
		public static final int jt=0x7f02002b;
		public static final int line=0x7f02002c;
		public static final int nav_line=0x7f020030;
		public static final int sqzh=0x7f020037;
		public static final int sz=0x7f020038;
		public static final int txcx=0x7f020045;
		public static final int ywlc=0x7f020046;
		public static final int zxwz=0x7f020047;
	}

	public static final class id {
		public static final int age=0x7f040027;
		public static final int start=0x7f04002a;
		public static final int webview=0x7f040019;
		public static final int info=0x7f040033;
		public static final int tv_icon=0x7f040035;
		public static final int p_account=0x7f04000b;
		public static final int me=0x7f040026;
		public static final int txcx=0x7f040023;
		public static final int hyjc=0x7f040024;
		public static final int p_tel=0x7f04000e;
		public static final int imgView=0x7f040029;
		public static final int headimg=0x7f040025;
		public static final int login=0x7f040006;
		public static final int topnav=0x7f040002;
		public static final int logout=0x7f040010;
		public static final int day=0x7f040030;
		public static final int iv_icon=0x7f040034;
		public static final int text=0x7f04002c;
		public static final int bqcw=0x7f040013;
		public static final int p_age=0x7f04000c;
		public static final int listip=0x7f04002d;
		public static final int sex=0x7f040028;
		public static final int username=0x7f040004;
		public static final int exceptionTitle=0x7f040017;
		public static final int dialog_line=0x7f04001e;
		public static final int tip_alert2=0x7f040032;
		public static final int tabhost=0x7f040008;
		public static final int tv_dialog_title=0x7f04001b;
		public static final int back_action=0x7f040036;
		public static final int action_layer=0x7f040022;
		public static final int summary=0x7f040018;
		public static final int confirm=0x7f04001f;
		public static final int viewflowindic=0x7f040020;
		public static final int icon=0x7f04002b;
		public static final int fill=0x7f040001;
		public static final int viewflow=0x7f040021;
		public static final int tv_dialog_message=0x7f04001c;
		public static final int nav_img=0x7f040039;
		public static final int modelHD=0x7f040014;
		public static final int listview=0x7f040003;
		public static final int month=0x7f04002f;
		public static final int modelHP=0x7f040016;
		public static final int stroke=0x7f040000;
		public static final int txsj=0x7f040012;
		public static final int realtabcontent=0x7f040007;
		public static final int qrcode=0x7f04000f;
		public static final int tip_alert=0x7f04002e;
		public static final int tabcontent=0x7f04000a;
		public static final int modelHDF=0x7f040015;
		public static final int nav_action=0x7f040038;
		public static final int tabs=0x7f040009;
		public static final int cancel=0x7f04001d;
		public static final int listxt=0x7f040031;
		public static final int pInfo=0x7f040011;
		public static final int p_sex=0x7f04000d;
		public static final int password=0x7f040005;
		public static final int title=0x7f040037;
		public static final int welcome=0x7f04001a;
	}

	public static final class layout {
		public static final int activity_jcx=0x7f030000;
		public static final int activity_login=0x7f030001;
		public static final int activity_main=0x7f030002;
		public static final int activity_profile=0x7f030003;
		public static final int activity_qr=0x7f030004;
		public static final int activity_setting=0x7f030005;
		public static final int activity_txxq=0x7f030006;
		public static final int activity_webview=0x7f030007;
		public static final int activity_welcome=0x7f030008;
		public static final int alert_dialog=0x7f030009;
		public static final int circle_layout=0x7f03000a;
		public static final int fragment_community=0x7f03000b;
		public static final int fragment_main=0x7f03000c;
		public static final int fragment_me=0x7f03000d;
		public static final int image_item=0x7f03000e;
		public static final int list_item_icon_text=0x7f03000f;
		public static final int list_item_icon_text2=0x7f030010;
		public static final int list_item_icon_text3=0x7f030011;
		public static final int list_item_icon_text4=0x7f030012;
		public static final int tab_nav=0x7f030013;
		public static final int topnav=0x7f030014;
	}

	public static final class string {
		public static final int app_name=0x7f050001;
		public static final int hello=0x7f050000;
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f080000;
		public static final int AppTheme=0x7f080001;
	}

	public static final class styleable {
		public static final int CircleFlowIndicator_activeColor = 0;
		public static final int CircleFlowIndicator_activeType = 7;
		public static final int CircleFlowIndicator_centered = 4;
		public static final int CircleFlowIndicator_fadeOut = 5;
		public static final int CircleFlowIndicator_inactiveColor = 1;
		public static final int CircleFlowIndicator_inactiveType = 6;
		public static final int CircleFlowIndicator_radius = 2;
		public static final int CircleFlowIndicator_snap = 8;
		public static final int CircleFlowIndicator_spacing = 3;
		public static final int TitleFlowIndicator_clipPadding = 1;
		public static final int TitleFlowIndicator_customTypeface = 10;
		public static final int TitleFlowIndicator_footerColor = 8;
		public static final int TitleFlowIndicator_footerLineHeight = 7;
		public static final int TitleFlowIndicator_footerTriangleHeight = 9;
		public static final int TitleFlowIndicator_selectedBold = 3;
		public static final int TitleFlowIndicator_selectedColor = 2;
		public static final int TitleFlowIndicator_selectedSize = 4;
		public static final int TitleFlowIndicator_textColor = 5;
		public static final int TitleFlowIndicator_textSize = 6;
		public static final int TitleFlowIndicator_titlePadding = 0;
		public static final int ViewFlow_sidebuffer = 0;
		public static final int[] CircleFlowIndicator = {0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
				0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009};
		public static final int[] TitleFlowIndicator = {0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
				0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014};
		public static final int[] ViewFlow = {0x7f010000};
	}
}
