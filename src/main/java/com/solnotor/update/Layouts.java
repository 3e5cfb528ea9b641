/*
 * Exposes R.layout.dialog_nineteen under this package for the update dialog.
 */
package com.solnotor.update;

import com.alnelin.nineteen.R;

/** Layouts of the update dialog, in the app's resources. */
public final class Layouts {
	public static final int dialog_nineteen = R.layout.dialog_nineteen;
}
