/*
 * Exposes the app's R.style.dialog under this package for the update dialog.
 */
package com.solnotor.update;

import com.alnelin.nineteen.R;

/** Styles of the update dialog, in the app's resources. */
public final class Styles {
	public static final int dialog = R.style.dialog;
}
