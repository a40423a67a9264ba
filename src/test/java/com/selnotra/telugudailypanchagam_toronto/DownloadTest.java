/*
 * Tests the app's download path against a local CalendarServer over a temporary folder: before
 * each test this month's two zips and a version 2 file are written and the server started, and
 * after it the server stops. The tests cover a first run that fetches version.json and then both
 * zips, a version change that replaces the old folder, and same-version runs that download only
 * when the files are not flagged. They also cover a failed version check retried through Reload,
 * offline launches, unzipping of nested and escaping entries, and a failed zip download.
 * server.served lists the requested names, and calendarFolder is the folder the app shows from.
 */
package com.selnotra.telugudailypanchagam_toronto;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.AppPreferences;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.Async_UnZipping;
import com.selnotra.telugudailypanchagam_toronto.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import calendarserver.CalendarServer;

import static com.selnotra.telugudailypanchagam_toronto.CalendarData.DAYS_ZIP;
import static com.selnotra.telugudailypanchagam_toronto.CalendarData.FESTIVALS_ZIP;
import static com.selnotra.telugudailypanchagam_toronto.CalendarData.calendarFolder;
import static com.selnotra.telugudailypanchagam_toronto.CalendarData.festivalImage;
import static com.selnotra.telugudailypanchagam_toronto.CalendarData.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();
    /**
     * Reassigned when a test restarts the server on the same port.
     */
    private CalendarServer server;

    @Before
    public void startServer() throws Exception {
        CalendarData.write(serverFolder.getRoot(), "2");
        server = new CalendarServer(serverFolder.getRoot(), CalendarData.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean shows(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A sorted set, so folder listings compare regardless of order.
     */
    private static Set<String> calendarFiles() {
        return new TreeSet<>(Arrays.asList(calendarFolder().list()));
    }

    /**
     * What a complete download leaves: the festival image and one image per day of the month.
     */
    private static Set<String> monthFiles() {
        Set<String> files = new TreeSet<>();
        files.add(festivalImage());
        for (int day = 1; day <= CalendarData.TODAY.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            files.add(CalendarData.dayImage(day));
        }
        return files;
    }

    /** Puts a file of the month in the calendar folder, as an earlier download left it. */
    private static File placeFestivalImage(boolean downloaded) throws Exception {
        calendarFolder().mkdirs();
        File placed = new File(calendarFolder(), festivalImage());
        Files.write(placed.toPath(), CalendarData.image(1));
        AppPreferences.updateSharedPreference("VersionNumber", "2");
        AppPreferences.updateSharedPreference("isfileDownloaded", downloaded);
        return placed;
    }

    /**
     * Drops repeated requests and keeps the order of first requests.
     */
    private List<String> servedOnce() {
        List<String> names = new ArrayList<>();
        for (String name : server.served) {
            if (!names.contains(name)) names.add(name);
        }
        return names;
    }

    @Test
    public void firstRunDownloadsEveryZipInOrderThenShowsTheCalendar() throws Exception {
        MainActivity activity = CalendarData.launch();
        waitFor(() -> shows(activity, R.id.layoutdownload));
        // The first dialog shown is the app's Loading.. dialog, and it is already closed once the
        // download layout shows.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading..", shadowOf(loading).getMessage());
        assertFalse(loading.isShowing());
        SeekBar seekBar = activity.findViewById(R.id.id_SeekbarDownload);
        assertEquals(200, seekBar.getMax());

        waitFor(() -> shows(activity, R.id.layoutCalendar));
        assertFalse(shows(activity, R.id.layoutdownload));
        assertEquals(200, seekBar.getProgress());
        assertEquals("100 %", ((TextView) activity.findViewById(R.id.txtProgressCount)).getText().toString());
        assertEquals("100/100", ((TextView) activity.findViewById(R.id.txtProgressTotal)).getText().toString());
        // The zips are fetched after version.json, in the order the version file lists them.
        assertEquals(Arrays.asList("version.json", FESTIVALS_ZIP, DAYS_ZIP), servedOnce());
        // The folder holds exactly the month's images, with no zip left over.
        assertEquals(monthFiles(), calendarFiles());
        assertEquals("2", AppPreferences.getSharedPreferenceValue("VersionNumber"));
        // The new version number and the flag are saved after a successful download.
        assertTrue(AppPreferences.getSharedPreferenceValueBoolean("isfileDownloaded"));
    }

    @Test
    public void aNewVersionReplacesTheOldCalendarFolder() throws Exception {
        // A leftover file under version 1, flagged as downloaded.
        File old = new File(calendarFolder(), "old.webp");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), CalendarData.image(1));
        AppPreferences.updateSharedPreference("VersionNumber", "1");
        AppPreferences.updateSharedPreference("isfileDownloaded", true);

        MainActivity activity = CalendarData.launch();
        // The old folder is renamed with a delete suffix before removal; waiting for that folder
        // to vanish too makes the listing below see the end of the deletion.
        File renamed = new File(calendarFolder().getPath() + "delete");
        waitFor(() -> shows(activity, R.id.layoutCalendar) && !renamed.exists());
        // old.webp is gone and only the new month's images remain.
        assertEquals(monthFiles(), calendarFiles());
        assertEquals("2", AppPreferences.getSharedPreferenceValue("VersionNumber"));
    }

    @Test
    public void theSameVersionDownloadsAgainOnlyWhenTheFilesAreNotFlagged() throws Exception {
        // Same version and flagged: only version.json is fetched and the placed image keeps its
        // bytes.
        File placed = placeFestivalImage(true);
        MainActivity shown = CalendarData.launch();
        waitFor(() -> shows(shown, R.id.layoutCalendar));
        assertEquals(Arrays.asList("version.json"), servedOnce());
        assertArrayEquals(CalendarData.image(1), Files.readAllBytes(placed.toPath()));

        // Same version but unflagged: the zips are fetched and the placed file now holds the
        // 4-pixel image.
        placeFestivalImage(false);
        MainActivity downloaded = CalendarData.launch();
        waitFor(() -> shows(downloaded, R.id.layoutCalendar));
        assertEquals(monthFiles(), calendarFiles());
        assertArrayEquals(CalendarData.image(4), Files.readAllBytes(placed.toPath()));
    }

    @Test
    public void aFailedVersionCheckOffersReloadWhichThenDownloads() throws Exception {
        // With the server down the version request fails, which shows a toast and the Reload
        // button instead of the calendar.
        server.stop();
        MainActivity activity = CalendarData.launch();
        waitFor(() -> shows(activity, R.id.id_reload));
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(activity, R.id.layoutCalendar));

        // A new server on the same port serves the same folder.
        server = new CalendarServer(serverFolder.getRoot(), CalendarData.PORT);
        activity.findViewById(R.id.id_reload).performClick();
        // Reload hides itself as soon as it is clicked.
        assertFalse(shows(activity, R.id.id_reload));
        waitFor(() -> shows(activity, R.id.layoutCalendar));
        assertEquals(monthFiles(), calendarFiles());
    }

    @Test
    public void offlineTheCalendarShowsOnlyFromFlaggedFiles() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity empty = CalendarData.launch();
        // Offline with nothing flagged: a toast and no calendar, right after launch.
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(shows(empty, R.id.layoutCalendar));

        placeFestivalImage(true);
        MainActivity shown = CalendarData.launch();
        // Offline with flagged files, the calendar shows straight after launch and the server is
        // never asked.
        assertTrue(shows(shown, R.id.layoutCalendar));
        assertTrue(server.served.isEmpty());
    }

    @Test
    public void unzippingWritesNestedEntriesAndRefusesOnesThatClimbOut() throws Exception {
        File target = new File(serverFolder.getRoot(), "target");
        File zip = new File(serverFolder.getRoot(), "rules.zip");
        // One nested entry, one whose path climbs out of the target with .., and one after it.
        CalendarData.zip(zip, Arrays.asList("nested/deeper/a.webp", "../outside.webp", "after.webp"), CalendarData.image(1));
        // Only the constructor is called; the zip file disappearing marks the end of the unzip.
        new Async_UnZipping(zip, target, null);
        waitFor(() -> !zip.exists());
        assertTrue(new File(target, "nested/deeper/a.webp").isFile());
        // The climbing entry is not written beside the target, and the entry after it is still
        // extracted.
        assertFalse(new File(serverFolder.getRoot(), "outside.webp").exists());
        assertTrue(new File(target, "after.webp").isFile());
    }

    @Test
    public void aFailedDownloadLeavesNoPartialFileAndNoNewVersion() throws Exception {
        // The version file lists the festival zip and a name the server lacks.
        CalendarData.writeVersion(serverFolder.getRoot(), "2", FESTIVALS_ZIP, "missing.zip");
        MainActivity activity = CalendarData.launch();
        // Waits until the missing zip has been requested.
        waitFor(() -> server.served.contains("missing.zip"));
        // Only the first zip's festival image is present; the version stays unset, the flag stays
        // false and no calendar shows.
        assertEquals(new TreeSet<>(Arrays.asList(festivalImage())), calendarFiles());
        assertEquals("", AppPreferences.getSharedPreferenceValue("VersionNumber"));
        assertFalse(AppPreferences.getSharedPreferenceValueBoolean("isfileDownloaded"));
        assertFalse(shows(activity, R.id.layoutCalendar));
    }
}
