/*
 * Runs one JUnit test whose only job is to report. It starts MainActivity and idles the looper,
 * draws the laid-out window to a PNG, and prints two of its texts. It then creates the widget and
 * prints its texts. Last, it builds the grid factory as a widget host would and prints the cells
 * seven to a row. The widget steps need nothing from the activity and could run alone.
 */
package ellalin.kalenderindonesiabaru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start, not a test: opens MainActivity under Robolectric as a phone's launcher does, saves its
 * window as target/screenshot.png and prints what it shows, then places the home-screen widget as a
 * home screen does and prints it. Run with: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Lets the class run as a plain program: every failure trace goes to stderr, and the exit code
     * is 0 only when the test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the work that setup posted to the main thread, so the views read below hold their
        // final text. Idling does not move the clock, so delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();

        View window = activity.getWindow().getDecorView();
        // Relies on setup having measured and laid out the decor view; a width or height of 0
        // would make createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; if the target folder is
        // missing, FileOutputStream throws FileNotFoundException.
        File png = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        System.out.println("Month: " + ((TextView) activity.findViewById(R.id.textv)).getText());
        System.out.println("Holidays: " + ((TextView) activity.findViewById(R.id.textViewLibur1)).getText());

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget gives a new widget id the given layout and runs the provider's update for
        // it, so getViewFor returns the texts the provider set.
        int widgetId = widgets.createWidget(ExampleAppWidgetProvider.class, R.layout.example_appwidget);
        View widget = widgets.getViewFor(widgetId);
        System.out.println("Widget month: " + ((TextView) widget.findViewById(R.id.textView2)).getText());
        System.out.println("Widget holidays: " + ((TextView) widget.findViewById(R.id.textView1)).getText());

        // The widget id travels as the standard AppWidgetManager extra, as it would in a widget
        // adapter's intent.
        Intent adapterIntent = new Intent(app, GridWidgetService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.setupService(GridWidgetService.class).onGetViewFactory(adapterIntent);
        // onCreate comes before getCount and getViewAt here, the order a widget host uses.
        factory.onCreate();
        // RemoteViews.apply inflates each cell with this parent for its layout parameters; the
        // cell is not added to it.
        FrameLayout parent = new FrameLayout(app);
        StringBuilder grid = new StringBuilder("Widget grid (* red, ! today):\n");
        for (int i = 0; i < factory.getCount(); i++) {
            TextView cell = (TextView) factory.getViewAt(i).apply(app, parent);
            // Only today's cell gets a background, so any background marks today.
            boolean today = cell.getBackground() != null;
            boolean red = cell.getCurrentTextColor() == 0xFFFF0000;
            // Each cell takes four columns for its text and one for its mark. Today wins over red,
            // so a holiday that is today prints "!".
            grid.append(String.format("%4s%s", cell.getText(), today ? "!" : red ? "*" : " "));
            // Positions 6, 13, 20 and so on end a row: the grid has seven columns, with the
            // day-name row first.
            if (i % 7 == 6) {
                grid.append('\n');
            }
        }
        System.out.println(grid);
    }
}
