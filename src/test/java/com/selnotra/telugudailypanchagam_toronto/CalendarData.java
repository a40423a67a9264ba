package com.selnotra.telugudailypanchagam_toronto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.ProjectMethods;
import com.selnotra.telugudailypanchagam_toronto.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The calendar server's data for the current month, made at run time, and the steps that start
 * the app from its launcher and let its background work run.
 */
public class CalendarData {
    public static final int PORT = 18089;
    /**
     * Fixed when the class loads; every file name and grid check uses this one instant.
     */
    public static final Calendar TODAY = Calendar.getInstance();
    public static final String FESTIVALS_ZIP = "festivals.zip";
    public static final String DAYS_ZIP = "days.zip";
    /**
     * AsyncTasks queued here run only when waitFor calls runAll, so background work happens at
     * known points.
     */
    private static final PausedExecutorService backgroundTasks = new PausedExecutorService();

    /** The month numbered from 1 in the current year, as file names give it. */
    private static String monthPrefix(int month) {
        // Month 3 gives "<year>_03"; two digits keep the names sorting by month.
        return TODAY.get(Calendar.YEAR) + "_" + String.format("%02d", month);
    }

    public static String festivalImage(int month) {
        return monthPrefix(month) + "_Telugu_Festivals.webp";
    }

    public static String festivalImage() {
        return festivalImage(TODAY.get(Calendar.MONTH) + 1);
    }

    public static String dayImage(int day) {
        // Day 7 of March gives "<year>_03_07.webp".
        return monthPrefix(TODAY.get(Calendar.MONTH) + 1) + "_" + String.format("%02d", day) + ".webp";
    }

    /** The hidden cells before the month's first day in the Sunday-first grid. */
    public static int blanksBefore(Calendar month) {
        // Cloned so the caller's calendar keeps its day.
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a month starting on Sunday has 0
        // blanks and one starting on Saturday has 6.
        return first.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static File calendarFolder() {
        return new File(ProjectMethods.getMainDirectoryPath(RuntimeEnvironment.getApplication()));
    }

    /** A small placeholder image. */
    public static byte[] image(int size) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A size-by-size PNG. Tests read its width back to tell which image is shown.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    public static void zip(File zipFile, List<String> names, byte[] content) throws IOException {
        // Every entry gets the same bytes.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(content);
            }
        }
    }

    /**
     * Writes the month's zips into the folder (the festival image, then every day's image) and
     * the version file that lists them, each link encrypted as the app expects.
     */
    public static void write(File folder, String versionNumber) throws IOException {
        List<String> days = new ArrayList<>();
        // getActualMaximum gives the month's real length, 28 to 31 days.
        for (int day = 1; day <= TODAY.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            days.add(dayImage(day));
        }
        // The festival image is 4 px and the day images 2 px, so a downloaded festival image can
        // be told from a 1 px one placed by a test.
        zip(new File(folder, FESTIVALS_ZIP), List.of(festivalImage()), image(4));
        zip(new File(folder, DAYS_ZIP), days, image(2));
        // The links are listed festivals first, then days, the order DownloadTest expects the zips
        // to be served in.
        writeVersion(folder, versionNumber, FESTIVALS_ZIP, DAYS_ZIP);
    }

    public static void writeVersion(File folder, String versionNumber, String... zipNames) throws IOException {
        try {
            JSONArray links = new JSONArray();
            for (String zipName : zipNames) {
                // Links point to localhost on PORT, where the tests start CalendarServer.
                links.put(new JSONObject().put("link", encryptedLink("http://localhost:" + PORT + "/" + zipName)));
            }
            String version = new JSONObject().put("versionNumber", versionNumber).put("links", links).toString();
            Files.write(new File(folder, "version.json").toPath(), version.getBytes());
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** The app's own way of making a link: ProjectMethods.encryptMessage logs it. */
    static String encryptedLink(String url) {
        ProjectMethods.encryptMessage(url);
        // Relies on encryptMessage logging under this exact tag; the latest entry is this call's.
        // With no entry, get(-1) throws.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Encrypted URL : ");
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Opens the manifest's launcher activity, lets its second pass, and opens the activity it
     * starts, as the system would; the splash shows no action bar and finishes.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity launch() throws ClassNotFoundException {
        // Must come before any activity starts, so its AsyncTasks wait in backgroundTasks.
        ShadowPausedAsyncTask.overrideExecutor(backgroundTasks);
        Context context = RuntimeEnvironment.getApplication();
        // Taken from the manifest, so the run starts from whatever activity is declared as
        // launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher).setup().get();
        assertFalse(((AppCompatActivity) splash).getSupportActionBar().isShowing());
        // Moves the paused main looper one second ahead so the splash's posted work runs and it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        // The intent the splash started becomes MainActivity's intent, as the system would deliver
        // it.
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Runs the main thread's and the background tasks until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of about 10 ms each; after that the final assert fails instead of
        // hanging.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Delivers posted main-thread work such as Volley answers and onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
            backgroundTasks.runAll();
            // Gives real threads, Volley's network thread and the server, time to progress.
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
