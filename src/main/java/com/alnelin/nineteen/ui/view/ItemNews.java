/*
 * Declares an empty class with no fields or methods.
 */
package com.alnelin.nineteen.ui.view;

public class ItemNews {}
