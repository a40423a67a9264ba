/*
 * Checks a full start of the app under Robolectric. It confirms that the application registered
 * itself as the global context. It then launches MainActivity through CalendarData and requires
 * that nothing is printed to standard error along the way. Finally it checks that the action bar
 * is showing and that its custom view holds the share button.
 */
package com.selnotra.telugudailypanchagam_toronto;

import androidx.appcompat.app.ActionBar;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.MyApplication;
import com.selnotra.telugudailypanchagam_toronto.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theAppStartsFromItsLauncherThroughTheSplashIntoTheCalendarScreen() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getGlobalContext());
        // Standard error is captured only around the launch. The finally block restores it, so
        // later tests print normally even if the launch throws.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed));
        MainActivity activity;
        try {
            activity = CalendarData.launch();
        } finally {
            System.setErr(err);
        }
        assertEquals("", printed.toString());
        ActionBar actionBar = activity.getSupportActionBar();
        assertTrue(actionBar.isShowing());
        assertNotNull(actionBar.getCustomView().findViewById(R.id.Id_ShareApp));
    }
}
