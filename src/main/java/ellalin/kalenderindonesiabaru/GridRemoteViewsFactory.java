/*
 * Supplies the cells of the widget's month grid: seven weekday headings, then blank cells up to
 * the first day's column, then one cell per day of the month, in Monday-to-Sunday columns. The
 * constructor fixes the month's layout from its arguments and loads the day counts and the month's
 * holiday days from resources. onDataSetChanged rebuilds that state for the current date by
 * constructing a fresh factory and copying its fields. getCount and getViewAt both read
 * hariKosong, bulan and jumlahHariDalamBulan, so they agree only when both are read after the same
 * onDataSetChanged.
 */
package ellalin.kalenderindonesiabaru;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.Calendar;
import java.util.Locale;

class GridRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    int firstDayInMonth;
    private Context mContext;
    int[] jumlahHariDalamBulan;
    int[] tanggalLiburDalamBulan;
    int tanggalHariIni;
    int bulan, currentYear;
    /**
     * Number of blank cells before day 1, equal to the first day's column: 0 for Monday up to 6
     * for Sunday.
     */
    int hariKosong;
    /**
     * Set when the factory is built; getViewAt highlights today only when bulan and currentYear
     * match this calendar's month and year.
     */
    Calendar cal;

    public GridRemoteViewsFactory(Context context, Intent intent, int firstDayInMonth, int dateNow, int month, int year) {
        mContext = context;
        hariKosong = firstDayInMonth;
        tanggalHariIni = dateNow;
        bulan = month;
        currentYear = year;
        cal = Calendar.getInstance(Locale.getDefault());
        // A year divisible by 4 takes the leap-year table; either table is indexed by the
        // zero-based month.
        if((currentYear%4)==0) {
            jumlahHariDalamBulan = mContext.getResources().getIntArray(R.array.jumlahHariDalamBulanTahunKabisat);
        }
        else {
            jumlahHariDalamBulan = mContext.getResources().getIntArray(R.array.jumlahHariDalamBulan);
        }
        // Picks the list of holiday day numbers for the month; contain checks each day cell
        // against it.
        switch(bulan) {
            case Calendar.JANUARY:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburJanuari);
                break;
            case Calendar.FEBRUARY:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburFebuari);
                break;
            case Calendar.MARCH:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburMaret);
                break;
            case Calendar.APRIL:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburApril);
                break;
            case Calendar.MAY:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburMei);
                break;
            case Calendar.JUNE:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburJuni);
                break;
            case Calendar.JULY:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburJuli);
                break;
            case Calendar.AUGUST:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburAgustus);
                break;
            case Calendar.SEPTEMBER:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburSeptember);
                break;
            case Calendar.OCTOBER:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburOktober);
                break;
            case Calendar.NOVEMBER:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburNovember);
                break;
            case Calendar.DECEMBER:
                tanggalLiburDalamBulan = mContext.getResources().getIntArray(R.array.liburDesember);
                break;
        }

    }

    public void onCreate() {
    }

    /**
     * The service keeps this factory for the widget's intent, so each refresh takes the month and
     * day of a factory built for today's date.
     */
    public void onDataSetChanged() {
        Calendar now = Calendar.getInstance(Locale.getDefault());
        Calendar first = (Calendar) now.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday (1), so + 5 mod 7 gives 0 for Monday to 6 for Sunday.
        GridRemoteViewsFactory today = new GridRemoteViewsFactory(mContext, null, (first.get(Calendar.DAY_OF_WEEK) + 5) % 7,
                now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH), now.get(Calendar.YEAR));
        hariKosong = today.hariKosong;
        tanggalHariIni = today.tanggalHariIni;
        bulan = today.bulan;
        currentYear = today.currentYear;
        cal = today.cal;
        jumlahHariDalamBulan = today.jumlahHariDalamBulan;
        tanggalLiburDalamBulan = today.tanggalLiburDalamBulan;
    }

    public void onDestroy() {
    }

    public int getCount() {
        // Seven headings, plus the blank leading cells, plus one cell per day; for a 31-day month
        // starting on Wednesday (hariKosong 2) that is 7 + 2 + 31 = 40.
        return 7 + jumlahHariDalamBulan[bulan] + hariKosong;
    }

    public RemoteViews getViewAt(int position) {
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.widg_item);
        // The host may apply this to a recycled cell, so first clear what the cases below set only
        // for some positions.
        rv.setTextColor(R.id.textv, Color.parseColor("#000000"));
        rv.setInt(R.id.textv, "setBackgroundResource", 0);
        rv.setTextViewText(R.id.textv, "");
        // Positions 0 to 6 are the headings; later positions are grid cells whose column is
        // position mod 7, Monday first.
        switch(position) {
            case 0:
                rv.setTextViewText(R.id.textv, "SEN");
                break;
            case 1:
                rv.setTextViewText(R.id.textv, "SEL");
                break;
            case 2:
                rv.setTextViewText(R.id.textv, "RAB");
                break;
            case 3:
                rv.setTextViewText(R.id.textv, "KAM");
                break;
            case 4:
                rv.setTextViewText(R.id.textv, "JUM");
                break;
            case 5:
                rv.setTextColor(R.id.textv, Color.parseColor("#FF6600"));
                rv.setTextViewText(R.id.textv, "SAB");
                break;
            case 6:
                rv.setTextColor(R.id.textv, Color.parseColor("#FF0000"));
                rv.setTextViewText(R.id.textv, "MIN");
                break;
            default:
                // (position + 1) % 7 == 0 means column 6 (Sunday, red) and == 6 means column 5
                // (Saturday, orange); for example, position 13 is a Sunday cell.
                if((position+1)%7==0) {
                    rv.setTextColor(R.id.textv, Color.parseColor("#FF0000"));
                }
                else if((position+1)%7==6) {
                    rv.setTextColor(R.id.textv, Color.parseColor("#FF6600"));
                }
                // Day d sits at position d + 6 + hariKosong, so with hariKosong 2 the 15th is at
                // position 23; that cell gets black text on a blue background when the month and
                // year match cal.
                if((currentYear == cal.get(Calendar.YEAR)) && (((tanggalHariIni + 7 + hariKosong - 1) == position) && (bulan == cal.get(Calendar.MONTH)))) {
                    rv.setTextColor(R.id.textv, Color.parseColor("#000000"));
                    rv.setInt(R.id.textv, "setBackgroundColor", Color.parseColor("#33B5E5"));
                }
                // The argument is the day number for this position (position - 6 - hariKosong),
                // which is zero or negative for blank cells; the holiday red is set after the
                // today highlight, so it overrides the black text.
                if(contain(position-7-hariKosong+1)) {
                    rv.setTextColor(R.id.textv, Color.parseColor("#FF0000"));
                }
                // Blank leading cells keep the empty text set above.
                if(position >= 7 + hariKosong)
                rv.setTextViewText(R.id.textv, String.valueOf(position - 6 - hariKosong));

                break;
        }
        return rv;
    }

    /**
     * Linear scan of the month's holiday days; returns false for an empty list.
     */
    public boolean contain(int day) {
        boolean b = false;
        for(int i : tanggalLiburDalamBulan) {
            if(i == day) {
                b = true;
                break;
            }
        }
        return b;
    }

    public RemoteViews getLoadingView() {
        // Null lets the host show its default loading view.
        return (null);
    }

    public int getViewTypeCount() {
        // Every cell uses the single widg_item layout.
        return (1);
    }

    /**
     * Positions serve as ids. They stay stable until onDataSetChanged takes a new month.
     */
    public long getItemId(int position) {
        return (position);
    }

    public boolean hasStableIds() {
        return (true);
    }

}
