// Stand-in for Google's mobile ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

/** Hears how an ad request ends; this stand-in only ever calls onAdFailedToLoad. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
