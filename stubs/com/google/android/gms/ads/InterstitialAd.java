// Stand-in for the ad SDK's full-screen ad (outside code that can't be had here). No ad ever
// loads: isLoaded() answers false, so callers never show one.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
