package com.alnelin.nineteen.ui.activity;

class MainShowAfterAnimationListener implements com.b.a.b_2 {
    final MainActivity activity;

    MainShowAfterAnimationListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.b.a.a_2 animation) {
        // Shuts the app down only after the animation ends, so the animation plays in full.
        this.activity.finishApp();
    }

    @Override
    public void onAnimationRepeat(com.b.a.a_2 animation) {
    }

    @Override
    public void onAnimationStart(com.b.a.a_2 animation) {
    }
}
