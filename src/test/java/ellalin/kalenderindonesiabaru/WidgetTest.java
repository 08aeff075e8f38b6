/*
 * Checks the home-screen widget in two ways. The provider's view comes through
 * ShadowAppWidgetManager, and the grid comes from the factory's RemoteViews. Both grid tests use
 * assertShowsThisMonth, which inflates every cell against a throwaway parent and checks its text,
 * colour and background for the current month. keptFactoryTakesTheNewMonthWhenRefreshed builds a
 * factory for last month, which must switch to this month after onDataSetChanged.
 */
package ellalin.kalenderindonesiabaru;

import static ellalin.kalenderindonesiabaru.MainActivityTest.MONTHS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Full-alpha ARGB ints, compared with getCurrentTextColor.
     */
    private static final int RED = 0xFFFF0000, ORANGE = 0xFFFF6600, BLACK = 0xFF000000;

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void placedWidgetShowsThisMonthAndOpensTheApp() {
        int month = Calendar.getInstance().get(Calendar.MONTH);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.example_appwidget));

        assertEquals(MONTHS[month], ((TextView) widget.findViewById(R.id.textView2)).getText().toString());
        assertEquals(app.getResources().getStringArray(R.array.keteranganLibur)[month],
                ((TextView) widget.findViewById(R.id.textView1)).getText().toString());
        // The widget has no activity of its own, so the started intent is read from the
        // application's queue.
        widget.findViewById(R.id.button1).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gridMarksWeekendsTodayAndHolidays() {
        assertShowsThisMonth(Robolectric.setupService(GridWidgetService.class)
                .onGetViewFactory(new Intent(app, GridWidgetService.class)));
    }

    @Test
    public void keptFactoryTakesTheNewMonthWhenRefreshed() {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        int year = last.get(Calendar.YEAR), month = last.get(Calendar.MONTH);
        // The factory that the service built a month ago for this widget's intent.
        GridRemoteViewsFactory factory = new GridRemoteViewsFactory(app, new Intent(app, GridWidgetService.class),
                MainActivityTest.blanks(year, month), 1, month, year);
        // onDataSetChanged is the call a host makes on refresh; after it, the count and the cells
        // must match this month.
        factory.onDataSetChanged();
        assertShowsThisMonth(factory);
    }

    private void assertShowsThisMonth(RemoteViewsService.RemoteViewsFactory factory) {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH), today = now.get(Calendar.DAY_OF_MONTH);
        int blanks = MainActivityTest.blanks(year, month);
        int[] holidays = app.getResources().getIntArray(MainActivityTest.holidayArray(month));

        FrameLayout parent = new FrameLayout(app);
        assertEquals(7 + blanks + MainActivityTest.days(year, month), factory.getCount());
        for (int position = 0; position < factory.getCount(); position++) {
            TextView cell = (TextView) factory.getViewAt(position).apply(app, parent);
            // Position 7 + blanks is day 1, so header and blank cells give a day of 0 or less.
            int day = position - 6 - blanks;
            boolean holiday = MainActivityTest.isHoliday(holidays, day);
            boolean isToday = position >= 7 && day == today;
            // A holiday is red first, then today is black, then the seventh column (MIN) is red
            // and the sixth (SAB) orange. So a Saturday holiday is red, and a Sunday that is today
            // is black.
            int color = holiday ? RED : isToday ? BLACK : position % 7 == 6 ? RED : position % 7 == 5 ? ORANGE : BLACK;
            if (position < 7) {
                assertEquals("SEN SEL RAB KAM JUM SAB MIN".split(" ")[position], cell.getText().toString());
            } else {
                assertEquals(day >= 1 ? String.valueOf(day) : "", cell.getText().toString());
            }
            assertEquals("color at " + position, color, cell.getCurrentTextColor());
            if (isToday) {
                // Only today's cell has a background, a ColorDrawable; all other cells, headers
                // included, have none.
                assertEquals(0xFF33B5E5, ((ColorDrawable) cell.getBackground()).getColor());
            } else {
                assertNull(cell.getBackground());
            }
        }
    }
}
