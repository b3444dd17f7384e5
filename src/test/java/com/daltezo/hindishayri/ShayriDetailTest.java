/*
 * Robolectric tests for the single-shayri screen, which is reached by launching the app, tapping a
 * category and then a row through the ShayriActivityTest helpers. They show that next and previous
 * step through the rows of every category as one ring, and that share builds an ACTION_SEND text
 * and then falls to the ad failure path, because the interstitial stub never loads. Copy and long
 * press fill the clipboard with different texts. Back and Up behave as on the other screens.
 */
package com.daltezo.hindishayri;

import static com.daltezo.hindishayri.ShayriActivityTest.assertBackAndUpFinish;
import static com.daltezo.hindishayri.ShayriActivityTest.launch;
import static com.daltezo.hindishayri.ShayriActivityTest.open;
import static com.daltezo.hindishayri.ShayriActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShayriDetailTest {

    private static final String LINK = "https://play.google.com/store/apps/details?id=com.daltezo.hindishayri";
    private static final String LOVE_1 = "तेरी यादों का दिया जलता है रात भर,\nदिल को अब अंधेरों से डर नहीं लगता।";

    /** Opens the first shayri of the first category. */
    private static Activity openFirst() throws Exception {
        return open(open(launch(), 0), 0);
    }

    private static String copied(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null means that no clip was ever set, which is what the blank-text case expects.
        return clipboard.getPrimaryClip() == null ? null : clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void nextAndPreviousStepThroughEveryRowWrappingAtBothEnds() throws Exception {
        // The third category's third row is the last row of all, as the next tap wrapping to
        // LOVE_1, the first category's first row, shows.
        Activity activity = open(open(launch(), 2), 2);
        String last = text(activity, R.id.tvContent);
        assertTrue(last.startsWith("धूप भी"));

        activity.findViewById(R.id.ivSNext).performClick();
        assertEquals(LOVE_1, text(activity, R.id.tvContent));
        activity.findViewById(R.id.ivSPrev).performClick();
        assertEquals(last, text(activity, R.id.tvContent));
        activity.findViewById(R.id.ivSPrev).performClick();
        assertTrue(text(activity, R.id.tvContent).startsWith("कल की फ़िक्र"));
        // Starting from the second-last row, three nexts pass the last row and LOVE_1 and land on
        // the second row overall.
        activity.findViewById(R.id.ivSNext).performClick();
        activity.findViewById(R.id.ivSNext).performClick();
        activity.findViewById(R.id.ivSNext).performClick();
        assertTrue(text(activity, R.id.tvContent).startsWith("तुम मुस्कुरा"));
    }

    @Test
    public void shareSendsTitleTextAndLinkThenOffersTheInterstitial() throws Exception {
        Activity activity = openFirst();
        activity.findViewById(R.id.ivShare).performClick();

        // The send intent is recorded as it is, with no chooser around it, so its action and type
        // can be read directly.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        // The text is the category title, the shayri, a label line, a blank line and the link,
        // each separated by a single newline apart from that blank line.
        assertEquals("प्यार\n" + LOVE_1 + "\nShayri Collection in Hindi :\n\n" + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        // Because the stub reports no fill, the screen logs this failure message instead of
        // showing an ad.
        assertEquals("Ad did not load", ShadowLog.getLogsForTag("ad").get(0).msg);
    }

    @Test
    public void copyPutsTheTrimmedTextOnTheClipboardAndBlankTextNothing() throws Exception {
        Activity activity = openFirst();
        TextView content = activity.findViewById(R.id.tvContent);

        // Two spaces trim to nothing, so the copy must set no clip and show no toast.
        content.setText("  ");
        activity.findViewById(R.id.ivCopy).performClick();
        assertNull(copied(activity));
        assertEquals(0, ShadowToast.shownToastCount());

        // The leading space and the trailing newline are trimmed away, which leaves exactly
        // LOVE_1.
        content.setText(" " + LOVE_1 + "\n");
        activity.findViewById(R.id.ivCopy).performClick();
        assertEquals(LOVE_1, copied(activity));
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressCopiesTheTextWithTheLink() throws Exception {
        Activity activity = openFirst();

        assertTrue(activity.findViewById(R.id.tvContent).performLongClick());
        // Unlike the share text, this one has no category title, and the blank line comes before
        // the label rather than after it.
        assertEquals(LOVE_1 + "\n\nShayri Collection in Hindi :\n" + LINK, copied(activity));
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuInflates() throws Exception {
        Activity activity = openFirst();
        // The toolbar's own menu is passed in as the menu to fill; a result of true means the
        // screen wants its menu shown.
        assertTrue(activity.onCreateOptionsMenu(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()));
    }

    @Test
    public void backAndUpFinish() throws Exception {
        // Two separate instances are used, because each is finished by a different action.
        assertBackAndUpFinish(openFirst(), openFirst());
    }
}
