// Stand-in for the mobile ads entry point: no ad service here.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.c;

public class i {

    public static void a(Context context, String appId) {
    }

    /** The rewarded video ad. */
    public static c a(Context context) {
        return new c();
    }
}
