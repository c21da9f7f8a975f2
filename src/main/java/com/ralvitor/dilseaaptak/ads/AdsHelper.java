package com.ralvitor.dilseaaptak.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Interstitial and rewarded video ads of one activity. Both start loading when the helper is
 * made; getInstance makes a new helper when asked for another activity.
 */
public class AdsHelper {

    /**
     * Google's public test ad units
     */
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_VIDEO_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    private static AdsHelper instance;

    private final Activity activity;
    private final InterstitialAd interstitialAd;
    private final RewardedVideoAd rewardedVideoAd;

    public static AdsHelper getInstance(Activity activity) {
        if (instance == null || instance.activity != activity) {
            instance = new AdsHelper(activity);
        }
        return instance;
    }

    private AdsHelper(Activity activity) {
        this.activity = activity;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // get the next one ready
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        loadRewardedVideoAds();
    }

    /**
     * Shows the interstitial if one is loaded.
     *
     * @return true when an ad was shown, false when none was ready
     */
    public boolean showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }
        return false;
    }

    public boolean isRewardedAddAvalable() {
        return rewardedVideoAd.isLoaded();
    }

    /**
     * Shows the loaded rewarded video; listener gets its events, the reward included.
     */
    public void showRewardAd(RewardedVideoAdListener listener) {
        rewardedVideoAd.setRewardedVideoAdListener(listener);
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public void loadRewardedVideoAds() {
        rewardedVideoAd.loadAd(REWARDED_VIDEO_AD_UNIT_ID, new AdRequest.Builder().build());
    }
}
