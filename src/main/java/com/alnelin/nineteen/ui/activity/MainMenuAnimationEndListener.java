package com.alnelin.nineteen.ui.activity;

class MainMenuAnimationEndListener implements com.b.a.b_2 {
    final MainActivity activity;

    MainMenuAnimationEndListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(com.b.a.a_2 animation) {
        // The activity is notified first, then the menu dialog is dismissed and cleared so a new
        // one can be created.
        this.activity.onMenuClosed();
        this.activity.menuDialog.dismiss();
        this.activity.menuDialog = null;
    }

    @Override
    public void onAnimationRepeat(com.b.a.a_2 animation) {
    }

    @Override
    public void onAnimationStart(com.b.a.a_2 animation) {
    }
}
