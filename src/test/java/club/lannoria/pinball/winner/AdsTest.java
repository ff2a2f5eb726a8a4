/*
 * Each ad path runs once with the default TopOn setup and once under PangleApp, through shared
 * assert helpers. Each helper launches MainActivity and advances the main Looper with idle or
 * idleFor. It then counts what reached the game through unityCalls and what was logged under
 * AppApplication.TAG. Tests that blank a splash id depend on restoreSplashIds after each test.
 */
package club.lannoria.pinball.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Splash, reward video and interstitial, through TopOn and through Pangle. */
public class AdsTest extends HostTestCase {
    private static final String TAG = AppApplication.TAG;
    /**
     * The ids are copied when the class loads, so restoreSplashIds can put back a value a test has
     * blanked.
     */
    private static final String TP_SPLASH_ID = AppApplication.TP_SPLASH_ID;
    private static final String TT_SPLASH_ID = AppApplication.TT_SPLASH_ID;

    /**
     * The content view's first child, which StartTest casts to UnityPlayer; the splash view is its
     * first child.
     */
    private static ViewGroup player(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The full-screen ad the SDK plays over the activity. */
    private static View playingAd(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child is the one added most recently, which is where an ad played over the
        // content view ends up.
        return content.getChildAt(content.getChildCount() - 1);
    }

    // -------- Splash --------

    /** loadsAtCreate: loads started in onCreate, before the main Looper runs (Pangle waits for its config). */
    private void assertSplashShownThenClosed(int containerId, String loadLog, int loadsAtCreate) {
        ActivityController<MainActivity> controller = build().create();
        View splash = player(controller.get()).getChildAt(0);
        ViewGroup container = splash.findViewById(containerId);
        // TopOn logs its load inside onCreate, so the count is already 1. Pangle waits for its
        // config, which arrives through the main Looper, so the count stays 0 until the lifecycle
        // steps below let queued tasks run.
        assertEquals(loadsAtCreate, logCount(TAG, loadLog));
        controller.start().resume().visible();
        assertEquals(1, logCount(TAG, loadLog));
        // The splash ad's view is now the container's only child.
        assertEquals(1, container.getChildCount());
        // Four seconds on the Looper's clock lets the splash end. The close must be reported to
        // the game exactly once and must leave both the container and the player without the
        // splash.
        idleFor(4000);
        assertEquals(1, unityCalls("OnAndroidSplashClosed").size());
        assertEquals(0, container.getChildCount());
        assertNull(splash.getParent());
    }

    @Test
    public void splashTopOn() {
        assertSplashShownThenClosed(R.id.splash_ad_container, "开始加载开屏：", 1);
    }

    @Test
    @Config(application = PangleApp.class)
    public void splashPangleWaitsForConfig() {
        assertSplashShownThenClosed(R.id.splash_container, "开始加载开屏: ", 0);
    }

    private void assertSplashFailureRemovesSplash() {
        ActivityController<MainActivity> controller = build().create();
        View splash = player(controller.get()).getChildAt(0);
        controller.start().resume().visible();
        // With an empty id, the load fails while start and resume run the Looper. The splash view
        // is taken off the player, and no OnAndroidSplashClosed message is sent.
        assertNull(splash.getParent());
        assertTrue(unityCalls("OnAndroidSplashClosed").isEmpty());
    }

    @Test
    public void splashLoadFailure() {
        // Blanking the id makes the load fail; restoreSplashIds puts it back after the test.
        AppApplication.TP_SPLASH_ID = "";
        assertSplashFailureRemovesSplash();
    }

    @Test
    @Config(application = PangleApp.class)
    public void splashLoadFailurePangle() {
        AppApplication.TT_SPLASH_ID = "";
        assertSplashFailureRemovesSplash();
    }

    @After
    public void restoreSplashIds() {
        AppApplication.TP_SPLASH_ID = TP_SPLASH_ID;
        AppApplication.TT_SPLASH_ID = TT_SPLASH_ID;
    }

    @Test
    public void hiddenSplashIsNotShownOnNextLaunch() {
        launch();
        // The flag does not remove the splash already showing: the player still has one child.
        // Only the next launch, after this one is destroyed, starts without it.
        AndroilUnityTool.SetIsHideSplash(true);
        assertEquals(1, player(MainActivity.shared()).getChildCount());
        controller(0).pause().stop().destroy();
        // The first instance was destroyed, so the new one becomes the shared instance instead of
        // finishing as a duplicate.
        MainActivity next = launch();
        assertSame(next, MainActivity.shared());
        assertEquals(0, player(next).getChildCount());
    }

    // -------- Reward video --------

    private void assertRewardPlays() {
        MainActivity activity = launch();
        idle();
        AndroilUnityTool.SetRewardUnitId("reward_unit", "player_1");
        assertFalse(AndroilUnityTool.IsRewardReaday());
        // runOneTask runs just the next queued task, so the readiness check before the full idle
        // tells the two SDKs apart.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // TopOn is ready on the fill; Pangle only once the video is cached.
        assertEquals(AppApplication.AdsType == AdsLibType.TopOn, AndroilUnityTool.IsRewardReaday());
        idle();
        assertTrue(AndroilUnityTool.IsRewardReaday());

        // ShowReward returns true only when an ad was ready, and once the Looper runs, its text is
        // shown as a toast.
        assertTrue(AndroilUnityTool.ShowReward("Watch it all for 100 coins"));
        idle();
        assertEquals("Watch it all for 100 coins", ShadowToast.getTextOfLatestToast());
        // Sixteen seconds lets the play run out, which pays the reward exactly once.
        idleFor(16000);
        assertEquals(1, unityCalls("OnAndroidRewardAdsClosedReward").size());

        // The next ad, loaded during the play, is ready after the close; closed early, it gives no reward.
        assertTrue(AndroilUnityTool.IsRewardReaday());
        assertTrue(AndroilUnityTool.ShowReward(""));
        idle();
        // A click on the ad view added last ends the play early; the reward count below stays at
        // 1.
        playingAd(activity).performClick();
        assertEquals(1, unityCalls("OnAndroidRewardAdsClosedFailed").size());
        assertEquals(1, unityCalls("OnAndroidRewardAdsClosedReward").size());
    }

    @Test
    public void rewardTopOn() {
        assertRewardPlays();
    }

    @Test
    @Config(application = PangleApp.class)
    public void rewardPangle() {
        assertRewardPlays();
    }

    @Test
    public void rewardTopOnBeforeFillAndEmptyId() {
        launch();
        idle();
        AndroilUnityTool.SetRewardUnitId("", "player_1");
        assertFalse(AndroilUnityTool.ShowReward("text"));
        // Each load started with the empty id fails once the Looper runs, so starts and failures
        // both reach 2, with nothing ready.
        assertEquals(2, logCount(TAG, "TopOn激励开始加载"));
        idle();
        assertEquals(2, logCount(TAG, "TopOn激励加载失败"));
        assertFalse(AndroilUnityTool.IsRewardReaday());
    }

    @Test
    @Config(application = PangleApp.class)
    public void rewardPangleEmptyIdRetriesWithBackOff() {
        launch();
        idle();
        AndroilUnityTool.SetRewardUnitId("", "player_1");
        idle();
        assertFalse(AndroilUnityTool.ShowReward("text"));
        // The idle after SetRewardUnitId has already logged the first failure.
        assertEquals(1, logCount(TAG, "加载激励视频失败"));
        // Retries after 2, 4, 8 and 16 ms, then every 16 ms.
        int[] waits = {2, 4, 8, 16, 16};
        for (int i = 0; i < waits.length; i++) {
            // Each round stops 1 ms short of the next retry and checks that nothing new failed,
            // then steps the last ms. With waits 2, 4, 8, 16 and 16, the retries land 2, 6, 14, 30
            // and 46 ms after the first failure.
            idleFor(waits[i] - 1);
            assertEquals(i + 1, logCount(TAG, "加载激励视频失败"));
            idleFor(1);
            assertEquals(i + 2, logCount(TAG, "加载激励视频失败"));
        }
    }

    // -------- Interstitial --------

    private void assertIntersPlays(String loadedLog) {
        launch();
        idle();
        AndroilUnityTool.SetIntersUnitId("inters_unit");
        idle();
        AndroilUnityTool.ShowInters();
        // Six seconds lets the interstitial run to its end on its own.
        idleFor(6000);
        assertEquals(1, unityCalls("OnAndroidIntersAdsClosed").size());
        // A new one loaded after the close.
        assertEquals(2, logCount(TAG, loadedLog));
    }

    @Test
    public void intersTopOn() {
        assertIntersPlays("TopOn插屏加载成功");
    }

    @Test
    @Config(application = PangleApp.class)
    public void intersPangle() {
        assertIntersPlays("插屏加载成功");
    }
}
