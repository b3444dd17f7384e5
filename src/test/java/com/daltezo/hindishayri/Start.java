/*
 * Prints the text of every TextView shown on the launcher screen, walking the view tree depth
 * first from the decor view; it asserts nothing.
 */
package com.daltezo.hindishayri;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does, under Robolectric, and prints the text on the screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        print(ShayriActivityTest.launch().getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any of its parents is hidden, so text under a GONE
        // parent is left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
