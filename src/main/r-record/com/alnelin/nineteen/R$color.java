/*
 * Holds one int id per color resource, laid out as package byte 0x7f, type byte 0x09 and an entry
 * index, for calls that take a color id. The names carry no ordering: transparent_background_20 is
 * entry 0x08 and transparent_background_50 is 0x0c, so ids cannot be computed from the number in a
 * name.
 */
package com.alnelin.nineteen;

public final class R$color {
  public static final int color_b3b3b3 = 0x7f090003;

  public static final int color_4fc1e9 = 0x7f090004;

  public static final int light_gray = 0x7f090005;

  public static final int color_gray = 0x7f090006;

  public static final int color_999999 = 0x7f090007;

  public static final int transparent_background_20 = 0x7f090008;

  public static final int transparent_background_40 = 0x7f090009;

  public static final int transparent_background_60 = 0x7f09000a;

  public static final int transparent_background_80 = 0x7f09000b;

  public static final int transparent_background_50 = 0x7f09000c;

  public static final int transparent_background_70 = 0x7f09000d;

  public static final int transparent_background_10 = 0x7f09000e;

  public static final int transparent_background_30 = 0x7f09000f;

  public static final int transparent_background_90 = 0x7f090010;

  public static final int white = 0x7f090011;

  public static final int gray = 0x7f090012;

  public static final int black = 0x7f090013;

  public static final int transparent_background_white_70 = 0x7f090014;

  public static final int transparent_background_white_40 = 0x7f090015;

  public static final int transparent_background_white_60 = 0x7f090016;

  /**
   * These three hold the lowest entries, 0x00 to 0x02, though declared after entries up to 0x17.
   */
  public static final int horizontal_divider = 0x7f090000;

  public static final int horizontal_vertical = 0x7f090001;

  public static final int default_overlay_color = 0x7f090002;

  public static final int transparent_background_white_90 = 0x7f090017;

  public static final int background_tab_pressed = 0x7f090018;

  public static final int red = 0x7f090019;

  public static final int blue = 0x7f09001a;

  public static final int yellow = 0x7f09001b;

  public static final int green = 0x7f09001c;

  public static final int pre_white = 0x7f09001d;

  /**
   * dark is 0x1f and ultra_dark is 0x1e, the reverse of their declaration order;
   * ultra_dark_overlay is the highest entry at 0x20.
   */
  public static final int dark = 0x7f09001f;

  public static final int ultra_dark = 0x7f09001e;

  public static final int ultra_dark_overlay = 0x7f090020;
}
