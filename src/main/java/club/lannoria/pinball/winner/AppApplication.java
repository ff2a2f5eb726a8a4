/*
 * Handles process-wide startup: holds static configuration read by the other classes and
 * initialises SDKs in onCreate. The ad library chosen by AdsType is initialised first, then DU and
 * AL, each only when its flag is set. AdsType also drives the ad branches in MainActivity and
 * AndroilUnityTool, so changing it here switches the whole app. Application.onCreate runs in every
 * process the app starts, which is why setTopOnWebview checks the process name.
 */
package club.lannoria.pinball.winner;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import cn.shuzilm.core.Main;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;

public class AppApplication extends Application {
    public static String TAG = "[HappyPinball]";
    /**
     * Also gates TopOn network logging, the Pangle debug log, and the Rangers and WeChat loggers
     * in MainActivity.
     */
    public static boolean isDebug = false;      // 是否是Debug模式
    /**
     * Read at runtime by MainActivity and AndroilUnityTool; Pangle selects the TT classes and any
     * other value selects TopOn.
     */
    public static AdsLibType AdsType = AdsLibType.TopOn;       // 使用哪个广告sdk

    /**
     * isAL and isDU decide whether onCreate calls setupAL and setupDU.
     */
    public static boolean isAL = true;
    public static boolean isDU = true;
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    public static String AL_KEY = "YOUR_AL_KEY";     // 阿里云的防异sdk
    public static String DU_KEY = "YOUR_DU_KEY";     // 数盟DU key
    public static String Ranger_APP_ID = "YOUR_RANGERS_APP_ID";                  // 巨量引擎的app_id
    public static String Ranger_APP_Channel = "HappyPinballWinner";         // 巨量引擎的channel

    public static String TP_KEY = "YOUR_TOPON_APP_KEY";
    public static String TP_SECRET = "YOUR_TOPON_APP_SECRET";
    public static String TP_SPLASH_ID = "YOUR_TOPON_SPLASH_ID";
    public static String TP_TT_ID = "YOUR_PANGLE_APP_ID";
    public static String TP_TT_SPLASH_SOURCE = "YOUR_TOPON_TT_SPLASH_SOURCE";
    public static String TP_TT_SPLASH_ID = "YOUR_TOPON_TT_SPLASH_ID";

    public static String TT_ID = "YOUR_PANGLE_APP_ID";
    public static String TT_SPLASH_ID = "YOUR_PANGLE_SPLASH_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        initAds(AdsType);

        // 设置数盟DU
        if(isDU) {
            setupDU(getApplicationContext());
        }

        if(isAL) {
            // 接入阿里云的接口
            setupAL(getApplicationContext());
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    // 初始化第3方广告
    private void initAds(AdsLibType type) {
        Log.d(TAG, "初始化广告SDK: " + type);
        // Only Pangle uses the mediation SDK; any other type, TopOn included, falls through to
        // setupTopOn.
        if(type == AdsLibType.Pangle) {
           TTMediationAdSdk.initialize(this,buildConfig(this));
        }
        else {
            setupTopOn();
        }
    }

    private void setupTopOn() {
        Log.d(TAG, "开始初始化TopOn key:" + TP_KEY);

        //SDK初始化前调用
        setTopOnWebview();

        //建议在测试阶段对接入做下检查，会显示出当前接入网络的信息、完成度等信息，请根据Log参考文档检查接入
        ATSDK.integrationChecking(this);

        //当要展示开屏广告、插屏视频、激励视频广告时，请注意一定要在Activity上下文里调用，否则会导致广告无法展示。
        //调试阶段，可以在相应的Activity的OnCreate里调用ATSDK、添加如下代码：ATSDK.setNetworkLogDebug(true)，开启sdk的Log
        ATSDK.setNetworkLogDebug(isDebug);

        // 建议放在Application里初始化
        ATSDK.init(getApplicationContext(), TP_KEY, TP_SECRET);
    }


    // 设置Topon的webview，要在sdk初始化前进行调用
    private void setTopOnWebview() {
        Log.d(TAG, "Topon Webview兼容处理");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28 (P), hence the version check;
            // older devices never set a suffix.
            String processName = Application.getProcessName();
            // WebView data directories cannot be shared between processes, and the suffix must be
            // set before any WebView is used in the process, which is why this runs before
            // ATSDK.init. For example, a process named pkg:ad gets the suffix pkg:ad, while the
            // main process named pkg keeps the default directory.
            if (!getPackageName().equals(processName)) {
                //如果当前进程不是应用的默认进程名，设置独立的webview data数据目录
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Builds the Pangle mediation config from TT_ID and the device's Android ID; openAdnTest is
     * fixed to true, while only the debug log follows isDebug.
     */
    private static TTAdConfig buildConfig(Context context) {
        return new TTAdConfig.Builder()
                .appId(TT_ID)
                .appName("弹球大赢家")
                .openAdnTest(true)//设置开发环境为测试环境
                .isPanglePaid(false)//设置付费用户还是免费用户（针对头条sdk） true表示付费用户（屏蔽下载类广告），false表示免费用户
                .setPublisherDid(Tools.AndroidId(context))//设置用户did，穿山甲投敌产品，非广告变现用户可不设置
                .openDebugLog(isDebug)//展示日志，上线前请关闭
                .usePangleTextureView(true)//使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .setPangleTitleBarTheme(1) //落地页标题栏样式
                .allowPangleShowNotify(true) //是否允许sdk展示通知栏提示
                .allowPangleShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .setPangleDirectDownloadNetworkType(4, 5, 3) //允许直接下载的网络状态集合
                .needPangleClearTaskReset() //默认不设置 activity 会记录 地页的状态,如果不需要保留回退可以不设置
                .build();
    }

    // 设置数盟du的api，要在应用启动后进行调用
    private void setupDU(Context context) {
        // Errors from Main.init are logged and swallowed, so a DU failure does not stop setupAL
        // from running afterwards.
        try {
            Log.d(TAG, "开始DU初始化");
            Main.init(context, DU_KEY);
        }
        catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "初始化DU失败 error：" + e.getMessage());
        }
    }

    private void setupAL(Context context) {
        // 接入阿里云的接口
        SecurityDevice.getInstance().init(this, AL_KEY, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                // The code is only logged; getALID in MainActivity queries the session separately
                // later.
                Log.d(AppApplication.TAG, "阿里云防作弊SDK初始化完成：" + code);
            }
        });
    }
}
