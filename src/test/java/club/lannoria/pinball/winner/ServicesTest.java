/*
 * The game's calls into AndroilUnityTool for WeChat, Rangers events, locale, device ids and Aliyun
 * are checked two ways: against what was logged under each tag, and against what reached the game
 * through unityCalls. Answers that come through the main Looper are moved on with idle and
 * idleFor. Answers from another thread are awaited by waitForLog, which polls the log. NoAliyunApp
 * turns isAL off before the application's onCreate runs.
 */
package club.lannoria.pinball.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.TimeZone;

/** WeChat login, Rangers analytics, device info and device ids, as the game calls them. */
public class ServicesTest extends HostTestCase {
    private static final String TAG = AppApplication.TAG;

    /** The application with the Aliyun device service left out (AppApplication.isAL off). */
    public static class NoAliyunApp extends AppApplication {
        @Override
        public void onCreate() {
            isAL = false;
            super.onCreate();
        }
    }

    @Test
    public void weChatLogin() {
        MainActivity activity = launch();
        // No WeChat app on this device: the OpenSDK answers false.
        assertFalse(AndroilUnityTool.IsWXAppInstalled());
        assertFalse(AndroilUnityTool.LoginWeChat());
        assertLogged(TAG, "开始微信登录");

        // A broadcast is delivered only when the main Looper runs, hence the idle before the
        // check.
        activity.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        idle();
        assertLogged("MicroMsg.SDK.WXApiImplV10", "register app");
    }

    @Test
    public void rangersEvents() {
        launch();
        // The session starts during launch's resume and ends on pause, and the start line carries
        // the Rangers app id.
        assertLogged("AppLog", "session start MainActivity aid=" + AppApplication.Ranger_APP_ID);
        AndroilUnityTool.SendRangersAppEvent("level_up");
        assertLogged("AppLog", "onEventV3 level_up aid=" + AppApplication.Ranger_APP_ID
                + " channel=" + AppApplication.Ranger_APP_Channel);
        controller(0).pause();
        assertLogged("AppLog", "session end MainActivity");
    }

    @Test
    public void deviceInfo() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for the whole JVM, so the finally block puts it back even
        // when an assert fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            // The qualifier is set before launch, so the activity starts with the zh locale.
            RuntimeEnvironment.setQualifiers("zh");
            launch();
            assertEquals("Asia/Shanghai", AndroilUnityTool.GetTimeZone());
            assertEquals("zh", AndroilUnityTool.GetLanguage());
        } finally {
            TimeZone.setDefault(zone);
        }
        // A device answers Settings.System's android_id from Settings.Secure; Robolectric keeps the two
        // apart, so the host's value is put in both.
        Settings.Secure.putString(MainActivity.shared().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        Settings.System.putString(MainActivity.shared().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", AndroilUnityTool.GetAndroidId());
        // This machine has no wlan0.
        assertNull(AndroilUnityTool.GetMacAddress());

        TelephonyManager telephony = (TelephonyManager) MainActivity.shared().getSystemService(Context.TELEPHONY_SERVICE);
        // Both setters act on Robolectric's TelephonyManager; without the permission, GetIMEI
        // returns an empty string, not null.
        shadowOf(telephony).setImei("861234567890123");
        assertEquals("861234567890123", AndroilUnityTool.GetIMEI());
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("", AndroilUnityTool.GetIMEI());
    }

    private static String oaidLookups(String androidId) throws Exception {
        // Each lookup sets android_id first, so comparing two lookups shows the OAID follows it.
        Settings.Secure.putString(MainActivity.shared().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        AndroilUnityTool.GetOAID();
        // 200 ms covers the delay before the OAID answers; deviceIds shows that nothing has
        // arrived at 199 ms.
        idleFor(200);
        List<String> du = unityCalls("OnAndroidOAIDUpdaterDU");
        // The last message is taken, since earlier lookups in the same test leave their own
        // messages.
        String oaid = du.get(du.size() - 1);
        List<String> sdk = unityCalls("OnAndroidOAIDUpdaterSDK");
        JSONObject ids = new JSONObject(sdk.get(sdk.size() - 1));
        assertEquals(oaid, ids.getString("OAID"));
        assertTrue(ids.has("VAID") && ids.has("AAID"));
        List<String> rangers = unityCalls("OnAndroidOAIDUpdaterRangers");
        assertEquals(oaid, rangers.get(rangers.size() - 1));
        return oaid;
    }

    @Test
    public void deviceIds() throws Exception {
        launch();
        Settings.Secure.putString(MainActivity.shared().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        AndroilUnityTool.GetDUID();
        AndroilUnityTool.GetALID();
        // GetALID answers off the main thread, so the test polls the log instead of idling; the
        // idle after it runs whatever the main Looper holds before the checks.
        waitForLog("Unity", "UnitySendMessage Global.OnAndroidDidALID(");
        idle();
        assertFalse(unityCalls("OnAndroidDidDUID").get(0).isEmpty());
        assertFalse(unityCalls("OnAndroidDidALID").get(0).isEmpty());

        AndroilUnityTool.GetOAID();
        idleFor(199);
        assertTrue(unityCalls("OnAndroidOAIDUpdaterDU").isEmpty());
        String first = oaidLookups("9774d56d682e549c");
        assertNotEquals(first, oaidLookups("af53c2a1e0b7d864"));
    }

    @Test
    @Config(application = NoAliyunApp.class)
    public void aliyunIdWithoutInitIsOnlyLogged() throws Exception {
        try {
            launch();
            AndroilUnityTool.GetALID();
            // Without the Aliyun init, the lookup only logs its code and sends the game nothing.
            waitForLog(TAG, "获取ALID code: ");
            assertTrue(unityCalls("OnAndroidDidALID").isEmpty());
        } finally {
            // isAL is a static that newProcess leaves alone, so it is restored here even when the
            // test fails.
            AppApplication.isAL = true;
        }
    }

    private static void waitForLog(String tag, String prefix) throws InterruptedException {
        // At most 100 polls of 20 ms, about 2 seconds; after that, assertLogged fails if the line
        // never came.
        for (int i = 0; i < 100 && logCount(tag, prefix) == 0; i++) {
            Thread.sleep(20);
        }
        assertLogged(tag, prefix);
    }
}
