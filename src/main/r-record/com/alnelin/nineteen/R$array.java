/*
 * Holds the id of the only array resource: type byte 0x0b, entry 0.
 */
package com.alnelin.nineteen;

public final class R$array {
  public static final int google_colors = 0x7f0b0000;
}
