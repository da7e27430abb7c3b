/*
 * Sells three coin packs and premium through a billing purchase, and gives FREE_COINS for a
 * watched rewarded video. onCreate starts loading the ad, and onCreateView sets up five items
 * through item. item themes each button and decides what a tap does. With no sku it shows the ad;
 * otherwise it buys the sku, then grants premium or adds coins to the activity's coin view. The ad
 * is loaded again after each close.
 */
package com.alnodor.twosquared.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alnodor.twosquared.R;
import com.alnodor.twosquared.activities.BaseActivity;
import com.alnodor.twosquared.customClasses.StoreButtons;
import com.alnodor.twosquared.customClasses.ThemeAssets;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import billing.BillingStandIn;

/**
 * The store: three coin packs and premium are bought through billing; free coins are earned by
 * watching a rewarded video.
 */
public class StoreFragment extends Fragment implements RewardedVideoAdListener {
    /**
     * Used both as the free button's label and as the coins granted in onRewarded, so the two
     * always match.
     */
    static final int FREE_COINS = 20;
    RewardedVideoAd rewardVideoAd;

    public StoreFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rewardVideoAd = MobileAds.getRewardedVideoAdInstance(getContext());
        // The listener is set before loading, so the load and reward callbacks reach this
        // fragment.
        rewardVideoAd.setRewardedVideoAdListener(this);
        rewardVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_fragment, container, false);
        item(view, R.id.smallCoinsButton, R.id.smallQuad, "500", "$0.99", "coins_small", 500);
        item(view, R.id.mediumCoinsButton, R.id.mediumQuad, "1500", "$2.99", "coins_medium", 1500);
        item(view, R.id.largeCoinsButton, R.id.largeQuad, "5000", "$4.99", "coins_large", 5000);
        // Premium uses its button as its own tap target. Its amount of 0 tells item to grant
        // premium rather than coins.
        item(view, R.id.premiumButtton, R.id.premiumButtton, "NO ADS", "$1.99", "premium", 0);
        // A null sku marks the item that is paid for by watching an ad instead of billing.
        item(view, R.id.freeCoinsButton, R.id.freeCoinsQuad, String.valueOf(FREE_COINS), "FREE", null, FREE_COINS);
        return view;
    }

    /** Shows one store item and buys it on a tap: coins for a pack, premium when coins is 0. */
    private void item(View view, int buttonId, int tapId, String coins, String price, final String sku, final int amount) {
        StoreButtons button = view.findViewById(buttonId);
        ThemeAssets theme = ((BaseActivity) getActivity()).theme;
        // The built-in theme uses the bundled store drawable. Other themes load their downloaded
        // store image.
        if (theme.getKey().equals("common-northern")) {
            button.loadImageResource(getContext(), R.drawable.northern_store);
        } else {
            button.loadImageUrl(getContext(), theme.getStorePath());
        }
        button.loadCoinsImage(getContext(), R.drawable.coin);
        button.setCoins(coins);
        button.setPrice(price);
        view.findViewById(tapId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sku == null) {
                    if (rewardVideoAd.isLoaded()) {
                        rewardVideoAd.show();
                    } else {
                        Toast.makeText(getContext(), "Unable to display ad right now, please try again", Toast.LENGTH_SHORT).show();
                    }
                } else if (!BillingStandIn.purchase(sku)) {
                    Toast.makeText(getContext(), "Purchase not completed", Toast.LENGTH_SHORT).show();
                } else if (amount == 0) {
                    BaseActivity.premium = true;
                } else {
                    ((BaseActivity) getActivity()).getCoinView().addCoins(amount);
                }
            }
        });
    }

    /**
     * Called by the ad library once the reward is earned. The coins go straight to the activity's
     * coin view, without billing.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        ((BaseActivity) getActivity()).getCoinView().addCoins(FREE_COINS);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {}

    @Override
    public void onRewardedVideoAdLoaded() {}

    @Override
    public void onRewardedVideoAdOpened() {}

    @Override
    public void onRewardedVideoStarted() {}

    /**
     * A rewarded ad is shown once, so it is reloaded after each close. Without this, later taps
     * would only get the toast.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        rewardVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoCompleted() {}

    @Override
    public void onRewardedVideoAdLeftApplication() {}
}
