package com.telbero.lsm;

public final class R {

  private R() {}

  public static final class drawable {
    public static int node_modules_reactnativeratings_dist_images_airbnbstar = 0x7f0800f0;
    public static int node_modules_reactnativeratings_dist_images_airbnbstarselected = 0x7f0800f1;
    public static int node_modules_reactnativeratings_dist_images_bell = 0x7f0800f2;
    public static int node_modules_reactnativeratings_dist_images_heart = 0x7f0800f3;
    public static int node_modules_reactnativeratings_dist_images_rocket = 0x7f0800f4;
    public static int node_modules_reactnativeratings_dist_images_star = 0x7f0800f5;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 0x7f0800f6;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 0x7f0800f7;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 0x7f0800f8;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 0x7f0800f9;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 0x7f0800fa;
    public static int rn_edit_text_material = 0x7f08010c;
    public static int src_assets_icons_addcircleoutline = 0x7f08010e;
    public static int src_assets_icons_addnote = 0x7f08010f;
    public static int src_assets_icons_alignleft = 0x7f080110;
    public static int src_assets_icons_arrow = 0x7f080111;
    public static int src_assets_icons_arrowlight = 0x7f080112;
    public static int src_assets_icons_book = 0x7f080113;
    public static int src_assets_icons_bookmarkfilled = 0x7f080114;
    public static int src_assets_icons_bookmarkoutline = 0x7f080115;
    public static int src_assets_icons_cancel = 0x7f080116;
    public static int src_assets_icons_cancellight = 0x7f080117;
    public static int src_assets_icons_check = 0x7f080118;
    public static int src_assets_icons_chevron = 0x7f080119;
    public static int src_assets_icons_chevronlight = 0x7f08011a;
    public static int src_assets_icons_close = 0x7f08011b;
    public static int src_assets_icons_copy = 0x7f08011c;
    public static int src_assets_icons_decreasefont = 0x7f08011d;
    public static int src_assets_icons_filter = 0x7f08011e;
    public static int src_assets_icons_font = 0x7f08011f;
    public static int src_assets_icons_footnote = 0x7f080120;
    public static int src_assets_icons_gridlayout = 0x7f080121;
    public static int src_assets_icons_increasefont = 0x7f080122;
    public static int src_assets_icons_justified = 0x7f080123;
    public static int src_assets_icons_lineheightdecrease = 0x7f080124;
    public static int src_assets_icons_lineheightincrease = 0x7f080125;
    public static int src_assets_icons_list = 0x7f080126;
    public static int src_assets_icons_listlayout = 0x7f080127;
    public static int src_assets_icons_lock = 0x7f080128;
    public static int src_assets_icons_lockopen = 0x7f080129;
    public static int src_assets_icons_note = 0x7f08012a;
    public static int src_assets_icons_options = 0x7f08012b;
    public static int src_assets_icons_outline = 0x7f08012c;
    public static int src_assets_icons_pencil = 0x7f08012d;
    public static int src_assets_icons_penciloutline = 0x7f08012e;
    public static int src_assets_icons_pin = 0x7f08012f;
    public static int src_assets_icons_profiles = 0x7f080130;
    public static int src_assets_icons_search = 0x7f080131;
    public static int src_assets_icons_searchnotes = 0x7f080132;
    public static int src_assets_icons_searchverses = 0x7f080133;
    public static int src_assets_icons_selectmore = 0x7f080134;
    public static int src_assets_icons_share = 0x7f080135;
    public static int src_assets_icons_tag = 0x7f080136;
    public static int src_assets_icons_tagoutline = 0x7f080137;
    public static int src_assets_icons_trash = 0x7f080138;
    public static int src_assets_icons_verses = 0x7f080139;
    public static int src_assets_images_aneott = 0x7f08013a;
    public static int src_assets_images_genjc = 0x7f08013b;
    public static int src_assets_images_gnte = 0x7f08013c;
    public static int src_assets_images_hlntt = 0x7f08013d;
    public static int src_assets_images_isrott = 0x7f08013e;
    public static int src_assets_images_jnypaul = 0x7f08013f;
    public static int src_assets_images_kingdom = 0x7f080140;
    public static int src_assets_images_recoveryversionappicon = 0x7f080141;
    public static int src_assets_images_rv_666nsm = 0x7f080142;
    public static int src_assets_images_seventyweeks = 0x7f080143;
    public static int src_assets_images_texture = 0x7f080144;

    private drawable() {}
  }


  public static final class integer {
    public static int react_native_dev_server_port = 0x7f0a0046;

    private integer() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0e0000;

    private mipmap() {}
  }

  public static final class raw {
    public static int keep = 0x7f100002;

    private raw() {}
  }

  public static final class string {
    public static int app_name = 0x7f11001d;
    public static int application_info_label = 0x7f11001f;
    public static int react_native_dev_server_ip = 0x7f1100f6;
    public static int server_client_id = 0x7f1100fd;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 0x7f12000d;

    private style() {}
  }
}
