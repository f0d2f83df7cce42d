// Stand-in for Google's mobile ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: its listener hears onAdFailedToLoad and show() shows nothing. */
public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored here; the real class requires one before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
