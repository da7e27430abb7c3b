// Stand-in for Google Mobile Ads (an ad service, not served by any registry): the reward for watching a video.
package com.google.android.gms.ads.reward;

/**
 * No amount or type, unlike the SDK's.
 */
public interface RewardItem {
}
