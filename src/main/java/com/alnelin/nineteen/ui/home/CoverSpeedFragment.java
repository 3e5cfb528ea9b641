/*
 * Shows a cover image under a loading indicator whose text reports download speed.
 * createContentView loads the cover with a BlurCoverCallback, records a baseline of received
 * kilobytes and time, and schedules a SpeedTimerTask. Each tick calls updateSpeed on the timer
 * thread. updateSpeed posts the rate to SpeedHandler, so the text is set on the handler's thread.
 * onDestroy cancels both the task and the timer.
 */
package com.alnelin.nineteen.ui.home;

import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.alnelin.nineteen.app.NineteenApplication;

import java.util.Timer;
import java.util.TimerTask;

public class CoverSpeedFragment extends LoadingBaseFragment {

    /**
     * Baseline for the next rate sample: received kilobytes and wall-clock millis as of the
     * previous tick.
     */
    private long lastTime = 0L;
    private long lastBytes = 0L;

    private Timer timer = new Timer();
    TimerTask speedTask = new SpeedTimerTask(this);
    private Handler handler = new SpeedHandler(this);

    public static CoverSpeedFragment newInstance(String cover) {
        CoverSpeedFragment fragment = new CoverSpeedFragment();
        Bundle args = new Bundle();
        args.putString("cover", cover);
        fragment.setArguments(args);
        return fragment;
    }

    final void updateSpeed() {
        long total = totalRxKb();
        long time = System.currentTimeMillis();

        // Kilobytes gained over the elapsed millis, scaled to per second; for example, 70 KB over
        // 350 ms gives 70*1000/350 = 200 KB/s.
        long kb = (total - lastBytes) * 1000 / (time - lastTime);// kb/s
        lastTime = time;
        lastBytes = total;

        Message speed = handler.obtainMessage();
        speed.what = 0x64;
        speed.obj = String.valueOf(kb) + " KB/s";
        handler.sendMessage(speed);
    }

    private synchronized long totalRxKb() {
        if (getActivity() == null) {
            return 0L;
        }

        // Returns 0 when per-uid stats are unsupported; otherwise returns the device-wide received
        // bytes in KB, not just this app's.
        return (TrafficStats.getUidRxBytes(NineteenApplication.getInstance().getApplicationInfo().uid) == TrafficStats.UNSUPPORTED) ? 0
                : (TrafficStats.getTotalRxBytes() / 1024);
    }

    @Override
    protected View createContentView() {

        FrameLayout root = new FrameLayout(getActivity());
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        ImageView cover = new ImageView(getActivity());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(cover);

        String coverUrl = getArguments().getString("cover");
        if (!TextUtils.isEmpty(coverUrl)) {
            Picasso.with(getActivity())
                    .load(coverUrl)
                    .into(cover, new BlurCoverCallback(this, cover, root));
        }

        // The baseline is set before scheduling so the first tick measures from this point.
        lastBytes = totalRxKb();
        lastTime = System.currentTimeMillis();

        showLoading();
        setLoadingColor(Color.WHITE);

        // The first tick comes after 100 ms, then one every 350 ms.
        timer.schedule(speedTask, 100, 350);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        speedTask.cancel();
        timer.cancel();
    }
}
