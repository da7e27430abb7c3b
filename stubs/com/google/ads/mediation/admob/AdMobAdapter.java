// Stand-in for the AdMob mediation adapter (an ad service, not served by any registry): names whose extras an ad request carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
