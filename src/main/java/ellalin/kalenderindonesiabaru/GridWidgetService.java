/*
 * Works out which weekday the current month starts on and hands the widget grid a factory built
 * for today. The first of the month is formatted as a short English day name, mapped to 0 for
 * Monday through 6 for Sunday, and passed with today's day, month and year to
 * GridRemoteViewsFactory.
 */
package ellalin.kalenderindonesiabaru;

import android.content.Intent;
import android.widget.RemoteViewsService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GridWidgetService extends RemoteViewsService {

    String hariPertamaDalamBulan;
    SimpleDateFormat sdf;
    int currentMonth, currentYear, firstDayInMonth;
    Date dateOfHariPertama;

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        currentMonth = cal.get(Calendar.MONTH);
        currentYear = cal.get(Calendar.YEAR);
        Calendar calSet = Calendar.getInstance(Locale.getDefault());

        // English day names, so the comparisons below work on any device locale
        sdf = new SimpleDateFormat("E", Locale.US);

        calSet.set(Calendar.YEAR, currentYear);
        calSet.set(Calendar.MONTH, currentMonth);
        // Same year and month as now with the day set to 1, so the formatted weekday is that of
        // the month's first day.
        calSet.set(Calendar.DATE, 1);

        dateOfHariPertama = calSet.getTime();

        hariPertamaDalamBulan = sdf.format(dateOfHariPertama);

        // For example, a month starting on a Wednesday yields "Wed", firstDayInMonth 2, and two
        // blank cells in the grid.
        if (hariPertamaDalamBulan.equalsIgnoreCase("Mon")) {
            firstDayInMonth = 0;
        }
        else if (hariPertamaDalamBulan.equalsIgnoreCase("Tue")) {
            firstDayInMonth = 1;
        }
        else if (hariPertamaDalamBulan.equalsIgnoreCase("Wed")) {
            firstDayInMonth = 2;
        }
        else if (hariPertamaDalamBulan.equalsIgnoreCase("Thu")) {
            firstDayInMonth = 3;
        }
        else if (hariPertamaDalamBulan.equalsIgnoreCase("Fri")) {
            firstDayInMonth = 4;
        }
        else if (hariPertamaDalamBulan.equalsIgnoreCase("Sat")) {
            firstDayInMonth = 5;
        }
        else if (hariPertamaDalamBulan.equalsIgnoreCase("Sun")) {
            firstDayInMonth = 6;
        }
        return (new GridRemoteViewsFactory(this.getApplicationContext(), intent, firstDayInMonth, cal.get(Calendar.DAY_OF_MONTH), currentMonth, currentYear));
    }
}
