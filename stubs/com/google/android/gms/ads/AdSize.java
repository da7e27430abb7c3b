// Stand-in for Google Mobile Ads (an ad service, not served by any registry): a banner size (height in dp).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
