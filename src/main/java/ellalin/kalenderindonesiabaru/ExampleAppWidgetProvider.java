/*
 * Builds the home-screen widget for each id the host passes to onUpdate. Each widget gets a grid
 * whose cells come from GridWidgetService, a text line for the current month read from the
 * keteranganLibur string array, the month's Indonesian name, and a button that opens MainActivity.
 * The month is read once from the device calendar and shared by every widget in the call. After
 * all widgets are updated, the grid data is marked changed so the factory recomputes it.
 */
package ellalin.kalenderindonesiabaru;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Calendar;

public class ExampleAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        String[] ketLiburDalamBulan = context.getResources().getStringArray(R.array.keteranganLibur);
        String bulanIni = "";
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based (January is 0), and this same value indexes keteranganLibur
        // below, so that array needs an entry for each of the twelve months in January-first
        // order.
        int currentMonth = cal.get(Calendar.MONTH);
        switch(currentMonth) {
            case Calendar.JANUARY:
                bulanIni = "Januari";
                break;
            case Calendar.FEBRUARY:
                bulanIni = "Febuari";
                break;
            case Calendar.MARCH:
                bulanIni = "Maret";
                break;
            case Calendar.APRIL:
                bulanIni = "April";
                break;
            case Calendar.MAY:
                bulanIni = "Mei";
                break;
            case Calendar.JUNE:
                bulanIni = "Juni";
                break;
            case Calendar.JULY:
                bulanIni = "Juli";
                break;
            case Calendar.AUGUST:
                bulanIni = "Agustus";
                break;
            case Calendar.SEPTEMBER:
                bulanIni = "September";
                break;
            case Calendar.OCTOBER:
                bulanIni = "Oktober";
                break;
            case Calendar.NOVEMBER:
                bulanIni = "November";
                break;
            case Calendar.DECEMBER:
                bulanIni = "Desember";
                break;
        }

        for (int i = 0; i < appWidgetIds.length; i++) {

            Intent intent = new Intent(context, GridWidgetService.class);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            // The framework treats intents that differ only in extras as equal, so copying the
            // intent's own URI form into its data makes each widget id's adapter intent distinct.
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Intent here to open MainActivity of the project when the user clicks on App Widget
            Intent ActivityIntent = new Intent(context, MainActivity.class);

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, ActivityIntent, 0);

            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.example_appwidget);
            rv.setRemoteAdapter(R.id.gridView1, intent);
            // For example, in March currentMonth is 2, so the third string of keteranganLibur is
            // shown.
            rv.setTextViewText(R.id.textView1, ketLiburDalamBulan[currentMonth]);
            rv.setTextViewText(R.id.textView2, bulanIni);

            rv.setOnClickPendingIntent(R.id.button1, pendingIntent);

            appWidgetManager.updateAppWidget(appWidgetIds[i], rv);
        }
        // The host keeps the grid's adapter for an unchanged intent, so ask it to refresh the grid.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.gridView1);

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
