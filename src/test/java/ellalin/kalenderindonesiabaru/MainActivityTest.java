/*
 * Drives MainActivity under Robolectric. It checks the month grid, paging, swipes, the banner and
 * the timed prompts against values worked out with java.util.Calendar. The helpers fix the layout
 * the tests expect: seven header cells, then one blank for each weekday before the 1st in a
 * Monday-first week, then one cell per day. Day d therefore sits at position 6 + blanks + d.
 * DonasiTest and WidgetTest reuse start, blanks, days, isHoliday, holidayArray and MONTHS. Every
 * test reads the real clock, so the expected months depend on the day the test runs.
 */
package ellalin.kalenderindonesiabaru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String[] MONTHS = {"Januari", "Febuari", "Maret", "April", "Mei", "Juni", "Juli",
            "Agustus", "September", "Oktober", "November", "Desember"};

    /**
     * setup runs create, start, resume and visible. Idling then runs posted work such as helper
     * answers. The clock does not move, so timed prompts stay pending.
     */
    static MainActivity start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textv)).getText().toString();
    }

    /** The drawable ids laid over the day number of a shown cell. */
    private static List<Integer> marks(GridView grid, int position) {
        // The grid keeps child views only for visible cells, so an adapter position becomes a
        // child index by subtracting the first visible position.
        return marks((ViewGroup) grid.getChildAt(position - grid.getFirstVisiblePosition()));
    }

    private static List<Integer> marks(ViewGroup cell) {
        List<Integer> marks = new ArrayList<>();
        for (int i = 0; i < cell.getChildCount(); i++) {
            if (cell.getChildAt(i) instanceof ImageView) {
                marks.add(shadowOf(((ImageView) cell.getChildAt(i)).getDrawable()).getCreatedFromResId());
            }
        }
        return marks;
    }

    private static Calendar firstOf(int year, int month) {
        Calendar first = Calendar.getInstance();
        // clear drops the time of day and every other field taken from now, so only the year,
        // month and day set next remain.
        first.clear();
        first.set(year, month, 1);
        return first;
    }

    /** Monday-first offset of the 1st of the month, 0 to 6. */
    static int blanks(int year, int month) {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so adding 5 and taking the result mod
        // 7 gives Monday 0 up to Sunday 6. Example: a 1st on Sunday (1) gives 6 blanks, and a 1st
        // on Monday (2) gives 0.
        return (firstOf(year, month).get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    static int days(int year, int month) {
        // February gives 29 in a leap year and 28 otherwise.
        return firstOf(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void opensOnThisMonthWithTodayAndHolidaysMarked() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH);
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.calendarGrid);
        int blanks = blanks(year, month);

        assertEquals(MONTHS[month] + " " + year, title(activity));
        assertEquals(activity.getResources().getStringArray(R.array.keteranganLibur)[month],
                ((TextView) activity.findViewById(R.id.textViewLibur1)).getText().toString());
        // Example: a 31-day month starting on Wednesday has 7 + 2 + 31 = 40 cells.
        assertEquals(7 + blanks + days(year, month), grid.getAdapter().getCount());
        // Position 7 + blanks holds the 1st, and the position just before it is the last blank or
        // header cell, which must show empty text.
        TextView first = (TextView) ((ViewGroup) grid.getChildAt(7 + blanks)).getChildAt(0);
        assertEquals("1", first.getText().toString());
        assertEquals("", ((TextView) ((ViewGroup) grid.getChildAt(6 + blanks)).getChildAt(0)).getText().toString());

        int today = now.get(Calendar.DAY_OF_MONTH);
        // Example: with 2 blanks, day 15 is position 23.
        assertTrue(marks(grid, 6 + blanks + today).contains(R.drawable.oval_blue));
        // Every day is checked both ways: days listed in the month's holiday array must show the
        // ring, and all other days must not.
        int[] holidays = activity.getResources().getIntArray(holidayArray(month));
        for (int day = 1; day <= days(year, month); day++) {
            boolean holiday = isHoliday(holidays, day);
            assertEquals("ring on " + day, holiday, marks(grid, 6 + blanks + day).contains(R.drawable.ring));
        }
    }

    @Test
    public void arrowsPageAcrossTheYearEndAndBack() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.calendarGrid);
        TextView holidayText = activity.findViewById(R.id.textViewLibur1);
        String[] texts = activity.getResources().getStringArray(R.array.keteranganLibur);

        // Clicks next until December, whatever month the test starts in; in December the loop does
        // nothing.
        for (int month = now.get(Calendar.MONTH); month < 11; month++) {
            activity.findViewById(R.id.buttonBerikutnya).performClick();
        }
        assertEquals("Desember " + year, title(activity));
        assertEquals(texts[11], holidayText.getText().toString());
        // One more click crosses into January of next year, which hides the holiday text. Going
        // back must show December's text again.
        activity.findViewById(R.id.buttonBerikutnya).performClick();
        assertEquals("Januari " + (year + 1), title(activity));
        assertEquals(7 + blanks(year + 1, 0) + 31, grid.getAdapter().getCount());
        assertEquals(View.INVISIBLE, holidayText.getVisibility());

        activity.findViewById(R.id.buttonSebelumnya).performClick();
        assertEquals("Desember " + year, title(activity));
        assertEquals(7 + blanks(year, 11) + 31, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, holidayText.getVisibility());
        assertEquals(texts[11], holidayText.getText().toString());
    }

    @Test
    public void cellsDrawnAgainOrRecycledShowOnlyTheirOwnDay() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        MainActivity activity = start();
        // Pages back to January of this year, so that the known January holiday array applies.
        for (int month = Calendar.getInstance().get(Calendar.MONTH); month > 0; month--) {
            activity.findViewById(R.id.buttonSebelumnya).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.calendarGrid);
        int blanks = blanks(year, 0);
        int[] holidays = activity.getResources().getIntArray(R.array.liburJanuari);
        // The checks below need the day after this holiday to be a January day that is not itself
        // a holiday.
        int holiday = holidays[holidays.length - 1];

        // With no view to reuse, the adapter builds a new cell, which must carry the ring.
        ViewGroup cell = (ViewGroup) grid.getAdapter().getView(6 + blanks + holiday, null, grid);
        assertTrue(marks(cell).contains(R.drawable.ring));
        // The ringed cell is passed back as convertView for the next day. Reuse must drop the ring
        // and leave only the text child.
        cell = (ViewGroup) grid.getAdapter().getView(6 + blanks + holiday + 1, cell, grid);
        assertEquals(1, cell.getChildCount());
        assertEquals(String.valueOf(holiday + 1), ((TextView) cell.getChildAt(0)).getText().toString());
    }

    @Test
    public void everyMonthOfFourYearsHasItsLengthAndFirstWeekday() {
        Calendar shown = Calendar.getInstance();
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.calendarGrid);
        // 48 months cover four whole years, so at least one leap February is checked.
        for (int i = 0; i < 48; i++) {
            activity.findViewById(R.id.buttonBerikutnya).performClick();
            shown.add(Calendar.MONTH, 1);
            int year = shown.get(Calendar.YEAR), month = shown.get(Calendar.MONTH);
            assertEquals(MONTHS[month] + " " + year, title(activity));
            assertEquals(MONTHS[month] + " " + year, 7 + blanks(year, month) + days(year, month),
                    grid.getAdapter().getCount());
        }
    }

    /**
     * A down, a halfway move and an up, 50 ms apart at a fixed y of 200. For example, 600 to 100
     * covers 500 pixels in 100 ms, well past the swipe listener's distance and speed thresholds.
     */
    private static void drag(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void swipeOverTheGridPagesMonths() {
        Calendar now = Calendar.getInstance();
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        MainActivity activity = start();
        View view1 = activity.findViewById(R.id.view1);
        String thisMonth = MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.YEAR);

        // A drag with no horizontal travel must leave the month alone. 600 to 100 swipes left to
        // the next month, and 100 to 600 comes back.
        drag(view1, 300, 300);
        assertEquals(thisMonth, title(activity));
        drag(view1, 600, 100);
        assertEquals(MONTHS[next.get(Calendar.MONTH)] + " " + next.get(Calendar.YEAR), title(activity));
        drag(view1, 100, 600);
        assertEquals(thisMonth, title(activity));
    }

    @Test
    public void bannerShowsBelowTheCalendarOnceLoaded() {
        MainActivity activity = start();
        View banner = activity.findViewById(R.id.adView);
        // The AdView under stubs posts onAdLoaded, and start idles the looper, so whatever the
        // activity does on load has already run.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getTop() >= activity.findViewById(R.id.calendarGrid).getBottom());
    }

    private static AlertDialog promptAfter20Seconds() {
        // Clears the dialogs of earlier starts, so that null below means no prompt has appeared
        // yet.
        ShadowAlertDialog.reset();
        // Moves the clock 19 seconds with no prompt allowed, then 1 more. It returns the prompt
        // shown by the 20-second mark, or null when none came.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startsAlternateRatingAndDonationPrompts() {
        MainActivity activity = start();
        // getPreferences keys its file by activity class, so each later MainActivity reads and
        // writes this same store.
        SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        AlertDialog prompt = promptAfter20Seconds();
        assertEquals("Rating & Review", shadowOf(prompt).getTitle().toString());
        // Declining leaves ratingBool false, and the next start offers the donation prompt
        // instead.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, prefs.getBoolean("ratingBool", false));

        activity = start();
        prompt = promptAfter20Seconds();
        assertEquals("Donasi & Dukungan", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the donation prompt, the negative button sets donated and opens the Donasi dialog.
        assertTrue(prefs.getBoolean("donated", false));
        assertEquals("Donasi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        activity = start();
        prompt = promptAfter20Seconds();
        assertEquals("Rating & Review", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("ratingBool", false));
        assertEquals("market://details?id=ellalin.kalenderindonesiabaru",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With ratingBool and donated both true, later starts show no prompt.
        start();
        assertNull(promptAfter20Seconds());
        start();
        assertNull(promptAfter20Seconds());
    }

    static boolean isHoliday(int[] holidays, int day) {
        for (int holiday : holidays) {
            if (holiday == day) {
                return true;
            }
        }
        return false;
    }

    static int holidayArray(int month) {
        // Maps a Calendar.MONTH value to that month's holiday array; a month outside 0 to 11
        // throws ArrayIndexOutOfBoundsException.
        return new int[] {R.array.liburJanuari, R.array.liburFebuari, R.array.liburMaret, R.array.liburApril,
                R.array.liburMei, R.array.liburJuni, R.array.liburJuli, R.array.liburAgustus,
                R.array.liburSeptember, R.array.liburOktober, R.array.liburNovember, R.array.liburDesember}[month];
    }
}
