/*
 * Both ad setups are launched through assertLaunched. It checks that the activity is the shared
 * one and the Unity player's current activity, and that the splash is the player's only child; the
 * splash container id differs per SDK. After idle, the Pangle config has loaded only under
 * PangleApp. Under TopOn, the AnyThink SDK holds TP_KEY as its app id.
 */
package club.lannoria.pinball.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.anythink.core.api.ATSDK;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The host creates AppApplication and launches MainActivity with the Unity player and splash. */
public class StartTest extends HostTestCase {

    private UnityPlayer assertLaunched(int splashContainerId) {
        MainActivity activity = launch();
        assertSame(activity, MainActivity.shared());
        ViewGroup content = activity.findViewById(android.R.id.content);
        UnityPlayer player = (UnityPlayer) content.getChildAt(0);
        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(1, player.getChildCount());
        assertNotNull(player.getChildAt(0).findViewById(splashContainerId));
        return player;
    }

    @Test
    public void launchWithTopOn() {
        assertLaunched(R.id.splash_ad_container);
        assertEquals(AppApplication.TP_KEY, ATSDK.appId);
        // The Looper is drained first, so a config that would arrive asynchronously has had its
        // chance.
        idle();
        assertFalse(TTMediationAdSdk.configLoadSuccess());
    }

    @Test
    @Config(application = PangleApp.class)
    public void launchWithPangle() {
        assertLaunched(R.id.splash_container);
        idle();
        assertTrue(TTMediationAdSdk.configLoadSuccess());
    }
}
