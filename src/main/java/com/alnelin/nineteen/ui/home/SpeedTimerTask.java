/*
 * Timer task that takes one speed sample from CoverSpeedFragment per tick, on the timer's thread.
 */
package com.alnelin.nineteen.ui.home;

import java.util.TimerTask;

class SpeedTimerTask extends TimerTask {

    final CoverSpeedFragment fragment;

    SpeedTimerTask(CoverSpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateSpeed();
    }
}
