// Stand-in for Google's mobile ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that layouts can hold; it stays empty, and its listener hears onAdFailedToLoad. */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The real AdView fetches a banner; this one ignores the request.
     */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(() -> listener);
    }
}
