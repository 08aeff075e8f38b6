/*
 * Shows a Monday-first month calendar that marks today and listed holidays, lets the user swipe
 * between months, shows a banner ad and takes in-app donations through IabHelper. onCreate works
 * out how many blank cells come before day 1 and builds a GridCellAdapter. NextMonth and
 * PreviousMonth change currentMonth and currentYear, work out that count again and swap in a new
 * adapter. Each adapter constructor also writes the month title and that month's holiday dates
 * into activity fields, which getView then reads. Billing setup runs asynchronously, and the
 * donation flow runs from Donasi to onClick, launchPurchaseFlow, onActivityResult and then
 * consumption.
 */
package ellalin.kalenderindonesiabaru;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ellalin.kalenderindonesiabaru.util.IabHelper;
import ellalin.kalenderindonesiabaru.util.IabResult;
import ellalin.kalenderindonesiabaru.util.Inventory;
import ellalin.kalenderindonesiabaru.util.Purchase;

/**
 * Implements View.OnClickListener so the three donation buttons built in Donasi all call onClick,
 * which tells them apart by their tag.
 */
public class MainActivity extends Activity implements View.OnClickListener 
{
	GridView calendarGrid; //GridView untuk kalender
	View view1; //view untuk mode horizontal slide
	TextView bulanText;
	TextView liburText1;
	/**
	 * Shared by onCreate, NextMonth and PreviousMonth to turn the first day of the shown month
	 * into a short weekday name.
	 */
	SimpleDateFormat sdf;
	
	/**
	 * The month (0 to 11, as Calendar numbers them) and year now shown; after onCreate only
	 * NextMonth and PreviousMonth change them.
	 */
	int currentMonth,currentYear;
	/**
	 * Holds the moment the activity was created and is never moved, so it is the reference for
	 * today's marker and for deciding whether holiday marks apply.
	 */
	Calendar cal;
	/**
	 * Replaced by a new instance on every month change rather than updated in place.
	 */
	GridCellAdapter calendarAdapter;
	Handler mHandler;

	//item2 untuk mode horizontal slide
	Date dateOfHariPertama;
	/**
	 * Reused scratch calendar for finding the weekday of the first day of the shown month.
	 */
	Calendar calSet;
	String hariPertamaDalamBulan;
	int firstDayInMonth; //untuk mengetahui pergeseran hari apa yang harus dikosongkan
	/**
	 * One holiday description per month, indexed by currentMonth, so the resource array needs at
	 * least twelve entries.
	 */
	String ketLiburDalamBulan[];
	/**
	 * Holiday day numbers for the shown month; the GridCellAdapter constructor writes them and
	 * getView reads them.
	 */
	int[] tanggalLiburDalamBulan;
	SharedPreferences sharedPref;
	/**
	 * These three strings are preference keys: donated and ratingBool record a tap on the donation
	 * or rating prompt, and rateOrDonate switches which prompt sharePreferences offers.
	 */
	String donated = "donated";
	String ratingBool = "ratingBool";
	String rateOrDonate = "rateOrDonate";
	SharedPreferences.Editor editor;

	String licenseKey;
	IabHelper mHelper;//libray untuk in-app pembelian
	/**
	 * Holds the donation price dialog and later the thank-you dialog; the purchase callback
	 * dismisses the first before the second replaces it.
	 */
	AlertDialog aD; //alert dialog
	AlertDialog.Builder aDB;
	AlertDialog.Builder aDBRateDonate; //untuk rating atau donasi
	AlertDialog aDRateDonate;
	ProgressDialog pD;
	/**
	 * Starts false and becomes true only when billing setup reports success, so donation stays
	 * unavailable until the asynchronous setup has finished.
	 */
	boolean stateDonasi; //untuk mengecek connect atau tidak
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById below, and bulanText must be found before
		// the first GridCellAdapter is built, because its constructor writes the month title.
		setContentView(R.layout.activity_main);

        //koneksi dengan google play untuk menyiapkan pembelian item
        licenseKey = getResources().getString(R.string.license_key); //licensi key diambil dari resource.values
        // Setup runs asynchronously; its callback sets stateDonasi and, on success, first clears
        // any leftover donation purchase.
        mHelper = new IabHelper(getApplicationContext(), licenseKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
        {
            public void onIabSetupFinished(IabResult result) 
            {
                if (!result.isSuccess()) 
                {
                	stateDonasi=false;
                    // Oh noes, there was a problem.
                    Log.d("error", "Problem setting up In-app Billing: " + result);
                } 
                else
                {
                	//setup sudah selesai
                	stateDonasi=true;
                	// Consuming an earlier donation that was never consumed lets the same item be
                	// bought again.
                	checkForConsumableProduct();  
                    Log.d("succes", "FINISH setting up In-app Billing: " + result);	
                }
            }
        });
        
		//iklan banner
		final AdView mAdView = findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    mAdView.setAdListener(new AdListener(){
	    	@Override
	    	public void onAdLoaded(){
	    		// The banner is made visible only once an ad has loaded, so a failed request
	    		// leaves it at the visibility the layout declares.
	    		mAdView.setVisibility(AdView.VISIBLE);
	    	}
	    });
		
		//inisialisasi komponen view untuk horizontal slide
		view1 = findViewById(R.id.view1);
		bulanText = findViewById(R.id.textv);
		liburText1 = findViewById(R.id.textViewLibur1);
		
		//ketika view1 disentuh maka masuk ke onSwipeLeft atau onSwipeRight
        view1.setOnTouchListener(new OnSwipeTouchListener(getApplicationContext())
        {
            public void onSwipeLeft() 
            {
                // A null view is passed because NextMonth and PreviousMonth don't use their
                // parameter.
                NextMonth(null);
            }
            public void onSwipeRight() 
            {
                PreviousMonth(null);
            }
        });      

		//calendar pada saat apk dibuka
		cal = Calendar.getInstance(Locale.getDefault());
		// Months are zero-based, so January is 0, which matches the index into ketLiburDalamBulan.
		currentMonth = cal.get(Calendar.MONTH);
		currentYear = cal.get(Calendar.YEAR);
		
		//setting tanggal pada calendar sekarang
		calSet = Calendar.getInstance(Locale.getDefault());
		//nama hari dalam bahasa Inggris agar cocok dengan perbandingan di bawah
		sdf = new SimpleDateFormat("E", Locale.US);

		// Only year, month and day are set here, without clearing first, which is enough because
		// only the weekday of the first of the month is used.
		calSet.set(Calendar.YEAR,currentYear);
		calSet.set(Calendar.MONTH,currentMonth);
		calSet.set(Calendar.DAY_OF_MONTH,1);

		dateOfHariPertama = calSet.getTime();
		hariPertamaDalamBulan = sdf.format(dateOfHariPertama);
			
		// Maps the weekday to the number of blank cells before day 1 in a Monday-first grid; for
		// example, a month starting on Wednesday gives 2, so day 1 sits in the third column.
		if(hariPertamaDalamBulan.equalsIgnoreCase("Mon")){
			firstDayInMonth=0;
		}else if(hariPertamaDalamBulan.equalsIgnoreCase("Tue")){
			firstDayInMonth=1;
		}else if(hariPertamaDalamBulan.equalsIgnoreCase("Wed")){
			firstDayInMonth=2;
		}else if(hariPertamaDalamBulan.equalsIgnoreCase("Thu")){
			firstDayInMonth=3;
		}else if(hariPertamaDalamBulan.equalsIgnoreCase("Fri")){
			firstDayInMonth=4;
		}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sat")){
			firstDayInMonth=5;
		}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sun")){
			firstDayInMonth=6;
		}
		
		//set textview keterangan libur dalam bulan
		ketLiburDalamBulan = getResources().getStringArray(R.array.keteranganLibur);
		liburText1.setText(ketLiburDalamBulan[currentMonth]);
		
		// inisialisasi calendar adapter
		calendarAdapter = new GridCellAdapter(getApplicationContext(), firstDayInMonth, cal.get(Calendar.DAY_OF_MONTH), currentMonth,currentYear);
		calendarGrid = findViewById(R.id.calendarGrid);
		// Meng-Attach Adapter untuk Calendar
		calendarGrid.setAdapter(calendarAdapter);

		// Runs after the calendar is built, and it only schedules a prompt 20 seconds later.
		sharePreferences();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean actionBarSelected=true;
		// Handle action bar item clicks here.
		switch(item.getItemId()){
			// Donation opens only after billing setup has succeeded; otherwise a toast says
			// donation isn't available now.
			case R.id.action_donasi:
				//masuk ke halaman donasi
				if(stateDonasi==true){
					Donasi();
				}else{
					Toast.makeText(getApplicationContext(), "Terima Kasih atas dukunganya. Donasi sekarang tidak tersedia", Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.action_rating:
				// Opens the app's own Play Store page through the market scheme.
				Intent i = new Intent(Intent.ACTION_VIEW);
			    i.setData(Uri.parse("market://details?id=ellalin.kalenderindonesiabaru"));
			    startActivity(i);
			    break;
			default:
				// Other items go to the platform's handling, and its result is returned.
				actionBarSelected=super.onOptionsItemSelected(item);
		}
		return actionBarSelected;
	}
	
	public void NextMonth(View imgView) 
	{
		// Within a year only the month moves; from December the else branch rolls over to January
		// of the next year.
		if (currentMonth < Calendar.DECEMBER) //bulan dalam slide 0-11
		{
			currentMonth++;
			liburText1.setText(ketLiburDalamBulan[currentMonth]);

			//setting tanggal pada calendar sekarang
			calSet.clear();			
			calSet.set(Calendar.YEAR,currentYear);
			calSet.set(Calendar.MONTH,currentMonth);
			calSet.set(Calendar.DAY_OF_MONTH,1);

			dateOfHariPertama = calSet.getTime();
			hariPertamaDalamBulan = sdf.format(dateOfHariPertama);
				
			if(hariPertamaDalamBulan.equalsIgnoreCase("Mon")){
				firstDayInMonth=0;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Tue")){
				firstDayInMonth=1;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("wed")){
				firstDayInMonth=2;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Thu")){
				firstDayInMonth=3;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Fri")){
				firstDayInMonth=4;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sat")){
				firstDayInMonth=5;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sun")){
				firstDayInMonth=6;
			}
	
			// The day argument stays today's day from cal, so getView can still place the today
			// marker; the constructor also updates the title and holiday dates for the new month.
			calendarAdapter = new GridCellAdapter(getApplicationContext(), firstDayInMonth, cal.get(Calendar.DAY_OF_MONTH), currentMonth,currentYear);
			calendarGrid.setAdapter(calendarAdapter);
		}
		else
		{
			currentYear++;
			currentMonth=Calendar.JANUARY;
			
			//setting tanggal pada calendar sekarang
			calSet.clear();			
			calSet.set(Calendar.YEAR, currentYear);
			calSet.set(Calendar.MONTH, currentMonth);
			calSet.set(Calendar.DAY_OF_MONTH, 1);

			dateOfHariPertama = calSet.getTime();
			hariPertamaDalamBulan = sdf.format(dateOfHariPertama);
				
			if(hariPertamaDalamBulan.equalsIgnoreCase("Mon")){
				firstDayInMonth=0;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Tue")){
				firstDayInMonth=1;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("wed")){
				firstDayInMonth=2;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Thu")){
				firstDayInMonth=3;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Fri")){
				firstDayInMonth=4;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sat")){
				firstDayInMonth=5;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sun")){
				firstDayInMonth=6;
			}
	
			calendarAdapter = new GridCellAdapter(getApplicationContext(), firstDayInMonth, cal.get(Calendar.DAY_OF_MONTH), currentMonth,currentYear);
			calendarGrid.setAdapter(calendarAdapter);
			
			// The holiday label shows only in the year the app was opened; in other years the
			// plain month steps only change its text, so it stays hidden until navigation returns
			// to that year.
			if(currentYear==cal.get(Calendar.YEAR)){
				liburText1.setVisibility(View.VISIBLE);
				liburText1.setText(ketLiburDalamBulan[currentMonth]);
			}else{
				liburText1.setVisibility(View.INVISIBLE);
			}
		} 
	}

	public void PreviousMonth(View imgView) 
	{		
		// Mirror of NextMonth: from January the else branch rolls back to December of the previous
		// year.
		if (currentMonth > Calendar.JANUARY) 
		{
			currentMonth--;
			liburText1.setText(ketLiburDalamBulan[currentMonth]);

			//setting tanggal pada calendar sekarang
			calSet.clear();			
			calSet.set(Calendar.YEAR,currentYear);
			calSet.set(Calendar.MONTH,currentMonth);
			calSet.set(Calendar.DAY_OF_MONTH,1);

			dateOfHariPertama = calSet.getTime();
			hariPertamaDalamBulan = sdf.format(dateOfHariPertama);
				
			if(hariPertamaDalamBulan.equalsIgnoreCase("Mon")){
				firstDayInMonth=0;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Tue")){
				firstDayInMonth=1;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Wed")){
				firstDayInMonth=2;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Thu")){
				firstDayInMonth=3;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Fri")){
				firstDayInMonth=4;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sat")){
				firstDayInMonth=5;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sun")){
				firstDayInMonth=6;
			}
	
			// Same rebuild as in NextMonth: a new adapter redraws the grid and updates the title
			// and holiday dates.
			calendarAdapter = new GridCellAdapter(getApplicationContext(), firstDayInMonth, cal.get(Calendar.DAY_OF_MONTH), currentMonth,currentYear);
			calendarGrid.setAdapter(calendarAdapter);
		}
		else
		{
			currentYear--;
			currentMonth=Calendar.DECEMBER;
			
			//setting tanggal pada calendar sekarang
			calSet.clear();			
			calSet.set(Calendar.YEAR, currentYear);
			calSet.set(Calendar.MONTH, currentMonth);
			calSet.set(Calendar.DAY_OF_MONTH, 1);

			dateOfHariPertama = calSet.getTime();
			hariPertamaDalamBulan = sdf.format(dateOfHariPertama);
				
			if(hariPertamaDalamBulan.equalsIgnoreCase("Mon")){
				firstDayInMonth=0;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Tue")){
				firstDayInMonth=1;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("wed")){
				firstDayInMonth=2;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Thu")){
				firstDayInMonth=3;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Fri")){
				firstDayInMonth=4;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sat")){
				firstDayInMonth=5;
			}else if(hariPertamaDalamBulan.equalsIgnoreCase("Sun")){
				firstDayInMonth=6;
			}
	
			calendarAdapter = new GridCellAdapter(getApplicationContext(), firstDayInMonth, cal.get(Calendar.DAY_OF_MONTH), currentMonth,currentYear);
			calendarGrid.setAdapter(calendarAdapter);
			
			if(currentYear==cal.get(Calendar.YEAR)){
				liburText1.setVisibility(View.VISIBLE);
				liburText1.setText(ketLiburDalamBulan[currentMonth]);
			}else{
				liburText1.setVisibility(View.INVISIBLE);
			}
		} 
	}

	/**
	 * Lays out seven weekday headers, then blank cells, then one cell per day, and works out each
	 * cell only from its position.
	 */
	public class GridCellAdapter extends BaseAdapter 
	{
    
		/**
		 * hariKosong is the number of blank cells before day 1, tanggalHariIni is today's day of
		 * month and bulan is the shown month index; count only serves as getView's loop index.
		 */
		int hariKosong,count,tanggalHariIni,bulan;
		int[] jumlahHariDalamBulan;
		
		public GridCellAdapter(Context context, int firstDayOfMonth,int day,int month, int year) 
		{
			super();
			hariKosong = firstDayOfMonth;
			count=0;
			tanggalHariIni=day;
			bulan=month;

		
			// A year divisible by four takes the leap-year day counts; both arrays are indexed by
			// month 0 to 11.
			if(year%4==0){
				jumlahHariDalamBulan=getResources().getIntArray(R.array.jumlahHariDalamBulanTahunKabisat);
			}else{
				jumlahHariDalamBulan=getResources().getIntArray(R.array.jumlahHariDalamBulan);
			}
			// Besides choosing the holiday dates, this writes the month title straight into the
			// activity's bulanText, so building an adapter updates the header.
			switch(month)
			{
			case Calendar.JANUARY: bulanText.setText("Januari "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburJanuari); break;
			case Calendar.FEBRUARY: bulanText.setText("Febuari "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburFebuari); break;
			case Calendar.MARCH: bulanText.setText("Maret "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburMaret); break;
			case Calendar.APRIL: bulanText.setText("April "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburApril); break;
			case Calendar.MAY: bulanText.setText("Mei "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburMei); break;
			case Calendar.JUNE: bulanText.setText("Juni "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburJuni); break;
			case Calendar.JULY: bulanText.setText("Juli "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburJuli); break;
			case Calendar.AUGUST: bulanText.setText("Agustus "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburAgustus); break;
			case Calendar.SEPTEMBER: bulanText.setText("September "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburSeptember); break;
			case Calendar.OCTOBER: bulanText.setText("Oktober "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburOktober); break;
			case Calendar.NOVEMBER: bulanText.setText("November "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburNovember); break;
			case Calendar.DECEMBER: bulanText.setText("Desember "+String.valueOf(year)); tanggalLiburDalamBulan = getResources().getIntArray(R.array.liburDesember); break;
			}
		}

		public int getCount() 
		{
			// Seven headers, hariKosong blanks, then the days; for example, a 31-day month
			// starting on Wednesday gives 31 + 7 + 2 = 40 cells.
			return jumlahHariDalamBulan[bulan] + 7 + (hariKosong);
		}

		public Object getItem(int position) 
		{
			// No item objects are used, since getView builds each cell from its position alone.
			return null;
		}

		public long getItemId(int position) 
		{
			return 0;
		}

		// Mengcreate vieu layout
		public View getView(int position, View convertView,ViewGroup parent) 
		{
			RelativeLayout RL;//layout untuk perhari dalam bulan

			if (convertView == null) 
			{
				RL = new RelativeLayout(getApplicationContext());
				// New cells are 85 by 85 pixels.
				RL.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			}
			else 
			{
				RL = (RelativeLayout) convertView;
				// A recycled cell still holds another position's text and marks.
				RL.removeAllViews();
			}
			
			TextView TV = new TextView(getApplicationContext());
			TV.setLayoutParams(new AbsListView.LayoutParams(85, 85));
			TV.setPadding(8,8,8,8);
			TV.setTextColor(Color.parseColor("#000000"));
			TV.setGravity(Gravity.CENTER);
			
			// Positions 0 to 6 are the Monday-first weekday headers, with Saturday in orange and
			// Sunday in red.
			switch(position)
			{
				case 0: TV.setText("SEN"); RL.addView(TV); break;
				case 1: TV.setText("SEL"); RL.addView(TV);break;
				case 2: TV.setText("RAB"); RL.addView(TV);break;
				case 3: TV.setText("KAM"); RL.addView(TV);break;
				case 4: TV.setText("JUM"); RL.addView(TV);break;
				case 5: TV.setTextColor(Color.parseColor("#FF6600")); //oranye
						TV.setText("SAB"); RL.addView(TV);break;
				case 6: TV.setTextColor(Color.parseColor("#FF0000")); //merah
						TV.setText("MIN"); RL.addView(TV);break;
				default:
					{
						// Columns repeat every seven positions: (position+1)%7 of 0 is the Sunday
						// column and 6 is the Saturday column, so position 13 is a Sunday and 12 a
						// Saturday.
						if((position+1)%7==0){
							TV.setTextColor(Color.parseColor("#FF0000"));
						}else if((position+1)%7==6){
							TV.setTextColor(Color.parseColor("#FF6600"));
						}

						// Blank leading cells keep an empty label; a day cell shows position minus
						// 6 minus hariKosong, so with hariKosong 2, position 9 shows 1.
						if(position>=7+hariKosong){
							TV.setText(String.valueOf((position - 6) - (hariKosong)));
						}
						
						// Today's marker and the holiday rings apply only while the shown year is
						// the year the activity was created.
						if(currentYear==cal.get(Calendar.YEAR)){
							//ngecek tanggal hari ini
							if (((tanggalHariIni+7+hariKosong-1)==position) && (bulan==cal.get(Calendar.MONTH)))
							{
								// Reached at position tanggalHariIni+7+hariKosong-1 in the current
								// month; for example, day 15 with hariKosong 2 is position 23.
								ImageView IV = new ImageView(getApplicationContext());
								IV.setLayoutParams(new AbsListView.LayoutParams(85, 85));
								IV.setScaleType(ImageView.ScaleType.CENTER);
								IV.setImageDrawable(getResources().getDrawable(R.drawable.oval_blue));
								RL.addView(IV);
							}
							
							//ngecek hari libur
							for(count=0; (tanggalLiburDalamBulan.length>count) && (currentYear==cal.get(Calendar.YEAR)); count++)
							{
								 if((tanggalLiburDalamBulan[count]+7+hariKosong-1) == position)//dikurangi satu karena tanggal dimulai dari 1
								 {
									 // A holiday turns the text red and adds a ring image; a date
									 // listed twice in the array adds two rings.
									 TV.setTextColor(Color.parseColor("#FF0000"));

									 ImageView IV = new ImageView(getApplicationContext());
									 IV.setLayoutParams(new AbsListView.LayoutParams(85, 85));
									 IV.setScaleType(ImageView.ScaleType.CENTER);
									 IV.setImageDrawable(getResources().getDrawable(R.drawable.ring));
									 RL.addView(IV);
								 }
							}
						}
						// The label goes in at index 0, so it is drawn first, beneath any marker
						// images added above.
						RL.addView(TV,0);
						break;
					}
				}
			return RL;
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();

		// Destroy component in-app yg binding connection dg google play.
		if (mHelper != null){
			// Releases the billing helper's connection; the field is nulled afterwards so the
			// check above also covers a helper that was never made.
			mHelper.dispose();
		}
		mHelper = null;
	}
    
	//DONASI------------------------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View v) 
    {
    	// A new listener is built on every click; on success it closes the price dialog and
    	// consumes the purchase, so the same donation can be bought again.
    	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
    	{
    		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
    		{
    			if(result.isFailure()){
    				Log.d("purchase fail","Error purchasing: " + result);
    			}else{
    				Log.d("purchase succes", "purchase success: " + result);
    				aD.dismiss();//dismiss krn dialog donate sudah keluar

    				//consume pada account purchase
        			IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener(){
    					public void onConsumeFinished(Purchase purchase, IabResult result) 
        				{
    						if(result.isSuccess())
    						{
    							Log.d("success consume", purchase.getSku());//bisa buat saved product                                                                                                                                          
    							aDB = new AlertDialog.Builder(MainActivity.this);
								aDB.setMessage("Terima Kasih atas dukunganya.");
								aDB.setPositiveButton("OK",null);
							    // The thank-you dialog takes over aD.
							    aD = aDB.create();
							    aD.show();
    						}
    						else
    						{
    							Log.d("error consume", purchase.getSku());
    						}
    					}
    				};

    				// The result arrives later through mConsumeFinishedListener, so the log line
    				// below runs before consumption finishes.
    				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
    				Log.d("consume async",purchase.getSku());
    			}
    		}
    	};
    	
    	// The tag set in Donasi chooses the SKU; the number passed with it is the request code
    	// that comes back through onActivityResult.
    	if(v.getTag().equals("button1"))
    	{
    		mHelper.launchPurchaseFlow(this, "donasi1", 1, mPurchaseFinishedListener, "");
    		Log.d("launch purchase flow","donasi1");
    	}
    	else if(v.getTag().equals("button2"))
    	{
    		mHelper.launchPurchaseFlow(this, "donasi5", 5, mPurchaseFinishedListener, "");
    		Log.d("launch purchase flow","donasi5");
    	}
    	else if(v.getTag().equals("button3"))
    	{
    		mHelper.launchPurchaseFlow(this, "donasi6", 6, mPurchaseFinishedListener, "");
    		Log.d("launch purchase flow","donasi6");
    	}
    }
	
	/**
	 * Asks Play for the three donation SKUs; on success it builds a dialog whose buttons show each
	 * price, and on failure it only logs.
	 */
	public void Donasi()
	{
		IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = 
    			new IabHelper.QueryInventoryFinishedListener() 
		{
			public void onQueryInventoryFinished(IabResult result,Inventory inventory) 
			{
				if (result.isFailure()) 
				{
					// Handle failure
					Log.d("query to google play fail",result.getMessage());
				} 
				else 
				{
					Log.d("query to google play succes",result.getMessage());
					//menginflate layout dialog untuk donasi
					View donasi_dialog = getLayoutInflater().inflate(R.layout.donasi_dialog, null);
					aDB = new AlertDialog.Builder(MainActivity.this);
					aDB.setView(donasi_dialog)
						.setTitle("Donasi")
						.setPositiveButton("Cancel",null);
				    aD = aDB.create();

				    //referensi komponen layout dialog donasi
				    Button button1 = donasi_dialog.findViewById(R.id.button1);
				    button1.setTag("button1");
				    // Each button shows its SKU's price as Play reports it, and its tag tells
				    // onClick which SKU to buy.
				    button1.setText(inventory.getSkuDetails("donasi1").getPrice());//ambil d google play
				    button1.setOnClickListener(MainActivity.this);

				    Button button2 = donasi_dialog.findViewById(R.id.button2);
				    button2.setTag("button2");
				    button2.setText(inventory.getSkuDetails("donasi5").getPrice());//ambil d google play
				    button2.setOnClickListener(MainActivity.this);
				    
				    Button button3 = donasi_dialog.findViewById(R.id.button3);
				    button3.setTag("button3");
				    button3.setText(inventory.getSkuDetails("donasi6").getPrice());//ambil d google play
				    button3.setOnClickListener(MainActivity.this);
					
					aD.show();
				}
			}
		};
		
		List<String> additionalSkuList = new ArrayList<String>();//untuk query produk in-app
		additionalSkuList.add("donasi1");
		additionalSkuList.add("donasi5");
		additionalSkuList.add("donasi6");
		// true asks for SKU details as well, which the price labels need.
		mHelper.queryInventoryAsync(true, additionalSkuList, mQueryFinishedListener);//bisa ambil detail produk
	}
	
	/**
	 * Called only from the setup callback; it queries owned purchases and consumes at most one,
	 * checking donasi1, then donasi5, then donasi6, so any others wait for a later launch.
	 */
	public void checkForConsumableProduct()
	{	
		//finisher untuk db produk
		IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
		{
    		public void onQueryInventoryFinished(IabResult result,Inventory inventory) 
    		{
        		if (!result.isFailure()) 
    			{
    				// does the user have the purchase in the inventory?
        			IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
        			{
    					public void onConsumeFinished(Purchase purchase, IabResult result) 
        				{
    						if (result.isSuccess()) 
    						{
    							Log.d("success consume on check for product", purchase.getSku());//bisa buat saved product
    						} 
    						else 
    						{
    							// handle error
    							Log.d("error consume on check for product", purchase.getSku());
    						}
    					}
    				};
    				
    				if (inventory.hasPurchase("donasi1")) 
    				{
    					mHelper.consumeAsync(inventory.getPurchase("donasi1"), mConsumeFinishedListener);
    					Log.d("check for consumable product","donasi1");
    				}
    				else if(inventory.hasPurchase("donasi5")) 
        			{
        				mHelper.consumeAsync(inventory.getPurchase("donasi5"), mConsumeFinishedListener);
        				Log.d("check for consumable product","donasi5");
        			}
    				else if(inventory.hasPurchase("donasi6")) 
        			{
        				mHelper.consumeAsync(inventory.getPurchase("donasi6"), mConsumeFinishedListener);
        				Log.d("check for consumable product","donasi6");
        			}
				}
			}
		};
		//query ke db google play
		mHelper.queryInventoryAsync(mGotInventoryListener);
	}
	
	/**
	 * Runs once per onCreate and alternates between a rating prompt and a donation prompt,
	 * skipping each one after the user has accepted it.
	 */
	public void sharePreferences()
	{
		sharedPref = getPreferences(Context.MODE_PRIVATE);
		// With the flag unset on first launch, the else branch offers rating and stores true; the
		// next launch finds true, stores false and offers donation.
		if(sharedPref.getBoolean(rateOrDonate, false))
		{
			editor = sharedPref.edit();
			editor.putBoolean(rateOrDonate, false);
			// commit writes synchronously, so the flipped flag is saved before the delayed prompt
			// appears.
			editor.commit();
			//donate
			if(sharedPref.getBoolean(donated, false))
			{
				//sudah membeli item donasi				
			}
			else
			{
				//belum membeli item donasi
				mHandler = new Handler();
				// Shows the donation prompt after 20000 ms; OK only closes it.
				mHandler.postDelayed(new Runnable() 
				{	
					@Override
					public void run() 
					{
						aDBRateDonate = new AlertDialog.Builder(MainActivity.this);
						aDBRateDonate.setTitle("Donasi & Dukungan");
						aDBRateDonate .setMessage("Berikan dukungan pada aplikasi ini dengan cara donasi atau mengklik banner iklan sebanyak mungkin untuk keberlangsungan aplikasi.");
						aDBRateDonate .setPositiveButton("OK", null);
						aDBRateDonate .setNegativeButton("Donasi", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// donated is recorded on the tap, before any purchase is made, so
								// later launches skip this prompt.
								editor = sharedPref.edit();
								editor.putBoolean(donated, true);
								editor.commit();

								aDRateDonate.dismiss();
								Donasi();
							}
						});	
						aDRateDonate = aDBRateDonate.create();
						aDRateDonate.show();
				}}, 20000);	
			}
		}
		else
		{
			editor = sharedPref.edit();
			editor.putBoolean(rateOrDonate, true);
			editor.commit();
			//rating
			if(sharedPref.getBoolean(ratingBool, false))
			{
				//sudah memberi rating				
			}
			else
			{
				//belum 
				mHandler = new Handler();
				// Shows the rating prompt after 20000 ms; NO leaves ratingBool unset, so the
				// prompt returns on a later launch.
				mHandler.postDelayed(new Runnable() 
				{	
					@Override
					public void run() 
					{
						aDBRateDonate = new AlertDialog.Builder(MainActivity.this);
						aDBRateDonate.setTitle("Rating & Review");
						aDBRateDonate .setMessage("Berikan rating 5 bintang di Play Store untuk Kalender Indonesia Baru.");
						aDBRateDonate .setNegativeButton("NO", null);
						aDBRateDonate .setPositiveButton("YES", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Tapping YES records ratingBool before opening the store page, so
								// the prompt is not shown again.
								editor = sharedPref.edit();
								editor.putBoolean(ratingBool, true);
								editor.commit();
								
								Intent i = new Intent(Intent.ACTION_VIEW);
							    i.setData(Uri.parse("market://details?id=ellalin.kalenderindonesiabaru"));
							    startActivity(i);
							}
						});	
						aDRateDonate = aDBRateDonate.create();
						aDRateDonate.show();
				}}, 20000);	
			}
		}
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Purchase flows started in onClick come back here with the request code they were
    	// launched with.
    	Log.d("on activity result", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    	
    	// Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) 
        {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        }
        else 
        {
            Log.d("on activity result", "onActivityResult handled by IABUtil.");
        }
    }
	//END DONASI ---------------------------------------------------------------------------------------------------------------

}
