/*
 * Shows prayer times that need no network. The province and district lists come from an SQLite
 * database. The chosen district's id, or the province's id when it has no districts, names an XML
 * asset under vakitler/, and that file's whitespace-separated times for the picked day go into
 * timeTokens and the time fields, next to a hijri date read from the raw hicri resource.
 * fillEditTexts marks the current period, puts the next time in seconds into vakitDakika and the
 * minutes left into hour and minute. A chain of one-minute CountDownTimers then shows the
 * remaining time. The timers share vakitDakika, hour, minute and cc, and the province spinner's
 * listener must only fire after getDb and the adapter are set up, which is why onCreate applies
 * the saved selection last.
 */
package namaz.Vakitleri.internetsiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.DatePicker;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Timer;

public class NamazVaktiActivity extends Activity {
	
    /**
     * 24-hour pattern, so formatted times always look like "HH:mm:ss" and can go straight into
     * timeToSeconds.
     */
    public static final String DATE_FORMAT_NOW = "HH:mm:ss";
    private static int number = 5;
    private static int number2 = 5;
	
    DatabaseHelper dbHelper;

    // secilen il ve ilcenin veritabanindaki id leri, vakit xml dosyalarinin isimleri bu id lerdir
    private int ilID=-1;
    private int ilceID=-1;
    
    private Spinner spinnerCities=null;
    private Spinner spinnerIlceler =null;
    
    private DatePicker datePicker = null;
    
    private EditText editTextImsak = null;
    private EditText editTextImsak2 = null;
	private EditText editTextGunes = null;
	private EditText editTextOgle = null;
	private EditText editTextIkindi = null;
	private EditText editTextAksam = null;
	private EditText editTextYatsi = null;
	private EditText textViewHicri = null;
	private EditText EditText01 = null;
	private EditText EditText02 = null;
	private EditText gerisayim = null;
	private EditText EditText03 = null;
	private EditText EditText04 = null;
	private DigitalClock digital = null;
    
    private Button btnGoster = null;
    private Button btnBugun = null;
    private Button btnDigerVakitler = null;
    private Button button2=null;
    private XMLEngine xml = null;
    private XMLEngine xml2 = null;
    // vakit dizisi
    private String[] timeTokens;
    
    /**
     * Target time of the next period, set by fillEditTexts: first in minutes of the day, then
     * multiplied by 60 so it is seconds of the day. It can go past 86400 when the target is the
     * next morning's imsak.
     */
    private int vakitDakika = 0;
    /**
     * Whole hours left to the next time; the onFinish handlers count it down and count2 shows it.
     */
    private int hour;
    /**
     * Minutes left beyond hour, kept in 0..59 by fillEditTexts and by the onFinish handlers, which
     * wrap it from 0 to 59 while taking an hour off.
     */
    private int minute;
    private int saniyee; 
    private String HicriTarih;
    private boolean change = true;
	/**
	 * Becomes true once startCount has run, so updateUI and onDestroy only cancel cc when a timer
	 * has been created.
	 */
	private boolean control = false;
	Chronometer mChronometer;
	/**
	 * The countdown running now; startCount, count and count2 each replace it with the next
	 * one-minute timer.
	 */
	private CountDownTimer cc;
	SharedPreferences mSharedPrefs = null; 
	private Cursor c; 
	
	//veritabanındaki illerini tutuyor
	public ArrayList<String> arrayIller = new ArrayList<String>();
	//o ilin ilcelerini tutuyor
	public ArrayList<String> arrayIlceler = new ArrayList<String>();
	//dbdeki olan bilgileri db ye göre tutuyor(il ve ilçeler için ayrı ayrı)
	public ArrayList<ArrayList<Object>> DbIller = new ArrayList<ArrayList<Object>>();
	public ArrayList<ArrayList<Object>> DbIlceler = new ArrayList<ArrayList<Object>>();
	
	
	Format formatter;
	Timer timer;

    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        // The setup order matters: the province list must be loaded and given to its spinner
        // before setSelection at the end fires the listener, which reads DbIller and arrayIller.
        super.onCreate(savedInstanceState);
        
        
        setContentView(R.layout.main);

        spinnerCities = (Spinner) findViewById(R.id.spinnerCities);
		spinnerCities.setOnItemSelectedListener(myListener);
		
        // ilçe listesi ayarlanıyor ondan sonra veritabanından gelen yerler yüklenir => spinnerCities'in listenerindan çağrıyorruz zaten
		spinnerIlceler = (Spinner) findViewById(R.id.spinnerIlce);	
		// Both spinners share one listener; it tells them apart by view id, so only a province
		// change reloads the district list.
		spinnerIlceler.setOnItemSelectedListener(myListener);
        
		// illeri veritabanından almaya başladığımız yer
		getDb();
		// getDb fills arrayIller and DbIller in the same row order, so a spinner position indexes
		// both lists.
		getSpinnerCities();
        
        // gun secim listesi
        datePicker = (DatePicker) findViewById(R.id.datePickerDate);
        
        // vakit degeri yazildigi yerler
        getEditTextImsak();
		getEditTextImsak2();
		getEditTextGunes();
		getEditTextOgle();
		getEditTextIkindi();
		getEditTextAksam();
		getEditTextYatsi();
		getGeriSayim();
		getEditText01();
		getEditText02();
		getEditText03();
		getEditText04();
		getdigital();
        
        // datepicker alt ogelerinin fokus almasini engelle
		datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		// Must be allocated before the first updateUI, which the setSelection call below triggers;
		// setTimeTokens writes into it without growing it, so a day with more than 25 tokens would
		// overflow it.
		timeTokens = new String[25];	// vakit dizini baslatiyor

		btnGoster = (Button) findViewById(R.id.buttonShow);
		btnGoster.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				// namaz vakti bilgilerini datepicker deki degere gore goster
				updateUI();				
			}
		});

		// bugunun vakitlerini udpate edecek
		btnBugun = (Button) findViewById(R.id.button2);
		btnBugun.setOnClickListener(new OnClickListener() {
			public void onClick(View v)
			{					
				Calendar cal = Calendar.getInstance();
				// bugunun datetimini al
				int year = cal.get(Calendar.YEAR);
				int month = cal.get(Calendar.MONTH);
				int day = cal.get(Calendar.DATE);

				// datepickeri güncelle				
			    datePicker.updateDate(year, month, day);
			    // Uses the xml loaded by the last successful updateUI; updateUI then reloads the
			    // file for the new date anyway.
			    setTimeTokens(xml.getPrayerTimes(findDay()));
				updateUI();		
				
			}
		});
		
		// butonlari baslattigimiz yer
		pageIki();
		
			// şehrin index numarası alınır...
		SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
		// 99999 marks that no position has been saved yet; updateUI stores the position each time
		// it loads a file.
		int defaultCity = mSharedPrefs.getInt("ilSelectedItemPosition", 99999);
        
        // ilk kez calisiyorsa varsayilan sehir sirasi kullanilir
        if(defaultCity == 99999)
        	defaultCity=33;
        
        // kayitli sehri sec, listener vakitleri yukler
        spinnerCities.setSelection(defaultCity);
    }
	/**
	 * Reads the ids from the selected rows, opens the matching asset and reads the picked day's
	 * times. It saves both spinner positions, fills the hijri date and the time fields, then
	 * cancels any running countdown and starts a fresh one. Index 2 of each DbIller or DbIlceler
	 * row is the id column from the query.
	 */
	private void updateUI()
	{

		//Veritabanından gelen ilin id'si
		ilID = Integer.parseInt(DbIller.get(spinnerCities.getSelectedItemPosition()).get(2).toString());
				
		// ilce varsa secilen ilcenin id'si
     	if(DbIlceler.size()!=0)
			ilceID= Integer.parseInt(DbIlceler.get(spinnerIlceler.getSelectedItemPosition()).get(2).toString());
     	else
     		ilceID=-1;
        
        // ilce yoksa ilin id sini kullan
		int sehirID;
		// A province with no districts leaves DbIlceler empty, so its own id names the file;
		// otherwise the district's id does.
		if(ilceID==-1)
			sehirID=ilID;
		else
			sehirID=ilceID;
		
		// assets altindaki namaz vakti xml leri
		AssetManager assetManager = getAssets();
		InputStream is = null;

		// dosya arama basliyor
		try {
			is = assetManager.open("vakitler/" + String.valueOf(sehirID) + ".xml");
		} catch (IOException e) {
			// Leaves xml, timeTokens and the running countdown as they were, so the screen still
			// shows the previous place's values.
			Toast.makeText(getApplicationContext(),"Veri dosyasina erisilemiyor:" + String.valueOf(sehirID), Toast.LENGTH_SHORT).show();
			return;
		}

		// xml icin cek, documentini olustur
		xml = new XMLEngine();
		// The same day-of-year index from findDay picks the entry in both this file and the hicri
		// file.
		xml.createDocument(is);

		// gunun degerlerini alalim
        setTimeTokens(xml.getPrayerTimes(findDay()));

    	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
        SharedPreferences.Editor mPEditor=mSharedPrefs.edit();
        // getSpinnerIlceler reads these two positions back and only reuses the district one while
        // the same province stays selected.
        mPEditor.putInt("ilSelectedItemPosition",spinnerCities.getSelectedItemPosition());        
        mPEditor.putInt("ilceSelectedItemPosition",spinnerIlceler.getSelectedItemPosition());
        
        // commit writes synchronously; the stored positions are ready when onCreate or
        // getSpinnerIlceler next reads them.
        mPEditor.commit();
        
	    getdigital().getText().toString().split(":"); 
		
		EditText01.setText("");
		EditText02.setText("");			
		gerisayim.refreshDrawableState();
		gerisayim.clearComposingText();	
		// xml2 yi baslat, hicri tarihi cekecek..
		xml2 = new XMLEngine();
		// The hijri dates sit in a raw resource looked up by name, and getPrayerTimes gives the
		// entry for the day index from findDay.
		int resourceId = getResources().getIdentifier("hicri", "raw", getPackageName());
		xml2.createDocument(getResources().openRawResource(resourceId));
		// hicri dosyasindan günün degerini cek..
		String HicriTarih = xml2.getPrayerTimes(findDay()).toString();

		// hicri tarihi yaz..
		EditText editTextHicri = (EditText) findViewById(R.id.editTextHicri);
		editTextHicri.setText(HicriTarih);

        // vakit alanlarini doldur
		fillEditTexts();	
		// Only one countdown should run, so the previous chain is stopped before startCount begins
		// a new one from the freshly filled vakitDakika.
		if(control)
		{cc.cancel();		
		}
		EditText01.setText("");
		EditText02.setText("");	
		
		gerisayim.clearComposingText();	
		gerisayim.refreshDrawableState();
	      
		 // fillEditTexts above must run first, because the new timer's ticks read vakitDakika and
		 // its onFinish reads hour and minute.
		 control= true;
		 startCount();	
	}	
    /**
     * Starts the first one-minute timer. Each tick recomputes the remaining time from the clock,
     * and onFinish takes a minute off hour and minute and hands over to count. When both reach
     * zero it refills the fields so the next period becomes the target.
     */
    private void startCount() 
    {
    	 // 60000 ms total with a tick every 1000 ms; when the minute runs out, onFinish replaces
    	 // cc with the next timer.
    	 cc= new CountDownTimer(60000,1000) { 
		 public void onTick(long millisUntilFinished) {  
			 	 // siradaki vakte kalan sureyi saniye olarak hesapla
				 Calendar cal = Calendar.getInstance();
 
				  SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT_NOW);	
				  String timeNow = sdf2.format(cal.getTime());
				  // The formatted string is exactly eight characters ("HH:mm:ss"), so this keeps
				  // the whole value before it goes to timeToSeconds.
				  timeNow=timeNow.substring(0, 8);
				  int fark= timeToSeconds(timeNow);
				  
				 // vakitDakika holds seconds after fillEditTexts multiplies it by 60. Example:
				 // next time 13:05 gives 47100; at 12:30:20 (45020) the gap is 2080 s, shown as 0
				 // h 34 min 40 s. After midnight a target past midnight is a day less away.
				 fark=(vakitDakika-fark)%86400;	
				 // Splits the gap into hours, minutes and seconds; for example 24120 s gives 6 h,
				 // 42 min and 0 s.
				 int intHour  = (fark) / 3600;
				 int intMinute = (fark - intHour * 3600) / 60;
				 int intSecond = fark - intHour * 3600 - intMinute * 60;
				 
				 EditText01.setText(Integer.toString(intHour));
				 EditText02.setText(Integer.toString(intMinute));
				 gerisayim.setText(Integer.toString(intSecond));
			 }
		   
		     public void onFinish() {   
		    	   // dakika doldu, saat ve dakikayi azaltip sonraki sayaci baslat
		    	   if(hour!=0)
		    	   {
		    	   		// Example: hour 2 and minute 0 go to hour 1 and minute 59, since minute is
		    	   		// set to 60 and then decremented.
		    	   		if(minute!=0)
		    	   		{
		    	   			minute--;
						    EditText01.setText("" +hour);
						    EditText02.setText("" +minute);
		    	   		}
		    	   		else
		    	   		{
		    	   			hour--;
						    EditText01.setText("" +hour);
						    minute=60;
		    	   			EditText02.setText("" +minute);
			    	   		minute--;
					    	EditText02.setText("" +minute);
		    	   		}
		    	   		// Chains to count, which chains back to count2 and then count again, so a
		    	   		// new timer starts every minute until updateUI or onDestroy cancels cc.
		    	   		count();
		    	   }
		    	   else
		    	   {
		    	   		EditText01.setText("" +hour);
		    	   		EditText02.setText("" +minute);
		    	   		if(minute!=0)
		    	   		{
		    	   			minute--;
		    	   			EditText02.setText("" +minute);
		    	   			count();
		    	   		}
		    	   		else
		    	   		{
		    	   			// The target time has been reached, so fillEditTexts picks the next
		    	   			// period, resets hour, minute and vakitDakika, and the chain goes on
		    	   			// with them.
		    	   			fillEditTexts();
		    	   			change = true;
		    	   			count();
		    	   		}
		    	   }
		    }}.start();
    }
    /**
     * Same clock-based tick and minute bookkeeping as startCount's timer, but onFinish chains to
     * count2 instead of count.
     */
    private void count()
    {
    	cc= new CountDownTimer(60000,1000) 
		 {   
		 
		     public void onTick(long millisUntilFinished) 
		     {   
				 Calendar cal = Calendar.getInstance();
 
				  SimpleDateFormat sdf2 = new SimpleDateFormat(DATE_FORMAT_NOW);	
				  String timeNow = sdf2.format(cal.getTime());
				  timeNow=timeNow.substring(0, 8); 			  
				  int fark = timeToSeconds(timeNow);
				  // Same formula as in startCount: the target in seconds minus the current second
				  // of the day, reduced modulo one day.
				  fark=(vakitDakika-fark)%86400;				  
				 int intHour  = (fark) / 3600;
				 int intMinute = (fark - intHour * 3600) / 60;
				 int intSecond = fark - intHour * 3600 - intMinute * 60;
				 EditText01.setText(Integer.toString(intHour));
				 EditText02.setText(Integer.toString(intMinute));
				 gerisayim.setText(Integer.toString(intSecond));
		    }
		   
		     public void onFinish() {   
		    	   if(hour!=0)
		    	   {
		    	   		if(minute!=0)
		    	   		{
		    	   			minute--;
						    EditText01.setText("" +hour);
						    EditText02.setText("" +minute);
		    	   		}
		    	   		else
		    	   		{
		    	   			hour--;
						    EditText01.setText("" +hour);
						    minute=60;
		    	   			EditText02.setText("" +minute);
			    	   		minute--;
					    	EditText02.setText("" +minute);
		    	   		}
		    	   		// count2 is next in the alternation; each link stores its timer in cc
		    	   		// before starting it so that cancelling cc stops the chain.
		    	   		count2();
		    	   }
		    	   else
		    	   {
		    	   		EditText01.setText("" +hour);
		    	   		EditText02.setText("" +minute);
		    	   		if(minute!=0)
		    	   		{
		    	   			minute--;
		    	   			EditText02.setText("" +minute);
		    	   			count2();
		    	   		}
		    	   		else
		    	   		{
		    	   			fillEditTexts();
		    	   			change = true;
		    	   			count2();
		    	   		}
		    	   }
		    }
		 };   
		 cc.start();		
    }
    /**
     * Unlike the other two timers, its ticks show the stored hour and minute and take the seconds
     * from the timer's own remaining time instead of the clock.
     */
    private void count2()
    {
    	cc= new CountDownTimer(60000,1000) 
		 {   
		 
		     public void onTick(long millisUntilFinished) {   
		    	 EditText01.setText(""+hour);
		    	 EditText02.setText(""+minute);
		    	 // millisUntilFinished runs from about 60000 down toward 0, so the seconds field
		    	 // counts roughly 59 down to 0 within the minute.
		    	 gerisayim.setText(""+millisUntilFinished/1000);
		    }
		   
		     public void onFinish() 
		     {   
		    	   if(hour!=0)
		    	   {
		    	   		if(minute!=0)
		    	   		{
		    	   			minute--;
						    EditText01.setText("" +hour);
						    EditText02.setText("" +minute);
		    	   		}
		    	   		else
		    	   		{
		    	   			hour--;
						    EditText01.setText("" +hour);
						    minute=60;
		    	   			EditText02.setText("" +minute);
			    	   		minute--;
					    	EditText02.setText("" +minute);
		    	   		}
		    	   		// Goes back to count, so count and count2 take turns for as long as the
		    	   		// chain runs.
		    	   		count();
		    	   }
		    	   else
		    	   {
		    	   		EditText01.setText("" +hour);
		    	   		EditText02.setText("" +minute);
		    	   		if(minute!=0)
		    	   		{
		    	   			minute--;
		    	   			EditText02.setText("" +minute);
		    	   			count();
		    	   		}
		    	   		else
		    	   		{
		    	   			fillEditTexts();
		    	   			change = true;
		    	   			count();
		    	   		}
		    	   }
		    }
		 }.start();
    }  

    // datepicker deki gunun yil icindeki sirasini döner..
    private int findDay()
    {
    	// Gives the 1-based day of the year for the picker date, which indexes the day entries in
    	// the XML files. Example: 5 March has getMonth 2, so table entries 0 and 1 are added and
    	// then 5.
    	int prayerDay=0;
    	// onceki aylarin gunlerini topla
    	int tempMonth = datePicker.getMonth();
    	for(int i=0; i < tempMonth; i++)
    	{
        	Calendar cal = Calendar.getInstance();
			// The table is chosen by whether the year from Calendar.getInstance is divisible by 4;
			// the picker's own year is not consulted.
			if(cal.get(Calendar.YEAR)%4==0)  
			{
				prayerDay += DayList.dayList366[i];
			}
			else
			{
        		prayerDay += DayList.dayList365[i];
        	}
    	}
    	// getDayOfMonth is 1-based, so 1 January gives 1.
    	prayerDay = prayerDay + datePicker.getDayOfMonth(); 

    	
		return prayerDay;
    }
    // "SS:dd:ss" seklindeki saati gun icindeki saniyeye cevirir.
    public int timeToSeconds(String saat)
    {	
    	// Example: "12:30:20" gives 12*3600 + 30*60 + 20 = 45020. Input without three
    	// colon-separated numbers throws, since parseInt and the array index run unchecked.
    	int saniye;
    	String[] parcalar;
    	
    	parcalar=saat.split(":");
    	
    	 saniye=Integer.parseInt(parcalar[0])*3600+Integer.parseInt(parcalar[1])*60+ Integer.parseInt(parcalar[2]);
    	return saniye;
    }

    // diziye degerleri aktar..
    private void setTimeTokens(String times)
    {
    	// Writes tokens from index 0 up; slots past the last token keep whatever an earlier call
    	// left there.
    	int i=0;
    	StringTokenizer token = new StringTokenizer(times);	
		// StringTokenizer with no delimiter argument splits on spaces, tabs, newlines, carriage
		// returns and form feeds.
		while(token.hasMoreTokens())
		{
			timeTokens[i]=token.nextToken();
			i++;
		}
    }
    // veritabanındaki illeri listelere atıyoruz
	public void getDb() {
		// Opens the database and loads every row of the iller table into arrayIller, the spinner's
		// names, and DbIller, rows of [plaka, il, id] in the same order. An IOException while
		// creating or opening is only printed, and the query still runs.
		dbHelper = new DatabaseHelper(NamazVaktiActivity.this);
		ArrayList<Object> dataList;
		try {
			dbHelper.createDataBase();
			dbHelper.openDataBase();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// cursor query(tablo_adi, stunlar, secim_ifadesi, secim_argumanlari, grup_by, having_clause, order_by)
		Cursor crs = dbHelper.getDatabase().query("iller", new String[] { "plaka", "il","id" },	null, null, null, null, null);
		
		// veritabanina erisim saglayabildik mi bakalim
		if (crs.getCount() > 0) {
			// A cursor starts before the first row, so it is moved first and the do-while reads
			// each row once.
			crs.moveToFirst();
			DbIller.clear();
			do {
				String name = crs.getString(1);//0 plaka 1 il
				arrayIller.add(name);//şuan illeri veritabanından diziye atıyoruz
				dataList = new ArrayList<Object>();
				dataList.add((crs.getInt(0)));//plaka
				dataList.add(crs.getString(1));//ad
				dataList.add(crs.getInt(2));// id
				
				DbIller.add(dataList);
			} while (crs.moveToNext());
		}
		else
			Toast.makeText(getApplicationContext(), "DataBase Hatas\u0131",Toast.LENGTH_SHORT).show();
		// Closing the cursor leaves dbHelper open; GetDbIlceler and onStop close it.
		crs.close();

	}
    // Veritabanından secilen ilin ilcelerini listelere atıyoruz
	public void GetDbIlceler(int sehirSirasi)
	{
		// the helper opened for the previous list is closed before a new one takes its place
		dbHelper.close();
		// Reopens the database and loads the districts of the province at the given spinner
		// position, matched by province name through the "il = ?" argument. Each DbIlceler row
		// holds [il, ilce, id], with arrayIlceler keeping the names in the same order.
		dbHelper = new DatabaseHelper(NamazVaktiActivity.this);
		ArrayList<Object> dataList;
		try {
			dbHelper.createDataBase();
			dbHelper.openDataBase();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		// önceki listeyi siler..    (cunku baska ilce olabilir onun yerine)
		arrayIlceler.clear();
		// Both lists are cleared before the query, so a province with no districts leaves them
		// empty and updateUI falls back to the province id.
		DbIlceler.clear();
		
		
		// secilen ilin adina gore ilceleri sec
		Cursor crs = dbHelper.getDatabase().query("ilceler", new String[] { "il", "ilce", "id"},	"il = ?", new String[] {arrayIller.get(sehirSirasi)}, null, null, null);
		if (crs.getCount() > 0) {
			crs.moveToFirst();
			do {
				String name = crs.getString(1);
				arrayIlceler.add(name);
				dataList = new ArrayList<Object>();
				// matris icinde degerlerin alinmasi
				dataList.add(crs.getString(0));// il
				dataList.add(crs.getString(1));// ilce
				dataList.add(crs.getInt(2));// id
				
				DbIlceler.add(dataList);
			} while (crs.moveToNext());
		} else
			Toast.makeText(getApplicationContext(), "DataBase Hatas\u0131",Toast.LENGTH_SHORT).show();
		crs.close();
	}    
	/**
	 * Looked up once and then cached, like the other field getters below.
	 */
	private EditText getEditText04()
	{
		if(EditText04 == null)
			EditText04 = (EditText) findViewById(R.id.EditText04);		
		return EditText04;
	}
    /**
     * Binds arrayIller to the province spinner; it must run after getDb has filled the list.
     */
    private Spinner getSpinnerCities()
    {
    	//Veritabanındaki iller aktarılıyor
        	ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayIller);
    		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    		spinnerCities.setAdapter(arrayadapter);
    	
    	return spinnerCities;
    }
    /**
     * Rebuilds the district adapter from arrayIlceler and restores the saved district position.
     * The saved position is reused only when the saved province position matches the current one;
     * otherwise the first district is selected.
     */
    private Spinner getSpinnerIlceler()
    {

		// adaptoru populate ettik..
		ArrayAdapter<String> arrayadapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayIlceler);
		arrayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerIlceler.setAdapter(arrayadapter);
	   	SharedPreferences mSharedPrefs = getSharedPreferences("xmlFile", MODE_PRIVATE);
				
        // eski secimlere uygun sekilde giris yapar..
			int defaultCity = mSharedPrefs.getInt("ilSelectedItemPosition", 99999);
			int defaultTown = mSharedPrefs.getInt("ilceSelectedItemPosition", 99999);
			
			// No saved district yet: the first entry is selected.
			if(defaultTown == 99999){
				defaultTown =0 ;
			spinnerIlceler.setSelection(defaultTown);
			}
			else
		        if(spinnerCities.getSelectedItemPosition() != defaultCity) 
			    {
		    	    // Another province is selected than the one saved, so the saved district
		    	    // position would point into a different list.
		    	    spinnerIlceler.setSelection(0);
			    }
		        else 
		        {
		    	    spinnerIlceler.setSelection(defaultTown);
		        }
		return spinnerIlceler;
    }
    OnItemSelectedListener myListener = new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Only the province spinner reloads districts; both spinners then reach updateUI
			// below.
			switch (parent.getId()) {
			case R.id.spinnerCities:

				//ilceleri çağır
				GetDbIlceler(position);
			
				// listedeki ilcelerin oldugu listi kabartir..
				getSpinnerIlceler();
				break;
			}

			// By this point, for a province change, GetDbIlceler has run, so updateUI reads the
			// district lists of the new province.
			updateUI();

		}

		public void onNothingSelected(AdapterView<?> parent) {
		}

	};

    
    /**
     * Builds and shows the about dialog, which the positive button dismisses.
     */
    public void showalertBox()
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(
				NamazVaktiActivity.this);
		builder.setTitle("Biz Kimiz?");
		builder.setMessage("ornekekip.example ekibi olarak,\n Do\u011fru namaz vakitlerini siz kullan\u0131c\u0131lar\u0131m\u0131za internet olmadan sunmaya \u00e7al\u0131\u015fmaktay\u0131z.\n Daha detayl\u0131 bilgi i\u00e7in \"bilgi@ornekekip.example\" adresine mail atabilirsiniz.");
		builder.setIcon(R.drawable.question);
		builder.setCancelable(true);
		builder.setPositiveButton("Te\u015fekk\u00fcrler..",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		// This later call overrides the earlier setCancelable(true), so the dialog does not close
		// on the back key.
		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
    
        
        // Returning true lets the inflated menu be shown.
        return true;
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
        switch (item.getItemId()) {
		case R.id.hakkimizda:			
			showalertBox();
			handled = true;
			break;
		}
		// Only the about item is handled here; false for the others leaves them to the default
		// handling.
		return handled;
	}
        
	// vakit alanlari bir kez bulunup saklaniyor..
	private EditText getEditTextImsak() {
		if (editTextImsak == null)
			editTextImsak = (EditText) findViewById(R.id.editTextImsak);
		return editTextImsak;
	}

	
	private EditText getEditTextImsak2() {
		if (editTextImsak2 == null)
			editTextImsak2 = (EditText) findViewById(R.id.editTextImsak2);
		return editTextImsak2;
	}
	
	private EditText getEditTextGunes() {
		if (editTextGunes == null)
			editTextGunes = (EditText) findViewById(R.id.editTextGunes);
		return editTextGunes;
	}

	private EditText getEditTextOgle() {
		if (editTextOgle == null)
			editTextOgle = (EditText) findViewById(R.id.editTextOgle);
		return editTextOgle;
	}

	private EditText getEditTextIkindi() {
		if (editTextIkindi == null)
			editTextIkindi = (EditText) findViewById(R.id.editTextIkindi);
		return editTextIkindi;
	}

	private EditText getEditTextAksam() {
		if (editTextAksam == null)
			editTextAksam = (EditText) findViewById(R.id.editTextAksam);
		return editTextAksam;
	}

	private EditText getEditTextYatsi() {
		if (editTextYatsi == null)
			editTextYatsi = (EditText) findViewById(R.id.editTextYatsi);
		return editTextYatsi;
	}
	
	private EditText getEditText01() {
		if (EditText01 == null)
			EditText01 = (EditText) findViewById(R.id.EditText01);
		return EditText01;
	}
	private EditText getEditText02() {
		if (EditText02 == null)
			EditText02 = (EditText) findViewById(R.id.EditText02);
		return EditText02;
	}
	private EditText getEditText03() {
		if (EditText03 == null)
			EditText03 = (EditText) findViewById(R.id.EditText03);
		return EditText03;
	}
	private EditText getGeriSayim() {
		if (gerisayim == null)
			gerisayim =(EditText) findViewById(R.id.geriSayim);
		return gerisayim;
	}
	private DigitalClock getdigital() {
		if (digital == null)
			digital = (DigitalClock) findViewById(R.id.digitalClock);
		return digital;
	}
	
	// edit textlerine degerleri ekliyoruz, siradaki vakti ve kalan sureyi belirliyoruz
    private void fillEditTexts()
	{    	
    	// Writes the six main times into their fields, colours them all red and the current period
    	// 0xff000080, and sets the label for the next time. It also sets vakitDakika to the next
    	// time in seconds of the day and hour and minute to what is left. Times are compared in
    	// minutes of the day: 13:05 is 13*60+5 = 785.
    	Calendar cal = Calendar.getInstance();
    	 SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
    	 
	    String timeNow = sdf.format(cal.getTime());
	    // The formatted time is "HH:mm:ss", so characters 0-2 are the hour and 3-5 the minute.
	    String saat = timeNow.substring(0,2);
	    String dakika = timeNow.substring(3,5);

	    int IntSaat = Integer.parseInt(saat);
	    int IntDakika = Integer.parseInt(dakika);
	    String digital = getdigital().getText().toString();
	    digital.split(":");
		    
	    String ImsakSaat = null;
	    String ImsakDakika = null;
	    // Token indices 0, 2, 5, 6, 9 and 11 are the times pageIki passes as imsak, gunes, ogle,
	    // ikindi, aksam and yatsi.
	    getEditTextImsak().setText(timeTokens[0]);
	    String Imsak = getEditTextImsak().getText().toString();
	    // Imsak and gunes may come as "H:mm" or "HH:mm"; for "5:42" the hour is "5" and the minute
	    // "42". Any other length leaves the strings null and parseInt throws.
	    if(Imsak.length()==4)
	    {
		    ImsakSaat = Imsak.substring(0,1);
		    ImsakDakika = Imsak.substring(2,4);
	    }	
	    else if(Imsak.length()==5)
	    {
	    	ImsakSaat = Imsak.substring(0,2);
		    ImsakDakika = Imsak.substring(3,5);
	    }
	    
	    int IntImsakSaat = Integer.parseInt(ImsakSaat);
	    int IntImsakDakika = Integer.parseInt(ImsakDakika);
	 
	    String gunesSaat = null;
	    String gunesDakika = null;
	    getEditTextGunes().setText(timeTokens[2]);
	    String gunes = getEditTextGunes().getText().toString();
	    if(gunes.length()==4)
	    {
	    	gunesSaat = gunes.substring(0,1);
	    	gunesDakika = gunes.substring(2,4);
	    }	
	    else if(gunes.length()==5)
	    {
	    	gunesSaat = gunes.substring(0,2);
	    	gunesDakika = gunes.substring(3,5);
	    }
	    
	    int IntGunesSaat = Integer.parseInt(gunesSaat);
	    int IntGunesDakika = Integer.parseInt(gunesDakika);
	    
	    
	    
	    // The later times are read as two-digit "HH:mm" with no length check.
	    getEditTextOgle().setText(timeTokens[5]);
	    String ogle = getEditTextOgle().getText().toString();
	    String ogleSaat = ogle.substring(0,2);
	    String ogleDakika = ogle.substring(3,5);
	    int IntOgleSaat = Integer.parseInt(ogleSaat);
	    int IntOgleDakika = Integer.parseInt(ogleDakika);
	    
	    getEditTextIkindi().setText(timeTokens[6]);
	    String Ikindi = getEditTextIkindi().getText().toString();
	    String IkindiSaat = Ikindi.substring(0,2);
	    String IkindiDakika = Ikindi.substring(3,5);
	    int IntIkindiSaat = Integer.parseInt(IkindiSaat);
	    int IntIkindiDakika = Integer.parseInt(IkindiDakika);
	    
	    getEditTextAksam().setText(timeTokens[9]);
	    String Aksam = getEditTextAksam().getText().toString();
	    String AksamSaat = Aksam.substring(0,2);
	    String AksamDakika = Aksam.substring(3,5);
	    int IntAksamSaat = Integer.parseInt(AksamSaat);
	    int IntAksamDakika = Integer.parseInt(AksamDakika);
	  
	  
	    getEditTextYatsi().setText(timeTokens[11]);
	    String Yatsi = getEditTextYatsi().getText().toString();
	    String YatsiSaat = Yatsi.substring(0,2);
	    String YatsiDakika = Yatsi.substring(3,5);
	    int IntYatsiSaat = Integer.parseInt(YatsiSaat);
	    int IntYatsiDakika = Integer.parseInt(YatsiDakika);
	 
	    getEditTextImsak().setTextColor(Color.RED);
		getEditTextGunes().setTextColor(Color.RED);
		getEditTextOgle().setTextColor(Color.RED);
		getEditTextIkindi().setTextColor(Color.RED);
		getEditTextAksam().setTextColor(Color.RED);
		getEditTextYatsi().setTextColor(Color.RED);
		
		
		
		int sistemSuresi=IntSaat*60+IntDakika;
		int imsakSuresi=IntImsakSaat*60+IntImsakDakika;
		int gunesSuresi=IntGunesSaat*60+IntGunesDakika;
		int ogleSuresi=IntOgleSaat*60+IntOgleDakika;
		int ikindiSuresi=IntIkindiSaat*60+IntIkindiDakika;
		int aksamSuresi=IntAksamSaat*60+IntAksamDakika;
		int yatsiSuresi=IntYatsiSaat*60+IntYatsiDakika;
		int hesap=0;
		// Each branch covers the span from one time up to the next: the field of the current
		// period is highlighted and the next time becomes the target.
		if((sistemSuresi>=imsakSuresi)&&(sistemSuresi<gunesSuresi))
		{
			getEditTextImsak().setTextColor(0xff000080);
			getEditText04().setText("G\u00fcne\u015f'e");
			hesap=gunesSuresi-sistemSuresi;//gunese kalan dakika
		vakitDakika=gunesSuresi;
		}
        else if((sistemSuresi>=gunesSuresi)&&(sistemSuresi<ogleSuresi))
        {
        	getEditTextGunes().setTextColor(0xff000080);
        	getEditText04().setText("\u00d6\u011fle'ye");
        	hesap=ogleSuresi-sistemSuresi;//ogleye kalan dakika
        vakitDakika=ogleSuresi;
        	
        }
        else if((sistemSuresi>=ogleSuresi)&&(sistemSuresi<ikindiSuresi))
        {
        	getEditTextOgle().setTextColor(0xff000080);
        	getEditText04().setText("\u0130kindi'ye");
        	hesap=ikindiSuresi-sistemSuresi;//ikindiye kalan dakika
        vakitDakika=ikindiSuresi;
        	
        }
        else if((sistemSuresi>=ikindiSuresi)&&(sistemSuresi<aksamSuresi))
        {
        	getEditTextIkindi().setTextColor(0xff000080);
        	getEditText04().setText("Ak\u015fam'a");
        	hesap=aksamSuresi-sistemSuresi;
        	vakitDakika=aksamSuresi;
        }
        else if((sistemSuresi>=aksamSuresi)&&(sistemSuresi<yatsiSuresi))
        {
        	getEditTextAksam().setTextColor(0xff000080);
        	getEditText04().setText("Yats\u0131'ya");
        	hesap=yatsiSuresi-sistemSuresi;
        	vakitDakika=yatsiSuresi;
        }
        else
        {
        	getEditTextYatsi().setTextColor(0xff000080);
        	getEditText04().setText("\u0130ms\u00e2k'e");
            // Before imsak on the same day the target is today's imsak.
            if(imsakSuresi>sistemSuresi)
            {
            	// Example: at 03:00 (180) with imsak at 342 there are 162 minutes left.
            	hesap=imsakSuresi-sistemSuresi;
            	vakitDakika=imsakSuresi;
            }
            else if((imsakSuresi<sistemSuresi)&&(yatsiSuresi<=sistemSuresi))
            {
            	// gece yarisindan sonraki imsake kadar
            	hesap=1440-sistemSuresi;
            	hesap+=imsakSuresi;
            	// Adding the day's 1440 minutes puts the target past midnight, so the tick
            	// subtraction stays positive; the ticks take the day off again after midnight.
            	vakitDakika=imsakSuresi+1440;
            	
            }
	     }	
		// Turned into seconds to match timeToSeconds in the timer ticks.
		vakitDakika*=60;
		getEditText03().setText("kalan s\u00fcre");
	    // One minute is taken off because seconds are shown separately. Example: hesap 35 gives 0
	    // h and 34 min plus the seconds, hesap 60 gives 0 h and 59 min.
	    hesap-=1;
	    // Example: hesap 402 becomes 401, giving hour 6 and minute 41.
	    hour = ((hesap)/60);
	    minute=(hesap%60);
	}   

    /**
     * Wires the button that opens vakitlerActivity with the fourteen tokens at indices 0 to 13 for
     * the picked day and the province spinner position.
     */
    public void pageIki()
    {
		btnDigerVakitler = (Button) findViewById(R.id.button1);
		btnDigerVakitler.setOnClickListener(new OnClickListener() {
			public void onClick(View v) 
			{
				// Reads from the xml of the last successful updateUI, and uses the picker's date,
				// which need not be today.
				setTimeTokens(xml.getPrayerTimes(findDay()));
	        	String imsak = timeTokens[0];
	        	String sabah = timeTokens[1];
	        	String gunes = timeTokens[2];
	        	String Israk = timeTokens[3];
	        	String kerahat = timeTokens[4];
	        	String ogle = timeTokens[5];
	        	String ikindi = timeTokens[6];
	        	String asr_i_sani = timeTokens[7];
	        	String Isfirar = timeTokens[8];
	        	String aksam = timeTokens[9];
	        	String Istibak = timeTokens[10];
	        	String yatsi = timeTokens[11];
	        	String isa_i_sani = timeTokens[12];
	        	String Kible = timeTokens[13];
	        	
				// Each token goes under its own extra key, so the other screen must read the same
				// keys.
				Intent i = new Intent(NamazVaktiActivity.this, vakitlerActivity.class);            	
	        	i.putExtra("spinner", spinnerCities.getSelectedItemPosition());
	        	i.putExtra("imsak", imsak);
	        	i.putExtra("sabah", sabah);
	        	i.putExtra("gunes", gunes);
	        	i.putExtra("Israk", Israk);
	        	i.putExtra("kerahet", kerahat);
	        	i.putExtra("ogle", ogle);
	        	i.putExtra("ikindi", ikindi);
	        	i.putExtra("asr_i_sani", asr_i_sani);
	        	i.putExtra("Isfirar", Isfirar);
	        	i.putExtra("aksam", aksam);
	        	i.putExtra("Istibak", Istibak);
	        	i.putExtra("yatsi", yatsi);
	        	i.putExtra("isa_i_sani", isa_i_sani);
	        	i.putExtra("Kible", Kible);
	        	startActivity(i);
			}
		});
    }
	@Override
	protected void onStop() {
		super.onStop();
		// The helper that GetDbIlceler or getDb opened last is closed when the screen is no longer
		// visible.
		dbHelper.close();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// control is true once a countdown has started; cc is the one running now.
		if(control)
			cc.cancel();
	}
}
