package com.jalbenor.com;

public final class R {
  private R() {}

  public static final class anim {
    public static final int slide_right_in = 0x7f010000;

    public static final int slide_up = 0x7f010001;

    public static final int window_alpha_in = 0x7f010002;

    public static final int window_alpha_out = 0x7f010003;

    public static final int window_bottom_in = 0x7f010004;

    public static final int window_bottom_out = 0x7f010005;

    public static final int window_ios_in = 0x7f010006;

    public static final int window_ios_out = 0x7f010007;

    public static final int window_left_in = 0x7f010008;

    public static final int window_left_out = 0x7f010009;

    public static final int window_right_in = 0x7f01000a;

    public static final int window_right_out = 0x7f01000b;

    public static final int window_scale_in = 0x7f01000c;

    public static final int window_scale_out = 0x7f01000d;

    public static final int window_top_in = 0x7f01000e;

    public static final int window_top_out = 0x7f01000f;

    private anim() {}
  }

  public static final class color {
    public static final int blue = 0x7f020000;

    public static final int colorRed = 0x7f020001;

    public static final int green = 0x7f020002;

    public static final int light_gray = 0x7f020003;

    public static final int mainBackground = 0x7f020004;

    public static final int orange = 0x7f020005;

    public static final int pinkRed = 0x7f020006;

    public static final int progressBgColor = 0x7f020007;

    public static final int red = 0x7f020008;

    public static final int smallCircle = 0x7f020009;

    public static final int text_color = 0x7f02000a;

    public static final int titleColor = 0x7f02000b;

    public static final int tm = 0x7f02000c;

    public static final int translucent = 0x7f02000d;

    public static final int transparent = 0x7f02000e;

    public static final int violet = 0x7f02000f;

    public static final int white = 0x7f020010;

    public static final int white2 = 0x7f020011;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_loading = 0x7f030000;

    public static final int cancel = 0x7f030001;

    public static final int cancel_pressed = 0x7f030002;

    public static final int gdt_ic_express_pause = 0x7f030003;

    public static final int gdt_ic_express_play = 0x7f030004;

    public static final int ic_webview_close = 0x7f030005;

    public static final int icon_back = 0x7f030006;

    public static final int icon_x = 0x7f030007;

    public static final int shape_loading = 0x7f030008;

    public static final int tap_toast_avatar = 0x7f030009;

    public static final int toast_bg = 0x7f03000a;

    public static final int web_container_background = 0x7f03000b;

    private drawable() {}
  }

  public static final class id {
    public static final int backIv = 0x7f040000;

    public static final int close = 0x7f040001;

    public static final int container = 0x7f040002;

    public static final int icon = 0x7f040003;

    public static final int ivClose = 0x7f040004;

    public static final int loadingHintTv = 0x7f040005;

    public static final int navBar = 0x7f040006;

    public static final int progress = 0x7f040007;

    public static final int titleTv = 0x7f040008;

    public static final int tv_tap_toast = 0x7f040009;

    public static final int unitySurfaceView = 0x7f04000a;

    public static final int webView = 0x7f04000b;

    public static final int web_container = 0x7f04000c;

    public static final int webview = 0x7f04000d;

    private id() {}
  }

  public static final class integer {
    public static final int min_screen_width_bucket = 0x7f050000;

    public static final int window_anim_duration = 0x7f050001;

    private integer() {}
  }

  public static final class layout {
    public static final int activty_tap_login = 0x7f060000;

    public static final int dialog_loading = 0x7f060001;

    public static final int float_icon = 0x7f060002;

    public static final int float_web = 0x7f060003;

    public static final int fragment_webview_login = 0x7f060004;

    public static final int toast_layout = 0x7f060005;

    private layout() {}
  }

  public static final class mipmap {
    public static final int app_icon = 0x7f070000;

    public static final int app_icon_round = 0x7f070001;

    public static final int fudong_nn = 0x7f070002;

    private mipmap() {}
  }

  public static final class string {
    public static final int FreeformWindowOrientation_landscape = 0x7f080000;

    public static final int FreeformWindowOrientation_portrait = 0x7f080001;

    public static final int FreeformWindowSize_maximize = 0x7f080002;

    public static final int FreeformWindowSize_phone = 0x7f080003;

    public static final int FreeformWindowSize_tablet = 0x7f080004;

    public static final int add_floating_window = 0x7f080005;

    public static final int app_name = 0x7f080006;

    public static final int delete_floating_window = 0x7f080007;

    public static final int game_view_content_description = 0x7f080008;

    public static final int identifier_hiad_str_2 = 0x7f080009;

    public static final int identifier_hiad_str_3 = 0x7f08000a;

    public static final int loading = 0x7f08000b;

    public static final int loading_go_auth = 0x7f08000c;

    public static final int loading_go_pay = 0x7f08000d;

    public static final int login_account_logged_tip = 0x7f08000e;

    private string() {}
  }

  public static final class style {
    public static final int AlphaAnimStyle = 0x7f090000;

    public static final int BaseUnityTheme = 0x7f090001;

    public static final int BottomAnimStyle = 0x7f090002;

    public static final int DialogAnimationRight = 0x7f090003;

    public static final int DialogAnimationUp = 0x7f090004;

    public static final int DialogFullScreen = 0x7f090005;

    public static final int IOSAnimStyle = 0x7f090006;

    public static final int LeftAnimStyle = 0x7f090007;

    public static final int LoadingProgressBar = 0x7f090008;

    public static final int RightAnimStyle = 0x7f090009;

    public static final int ScaleAnimStyle = 0x7f09000a;

    public static final int TopAnimStyle = 0x7f09000b;

    public static final int UnityThemeSelector = 0x7f09000c;

    public static final int UnityThemeSelector_Translucent = 0x7f09000d;

    public static final int loadingDialog = 0x7f09000e;

    private style() {}
  }

  public static final class xml {
    public static final int gdt_file_path = 0x7f0a0000;

    private xml() {}
  }
}
