package com.alnelin.nineteen.ui.activity;

import android.graphics.Bitmap;

import com.alnelin.nineteen.task.BackgroundTask;

class MainBitmapTaskListener implements BackgroundTask {
    final MainActivity activity;

    MainBitmapTaskListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object... params) {
        // The first parameter must be a Bitmap. It is scaled with filtering to sizes read from the
        // content frame.
        Bitmap source = (Bitmap)params[0];
        int width = this.activity.frameLayout.getWidth();
        int height = this.activity.frameLayout.getWidth();
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    @Override
    public void onError(Exception e) {
    }

    @Override
    public void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap)result;
        // Runs with the scaled bitmap and puts it in the arc image.
        this.activity.arcImage.setImageBitmap(bitmap);
    }

    @Override
    public void onPreExecute() {
    }
}
