/*
 * Starts the launcher and checks its list: eleven entries, with "Video Lessons" first and then PDF
 * names from Ironing_Basics.pdf to The_Final_Press.pdf. It also checks that a tap on entry 0
 * starts Youtube186456.
 */
package com.Welnovex.Tools.Threads.Ironing.Pressing.Patterns.Lessons;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void listsElevenScreensAndOpensTheFeed() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is expected to be the only view placed in the content frame.
        ListView list = (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals(Arrays.asList("Video Lessons", "Ironing_Basics.pdf"),
                Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        assertEquals("The_Final_Press.pdf", list.getAdapter().getItem(10));

        list.performItemClick(null, 0, 0);
        // Robolectric records the started intent instead of launching it, and
        // getNextStartedActivity hands it back.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Youtube186456.class.getName(), started.getComponent().getClassName());
    }
}
