/*
 * Robolectric tests for the launcher screen, plus static helpers that the other screen tests
 * import to walk the app as a user would. launch builds the activity that the launch intent names,
 * and open taps a list row and then builds whatever activity that tap asked for. Every build runs
 * the full lifecycle and then drains the main looper, so posted work such as the ad stubs' failure
 * callbacks has run before any assertion.
 */
package com.daltezo.hindishayri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShayriActivityTest {

    /** Starts the activity that the manifest names as the launcher. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so these tests follow
        // whichever activity is marked as the launcher.
        return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the screen that the given one asked for last. */
    static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        // The class is read from the intent's component, so the intent must be explicit; an
        // implicit one has no component and fails here.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Draining the main looper runs posted messages, such as the stubs' no-fill callbacks,
        // before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row at the given position and starts the screen it opens. */
    static Activity open(Activity activity, int position) throws Exception {
        ListView list = list(activity);
        // The row view is found by child index, so the position must be a row that is currently
        // laid out; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position), position, position);
        return next(activity);
    }

    @Test
    public void launcherShowsTitleEveryCategoryAndHidesTheBanner() throws Exception {
        Shayri_Activity activity = (Shayri_Activity) launch();

        assertEquals(activity.getString(R.string.indx), activity.getSupportActionBar().getTitle());
        ListView list = list(activity);
        // getChildCount counts laid-out rows, so this also requires all three categories to fit on
        // the screen.
        assertEquals(3, list.getChildCount());
        assertEquals("प्यार", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("दोस्ती", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("ज़िंदगी", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void reachingTheEndLogsLastOnceWhileTheListStaysThere() throws Exception {
        Shayri_Activity activity = (Shayri_Activity) launch();
        // Setup alone logs Last once, because all three rows are already visible at launch.
        assertEquals(1, ShadowLog.getLogsForTag("Last").size());

        // A scroll with first row 0, 3 visible and 3 in total reaches the end again, yet the count
        // stays at 1.
        activity.onScroll(list(activity), 0, 3, 3);
        assertEquals(1, ShadowLog.getLogsForTag("Last").size());
    }

    /** Presses back on one screen and Up on the other: both finish with the slide animations. */
    static void assertBackAndUpFinish(Activity back, Activity up) {
        back.onBackPressed();
        shadowOf(up).clickMenuItem(android.R.id.home);
        // Both ways out must set the same pair of transitions, so changing only the back path or
        // only the Up path fails this check.
        for (Activity activity : new Activity[] {back, up}) {
            assertTrue(activity.isFinishing());
            assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
        }
    }

    @Test
    public void backAndUpFinishWithResultOk() throws Exception {
        // Each way out needs its own instance, because each one finishes the activity it acts on.
        Activity back = launch();
        Activity up = launch();
        assertBackAndUpFinish(back, up);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
    }
}
