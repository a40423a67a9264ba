/*
 * Writes this month's zips with version 1 into a temporary folder, serves it with a CalendarServer
 * on CalendarData.PORT, and starts the app from its launcher. Once the calendar layout is visible
 * it prints the shown month, the year, whether the festival image is shown and the folder's file
 * count. It then prints whether today's cell is highlighted and whether the day viewer opened at
 * launch shows its image. The server stops in finally so its port is released even when a step
 * throws.
 */
package com.selnotra.telugudailypanchagam_toronto;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.telugudailypanchagam_toronto.activity.MainActivity;
import com.selnotra.telugudailypanchagam_toronto.activity.SlideshowDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import calendarserver.CalendarServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not one of the tests): runs the app under Robolectric from its
 * launcher against the calendar server stand-in, serving this month's calendar data, and prints
 * what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();

    @Test
    public void start() throws Exception {
        CalendarData.write(serverFolder.getRoot(), "1");
        CalendarServer server = new CalendarServer(serverFolder.getRoot(), CalendarData.PORT);
        try {
            MainActivity activity = CalendarData.launch();
            // waitFor idles the main looper and runs background tasks, up to 1000 rounds 10 ms
            // apart, until the download finishes and the calendar shows.
            CalendarData.waitFor(() -> activity.findViewById(R.id.layoutCalendar).getVisibility() == View.VISIBLE);
            System.out.println("Calendar shows " + ((TextView) activity.findViewById(R.id.Id_TxtMonthName)).getText()
                    + " " + ((TextView) activity.findViewById(R.id.Id_TxtYear)).getText()
                    + ", festival image shown: " + (((ImageView) activity.findViewById(R.id.Id_ImageView)).getDrawable() != null)
                    + "; calendar folder " + CalendarData.calendarFolder() + " holds " + CalendarData.calendarFolder().list().length + " files");
            int today = CalendarData.TODAY.get(Calendar.DAY_OF_MONTH);
            RecyclerView grid = activity.findViewById(R.id.Id_MainRecyclerview);
            // A cell's position is blanks plus day minus one: a month starting on Wednesday has 3
            // blanks, so day 5 sits at 3 + 5 - 1 = 7.
            CardView todayCell = (CardView) grid.findViewHolderForAdapterPosition(CalendarData.blanksBefore(CalendarData.TODAY) + today - 1).itemView;
            System.out.println("Today, " + today + ", highlighted: "
                    + (todayCell.getCardBackgroundColor().getDefaultColor() == activity.getResources().getColor(R.color.colorPrimarylight)));
            // The main screen starts the viewer on today's image when it opens, so the next
            // started activity is that intent.
            Intent viewer = shadowOf(activity).getNextStartedActivity();
            SlideshowDialogFragment slideshow = Robolectric.buildActivity(SlideshowDialogFragment.class, viewer).setup().get();
            System.out.println("Day viewer opened on " + viewer.getStringExtra("FilePath") + ", image shown: "
                    + (((ImageView) slideshow.findViewById(R.id.Id_ImageView)).getDrawable() != null));
        } finally {
            server.stop();
        }
    }
}
