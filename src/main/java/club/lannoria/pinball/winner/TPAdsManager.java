/*
 * Bridges the TopOn (AnyThink) SDK's rewarded, interstitial and splash ads to the Unity side, as
 * one process-wide object reached through shared(). Unity learns of ad outcomes through
 * UnitySendMessage calls to the Global object. Splash progress goes out as NotificationCenter ids.
 * The rewarded and interstitial ads are each created once from their unit ids and then reused. A
 * rewarded video preloads its successor as soon as it starts playing, and an interstitial reloads
 * after it closes. The isRewarded and toast_desc fields carry state from showReweard into later
 * SDK callbacks.
 */
package club.lannoria.pinball.winner;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class TPAdsManager {
    /**
     * Created when the class loads, so every caller of shared() works on the same ad objects and
     * fields.
     */
    private static TPAdsManager instance = new TPAdsManager();
    private ATRewardVideoAd mRewardVideoAd;
    private ATInterstitial mInterstitialAd;
    /**
     * Passed to the SDK as the user_id local extra only when mRewardVideoAd is first built, so a
     * later setupRewardId with another user leaves the existing ad's extra unchanged.
     */
    private String user_id = "";
    private String reward_unit_id = "";
    /**
     * Set by showReweard and shown as a long centered toast when the next rewarded video starts;
     * null or empty shows nothing.
     */
    private String toast_desc = "";
    private String inters_unit_id = "";
    /**
     * Cleared just before each show and set by onReward; the close callback reads it to pick the
     * Unity message.
     */
    private boolean isRewarded;

    private ATSplashAd splashAd;
    /**
     * Saved by loadSplash so the listener can show the splash into it once it loads.
     */
    private ViewGroup container;

    public static TPAdsManager shared() {
        return instance;
    }

    private TPAdsManager() {
    }

    public void Init() {

    }

    //-------- Reward video -----------
    public void setupRewardId(String id, String user_id) {
        // Loading starts at once, so this call is what creates the rewarded ad; isRewardReaday
        // stays false and showReweard has no ad object until it has run.
        this.user_id = user_id;
        this.reward_unit_id = id;
        loadReward();
    }

    /**
     * False until loadReward has created the ad, then whatever the SDK reports for readiness.
     */
    public boolean isRewardReaday() {
        if (mRewardVideoAd != null) {
            return mRewardVideoAd.isAdReady();
        }

        return false;
    }

    public void loadReward() {
        // The ad object and its user_id extra are built once; later calls go straight to setting
        // the listener and loading.
        if (mRewardVideoAd == null && reward_unit_id != null) {
            mRewardVideoAd = new ATRewardVideoAd(MainActivity.shared(), reward_unit_id);
            HashMap<String, Object> map = new HashMap<>();
            map.put("user_id", user_id);
            mRewardVideoAd.setLocalExtra(map);
        }

        if (mRewardVideoAd != null && reward_unit_id != null) {
            // A new listener is installed on every call, replacing the previous one, so repeated
            // loads keep one set of callbacks.
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.d(AppApplication.TAG, "TopOn激励加载成功");
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.d(AppApplication.TAG, "TopOn激励加载失败: " + adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn激励开始播放");
                    if (toast_desc != null && !toast_desc.isEmpty()) {
                        Toast toast = Toast.makeText(MainActivity.shared(), toast_desc, Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                    // The next video starts loading while this one plays, so another is usually
                    // ready by the next showReweard.
                    mRewardVideoAd.load();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn激励播放完成");
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn激励播放失败: " + adError.getFullErrorInfo());
                    // Unity receives the ad info when the SDK supplies it, otherwise the error
                    // text.
                    UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsPlayFailed", (atAdInfo != null) ? atAdInfo.toString() : adError.getFullErrorInfo());
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn激励已经关闭");
                    // isRewarded was cleared in showReweard and set only by onReward, so it tells
                    // whether this play earned its reward; e.g. a viewer who closes before
                    // onReward fires sends ClosedFailed.
                    if (isRewarded == true)
                        UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsClosedReward", atAdInfo.toString());
                    else
                        UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsClosedFailed", atAdInfo.toString());
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn激励获得奖励");
                    isRewarded = true;
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn激励点击广告");
                    UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsClicked", atAdInfo.toString());
                }
            });
            Log.d(AppApplication.TAG, "TopOn激励开始加载: " + reward_unit_id);
            mRewardVideoAd.load();
        } else {
            Log.d(AppApplication.TAG, "TopOn激励广告位id为空");
        }
    }

    /**
     * Returns true only when a ready ad was shown; otherwise it starts loadReward and returns
     * false, so the caller must try again later. desc is stored even when nothing is shown and is
     * used at the next play start.
     */
    public boolean showReweard(String desc) {
        toast_desc = desc;
        if (mRewardVideoAd.isAdReady()) {
            // Reset before showing so a reward from an earlier play cannot turn this play's close
            // into ClosedReward.
            isRewarded = false;
            Log.d(AppApplication.TAG, "TopOn开始展示广告");
            mRewardVideoAd.show(MainActivity.shared());
            return true;
        } else {
            if (reward_unit_id != null) {
                Log.d(AppApplication.TAG, "TopOn广告没有加载成功，调用广告加载函数");
                loadReward();
            }
        }
        return false;
    }

    //-------- Interstitial video -----------
    public void setupIntersId(String id) {
        this.inters_unit_id = id;
        loadInters();
    }

    public void loadInters() {
        // Built once from the current unit id; later calls reuse it, so a new id from
        // setupIntersId does not replace an existing ad object.
        if (mInterstitialAd == null) {
            if (inters_unit_id != null)
                mInterstitialAd = new ATInterstitial(MainActivity.shared(), inters_unit_id);
        }

        if (mInterstitialAd != null && inters_unit_id != null) {
            // As with the rewarded ad, each call installs a fresh listener and then loads.
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    Log.d(AppApplication.TAG, "TopOn插屏加载成功");
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.d(AppApplication.TAG, "TopOn插屏加载失败: " + adError.getFullErrorInfo());
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn插屏被点击了");
                    UnityPlayer.UnitySendMessage("Global", "OnAndroidIntersAdsClicked", atAdInfo.toString());
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn插屏已经展示");
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn插屏已经关闭");
                    // Unity hears of the close before the next interstitial begins loading below.
                    UnityPlayer.UnitySendMessage("Global", "OnAndroidIntersAdsClosed", atAdInfo.toString());

                    //Load more
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn插屏开始播放");
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                    Log.d(AppApplication.TAG, "TopOn插屏完成播放");
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.d(AppApplication.TAG, "TopOn插屏播放失败: " + adError.getFullErrorInfo());
                }
            });
            Log.d(AppApplication.TAG, "TopOn插屏开始加载: " + inters_unit_id);
            mInterstitialAd.load();
        } else {
            Log.d(AppApplication.TAG, "TopOn插屏广告位id为空");
        }
    }

    /**
     * Shows only a ready ad; otherwise it just starts a load, so this call displays nothing and
     * Unity gets no close message for it.
     */
    public void showInters() {
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(MainActivity.shared());
        } else {
            mInterstitialAd.load();
        }
    }

    //-------- Splash -----------
    public void loadSplash(Activity context, ViewGroup container) {
        Log.d(AppApplication.TAG, "开始加载开屏："+AppApplication.TP_SPLASH_ID);
        this.container = container;
        // Builds a Toutiao network request from AppApplication's constants and tags it with the
        // source id. It goes to a new ATSplashAd together with the placement id and
        // splashListener, and each call replaces splashAd.
        ATMediationRequestInfo info = new TTATRequestInfo(AppApplication.TP_TT_ID, AppApplication.TP_TT_SPLASH_ID, false);
        info.setAdSourceId(AppApplication.TP_TT_SPLASH_SOURCE);
        splashAd = new ATSplashAd(context, AppApplication.TP_SPLASH_ID, info, splashListener, 5000);
        splashAd.loadAd();
    }

    // Notification ids: 1 loaded, 2 shown, 3 clicked, 4 finished
    private ATSplashAdListener splashListener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded() {
            Log.d(AppApplication.TAG, "开屏加载成功");
            // Posted before the show call, so observers hear of the load before the ad appears.
            NotificationCenter.getInstance().postNotificationName(1);

            splashAd.show(MainActivity.shared(), container);
        }

        @Override
        public void onNoAdError(AdError adError) {
            Log.d(AppApplication.TAG, "开屏加载失败:" + adError.toString());
            // A failed load still ends with id 4, so code waiting for the splash to finish carries
            // on without it.
            onSplashDestroy();
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            Log.d(AppApplication.TAG, "开屏开始展示");
            NotificationCenter.getInstance().postNotificationName(2);
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            Log.d(AppApplication.TAG, "开屏被点击了");
            NotificationCenter.getInstance().postNotificationName(3);
            // Clicks are reported both to NotificationCenter and to Unity.
            UnityPlayer.UnitySendMessage("Global", "OnAndroidSplashAdsClicked", atAdInfo.toString());
        }

        @Override
        public void onAdDismiss(ATAdInfo atAdInfo) {
            Log.d(AppApplication.TAG, "开屏被关闭了");
            UnityPlayer.UnitySendMessage("Global", "OnAndroidSplashClosed", atAdInfo.toString());
            // Dismissal ends with the same id 4 as a failed load, so observers handle both endings
            // one way.
            onSplashDestroy();
        }
    };

    /**
     * Shared end step for both failure and dismissal; it posts only the finished id.
     */
    private void onSplashDestroy() {
        NotificationCenter.getInstance().postNotificationName(4);
    }
}
