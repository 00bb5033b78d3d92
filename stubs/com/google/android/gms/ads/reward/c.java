// Stand-in for the rewarded video ad: a load succeeds at once, a show plays through and rewards.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.c_2;

public class c {

    private d listener;
    private boolean loaded;

    public void a(d listener) {
        this.listener = listener;
    }

    /** Whether a video is loaded. */
    public boolean a() {
        return loaded;
    }

    public void a(String adUnitId, c_2 request) {
        loaded = true;
        listener.onRewardedVideoAdLoaded();
    }

    public void b() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new b());
        listener.onRewardedVideoAdClosed();
    }
}
