/*
 * Robolectric tests for the category screen that a launcher row opens, driven through the
 * ShayriActivityTest helpers. They open the second category and check that its title and only its
 * own three rows appear. They check that a row's share button and a tap on the row itself lead to
 * different screens, that the end-of-list log happens once per list, and that back and Up behave
 * as on the launcher.
 */
package com.daltezo.hindishayri;

import static com.daltezo.hindishayri.ShayriActivityTest.assertBackAndUpFinish;
import static com.daltezo.hindishayri.ShayriActivityTest.launch;
import static com.daltezo.hindishayri.ShayriActivityTest.list;
import static com.daltezo.hindishayri.ShayriActivityTest.open;
import static com.daltezo.hindishayri.ShayriActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShayriListTest {

    private static final String FRIENDS_2 = "पुरानी गलियों में हँसी अब भी गूँजती है,\nयारों की बातें दिल में ताज़ा रहती हैं।";

    @Test
    public void aCategoryOpensWithItsTitleAndOnlyItsOwnShayri() throws Exception {
        // Position 1 on the launcher is the second category, दोस्ती, as the launcher test shows.
        Activity activity = open(launch(), 1);

        assertEquals(Shayri_List.class, activity.getClass());
        assertEquals("दोस्ती", text(activity, R.id.text_maintitle));
        ListView list = list(activity);
        // The adapter count is the number of rows loaded for this category; the three rows checked
        // below must also all be laid out.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.text_name)).getText().toString().startsWith("दोस्त वो"));
        assertEquals(FRIENDS_2, ((TextView) list.getChildAt(1).findViewById(R.id.text_name)).getText().toString());
        assertTrue(((TextView) list.getChildAt(2).findViewById(R.id.text_name)).getText().toString().startsWith("सफ़र लंबा"));
    }

    @Test
    public void aRowsShareSendsThatRowsShayriAndTheLink() throws Exception {
        Activity activity = open(launch(), 1);
        // The button inside the row is clicked rather than the row itself, so no detail screen
        // starts and the next started activity is the send intent.
        list(activity).getChildAt(1).findViewById(R.id.share_shayri).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // Unlike the detail screen's share, this text has no category title and no label line,
        // only the shayri, a blank line and the link.
        assertEquals(FRIENDS_2 + "\n\nhttps://play.google.com/store/apps/details?id=com.daltezo.hindishayri",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aRowOpensTheShayriWithItsCategoryTitle() throws Exception {
        // Both taps use position 1: the second category, then its second row, which the first test
        // shows is FRIENDS_2.
        Activity detail = open(open(launch(), 1), 1);

        assertEquals(Shayri_Detail.class, detail.getClass());
        assertEquals("दोस्ती", text(detail, R.id.text_maintitle));
        assertEquals(FRIENDS_2, text(detail, R.id.tvContent));
    }

    @Test
    public void reachingTheEndLogsLastOnceWhileTheListStaysThere() throws Exception {
        Shayri_List activity = (Shayri_List) open(launch(), 0);
        // One from the launcher's list, one from this list.
        assertEquals(2, ShadowLog.getLogsForTag("Last").size());

        // The same end-of-list scroll as on the launcher leaves the count at 2, so each list logs
        // Last at most once.
        activity.onScroll(list(activity), 0, 3, 3);
        assertEquals(2, ShadowLog.getLogsForTag("Last").size());
    }

    @Test
    public void backAndUpFinishWithResultOk() throws Exception {
        // Each screen needs its own launch, because each one is finished by a different action.
        Activity back = open(launch(), 0);
        Activity up = open(launch(), 0);
        assertBackAndUpFinish(back, up);
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        assertEquals(Activity.RESULT_OK, shadowOf(up).getResultCode());
    }
}
