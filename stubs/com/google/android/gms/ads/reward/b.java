// Stand-in for the reward item a rewarded video hands over.
package com.google.android.gms.ads.reward;

public class b {
}
