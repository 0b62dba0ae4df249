/*
 * Exercises the app's image, dialog, toast and countdown helpers under Robolectric against one
 * plain activity. The image checks fetch a PNG from the loopback backend that Support.backend()
 * starts, and that loading finishes elsewhere, so they poll with Support.waitFor until a drawable
 * appears. The countdown check instead moves the paused main looper's clock forward by hand, so
 * each tick fires at a known time.
 */
package com.melroto.yayafootball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melroto.yayafootball.helper.DialogHelper;
import com.melroto.yayafootball.helper.ImageHelper;
import com.melroto.yayafootball.helper.TimeDownHelper;
import com.melroto.yayafootball.helper.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own activity, which
     * setup() has taken through create, start and resume.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void imagesLoadFromAUrlAResourceAndAsGif() throws Exception {
        // The first call to Support.backend() starts the loopback server and sets
        // yayafootball.api. Its /static/logo.png route serves a generated 64 by 64 PNG.
        String url = Support.backend().url() + "/static/logo.png";
        ImageView[] views = {new ImageView(activity), new ImageView(activity), new ImageView(activity)};
        for (ImageView view : views) view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        ImageHelper.displayImg(activity, url, views[0]);
        ImageHelper.displayImg(activity, R.drawable.logo_yuan, views[1]);
        ImageHelper.displayGif(activity, url, views[2]);
        for (ImageView view : views) {
            // Each view is polled for up to 5000 ms, which is 250 rounds of 20 ms, and the main
            // looper is idled in each round. A drawable still null at the end fails the test.
            assertTrue(Support.waitFor(5000, () -> view.getDrawable() != null));
        }
    }

    @Test
    public void dialogsTakeTheirStyleAndPlace() {
        // The wait dialog must not be cancelable and must use the AlphaAnimation window animation
        // style.
        Dialog wait = DialogHelper.showWaitDialog(activity);
        assertFalse(shadowOf(wait).isCancelable());
        assertEquals(R.style.AlphaAnimation, wait.getWindow().getAttributes().windowAnimations);

        // Any layout can go in the bottom dialog; the wait layout is reused here. The dialog must
        // be cancelable, including by a touch outside it, and must sit at the bottom of the window
        // at full width.
        Dialog bottom = DialogHelper.bottomFullDialog(activity, R.layout.dialog_wait);
        assertTrue(shadowOf(bottom).isCancelable());
        assertTrue(shadowOf(bottom).isCancelableOnTouchOutside());
        assertEquals(Gravity.BOTTOM, bottom.getWindow().getAttributes().gravity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bottom.getWindow().getAttributes().width);
    }

    @Test
    public void toastShowsTheIconWhenGivenAndNotTheSameTextTwiceWithinTwoSeconds() {
        // A toast given an icon must show the icon view.
        ToastHelper.showMsg(activity, "加载中", R.drawable.logo_yuan);
        assertEquals(View.VISIBLE, ShadowToast.getLatestToast().getView().findViewById(R.id.ivIcon).getVisibility());
        // The same text is sent again at once, and the count stays at 1, so the repeat was
        // dropped. A different text then raises the count to 2.
        ToastHelper.showMsg(activity, "加载中");
        assertEquals(1, ShadowToast.shownToastCount());
        ToastHelper.showMsg(activity, "加载完成");
        assertEquals(2, ShadowToast.shownToastCount());
        Toast toast = ShadowToast.getLatestToast();
        // With no icon argument, the icon view is GONE and the message view holds the new text.
        assertEquals(View.GONE, toast.getView().findViewById(R.id.ivIcon).getVisibility());
        assertEquals("加载完成", ((TextView) toast.getView().findViewById(R.id.tvMsg)).getText().toString());
    }

    @Test
    public void countdownShowsTheSecondsLeftThenZero() {
        TextView tv = new TextView(activity);
        boolean[] finished = {false};
        // The countdown is 3 seconds long. The listener only records that onFinish ran, while the
        // helper itself writes the count and the suffix into the text view.
        CountDownTimer timer = TimeDownHelper.startTimeDown(tv, 3, "秒", new TimeDownHelper.TimeDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        });
        // The starting value is written before any looper time passes.
        assertEquals("3秒", tv.getText().toString());
        // Moving the paused main looper forward 1000 ms fires the first tick: 3 s minus 1 s leaves
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("2秒", tv.getText().toString());
        // Another 2100 ms makes 3100 ms in all, which is past the 3000 ms end rather than exactly
        // on it. So the finish has run and the text reads 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("0秒", tv.getText().toString());
        assertTrue(finished[0]);
    }
}
