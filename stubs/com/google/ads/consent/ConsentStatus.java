// Stand-in for the Google ad consent SDK (an ad service, not served by any registry): the user's ad consent.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
