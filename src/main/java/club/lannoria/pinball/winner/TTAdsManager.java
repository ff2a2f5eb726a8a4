/*
 * Loads and shows rewarded video, interstitial and splash ads through the mediation SDK for a
 * Unity game, and asks for runtime permissions at startup. The static block creates the single
 * instance that shared() returns. Init must run first, on a thread with a Looper, because
 * load-failure retries post on the handler it creates. Each ad kind follows the same path: a
 * public load call stores its parameters, then loads at once or waits for the SDK config callback.
 * The load runs on MainActivity's UI thread, failures retry after a short backoff, and shows are
 * also sent to the UI thread. Results reach Unity through UnitySendMessage to the "Global" object,
 * with JSON describing the network that filled the ad.
 */
package club.lannoria.pinball.winner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TTAdsManager {

    /**
     * Created in the static block below, so shared() returns a non-null instance as soon as the
     * class is loaded.
     */
    private static TTAdsManager instance;
    /**
     * Static and created once, by Init, on the caller's looper. Retry runnables run on that looper
     * and then move to the UI thread through loadRewardAd or loadIntersAd.
     */
    private static Handler handler = null;

    public static TTAdsManager shared() {
        return instance;
    }

    /**
     * Private, so the instance made in the static block is the only one.
     */
    private TTAdsManager()
    {

    }
    static {
        instance = new TTAdsManager();
    }

    /**
     * The failure callbacks call handler.postDelayed with no null check, so this must run before
     * any load can fail. Looper.myLooper() returns null on a thread without a Looper, so call this
     * from the UI thread or another looper thread. It also starts the permission check.
     */
    public void Init() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        TTAdsManager.shared().InitPermission();
    }

    // 【激励】start
    private TTRewardAd mRewardAd;
    /**
     * Never reset to null. After the first show, getRewardAdInfo reports this ad instead of
     * mRewardAd.
     */
    private TTRewardAd mLastRewardAd;
    /**
     * Set by onRewardVerify during a show and read on close to choose between the reward message
     * and the failed message.
     */
    private boolean isRewarded;
    /**
     * Text for a long, centred toast when a show starts. Null or empty skips the toast.
     */
    private String toast_desc = "";
    private String user_id = "";
    private String reward_unit_id = "";
    /**
     * Set only in onRewardVideoCached, so an ad that has loaded but is not yet cached is not
     * counted as ready.
     */
    private boolean reward_load_success = false;
    /**
     * Backoff counter. It starts at 1, grows by one each time a retry runs and goes back to 1 when
     * a load succeeds.
     */
    private int reward_retry_times = 1;
    private int reward_orientation = 0;

    /**
     * All three conditions must hold. The flag is cleared on load failure and on show, and the
     * SDK's own isReady is checked as well.
     */
    public boolean isRewardReady() {
        if (reward_load_success && mRewardAd != null && mRewardAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the unit id, orientation and user id, then loads now if the SDK config is ready, or
     * else waits for mSettingConfigCallback. Every later reload, whether after a failure or after
     * a show, reuses these stored values.
     */
    public void loadReward(String rit, int orientation, String user) {
        user_id = user;
        reward_unit_id = rit;
        reward_orientation = orientation;
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadRewardAd();
        } else {

            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * Returns true only when a show has been queued on the UI thread. When it returns false
     * nothing is queued, and the caller has to wait for a load. desc is stored even when false is
     * returned, so it is also used by the next show.
     */
    public boolean playReward(String desc) {
        toast_desc = desc;
        if (isRewardReady()) {
            // Reset before each show, so a reward from an earlier showing does not count for this one.
            isRewarded = false;
            Log.d(AppApplication.TAG, "激励视频准备展示: " + mRewardAd.getAdLoadInfoList() + " ECPM: " + mRewardAd.getPreEcpm());
            MainActivity.shared().runOnUiThread(new Runnable() {
                public void run() {
                    mRewardAd.showRewardAd(MainActivity.shared(), mTTRewardedAdListener);
                }
            });
            return true;
        } else {
            if (mRewardAd != null)
                Log.d(AppApplication.TAG, "激励视频没有准备好：" + mRewardAd.isReady());
        }
        return false;
    }

    /**
     * Fires once the mediation config arrives, in the case where loadReward found it missing.
     * onDestroy unregisters it.
     */
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadRewardAd();
        }
    };

    /**
     * Every rewarded load comes through here, so the ad object is built and loaded on the UI
     * thread whatever thread asked: the config callback, a handler retry or the show callback.
     */
    private void loadRewardAd() {
        MainActivity.shared().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadRewardAdOnMain();
            }
        });
    }

    private void loadRewardAdOnMain() {
        // Null only if loadReward was passed null, because the field starts as an empty string.
        if (reward_unit_id == null) {
            return;
        }
        Log.d(AppApplication.TAG, "开始加载激励: " + reward_unit_id);
        // Each load builds a new ad object in place of the old one, so isRewardReady always checks
        // the newest load.
        mRewardAd = new TTRewardAd(MainActivity.shared(), reward_unit_id);
        TTVideoOption videoOption = new TTVideoOption.Builder().setMuted(true).setAdmobAppVolume(0).build();
        AdSlot.Builder adSlotBuilder = new AdSlot.Builder().setTTVideoOption(videoOption).setUserID(user_id).setAdStyleType(7);
        adSlotBuilder.setOrientation(reward_orientation);
        mRewardAd.loadRewardAd(adSlotBuilder.build(), new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                reward_load_success = false;
                Log.e(AppApplication.TAG,"加载激励视频失败 code: " + adError.code + " error: " + adError.message);
                if (mRewardAd != null) {
                    Log.d(AppApplication.TAG, "激励广告信息: " + mRewardAd.getAdLoadInfoList());
                }
                // postDelayed takes milliseconds, and the exponent is capped at 4. A count of 1
                // gives 2 ms, 2 gives 4 ms, 3 gives 8 ms, and 4 or more gives 16 ms.
                int delayTime = (int) Math.pow(2, Math.min(reward_retry_times, 4));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised only when the retry actually runs, so the next failure computes a
                        // longer delay.
                        reward_retry_times++;
                        loadRewardAd();
                    }
                }, delayTime);
            }

            @Override
            public void onRewardVideoAdLoad() {
                // A successful load resets the backoff but does not set the ready flag; that waits
                // for onRewardVideoCached.
                reward_retry_times = 1;
                Log.d(AppApplication.TAG, "加载激励视频成功: " + mRewardAd.isReady());
                if (mRewardAd != null) {
                    Log.d(AppApplication.TAG, "激励广告信息: " + mRewardAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onRewardVideoCached() {
                Log.d(AppApplication.TAG, "激励广告缓存成功: " + mRewardAd.isReady());
                reward_load_success = true;
            }
        });
    }

    /**
     * Prefers the last shown ad, which is the one on screen once a reload has started, and falls
     * back to the current one. Returns "" when neither exists or the JSON cannot be built, so
     * Unity receives an empty string instead of JSON.
     */
    private String getRewardAdInfo() {
        if (mLastRewardAd != null) {
            JSONObject mediationInfo = new JSONObject();
            try {
                mediationInfo.put("network_firm_id", mLastRewardAd.getAdNetworkPlatformId());
                mediationInfo.put("network_id", mLastRewardAd.getAdNetworkRitId());
                mediationInfo.put("network_ecpm", mLastRewardAd.getPreEcpm());
                return mediationInfo.toString();
            } catch (Exception e) {
                Log.d(AppApplication.TAG, "获取激励广告信息失败 error: " + e.getMessage());
            }
        } else if (mRewardAd != null) {
            JSONObject mediationInfo = new JSONObject();
            try {
                mediationInfo.put("network_firm_id", mRewardAd.getAdNetworkPlatformId());
                mediationInfo.put("network_id", mRewardAd.getAdNetworkRitId());
                mediationInfo.put("network_ecpm", mRewardAd.getPreEcpm());
                return mediationInfo.toString();
            } catch (Exception e) {
                Log.d(AppApplication.TAG, "获取激励广告信息失败 error: " + e.getMessage());
            }
        }
        return "";
    }

    private TTRewardedAdListener mTTRewardedAdListener = new TTRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            Log.d(AppApplication.TAG, "激励视频开始展示");
            if (toast_desc != null && !toast_desc.isEmpty()) {
                Toast toast = Toast.makeText(MainActivity.shared(), toast_desc, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // The shown ad is kept so that click and close callbacks still describe it after the load
            // below, or its retries, swap mRewardAd; it is no longer ready.
            mLastRewardAd = mRewardAd;
            reward_load_success = false;
            loadRewardAd();
        }

        @Override
        public void onRewardClick() {
            Log.d(AppApplication.TAG, "激励视频被点击了");
            // The payload is JSON from getRewardAdInfo, or an empty string when there is no ad or
            // the JSON fails.
            UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsClicked", getRewardAdInfo());
        }

        @Override
        public void onRewardedAdClosed() {
            // The ready flag was cleared and the replacement load started in onRewardedAdShow, so an
            // ad cached during the play stays ready.
            Log.d(AppApplication.TAG, "激励视频已经关闭");
            if (isRewarded) {
                UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsClosedReward", getRewardAdInfo());
            } else {
                UnityPlayer.UnitySendMessage("Global", "OnAndroidRewardAdsClosedFailed", getRewardAdInfo());
            }
        }

        @Override
        public void onVideoComplete() {
            Log.d(AppApplication.TAG, "激励视频播放完毕");
        }

        @Override
        public void onVideoError() {
            Log.d(AppApplication.TAG, "激励视频播放失败");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(AppApplication.TAG, "激励视频收到奖励");
            // rewardVerify() can return false. In that case the close reports failure even though
            // this callback fired.
            isRewarded = rewardItem.rewardVerify();
        }

        @Override
        public void onSkippedVideo() {
            Log.d(AppApplication.TAG, "激励视频点击跳过");
        }
    };
    // 【激励】end

    // 【插屏】start
    private TTInterstitialAd mIntersAd;
    private int inter_retry_times = 1;
    /**
     * Set in onInterstitialLoad, whereas the reward flag waits for caching. It is cleared on load
     * failure and on close.
     */
    private boolean inter_load_success;
    private String inter_unit_id;
    private int inter_express_type;

    /**
     * The same three-part check as isRewardReady: the flag, a non-null ad and the SDK's isReady.
     */
    public boolean isIntersReady() {
        if (inter_load_success && mIntersAd != null && mIntersAd.isReady()) {
            return true;
        }
        return false;
    }

    /**
     * Stores the unit id, then loads now or after the config callback. Interstitials take no user
     * id or orientation.
     */
    public void loadInters(String rit) {
        inter_unit_id = rit;

        if (TTMediationAdSdk.configLoadSuccess()) {
            loadIntersAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(mInterSettingConfigCallback);
        }
    }

    /**
     * Unlike playReward it returns nothing, and when the ad is not ready it only logs. The
     * listener is attached to the current ad object before each show.
     */
    public void playInters() {
        if (isIntersReady()) {
            Log.d(AppApplication.TAG, "插屏准备展示: " + mIntersAd.getAdLoadInfoList());
            mIntersAd.setTTAdInterstitialListener(interstitialListener);
            MainActivity.shared().runOnUiThread(new Runnable() {
                public void run() {
                    mIntersAd.showAd(MainActivity.shared());
                }
            });
        } else {
            if (mIntersAd != null)
                Log.d(AppApplication.TAG, "插屏没有准备好：" + mIntersAd.isReady());
        }
    }

    private TTSettingConfigCallback mInterSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadIntersAd();
        }
    };

    private void loadIntersAd() {
        MainActivity.shared().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadIntersAdOnMain();
            }
        });
    }

    private void loadIntersAdOnMain() {
        if (inter_unit_id == null) {
            return;
        }
        Log.d(AppApplication.TAG, "开始加载插屏: " + inter_unit_id);
        mIntersAd = new TTInterstitialAd(MainActivity.shared(), inter_unit_id);
        // Set to 2 just before the check on the next line, so getTTVideoOption2 is the option
        // used.
        inter_express_type = 2;
        TTVideoOption videoOption = inter_express_type == 2 ? VideoOptionUtil.getTTVideoOption2() : VideoOptionUtil.getTTVideoOption();
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1) //插屏广告样式类型
                .setTTVideoOption(videoOption)
                .build();

        mIntersAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError adError) {
                inter_load_success = false;
                Log.e(AppApplication.TAG,"插屏加载失败 code: " + adError.code + " error: " + adError.message);
                if (mIntersAd != null) {
                    Log.d(AppApplication.TAG, "插屏广告信息: " + mIntersAd.getAdLoadInfoList());
                }
                // Same schedule as the reward retries, using the interstitial counter: 2, 4, 8,
                // then 16 ms from the fourth retry on.
                int delayTime = (int) Math.pow(2, Math.min(inter_retry_times, 4));
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inter_retry_times++;
                        loadIntersAd();
                    }
                }, delayTime);
            }

            @Override
            public void onInterstitialLoad() {
                // Ready as soon as the load succeeds.
                inter_load_success = true;
                Log.d(AppApplication.TAG, "插屏加载成功：" + mIntersAd.isReady());
                if (mIntersAd != null) {
                    Log.d(AppApplication.TAG, "插屏广告信息: " + mIntersAd.getAdLoadInfoList());
                }
            }
        });
    }

    private TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        @Override
        public void onInterstitialShow() {
            Log.d(AppApplication.TAG, "插屏开始展示");
        }

        @Override
        public void onInterstitialAdClick() {
            Log.d(AppApplication.TAG, "插屏被点击了");
            UnityPlayer.UnitySendMessage("Global", "OnAndroidIntersAdsClicked", getIntersAdInfo());
        }

        @Override
        public void onInterstitialClosed() {
            Log.d(AppApplication.TAG, "插屏已经关闭");
            // Cleared before the reload starts, so isIntersReady reports false until the new ad
            // has loaded.
            inter_load_success = false;
            UnityPlayer.UnitySendMessage("Global", "OnAndroidIntersAdsClosed", getIntersAdInfo());
            // Reload right after close, so a later playInters can find a fresh ad.
            loadIntersAd();
        }

        @Override
        public void onAdOpened() {
            Log.d(AppApplication.TAG, "插屏已经打开");
        }

        @Override
        public void onAdLeftApplication() {
            Log.d(AppApplication.TAG, "插屏离开应用");
        }
    };

    /**
     * Always describes mIntersAd. In the close handler it is read before loadIntersAd is called,
     * so it still reports the ad that was just closed. Returns an empty string when there is no ad
     * or the JSON fails.
     */
    private String getIntersAdInfo() {
        if (mIntersAd != null) {
            JSONObject mediationInfo = new JSONObject();
            try {
                mediationInfo.put("network_firm_id", mIntersAd.getAdNetworkPlatformId());
                mediationInfo.put("network_id", mIntersAd.getAdNetworkRitId());
                mediationInfo.put("network_ecpm", mIntersAd.getPreEcpm());
                return mediationInfo.toString();
            } catch (Exception e) {
                Log.d(AppApplication.TAG, "获取插屏广告信息失败 error: " + e.getMessage());
            }
        }
        return "";
    }
    // 【插屏】end

    // 【开屏】start
    private TTSplashAd mSplashAd;
    private ViewGroup mSplashContainer;
    /**
     * Keeps the container, which is used both to show the ad and to clear it afterwards, then
     * loads now or once the config arrives.
     */
    public void loadSplash(ViewGroup adContainer)
    {
        mSplashContainer = adContainer;
        if (TTMediationAdSdk.configLoadSuccess()) {
            loadSplashAd();
        } else {
            TTMediationAdSdk.registerConfigCallback(mSplashSettingConfigCallback);
        }
    }

    private TTSettingConfigCallback mSplashSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadSplashAd();
        }
    };

    /**
     * Public, but it relies on mSplashContainer having been set by loadSplash.
     */
    public void loadSplashAd() {
        MainActivity.shared().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadSplashAdOnMain();
            }
        });
    }
    private void loadSplashAdOnMain() {
        Log.d(AppApplication.TAG, "开始加载开屏: " + AppApplication.TT_SPLASH_ID);
        // A new splash object on each load, using the fixed splash id from AppApplication.
        mSplashAd = new TTSplashAd(MainActivity.shared(), AppApplication.TT_SPLASH_ID);
        mSplashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdShow() {
                Log.d(AppApplication.TAG, "开屏开始展示");
            }

            @Override
            public void onAdClicked() {
                Log.d(AppApplication.TAG, "开屏被点击了");
                UnityPlayer.UnitySendMessage("Global", "OnAndroidSplashAdsClicked", getSplashAdInfo());
            }

            @Override
            public void onAdSkip() {
                Log.d(AppApplication.TAG, "开屏点击跳过");
                FinishSplashAd(true);
            }

            @Override
            public void onAdDismiss() {
                Log.d(AppApplication.TAG, "开屏已经关闭");
                FinishSplashAd(true);
            }
        });

//获取开屏广告宽高
        int width = GetViewSize(1, false);
        // Both sizes come from GetViewSize, which gives 1080 by 1920 whatever the real screen is.
        int height = GetViewSize(2, false);
        Log.d(AppApplication.TAG, "开屏广告 宽: " + width + " 高: " + height);
//广告广告展示的尺寸，不是拉伸后的尺寸
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(3)
                .setImageAdSize(width, height)
                .build();
        PangleNetworkRequestInfo pangleNetworkRequestInfo = new PangleNetworkRequestInfo(
                AppApplication.TT_ID, "YOUR_SPLASH_RIT_ID"
        );
        // AD_TIME_OUT, 3500, is passed to the SDK as the load timeout. When it is reached,
        // onAdLoadTimeout ends the splash.
        mSplashAd.loadAd(adSlot, pangleNetworkRequestInfo, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.d(AppApplication.TAG, "开屏加载失败 code: " + adError.code + " error:" + adError.message);
                if (mSplashAd != null) {
                    Log.d(AppApplication.TAG, "开屏广告信息: " + mSplashAd.getAdLoadInfoList());
                }
                // Failure ends the splash the same way a timeout does: the container is cleared
                // and the notification is posted, but Unity gets no message.
                FinishSplashAd(false);
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Log.d(AppApplication.TAG, "开屏加载成功");
                if (mSplashAd != null) {
                    // The show is queued on the UI thread into the container stored by loadSplash.
                    MainActivity.shared().runOnUiThread(new Runnable() {
                        public void run() {
                            mSplashAd.showAd(mSplashContainer);
                        }
                    });
                    Log.d(AppApplication.TAG, "开屏广告信息: " + mSplashAd.getAdLoadInfoList());
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.d(AppApplication.TAG, "开屏加载超时");
                if (mSplashAd != null) {
                    Log.d(AppApplication.TAG, "开屏信息: " + mSplashAd.getAdLoadInfoList());
                }
                FinishSplashAd(false);
            }
        }, AD_TIME_OUT);
    }
    /**
     * Every way out of the splash runs through here: load failure, timeout, skip and dismiss. The
     * container is cleared and the notification is posted each time. show_success only decides
     * whether Unity also receives OnAndroidSplashClosed, and it is true only for skip and dismiss.
     */
    private  void FinishSplashAd(boolean show_success)
    {
        if (mSplashContainer != null)
            mSplashContainer.removeAllViews();
        NotificationCenter.getInstance().postNotificationName(4);
        if (show_success)
            UnityPlayer.UnitySendMessage("Global", "OnAndroidSplashClosed", getSplashAdInfo());
    }
    /**
     * An instance field, so it is set when the static block constructs the instance. That happens
     * before any load reads it, even though it is declared after its use.
     */
    private int AD_TIME_OUT = 3500;
    /**
     * Same JSON shape as the reward and interstitial info. Returns an empty string when there is
     * no splash ad or the JSON fails.
     */
    private String getSplashAdInfo() {
        if (mSplashAd != null) {
            JSONObject mediationInfo = new JSONObject();
            try {
                mediationInfo.put("network_firm_id", mSplashAd.getAdNetworkPlatformId());
                mediationInfo.put("network_id", mSplashAd.getAdNetworkRitId());
                mediationInfo.put("network_ecpm", mSplashAd.getPreEcpm());
                return mediationInfo.toString();
            } catch (Exception e) {
                Log.d(AppApplication.TAG, "获取开屏广告信息失败 error: " + e.getMessage());
            }
        }
        return "";
    }
    // 【开屏】end

    public void InitPermission() {
        // Runtime permission checks exist only from API 23 (M). On older versions permissions are
        // granted at install, so nothing is done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        }
    }

    private void checkAndRequestPermission() {
        // Must match the code that onRequestPermissionsResult checks; otherwise the result is
        // ignored.
        final int REQUEST_CODE = 1024;
        Log.d(AppApplication.TAG, "开始检查权限");
        List<String> lackPermissions = new ArrayList<>();

        if (MainActivity.shared().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (MainActivity.shared().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (MainActivity.shared().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (MainActivity.shared().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (MainActivity.shared().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            lackPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // When all five permissions are already granted nothing is requested, so no result
        // callback follows.
        if (lackPermissions.size() == 0) {
            return;
        }
        String[] permissions = new String[lackPermissions.size()];
        lackPermissions.toArray(permissions);
        Log.d(AppApplication.TAG, "完成检查权限");
        // Requests only the missing permissions, in the order they were checked.
        MainActivity.shared().requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * An empty array skips the loop and returns true, so it counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {//循环判断
            if (grantResult == PackageManager.PERMISSION_DENIED) {//权限有禁止的，
                return false;//返回false
            }
        }
        return true;//所有权限通过
    }

    /**
     * Any other request code is ignored. With code 1024 and at least one denial, it shows a long
     * toast and opens this app's system details screen through a package: URI, where the user can
     * grant the permissions.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final int REQUEST_CODE = 1024;
        if (requestCode == REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            Log.d(AppApplication.TAG, "已有权限。。。");
        } else if (requestCode == REQUEST_CODE) {
            Toast.makeText(MainActivity.shared(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + MainActivity.shared().getPackageName()));
            MainActivity.shared().startActivity(intent);
        }
    }

    /**
     * Unregisters all three config callbacks, so a config that arrives after teardown does not
     * start a load.
     */
    public void onDestroy() {
        TTMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
        TTMediationAdSdk.unregisterConfigCallback(mInterSettingConfigCallback);
        TTMediationAdSdk.unregisterConfigCallback(mSplashSettingConfigCallback);
    }

    /**
     * size_type 1 returns 1080 and any other value returns 1920. The screen is not measured.
     */
    private int GetViewSize(int size_type, boolean landscape){
        int screen_width = 1080;
        int screen_height = 1920;

        if (size_type == 1)
            return screen_width;
        else
            return screen_height;
    }
}
