/*
 * Checks the calendar screen offline, from files placed before launch: every month's festival
 * image, day 1's and today's images, the downloaded flag set and no active network. The tests read
 * views directly for the month name, year, week headers, grid cells and their colors. They also
 * page through the year with Previous and Next, tap days to open the viewer and close it through
 * the ad counter, and use the action bar's share and more-apps buttons. Festival images are as
 * wide as their month's number, so a bitmap's width tells which month is shown.
 */
package com.selnotra.telugudailypanchagam_toronto;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.AppPreferences;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.ProjectMethods;
import com.selnotra.telugudailypanchagam_toronto.activity.MainActivity;
import com.selnotra.telugudailypanchagam_toronto.activity.SlideshowDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static com.selnotra.telugudailypanchagam_toronto.CalendarData.TODAY;
import static com.selnotra.telugudailypanchagam_toronto.CalendarData.calendarFolder;
import static com.selnotra.telugudailypanchagam_toronto.CalendarData.dayImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    /** Festival images for every month of the year, each as wide in pixels as its month's number; the first and today's day images. */
    @Before
    public void openTheCalendarFromItsFiles() throws Exception {
        // The app's calendar folder need not exist yet in a fresh run.
        calendarFolder().mkdirs();
        for (int month = 1; month <= 12; month++) {
            // image(month) is month pixels wide, so March's image is 3 wide; assertShowsMonth
            // reads that width to tell which month's image is on screen.
            Files.write(new File(calendarFolder(), CalendarData.festivalImage(month)).toPath(), CalendarData.image(month));
        }
        // Only day 1 and today get day images; other days have no file.
        Files.write(new File(calendarFolder(), dayImage(1)).toPath(), CalendarData.image(2));
        Files.write(new File(calendarFolder(), dayImage(TODAY.get(Calendar.DAY_OF_MONTH))).toPath(), CalendarData.image(2));
        // Flagged files and no active network make launch show the calendar from this folder
        // without any server.
        AppPreferences.updateSharedPreference("isfileDownloaded", true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = CalendarData.launch();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int color(int id) {
        return context.getResources().getColor(id);
    }

    private CardView cell(int position) {
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerview);
        // Only laid-out positions have a holder, so the grid must already have bound the asked-for
        // cell.
        return (CardView) grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Checks the shown month: its name, its grid's size and its festival image. */
    private void assertShowsMonth(Calendar month) {
        // MonthsNamesArray is indexed by Calendar.MONTH, which counts January as 0.
        assertEquals(context.getResources().getStringArray(R.array.MonthsNamesArray)[month.get(Calendar.MONTH)], text(R.id.Id_TxtMonthName));
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerview);
        // The grid size is blanks plus days: a 30-day month starting on Tuesday has 2 blanks, so
        // 32 cells.
        assertEquals(CalendarData.blanksBefore(month) + month.getActualMaximum(Calendar.DAY_OF_MONTH), grid.getAdapter().getItemCount());
        ImageView festival = activity.findViewById(R.id.Id_ImageView);
        assertEquals(month.get(Calendar.MONTH) + 1, ((BitmapDrawable) festival.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void theMonthShowsItsWeekGridTodayAndFestivalImage() {
        assertShowsMonth(TODAY);
        assertEquals(String.valueOf(TODAY.get(Calendar.YEAR)), text(R.id.Id_TxtYear));
        String[] weeks = context.getResources().getStringArray(R.array.WeeksArray);
        int[] headers = {R.id.Id_WeekSunday, R.id.Id_WeekMonday, R.id.Id_WeekTuesDay, R.id.Id_WeekWednesDay,
                R.id.Id_WeekThursday, R.id.Id_WeekFriday, R.id.Id_WeekSaturday};
        for (int i = 0; i < 7; i++) {
            assertEquals(weeks[i], text(headers[i]));
        }
        int blanks = CalendarData.blanksBefore(TODAY);
        for (int i = 0; i < blanks; i++) {
            assertEquals(View.GONE, cell(i).getVisibility());
        }
        for (int day = 1; day <= TODAY.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            CardView cell = cell(blanks + day - 1);
            TextView date = cell.findViewById(R.id.Id_TxtDate);
            assertEquals(ProjectMethods.SetZerosBeforeInteger(String.valueOf(day), 2), date.getText().toString());
            // Today is checked first, so a today that falls on a Sunday expects today's colors,
            // not the weekend ones.
            if (day == TODAY.get(Calendar.DAY_OF_MONTH)) {
                assertEquals(color(R.color.colorPrimarylight), cell.getCardBackgroundColor().getDefaultColor());
                assertEquals(color(R.color.white), date.getCurrentTextColor());
            } else if ((blanks + day - 1) % 7 == 0) {
                assertEquals(color(R.color.weekend), cell.getCardBackgroundColor().getDefaultColor());
                assertEquals(color(R.color.pink), date.getCurrentTextColor());
            }
        }
        // A holder that showed a weekend cell, or today, is bound again to a plain weekday.
        RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerview);
        // A fresh holder is bound twice by hand, as recycling would bind it.
        RecyclerView.ViewHolder recycled = grid.getAdapter().createViewHolder(grid, 0);
        // Position 7 always opens the second row, a Sunday, since blanks are at most 6.
        grid.getAdapter().bindViewHolder(recycled, 7);
        // Position 8 is a Monday unless today sits there, in which case 9, a Tuesday, is used, so
        // the second bind is always a plain weekday.
        grid.getAdapter().bindViewHolder(recycled, blanks + TODAY.get(Calendar.DAY_OF_MONTH) - 1 == 8 ? 9 : 8);
        // White and black show that binding resets both colors rather than keeping the previous
        // ones.
        assertEquals(color(R.color.white), ((CardView) recycled.itemView).getCardBackgroundColor().getDefaultColor());
        assertEquals(color(R.color.black), ((TextView) recycled.itemView.findViewById(R.id.Id_TxtDate)).getCurrentTextColor());
    }

    @Test
    public void monthsMoveWithinTheYearAndHideTheButtonsAtItsEnds() {
        View previous = activity.findViewById(R.id.id_PreviousButton);
        View next = activity.findViewById(R.id.id_NextButton);
        // A copy moved by whole months; TODAY itself is left unchanged.
        Calendar month = (Calendar) TODAY.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Walks back to January, checking that Previous is visible before each click and that each
        // month then shows correctly.
        while (month.get(Calendar.MONTH) > Calendar.JANUARY) {
            assertEquals(View.VISIBLE, previous.getVisibility());
            previous.performClick();
            month.add(Calendar.MONTH, -1);
            assertShowsMonth(month);
        }
        // In January Previous is hidden; the walk forward then runs through December, where Next
        // is hidden.
        assertEquals(View.GONE, previous.getVisibility());
        while (month.get(Calendar.MONTH) < Calendar.DECEMBER) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            month.add(Calendar.MONTH, 1);
            assertShowsMonth(month);
        }
        assertEquals(View.GONE, next.getVisibility());
        // Paging never changes the year label.
        assertEquals(String.valueOf(TODAY.get(Calendar.YEAR)), text(R.id.Id_TxtYear));
    }

    @Test
    public void aTappedDayOpensItsImageInTheViewerWhichClosesThroughTheAdEverySecondTime() {
        // Launch itself opened the viewer on today's image; reading that intent here also clears
        // it before the taps.
        assertEquals(dayImage(TODAY.get(Calendar.DAY_OF_MONTH)) , shadowOf(activity).getNextStartedActivity().getStringExtra("FilePath"));
        int blanks = CalendarData.blanksBefore(TODAY);
        // The two tapped days avoid today so their colors cannot be today's highlight: day 1 or 2,
        // and day 3 or 4, which never coincide.
        int firstDay = TODAY.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        int secondDay = TODAY.get(Calendar.DAY_OF_MONTH) == 3 ? 4 : 3;
        cell(blanks + secondDay - 1).performClick();
        ShadowLooper.idleMainLooper();
        cell(blanks + firstDay - 1).performClick();
        ShadowLooper.idleMainLooper();
        // Only the last tapped day keeps colorAccent; the earlier tap has lost it.
        assertEquals(color(R.color.colorAccent), cell(blanks + firstDay - 1).getCardBackgroundColor().getDefaultColor());
        assertFalse(color(R.color.colorAccent) == cell(blanks + secondDay - 1).getCardBackgroundColor().getDefaultColor());

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(dayImage(firstDay), opened.getStringExtra("FilePath"));
        // addsCount is static in ProjectMethods, so it is zeroed here to make the next close the
        // first one counted.
        ProjectMethods.addsCount = 0;
        SlideshowDialogFragment viewer = Robolectric.buildActivity(SlideshowDialogFragment.class, opened).setup().get();
        assertTrue(((ImageView) viewer.findViewById(R.id.Id_ImageView)).getDrawable() != null);
        // The first counted close finishes the viewer and logs nothing under TAG, as checked
        // below.
        viewer.findViewById(R.id.id_close).performClick();
        assertTrue(viewer.isFinishing());

        // A file name with no file behind it leaves the image empty, but the viewer still opens.
        SlideshowDialogFragment missing = Robolectric.buildActivity(SlideshowDialogFragment.class,
                new Intent(activity, SlideshowDialogFragment.class).putExtra("FilePath", "missing.webp")).setup().get();
        assertNull(((ImageView) missing.findViewById(R.id.Id_ImageView)).getDrawable());
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        missing.findViewById(R.id.id_close).performClick();
        // The second close since the reset goes through the ad, whose dismissal is the second TAG
        // log entry.
        assertEquals("The ad was dismissed.", ShadowLog.getLogsForTag("TAG").get(1).msg);
        assertTrue(missing.isFinishing());
    }

    @Test
    public void theActionBarSharesTheAppAndOpensTheMoreAppsLink() {
        shadowOf(activity).getNextStartedActivity();
        View bar = activity.getSupportActionBar().getCustomView();
        // Share starts a chooser wrapping a SEND intent whose text ends with this package's store
        // details id.
        bar.findViewById(R.id.Id_ShareApp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + context.getPackageName()));

        // More Apps starts a VIEW intent on the MoreApps string resource.
        bar.findViewById(R.id.Id_MoreApps).performClick();
        Intent moreApps = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals(Uri.parse(context.getString(R.string.MoreApps)), moreApps.getData());
    }
}
