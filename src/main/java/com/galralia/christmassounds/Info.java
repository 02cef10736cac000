/*
 * Runs a portrait-only info screen that shows credits text with a hanging indent, a
 * medium-rectangle banner, a back button, and share, rate and more-apps actions. Each action takes
 * the tapped view, plays the click sound through mBeep(1), and starts the press animation on that
 * view before acting. App name, app id and author id come from string resources in onCreate, and
 * the share, rate and more-apps actions build their store links from them. The banner is built
 * once in onCreate and destroyed in onDestroy.
 */
package com.galralia.christmassounds;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.LeadingMarginSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Info extends Activity {
	LinearLayout layout;
	String App_name;
	String Name;
	String idAplikacije;
	String imeAplikacije;
	String author_id;
	Button back_Button;
	String app_id;
	public Animation  anim2;
	public static MediaPlayer player;
	Button share;
	String packageId;
	String authorId;
	String idApp;
	InterstitialAd mInterstitial;
	boolean skipOnce=false;

	private AdView adView;
	
	
	
	
	
	
	
	
	static SpannableString createIndentedText(String text, int marginFirstLine,  int marginNextLines) {
		  SpannableString result=new SpannableString(text);
		  result.setSpan(new LeadingMarginSpan.Standard(marginFirstLine, marginNextLines), 
		    0, text.length(), 0);
		  return(result);
		  } 

	@Override
	public void
	onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.info);
		
		
	
		back_Button = (Button) findViewById(R.id.button1); 

	
App_name = getResources().getString(R.string.app_name);
idApp=getResources().getString(R.string.app_id);
authorId=getResources().getString(R.string.Author);
		
			TextView credits_long=(TextView) findViewById(R.id.credits_long);
			// Reads the layout's own text so the indent is applied to whatever the layout
			// supplies.
			String holder=credits_long.getText().toString();
		credits_long.setText(createIndentedText(holder, 10, 30));
		
	
		showBanner();
	
	
		
		back_Button.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void
			onClick(View v) { 
				
				mBeep(1);
	
			
				anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
				back_Button.startAnimation(anim2);
				finish();
			}
		});
		
	}
	
	
	
	private void showBanner() {

		//destroy old view
		if (adView != null) {
			adView.destroy();
			adView = null;
		}

//make new view
		adView = new AdView(this);
		adView.setAdUnitId(BuildConfig.AdMob_Banner);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);


		LinearLayout ads = (LinearLayout) findViewById(R.id.ads);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The view shows itself on load and collapses to GONE on failure, so a failed request
		// leaves no empty space.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adView.setVisibility(View.GONE);
			}

			@Override
			public void onAdLeftApplication() {
			}

		});


		// Full width with height wrapping the ad.
		ads.addView(adView, rl);


		adView.loadAd(new AdRequest.Builder().build());




	}
	
	
	public void share(String subject, String message) { 
        
		mBeep(3);
		
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
	 
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
		startActivity(Intent.createChooser(sharingIntent,getApplicationContext().getResources().getString(R.string.share_text)));
	}
	
	
	public void share_app(View view) { 
	
		mBeep(1); 
		anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
		view.startAnimation(anim2);
		String shareBodyT = App_name+ " android app";
		// Shares a Play Store link built from the app_id resource, with the app name as the
		// subject.
		String shareBody ="https://play.google.com/store/apps/details?id="+idApp;

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,shareBodyT );
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent,getApplicationContext().getResources().getString(R.string.share_text)));
		
	}
	
	
	public void rate_app(View view) {
	
		mBeep(1);
		
		anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
		view.startAnimation(anim2);
		// Opens the same store URL used by share_app, handled by whichever app accepts it.
		Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id="+idApp));
		startActivity(goToMarket);
	
	}
	
	
	
	public void moreApps(View view) {
		
		mBeep(1);
	
		anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
		view.startAnimation(anim2); 
		
		// startActivity throws if no app handles market: links; the catch then falls back to the
		// web search for the author's apps.
		try{
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://developer?id="+authorId)));
		}
		catch(Exception e){
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/search?q=pub:"+authorId)));
		
		}
	}
	
	
	
	public void mBeep(int i){
		if (i==1){
			MediaPlayer mediaPlayer;
			// A new player is created on each call, and the completion listener releases it so
			// finished players do not pile up.
			mediaPlayer = MediaPlayer.create(this, R.raw.sound_button);
			mediaPlayer.setLooping(false);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			Log.e("beep", "started0");
				 mediaPlayer.start();
		}
		
			
	
		if (i==2){
				 Log.e("beep", "started0");
		}
		
		
		
		
		if (i==3){
					 Log.e("beep", "started0");
		}
		
	}
	
	
	

	@Override
	public void onBackPressed() {
	
		super.onBackPressed();
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		// The banner is released with the screen; only onCreate builds one.
		super.onDestroy();

		//destroy old ad view
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}
	
	/**
	 * Returns true if any network of type WIFI or MOBILE is both connected and available, despite
	 * the variable name; it returns false when there is no connectivity service.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager)  this
				.getSystemService(this.CONNECTIVITY_SERVICE);
		boolean wifi = false;
		if (cm != null) {

			NetworkInfo[] ni = cm.getAllNetworkInfo();  
			for (NetworkInfo inf : ni) {
				if ((inf.getTypeName().equalsIgnoreCase("WIFI") || inf.getTypeName()
						.equalsIgnoreCase("MOBILE"))

						&& inf.isConnected() && inf.isAvailable()) {
					wifi = true;

				}

			}
		}
		return wifi;
	}
	
	private int RetSoundsResID(int n) {
		// Maps a zero-based index to a raw resource named by that index plus one; for n = 0 it
		// looks up sound1, and getIdentifier yields 0 if no such resource exists.
		int i = getResources().getIdentifier("sound" + Integer.toString(n + 1),
				"raw", getPackageName());
		return i;
	}
}
