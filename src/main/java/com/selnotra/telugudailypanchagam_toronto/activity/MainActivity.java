/*
 * Shows a monthly calendar built from image files that it downloads and stores in a local
 * directory. On start with a network connection it requests a version JSON. If the version differs
 * from the saved one, it sets the old files aside for deletion and downloads each listed link in
 * turn, updating a progress bar through download callbacks. Once the last link is done it saves
 * the version and shows the calendar. Without a network it reuses files already on disk. The month
 * grid is a list of Model_CalendarDates shown in a seven-column RecyclerView, and tapping a date
 * opens SlideshowDialogFragment for that date's image.
 */
package com.selnotra.telugudailypanchagam_toronto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.APIServiceCall;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.AppPreferences;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.Async_DeleteFiles;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.DownloadFilesFromServer;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.Enums;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.OnDateClickListener;
import com.selnotra.telugudailypanchagam_toronto.ProjectUtils.ProjectMethods;
import com.selnotra.telugudailypanchagam_toronto.R;
import com.selnotra.telugudailypanchagam_toronto.adapter.All_ListDetails_AdapterNew;
import com.selnotra.telugudailypanchagam_toronto.app_interfaces.IApiListener;
import com.selnotra.telugudailypanchagam_toronto.app_interfaces.IDownloadInterface;
import com.selnotra.telugudailypanchagam_toronto.data.Links;
import com.selnotra.telugudailypanchagam_toronto.data.ModelLinks;
import com.selnotra.telugudailypanchagam_toronto.data.Model_CalendarDates;
import com.selnotra.telugudailypanchagam_toronto.data.MySelectedDays;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The activity acts as its own click, date, download and API listener; onCreate stores it in
 * dateClickListener, apiListener and downloadInterface before any request or adapter uses them.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, OnDateClickListener, IDownloadInterface, IApiListener {
    //region variables
    private ImageButton PreviousButton, NextButton;
    private ImageButton id_reload;
    private TextView Id_TxtMonthName, Id_TxtYear;
    private RecyclerView Id_MainRecyclerview;
    private LinearLayout layoutDownload, layoutCalendar;
    private SeekBar progressSeekBar;
    private TextView txtProgressCount;
    private TextView txtProgressTotal;

    ImageView calendarImage;
    TextView textSunday;
    TextView textMonday;
    TextView textTuesday;
    TextView textWednesday;
    TextView textThursday;
    TextView textFriday;
    TextView textSaturday;

    ArrayList<Model_CalendarDates> calendarDates;
    private PhotoViewAttacher photoViewAttacher;
    OnDateClickListener dateClickListener;
    IApiListener apiListener;
    IDownloadInterface downloadInterface;
    /**
     * Version from the latest response; it is written to preferences only after every link has
     * been downloaded, so an unfinished download leaves the previously saved version in place.
     */
    private String filesVersion = "";
    int daysInMonth = 0;
    int firstWeekday = 0;
    /**
     * After GenerateCalendar this holds the first day of the shown month, and NextPrevious
     * measures its month offset from it.
     */
    private final Calendar MyDate = Calendar.getInstance();
    /**
     * Scratch calendar used by NextPrevious to add the month offset without touching MyDate first.
     */
    private final Calendar tempDate = Calendar.getInstance();
    private final MySelectedDays MySDays = new MySelectedDays();
    /**
     * Day-month-year string joined with '-', such as "01-03-" followed by the year for the first
     * day of month index 2.
     */
    private String SelectedDate = "";
    /**
     * Year, month and day joined with '_'; GetValuesOnDate appends ".webp" to it to name the image
     * to open.
     */
    private String _Dateforvalues = "";
    /**
     * Zero-based month index of the shown month; EnableDisableNextPrevButtons compares it with
     * both ends of MonthsArray.
     */
    private int CurrentMonthPosition = 0;
    /**
     * Starts at -1 because downloadFiles increments before it reads, so the first call fetches
     * links.get(0).
     */
    private int index_downloadzipfiles = -1;
    /**
     * Replaced by the parsed response in onJsonObjectResponse; its size sets the progress maximum
     * and divides the reported progress.
     */
    ArrayList<Links> links = new ArrayList<>();

    //end regions

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, and setContentView must run before
        // loadBannerAdd and InitializeVariables look up their views. FLAG_SECURE keeps the window
        // out of screenshots and non-secure displays. Views and listeners are all set up before
        // either the online version check or the offline file load starts, because both paths
        // touch them.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            downloadInterface = this;
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
            // Asks for the runtime permissions; onRequestPermissionsResult only forwards the
            // answer to super, so startup does not wait for it.
            ProjectMethods.checkPermissions(this, ProjectMethods.getRuntimePermissionsList());
            loadBannerAdd();
            calendarDates = new ArrayList<>();
            links = new ArrayList<>();
            dateClickListener = this;
            apiListener = this;
            InitializeVariables();
            LoadActionbarSettings();

            // Online, the version check decides whether to download; offline, only files already
            // on disk can be shown.
            if (ProjectMethods.haveNetworkConnection(this)) {
                checkFilesVersion();
            } else {
              loadCalendarFiles();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region private methods


    private void initializeProgress() {
        // Each link gets 100 units on the seek bar, so with 3 links the maximum is 300.
        // updateDownloadProgress divides by the link count to show a 0 to 100 percentage.
        try {
            progressSeekBar.setMax(links.size() * 100);
            progressSeekBar.setProgress(0);
            progressSeekBar.setEnabled(false);
            txtProgressCount.setText("0 %");
            txtProgressTotal.setText("0/100");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renames the current data directory by appending "delete" and hands it to Async_DeleteFiles.
     * A fresh, empty directory is then created under the original path before downloading into it.
     * If the directory is missing or empty, nothing is renamed and the download starts directly.
     * The rename must come before createMainDirectory so the new files do not mix with the old
     * ones.
     */
    private void DownloadFromVersion() {
        try {
            File mainPath = new File(ProjectMethods.getMainDirectoryPath(MainActivity.this));
            if (mainPath.exists()) {
                if (mainPath.listFiles().length > 0) {
                    ProjectMethods.renameFolder(mainPath, mainPath.getName() + "delete");
                    // The renamed folder is found by adding the same "delete" suffix to the main
                    // path.
                    File tempFolder = new File(ProjectMethods.getMainDirectoryPath(MainActivity.this) + "delete");
                    if (tempFolder.exists()) {
                        Async_DeleteFiles async_deleteFiles = new Async_DeleteFiles(MainActivity.this, tempFolder, false);
                        async_deleteFiles.execute();
                    }
                }
            }
            ProjectMethods.createMainDirectory(MainActivity.this);
            // Pauses the calling thread for one second between recreating the directory and
            // starting the downloads.
            Thread.sleep(1000);
            if (ProjectMethods.haveNetworkConnection(MainActivity.this))
                downloadFiles();
            else
                Toast.makeText(MainActivity.this, "No Internet Connection!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted through runOnUiThread so it can be called from any thread. It swaps the download
     * panel for the calendar panel.
     */
    private void closeProgressDownload() {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutDownload.setVisibility(View.GONE);
                    layoutCalendar.setVisibility(View.VISIBLE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call downloads one link. When that download finishes, afterZipFileDownload calls this
     * again for the next one. When the index passes the last link, the new version is saved and
     * the calendar is shown. For example, with 2 links the calls fetch index 0, then index 1, and
     * the third call finishes the sequence.
     */
    private void downloadFiles() {
        try {
            visibleDownloads();
            ++index_downloadzipfiles;
            if (index_downloadzipfiles < links.size()) {
                // The download is created with this activity as its callback and the current
                // index; no reference to it is kept.
                new DownloadFilesFromServer(this, links.get(index_downloadzipfiles).link, downloadInterface, index_downloadzipfiles);
            } else {
                AppPreferences.updateSharedPreference(ProjectMethods.versionNumber, filesVersion);
                closeProgressDownload();
                loadCalendar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline path. It shows the calendar only if the directory has files and the isfileDownloaded
     * preference is true; every other case ends in the same "Something went wrong!" toast.
     */
    private void loadCalendarFiles() {
        try {
            ProjectMethods.createMainDirectory(this);
            File mainDirectory = new File(ProjectMethods.getMainDirectoryPath(this));
            if (mainDirectory.exists()) {
                if (mainDirectory.listFiles().length > 0) {
                    if (AppPreferences.getSharedPreferenceValueBoolean(ProjectMethods.isfileDownloaded)) {
                        closeProgressDownload();
                        loadCalendar();
                    } else
                        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                } else

                    Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else
                Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the download panel and hides the calendar, through runOnUiThread for the same reason
     * as closeProgressDownload.
     */
    private void visibleDownloads() {
        try {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    layoutDownload.setVisibility(View.VISIBLE);
                    layoutCalendar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reload button stays hidden while the request is running; onErrorResponse shows it again
     * so the user can retry. The reply arrives in onJsonObjectResponse with the getVersion request
     * code.
     */
    private void checkFilesVersion() {
        try {
            id_reload.setVisibility(View.GONE);
            APIServiceCall serviceCall = new APIServiceCall(this, apiListener, true);
            serviceCall.jsonObjectRequest(Enums.RequestType.GET, getResources().getString(R.string.jsonURL), Enums.RequestCode.getVersion, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //region calendarFunctions
    public void loadCalendar() {
        // MonthsArray must be loaded before NextPrevious, which reads it for the month name and
        // the button limits. With IsNext false, NextPrevious sets _Dateforvalues to today, so the
        // slideshow opens on the current date.
        try {
            MonthsArray = getResources().getStringArray(R.array.MonthsNamesArray);
            NextPrevious(0, false);
            GetValuesOnDate(_Dateforvalues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //displays the month shifted by the given number of months from the shown one.
    private void NextPrevious(int Month, boolean IsNext) {
        // Copies month and year from MyDate into tempDate, sets day 1, then adds the offset;
        // Calendar.add carries over into the year when needed. The resulting month index goes into
        // the month label's tag, which SelectedMonth reads back for every later step.
        try {
            int PresentMonth = MyDate.get(Calendar.MONTH);
            int PresentYear = MyDate.get(Calendar.YEAR);
            tempDate.set(Calendar.MONTH, PresentMonth);
            tempDate.set(Calendar.YEAR, PresentYear);
            tempDate.set(Calendar.DAY_OF_MONTH, 1);

            tempDate.add(Calendar.MONTH, Month);
            int year = tempDate.get(Calendar.YEAR);
            Id_TxtMonthName.setTag(String.valueOf(tempDate.get(Calendar.MONTH)));
            Id_TxtMonthName.setText(MonthsArray[tempDate.get(Calendar.MONTH)]);
            CurrentMonthPosition = tempDate.get(Calendar.MONTH);
            // GenerateCalendar overwrites SelectedDate and _Dateforvalues once for every day it
            // adds. The assignments below run after it, so their values are the ones left in
            // place.
            GenerateCalendar();
            String currentImage = "";

            if (IsNext == true) {
                // SelectedMonth() + 1 turns the zero-based Calendar month into a calendar month
                // number, so index 2 becomes month 3.
                SelectedDate = "01" + "-" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "-" + ProjectMethods.GetCurrentYear();
                _Dateforvalues = ProjectMethods.GetCurrentYear() + "_" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "_01";
                currentImage = ProjectMethods.GetCurrentYear() + "_" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "_Telugu_Festivals.webp";

            } else {
                SelectedDate = "01" + "-" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "-" + ProjectMethods.GetCurrentYear();
                // Unlike the navigation branch, the first calendar load targets today's date, with
                // each '-' of GetCurrentDateYearFirst replaced by '_' to match the file naming.
                _Dateforvalues = ProjectMethods.GetCurrentDateYearFirst().replaceAll("-", "_");
                currentImage = ProjectMethods.GetCurrentYear() + "_" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "_Telugu_Festivals.webp";

            }
            EnableDisableNextPrevButtons();
            boolean isFileExists = ProjectMethods.isFileExists(currentImage, MainActivity.this);
            // If no festival image exists for this month, the image view keeps showing whatever it
            // had before.
            if (isFileExists == true) {
                calendarImage.setImageURI(Uri.fromFile(new File(ProjectMethods.getMainDirectoryPath(MainActivity.this), currentImage)));
            }
            // PhotoViewAttacher needs update() after the drawable changes so that zoom and pan
            // match the new image.
            photoViewAttacher.update();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //generates calendar
    private void GenerateCalendar() {
        // Sets MyDate to day 1 of the selected month, always in ProjectMethods.GetCurrentYear().
        // The day count and the weekday of the 1st are read from it; DAY_OF_WEEK runs from 1 for
        // Sunday to 7 for Saturday, and FillCalendarDates uses it as the grid offset.
        try {
            MyDate.set(Calendar.MONTH, SelectedMonth());
            MyDate.set(Calendar.YEAR, ProjectMethods.GetCurrentYear());
            MyDate.set(Calendar.DAY_OF_MONTH, 1);
            daysInMonth = MyDate.getActualMaximum(Calendar.DAY_OF_MONTH);
            firstWeekday = MyDate.get(Calendar.DAY_OF_WEEK);
            FillCalendarDates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //method for get selectedmonth
    private int SelectedMonth() {
        // Returns the month index kept in the label's tag. It falls back to 0 when the tag is
        // missing or not a number, for example before NextPrevious has set it.
        int SelectedMonth;
        try {
            SelectedMonth = Integer.parseInt(Id_TxtMonthName.getTag().toString());
        } catch (Exception e) {
            SelectedMonth = 0;
            e.printStackTrace();
        }
        return SelectedMonth;

    }

    //enables or disables Next,Previous button based on month position.
    private void EnableDisableNextPrevButtons() {
        // Hides Previous at the first month and Next at the last entry of MonthsArray, so
        // navigation stays inside the array. With a 12-name array, Next is hidden at index 11.
        if (CurrentMonthPosition == 0) {
            PreviousButton.setVisibility(View.GONE);
        } else {
            PreviousButton.setVisibility(View.VISIBLE);
        }
        if ((CurrentMonthPosition + 1) == MonthsArray.length) {
            NextButton.setVisibility(View.GONE);
        } else {
            NextButton.setVisibility(View.VISIBLE);
        }

    }

    //opens the slideshow with the image of the selected date
    private void GetValuesOnDate(String selectedmonthDay) {
        // Opens SlideshowDialogFragment with a file name made of the date key plus ".webp".
        Intent show_slider = new Intent(this, SlideshowDialogFragment.class);
        show_slider.putExtra("FilePath", selectedmonthDay + ".webp");
        startActivity(show_slider);
    }

    //endregion


    //filling the dates to view
    public void FillCalendarDates() {
        // Adds firstWeekday - 1 blank cells, then one cell for each day of the month. For a 30-day
        // month starting on a Wednesday (firstWeekday 4), it adds 3 blanks and i runs from 4 to
        // 33, giving days "01" to "30". Since firstWeekday is at most 7 and a month has at most 31
        // days, i never exceeds 37. Every case therefore matches, and each one does the same
        // thing.
        try {
            calendarDates = new ArrayList<>();

            for (int i = 0; i < firstWeekday - 1; i++) {
                Model_CalendarDates model_calendarDates = new Model_CalendarDates();
                model_calendarDates.DateValue = "";
                model_calendarDates.CurrentDate = "";
                model_calendarDates.DateForValues = "";
                model_calendarDates.IsCurrentDate = false;
                calendarDates.add(model_calendarDates);
            }

            int day = 1;
            for (int i = firstWeekday; i <= (firstWeekday + daysInMonth) - 1; i++) {
                // day is incremented first, so day - 1 is the real day number for this cell.
                day++;
                String Date_String = ProjectMethods.SetZerosBeforeInteger(String.valueOf(day - 1), 2);
                switch (i) {
                    case 1:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 2:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 3:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 4:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 5:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 6:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 7:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 8:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 9:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 10:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 11:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 12:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 13:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 14:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 15:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 16:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 17:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 18:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 19:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 20:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 21:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 22:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 23:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 24:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 25:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 26:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 27:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 28:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 29:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 30:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 31:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 32:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 33:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 34:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 35:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 36:
                        AddDatesToCalendar(Date_String);
                        break;
                    case 37:
                        AddDatesToCalendar(Date_String);
                        break;
                }
                // Matches the next-to-last value of i, so the adapter is attached before the final
                // day's cell is added to calendarDates.
                if (i == (daysInMonth + firstWeekday) - 1 - 1) {
                    UpdateRecyclerviewAdapter();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter around calendarDates with a seven-column grid, one column per weekday,
     * matching the Sunday-first header labels. An empty list leaves the current adapter in place.
     */
    private void UpdateRecyclerviewAdapter() {
        try {
            if (calendarDates.size() > 0) {
                All_ListDetails_AdapterNew adapter = new All_ListDetails_AdapterNew(MainActivity.this, calendarDates, dateClickListener);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MainActivity.this, 7);
                Id_MainRecyclerview.setLayoutManager(mLayoutManager);
                Id_MainRecyclerview.setHasFixedSize(true);
                Id_MainRecyclerview.setItemAnimator(new DefaultItemAnimator());
                Id_MainRecyclerview.setAdapter(adapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //adding dates to list
    private void AddDatesToCalendar(String date) {
        // Builds both date keys for this day from the selected month and the current year. The
        // shared SelectedDate and _Dateforvalues fields are overwritten as a side effect of adding
        // each cell.
        SelectedDate = date + "-" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "-" + ProjectMethods.GetCurrentYear();
        _Dateforvalues = ProjectMethods.GetCurrentYear() + "_" + ProjectMethods.SetZerosBeforeInteger(String.valueOf(SelectedMonth() + 1), 2) + "_" + date;
        Model_CalendarDates model_calendarDates = new Model_CalendarDates();
        model_calendarDates.DateValue = date;
        model_calendarDates.CurrentDate = SelectedDate;
        model_calendarDates.DateForValues = _Dateforvalues;
        model_calendarDates.IsCurrentDate = MySDays.IsCurrentDate(date, SelectedMonth(), ProjectMethods.GetCurrentYear());

        calendarDates.add(model_calendarDates);
    }

    //region ActionBer load
    private void LoadActionbarSettings() {
        // Replaces the action bar title with a custom layout whose two buttons share the app and
        // open the MoreApps address.
        View view = getLayoutInflater().inflate(R.layout.actionbar_custom_title, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        final ImageButton moreapp = view.findViewById(R.id.Id_MoreApps);
        final ImageButton share = view.findViewById(R.id.Id_ShareApp);
        getSupportActionBar().setCustomView(view, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        if (getSupportActionBar() != null)
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        moreapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent appintent = new Intent(Intent.ACTION_VIEW);
                appintent.setData(Uri.parse(getResources().getString(R.string.MoreApps)));
                startActivity(appintent);
            }
        });

    }

    /**
     * Builds a plain-text share message containing the Play Store address for this app's package
     * name and shows the system chooser.
     */
    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "\nLet me recommend you this application\n\n";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.AppName));
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            startActivity(Intent.createChooser(sharingIntent, "Share this app !"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region AddMob Load
    @SuppressLint("MissingPermission")
    private void loadBannerAdd() {
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            // The initialization listener does nothing; the banner request below is sent right
            // away, without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
    }

    /**
     * Banner view found in the activity layout by loadBannerAdd.
     */
    private AdView mAdView;
    //endregion

    private void InitializeVariables() {
        // Looks up all views, wires the month buttons and reload button to onClick, and fills the
        // header labels. WeeksArray entries 0 to 6 are read as Sunday to Saturday. Both panels
        // start hidden until a download begins or the calendar loads.
        try {
            PreviousButton = findViewById(R.id.id_PreviousButton);
            NextButton = findViewById(R.id.id_NextButton);
            id_reload = findViewById(R.id.id_reload);
            Id_TxtMonthName = findViewById(R.id.Id_TxtMonthName);
            Id_TxtYear = findViewById(R.id.Id_TxtYear);
            Id_MainRecyclerview = findViewById(R.id.Id_MainRecyclerview);

            Id_TxtMonthName.setSelected(true);
            Id_TxtYear.setText(ProjectMethods.GetCurrentYear() + "");

            PreviousButton.setOnClickListener(this);
            NextButton.setOnClickListener(this);
            id_reload.setOnClickListener(this);

            textSunday = findViewById(R.id.Id_WeekSunday);
            textMonday = findViewById(R.id.Id_WeekMonday);
            textTuesday = findViewById(R.id.Id_WeekTuesDay);
            textWednesday = findViewById(R.id.Id_WeekWednesDay);
            textThursday = findViewById(R.id.Id_WeekThursday);
            textFriday = findViewById(R.id.Id_WeekFriday);
            textSaturday = findViewById(R.id.Id_WeekSaturday);

            String[] week = getResources().getStringArray(R.array.WeeksArray);
            textSunday.setText(week[0]);
            textMonday.setText(week[1]);
            textTuesday.setText(week[2]);
            textWednesday.setText(week[3]);
            textThursday.setText(week[4]);
            textFriday.setText(week[5]);
            textSaturday.setText(week[6]);

            layoutDownload = findViewById(R.id.layoutdownload);
            layoutCalendar = findViewById(R.id.layoutCalendar);
            progressSeekBar = findViewById(R.id.id_SeekbarDownload);
            txtProgressCount = findViewById(R.id.txtProgressCount);
            txtProgressTotal = findViewById(R.id.txtProgressTotal);
            calendarImage = findViewById(R.id.Id_ImageView);

            // The attacher wraps calendarImage so the month image can be zoomed; NextPrevious
            // refreshes it after each image change.
            photoViewAttacher = new PhotoViewAttacher(calendarImage);

            // Making the thumb fully transparent turns the seek bar into a plain progress bar;
            // initializeProgress also disables touch.
            progressSeekBar.getThumb().mutate().setAlpha(0);


            layoutCalendar.setVisibility(View.GONE);
            layoutDownload.setVisibility(View.GONE);
            id_reload.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion
    public static String[] MonthsArray;

    //region Overridden Methods


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards to the superclass only; nothing in this activity reacts to permission results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    //endregion

    //region onDateClick Methods
    @Override
    public void OnDateClick(String date) {
        // The string from the adapter becomes the date key, and the slideshow opens on that file.
        Log.e("OndateClick", date);
        _Dateforvalues = date;
        GetValuesOnDate(date);
    }

    //endregion

    //region onClick Methods
    @Override
    public void onClick(View view) {
        // Previous and Next shift the shown month by one from MyDate, which GenerateCalendar last
        // set to the current month. NextPrevious then recomputes CurrentMonthPosition from
        // tempDate, so that value is what the button check uses. Reload repeats the version
        // request.
        try {
            switch (view.getId()) {
                case R.id.id_PreviousButton:
                    if (CurrentMonthPosition == 0)
                        CurrentMonthPosition = 0;
                    else
                        CurrentMonthPosition -= 1;

                    NextPrevious(-1, true);
                    EnableDisableNextPrevButtons();
                    break;
                case R.id.id_NextButton:
                    if (CurrentMonthPosition == MonthsArray.length + 1)
                        CurrentMonthPosition = 0;
                    else
                        CurrentMonthPosition += 1;

                    NextPrevious(1, true);
                    EnableDisableNextPrevButtons();
                    break;
                case R.id.id_reload:
                    checkFilesVersion();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //end region

    //region onAsyncResponse
    //after a zip file is downloaded, download the next one or load the calendar
    @Override
    public void afterZipFileDownload() {
        // Callback after each finished download; it moves the sequence in downloadFiles to the
        // next link, or finishes it.
        try {
            downloadFiles();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ProjectMethods.downloadProgress is on the 0 to links.size() * 100 scale set by
     * initializeProgress. Dividing it by the link count gives a percentage: with 3 links, 150
     * shows "50 %" and "50/100".
     */
    @Override
    public void updateDownloadProgress() {
        progressSeekBar.setProgress(ProjectMethods.downloadProgress);
        txtProgressCount.setText((ProjectMethods.downloadProgress / links.size()) + " %");
        txtProgressTotal.setText((ProjectMethods.downloadProgress / links.size() + "/" + 100));
        Log.e("Progress", "" + ProjectMethods.downloadProgress / links.size());
    }

    //end region

    //region API Response methods
    @Override
    public void onErrorResponse() {
        // Shows the reload button so the user can retry the version request.
        id_reload.setVisibility(View.VISIBLE);
        Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
    }
    /**
     * Parses the response into ModelLinks and replaces links, which also resets the progress
     * scale. A blank or different saved version leads to a full re-download. With the same
     * version, files on disk plus the downloaded flag show the calendar at once. Files without the
     * flag lead to a re-download, and an empty directory downloads directly without renaming. Any
     * exception along the way is handled like an error response.
     */
    @Override
    public void onJsonObjectResponse(JSONObject response, Enums.RequestCode code) {
        if (response != null) {
            if (code == Enums.RequestCode.getVersion) {
                try {
                    ModelLinks modelLinksData = (ModelLinks) ProjectMethods.getObjectFromJSonObject(response, (Object) ModelLinks.class);
                    links = modelLinksData.links;
                    initializeProgress();
                    // Only held in memory here; downloadFiles saves it after the last link
                    // succeeds.
                    filesVersion = modelLinksData.versionNumber;
                    String savedversion = AppPreferences.getSharedPreferenceValue(ProjectMethods.versionNumber);
                    if (savedversion.equals("") || !savedversion.equals(modelLinksData.versionNumber)) {
                        DownloadFromVersion();
                    } else {
                        ProjectMethods.createMainDirectory(this);
                        File mainDirectory = new File(ProjectMethods.getMainDirectoryPath(MainActivity.this));
                        if (mainDirectory.exists() && mainDirectory.listFiles().length > 0) {
                            if (AppPreferences.getSharedPreferenceValueBoolean(ProjectMethods.isfileDownloaded)) {
                                closeProgressDownload();
                                loadCalendar();
                            } else
                                DownloadFromVersion();
                        } else {
                            if (ProjectMethods.haveNetworkConnection(MainActivity.this))
                                downloadFiles();
                            else
                                Toast.makeText(MainActivity.this, "No internet connection!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onErrorResponse();
                }
            }
        }

    }
    //endregion
}
