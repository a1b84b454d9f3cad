package com.tms.sdk;

/**
 * Public resources
 */
public final class R {

  private R() {}

  public static final class id {

    private id() {}

    // webview
    public static final int dialog_webView = 0x7f0a00c1;

    // progressbar
    public static final int dialog_progressBar = 0x7f0a00bc;

    // dialog layout
    public static final int dialog_linearlayout_dialogContainer = 0x7f0a00ba;
    public static final int dialog_linearlayout_dialogSubContainer = 0x7f0a00bb;
    public static final int dialog_relativelayout_viewContainer = 0x7f0a00be;

    // dialog media layout
    public static final int dialog_relativelayout_mediaContainer = 0x7f0a00bd;
    public static final int dialog_imageView = 0x7f0a00b9;

    // dialog buttons
    public static final int dialog_button_left = 0x7f0a00b7;
    public static final int dialog_button_right = 0x7f0a00b8;

    // dialog text
    public static final int dialog_textview_title = 0x7f0a00c0;
    public static final int dialog_textview_content = 0x7f0a00bf;

    // In app notification layout
    public static final int notification_linearlayout_container = 0x7f0a01ab;
    public static final int notification_textview_title = 0x7f0a01ba;
    public static final int notification_relativelayout_close = 0x7f0a01b1;
    public static final int notification_textview_description = 0x7f0a01b7;

    // Notification layout defaults
    public static final int notification_imageview_largeIcon = 0x7f0a01a2;
    public static final int notification_imageview_largeIconPlaceholder = 0x7f0a01a3;
    public static final int notification_imageview_largeIconSmall = 0x7f0a01a4;
    public static final int notification_imageview_smallIcon = 0x7f0a01a7;
    public static final int notification_imageview_smallIconPlaceholder = 0x7f0a01a8;
    public static final int notification_imageview_thumbnail = 0x7f0a01a9;
    public static final int notification_linearlayout_leftContainer = 0x7f0a01ac;
    public static final int notification_relativelayout_largeIcon = 0x7f0a01b4;
    public static final int notification_relativelayout_center = 0x7f0a01b0;

    public static final int notification_imageview_next = 0x7f0a01a5;

    public static final int notification_relativelayout_container = 0x7f0a01b2;
    public static final int notification_relativelayout_back = 0x7f0a01af;
    public static final int notification_textview_time = 0x7f0a01b9;
    public static final int notification_imageview_bigPicture_fitXy = 0x7f0a019e;
    public static final int notification_textview_dot = 0x7f0a01b8;
    public static final int notification_textview_appName = 0x7f0a01b6;

    public static final int notification_imageview_thumbnail_square = 0x7f0a01aa;
    public static final int notification_imageview_expand = 0x7f0a01a0;
    public static final int notification_imageview_bigPicture_center = 0x7f0a0198;
    public static final int notification_imageview_bigPicture_centerCrop = 0x7f0a0199;
    public static final int notification_imageview_bigPicture_centerInside = 0x7f0a019a;
    public static final int notification_imageview_bigPicture_fitCenter = 0x7f0a019b;
    public static final int notification_imageview_bigPicture_fitEnd = 0x7f0a019c;
    public static final int notification_imageview_bigPicture_fitStart = 0x7f0a019d;
    public static final int notification_imageview_bigPicture_matrix = 0x7f0a019f;
    public static final int notification_imageview_pause = 0x7f0a01a6;
    public static final int notification_relativelayout_expandedImageContainer = 0x7f0a01b3;
    public static final int notification_relativelayout_pause = 0x7f0a01b5;
    public static final int notification_imageview_fullImage = 0x7f0a01a1;

    public static final int icon_group = 0x7f0a010f;
    public static final int line1 = 0x7f0a013a;
    public static final int status_bar_latest_event_content = 0x7f0a0234;
  }

  public static final class layout {

    private layout() {}

    public static final int defaultdialog_activity = 0x7f0d0029;

    public static final int notification_full_image = 0x7f0d0094;
    public static final int notification_full_image_v31 = 0x7F0D0096;
    public static final int notification_full_image_night = 0x7F0D0095;

    public static final int notification_slide_expanded = 0x7f0d0097;
    public static final int notification_slide_expanded_v31 = 0x7F0D0099;
    public static final int notification_slide_expanded_night = 0x7F0D0098;

    public static final int notification_youtube = 0x7f0d009e;
    public static final int notification_youtube_v31 = 0x7F0D00A0;
    public static final int notification_youtube_night = 0x7F0D009F;

    public static final int notification_animated_expanded = 0x7f0d0075;
    public static final int notification_animated_expanded_v31 = 0x7F0D0077;
    public static final int notification_animated_expanded_night = 0x7F0D0076;

    public static final int notification_bigpicture_expanded = 0x7f0d0078;
    public static final int notification_bigpicture_expanded_v31 = 0x7F0D0089;
    public static final int notification_bigpicture_expanded_night = 0x7F0D0088;

   public static final int notification_bigpicture_expanded_h276= 0x7f0d0079;
   public static final int notification_bigpicture_expanded_h298= 0x7f0d007a;
   public static final int notification_bigpicture_expanded_h300= 0x7f0d007b;
   public static final int notification_bigpicture_expanded_h325= 0x7f0d007c;
   public static final int notification_bigpicture_expanded_h336= 0x7f0d007d;
   public static final int notification_bigpicture_expanded_h366= 0x7f0d007e;
   public static final int notification_bigpicture_expanded_h368= 0x7f0d007f;
   public static final int notification_bigpicture_expanded_h381= 0x7f0d0080;
   public static final int notification_bigpicture_expanded_h402= 0x7f0d0081;
   public static final int notification_bigpicture_expanded_h416= 0x7f0d0082;
   public static final int notification_bigpicture_expanded_h456= 0x7f0d0083;
   public static final int notification_bigpicture_expanded_h476= 0x7f0d0084;
   public static final int notification_bigpicture_expanded_h504= 0x7f0d0085;
   public static final int notification_bigpicture_expanded_h523= 0x7f0d0086;
   public static final int notification_bigpicture_expanded_h666= 0x7f0d0087;

    public static final int notification_bigpicture_sublayout_container = 0x7f0d008a;
    public static final int notification_bigpicture_sublayout_container_night = 0x7f0d008b;
    public static final int notification_bigpicture_sublayout_scaletype = 0x7f0d008c;

    public static final int notification_bigtext_expanded = 0x7f0d008d;
    public static final int notification_bigtext_expanded_v31 = 0x7F0D008F;
    public static final int notification_bigtext_expanded_night = 0x7F0D008E;

    public static final int notification_collapsed = 0x7f0d0090;
    public static final int notification_collapsed_v31 = 0x7F0D0093;
    public static final int notification_collapsed_night = 0x7f0d0092;
    public static final int notification_collapsed_expanded_v31 = 0x7f0d0091;
  }

  public static final class drawable {

    private drawable() {}

    public static final int ic_sdk_navigate_close = 0x7f0800e6;
    public static final int ic_sdk_navigate_down = 0x7f0800e7;
    public static final int ic_sdk_navigate_up = 0x7f0800ec;
    public static final int ic_sdk_circle = 0x7f0800e5;
    public static final int ic_sdk_navigate_next = 0x7f0800e9;
    public static final int ic_sdk_navigate_play = 0x7f0800ea;
    public static final int ic_sdk_navigate_prev = 0x7f0800eb;

    // dialog image
    public static final int defaultdialog_button_rectangle = 0x7f0800a0;
    public static final int defaultdialog_shape_rectangle = 0x7f0800a1;
    public static final int defaultdialog_shape_rounded = 0x7f0800a2;
    public static final int ic_sdk_navigate_down_fill = 0x7f0800e8;
    public static final int ic_sdk_navigate_up_fill = 0x7f0800ed;

    public static final int ic_sdk_warning = 0x7F0800EE;
  }

  public static final class string {

    private string() {}

    public static final int app_name = 0x7f13001c;
  }

  public static final class color {

    private color () {}

    public static final int colorSdkNotificationBackground = 0x7f06003b;
    public static final int colorSdkNotificationIcon = 0x7f06003c;
    public static final int colorSdkNotificationTextContentText = 0x7f06003d;
    public static final int colorSdkNotificationTextContentTitle = 0x7f06003e;
    public static final int colorSdkNotificationTextTime = 0x7f06003f;
  }

  public static final class anim {

    private anim() {}

    public static final int defaultdialog_fadein = 0x7f010018;
    public static final int defaultdialog_fadeout = 0x7f010019;
    public static final int defaultdialog_hold = 0x7f01001a;
  }

  public static final class attr {

    private attr() {}

    public static final int sriv_left_bottom_corner_radius = 0x7f0403da;
    public static final int sriv_right_bottom_corner_radius = 0x7f0403dd;
    public static final int sriv_left_top_corner_radius = 0x7f0403db;
    public static final int sriv_right_top_corner_radius = 0x7f0403de;
    public static final int sriv_border_width = 0x7f0403d9;
    public static final int sriv_border_color = 0x7f0403d8;
    public static final int sriv_oval = 0x7f0403dc;
  }

  public static final class styleable {

    private styleable() {}

    public static final int[] RoundedImageView = { 0x0101011d, 0x7f0403d8, 0x7f0403d9,
                                                   0x7f0403da, 0x7f0403db,
                                                   0x7f0403dc, 0x7f0403dd,
                                                   0x7f0403de };

    public static final int RoundedImageView_android_scaleType = 0;

    public static final int RoundedImageView_sriv_border_color = 1;
    public static final int RoundedImageView_sriv_border_width = 2;
    public static final int RoundedImageView_sriv_left_bottom_corner_radius = 3;
    public static final int RoundedImageView_sriv_right_bottom_corner_radius = 6;
    public static final int RoundedImageView_sriv_left_top_corner_radius = 4;
    public static final int RoundedImageView_sriv_right_top_corner_radius = 7;
    public static final int RoundedImageView_sriv_oval = 5;

  }

  public static final class xml {

    private xml() {}

    public static final int image_file_provider_path = 0x7f160001;
  }

  public static final class style {

    private style() {}

    public static final int Theme_AppCompat_Translucent = 0x7f14021f;
  }

}
