/*
 * Hosts the Cocos2d-x game view and acts as the Java side of its JavaScript bridge. Script calls
 * the public static methods to show ads, open store pages, vibrate, exit, and use Google Play
 * Games sign-in and a leaderboard; results return by evaluating java_delegate callbacks on the GL
 * thread. Most static methods reach the activity through appActivity or mUIHandler, both of which
 * are assigned only while onCreate runs. Ad show requests save a uuid and tag in static fields,
 * and the later ad callbacks echo them back to script. Every lifecycle event is also forwarded to
 * the SDKWrapper singleton.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.goldenfish.sortcolor.R;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.reward.c;
import com.google.android.gms.ads.reward.d;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.e.b;
import com.google.android.gms.games.a_2;
import com.google.android.gms.games.d.e;
import com.google.android.gms.games.d_2;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity implements d {

    /**
     * These hold the uuid and index from the most recent show_interstitial_ad call, and the
     * listener set in initInterstitialAd sends them to script; a second show call made before that
     * callback overwrites them.
     */
    private static String show_interstitial_ad_uuid = "";
    private static int show_interstitial_ad_uuid_tag = 0;
    /**
     * These hold the uuid and index from the most recent show_reward_video_ad call, and
     * onRewardedVideoAdClosed reads them when it reports a reward.
     */
    private static String show_reward_video_ad_uuid = "";
    private static int show_reward_video_ad_uuid_tag = 0;
    private static h interstitialAd;
    private static c rewardedVideoAd;
    /**
     * onRewarded sets this and onRewardedVideoAdClosed clears it, so one reward produces at most
     * one rewarded callback to script.
     */
    private boolean show_reward_status = false;

    private static final String APP_ID = "YOUR_ADMOB_APP_ID"; // AdMob app id
    private static final String AD_BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"; // AdMob banner ad id
    private static final String AD_INTERSTITIAL_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // AdMob interstitial ad id
    private static final String AD_REWARD_UNIT_ID = "YOUR_REWARD_AD_UNIT_ID"; // AdMob reward ad id
    private static final String LEADERBOARD_ID_GLOBAL_RANKINGS = "YOUR_LEADERBOARD_ID";
    /**
     * These are request codes for startActivityForResult; onActivityResult tests only RC_SIGN_IN.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    private static final int RC_SIGN_IN = 9001;
    protected static Handler mUIHandler;
    private static ImageView mWelcome;
    /**
     * This is assigned in onCreate only after the isTaskRoot check passes; every static method
     * that touches the activity dereferences it.
     */
    private static AppActivity appActivity = null;

    /**
     * The image view is built with appActivity as its context, so this must run after onCreate
     * assigns it; the view is also kept in mWelcome for remove_launch_image.
     */
    private ImageView createLaunchImage() {
        mWelcome = new ImageView(appActivity);
        mWelcome.setImageDrawable(getResources().getDrawable(R.drawable.welcome));
        mWelcome.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mWelcome;
    }

    /**
     * Posting finish to the UI thread lets script call this from any thread.
     */
    public static void exit_app() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.appActivity.finish();
            }

        });
    }

    /**
     * Returns true when an account is present; otherwise it starts sign-in and returns false, so
     * the caller's action is dropped rather than queued until sign-in finishes.
     */
    private static boolean gc_check_sign_status() {
        if (!gc_is_sign_in()) {
            gc_sign_in();
            return false;
        }
        return true;
    }

    /**
     * Signed in means only that the account lookup for appActivity returns non-null; no other
     * property of the account is checked.
     */
    private static boolean gc_is_sign_in() {
        GoogleSignInAccount account = com.google.android.gms.auth.api.signin.a.a(AppActivity.appActivity);
        return (account != null);
    }

    public static void gc_show_leaderboard(int score) {
        // Without an account this only starts sign-in and shows nothing. With one, it submits the
        // score first and then launches the returned Intent with RC_LEADERBOARD_UI.
        if (!gc_check_sign_status()) {
            return;
        }
        gc_upload_score_silent(score);
        d_2.a(
                AppActivity.appActivity,
                com.google.android.gms.auth.api.signin.a.a(AppActivity.appActivity))
                .a(LEADERBOARD_ID_GLOBAL_RANKINGS)
                .a(new b<Intent>() {
                    @Override
                    public void a(Intent intent) {
                        AppActivity.appActivity.startActivityForResult(intent, RC_LEADERBOARD_UI);
                    }
                });
    }

    /**
     * With no account it opens the interactive sign-in screen. With an account it builds a client
     * from GoogleSignInOptions.g and attaches a listener whose only effect is to log success, or
     * the failure's Throwable, under the PlayGames tag.
     */
    public static void gc_sign_in() {
        if (!gc_is_sign_in()) {
            gc_sign_in_intent();
        } else {
            com.google.android.gms.e.d<GoogleSignInAccount> task =
                    com.google.android.gms.auth.api.signin.a.a(
                            AppActivity.appActivity,
                            new GoogleSignInOptions.a(GoogleSignInOptions.g)
                                    .c())
                            .b();

            task.a(AppActivity.appActivity, new com.google.android.gms.e.a<GoogleSignInAccount>() {
                @Override
                public void a(@android.support.annotation.NonNull com.google.android.gms.e.d<GoogleSignInAccount> completedTask) {
                    if (completedTask.a()) {
                        Log.d("PlayGames", "signInSilently(): success");
                    } else {
                        Log.d("PlayGames", "signInSilently(): failure", completedTask.c());
                    }
                }
            });
        }
    }

    /**
     * The result of this screen arrives in onActivityResult under RC_SIGN_IN.
     */
    private static void gc_sign_in_intent() {
        Intent signInIntent = com.google.android.gms.auth.api.signin.a.a(
                AppActivity.appActivity,
                GoogleSignInOptions.g)
                .a();
        AppActivity.appActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public static void gc_update_rank_data() {
        if (!gc_check_sign_status()) {
            return;
        }
        // 2 = all-time span, 0 = public collection
        d_2.a(
                AppActivity.appActivity,
                com.google.android.gms.auth.api.signin.a.a(AppActivity.appActivity))
                .a(LEADERBOARD_ID_GLOBAL_RANKINGS, 2, 0)
                .a(AppActivity.appActivity, new b<a_2<e>>() {
                    @Override
                    public void a(a_2<e> result) {
                        // Each guard returns silently, so script gets no rank callback when the
                        // result, its entry or the formatted score is null.
                        if (result == null) {
                            return;
                        }
                        if (result.a() == null) {
                            return;
                        }
                        final long score = result.a().b();
                        final String formattedScore = result.a().c();
                        if (formattedScore == null) {
                            return;
                        }
                        // Both values are embedded as single-quoted string literals, so a raw
                        // score of 1200 with text 1,200 becomes
                        // java_delegate.on_rank_data_callback('1200','1,200') on the GL thread.
                        AppActivity.appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxJavascriptJavaBridge.evalString("java_delegate.on_rank_data_callback('" + score + "','" + formattedScore + "');");
                            }
                        });
                    }
                });
    }

    /**
     * This prompts for sign-in when no account is present and discards the score in that case;
     * gc_upload_score_silent returns without prompting.
     */
    public static void gc_upload_score(int score) {
        if (!gc_check_sign_status()) {
            return;
        }
        d_2.a(
                AppActivity.appActivity,
                com.google.android.gms.auth.api.signin.a.a(AppActivity.appActivity))
                .a(LEADERBOARD_ID_GLOBAL_RANKINGS, score);
    }

    public static void gc_upload_score_silent(int score) {
        if (!gc_is_sign_in()) {
            return;
        }
        d_2.a(
                AppActivity.appActivity,
                com.google.android.gms.auth.api.signin.a.a(AppActivity.appActivity))
                .a(LEADERBOARD_ID_GLOBAL_RANKINGS, score);
    }

    /**
     * The banner, interstitial and rewarded code paths each pass a fresh instance of this request,
     * which carries max_ad_content_rating set to MA in the AdMobAdapter extras bundle.
     */
    private static c_2 getAdmobRequestExtra() {
        Bundle extra = new Bundle();
        extra.putString("max_ad_content_rating", "MA");
        return new c_2.a()
                .a(AdMobAdapter.class, extra).a();
    }

    /**
     * Finds this process by matching its pid among the running processes and returns that
     * process's name, or null if none matches. show_rate_page uses the name as a package name,
     * which holds for the default process because its name equals the package name.
     */
    private static String getAppProcessName(Context ctx) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Creates the interstitial object, sets its unit id, installs a listener and makes the first
     * request. Only the listener's c callback has a body: it reports the saved uuid and tag to
     * script on the GL thread and then requests again.
     */
    private void initInterstitialAd() {
        interstitialAd = new h(this);
        interstitialAd.a(AD_INTERSTITIAL_UNIT_ID);
        interstitialAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void a(int i) {
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
                AppActivity.appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // With uuid abc and tag 2, script evaluates
                        // java_delegate.on_interstitial_callback('abc',2); the tag is unquoted, so
                        // it arrives as a number.
                        Cocos2dxJavascriptJavaBridge.evalString("java_delegate.on_interstitial_callback('" + show_interstitial_ad_uuid + "'," + show_interstitial_ad_uuid_tag + ");");
                    }
                });
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
    }

    /**
     * Passes this activity, whose onRewarded overrides implement d, to the rewarded object before
     * the first request.
     */
    private void initRewardedVideoAd() {
        rewardedVideoAd = i.a(this);
        rewardedVideoAd.a(this);
        loadRewardedVideoAd();
    }

    /**
     * Opens the store details page restricted to the com.android.vending package. An empty name
     * returns early, and any exception, such as no activity able to handle the intent, is
     * swallowed, so the caller gets no signal of failure. FLAG_ACTIVITY_NEW_TASK allows the intent
     * to start from any Context.
     */
    private static void launchAppDetail(Context ctx, String pkgName) {
        try {
            if (TextUtils.isEmpty(pkgName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private static void loadInterstitialAd() {
        interstitialAd.a(getAdmobRequestExtra());
    }

    /**
     * Skips the request when rewardedVideoAd.a() is true, the same check show_reward_video_ad
     * makes before showing.
     */
    private static void loadRewardedVideoAd() {
        if (!rewardedVideoAd.a()) {
            rewardedVideoAd.a(AD_REWARD_UNIT_ID, getAdmobRequestExtra());
        }
    }

    /**
     * Slides the welcome image one parent width to the left over 250 ms, then hides it when the
     * animation ends. This needs showLaunchImage to have run first, because mWelcome and
     * mUIHandler are set there.
     */
    public static void remove_launch_image() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mWelcome != null) {
                            mWelcome.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                anim.setDuration(250);
                mWelcome.startAnimation(anim);
            }
        });
    }

    private void showLaunchImage() {
        // Created during onCreate on the UI thread, this Handler posts to the main looper, which
        // remove_launch_image depends on.
        mUIHandler = new Handler();
        addContentView(createLaunchImage(), new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN));
    }

    public static void show_app_page(final String pkgName) {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                launchAppDetail(AppActivity.appActivity, pkgName);
            }

        });
    }

    /**
     * The uuid and index are stored before posting so the later interstitial callback can report
     * them. When the ready check fails, the call only requests an ad and shows nothing, so script
     * has to call again to show it.
     */
    public static void show_interstitial_ad(String uuid, int index) {
        AppActivity.show_interstitial_ad_uuid = uuid;
        AppActivity.show_interstitial_ad_uuid_tag = index;
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.a()) {
                    interstitialAd.b();
                } else {
                    loadInterstitialAd();
                }
            }
        });
    }

    public static void show_rate_page() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String pkgName = AppActivity.getAppProcessName(AppActivity.appActivity);
                launchAppDetail(AppActivity.appActivity, pkgName);
            }

        });
    }

    /**
     * This follows the same pattern as show_interstitial_ad; the stored values are reported from
     * onRewardedVideoAdClosed.
     */
    public static void show_reward_video_ad(String uuid, int index) {
        AppActivity.show_reward_video_ad_uuid = uuid;
        AppActivity.show_reward_video_ad_uuid_tag = index;
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedVideoAd != null && rewardedVideoAd.a()) {
                    rewardedVideoAd.b();
                } else {
                    loadRewardedVideoAd();
                }
            }
        });
    }

    public static void vibrate_phone() {
        AppActivity.appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((Vibrator) AppActivity.appActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Script is notified on every back-key event except ACTION_UP, so a press reports on its
        // ACTION_DOWN and again on each key repeat. The event still goes on to super either way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            AppActivity.appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("java_delegate.on_exit_callback();");
                }
            });
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The banner view is added over the game content at its wrapped size, anchored bottom-centre,
     * and then receives the shared request.
     */
    void initAdviewAd() {
        e_2 adView = new e_2(this);
        adView.setAdUnitId(AD_BANNER_UNIT_ID);
        adView.setAdSize(com.google.android.gms.ads.d_2.a);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        addContentView(adView, layoutParams);
        adView.a(getAdmobRequestExtra());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SDKWrapper receives every result, including the sign-in and leaderboard codes.
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            gc_is_sign_in();
        }
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An instance that is not the task root returns here with nothing initialized, leaving
        // appActivity, the ads and the launch image untouched.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);

        // This must be assigned before the setup calls below, since createLaunchImage uses it as
        // the view context.
        AppActivity.appActivity = this;
        i.a(this, APP_ID);
        // Content views stack in the order they are added, so the launch image added last covers
        // the banner and the game until remove_launch_image hides it.
        initAdviewAd();
        initInterstitialAd();
        initRewardedVideoAd();
        showLaunchImage();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // RGB565 colour with a 16-bit depth and 8-bit stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);
        return glSurfaceView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.b rewardItem) {
        show_reward_status = true;
    }

    /**
     * A callback reaches script only if onRewarded fired since the last close. The next ad is
     * requested whether or not a reward was granted.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        if (show_reward_status) {
            show_reward_status = false;
            AppActivity.appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("java_delegate.on_rewarded_callback('" + show_reward_video_ad_uuid + "'," + show_reward_video_ad_uuid_tag + ");");
                }
            });
        }
        loadRewardedVideoAd();
    }

    /**
     * These listener events are ignored, so after a failed load nothing retries until the next
     * show or close call.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }
}
