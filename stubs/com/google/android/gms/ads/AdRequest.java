// Stand-in for Google's mobile ads SDK, which no registry here serves: no ad is ever loaded.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Supplier;

/** An ad request; it carries nothing, since no ad is ever fetched. */
public class AdRequest {

    /** The error code a listener hears: no ad filled the request. */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Ends a load as a real one would, after the current work on the main thread: the listener
     * set by then, if any, hears that no ad was found.
     */
    static void failLater(final Supplier<AdListener> listener) {
        // Unlike the real SDK, no network fetch happens: every load ends with a posted no-fill
        // failure.
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
