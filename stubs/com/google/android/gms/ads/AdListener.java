// Stand-in for Google Mobile Ads (an ad service, not served by any registry): interstitial ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    // Loaded.
    public void a() {
    }

    // Opened (shown).
    public void b() {
    }

    // Closed.
    public void c() {
    }

    // Left the application (never happens here).
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
