/*
 * Holds one int id per dimension resource, laid out as package byte 0x7f, type byte 0x06 and an
 * entry index, for calls that take a dimension id. Entries cover 0x00 to 0x61 but the numbered
 * families are split across that range, so an id can only be trusted through its field name;
 * adding to one size's id to reach the next works only inside the runs noted below. Being static
 * final ints, the values are inlined into the classes that read them at compile time.
 */
package com.alnelin.nineteen;

public final class R$dimen {
  /**
   * The indicator and header_footer paddings take entries 0x00 to 0x04, and the two activity
   * margins follow at 0x05 and 0x06.
   */
  public static final int indicator_right_padding = 0x7f060000;

  public static final int indicator_corner_radius = 0x7f060001;

  public static final int indicator_internal_padding = 0x7f060002;

  public static final int header_footer_left_right_padding = 0x7f060003;

  public static final int header_footer_top_bottom_padding = 0x7f060004;

  public static final int activity_horizontal_margin = 0x7f060005;

  public static final int activity_vertical_margin = 0x7f060006;

  public static final int dip_common_margin_top_bottom = 0x7f060007;

  public static final int dip_common_margin_left_right = 0x7f060008;

  /**
   * dip_spacing_2 to dip_spacing_22 run consecutively from 0x09, so entry = 0x07 + n; for example
   * dip_spacing_10 is 0x07 + 10 = 0x11.
   */
  public static final int dip_spacing_2 = 0x7f060009;

  public static final int dip_spacing_3 = 0x7f06000a;

  public static final int dip_spacing_4 = 0x7f06000b;

  public static final int dip_spacing_5 = 0x7f06000c;

  public static final int dip_spacing_6 = 0x7f06000d;

  public static final int dip_spacing_7 = 0x7f06000e;

  public static final int dip_spacing_8 = 0x7f06000f;

  public static final int dip_spacing_9 = 0x7f060010;

  public static final int dip_spacing_10 = 0x7f060011;

  public static final int dip_spacing_11 = 0x7f060012;

  public static final int dip_spacing_12 = 0x7f060013;

  public static final int dip_spacing_13 = 0x7f060014;

  public static final int dip_spacing_14 = 0x7f060015;

  public static final int dip_spacing_15 = 0x7f060016;

  public static final int dip_spacing_16 = 0x7f060017;

  public static final int dip_spacing_17 = 0x7f060018;

  public static final int dip_spacing_18 = 0x7f060019;

  public static final int dip_spacing_19 = 0x7f06001a;

  public static final int dip_spacing_20 = 0x7f06001b;

  public static final int dip_spacing_21 = 0x7f06001c;

  public static final int dip_spacing_22 = 0x7f06001d;

  /**
   * From 23 the spacing entries restart at 0x45; 25 is 0x47, and the slot between them, 0x46,
   * belongs to dip_space_24.
   */
  public static final int dip_spacing_23 = 0x7f060045;

  public static final int dip_spacing_25 = 0x7f060047;

  public static final int dip_spacing_26 = 0x7f060048;

  public static final int dip_spacing_27 = 0x7f060049;

  public static final int dip_spacing_28 = 0x7f06004a;

  public static final int dip_spacing_29 = 0x7f06004b;

  public static final int dip_spacing_30 = 0x7f06004c;

  /**
   * dip_spacing_0 and dip_spacing_1 are 0x43 and 0x44, just below dip_spacing_23, not next to
   * dip_spacing_2 at 0x09.
   */
  public static final int dip_spacing_1 = 0x7f060044;

  public static final int dip_spacing_0 = 0x7f060043;

  /**
   * dip_width_1 to dip_width_13 run 0x2d to 0x39, so entry = 0x2c + n; dip_width_13 is 0x2c + 13 =
   * 0x39.
   */
  public static final int dip_width_1 = 0x7f06002d;

  public static final int dip_width_2 = 0x7f06002e;

  public static final int dip_width_3 = 0x7f06002f;

  public static final int dip_width_4 = 0x7f060030;

  public static final int dip_width_5 = 0x7f060031;

  public static final int dip_width_6 = 0x7f060032;

  public static final int dip_width_7 = 0x7f060033;

  public static final int dip_width_8 = 0x7f060034;

  public static final int dip_width_9 = 0x7f060035;

  public static final int dip_width_10 = 0x7f060036;

  public static final int dip_width_11 = 0x7f060037;

  public static final int dip_width_12 = 0x7f060038;

  public static final int dip_width_13 = 0x7f060039;

  /**
   * dip_height_1 to dip_height_15 run 0x1e to 0x2c straight after dip_spacing_22, so entry = 0x1d
   * + n; dip_height_16 at 0x4d and dip_height_24 at 0x52 lie outside that run.
   */
  public static final int dip_height_1 = 0x7f06001e;

  public static final int dip_height_2 = 0x7f06001f;

  public static final int dip_height_3 = 0x7f060020;

  public static final int dip_height_4 = 0x7f060021;

  public static final int dip_height_5 = 0x7f060022;

  public static final int dip_height_6 = 0x7f060023;

  public static final int dip_height_7 = 0x7f060024;

  public static final int dip_height_8 = 0x7f060025;

  public static final int dip_height_9 = 0x7f060026;

  public static final int dip_height_10 = 0x7f060027;

  public static final int dip_height_11 = 0x7f060028;

  public static final int dip_height_12 = 0x7f060029;

  public static final int dip_height_13 = 0x7f06002a;

  public static final int dip_height_14 = 0x7f06002b;

  public static final int dip_height_15 = 0x7f06002c;

  public static final int dip_height_16 = 0x7f06004d;

  public static final int dip_height_24 = 0x7f060052;

  /**
   * Heights 20 to 23 are under the dip_hight_ names, entries 0x4e to 0x51, between dip_height_16
   * and dip_height_24.
   */
  public static final int dip_hight_20 = 0x7f06004e;

  public static final int dip_hight_21 = 0x7f06004f;

  public static final int dip_hight_22 = 0x7f060050;

  public static final int dip_hight_23 = 0x7f060051;

  /**
   * The dip_heigh_ names cover 25 to 32 at 0x53 to 0x59 with no entry named 28, so 29 takes 0x56
   * right after 27 at 0x55.
   */
  public static final int dip_heigh_25 = 0x7f060053;

  public static final int dip_heigh_26 = 0x7f060054;

  public static final int dip_heigh_27 = 0x7f060055;

  public static final int dip_heigh_29 = 0x7f060056;

  public static final int dip_heigh_30 = 0x7f060057;

  public static final int dip_heigh_31 = 0x7f060058;

  public static final int dip_heigh_32 = 0x7f060059;

  public static final int dip_space_24 = 0x7f060046;

  /**
   * The sp sizes are split: 1 and 2 are 0x3a and 0x3b, 15 is 0x3c, 3 to 8 are 0x3d to 0x42, and 9
   * to 14 are 0x5b to 0x60.
   */
  public static final int sp_size_1 = 0x7f06003a;

  public static final int sp_size_2 = 0x7f06003b;

  public static final int sp_size_3 = 0x7f06003d;

  public static final int sp_size_4 = 0x7f06003e;

  public static final int sp_size_5 = 0x7f06003f;

  public static final int sp_size_6 = 0x7f060040;

  public static final int sp_size_7 = 0x7f060041;

  public static final int sp_size_8 = 0x7f060042;

  public static final int sp_size_9 = 0x7f06005b;

  public static final int sp_size_10 = 0x7f06005c;

  public static final int sp_size_11 = 0x7f06005d;

  public static final int sp_size_12 = 0x7f06005e;

  public static final int sp_size_13 = 0x7f06005f;

  public static final int sp_size_14 = 0x7f060060;

  public static final int sp_size_15 = 0x7f06003c;

  /**
   * banner_high is 0x5a and camera_top_high is 0x61, the highest entry in this type.
   */
  public static final int banner_high = 0x7f06005a;

  public static final int camera_top_high = 0x7f060061;
}
