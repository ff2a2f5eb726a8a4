/*
 * Static methods, with no state of their own, that forward each request to MainActivity.shared(),
 * Tools, or one of two ad managers. The ad methods branch on AppApplication.AdsType: TopOn goes to
 * TPAdsManager, any other value to TTAdsManager. The Get*ID methods return nothing, and their
 * results reach Unity later through UnitySendMessage to the "Global" object. Most methods
 * dereference MainActivity.shared(), so MainActivity.onCreate must have assigned it first.
 */
package club.lannoria.pinball.winner;

import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IOaidObserver;
import com.unity3d.player.UnityPlayer;

public class AndroilUnityTool {

    public static void SetIsHideSplash(boolean isHideSplash) {
        Log.d(AppApplication.TAG, "设置开屏是否隐藏：" + isHideSplash);
        // Stored under "hide_splash"; MainActivity.onCreate reads this key and skips loadSplash
        // when it is true.
        UserDataManager.setPrefBoolean(MainActivity.shared(), "hide_splash", isHideSplash);
    }

    public static void SendRangersAppEvent(String event_name) {
        MainActivity.shared().sendRangersAppEvent(event_name);
    }

    public static boolean LoginWeChat() {
        return MainActivity.shared().loginWeChat();
    }

    public static boolean IsWXAppInstalled() {
        return MainActivity.shared().isWXAppInstalled();
    }

    public static String GetTimeZone() {
        return MainActivity.shared().getTimeZone();
    }

    public static String GetLanguage() {
        return MainActivity.shared().getLanguage();
    }

    public static String GetMacAddress() {
        return Tools.getMacFromHardware("mac");
    }

    public static String GetAndroidId() {
        return Tools.AndroidId(MainActivity.shared());
    }

    public static String GetIMEI() {
        return Tools.getIMEI();
    }

    /**
     * The ID arrives asynchronously through OnAndroidDidDUID, not as a return value.
     */
    public static void GetDUID() {
        MainActivity.shared().getDUID();
    }

    public static void GetALID() {
        MainActivity.shared().getALID();
    }

    public static void GetOAID() {
        // Starts three independent lookups, each reporting to a different Unity method on
        // "Global": the DU lookup after a 200 ms delay, the OAIDHelper JSON, and the AppLog
        // observer.
        MainActivity.shared().getOAIDInDU();

        // OAID 方法
        OAIDHelper oaid_helper = new OAIDHelper(new OAIDHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                UnityPlayer.UnitySendMessage("Global", "OnAndroidOAIDUpdaterSDK", ids);
            }

        });
        // Nothing is looked up until getDeviceIds runs; the callback above then receives the JSON
        // built in OAIDHelper.OnSupport.
        oaid_helper.getDeviceIds(MainActivity.shared());

        // OAID 在巨量打点后，进行回调
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                UnityPlayer.UnitySendMessage("Global", "OnAndroidOAIDUpdaterRangers", oaid.id);
            }
        });
    }

    public static void SetRewardUnitId(String unitId, String userid) {
        // TopOn stores the unit id through setupRewardId, while the other branch calls loadReward
        // with the extra argument 1.
        if(AppApplication.AdsType == AdsLibType.TopOn) {
            TPAdsManager.shared().setupRewardId(unitId,userid);
        }
        else {
            TTAdsManager.shared().loadReward(unitId,1,userid);
        }
    }

    public static void SetIntersUnitId(String unitId) {
        if(AppApplication.AdsType == AdsLibType.TopOn) {
            TPAdsManager.shared().setupIntersId(unitId);
        }
        else {
            TTAdsManager.shared().loadInters(unitId);
        }
    }

    /**
     * Uses the same branch as SetRewardUnitId, since each manager is only given ids through its
     * own branch.
     */
    public static boolean IsRewardReaday() {
        if(AppApplication.AdsType == AdsLibType.TopOn) {
            return TPAdsManager.shared().isRewardReaday();
        }
        else {
            return TTAdsManager.shared().isRewardReady();
        }
    }

    /**
     * Returns the chosen manager's result; userid is passed again here as well as in
     * SetRewardUnitId.
     */
    public static boolean ShowReward(String userid) {
        if(AppApplication.AdsType == AdsLibType.TopOn) {
            return TPAdsManager.shared().showReweard(userid);
        }
        else {
            return TTAdsManager.shared().playReward(userid);
        }
    }

    public static void ShowInters() {
        if(AppApplication.AdsType == AdsLibType.TopOn) {
            TPAdsManager.shared().showInters();
        }
        else {
            TTAdsManager.shared().playInters();
        }

    }
}
