/*
 * Base class for the Robolectric tests. build records every controller it creates, so newProcess
 * can destroy whatever is still alive. The idle helpers advance the paused main Looper and its
 * clock. unityMessages and unityCalls read what the game received from the "Unity" log tag, and
 * logCount counts log lines by prefix. Resets go through reflection so that private fields and
 * constructors can be reached.
 */
package club.lannoria.pinball.winner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.unity3d.player.UnityPlayer;

import net.security.device.api.SecurityDevice;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches MainActivity as the Android host does and reads what reached the game. Statics outlive a
 * test in Robolectric's sandbox, so after each test the process-wide state is put back as a new
 * process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {

    /** The application with AdsType set to Pangle before AppApplication.onCreate runs. */
    public static class PangleApp extends AppApplication {
        @Override
        public void onCreate() {
            AdsType = AdsLibType.Pangle;
            super.onCreate();
        }
    }

    /**
     * Every controller built in this test, in build order; controller(index) reads it, so index 0
     * is the first launch.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    protected ActivityController<MainActivity> build() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        launched.add(controller);
        return controller;
    }

    protected MainActivity launch() {
        // setup runs create, start, postCreate, resume and visible in turn.
        return build().setup().get();
    }

    protected ActivityController<MainActivity> controller(int index) {
        return launched.get(index);
    }

    protected static void idle() {
        // Runs every task that is due now; idleFor also moves the clock forward so that delayed
        // posts come due.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What UnitySendMessage sent to the game, as "Global.Method(arg)". */
    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("UnitySendMessage ")) {
                messages.add(item.msg.substring("UnitySendMessage ".length()));
            }
        }
        return messages;
    }

    protected static List<String> unityCalls(String method) {
        List<String> calls = new ArrayList<>();
        for (String message : unityMessages()) {
            if (message.startsWith("Global." + method + "(")) {
                // method.length() + 8 skips "Global." (7 characters) and "(" (1), and the trailing
                // ")" is dropped. For example, "Global.OnAndroidDidALID(abc)" with a 16-character
                // method name gives substring(24, length - 1), which is "abc".
                calls.add(message.substring(method.length() + 8, message.length() - 1));
            }
        }
        return calls;
    }

    protected static int logCount(String tag, String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This is a prefix match, so a short prefix counts every line of that tag that begins
            // with it.
            if (item.msg.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    protected static void assertLogged(String tag, String prefix) {
        assertTrue(tag + " never logged " + prefix, logCount(tag, prefix) > 0);
    }

    @After
    public void newProcess() throws Exception {
        // Tests may already have destroyed some activities; those are skipped.
        for (ActivityController<MainActivity> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // These are back to the defaults of a new process: TopOn ads, no current activity and no
        // shared MainActivity.
        AppApplication.AdsType = AdsLibType.TopOn;
        UnityPlayer.currentActivity = null;
        setStatic(MainActivity.class, "mainActivity", null);
        // Fresh manager instances are built through their private constructors, so no state held
        // by the old ones carries over.
        setStatic(TPAdsManager.class, "instance", newInstance(TPAdsManager.class));
        setStatic(TTAdsManager.class, "instance", newInstance(TTAdsManager.class));
        setStatic(TTAdsManager.class, "handler", null);
        // The config flag and its waiting callbacks are cleared, so the next Pangle test waits for
        // the config again.
        setStatic(TTMediationAdSdk.class, "configLoaded", false);
        ((List<?>) getStatic(TTMediationAdSdk.class, "callbacks")).clear();
        setStatic(SecurityDevice.class, "session", null);
    }

    private static Object newInstance(Class<?> type) throws Exception {
        // getDeclaredConstructor with setAccessible reaches the private no-argument constructor.
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class itself; null is passed as the
        // target because the fields are static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
