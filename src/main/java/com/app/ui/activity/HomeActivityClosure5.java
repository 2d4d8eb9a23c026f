package com.app.ui.activity;

class HomeActivityClosure5 implements Runnable {
    final HomeActivity homeActivity;

    HomeActivityClosure5(HomeActivity activity) {
        this.homeActivity = activity;
    }

    @Override
    public void run() {
        this.homeActivity.preload();
    }
}
