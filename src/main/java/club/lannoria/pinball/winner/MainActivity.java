/*
 * Unity host activity that sets up the SDKs and serves as the instance behind AndroilUnityTool.
 * onCreate stores itself in the static mainActivity, then asks for READ_PHONE_STATE if needed,
 * initialises AppLog, the WeChat API and its receiver, and the ad manager chosen by
 * AppApplication.AdsType, and loads the splash unless hide_splash is set. The splash view is laid
 * over mUnityPlayer and removed when notification id 4 arrives from NotificationCenter. The DU, AL
 * and OAID lookups are asynchronous and report back through UnitySendMessage to "Global".
 */
package club.lannoria.pinball.winner;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.ILog;
import com.unity3d.player.UnityPlayer;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecuritySession;

public class MainActivity extends UnityPlayerActivity implements NotificationCenter.NotificationCenterDelegate {
    /**
     * Null until setupWeChat runs in onCreate; loginWeChat and isWXAppInstalled dereference it.
     */
    public IWXAPI api;
    /**
     * Returned by shared(); stays null if onCreate returns before the assignment because
     * mUnityPlayer is null.
     */
    private static MainActivity mainActivity = null;
    /**
     * Inflated once and reused across loadSplash calls, then added to mUnityPlayer on each call.
     */
    private View splashView;
    /**
     * Kept so onDestroy can unregister the receiver registered in setupWeChat.
     */
    private BroadcastReceiver wechatRefreshReceiver;

    /**
     * Forwards WeChat SDK log lines under the app TAG, prefixed with the SDK's own tag; installed
     * only when isDebug is set.
     */
    private ILog wechatLog = new ILog() {
        @Override
        public void v(String tag, String msg) {
            Log.v(AppApplication.TAG, tag + " " + msg);
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(AppApplication.TAG, tag + " " + msg);
        }

        @Override
        public void i(String tag, String msg) {
            Log.i(AppApplication.TAG, tag + " " + msg);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(AppApplication.TAG, tag + " " + msg);
        }

        @Override
        public void e(String tag, String msg) {
            Log.e(AppApplication.TAG, tag + " " + msg);
        }
    };

    /**
     * Rangers logger, installed by setupRangersApp only when isDebug is set; each message goes to
     * Log.d together with its throwable.
     */
    private ILogger rangerLog = new ILogger() {
        @Override
        public void log(String msg, Throwable throwable) {
            Log.d(AppApplication.TAG,msg,throwable);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without a Unity player there is nothing to attach the splash to, so all setup is skipped
        // and shared() stays null.
        if (null == mUnityPlayer) {
            return;
        }

        // Assigned before the setup below, because loadSplash passes mainActivity to TPAdsManager
        // and getOAIDInDU uses it as its context.
        mainActivity = this;

        // 检查IMEI权限
        checkPermissionsIMEI();

        // 接入巨量引擎的app
        setupRangersApp();

        // 设置微信登录数据
        setupWeChat();

        // 初始化广告
        if(AppApplication.AdsType == AdsLibType.Pangle) {
            TTAdsManager.shared().Init();
        }
        else {
            TPAdsManager.shared().Init();
        }

        // 是否加载开屏
        boolean isHide = UserDataManager.getPrefBoolean(this,"hide_splash",false);
        if(!isHide) {
            loadSplash();
        }

        // 添加通知观察，广告显示成功的通知
        NotificationCenter.getInstance().addObserver(this, 4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called whichever AdsType is active.
        TTAdsManager.shared().onDestroy();
        // An instance that returned early from onCreate registered none.
        if (wechatRefreshReceiver != null) {
            unregisterReceiver(wechatRefreshReceiver);
        }

        // 移除观察者
        NotificationCenter.getInstance().removeObserver(this, 4);
    }

    @Override
    public void didReceivedNotification(int id, Object... args) {
        // 广告显示成功后，删除Splash
        if(id == 4) {
            // splashView is null when loadSplash never ran, for example because hide_splash was
            // set.
            if(splashView != null) {
                mUnityPlayer.removeView(splashView);
            }
        }
    }

    /**
     * Returns null until onCreate has assigned mainActivity.
     */
    public static MainActivity shared() {
        return mainActivity;
    }

    // 发送监测点到巨量引擎
    public void sendRangersAppEvent(String event_name) {
        // Sends only the event name to AppLog.
        AppLog.onEventV3(event_name);
        Log.d(AppApplication.TAG, "上传巨量打点：" + event_name);
    }

    public String  getTimeZone() {
        // Returns the zone ID string, such as "Asia/Shanghai", rather than an offset.
        return TimeZone.getDefault().getID();
    }

    public String getLanguage() {
        // Returns only the language code, for example "zh" for a zh_CN locale.
        return getResources().getConfiguration().locale.getLanguage();
    }

    public boolean loginWeChat() {
        Log.d(AppApplication.TAG, "开始微信登录");
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for user-info authorisation; the state is the current Unix time in seconds, written
        // as a decimal string.
        req.scope = "snsapi_userinfo";
        req.state = "" + getCurrentTimestamp();

        // true means only that sendReq accepted the request, not that the login succeeded.
        return api.sendReq(req);
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    // 加载开屏界面
    public void loadSplash() {

        // Both branches follow one pattern: inflate once, make the background transparent, add the
        // view over the Unity view, then hand the ad container to the matching manager.
        if(AppApplication.AdsType == AdsLibType.TopOn) {
            if(splashView == null) {
                splashView = LayoutInflater.from(this).inflate(R.layout.splash_ad_show,null);
                // 不显示UI
                splashView.getBackground().setAlpha(0);
            }

            // addView throws if splashView still has a parent, so a second call needs the view
            // removed first, as didReceivedNotification does.
            mUnityPlayer.addView(splashView);
            FrameLayout container = splashView.findViewById(R.id.splash_ad_container);
            TPAdsManager.shared().loadSplash(mainActivity,container);

        }
        else {
            if(splashView == null) {
                splashView = LayoutInflater.from(this).inflate(R.layout.activity_splash,null);

                // 设置UI
                splashView.getBackground().setAlpha(0);
            }

            mUnityPlayer.addView(splashView);
            FrameLayout container = splashView.findViewById(R.id.splash_container);
            TTAdsManager.shared().loadSplash(container);
        }
    }

    // 获取DU的userID
    public void getDUID() {
        // 通过回调函数得到userID
        Main.getQueryID(this, "channel", "message", 1, new Listener() {

            //获取到客户的querID，如果未能获取到有效的返回值，retStr默认返回为空字符串，统一通过该方法返回
            @Override
            public void handler(String retStr) {
                Log.d(AppApplication.TAG, "获取DUID：" + retStr);
                // Forwarded even when empty, so the Unity handler must treat "" as no ID.
                UnityPlayer.UnitySendMessage("Global","OnAndroidDidDUID", retStr);
            }
        });
    }

    // 获取阿里云的userID
    public void getALID() {
        // 获取账户ID，耗时操作推荐在子线程处理
        new Thread() {
            @Override
            public void run() {
                SecuritySession res = SecurityDevice.getInstance().getSession();
                if (res != null) {
                    // Only code 10000 forwards the session to Unity; any other code or a null
                    // result is only logged, and Unity gets no callback.
                    if (10000 == res.code) {
                        Log.d(AppApplication.TAG,"获取ALID: " + res.session);

                        // 获取采集ID
                        UnityPlayer.UnitySendMessage("Global", "OnAndroidDidALID", res.session);
                    } else {
                        // 错误处理
                        Log.e(AppApplication.TAG,"获取ALID code: " + res.code);
                    }
                } else {
                    // 处理异常
                    Log.e(AppApplication.TAG,"获取ALID is null.");
                }
            }
        }.start();
    }

    // 在DU中获取OAID，延迟获取
    public void getOAIDInDU() {
        // Looper.myLooper() ties the 200 ms delay to the calling thread's looper; the lookup then
        // runs on that thread, with the static mainActivity as its context.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(mainActivity, new Listener() {
                    @Override
                    public void handler(String oaid) {
                        UnityPlayer.UnitySendMessage("Global", "OnAndroidOAIDUpdaterDU", oaid);
                    }
                });
            }
        }, 200);
    }

    // 设置巨量引擎的sdk
    protected void setupRangersApp() {
        Log.d(AppApplication.TAG,"2.开始初始化巨量引擎");
        final InitConfig config = new InitConfig(AppApplication.Ranger_APP_ID, AppApplication.Ranger_APP_Channel);
        config.setUriConfig(0);
        // 设置build版本debug
        if(AppApplication.isDebug) {
           config.setLogger(rangerLog);
        }
        config.setEnablePlay(true);
        config.setAutoStart(true);//开启自动埋点采集

        AppLog.init(this,config);
    }

    protected void setupWeChat() {
        Log.d(AppApplication.TAG,"3.开始初始化微信登录");
        // The third argument, true, turns on signature checking in the WeChat SDK.
        api = WXAPIFactory.createWXAPI(this, AppApplication.APP_ID,true);
        if(AppApplication.isDebug)
            api.setLogImpl(wechatLog);

        // Assigns the field inside the call so onDestroy can unregister it; each
        // ACTION_REFRESH_WXAPP broadcast re-registers APP_ID with WeChat.
        registerReceiver(wechatRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该 app 注册到微信
                api.registerApp(AppApplication.APP_ID);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));

    }

    protected static int getCurrentTimestamp() {
        // Dividing milliseconds by 1000 gives whole seconds; for example, 1234567 ms becomes 1234.
        final long secondsSinceEpoch = (new Date()).getTime() / 1000;
        // Round-trips the long through a String to get an int; Integer.valueOf throws
        // NumberFormatException for any value above 2147483647.
        return Integer.valueOf(String.valueOf(secondsSinceEpoch));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to TTAdsManager whichever AdsType is active.
        TTAdsManager.shared().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkPermissionsIMEI() {
        String serial = Tools.getIMEI();
        // Permission is requested only when Tools.getIMEI() yields null or an empty string; a
        // non-empty value skips the check.
        if(serial == null || serial.length() <= 0)
        {
            if (XXPermissions.isHasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                Log.d(AppApplication.TAG, "已有获取IMEI的权限");
            } else {
                // Both callbacks only log the user's answer.
                XXPermissions.with(this)
                        .permission(Manifest.permission.READ_PHONE_STATE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                Log.d(AppApplication.TAG, "用户同意获取IMEI的权限");
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                Log.d(AppApplication.TAG, "用户拒绝获取IMEI的权限");
                            }
                        });
            }
        }
    }
}
