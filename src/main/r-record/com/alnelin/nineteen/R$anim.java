/*
 * Holds one int constant per animation resource, each an Android resource id laid out as package
 * byte 0x7f, type byte 0x04 and an entry index, for passing to calls that take an animation id.
 * Being static final ints, the values are inlined into each class that reads them when it
 * compiles, so a changed id only reaches code recompiled against it.
 */
package com.alnelin.nineteen;

public final class R$anim {
  /**
   * The 24 entries run from 0x0000 at alpha_in to 0x0017 at unzoom_out in declaration order, with
   * no gaps.
   */
  public static final int alpha_in = 0x7f040000;

  /**	Android 淡出特效
 */
  public static final int alpha_out = 0x7f040001;

  public static final int anim_empty = 0x7f040002;

  public static final int casual_main_out = 0x7f040003;

  public static final int chat_room_out = 0x7f040004;

  public static final int fade_in = 0x7f040005;

  public static final int fade_out = 0x7f040006;

  /**	翻转界面
 */
  public static final int flip_vertical_in = 0x7f040007;

  public static final int flip_vertical_out = 0x7f040008;

  public static final int liveroom_push_bottom_out = 0x7f040009;

  public static final int liverpoom_push_bottom_in = 0x7f04000a;

  public static final int loading_animation = 0x7f04000b;

  public static final int push_bottom_in = 0x7f04000c;

  public static final int push_bottom_out = 0x7f04000d;

  public static final int shark_anim = 0x7f04000e;

  /**	底部弹起
 */
  public static final int slide_in_from_bottom = 0x7f04000f;

  /**	顶部弹起
 */
  public static final int slide_in_from_top = 0x7f040010;

  public static final int slide_left_out = 0x7f040011;

  public static final int slide_leftsize_in = 0x7f040012;

  public static final int slide_out_to_bottom = 0x7f040013;

  public static final int slide_out_to_top = 0x7f040014;

  public static final int slide_right_out = 0x7f040015;

  public static final int slide_rightsize_in = 0x7f040016;

  public static final int unzoom_out = 0x7f040017;
}
