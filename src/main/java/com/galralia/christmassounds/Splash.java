package com.galralia.christmassounds;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.ads.MobileAds;

import io.fabric.sdk.android.Fabric;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry activity. It initializes ads and crash reporting, schedules the weekly alarm when none is
 * registered, seeds the state files, then opens Act_main after 200 ms.
 */
public class Splash extends Activity {
	
	ImageView splash;

    RotateAnimation rotate;
    AlphaAnimation alphaanimation; 
	boolean animacija=true;
	RotateAnimation rotateBack;
	
	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MobileAds.initialize(this,BuildConfig.AdMob_key);
		Fabric.with(this, new Crashlytics()); 
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.splash);

		
		//*--- Check if the alarm exist if not create a new one(new default installs etc)
		Intent notifyIntent = new Intent(this, NotifReceiver.class);
		// FLAG_NO_CREATE returns null when no matching PendingIntent exists, so this checks for an
		// earlier alarm without creating one. Request code 777777 must match a SetNotification call.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 777777, notifyIntent, PendingIntent.FLAG_NO_CREATE);
		boolean alarmUp = (pendingIntent != null);

		if (alarmUp) {
			Log.e("alarm", "App already have alarm");
			new Handler().postDelayed(new Runnable(){
				public void run() {
					startActivity(new Intent(Splash.this, Act_main.class));
					finish();
				}
			}, 200);
		}
		else{
		new Handler().postDelayed(new Runnable(){
			public void run() {
				SetNotification(ActionDate(false), 777778);
                SetNotification(ActionDate(true), 777777);


                Intent i = new Intent(Splash.this, Act_main.class);
				startActivity(i);
				finish();
			}
		}, 200);
	

		}


		
		/* ********************************
		 * Creating files for storing vars.
		 */
	
		
		//opened file
		
		
			write("0", "FileRead");	

		
		
//started
write("0", "started");	
		
write("0", "int_on_first_start");	




// Each write replaces its file on every launch, so these values are reset at each start.
write("20", "b1");	
write("99", "b2");	
		
		
	}



	/**
	 * Sets a weekly alarm notification; ActionDate gives Wednesday or Saturday at 18:45.
	 * @param time gets the time to be set.
	 * @param requestCode tells the alarms apart, so a second one does not replace the first.
	 */
	public void SetNotification(Calendar time, int requestCode) {


		Intent intent1 = new Intent(Splash.this, NotifReceiver.class);
		// The check in onCreate looks for request code 777777. FLAG_CANCEL_CURRENT replaces any
		// existing intent with the same code.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
		// The interval is one week. RTC_WAKEUP fires at wall-clock time even when the device is
		// asleep.
		AlarmManager am = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

		//Repeating every week
		am.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY * 7, pendingIntent);


	}


	/**
	 * Generate a date for the alarm to be allocated
	 */
	public Calendar ActionDate(boolean isSaturday)
	{

        Calendar timeNow = Calendar.getInstance();
		Calendar calendar = Calendar.getInstance();

        // isSaturday true selects FRIDAY. After the one-day add below, the target becomes Saturday
        // (true) or Wednesday (false) at 18:45.
        if (isSaturday)
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);

        else
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);

		calendar.set(Calendar.HOUR_OF_DAY, 18);
		calendar.set(Calendar.MINUTE, 45);
		calendar.set(Calendar.SECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH,1);



		// Both branches add a week. A target already past, or less than a day ahead,
		// moves 7 days later. Example: at Saturday 10:00 the Saturday 18:45 target is 8.75 h away,
		// so it moves to the next Saturday.
		if ((calendar.getTimeInMillis()-timeNow.getTimeInMillis())<=0)
		{
			calendar.add(Calendar.DAY_OF_MONTH,7);
		}
		else if ((calendar.getTimeInMillis()-timeNow.getTimeInMillis())<AlarmManager.INTERVAL_DAY)
		{
			calendar.add(Calendar.DAY_OF_MONTH,7);
		}

		DateFormat df = new SimpleDateFormat("EEE yyyy/MM/dd HH:mm:ss");
		Log.e("ALARM", df.format(calendar.getTime()));

		// Analytics is built on every call, before the chosen date is logged.
		FlurryAgent.Builder flurryBuilder = new FlurryAgent.Builder()
				.withDataSaleOptOut(false)
				.withCaptureUncaughtExceptions(true)
				.withIncludeBackgroundSessionsInMetrics(true)
				.withLogLevel(Log.ERROR)
				.withPerformanceMetrics(FlurryPerformance.ALL);

		flurryBuilder.build(this,BuildConfig.Analytics);


		Map<String, String> articleParams = new HashMap<String, String>();
		articleParams.put("Date set", df.format(calendar.getTime()));
		FlurryAgent.logEvent("Alarm Set ->", articleParams);


		return calendar;
	}


	/**
	 * Replaces the private file named by the second argument with the first argument's text.
	 * Errors are only printed.
	 */
	public void write(String text, String fileName){
		
		
		FileOutputStream fOut;
		try {
			fOut = openFileOutput(fileName, MODE_PRIVATE);
			fOut.write(text.getBytes());
			fOut.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Reads the whole file into a buffer sized by available(). Returns "" when the file is missing
	 * or unreadable.
	 */
	public String read(String fileName) {
		
		String read = "";
		
		FileInputStream fin;
		try {
			fin = openFileInput(fileName);
			byte[] input = new byte[fin.available()];    
	      while (fin.read(input)!= -1) {
	    	  
	      }
	      fin.close();

	      read += new String(input);
			
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}
		
		return read;
	
	}
}
