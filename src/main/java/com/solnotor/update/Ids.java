/*
 * Gives the update package the app's R.id values for the dialog's close and update buttons and its
 * version and content texts.
 */
package com.solnotor.update;

import com.alnelin.nineteen.R;

/** View ids of the update dialog, in the app's resources. */
public final class Ids {
	public static final int btn_close = R.id.btn_close;
	public static final int btn_update = R.id.btn_update;
	public static final int tv_update_ver = R.id.tv_update_ver;
	public static final int tv_update_content = R.id.tv_update_content;
}
