/*
 * PhotoView asks this whenever it positions or crops the image, and it copies the rectangle it
 * gets back.
 */
package com.alnelin.nineteen.ui.view.crop;

import android.graphics.Rect;

/**
 * Supplies the crop frame, in the coordinates of the photo view.
 */
public interface IGetImageBounds {
	Rect getImageBounds();
}
