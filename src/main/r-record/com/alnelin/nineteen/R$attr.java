/*
 * Holds one int id per custom view attribute, each laid out as package byte 0x7f, type byte 0x01
 * and an entry index, for matching attribute values read from layouts and styles. The entries
 * cover 0x00 to 0x52 but are not declared in id order, so code must look ids up by name and never
 * step from one field to the next by adding to its value. As static final ints the values are
 * inlined into the classes that use them at compile time.
 */
package com.alnelin.nineteen;

public final class R$attr {
  /**
   * The ptr attributes hold entries 0x00 to 0x12 in declaration order, from
   * ptrRefreshableViewBackground at 0x00 to ptrDrawableBottom at 0x12.
   */
  public static final int ptrRefreshableViewBackground = 0x7f010000;

  public static final int ptrHeaderBackground = 0x7f010001;

  public static final int ptrHeaderTextColor = 0x7f010002;

  public static final int ptrHeaderSubTextColor = 0x7f010003;

  public static final int ptrMode = 0x7f010004;

  public static final int ptrShowIndicator = 0x7f010005;

  public static final int ptrDrawable = 0x7f010006;

  public static final int ptrDrawableStart = 0x7f010007;

  public static final int ptrDrawableEnd = 0x7f010008;

  public static final int ptrOverScroll = 0x7f010009;

  public static final int ptrHeaderTextAppearance = 0x7f01000a;

  public static final int ptrSubHeaderTextAppearance = 0x7f01000b;

  public static final int ptrAnimationStyle = 0x7f01000c;

  public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;

  public static final int ptrListViewExtrasEnabled = 0x7f01000e;

  public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;

  public static final int ptrAdapterViewBackground = 0x7f010010;

  public static final int ptrDrawableTop = 0x7f010011;

  public static final int ptrDrawableBottom = 0x7f010012;

  /**
   * The emojicon attributes take 0x13 to 0x17, then blurRadius 0x18 and downsampleFactor 0x19.
   */
  public static final int emojiconSize = 0x7f010013;

  public static final int emojiconAlignment = 0x7f010014;

  public static final int emojiconTextStart = 0x7f010015;

  public static final int emojiconTextLength = 0x7f010016;

  public static final int emojiconUseSystemDefault = 0x7f010017;

  public static final int blurRadius = 0x7f010018;

  public static final int downsampleFactor = 0x7f010019;

  /**
   * The hlv attributes fill 0x1e to 0x32 but are listed out of id order: hlv_measureWithChild is
   * 0x27 while hlv_listViewStyle, declared later, is 0x1e.
   */
  public static final int hlv_measureWithChild = 0x7f010027;

  public static final int hlv_overScrollHeader = 0x7f010025;

  public static final int hlv_overScrollFooter = 0x7f010026;

  public static final int hlv_stackFromRight = 0x7f010028;

  public static final int hlv_transcriptMode = 0x7f010029;

  public static final int hlv_listViewStyle = 0x7f01001e;

  public static final int hlv_absHListViewStyle = 0x7f01001f;

  public static final int hlv_expandableListViewStyle = 0x7f010021;

  public static final int hlv_listPreferredItemWidth = 0x7f010020;

  public static final int hlv_headerDividersEnabled = 0x7f010023;

  public static final int hlv_footerDividersEnabled = 0x7f010024;

  public static final int hlv_dividerWidth = 0x7f010022;

  public static final int hlv_indicatorGravity = 0x7f01002a;

  public static final int hlv_childIndicatorGravity = 0x7f01002b;

  public static final int hlv_childDivider = 0x7f01002c;

  public static final int hlv_groupIndicator = 0x7f01002d;

  public static final int hlv_childIndicator = 0x7f01002e;

  public static final int hlv_indicatorPaddingLeft = 0x7f01002f;

  public static final int hlv_indicatorPaddingTop = 0x7f010030;

  public static final int hlv_childIndicatorPaddingLeft = 0x7f010031;

  public static final int hlv_childIndicatorPaddingTop = 0x7f010032;

  public static final int roundWidth = 0x7f010033;

  public static final int roundHeight = 0x7f010034;

  public static final int drawSelectorOnTop = 0x7f010035;

  /**
   * These four fill the gap 0x1a to 0x1d between downsampleFactor and the hlv block, in the order
   * ovelayColor, gifSource, isOpaque, freezesAnimation by id.
   */
  public static final int freezesAnimation = 0x7f01001d;

  public static final int gifSource = 0x7f01001b;

  /**
   * ovelayColor (0x7f01001a) and overlayColor (0x7f010051) are two separate ids, so a value set
   * under one is not found when reading the other.
   */
  public static final int ovelayColor = 0x7f01001a;

  public static final int isOpaque = 0x7f01001c;

  public static final int isShowRightText = 0x7f010038;

  public static final int isShowRedPoint = 0x7f010039;

  public static final int isShowMiddleText = 0x7f01003a;

  public static final int isShowIcon = 0x7f01003b;

  public static final int funcNameStr = 0x7f010037;

  public static final int iconId = 0x7f01003c;

  public static final int isShowRightArrow = 0x7f01003d;

  public static final int border_width = 0x7f01003e;

  public static final int border_color = 0x7f01003f;

  /**
   * cornerRadius is 0x50, after guideLines 0x4b through maxWidth 0x4f, though declared before
   * them.
   */
  public static final int cornerRadius = 0x7f010050;

  public static final int guideLines = 0x7f01004b;

  public static final int marginTop = 0x7f01004c;

  public static final int marginSide = 0x7f01004d;

  public static final int minWidth = 0x7f01004e;

  public static final int maxWidth = 0x7f01004f;

  public static final int overlayColor = 0x7f010051;

  /**
   * numColumns is 0x36, between drawSelectorOnTop 0x35 and funcNameStr 0x37.
   */
  public static final int numColumns = 0x7f010036;

  /**
   * The psts attributes fill 0x40 to 0x4a in an order that differs from declaration, for example
   * pstsIndicatorColor 0x40 and pstsTextAllCaps 0x4a.
   */
  public static final int pstsDividerColor = 0x7f010042;

  public static final int pstsDividerPadding = 0x7f010045;

  public static final int pstsTextAllCaps = 0x7f01004a;

  public static final int pstsIndicatorColor = 0x7f010040;

  public static final int pstsUnderlineColor = 0x7f010041;

  public static final int pstsIndicatorHeight = 0x7f010043;

  public static final int pstsUnderlineHeight = 0x7f010044;

  public static final int pstsTabPaddingLeftRight = 0x7f010046;

  public static final int pstsScrollOffset = 0x7f010047;

  public static final int pstsTabBackground = 0x7f010048;

  public static final int pstsShouldExpand = 0x7f010049;

  /**
   * kind, at 0x52, is the highest entry in this type.
   */
  public static final int kind = 0x7f010052;
}
