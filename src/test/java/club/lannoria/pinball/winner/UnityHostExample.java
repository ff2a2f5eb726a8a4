/*
 * A single run plays the game's side in order: launch, set the ad units, check and show a reward,
 * and show an interstitial. It then queries locale, ids and WeChat, printing each answer, and
 * finally takes the activity down. Between steps, idle sleeps briefly for work done off the main
 * thread, then moves the main Looper's clock on by whole seconds so delayed ad events come due. It
 * asserts nothing and, since it does not extend HostTestCase, resets no statics afterwards.
 */
package club.lannoria.pinball.winner;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The start: Robolectric is the Android host (it creates AppApplication and launches MainActivity),
 * and this class does the Unity game's part, calling AndroilUnityTool as the game would.
 * Run: mvn -q test -Dtest=UnityHostExample -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(5);

        AndroilUnityTool.SetRewardUnitId("reward_unit", "player_1");
        AndroilUnityTool.SetIntersUnitId("inters_unit");
        idle(1);
        System.out.println("IsRewardReaday: " + AndroilUnityTool.IsRewardReaday());
        System.out.println("ShowReward: " + AndroilUnityTool.ShowReward("Watch to the end for a reward"));
        // Twenty seconds is longer than the 16 that AdsTest needs for a reward video to finish.
        idle(20);
        AndroilUnityTool.ShowInters();
        idle(10);

        System.out.println("GetTimeZone: " + AndroilUnityTool.GetTimeZone());
        System.out.println("GetLanguage: " + AndroilUnityTool.GetLanguage());
        System.out.println("GetAndroidId: " + AndroilUnityTool.GetAndroidId());
        System.out.println("GetMacAddress: " + AndroilUnityTool.GetMacAddress());
        System.out.println("GetIMEI: " + AndroilUnityTool.GetIMEI());
        AndroilUnityTool.GetDUID();
        AndroilUnityTool.GetALID();
        AndroilUnityTool.GetOAID();
        AndroilUnityTool.SendRangersAppEvent("game_start");
        System.out.println("IsWXAppInstalled: " + AndroilUnityTool.IsWXAppInstalled());
        System.out.println("LoginWeChat: " + AndroilUnityTool.LoginWeChat());
        idle(1);

        controller.pause().stop().destroy();
    }

    private static void idle(int seconds) {
        try {
            Thread.sleep(100); // GetALID answers from its own thread
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, because throwing InterruptedException cleared it.
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
