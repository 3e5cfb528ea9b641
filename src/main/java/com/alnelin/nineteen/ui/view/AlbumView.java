/*
 * A square image view that decodes a bitmap from a path off the main thread and shows it when the
 * task finishes. Both loaders first post to the view's queue, then run a BackgroundTask through
 * TaskExecutor. Its doInBackground decodes the image at the view's width, and its onPostExecute
 * sets the image. Only setLocalPic keeps the decoded bitmap for getBitmap.
 */
package com.alnelin.nineteen.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.alnelin.nineteen.camera.ImageUtils;
import com.alnelin.nineteen.task.BackgroundTask;
import com.alnelin.nineteen.task.TaskExecutor;

public class AlbumView extends ImageView {
	/**
	 * Set only by a successful setLocalPic, and null until then; setPic never updates it.
	 */
	Bitmap vBitmap;
	public Bitmap getBitmap() {
		return vBitmap;
	}

	public  AlbumView(Context context) {
		this(context, null);
	}

	public AlbumView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored and the width is reused, so a 300px-wide view measures
		// 300x300.
		int width = View.MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width);
	}
	public void setLocalPic(final String url){
		// Posting delays the work until the view's queue runs, so the width is read later rather
		// than at call time, when layout may not have happened yet.
		post(new Runnable() {
			
			@Override
			public void run() {
				TaskExecutor.executeTask(new BackgroundTask() {
					
					@Override
					public Object doInBackground(Object... params) {
						// The width is read when doInBackground runs, whereas setPic captures it
						// before the task is scheduled.
						return ImageUtils.loadBitmapIfExists(url, getWidth(), 0);
					}
					
					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExecute(Object result) {
						// A null result leaves both the shown image and vBitmap unchanged.
						if(result != null) {
							vBitmap = (Bitmap)result;
							setImageBitmap(vBitmap);
						}
					}

					@Override
					public void onError(Exception e) {
					}
				});
			}
		});
	}
	
	public void setPic(final String url){
		post(new Runnable() {
			
			@Override
			public void run() {
				// url and the current width are handed to the task as parameters
				TaskExecutor.executeTask(new BackgroundTask() {
					
					@Override
					public Object doInBackground(Object... params) {
						// Indexes 0 and 1 match the url and width passed after the task below.
						return ImageUtils.loadBitmapIfExists((String)params[0], (Integer)params[1], 0);
					}
					
					@Override
					public void onPreExecute() {
					}

					@Override
					public void onPostExecute(Object result) {
						if(result != null) {
							setImageBitmap((Bitmap)result);
						}
					}

					@Override
					public void onError(Exception e) {
					}
				}, url, Integer.valueOf(getWidth()));
			}
		});
	}
}
