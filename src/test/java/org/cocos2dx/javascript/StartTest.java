/*
 * Launches AppActivity once with native graphics and checks the content layout it builds. It then
 * draws the whole window into a bitmap and writes it as a PNG. The child order is the stacking
 * order: GL view at the bottom, banner over it, and the launch image on top covering everything.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.goldenfish.sortcolor.R;
import com.google.android.gms.ads.e_2;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as Robolectric launches it, and saves the window as target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startShowsLaunchImageOverGameViewAndBanner() throws Exception {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        assertEquals(3, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        e_2 banner = (e_2) content.getChildAt(1);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A bottom-gravity banner in a full-height frame ends at the frame's bottom edge.
        assertEquals(content.getHeight(), banner.getBottom());
        // e_2 measures to zero until its load call, so a nonzero height shows the banner was
        // loaded during launch; it is then 50 dp times the screen density.
        assertTrue(banner.getHeight() > 0);
        ImageView launchImage = (ImageView) content.getChildAt(2);
        assertEquals(R.drawable.welcome, shadowOf(launchImage.getDrawable()).getCreatedFromResId());
        assertEquals(content.getWidth(), launchImage.getWidth());
        assertEquals(content.getHeight(), launchImage.getHeight());

        View window = activity.getWindow().getDecorView();
        // ARGB_8888 at the decor view's own size, so the capture is the full window in full
        // colour.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and opening it throws if target does not
        // exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
