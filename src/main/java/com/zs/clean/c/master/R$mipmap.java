/*
 * Maps each mipmap image name to its Android resource ID as a compile-time int constant, so Java
 * code can name an image without strings. Each value packs three parts: the package byte 0x7f, the
 * type byte 0x0d shared by every field here, and a 16-bit entry index in the low half. The indices
 * start at 0x0000 and rise by one per field, in the byte order of the field names, with no gaps.
 * The class has no methods and no mutable state. Callers pass these ints to Android resource
 * lookups, which resolve them against the app's packaged resource table.
 */
package com.zs.clean.c.master;

/**
 * Final, and holding only static final ints, so there is nothing to set up and no call order to
 * follow; reading a constant field does not even trigger class initialization.
 */
public final class R$mipmap {
  /**
   * Decoded, 0x7f0d0000 splits into package 0x7f, type 0x0d and entry 0x0000, so this name holds
   * index 0. The whole int is still nonzero, which matters because Android treats a resource ID of
   * 0 as "no resource".
   */
  public static final int auto_clean_install_package = 0x7f0d0000;

  public static final int auto_clean_memory = 0x7f0d0001;

  public static final int auto_clean_noopen = 0x7f0d0002;

  public static final int auto_clean_open = 0x7f0d0003;

  public static final int auto_clean_setting = 0x7f0d0004;

  public static final int auto_clean_system = 0x7f0d0005;

  /**
   * 0x7f0d0006 has low half 6, one more than auto_clean_system at 0x0005. This step of one per
   * field holds from the first entry to the last.
   */
  public static final int bg_account_top = 0x7f0d0006;

  public static final int bg_battery_green = 0x7f0d0007;

  public static final int bg_battery_healthy_1 = 0x7f0d0008;

  public static final int bg_battery_healthy_2 = 0x7f0d0009;

  public static final int bg_battery_opt = 0x7f0d000a;

  public static final int bg_battery_red = 0x7f0d000b;

  public static final int bg_bdcs = 0x7f0d000c;

  public static final int bg_center = 0x7f0d000d;

  public static final int bg_dcdy = 0x7f0d000e;

  public static final int bg_dcjk = 0x7f0d000f;

  public static final int bg_dcwd = 0x7f0d0010;

  public static final int bg_dsql = 0x7f0d0011;

  /**
   * Names sort by character code, not by meaning. bg_finish_bdcs follows bg_dsql and precedes
   * bg_hdyh because 'f' falls between 'd' and 'h', and it gets entry 0x0012, which is 18.
   */
  public static final int bg_finish_bdcs = 0x7f0d0012;

  public static final int bg_finish_dsql = 0x7f0d0013;

  public static final int bg_finish_hdyh = 0x7f0d0014;

  public static final int bg_finish_kmjs = 0x7f0d0015;

  public static final int bg_finish_ljql = 0x7f0d0016;

  public static final int bg_hdyh = 0x7f0d0017;

  /**
   * bg_home_dcsmjc comes after bg_hdyh because, after the shared "bg_h", 'o' (0x6f) sorts above
   * 'd' (0x64). Its entry 0x0018 = 24 keeps the run unbroken.
   */
  public static final int bg_home_dcsmjc = 0x7f0d0018;

  public static final int bg_home_dcxf = 0x7f0d0019;

  public static final int bg_home_hdjc = 0x7f0d001a;

  public static final int bg_home_kmjs = 0x7f0d001b;

  public static final int bg_kmjs = 0x7f0d001c;

  public static final int bg_ljql = 0x7f0d001d;

  public static final int bg_spql = 0x7f0d001e;

  public static final int bg_wish = 0x7f0d001f;

  public static final int bg_ypql = 0x7f0d0020;

  /**
   * Numbering carries straight across a change of prefix. bg_ypql ends the bg_ names at 0x0020
   * (32), and bluetooth_off takes 0x0021 (33), so a group boundary gets no special value.
   */
  public static final int bluetooth_off = 0x7f0d0021;

  public static final int bluetooth_on = 0x7f0d0022;

  public static final int count_delete = 0x7f0d0023;

  public static final int dcyj_bg = 0x7f0d0024;

  public static final int hh_finish_finish = 0x7f0d0025;

  public static final int hh_finish_level_0 = 0x7f0d0026;

  public static final int hh_finish_level_1 = 0x7f0d0027;

  public static final int hh_finish_level_2 = 0x7f0d0028;

  public static final int hh_finish_level_3 = 0x7f0d0029;

  public static final int hh_finish_sjjw = 0x7f0d002a;

  public static final int hh_finish_up = 0x7f0d002b;

  /**
   * 0x2c is 44, so exactly 44 names sort before home_path. Entries follow name order with no gaps,
   * so a new name sorting ahead of it would shift this value and every later one up by one.
   */
  public static final int home_path = 0x7f0d002c;

  public static final int ic_battery = 0x7f0d002d;

  public static final int ic_battery_four = 0x7f0d002e;

  public static final int ic_battery_one = 0x7f0d002f;

  public static final int ic_battery_three = 0x7f0d0030;

  public static final int ic_battery_two = 0x7f0d0031;

  public static final int ic_home_dcsmjc = 0x7f0d0032;

  public static final int ic_home_dcxf = 0x7f0d0033;

  public static final int ic_home_hdjc = 0x7f0d0034;

  public static final int ic_home_kmjs = 0x7f0d0035;

  public static final int ic_phone = 0x7f0d0036;

  public static final int ic_phone_fbl = 0x7f0d0037;

  public static final int ic_phone_pmcc = 0x7f0d0038;

  public static final int ic_phone_sxt = 0x7f0d0039;

  /**
   * ic_wave_bg (0x003a) precedes icon_account (0x003b) because, after the shared "ic", '_' (0x5f)
   * sorts below 'o' (0x6f). This byte order differs from dictionary or case-insensitive order.
   */
  public static final int ic_wave_bg = 0x7f0d003a;

  /**
   * These are compile-time constants, so Java copies the literal into any class that reads them.
   * If a value here changes, code built against the old value keeps the old number until that code
   * is rebuilt.
   */
  public static final int icon_account = 0x7f0d003b;

  public static final int icon_account_add = 0x7f0d003c;

  public static final int icon_account_selected = 0x7f0d003d;

  public static final int icon_add_tag = 0x7f0d003e;

  public static final int icon_antian_bdcs = 0x7f0d003f;

  public static final int icon_audio_lable = 0x7f0d0040;

  public static final int icon_back = 0x7f0d0041;

  public static final int icon_battery_level = 0x7f0d0042;

  public static final int icon_battery_process = 0x7f0d0043;

  public static final int icon_battery_temperature = 0x7f0d0044;

  public static final int icon_battery_voltage = 0x7f0d0045;

  /**
   * icon_bg_selected (0x0047) sits directly after icon_bg (0x0046) because no other name sorts
   * between them, so this pair differs by exactly one.
   */
  public static final int icon_bg = 0x7f0d0046;

  public static final int icon_bg_selected = 0x7f0d0047;

  public static final int icon_calculator = 0x7f0d0048;

  public static final int icon_calculator_selected = 0x7f0d0049;

  public static final int icon_charging_time = 0x7f0d004a;

  public static final int icon_complete = 0x7f0d004b;

  public static final int icon_cp = 0x7f0d004c;

  public static final int icon_cp_selected = 0x7f0d004d;

  public static final int icon_current_current = 0x7f0d004e;

  public static final int icon_cw = 0x7f0d004f;

  public static final int icon_cw_selected = 0x7f0d0050;

  public static final int icon_cy = 0x7f0d0051;

  public static final int icon_cy_selected = 0x7f0d0052;

  public static final int icon_dcjw = 0x7f0d0053;

  public static final int icon_dcxf_finish = 0x7f0d0054;

  public static final int icon_dcyc = 0x7f0d0055;

  public static final int icon_dcyj = 0x7f0d0056;

  public static final int icon_delete_user = 0x7f0d0057;

  public static final int icon_dialog_close1 = 0x7f0d0058;

  public static final int icon_dsql_jqr = 0x7f0d0059;

  public static final int icon_dustbin = 0x7f0d005a;

  public static final int icon_dustbin_selected = 0x7f0d005b;

  public static final int icon_dwjc = 0x7f0d005c;

  public static final int icon_dwjw = 0x7f0d005d;

  public static final int icon_empty = 0x7f0d005e;

  public static final int icon_expend_ljselected = 0x7f0d005f;

  public static final int icon_expend_qt = 0x7f0d0060;

  public static final int icon_expend_qt_selected = 0x7f0d0061;

  public static final int icon_fs = 0x7f0d0062;

  public static final int icon_fs_selected = 0x7f0d0063;

  public static final int icon_gglj = 0x7f0d0064;

  public static final int icon_gw = 0x7f0d0065;

  public static final int icon_gw_selected = 0x7f0d0066;

  public static final int icon_gz = 0x7f0d0067;

  public static final int icon_gz_selected = 0x7f0d0068;

  public static final int icon_hclj = 0x7f0d0069;

  public static final int icon_hdjc_finish = 0x7f0d006a;

  public static final int icon_health_condition = 0x7f0d006b;

  /**
   * icon_home (0x006c, 108) sorts ahead of icon_home_bat_center_blue because a name that is a
   * prefix of another comes first. The icon_home_ names then fill 0x006d through 0x007d.
   */
  public static final int icon_home = 0x7f0d006c;

  public static final int icon_home_bat_center_blue = 0x7f0d006d;

  public static final int icon_home_bat_one = 0x7f0d006e;

  public static final int icon_home_bat_three = 0x7f0d006f;

  public static final int icon_home_bat_two = 0x7f0d0070;

  public static final int icon_home_bat_zero = 0x7f0d0071;

  public static final int icon_home_bg = 0x7f0d0072;

  public static final int icon_home_bottom = 0x7f0d0073;

  public static final int icon_home_center = 0x7f0d0074;

  public static final int icon_home_circle_bg = 0x7f0d0075;

  public static final int icon_home_progress = 0x7f0d0076;

  public static final int icon_home_progress_1 = 0x7f0d0077;

  public static final int icon_home_progress_2 = 0x7f0d0078;

  public static final int icon_home_progress_3 = 0x7f0d0079;

  public static final int icon_home_progress_4 = 0x7f0d007a;

  /**
   * icon_home_progress_1 to _5 take 0x0077 to 0x007b in numeric order only because each suffix is
   * a single digit. A name ending _10 would sort between _1 and _2.
   */
  public static final int icon_home_progress_5 = 0x7f0d007b;

  public static final int icon_home_selected = 0x7f0d007c;

  public static final int icon_home_top_bg = 0x7f0d007d;

  public static final int icon_hz = 0x7f0d007e;

  public static final int icon_hz_selected = 0x7f0d007f;

  public static final int icon_income_lj_selected = 0x7f0d0080;

  public static final int icon_income_qt = 0x7f0d0081;

  public static final int icon_income_qt_selected = 0x7f0d0082;

  public static final int icon_jbff = 0x7f0d0083;

  public static final int icon_jbff_bg = 0x7f0d0084;

  public static final int icon_jbxx = 0x7f0d0085;

  public static final int icon_jbxx_bg = 0x7f0d0086;

  public static final int icon_jianz = 0x7f0d0087;

  public static final int icon_jianz_selected = 0x7f0d0088;

  public static final int icon_jj = 0x7f0d0089;

  public static final int icon_jj_selected = 0x7f0d008a;

  public static final int icon_jt = 0x7f0d008b;

  public static final int icon_jt_selected = 0x7f0d008c;

  /**
   * icon_jz_selected (0x008d) comes before icon_jz_unselected (0x008e) because 's' sorts below
   * 'u', and no plain icon_jz exists. Code must not assume that a _selected name has a base name
   * just before it.
   */
  public static final int icon_jz_selected = 0x7f0d008d;

  public static final int icon_jz_unselected = 0x7f0d008e;

  public static final int icon_kd = 0x7f0d008f;

  public static final int icon_kd_selected = 0x7f0d0090;

  public static final int icon_lc = 0x7f0d0091;

  public static final int icon_lc_selected = 0x7f0d0092;

  public static final int icon_lj = 0x7f0d0093;

  public static final int icon_ljql_finish = 0x7f0d0094;

  /**
   * As a decimal int, 0x7f0d0095 is 2131558549. Every value here has the top bit clear, so all of
   * them are positive and below Integer.MAX_VALUE; sign checks do not misread them.
   */
  public static final int icon_login_user = 0x7f0d0095;

  public static final int icon_logo = 0x7f0d0096;

  public static final int icon_ls = 0x7f0d0097;

  public static final int icon_ls_selected = 0x7f0d0098;

  public static final int icon_lw = 0x7f0d0099;

  public static final int icon_lw_selected = 0x7f0d009a;

  public static final int icon_lx = 0x7f0d009b;

  public static final int icon_lx_selected = 0x7f0d009c;

  public static final int icon_mine = 0x7f0d009d;

  public static final int icon_mine_black = 0x7f0d009e;

  public static final int icon_mine_detailed = 0x7f0d009f;

  public static final int icon_mine_power = 0x7f0d00a0;

  public static final int icon_mine_sdk = 0x7f0d00a1;

  public static final int icon_mine_selected = 0x7f0d00a2;

  public static final int icon_month = 0x7f0d00a3;

  public static final int icon_month_no_bill = 0x7f0d00a4;

  public static final int icon_more = 0x7f0d00a5;

  public static final int icon_mortgage = 0x7f0d00a6;

  public static final int icon_mr = 0x7f0d00a7;

  public static final int icon_mr_selected = 0x7f0d00a8;

  public static final int icon_notify_four = 0x7f0d00a9;

  public static final int icon_notify_one = 0x7f0d00aa;

  public static final int icon_notify_three = 0x7f0d00ab;

  public static final int icon_notify_two = 0x7f0d00ac;

  public static final int icon_pet = 0x7f0d00ad;

  public static final int icon_pet_bg = 0x7f0d00ae;

  public static final int icon_pet_selector = 0x7f0d00af;

  public static final int icon_pet_tab = 0x7f0d00b0;

  /**
   * icon_phone1 (0x00b1) sorts before icon_phone_info (0x00b2) because '1' (0x31) is below '_'
   * (0x5f). A trailing digit therefore places a name ahead of the _-suffixed names sharing its
   * stem.
   */
  public static final int icon_phone1 = 0x7f0d00b1;

  public static final int icon_phone_info = 0x7f0d00b2;

  public static final int icon_phone_speed_go = 0x7f0d00b3;

  public static final int icon_photo_info = 0x7f0d00b4;

  public static final int icon_qc = 0x7f0d00b5;

  public static final int icon_qc_selected = 0x7f0d00b6;

  public static final int icon_qlzyhc = 0x7f0d00b7;

  public static final int icon_qtlj = 0x7f0d00b8;

  public static final int icon_qy = 0x7f0d00b9;

  public static final int icon_qy_selected = 0x7f0d00ba;

  public static final int icon_rechar_record = 0x7f0d00bb;

  public static final int icon_ry = 0x7f0d00bc;

  public static final int icon_ry_selected = 0x7f0d00bd;

  public static final int icon_sc = 0x7f0d00be;

  public static final int icon_sc_selected = 0x7f0d00bf;

  public static final int icon_sd_white = 0x7f0d00c0;

  /**
   * icon_set (0x00c1) precedes icon_setting (0x00c2) because a shorter prefix sorts first.
   * icon_setting_pro, _selected and _selector follow at 0x00c3 to 0x00c5.
   */
  public static final int icon_set = 0x7f0d00c1;

  public static final int icon_setting = 0x7f0d00c2;

  public static final int icon_setting_pro = 0x7f0d00c3;

  public static final int icon_setting_selected = 0x7f0d00c4;

  public static final int icon_setting_selector = 0x7f0d00c5;

  public static final int icon_sg = 0x7f0d00c6;

  public static final int icon_sg_selected = 0x7f0d00c7;

  /**
   * Java forbids two fields with one name in a class, so each name maps to one int. Because the
   * entries rise by one with no repeats, no two fields here share a value.
   */
  public static final int icon_shortcut = 0x7f0d00c8;

  public static final int icon_shuj = 0x7f0d00c9;

  public static final int icon_shuj_selected = 0x7f0d00ca;

  public static final int icon_sj = 0x7f0d00cb;

  public static final int icon_sj_selected = 0x7f0d00cc;

  public static final int icon_sjjs_finish = 0x7f0d00cd;

  public static final int icon_sjxx = 0x7f0d00ce;

  public static final int icon_sm = 0x7f0d00cf;

  public static final int icon_sm_selected = 0x7f0d00d0;

  public static final int icon_tag_delete = 0x7f0d00d1;

  public static final int icon_tax = 0x7f0d00d2;

  public static final int icon_tx = 0x7f0d00d3;

  public static final int icon_tx_selected = 0x7f0d00d4;

  public static final int icon_tzsjsz = 0x7f0d00d5;

  public static final int icon_wdgj = 0x7f0d00d6;

  public static final int icon_widget_logo = 0x7f0d00d7;

  public static final int icon_widget_one = 0x7f0d00d8;

  public static final int icon_wish_empty = 0x7f0d00d9;

  public static final int icon_wx = 0x7f0d00da;

  public static final int icon_wx_selected = 0x7f0d00db;

  public static final int icon_wyazb = 0x7f0d00dc;

  public static final int icon_wyff = 0x7f0d00dd;

  public static final int icon_wyff_bg = 0x7f0d00de;

  public static final int icon_x_close = 0x7f0d00df;

  public static final int icon_xhzq_finish = 0x7f0d00e0;

  public static final int icon_xx = 0x7f0d00e1;

  public static final int icon_xx_selected = 0x7f0d00e2;

  public static final int icon_xyc = 0x7f0d00e3;

  public static final int icon_xzcl = 0x7f0d00e4;

  public static final int icon_ycym = 0x7f0d00e5;

  public static final int icon_yd = 0x7f0d00e6;

  public static final int icon_yd_selected = 0x7f0d00e7;

  public static final int icon_yhjc = 0x7f0d00e8;

  public static final int icon_yi = 0x7f0d00e9;

  public static final int icon_yil = 0x7f0d00ea;

  public static final int icon_yil_selected = 0x7f0d00eb;

  public static final int icon_yj = 0x7f0d00ec;

  public static final int icon_yj_selected = 0x7f0d00ed;

  public static final int icon_yl = 0x7f0d00ee;

  public static final int icon_yl_selected = 0x7f0d00ef;

  public static final int icon_yqd = 0x7f0d00f0;

  public static final int icon_yqd_bg = 0x7f0d00f1;

  public static final int icon_zb = 0x7f0d00f2;

  public static final int icon_zb_selected = 0x7f0d00f3;

  public static final int icon_zf = 0x7f0d00f4;

  public static final int icon_zf_selected = 0x7f0d00f5;

  public static final int icon_zh = 0x7f0d00f6;

  /**
   * im_bdcs_first (0x00f7) opens the im_ names right after icon_zh (0x00f6), since at the second
   * character 'c' sorts below 'm'.
   */
  public static final int im_bdcs_first = 0x7f0d00f7;

  public static final int im_dingding = 0x7f0d00f8;

  public static final int im_douyin = 0x7f0d00f9;

  public static final int im_weixin = 0x7f0d00fa;

  public static final int im_zhifubao = 0x7f0d00fb;

  /**
   * iv_arrow_right (0x00fc) and yx_iv_arrow_right (0x0173) are distinct names with distinct IDs.
   * The class keeps no link between them, so each must be referenced by its own field.
   */
  public static final int iv_arrow_right = 0x7f0d00fc;

  public static final int iv_back_white = 0x7f0d00fd;

  public static final int iv_battery_healthy_bg = 0x7f0d00fe;

  public static final int iv_battery_healthy_cs = 0x7f0d00ff;

  /**
   * Going from 0x00ff to 0x0100 is plain addition, entry 255 to 256. The 16-bit entry field holds
   * values up to 0xffff, so the carry into the third hex digit leaves the type byte untouched.
   */
  public static final int iv_battery_healthy_dl = 0x7f0d0100;

  public static final int iv_battery_healthy_dy = 0x7f0d0101;

  public static final int iv_battery_healthy_fs = 0x7f0d0102;

  public static final int iv_battery_healthy_jk = 0x7f0d0103;

  public static final int iv_battery_healthy_tip = 0x7f0d0104;

  public static final int iv_battery_healthy_wd = 0x7f0d0105;

  public static final int iv_battery_healthy_zan = 0x7f0d0106;

  public static final int iv_battery_healthy_zan_red = 0x7f0d0107;

  public static final int iv_battery_label = 0x7f0d0108;

  public static final int iv_battery_life_1 = 0x7f0d0109;

  public static final int iv_battery_life_2 = 0x7f0d010a;

  public static final int iv_battery_life_3 = 0x7f0d010b;

  public static final int iv_battery_life_4 = 0x7f0d010c;

  public static final int iv_close = 0x7f0d010d;

  public static final int iv_coling_finish = 0x7f0d010e;

  public static final int iv_coling_finish_one = 0x7f0d010f;

  public static final int iv_complate = 0x7f0d0110;

  public static final int iv_gif_js = 0x7f0d0111;

  public static final int iv_history_dc = 0x7f0d0112;

  public static final int iv_history_sd = 0x7f0d0113;

  public static final int iv_home_top_cckj = 0x7f0d0114;

  public static final int iv_home_top_sjzt = 0x7f0d0115;

  public static final int iv_mode_1 = 0x7f0d0116;

  public static final int iv_mode_2 = 0x7f0d0117;

  public static final int iv_mode_3 = 0x7f0d0118;

  public static final int iv_mode_4 = 0x7f0d0119;

  public static final int iv_mode_bg = 0x7f0d011a;

  public static final int iv_mode_selected = 0x7f0d011b;

  public static final int iv_mode_unselected = 0x7f0d011c;

  public static final int iv_nol_apk = 0x7f0d011d;

  public static final int iv_opt_charging = 0x7f0d011e;

  public static final int iv_opt_phone = 0x7f0d011f;

  public static final int iv_opt_zt = 0x7f0d0120;

  public static final int iv_scan_complate = 0x7f0d0121;

  public static final int iv_select = 0x7f0d0122;

  public static final int iv_sjql = 0x7f0d0123;

  public static final int iv_splash = 0x7f0d0124;

  public static final int iv_unselect = 0x7f0d0125;

  public static final int jx_icon_icon_account_unregist = 0x7f0d0126;

  public static final int light_levels_1 = 0x7f0d0127;

  public static final int light_levels_2 = 0x7f0d0128;

  public static final int light_levels_3 = 0x7f0d0129;

  public static final int light_levels_4 = 0x7f0d012a;

  /**
   * light_levels_a (0x012b) follows light_levels_4 (0x012a) because digits sort below lowercase
   * letters, so the lettered name ends that group.
   */
  public static final int light_levels_a = 0x7f0d012b;

  /**
   * 0x012c is entry 300 under type 0x0d only. Entry indices count from zero within each type, so
   * the plurals and raw IDs restart at 0x0000 under their own type bytes.
   */
  public static final int loading = 0x7f0d012c;

  public static final int location_service_off = 0x7f0d012d;

  public static final int location_service_on = 0x7f0d012e;

  public static final int mode_custom_a = 0x7f0d012f;

  public static final int mode_custom_bg = 0x7f0d0130;

  public static final int mode_custom_liaght = 0x7f0d0131;

  public static final int mode_custom_off = 0x7f0d0132;

  public static final int mode_custom_on = 0x7f0d0133;

  public static final int mode_photo = 0x7f0d0134;

  public static final int mode_video = 0x7f0d0135;

  public static final int rb_wish_choose = 0x7f0d0136;

  public static final int rb_wish_no_choose = 0x7f0d0137;

  /**
   * The six rubbish_ names take 0x0138 to 0x013d in name order. Adding or removing one moves the
   * IDs of every name that sorts after it.
   */
  public static final int rubbish_bdcs = 0x7f0d0138;

  public static final int rubbish_gglj = 0x7f0d0139;

  public static final int rubbish_hclj = 0x7f0d013a;

  public static final int rubbish_qtlj = 0x7f0d013b;

  public static final int rubbish_wyazb = 0x7f0d013c;

  public static final int rubbish_xzcl = 0x7f0d013d;

  public static final int scaning = 0x7f0d013e;

  public static final int screen_rotation_off = 0x7f0d013f;

  public static final int screen_rotation_on = 0x7f0d0140;

  public static final int shock_off = 0x7f0d0141;

  public static final int shock_on = 0x7f0d0142;

  public static final int sjjw_bg = 0x7f0d0143;

  public static final int speedup_icon = 0x7f0d0144;

  public static final int synchro_off = 0x7f0d0145;

  public static final int synchro_on = 0x7f0d0146;

  public static final int trans_bro = 0x7f0d0147;

  public static final int trans_logo = 0x7f0d0148;

  /**
   * xy_icon_mine (0x0149) comes before all the yx_ names because 'x' sorts below 'y' at the first
   * character.
   */
  public static final int xy_icon_mine = 0x7f0d0149;

  public static final int yx_bg_battery_power = 0x7f0d014a;

  public static final int yx_bg_home_top = 0x7f0d014b;

  public static final int yx_finish_bdcs = 0x7f0d014c;

  public static final int yx_finish_cjsd = 0x7f0d014d;

  public static final int yx_finish_finish = 0x7f0d014e;

  public static final int yx_finish_sdql = 0x7f0d014f;

  public static final int yx_finish_sjjs = 0x7f0d0150;

  /**
   * yx_guide_11 through yx_guide_32 (0x0151 to 0x0156) sort as strings. This matches numeric order
   * here only because every suffix has two digits.
   */
  public static final int yx_guide_11 = 0x7f0d0151;

  public static final int yx_guide_12 = 0x7f0d0152;

  public static final int yx_guide_21 = 0x7f0d0153;

  public static final int yx_guide_22 = 0x7f0d0154;

  public static final int yx_guide_31 = 0x7f0d0155;

  public static final int yx_guide_32 = 0x7f0d0156;

  public static final int yx_ic_agree_select_mine = 0x7f0d0157;

  public static final int yx_ic_agree_unselect_mine = 0x7f0d0158;

  public static final int yx_icon_back = 0x7f0d0159;

  public static final int yx_icon_bz = 0x7f0d015a;

  /**
   * Shifting an ID right by 16 recovers package and type. For example, 0x7f0d015b >>> 16 is
   * 0x7f0d, which tells a mipmap ID apart from the plurals 0x7f0e and raw 0x7f0f IDs.
   */
  public static final int yx_icon_main_deep_clear = 0x7f0d015b;

  public static final int yx_icon_main_phone_speed = 0x7f0d015c;

  public static final int yx_icon_main_super_battery = 0x7f0d015d;

  public static final int yx_icon_main_system_detail = 0x7f0d015e;

  public static final int yx_icon_mine_push = 0x7f0d015f;

  public static final int yx_icon_mine_updata = 0x7f0d0160;

  public static final int yx_icon_mode = 0x7f0d0161;

  public static final int yx_icon_news = 0x7f0d0162;

  public static final int yx_icon_news_selected = 0x7f0d0163;

  public static final int yx_icon_pro_a = 0x7f0d0164;

  public static final int yx_icon_pro_b = 0x7f0d0165;

  public static final int yx_icon_pro_c = 0x7f0d0166;

  public static final int yx_icon_pro_d = 0x7f0d0167;

  public static final int yx_icon_pro_e = 0x7f0d0168;

  public static final int yx_icon_pro_opinion = 0x7f0d0169;

  public static final int yx_icon_pro_privacy = 0x7f0d016a;

  public static final int yx_icon_pro_regards = 0x7f0d016b;

  public static final int yx_icon_pro_user = 0x7f0d016c;

  public static final int yx_icon_protect = 0x7f0d016d;

  public static final int yx_icon_setting = 0x7f0d016e;

  public static final int yx_icon_shoe_comment_dimens_close = 0x7f0d016f;

  public static final int yx_icon_video = 0x7f0d0170;

  public static final int yx_icon_video_selected = 0x7f0d0171;

  public static final int yx_icon_warn = 0x7f0d0172;

  /**
   * Masking with 0xffff recovers the entry index: 0x7f0d0173 & 0xffff is 0x0173, which is 371.
   */
  public static final int yx_iv_arrow_right = 0x7f0d0173;

  public static final int yx_iv_back_white = 0x7f0d0174;

  public static final int yx_iv_black_fock = 0x7f0d0175;

  public static final int yx_iv_dialog_home_two = 0x7f0d0176;

  public static final int yx_iv_exp = 0x7f0d0177;

  public static final int yx_iv_gif_js = 0x7f0d0178;

  public static final int yx_iv_gif_sd = 0x7f0d0179;

  public static final int yx_iv_gif_zq = 0x7f0d017a;

  public static final int yx_iv_jw = 0x7f0d017b;

  public static final int yx_iv_power_histry = 0x7f0d017c;

  public static final int yx_iv_power_phone = 0x7f0d017d;

  public static final int yx_iv_splash_bottom = 0x7f0d017e;

  public static final int yx_iv_warn = 0x7f0d017f;

  public static final int yx_jpush_antivirus = 0x7f0d0180;

  public static final int yx_jpush_desspscan = 0x7f0d0181;

  public static final int yx_jpush_phonecool = 0x7f0d0182;

  public static final int yx_jpush_speed = 0x7f0d0183;

  public static final int yx_rb_choose = 0x7f0d0184;

  public static final int yx_rb_no_choose = 0x7f0d0185;

  public static final int yx_text_new_version = 0x7f0d0186;

  /**
   * As the last entry, 0x187 (391) shows that indices 0 through 391 give 392 fields in all. Under
   * this layout, a new name would take 0x0188 only if it sorted after yx_trans_logo.
   */
  public static final int yx_trans_logo = 0x7f0d0187;
}
