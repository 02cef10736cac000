/*
 * Plays a grid of sounds, either built-in raw resources listed in the names array or device audio
 * found through MediaStore, and sets the chosen one as ringtone, notification, alarm or contact
 * ringtone. Each row's listeners, built in GridAdapter, call playerPLAY, which swaps the one
 * static MediaPlayer and stores the playing index in current_grid_compare for the next redraw to
 * highlight. The options dialog fills Name, resID and soundPath, checks permissions, then calls a
 * set* method that copies the sound to external storage, registers it in MediaStore and makes it
 * the default. Favorites and ad counters persist as plain text in private files.
 */
package com.galralia.christmassounds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.nativeads.InterstitialHelper;
import com.custom.view.LoaderView;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.helper.nativeads.HouseAds.HouseAdItem;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdsManager;
import com.helper.nativeads.NativeAdsModel;
import com.ironsource.mediationsdk.IronSource;
import com.perm.UserPermisionsHelper;
import com.perm.UserWriteSettingsHelper;
import com.ringdroid.RingdroidSelectActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps playback, view-mode and favorite state in fields that the inner listener classes share.
 * onCreate must run before any listener, since it builds gridAdapter, the favorite arrays and the
 * helpers they call. onResume runs again after every return from a permission or picker screen.
 */
public class Act_main extends Activity {

    String App_name;
    /**
     * Holds the same text that whatWasClickedLast starts with, before any option has stored its
     * own action name.
     */
    public static final String sNothingWasClickedLast = "sNothingWasClickedLast";
    /**
     * Display names from the names array. Index i also picks the raw resource sound(i+1) through
     * RetSoundsResID, and the array length sizes both favorite arrays.
     */
    private String[] SoundNames;
    private GridView content;
    /**
     * One player shared by all rows and kept across activity instances because it is static.
     * playerPLAY releases and replaces it on each change of sound, and onDestroy stops it.
     */
    public static MediaPlayer player;
    private static final int REQUEST_CODE_EDIT = 1;
    public Animation anim1, anim2;
    public Animation shake;
    /**
     * Chooses the row layout in getView; both handled values, 0 and 1, inflate the same item
     * layout.
     */
    public int list_type = 1;
    private boolean mWasGetContentIntent;
    /**
     * fav_stat and favoriteActive are flipped together by fav_state_click. With favoriteActive set
     * and built-in sounds shown, the grid lists only favorites, and row positions are mapped to
     * sound indices through int_favoriteList.
     */
    private boolean fav_stat = false;
    private boolean favoriteActive = false;
    private static final int REQUEST_CODE_CHOOSE_CONTACT = 2;
    private static final int RINGTONE_CONTACT = 7;
    private GridAdapter gridAdapter;
    /**
     * Set by saveRingtone to the MediaStore row it inserts; the set* methods use local variables
     * of the same name instead.
     */
    private Uri newUri;
    TextView spin_tv;
    AnimationDrawable equaliserAnimation;
    /**
     * Name, with resID or soundPath, is filled by the options dialog just before a set* method
     * runs. It is both the copied file's name and the text in toasts and analytics events. idApp
     * and app_id are read from the same string resource, so saveRingtone and the set* methods
     * write into the same folder.
     */
    String Name, idApp, authorId, packageId, app_id;
    int resID;
    /**
     * File of the chosen device sound, or null for a built-in one, which is read from resID.
     */
    String soundPath;
    private SeekBar volControl;
    private AudioManager audioManager;
    int m_Handler_count;
    Runnable m_handlerTask;
    Handler m_handler;
    public AnimationSet rotatetime;
    LinearLayout layout;
    /**
     * Last position passed to setFavPosition. getView and each listener constructor call that
     * method, so this tracks the most recently bound row.
     */
    public static int g_position;
    /**
     * Sound index now playing, or -5 when none; the grid treats any negative value as nothing
     * playing. In favorites view it holds the real sound index, not the grid position.
     */
    public static int current_grid_compare = -5;
    /**
     * More-options button last tapped; the set* methods receive it only to animate it.
     */
    public static View v_static;
    public static int[] only_favoriteList; // read from and written to the file as a string
    public static int[] int_favoriteList; // indices of the favorite sounds, built from only_favoriteList
    /**
     * Count of filled leading entries in int_favoriteList, and the grid size in favorites view;
     * set_int_favoriteList recomputes it.
     */
    public static int favoriteTotal = 0;
    /**
     * True shows the built-in sounds, false shows device audio from queryList. It is static, so
     * the chosen tab survives recreation of the activity, and most row and playback code branches
     * on it.
     */
    public static boolean showRingtones_or_myRingtones = true;
    /**
     * Device audio rows, filled by prepareMediaAudio, which is reached only while this list is
     * empty. In device mode a grid position indexes this list directly.
     */
    public static ArrayList<QueryObject> queryList = new ArrayList<>();

    NativeAdsManager nativeAdsManager;
    HouseAdsManager houseAdsManager;
    HouseAdItem houseAdItem;
    InnerReceiver innerReceiver;

    private UserPermisionsHelper userPermisionsHelper;
    private UserWriteSettingsHelper userWriteSettingsHelper;

    InterstitialHelper interstitialHelper;
    private LoaderView loaderView;


    /**
     * Switches to the built-in tab. A sound still playing is stopped first by replaying the
     * current index, which playerPLAY treats as a second tap on the same row.
     */
    public void switch_showRingtones_(View view) {
        findViewById(R.id.ringtones).setBackgroundColor(Color.parseColor(BuildConfig.switch_showRingtones));
        findViewById(R.id.myRIngtones).setBackgroundColor(Color.parseColor("#eeeeee"));
        if (player.isPlaying()) {
            playerPLAY(current_grid_compare);
        }
        showRingtones_or_myRingtones = true;
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Switches to the device-audio tab and loads the list on first use. Each pass lowers autoclick
     * once before the write-settings check and once more before the storage check, and onResume
     * repeats this method whenever autoclick is below 1. Example: from 3, a pass stopped at the
     * storage check leaves 1, and a second such pass leaves -1. After that the tab reopens by
     * itself when the permission screen returns.
     */
    public void switch_showMyRingtones_(View view) {
        findViewById(R.id.ringtones).setBackgroundColor(Color.parseColor("#eeeeee"));
        findViewById(R.id.myRIngtones).setBackgroundColor(Color.parseColor("#00b4f2"));
        if (player.isPlaying()) {
            playerPLAY(current_grid_compare);
        }

        // An empty list means nothing has been queried yet, so both permissions are needed before
        // MediaStore is read.
        if (queryList.size() < 1) {
            whatWasClickedLast = "OnEditToneClickListener";
            autoclick--;
            if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
                Log.e("!!","2");
                userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
                return;
            }
            Log.e("!!","3");
            whatWasClickedLast = "OnEditToneClickListener";
            autoclick--;
            if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000)) {
                Log.e("!!","4");
                userPermisionsHelper.RequestUserPermission(2000, whatWasClickedLast);
                return;
            }
            Log.e("!!","1");
            // Zero makes onResume call this method again; once the list has loaded, the branch
            // below stops that.
            autoclick = 0;
            prepareMediaAudio();
        } else {
            // A loaded list ends the automatic retries: 3 keeps onResume from calling this method
            // again.
            autoclick = 3;
            showRingtones_or_myRingtones = false;
            gridAdapter.notifyDataSetChanged();
        }
    }

    String TAG = "MainActivity";

    boolean skipOnce = false;

    /**
     * Retry budget for switch_showMyRingtones_; values below 1 make onResume call it.
     */
    private int autoclick = 3;
    /**
     * Name of the action handed to the permission helpers with each request. The tab switch and
     * the options dialog set it before they ask.
     */
    public String whatWasClickedLast = "sNothingWasClickedLast";

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The player is stopped here because, being static, it would otherwise keep playing after the
     * activity is gone. The receiver registered in onCreate is removed at the same time.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
        if (innerReceiver != null) this.unregisterReceiver(innerReceiver);
    }

    /**
     * Paired with IronSource.onResume in onResume, so that SDK follows the activity lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * Back never closes the activity directly: it opens the exit dialog, whose first button calls
     * finish.
     */
    @Override
    public void onBackPressed() {

        Log.e("ad", "onBackPressed");
        Log.e("ad", "onBackPressed 3");

        show_custom_exit("str");     //custom exit
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The permission helpers are built first because the tab switch and the options dialog
        // call them.
        userPermisionsHelper = new UserPermisionsHelper(this);
        userWriteSettingsHelper = new UserWriteSettingsHelper(this);


        // The no-title feature must be requested before setContentView; the framework rejects it
        // afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        list_type = 1;
        setContentView(R.layout.main);

        // read returns "" for a missing file, so only a stored "0" takes the first-start path.
        // That path writes "1", so later launches go through sh_ads instead. interstitialHelper is
        // created only on this path and stays null otherwise, which the ad methods check.
        String inter = read("int_on_first_start");
        if(inter.equals("0")){
            write("1", "int_on_first_start");
            Log.e("!!!","init interstitial");

            current_grid_compare = -5;
            interstitialHelper = new InterstitialHelper(this);
            interstitialHelper.setInterstitialHelperInterface(new InterstitialHelper.InterstitialHelperInterface() {
                @Override
                public void InterstitialClosed() {

                }

                @Override
                public void OnNativeOpened() {

                }

                @Override
                public void ImageUseInterstitialFinished() {

                }
            });

            interstitialHelper.LoadAllInterstititalsOnStart();


            loaderView = (LoaderView) findViewById(R.id.loader_view);
            loaderView.setOnContinueClickListener(new LoaderView.OnContinueClickListener() {
                @Override
                public void ContinueButtonClicked() {
                    Log.e("!!!","ContinueButtonClicked" );
                    // The helper is tried first. When it reports that no interstitial was shown,
                    // ad_cfam is asked and shows one only if interstitial_ready is set.
                    if (!interstitialHelper.CallInterstitial(Act_main.this, "not used")) {
                        Log.e("!!!","obican int" );
                        ad_cfam.check_any_interstitial();
                        if (ad_cfam.interstitial_ready) {
                            ad_cfam.show_next_Int("admob");
                        }
                    }
                }
            });
            loaderView.ShowLoader();

            m_Handler_count = 0;

        }else {
            // On later starts the loader view is hidden, and the launch counter in sh_ads may show
            // an interstitial.
            loaderView = (LoaderView) findViewById(R.id.loader_view);
            if (loaderView != null) {
                try {
                    loaderView.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            sh_ads();
        }

        Resources res = getResources();
        SoundNames = res.getStringArray(R.array.names);
        // Both arrays are sized to the sound count. Filling only_favoriteList with -1 before
        // load_fav gives the all-empty state that load_fav writes when no favorites file exists.
        // It also leaves -1 for any index the file does not cover.
        int_favoriteList = new int[SoundNames.length];
        only_favoriteList = new int[SoundNames.length];


        for (int i = 0; i < SoundNames.length; i++) {
            only_favoriteList[i] = -1;
        }

        load_fav();

        content = (GridView) findViewById(R.id.gridView);
        //then, get the managers CURRENT volume:
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar uses the music stream's own range, so its progress is a stream volume step, not
        // a percentage.
        int MaxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int CurVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volControl = (SeekBar) findViewById(R.id.volumebar);
        volControl.setMax(MaxVol);
        volControl.setProgress(CurVol);
        volControl.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // Flags 0 changes the volume without showing the system volume panel.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); // set the music stream volume
                    }
                });
        App_name = getResources().getString(R.string.app_name);
        idApp = getResources().getString(R.string.app_id);
        authorId = getResources().getString(R.string.Author);
        TextView tv = (TextView) findViewById(R.id.title);
        // Selection lets a marquee ellipsize, where the layout sets one, scroll the title.
        tv.setSelected(true);   tv.setText(App_name);

        // The static player survives recreation, so a new one is made only when none exists yet.
        // It starts idle, loaded with RetSoundsResID(1), which is the resource sound2.
        if (player == null) {
            player = MediaPlayer.create(getBaseContext(), RetSoundsResID(1));

        }

//----------------------------native ADS
        nativeAdsManager = new NativeAdsManager(this, true);
        houseAdsManager = new HouseAdsManager(this);
        houseAdItem = new HouseAdItem(this);
//----------------------------native ADS
        houseAdsManager.setHouseAdsManagerInterface(new HouseAdsManager.HouseAdsManagerInterface() {
            @Override
            public void loadedStateChanged() {
                gridAdapter.notifyDataSetChanged();
            }
        });
        // When a native ad loads for a grid position, the house-ad mark for that position is
        // cleared. The grid is then redrawn so getView shows the native ad there.
        nativeAdsManager.setNativeAdsManagerInterface(new NativeAdsManager.NativeAdsManagerInterface() {
            @Override
            public void nativeAdLoaded(int PositionInList) {
                houseAdsManager.UnMarkAdForPosition(PositionInList);
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void nativeAdDestroyed(int positionInList) {
                gridAdapter.notifyDataSetChanged();
            }

            @Override
            public void AdapterListElementClicked() {
            }
        });

//----------------------------start ad.


        AdviewExitBanner = new AdView(this);
        AdviewExitBanner.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdviewExitBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        // The banner is loaded now, ahead of use, so custom_exit can show it at once; it lives in
        // a static field.
        AdviewExitBanner.loadAd(new AdRequest.Builder().build());

        AdviewExitBanner.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.e("BannerLoadError", "onAdFailedToLoad: "+ errorCode);
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }
        });


//----------------------------start ad.

        gridAdapter = new GridAdapter(this);
        // The interface lets the adapter reach the activity's ad managers when it fills the ad
        // slots in getView.
        gridAdapter.setAlkCustomAdapterInterface(new GridListeKlasaInterface() {
            @Override
            public void GridListElementClicked() {

                Log.e("REKLAMA", "ITEM_CLICK");

            }

            @Override
            public NativeAdsManager ReturnNativeAdsManager() {
                return nativeAdsManager;
            }

            @Override
            public HouseAdsManager ReturnHouseAdmanager() {
                return houseAdsManager;
            }

        });
        // Loading starts only after gridAdapter exists, since the load callbacks redraw it.
        nativeAdsManager.LoadNativeAds();

        content.setAdapter(gridAdapter);
        // Left empty: taps are handled by the listeners that getView attaches to each part of a
        // row.
        content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Listens for the system-dialog close broadcast to detect the Home key; onDestroy
        // unregisters it.
        innerReceiver = new InnerReceiver();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);

    }

    @Override
    protected void onResume() {



        // ad_cfam is pointed at this activity and reinitialised on every resume, and any pending
        // interstitial name is cleared.
        ad_cfam.nextIntAd = "";
        ad_cfam.appActivity = this;
        ad_cfam.Init_ADS(getApplicationContext());
        ad_cfam.Init_Banners();


//AUTO CLCK
        if (autoclick < 1) {
            // Reopens the device-audio tab after a permission screen, while
            // switch_showMyRingtones_ has left autoclick below 1.
            switch_showMyRingtones_(null);
        }
        super.onResume();
        // Records the current write-settings state each time the activity comes back to the
        // foreground.
        this.userWriteSettingsHelper.setWriteSettingsCurrentState();


        IronSource.onResume(this);

        // The app-open ad shows only when InnerReceiver has marked a Home press.
        if(AppClass.isHomeClicked) {
            AppClass.appOpenManagerResume.showAdIfAvailable();
            Log.e("OnResume", "AppOnepAd_OnResume");
        }
    }


    /**
     * Decodes assets/images/<str2>.png into the view's background. An IOException leaves image
     * null, and the null bitmap is still wrapped and set. Other failures are printed.
     */
    public void loadImageInView(ImageView imageView, String str2) {

        BitmapFactory.Options options;
        Bitmap image = null;

        try {
            options = new BitmapFactory.Options();

            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // A 32 KiB scratch buffer for the decoder.
            options.inTempStorage = new byte[32 * 1024];

            try {
                InputStream in = getAssets().open("images/" + str2 + ".png");
                image = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {

            }

            imageView.setBackgroundDrawable(new BitmapDrawable(image));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Same steps as loadImageInView; getView uses this one for the row images.
     */
    public void loadImageInView_PNG(ImageView imageView, String str2) {

        BitmapFactory.Options options;
        Bitmap image = null;

        try {
            options = new BitmapFactory.Options();

            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[32 * 1024];

            try {
                InputStream in = getAssets().open("images/" + str2 + ".png");
                image = BitmapFactory.decodeStream(in, null, options);
                in.close();
            } catch (IOException e) {

            }

            imageView.setBackgroundDrawable(new BitmapDrawable(image));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Looks up the anim resource named none at run time; getIdentifier returns 0 when no such
     * resource exists.
     */
    private int animNone() {
        return getResources().getIdentifier("none", "anim", getPackageName());
    }

    /**
     * Maps a grid position to a sound index and records it in g_position. Only the favorites view
     * of built-in sounds changes anything. Example: with favorites at sounds 2 and 5,
     * int_favoriteList starts 2, 5, so position 1 returns 5. Other views return the position
     * itself.
     */
    private int setFavPosition(int position) {
        g_position = position;

        if (favoriteActive && showRingtones_or_myRingtones) {
            return int_favoriteList[position];

        } else {
            return position;
        }
    }


    /**
     * Counts launches in the private file b1 and shows an interstitial on every eighth. The old
     * value is read, the incremented one is written, and a value above 6 resets the file to 0.
     * From a fresh file the reads go 0, 1 ... 7, and at 7 the ad is shown. The file must hold
     * digits, or Integer.valueOf throws.
     */
    private void sh_ads() {

        String counter = read("b1");
        if (counter.equals("")) {
            write("0", "b1");
        }
        int bct = Integer.valueOf(read("b1"));

        Log.e("!b1", bct + "");

        write((bct + 1) + "", "b1");
        // show an interstitial every few launches
        if (bct > 6) {
            write("0", "b1");
            // Posted 50 ms later on a Handler of the calling thread, so onCreate finishes before
            // the ad is tried.
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    if (interstitialHelper != null) {
                        if (!interstitialHelper.CallInterstitial(Act_main.this, "not used")) {
                            ad_cfam.check_any_interstitial();
                            if (ad_cfam.interstitial_ready) {
                                ad_cfam.show_next_Int("admob");
                            }
                        }
                    }
                    else {
                        ad_cfam.check_any_interstitial();
                        if (ad_cfam.interstitial_ready) {
                            ad_cfam.show_next_Int("admob");
                        }
                    }
                }

            },50);



        }
    }

    /**
     * Uses the same counter scheme on file b2 with a threshold of 0, so an interstitial is tried
     * on every second tone action. A fresh file reads 0 and writes 1; the next call reads 1,
     * resets the file to 0 and shows.
     */
    private void sh_ads_menu_buttons() {

        String counter = read("b2");
        if (counter.equals("")) {
            write("0", "b2");
        }
        int bct = Integer.valueOf(read("b2"));


        Log.e("!b2", bct + "");

        write((bct + 1) + "", "b2");
        if (bct > 0) {

            write("0", "b2");
            // This network is asked first on every round that shows. The helper, and then ad_cfam,
            // follow only when the helper shows nothing or was never created.
            ad_cfam.show_next_Int("chartboost");

            if (interstitialHelper == null || !interstitialHelper.CallInterstitial(Act_main.this, "not used")){

                ad_cfam.check_any_interstitial();
                if (ad_cfam.interstitial_ready) {
                    ad_cfam.show_next_Int("admob");
                }
                Log.e("reklame", "sta ide  ad_cfam.show_next_Int(admob)  2");
            }
        }
    }

    /**
     * Toggles playback for sound index q, or for the queryList index in device mode. A tap on the
     * playing row stops it; a tap on another row, playing or not, starts q. Each change releases
     * the old player and creates a new one, and current_grid_compare plus a redraw move the
     * highlight. Example: with sound 3 playing, playerPLAY(3) stops it and clears the highlight,
     * while playerPLAY(5) starts sound 5.
     */
    public void playerPLAY(final int q) {
        // Only on a missing player; it is built from the built-in resource for q.
        if (player == null) {
            player = MediaPlayer.create(getBaseContext(), RetSoundsResID(q));
        }

        if (player.isPlaying()) {
            if (player != null) {
                player.pause();
                // Another row was tapped during playback: swap to q and start it at once.
                if (current_grid_compare != q) {
                    player.release();
                    if (showRingtones_or_myRingtones) {
                        player = MediaPlayer.create(getBaseContext(), RetSoundsResID(q));
                    } else {
                        player = MediaPlayer.create(getBaseContext(), Uri.parse(queryList.get(q).filepath));
                    }

                    current_grid_compare = q;
                    gridAdapter.notifyDataSetChanged();
                    player.start();
                    // When the sound ends by itself, the highlight is cleared.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            current_grid_compare = -5;
                            gridAdapter.notifyDataSetChanged();
                        }
                    });
                } else {
                    // Same row tapped again: playback stops, and an idle player for
                    // RetSoundsResID(1) takes its place. The field therefore holds a fresh object,
                    // not the released one, at the next isPlaying check.
                    player.release();


                    current_grid_compare = -5;
                    gridAdapter.notifyDataSetChanged();
                    player = MediaPlayer.create(getBaseContext(), RetSoundsResID(1));
                }
            }
        } else {
            // Nothing is playing. The idle player is released and a new one is always created for
            // q, even if the old one already held this sound.
            if (player != null) {
                player.release();
                try {
                    if (showRingtones_or_myRingtones) {
                        player = MediaPlayer.create(getBaseContext(), RetSoundsResID(q));
                    } else {
                        player = MediaPlayer.create(getBaseContext(), Uri.parse(queryList.get(q).filepath));
                    }
                    // MediaPlayer.create returns a prepared player, so start can follow at once.
                    // An IllegalStateException is printed, and the row is still marked as current.
                    player.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                current_grid_compare = q;
                gridAdapter.notifyDataSetChanged();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        current_grid_compare = -5;
                        gridAdapter.notifyDataSetChanged();
                    }
                });
            }
        }


    }


    /**
     * Plays or stops the row's sound. The position is mapped once, when getView builds the
     * listener; every redraw builds new listeners, so the mapping follows changes of view mode.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private final int position;

        public MyOnClickListener(int positionarg) {
            this.position = setFavPosition(positionarg);

        }

        @Override
        public void onClick(View v) {
            playerPLAY(this.position);
        }
    }




    /**
     * Opens the options dialog for a row. It first bumps the FileRead counter, which must already
     * hold a number because an empty read makes Integer.valueOf throw. It also stops any sound
     * that is playing.
     */
    public class MoreOptionsClickListener implements View.OnClickListener {
        private final int position;

        public MoreOptionsClickListener(int position) {
            this.position = setFavPosition(position);

        }

        @Override
        public void onClick(View v) {
            mBeep(1);
            anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
            v.startAnimation(anim2);
            //------------
            write((Integer.valueOf(read("FileRead")) + 1) + "", "FileRead");
            //------------
            if (player.isPlaying()) {
                playerPLAY(current_grid_compare);
            }
            // Kept for the set* methods, which animate this button.
            v_static = v;
            // The order of these entries fixes the which values handled below: 0 edit, 1 ringtone,
            // 2 contact, 3 notification, 4 alarm, 5 cancel.
            String Options[] = {
                    getApplicationContext().getResources().
                            getString(R.string.edit_sound),
                    getApplicationContext().getResources().
                            getString(R.string.set_ringtone),
                    getApplicationContext().getResources().
                            getString(R.string.set_contact_ringtone),
                    getApplicationContext().getResources().
                            getString(R.string.set_notification),
                    getApplicationContext().getResources().
                            getString(R.string.set_alarm),
                    getApplicationContext().getResources().
                            getString(R.string.cancel)};
            AlertDialog.Builder builder = new AlertDialog.Builder(Act_main.this);
            builder.setTitle(getApplicationContext().getResources().
                    getString(R.string.opciones));
            builder.setItems(Options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    Log.e("ww", which + "");
                    app_id = getResources().getString(R.string.app_id);
                    // Name and resID, or soundPath for a device sound, are the shared inputs of the
                    // set* methods.
                    if (showRingtones_or_myRingtones) {
                        Name = SoundNames[position];
                        resID = RetSoundsResID(position);
                        soundPath = null;
                    } else {
                        // resID keeps whatever it held before; openSound reads soundPath instead
                        // whenever that is not null.
                        Name = queryList.get(position).queryTitle;
                        soundPath = queryList.get(position).filepath;
                    }

                    switch (which) {
                        case 0:

                            whatWasClickedLast = "OnEditToneClickListener";
                            Log.e("!!","1");
                            // Built-in sounds are first copied to external storage under their
                            // name, which needs both permissions. Device sounds already exist as
                            // files, so they go straight to the editor.
                            if (showRingtones_or_myRingtones) {

                                if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
                                    Log.e("!!","2");
                                    userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
                                    return;
                                }
                                Log.e("!!","3");
                                if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000)) {
                                    Log.e("!!","4");
                                    userPermisionsHelper.RequestUserPermission(2000, whatWasClickedLast);
                                    return;
                                }
                                Log.e("!!","1");
                                try {

                                    saveRingtone(position);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The editor receives only the sound's title, in the SoundNames extra.
                            Intent intent = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
                            if (showRingtones_or_myRingtones) {
                                intent.putExtra("SoundNames", SoundNames[position]);
                            } else {
                                intent.putExtra("SoundNames", queryList.get(position).queryTitle);
                            }
                            startActivity(intent);
                            break;

                        case 1:
                            // Each set option stores its action name, then checks write-settings
                            // access and then the storage permission with code 2000. A missing one
                            // triggers a request and ends this click.
                            whatWasClickedLast = "setRingtone";
                            if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
                                userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
                                return;
                            } else {

                                if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000)) {
                                    userPermisionsHelper.RequestUserPermission(2000, whatWasClickedLast);
                                    return;
                                }
                            }

                            setRingtone(v_static);
                            break;
                        case 2:


                            // The contact option skips the write-settings check, since it updates
                            // a contact row rather than a system default. It asks for code 2001
                            // before 2000.
                            whatWasClickedLast = "setContactRingtone";

                            if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2001)) {
                                userPermisionsHelper.RequestUserPermission(2001, whatWasClickedLast);
                                return;
                            } else {

                                if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000)) {
                                    userPermisionsHelper.RequestUserPermission(2000, whatWasClickedLast);
                                    return;
                                }

                            }

                            setContactRingtone(v_static);
                            break;
                        case 3:

                            whatWasClickedLast = "setNotificationTone";
                            if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
                                userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
                                return;
                            } else {

                                if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000)) {
                                    userPermisionsHelper.RequestUserPermission(2000, whatWasClickedLast);
                                    return;
                                }
                            }

                            setNotificationTone(v_static);
                            break;
                        case 4:

                            whatWasClickedLast = "setAlarmTone";
                            if (!userWriteSettingsHelper.doesAppHasWritePermissions()) {
                                userWriteSettingsHelper.ShowExplenationDialogForRequest(whatWasClickedLast);
                                return;
                            } else {

                                if (!userPermisionsHelper.CheckIfUserPermmisionGranted(2000)) {
                                    userPermisionsHelper.RequestUserPermission(2000, whatWasClickedLast);
                                    return;
                                }
                            }
                            setAlarmTone(v_static);

                            break;
                        case 5:
                            dialog.dismiss();
                            break;
                    }
                }

            });
            builder.show();


        }
    }


    /**
     * Toggles favorite status for the mapped sound index: -1 becomes the index itself, and back.
     * Example: tapping sound 3 stores 3, and a second tap stores -1. save_fav then writes the file
     * and rebuilds int_favoriteList.
     */
    public class OnClick_favorite_Listener implements View.OnClickListener {
        private final int position;

        public OnClick_favorite_Listener(int positionarg) {

            this.position = setFavPosition(positionarg);
        }

        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button));
            mBeep(2);

            Log.e("this.position", position + "");
            Log.e("int_favoriteList[th", int_favoriteList[position] + "");

            if (only_favoriteList[position] > -1) {
                only_favoriteList[position] = -1;
            } else {
                only_favoriteList[position] = position;
            }
            save_fav();
        }
    }


    /**
     * Opens the editor for a row without the permission checks of the options dialog. Built-in
     * sounds are copied out first by saveRingtone, and copy failures are only printed.
     */
    public class OnEditToneClickListener implements View.OnClickListener {
        private final int position;

        public OnEditToneClickListener(int positionarg) {
            this.position = setFavPosition(positionarg);

        }

        @Override
        public void onClick(View v) {
            mBeep(3);
            anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
            v.startAnimation(anim2);
            if (showRingtones_or_myRingtones) {
                try {
                    saveRingtone(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(getApplicationContext(), RingdroidSelectActivity.class);
            Log.e("!!!R", "" + showRingtones_or_myRingtones);
            if (showRingtones_or_myRingtones) {
                intent.putExtra("SoundNames", SoundNames[position]);
            } else {
                intent.putExtra("SoundNames", queryList.get(position).queryTitle);
            }

            startActivity(intent);
            overridePendingTransition(R.anim.e, R.anim.f);
        }
    }


    /**
     * The bar does not follow volume changes made elsewhere, so it is resynchronised with the
     * music stream whenever focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int CurVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volControl.setProgress(CurVol);
        super.onWindowFocusChanged(hasFocus);
    }

    public void Info(View v) {
        mBeep(1);
        startActivity(new Intent(getApplicationContext(), Info.class));

    }

    /**
     * Shares plain text through the system chooser, with the share_text string as the chooser
     * title.
     */
    public void share(String subject, String body) {
        mBeep(3);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body);
        startActivity(Intent.createChooser(
                sharingIntent, getApplicationContext().
                        getResources().getString(R.string.share_text)));
    }

    /**
     * Shares the app name and a store link built from idApp.
     */
    public void share_app(View v) {
        mBeep(1);
        String shareBody;
        String app_name;
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        app_name = App_name + " android app";
        shareBody = "https://play.google.com/store/apps/details?id=" + idApp;

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, app_name);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(
                sharingIntent, getApplicationContext().
                        getResources().getString(R.string.share_text)));
    }

    public void rate_app(View v) {
        mBeep(1);
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        Intent i = new Intent("android.intent.action.VIEW");
        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + idApp));
        startActivity(i);
    }

    /**
     * The url argument is not read. The market scheme is tried first; if no app handles it,
     * startActivity throws and the web search page opens instead.
     */
    public void More(String url) {
        try {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://developer?id=ExampleStudio")));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/search?q=pub:ExampleStudio")));
        }
    }

    /**
     * Uses the same fallback as More, with the developer id taken from the Author string.
     */
    public void moreApps(View v) {
        mBeep(1);
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        try {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "market://developer?id=" + authorId)));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "https://play.google.com/store/search?q=pub:" + authorId)));
        }
    }

    //******************************************************//
    public String read(String fileName) {
        // Returns the whole content of a private file as text, or "" when the file does not exist.
        // The buffer is sized from available(), which for a local file is its remaining length, so
        // the first read fills it.
        String str = "";
        try {
            FileInputStream openInput = openFileInput(fileName);
            int size = openInput.available();
            byte[] buffer = new byte[size];
            while (openInput.read(buffer) != -1) ;
            openInput.close();
            str += new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * MODE_PRIVATE replaces any earlier content, so each counter file holds only its latest value.
     */
    public void write(String txt, String fileName) {
        try {
            FileOutputStream openOutput =
                    openFileOutput(fileName, MODE_PRIVATE);
            openOutput.write(txt.getBytes());
            openOutput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any network of type WIFI or MOBILE is both connected and available; the type names
     * are compared ignoring case.
     */
    public boolean isOnline() {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (ni.isConnected() && ni.isAvailable()) {
                        haveConnectedWifi = true;
                    }
                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (ni.isConnected() && ni.isAvailable()) {
                        haveConnectedMobile = true;
                    }
                }
            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    //******************************************************//


    public class GridAdapter extends BaseAdapter {
        /**
         * Feeds the grid from one of three sources chosen by the mode flags: all built-in sounds,
         * only favorites, or queryList.
         */
        private Context mContext;

        public GridAdapter(Context c) {
            mContext = c;
        }

        /**
         * Must agree with the index mapping in getView: the favorites view counts the
         * favoriteTotal leading entries of int_favoriteList.
         */
        @Override
        public int getCount() {
            if (showRingtones_or_myRingtones) {
                if (favoriteActive) {
                    return favoriteTotal;
                } else {
                    return SoundNames.length;
                }
            } else {
                return queryList.size();
            }
        }

        /**
         * Both setters store into the same field; the activity uses setAlkCustomAdapterInterface.
         */
        public void setRingtoneCustomAdapterInterface(GridListeKlasaInterface customAdapterInterface) {
            this.gridCustomAdapterInterface = customAdapterInterface;
        }

        GridListeKlasaInterface gridCustomAdapterInterface;

        public void setAlkCustomAdapterInterface(GridListeKlasaInterface customAdapterInterface) {
            this.gridCustomAdapterInterface = customAdapterInterface;
        }

        /**
         * A new row is inflated on every call, so no state carries over from a recycled view. Each
         * row gets fresh listeners built from its position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            switch (list_type){
                case 0:
                    view = getLayoutInflater().inflate(R.layout.main_grid_items1, parent, false);
                    break;
                case 1:
                    view = getLayoutInflater().inflate(R.layout.main_grid_items1, parent, false);
                    break;

            }



            ImageView iv = (ImageView) view.findViewById(R.id.object);
            iv.setClickable(true);

            ImageView iv2 = (ImageView) view.findViewById(R.id.object2);
            TextView favoriteToggle = (TextView) view.findViewById(R.id.counter);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.buttons);
            TextView spin_tv = (TextView) view.findViewById(R.id.grid_title);
            ImageView grid_more = (ImageView) view.findViewById(R.id.grid_more);
            ImageView eq_anim = (ImageView) view.findViewById(R.id.eq_anim);

            RelativeLayout native_ad_wrapper = (RelativeLayout) view.findViewById(R.id.native_ad_wrapper);

            // In favorites view the title comes from the mapped sound index, so grid position 0
            // shows the first favorite.
            if (showRingtones_or_myRingtones) {
                if (favoriteActive) {
                    loadImageInView_PNG(iv, "image1");
                    spin_tv.setText(SoundNames[int_favoriteList[position]]);
                } else {
                    spin_tv.setText(SoundNames[position]);
                    loadImageInView_PNG(iv, "image1");
                }
            } else {
                spin_tv.setText(queryList.get(position).queryTitle);
            }

            // Every tappable part of the row gets its own listener built from the same position.
            // Favourites hold built-in sounds only, so device rows get no favourite toggle.
            linearLayout.setOnClickListener(new MyOnClickListener(position));
            if (showRingtones_or_myRingtones) {
                favoriteToggle.setOnClickListener(new OnClick_favorite_Listener(position));
            }

//------Menu
            spin_tv.setOnClickListener(new MyOnClickListener(position));
            grid_more.setOnClickListener(new MoreOptionsClickListener(position));

            //------- |> Animation -----------
            if (favoriteActive && showRingtones_or_myRingtones) {
                // Highlights the playing row. In favorites view the mapped sound index s has
                // only_favoriteList[s] equal to s, so the test matches the row whose sound
                // current_grid_compare names. The setFavPosition call also updates g_position.
                if (current_grid_compare > -1 && current_grid_compare == only_favoriteList[setFavPosition(position)]) {

                    rotatetime = new AnimationSet(false);
                    rotatetime.setInterpolator(new LinearInterpolator());


                    anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.none);

                    anim1.setInterpolator(new LinearInterpolator());
                    // The first animation lasts as long as the playing sound plus 100 ms: a 30000
                    // ms sound gives 30100 ms. When nothing is playing, the duration from the
                    // resource stays.
                    try {
                        if (player != null) {
                            if (player.isPlaying()) {
                                anim1.setDuration(player.getDuration() + 100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    rotatetime.addAnimation(anim1);
                    rotatetime.addAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.none));

                    iv2.startAnimation(rotatetime);


                    loadImageInView_PNG(iv, "image1");
                    anim2 = AnimationUtils.loadAnimation(getApplicationContext(), animNone());
                    loadImageInView_PNG(iv2, "play_01");
                    // The background must be the animation drawable before it is read back and
                    // cast, so the equaliser can start.
                    eq_anim.setBackgroundResource(R.drawable.eq_anim_drawable);
                    equaliserAnimation = (AnimationDrawable) eq_anim.getBackground();
                    equaliserAnimation.start();
                } else {
                    // Rows that are not playing lose the icon, its animation and the equaliser;
                    // setBackgroundResource(0) removes a background.
                    loadImageInView_PNG(iv, "image1");
                    iv2.clearAnimation();
                    iv2.setBackgroundResource(0);
                    eq_anim.setBackgroundResource(0);
                }
            } else {
                if (position == current_grid_compare) {

                    rotatetime = new AnimationSet(false);
                    rotatetime.setInterpolator(new LinearInterpolator());

                    anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.none);

                    anim1.setInterpolator(new LinearInterpolator());
                    try {
                        if (player != null) {
                            if (player.isPlaying()) {
                                anim1.setDuration(player.getDuration() + 100);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    rotatetime.addAnimation(anim1);
                    rotatetime.addAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.none));

                    iv2.startAnimation(rotatetime);


                    loadImageInView_PNG(iv, "image1");
                    anim2 = AnimationUtils.loadAnimation(getApplicationContext(), animNone());
                    loadImageInView_PNG(iv2, "play_01");
                    eq_anim.setBackgroundResource(R.drawable.eq_anim_drawable);
                    equaliserAnimation = (AnimationDrawable) eq_anim.getBackground();
                    equaliserAnimation.start();
                } else {
                    loadImageInView_PNG(iv, "image1");
                    iv2.clearAnimation();
                    iv2.setBackgroundResource(0);
                    eq_anim.setBackgroundResource(0);
                }
            }


            //------- <| Animation -----------
            iv.setOnClickListener(new MyOnClickListener(position));


            // Only grid positions 1, 4 and 9 carry an ad slot. A loaded native ad comes first,
            // then a house ad assigned to that position. With neither, or at any other position,
            // the slot is hidden.
            if (position == 1 || position == 4 || position == 9) {

                if (this.gridCustomAdapterInterface.ReturnNativeAdsManager().isNativeAdForPositionLoaded(position)) {
                    InsertNativeInstallAdInView(position, native_ad_wrapper);
                    native_ad_wrapper.setVisibility(View.VISIBLE);
                } else {
                    HouseAdItem tmpHouseAdItem = this.gridCustomAdapterInterface.ReturnHouseAdmanager().ReturnHouseAdItemForPosition(position);
                    if (tmpHouseAdItem != null) {
                        InsertHouseAd(tmpHouseAdItem, native_ad_wrapper);
                        native_ad_wrapper.setVisibility(View.VISIBLE);
                    } else {
                        native_ad_wrapper.setVisibility(View.GONE);
                    }
                }
            } else {
                native_ad_wrapper.setVisibility(View.GONE);
            }

            return view;
        }


        /**
         * An ad view can have only one parent, so it is removed from its previous row before being
         * added here. The first catch covers a view that has no parent yet, and the wrapper is
         * cleared so it holds just this ad.
         */
        private void InsertNativeInstallAdInView(int position, ViewGroup native_ad_wrapper) {
            NativeAdsModel tmpNativeAdModelRet = gridCustomAdapterInterface.ReturnNativeAdsManager().returnNativeAdModelForPositionInList(position);
            if (tmpNativeAdModelRet != null) {
                View tmpContentAdView = tmpNativeAdModelRet.returnViewForInflatingInAdapter();
                try {
                    ViewGroup parentView = ((ViewGroup) tmpContentAdView.getParent());
                    parentView.removeView(tmpContentAdView);
                } catch (Exception e) {

                }
                try {
                    native_ad_wrapper.removeAllViews();
                } catch (Exception e) {

                }
                native_ad_wrapper.addView(tmpContentAdView);
            }
        }

        /**
         * Reattaches the house ad the same way as the native ad, after filling its view if that
         * has not been done yet.
         */
        private void InsertHouseAd(HouseAdItem tmpHouseAdItem, ViewGroup nativeAdContainer) {
            View tmpAdView = tmpHouseAdItem.getHouseAdCustomView();
            tmpHouseAdItem.IfNotPopulatedPopulateCustomView();

            try {
                ViewGroup parentView = ((ViewGroup) tmpAdView.getParent());
                parentView.removeView(tmpAdView);
            } catch (Exception e) {

            }
            try {
                nativeAdContainer.removeAllViews();
            } catch (Exception e) {

            }
            nativeAdContainer.addView(tmpAdView);
        }


        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * The position doubles as the id. getItem returns null, so rows are built from the
         * activity's arrays, not from items.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }


    }


    /**
     * Built-in sounds are raw resources named sound1, sound2 and so on, so index 0 gives sound1.
     * getIdentifier returns 0 when the name does not exist.
     */
    private int RetSoundsResID(int pos) {
        String tt = "sound" + Integer.toString(pos + 1);
        return getResources().getIdentifier(tt, "raw", getPackageName());
    }


    /**
     * Copies built-in sound which to <external storage>/ring/<idApp>/<name>.mp3 and registers it
     * in MediaStore, keeping the new row in newUri. Returns the file path, or null if the output
     * file could not be opened. Later failures are swallowed after the path is set.
     */
    public String saveRingtone(int which) {
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();


        File ringFolder = new File(extStorageDirectory + "/ring");
        ringFolder.mkdirs();
        File appFolder = new File(extStorageDirectory + "/ring/" + idApp);
        appFolder.mkdirs();
        String pathOfRingtone = null;
        try {
            File newF = new File(appFolder, SoundNames[which] + ".mp3");

            OutputStream out = new FileOutputStream(newF);
            pathOfRingtone = newF.getAbsolutePath();

            InputStream in = getResources().openRawResource(RetSoundsResID(which));
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newF.getAbsolutePath());
            //first parameter is the path of your mp3 file that you want to set as ringtone
            values.put(MediaStore.MediaColumns.TITLE, SoundNames[which]);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, idApp);
            values.put(MediaStore.Audio.Media.ALBUM, "Author Name");
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(newF.getAbsolutePath());

            // Deleting rows with the same path before inserting keeps repeated saves of one sound
            // from adding duplicate MediaStore entries.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newF.getAbsolutePath()});

            newUri = getContentResolver().insert(uri, values);
        } catch (Exception e2) {
        }
        Log.e("save ring", pathOfRingtone);
        return pathOfRingtone;

    }

    /**
     * Opens the chosen sound: the device file at soundPath, or else the built-in resID.
     */
    private InputStream openSound() throws IOException {
        return soundPath == null ? getResources().openRawResource(resID) : new FileInputStream(soundPath);
    }

    /**
     * Copies until end of stream in 1 MiB chunks and leaves both streams open for the caller to
     * close. A 2.5 MiB sound takes at least three reads.
     */
    private


    void copyFile(InputStream in, OutputStream out) throws IOException {
        int asize = 1024 * 1024;
        byte[] buffer = new byte[asize];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


    /**
     * Toggles favorites view; scheduleLayoutAnimation replays the grid's layout animation on the
     * next layout.
     */
    public void fav_state_click(View v) {
        mBeep(1);
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        fav_stat = !fav_stat;
        Log.e("favst", "" + fav_stat);

        favoriteActive = fav_stat;
        gridAdapter.notifyDataSetChanged();
        content.scheduleLayoutAnimation();

    }


    /**
     * Gives only click feedback; list_type keeps its value.
     */
    public void list_type_click(View v) {
        mBeep(1);
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
    }

// FAVORITES -->
    private void save_fav() {
        // Writes the favorites as one colon-terminated entry per sound, either -1 or the index
        // itself. Four sounds with sound 2 marked give "-1:-1:2:-1:". The file is replaced each
        // time, and int_favoriteList is rebuilt so the favorites view matches.
        favoriteTotal = 0;
        String str_favoriteList = "";
        for (int i = 0; i < SoundNames.length; i++) {
            str_favoriteList = str_favoriteList + Integer.toString(only_favoriteList[i]) + ":";
        }

        try {
            FileOutputStream openOutput =
                    openFileOutput("favList", MODE_PRIVATE);
            openOutput.write(str_favoriteList.getBytes());
            openOutput.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        set_int_favoriteList();
    }


    /**
     * Reads favList back into only_favoriteList. With no file, the current all -1 array is saved
     * first and parsed as if it had been read. split drops the trailing empty piece, so
     * "-1:-1:2:-1:" yields four entries. Entries beyond the sound count are ignored, missing ones
     * keep -1, and a non-numeric entry makes Integer.valueOf throw.
     */
    private void load_fav() {
        String txt = "";
        try {
            FileInputStream openInput = openFileInput("favList");
            int size = openInput.available();
            byte[] buffer = new byte[size];
            while (openInput.read(buffer) != -1) ;
            openInput.close();
            txt += new String(buffer);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (txt.equalsIgnoreCase("")) {
            String str_favoriteList = "";
            for (int i = 0; i < SoundNames.length; i++) {
                str_favoriteList = str_favoriteList + Integer.toString(only_favoriteList[i]) + ":";
            }
            txt = str_favoriteList;
            save_fav();

        }

        String[] separated = txt.split(":");
        for (int i = 0; i < separated.length; i++) {
            if (i < only_favoriteList.length) {
                only_favoriteList[i] = Integer.valueOf(separated[i]);
            }
        }
        set_int_favoriteList();
    }

    /**
     * Packs favorite indices to the front of int_favoriteList in ascending order. Example:
     * only_favoriteList -1, 1, -1, 3 gives 1, 3 and favoriteTotal 2. Later slots keep old values,
     * and getCount stops the grid before them.
     */
    private void set_int_favoriteList() {
        favoriteTotal = 0;
        for (int i = 0; i < SoundNames.length; i++) {
            if (only_favoriteList[i] > -1) {
                int_favoriteList[favoriteTotal] = i;
                favoriteTotal++;
            }
        }

    }

// FAVORITES <--

    public void mBeep(int wCase) {
        // Only case 1 plays the click sound; cases 2 and 3 just log.
        switch (wCase) {
            case 1:
                // A new player is created for every click and released when it completes.
                MediaPlayer tm = MediaPlayer.create(this, R.raw.sound_button);
                tm.setLooping(false);
                tm.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                Log.e("beep", "started0");
                tm.start();
                break;//beep-click
            case 2:
                Log.e("beep", "started0");
                break;
            case 3:
                Log.e("beep", "started0");
                break;
        }
    }


    public void setRingtone(View v) {
        // Copies the selected sound (Name, resID or soundPath) to external storage, registers it,
        // and makes it the default phone ringtone. Needs write-settings access.
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        mBeep(1);

        // Counts this action toward the interstitial shown on every second tone action.
        sh_ads_menu_buttons();


        // The folder is created if missing; mkdirs does nothing when it already exists.
        final File sdCard = Environment.getExternalStorageDirectory();
        final File directory = new File(sdCard.getAbsolutePath() + "/ring/" + app_id);
        directory.mkdirs();




        try {
            // The target name comes from Name, so setting the same sound again overwrites the
            // earlier copy.
            File newFile = new File(directory, Name + ".mp3");

            OutputStream out = new FileOutputStream(newFile);
            InputStream in = openSound();

            copyFile(in, out);
            in.close();
            out.flush();
            out.close();


            // Duration and artist are read from the copied file, so the new MediaStore row
            // describes it.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(newFile.getAbsolutePath());
            String t = newFile.getName();
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
            //first parameter is the path of your mp3 file that you want to set as ringtone
            values.put(MediaStore.MediaColumns.TITLE, t);
            values.put(MediaStore.MediaColumns.SIZE, newFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});


            Uri newUri = getContentResolver().insert(uri, values);


            // Writes the system default and therefore needs write-settings permission. Failures
            // end the method in the catch, and no analytics event is sent.
            RingtoneManager.setActualDefaultRingtoneUri(Act_main.this,
                    RingtoneManager.TYPE_RINGTONE,
                    newUri);

            // Reading the default back confirms it was stored; the toast appears only when it
            // equals the new row's URI.
            Uri currentTone = RingtoneManager.getActualDefaultRingtoneUri(Act_main.this, RingtoneManager.TYPE_RINGTONE);
            Log.e("ringtoneUriTest123", "setAsRingtone: "+currentTone + "  uri2: "+newUri);
            if(currentTone != null && currentTone.equals(newUri)) {
                Toast.makeText(getApplicationContext(), Name + " " + getApplicationContext().getResources().getString(R.string.set_ringtone), Toast.LENGTH_SHORT).show();


            }else {
                // When the default does not read back as the new sound, the method returns before
                // the analytics event.
                return;
            }


        } catch (Exception ce) {
            return;
        }

        Log.e("setRingtone  ", Name);
        Map<String, String> params = new HashMap<>();
        params.put("Ringtone", Name);
        FlurryAgent.logEvent("setRingtone ->", params);

    }





    /**
     * Registers an already written file and makes it the default ringtone, without copying or a
     * read-back check; exceptions reach the caller.
     */
    private void repeatSetRingtone(File newFile){


        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(newFile.getAbsolutePath());
        String t = newFile.getName();
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        //first parameter is the path of your mp3 file that you want to set as ringtone
        values.put(MediaStore.MediaColumns.TITLE, t);
        values.put(MediaStore.MediaColumns.SIZE, newFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);


        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});


        Uri newUri = getContentResolver().insert(uri, values);


        RingtoneManager.setActualDefaultRingtoneUri(Act_main.this,
                RingtoneManager.TYPE_RINGTONE,
                newUri);
            Toast.makeText(getApplicationContext(), Name + " " + getApplicationContext().getResources().getString(R.string.set_ringtone), Toast.LENGTH_SHORT).show();
    }

    /**
     * Alarm counterpart of repeatSetRingtone, with the same steps and TYPE_ALARM.
     */
    private void repeatSetAlarm(File newFile){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(newFile.getAbsolutePath());
        String t = newFile.getName();
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        //first parameter is the path of your mp3 file that you want to set as ringtone
        values.put(MediaStore.MediaColumns.TITLE, t);
        values.put(MediaStore.MediaColumns.SIZE, newFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);


        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});


        Uri newUri = getContentResolver().insert(uri, values);


        RingtoneManager.setActualDefaultRingtoneUri(Act_main.this,
                RingtoneManager.TYPE_ALARM,
                newUri);
        Toast.makeText(getApplicationContext(), Name + " " + getApplicationContext().getResources().getString(R.string.set_alarm), Toast.LENGTH_SHORT).show();
    }




    /**
     * Alarm counterpart of setRingtone: the same copy, MediaStore registration and read-back, with
     * TYPE_ALARM, a long toast and the Alarm analytics key.
     */
    public void setAlarmTone(View v) {
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        mBeep(1);

        sh_ads_menu_buttons();

        final File sdCard = Environment.getExternalStorageDirectory();
        final File directory = new File(sdCard.getAbsolutePath() + "/ring/" + app_id);
        directory.mkdirs();



        try {
            File newFile = new File(directory, Name + ".mp3");

            OutputStream out2 = new FileOutputStream(newFile);

            InputStream in2 = openSound();

            copyFile(in2, out2);
            in2.close();
            out2.flush();
            out2.close();


            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(newFile.getAbsolutePath());
            String t = newFile.getName();
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
            //first parameter is the path of your mp3 file that you want to set as ringtone
            values.put(MediaStore.MediaColumns.TITLE, t);
            values.put(MediaStore.MediaColumns.SIZE, newFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});


            Uri newUri = getContentResolver().insert(uri, values);


            // Writes the system default alarm, so write-settings access is needed. Any failure
            // lands in the catch and skips the analytics event.
            RingtoneManager.setActualDefaultRingtoneUri(Act_main.this,
                    RingtoneManager.TYPE_ALARM,
                    newUri);


            Uri currentTone = RingtoneManager.getActualDefaultRingtoneUri(Act_main.this, RingtoneManager.TYPE_ALARM);
            Log.e("ringtoneUriTest123", "setAsRingtone: "+currentTone + "  uri2: "+newUri);
            if(currentTone != null && currentTone.equals(newUri)) {
                Toast.makeText(getApplicationContext(), Name + " " + getApplicationContext().getResources().getString(R.string.set_alarm), Toast.LENGTH_LONG).show();

            }else {
                return;
            }

        } catch (Exception ce) {
            return;
        }

        Log.e("setAlarmTone  ", Name);
        Map<String, String> params = new HashMap<>();
        params.put("Alarm", Name);
        FlurryAgent.logEvent("setAlarmTone ->", params);

    }

    /**
     * Notification counterpart of setRingtone, using TYPE_NOTIFICATION, a long toast and the
     * Notification analytics key.
     */
    public void setNotificationTone(View v) {
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        mBeep(1);

        sh_ads_menu_buttons();

        final File sdCard = Environment.getExternalStorageDirectory();
        final File directory = new File(sdCard.getAbsolutePath() + "/ring/" + app_id);
        directory.mkdirs();



        try {
            File newFile = new File(directory, Name + ".mp3");

            OutputStream out2 = new FileOutputStream(newFile);

            InputStream in2 = openSound();

            copyFile(in2, out2);
            in2.close();
            out2.flush();
            out2.close();


            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(newFile.getAbsolutePath());
            String t = newFile.getName();
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
            //first parameter is the path of your mp3 file that you want to set as ringtone
            values.put(MediaStore.MediaColumns.TITLE, t);
            values.put(MediaStore.MediaColumns.SIZE, newFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);


            Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});


            Uri newUri = getContentResolver().insert(uri, values);


            RingtoneManager.setActualDefaultRingtoneUri(Act_main.this,
                    RingtoneManager.TYPE_NOTIFICATION,
                    newUri);

            Uri currentTone = RingtoneManager.getActualDefaultRingtoneUri(Act_main.this, RingtoneManager.TYPE_NOTIFICATION);
            Log.e("ringtoneUriTest123", "setAsRingtone: "+currentTone + "  uri2: "+newUri);
            if(currentTone != null && currentTone.equals(newUri)) {

                Toast.makeText(getApplicationContext(), Name + " " + getApplicationContext().getResources().getString(R.string.set_notification), Toast.LENGTH_LONG).show();


            }else {
                return;
            }


        } catch (Exception ce) {
            return;
        }

        Log.e("setNotificationTone  ", Name);
        Map<String, String> params = new HashMap<>();
        params.put("Notification", Name);
        FlurryAgent.logEvent("setNotificationTone ->", params);

    }


    /**
     * Notification counterpart of repeatSetRingtone, with TYPE_NOTIFICATION.
     */
    private void repeatSetNotification(File newFile){
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(newFile.getAbsolutePath());
        String t = newFile.getName();
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
        //first parameter is the path of your mp3 file that you want to set as ringtone
        values.put(MediaStore.MediaColumns.TITLE, t);
        values.put(MediaStore.MediaColumns.SIZE, newFile.length());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.DURATION, duration);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);


        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


        getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});


        Uri newUri = getContentResolver().insert(uri, values);


        RingtoneManager.setActualDefaultRingtoneUri(Act_main.this,
                RingtoneManager.TYPE_NOTIFICATION,
                newUri);
            Toast.makeText(getApplicationContext(), Name + " " + getApplicationContext().getResources().getString(R.string.set_notification), Toast.LENGTH_SHORT).show();

    }



    /**
     * Only starts the contact picker; the copy and assignment happen in onActivityResult when the
     * picker returns. The analytics event is sent here, before a contact is chosen.
     */
    public void setContactRingtone(View v) {
        anim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_button);
        v.startAnimation(anim2);
        mBeep(1);

        sh_ads_menu_buttons();

        Intent intentR = new Intent(Intent.ACTION_PICK,
                android.provider.ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intentR, RINGTONE_CONTACT);


        Log.e("setContactRingtone  ", Name);
        Map<String, String> params = new HashMap<>();
        params.put("ContactRingtone", Name);
        FlurryAgent.logEvent("setContactRingtone ->", params);

    }

    /**
     * Finishes a contact ringtone after the picker returns OK; other results, including a
     * cancelled pick, do nothing. The picked URI's last segment is used as RAW_CONTACT_ID, and the
     * sound is copied and registered as in setRingtone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RINGTONE_CONTACT && resultCode == RESULT_OK) {
            Uri contactUri = data.getData();
            String rawContactId = contactUri.getLastPathSegment();

            final File sdCard = Environment.getExternalStorageDirectory();
            final File directory = new File(sdCard.getAbsolutePath() + "/ring/" + app_id);
            directory.mkdirs();



            try {
                File newFile = new File(directory, Name + ".mp3");

                OutputStream out2 = new FileOutputStream(newFile);

                InputStream in2 = openSound();

                copyFile(in2, out2);
                in2.close();
                out2.flush();
                out2.close();


                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(newFile.getAbsolutePath());
                String t = newFile.getName();
                String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DATA, newFile.getAbsolutePath());
                //first parameter is the path of your mp3 file that you want to set as ringtone
                values.put(MediaStore.MediaColumns.TITLE, t);
                values.put(MediaStore.MediaColumns.SIZE, newFile.length());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                values.put(MediaStore.Audio.Media.ARTIST, artist);
                values.put(MediaStore.Audio.Media.DURATION, duration);
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
                values.put(MediaStore.Audio.Media.IS_MUSIC, true);


                Uri uriFromFile = MediaStore.Audio.Media.getContentUriForPath(newFile.getAbsolutePath());


                // The delete by path runs only below Q.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    getContentResolver().delete(uriFromFile, MediaStore.MediaColumns.DATA + "=?", new String[]{newFile.getAbsolutePath()});
                }


                Uri uri = getContentResolver().insert(uriFromFile, values);

                // A null insert result skips the contact step without any message.
                if (uri != null) {
                    // managedQuery leaves the cursor's lifecycle to the activity, so it is not
                    // closed here.
                    Cursor cursor = managedQuery(contactUri,
                            new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                                    ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);

                    if (cursor.moveToFirst()) {
                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                        String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                        Uri contactRowUri = Uri
                                .withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                        ContentValues contentValues = new ContentValues();

                        contentValues.put(ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactId);

                        contentValues.put(ContactsContract.Data.CUSTOM_RINGTONE,
                                uri.toString());

                        // The contact row is updated with the new media URI as its custom
                        // ringtone.
                        getContentResolver().update(contactRowUri, contentValues, null, null);

                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                rawContactId);
                        String customStrCodeTest = (String) contentValues3.get("custom_ringtone");
                        Log.e("CustomRingtoneTest123", "onActivityResult from content: "+customStrCodeTest+" realPath: "+uri.toString() );

                        if(customStrCodeTest != null){
                            customStrCodeTest.equals(uri.toString());
                        }


                        Toast.makeText(this, "Set contact ringtone", Toast.LENGTH_SHORT).show();

                    } else {
                        Log.e("ringtoneSetTest12345", "contact not set: not cursor exist");
                        Toast.makeText(this, "Contact ringtone not set 3", Toast.LENGTH_SHORT).show();
                    }
                }


            } catch (FileNotFoundException e) {
                // Only IO failures are caught; they are printed and no toast is shown.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }



        }
   }

    /**
     * Contact counterpart of the repeat methods: registers an existing file and assigns it to the
     * contact, catching every exception and showing a toast.
     */
    private void repeatSetContact(Uri contactUri, File sourcetempFile){
        String rawContactId = contactUri.getLastPathSegment();
        try {

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(sourcetempFile.getAbsolutePath());
            String t = sourcetempFile.getName();
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, sourcetempFile.getAbsolutePath());
            //first parameter is the path of your mp3 file that you want to set as ringtone
            values.put(MediaStore.MediaColumns.TITLE, t);
            values.put(MediaStore.MediaColumns.SIZE, sourcetempFile.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, artist);
            values.put(MediaStore.Audio.Media.DURATION, duration);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);



            Uri uri = MediaStore.Audio.Media.getContentUriForPath(sourcetempFile.getAbsolutePath());


            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{sourcetempFile.getAbsolutePath()});
            }


            Uri newUri = getContentResolver().insert(uri, values);


            if (newUri != null) {
                Cursor cursor = managedQuery(contactUri,
                        new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                                ContactsContract.Contacts.HAS_PHONE_NUMBER}, null, null, null);

                if (cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                    String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                    Uri contactRowUri = Uri
                            .withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId);
                    ContentValues contentValues = new ContentValues();

                    contentValues.put(ContactsContract.Data.RAW_CONTACT_ID,
                            rawContactId);

                    contentValues.put(ContactsContract.Data.CUSTOM_RINGTONE,
                            newUri.toString());

                    getContentResolver().update(contactRowUri, contentValues, null, null);

                    ContentValues contentValues3 = new ContentValues();
                    contentValues3.put(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            rawContactId);
                    Log.e("CustomRingtoneTest123", "onActivityResult from content: "+contentValues3.get("custom_ringtone")+" realPath: "+newUri.toString() );
                    Toast.makeText(this, "Set contact ringtone", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("ringtoneSetTest12345", "contact not set: not cursor exist");
                    Toast.makeText(this, "Contact ringtone not set 3", Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e){
            Log.e("ringtoneSetTest12345", "contact not set Error: "+e);
            Toast.makeText(this, "Contact ringtone not set 2", Toast.LENGTH_SHORT).show();
        }
    }


    //// QUERY MUSIC PHONE


    public Cursor populateQueries(Context context) { //Pass this method an activity context
        // Invoke the ContentProvider to query the mobile device.
        ContentResolver contentResolver = context.getContentResolver();

        // Queries all device audio sorted by title. The projection order is the column order
        // QueryObject reads by index, so the two must change together. The cursor may be null, and
        // the caller closes it.
        String[] projection = {
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.IS_ALARM,
                MediaStore.Audio.Media.IS_MUSIC,
                MediaStore.Audio.Media.IS_NOTIFICATION,
                MediaStore.Audio.Media.IS_RINGTONE,
                MediaStore.Audio.Media.DATA,  // file full path
                MediaStore.Audio.Media._ID
        };


        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = contentResolver.query(
                audioUri, projection, null, null, MediaStore.Audio.Media.TITLE);


        return cursor;
    }



    /**
     * One device audio row, read by column index in populateQueries' projection order: 0 is title,
     * 8 the file path, 9 the id. Flag and duration columns are kept as strings.
     */
    public class QueryObject {
        private String queryTitle;
        private String queryArtist;
        private String queryAlbum;
        private String queryDuration;
        private String isAlarm;
        private String isMusic;
        private String isNotification;
        private String isRingtone;
        private String filepath;
        private String _id;

        public QueryObject(Cursor cursor) {
            queryTitle = cursor.getString(0);
            queryArtist = cursor.getString(1);
            queryAlbum = cursor.getString(2);
            queryDuration = cursor.getString(3);

            isAlarm = cursor.getString(4);
            isMusic = cursor.getString(5);
            isNotification = cursor.getString(6);
            isRingtone = cursor.getString(7);

            filepath = cursor.getString(8);
            _id = cursor.getString(9);
        }

    }


    /**
     * Copies every row of the query into queryList and closes the cursor; a null cursor adds
     * nothing.
     */
    private void prepareMediaAudio()
    {

       Cursor cursor = populateQueries(this);

        if (cursor != null)
        {
            if (cursor.moveToFirst()) {
                do {
                    queryList.add(new QueryObject(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();

            for(int i=0; i<queryList.size(); i++){
                Log.e("!!c",queryList.get(i).queryTitle + " - "+ queryList.get(i).filepath);
            }
        }
        // with nothing found, switching again would call this method endlessly
        if (queryList.size() > 0) {
            switch_showMyRingtones_(null);
        }
    }



//----------------------------start ad.
    public void show_custom_exit(String msg) {
        // The msg argument is not read. Running on the UI thread lets any thread open the exit
        // dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                custom_exit(null);
            }
        });
    }

    /**
     * Shows the exit dialog with the static exit banner. A view can have only one parent, so each
     * button removes the banner from the dialog's layout. The same AdView then has no parent when
     * the next dialog adds it.
     */
    public void custom_exit(View v) {
        Log.e("!!!","custom_exit    2");


        final Dialog dialog = new Dialog(this);

        dialog.setContentView(R.layout.custom_exit_dialog);// Link to Layout
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// Set Dialog Background Transparent
        // Not cancelable, so back and outside taps cannot close it, and only a button, which
        // detaches the banner, does.
        dialog.setCancelable(false);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);


        final LinearLayout linear = (LinearLayout) dialog.findViewById(R.id.top_lin);


        dialog.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() { //closing the dialog and the app
            @Override
            public void onClick(View v) {

                dialog.dismiss(); //dismissing the dialog
                linear.removeAllViews();
                finish();
            }
        });

        dialog.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() { //more apps
            @Override
            public void onClick(View v) {

                More("");
                dialog.dismiss();
                linear.removeAllViews();

            }
        });


        dialog.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() { //closing the dialog box
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                linear.removeAllViews();


            }
        });



        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 5);

        // Adding fails if the banner is still attached elsewhere; the exception is only printed,
        // and the dialog shows without it.
        try {
            linear.removeAllViews();
            linear.addView(AdviewExitBanner, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.show(); // Showing the dialog here


    }
//----------------------------end ad.


    public interface GridListeKlasaInterface {
        /**
         * Gives the adapter access to the ad managers the activity holds.
         */
        void GridListElementClicked();

        NativeAdsManager ReturnNativeAdsManager();

        HouseAdsManager ReturnHouseAdmanager();
    }

    /**
     * Marks AppClass.isHomeClicked when the system dialogs close for the Home key, so onResume
     * shows the app-open ad.
     */
    class InnerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons, or no reason extra, leave the flag unchanged.
            if ("homekey".equals(intent.getStringExtra("reason"))) {
                AppClass.isHomeClicked = true;
            }
        }
    }

    /**
     * Static, so each onCreate replaces it and every exit dialog shares it.
     */
    public static AdView AdviewExitBanner;

}
