/*
 * Tests drive MainActivity through Robolectric's shadows. They read the permission requests it
 * made, feed answers back through onRequestPermissionsResult or receiveResult, and check toasts
 * and started intents. Others call the activity's lifecycle, memory, focus and input callbacks
 * directly. They count the matching lines under the "Unity" tag to show each call was passed on to
 * the player. destroyTearsDown checks that no ad load starts and the splash stays after the
 * activity is gone.
 */
package club.lannoria.pinball.winner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Permission answers reach TTAdsManager; the IMEI check at launch; the Unity player follows the activity. */
public class PermissionsAndLifecycleTest extends HostTestCase {
    private static final String TAG = AppApplication.TAG;

    private static void drainStartedActivities(MainActivity activity) {
        // Empties the queue of started activities, so the next getNextStartedActivity sees only
        // what the permission answer below starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission request of the IMEI check
        }
    }

    @Test
    @Config(application = PangleApp.class)
    public void pangleAsksForPermissionsAndHandlesTheAnswer() {
        MainActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The answers below are sent back with this same request code.
        assertEquals(1024, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        drainStartedActivities(activity);

        // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission reads as
        // granted and nothing is started.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, granted);
        assertNull(shadowOf(activity).getNextStartedActivity());

        int[] denied = granted.clone();
        // A single denial is enough to bring up both the toast and the jump to the app's settings
        // page.
        denied[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(1024, request.requestedPermissions, denied);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is "package:" followed by the application id.
        assertEquals("package:club.lannoria.pinball.winner", settings.getDataString());
    }

    @Test
    public void imeiCheckAsksOnlyWithoutPermission() {
        MainActivity activity = launch();
        // requestPermissions starts the system permission activity for a result, and Robolectric
        // records that intent with the names in the REQUEST_PERMISSIONS_NAMES extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                asked.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The answer has the shape the permission activity returns, with matching name and result
        // arrays; receiveResult hands it back to the activity as the permission result.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        idle();
        assertLogged(TAG, "用户拒绝获取IMEI的权限");

        controller(0).pause().stop().destroy();
        // Granting on the application before the next launch makes the check take its
        // already-granted branch, so no request is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity granted = launch();
        assertLogged(TAG, "已有获取IMEI的权限");
        assertNull(shadowOf(granted).getNextStartedActivityForResult());
    }

    @Test
    public void unityPlayerFollowsActivity() {
        MainActivity activity = launch();
        assertLogged("Unity", "start");
        assertLogged("Unity", "resume");

        activity.onLowMemory();
        // After onLowMemory and a RUNNING_LOW trim, only one lowMemory line exists; the
        // RUNNING_CRITICAL trim adds a second.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        assertEquals(1, logCount("Unity", "lowMemory"));
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(2, logCount("Unity", "lowMemory"));
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertLogged("Unity", "configurationChanged");
        activity.onWindowFocusChanged(false);
        assertLogged("Unity", "windowFocusChanged false");

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Each of the five key and motion calls returns true and is counted as one injectEvent.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // This constructor builds an ACTION_MULTIPLE event that carries characters instead of a
        // key code.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0)));
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        assertEquals(5, logCount("Unity", "injectEvent"));

        // A second instance while this one lives finishes at once.
        MainActivity second = launch();
        assertTrue(second.isFinishing());
        assertSame(activity, MainActivity.shared());

        // Only pause and stop here; newProcess destroys the activity after the test.
        controller(0).pause().stop();
        assertLogged("Unity", "pause");
        assertLogged("Unity", "stop");
    }

    @Test
    @Config(application = PangleApp.class)
    public void destroyTearsDown() {
        // The activity is only created, under Pangle, so the config has not yet arrived when it is
        // destroyed.
        ActivityController<MainActivity> controller = build().create();
        ViewGroup player = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        View splash = player.getChildAt(0);
        // The unit ids are set before destroy, so the load-start check below also covers any loads
        // they could start.
        AndroilUnityTool.SetRewardUnitId("reward_unit", "player_1");
        AndroilUnityTool.SetIntersUnitId("inters_unit");
        controller.destroy();
        assertLogged("Unity", "destroy");

        idle();  // the config arrives: no load starts after the destroy
        // This is a bare prefix, so any line of this tag that starts with it counts.
        assertFalse(logCount(TAG, "开始加载") > 0);
        // Posting id 4 by hand after destroy must leave the splash on the player.
        NotificationCenter.getInstance().postNotificationName(4);
        assertSame(player, splash.getParent());
    }
}
