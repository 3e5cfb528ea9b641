/*
 * Declares a public class that has no fields or methods.
 */
package com.alnelin.nineteen.util;

public class PlaceholderUtils {
}
