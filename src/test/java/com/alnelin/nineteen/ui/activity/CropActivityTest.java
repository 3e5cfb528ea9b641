/*
 * Checks that confirming a crop writes a square picture, cut from under the drawn frame, and hands
 * it to the preview screen. The test opens CropActivity on a generated 60x40 picture and presses
 * confirm. It then reads the file path from the started preview intent and samples the decoded
 * pixels.
 */
package com.alnelin.nineteen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;

import com.alnelin.nineteen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Test
    public void confirmCutsOutThePartUnderTheDrawnFrame() throws Exception {
        // 60x40: the frame is square, so the image is scaled to cover it and centred: only the red middle shows.
        String path = PhotoSupport.picture("wide.jpg", 60, 40).getPath();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("urlStr", path).putExtra("action", "PUBLISH_NEW")).setup().get();
        Rect frame = crop.overlayView.getImageBounds();
        // The frame must be a non-empty square. Only then does the 40x40 output below follow from
        // the 60x40 source: the 40-pixel height is the limit, so 40 x 40 is cut.
        assertTrue(frame.width() > 0 && frame.width() == frame.height());

        crop.findViewById(R.id.crop_confirm).performClick();
        // The test waits until an activity start has been queued. It uses peek so that the start
        // stays queued for getNextStartedActivity on the next line.
        PhotoSupport.await("the crop", () -> shadowOf(crop).peekNextStartedActivity() != null);

        Intent preview = shadowOf(crop).getNextStartedActivity();
        assertEquals(PreViewPhotoActivity.class.getName(), preview.getComponent().getClassName());
        // Confirming both starts the preview and finishes the crop screen.
        assertTrue(crop.isFinishing());
        Bitmap out = BitmapFactory.decodeFile(preview.getStringExtra("urlStr"));
        assertEquals(40, out.getWidth());
        assertEquals(40, out.getHeight());
        // The test samples four points one pixel in from each corner, plus the centre. If any of
        // the picture's non-red sides were left in, it would show at a corner.
        for (int[] p : new int[][] {{1, 1}, {38, 1}, {1, 38}, {38, 38}, {20, 20}}) {
            int color = out.getPixel(p[0], p[1]);
            // The bounds are loose so that JPEG colour drift still passes. The hex colour is the
            // failure message.
            assertTrue(Integer.toHexString(color), Color.red(color) > 200 && Color.blue(color) < 60);
        }
    }
}
