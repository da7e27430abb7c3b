// Stand-in for Google Mobile Ads (an ad service, not served by any registry): an ad request; its options are ignored.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        // Adds a test device.
        public Builder b(String deviceId) {
            return this;
        }

        // Adds extras for a mediation adapter.
        public Builder a(Class<?> adapter, Bundle extras) {
            return this;
        }

        // Builds the request.
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
