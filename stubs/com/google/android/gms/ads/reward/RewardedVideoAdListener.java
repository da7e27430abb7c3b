// Stand-in for Google Mobile Ads (an ad service, not served by any registry): rewarded video events.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    // Loaded.
    void a();

    // Opened.
    void b();

    // Video started.
    void c();

    // Closed.
    void d();

    // Video completed.
    void e();

    // Left the application (never happens here).
    void f();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
