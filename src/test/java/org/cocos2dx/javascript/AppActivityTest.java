/*
 * Drives AppActivity's static script-facing calls against a Robolectric-launched activity and
 * checks what reached the script, which the bridge shown here logs under the tag evalString, along
 * with started activities, views and the vibrator. The ad and sign-in classes used here finish
 * synchronously, so each assertion can follow its call directly.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.h;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The calls the game's script makes on AppActivity, with the app launched as it starts. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private AppActivity activity;

    @Before
    public void launch() {
        // The signed-in account is static and outlives a test, so it is reset before launch or an
        // earlier sign-in would leak into the next test.
        a.setSignedInAccount(null);
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Drops whatever launch itself logged, so told() holds only the test's own calls.
        ShadowLog.clear();
    }

    /** What the script was told, in order. */
    private static List<String> told() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    // Ads

    @Test
    public void interstitialCloseTellsScriptItsQuotedUuidAndLoadsNext() {
        // The h class here closes the interstitial as soon as it is shown; the close tells the
        // script the id quoted and the number bare, then reloads.
        AppActivity.show_interstitial_ad("ab12-cd34", 3);
        assertEquals(List.of("java_delegate.on_interstitial_callback('ab12-cd34',3);"), told());
        h interstitial = ReflectionHelpers.getStaticField(AppActivity.class, "interstitialAd");
        assertTrue(interstitial.a());
    }

    @Test
    public void adsNotLoadedOnlyAskForALoad() {
        h interstitial = new h(activity);
        c rewarded = new c();
        // Makes the activity the video's listener, which the video's load calls back, so the load
        // below does not hit a null listener.
        rewarded.a(activity);
        ReflectionHelpers.setStaticField(AppActivity.class, "interstitialAd", interstitial);
        ReflectionHelpers.setStaticField(AppActivity.class, "rewardedVideoAd", rewarded);
        AppActivity.show_interstitial_ad("u", 1);
        AppActivity.show_reward_video_ad("u", 1);
        // Neither ad was loaded, so the shows told the script nothing and only requested loads,
        // leaving both ready.
        assertEquals(List.of(), told());
        assertTrue(interstitial.a());
        assertTrue(rewarded.a());
    }

    @Test
    public void rewardedVideoTellsScriptOnceAndLoadsNext() {
        AppActivity.show_reward_video_ad("first", 1);
        AppActivity.show_reward_video_ad("ab12-cd34", 2);
        // Each show here plays through with a reward and closes, and the ad reloads in between, so
        // two shows give two callbacks.
        assertEquals(List.of("java_delegate.on_rewarded_callback('first',1);",
                "java_delegate.on_rewarded_callback('ab12-cd34',2);"), told());
        c rewarded = ReflectionHelpers.getStaticField(AppActivity.class, "rewardedVideoAd");
        assertTrue(rewarded.a());
    }

    @Test
    public void rewardedVideoClosedWithoutRewardTellsNothing() {
        // Closing with no reward granted first leaves the script uninformed.
        activity.onRewardedVideoAdClosed();
        assertEquals(List.of(), told());
    }

    // Play Games

    private IntentForResult started() {
        // Pops the next activity started for a result, or null when none is queued.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void signedOutCallsStartSignInAndDropTheirRequest() {
        AppActivity.gc_sign_in();
        AppActivity.gc_upload_score(100);
        AppActivity.gc_show_leaderboard(100);
        AppActivity.gc_update_rank_data();
        // Each of the four signed-out calls queued one sign-in with request code 9001, whatever it
        // asked for.
        for (int call = 0; call < 4; call++) {
            assertEquals(9001, started().requestCode);
        }
        AppActivity.gc_upload_score_silent(100);
        // The silent upload starts no sign-in when signed out.
        assertNull(started());
    }

    @Test
    public void signedInSignInRunsSilentlyAndLogsIt() {
        a.setSignedInAccount(new GoogleSignInAccount());
        AppActivity.gc_sign_in();
        // Signed in, the silent sign-in succeeds at once and logs under PlayGames instead of
        // starting the sign-in screen.
        assertEquals("signInSilently(): success", ShadowLog.getLogsForTag("PlayGames").get(0).msg);
        assertNull(started());
    }

    @Test
    public void signedInUploadsReachRankData() {
        a.setSignedInAccount(new GoogleSignInAccount());
        AppActivity.gc_upload_score(1200);
        AppActivity.gc_update_rank_data();
        AppActivity.gc_upload_score_silent(1500);
        AppActivity.gc_update_rank_data();
        // The leaderboard here keeps each player's best score and e.c() groups digits by
        // thousands, so the script gets the raw score, then 1200 as 1,200.
        assertEquals(List.of("java_delegate.on_rank_data_callback('1200','1,200');",
                "java_delegate.on_rank_data_callback('1500','1,500');"), told());
    }

    @Test
    public void signedInShowLeaderboardSubmitsAndOpensIt() {
        a.setSignedInAccount(new GoogleSignInAccount());
        AppActivity.gc_show_leaderboard(700);
        // 9004 is the leaderboard screen's request code; the submit before it is what rank data
        // then reports.
        assertEquals(9004, started().requestCode);
        AppActivity.gc_update_rank_data();
        assertEquals(List.of("java_delegate.on_rank_data_callback('700','700');"), told());
    }

    @Test
    public void signedInRankDataWithoutScoreTellsNothing() {
        a.setSignedInAccount(new GoogleSignInAccount());
        AppActivity.gc_update_rank_data();
        // With no score submitted the score holder holds null and the script is told nothing.
        assertEquals(List.of(), told());
    }

    // Launch image, device, store pages, exit and back key

    @Test
    public void removeLaunchImageSlidesItAwayThenHidesIt() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Index 2 is the launch image, above the GL view and banner, as StartTest checks.
        View launchImage = content.getChildAt(2);
        AppActivity.remove_launch_image();
        // Runs the main looper 300 ms ahead so the slide-away animation can end before the
        // visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, launchImage.getVisibility());
    }

    @Test
    public void vibratePhoneVibratesFor100Ms() {
        AppActivity.vibrate_phone();
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(android.os.Vibrator.class));
        assertTrue(vibrator.isVibrating());
        assertEquals(100, vibrator.getMilliseconds());
    }

    private void assertStorePageOpened(String pkgName) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + pkgName, intent.getDataString());
        assertEquals("com.android.vending", intent.getPackage());
        // Masks the flags so other flags on the intent don't fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void showAppPageOpensStorePageAndSkipsEmptyName() {
        AppActivity.show_app_page("com.example.other");
        assertStorePageOpened("com.example.other");
        AppActivity.show_app_page("");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void showRatePageOpensStorePageOfOwnProcess() {
        AppActivity.show_rate_page();
        assertStorePageOpened(activity.getPackageName());
    }

    @Test
    public void exitAppFinishesActivity() {
        AppActivity.exit_app();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeyDownTellsScriptAndKeyUpDoesNot() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Only the key-down tells the script; the matching key-up is ignored, so one press gives
        // one exit callback.
        assertEquals(List.of("java_delegate.on_exit_callback();"), told());
    }
}
