/*
 * Drives Act_main under Robolectric through the Host helper. Each test opens the screen, clicks
 * views and advances the main looper with Host.idle. The checks cover the intro, playback,
 * favourites, store links, the info screen, the exit dialog, house-ad rows, the home-key flag and
 * a stored launch counter. Static fields of Act_main and AppClass are read directly to observe
 * state.
 */
package com.galralia.christmassounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.custom.view.LoaderView;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

    @Before
    public void setUp() {
        // The true argument runs tests online; houseAdsAreHiddenOffline calls this again with
        // false.
        Host.setUp(true);
    }

    @Test
    public void introOverlayEnablesContinueWhenTheSpinnerEndsAndHidesAfterTheTap() {
        ActivityController<Act_main> launch = Host.launch().create();
        Act_main main = launch.get();
        LoaderView loader = main.findViewById(R.id.loader_view);
        View next = main.findViewById(R.id.continueTEXT);
        // Before start, the loader and branding logo already show and the continue control is
        // disabled.
        assertEquals(View.VISIBLE, loader.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.appBrandingLogo).getVisibility());
        assertFalse(next.isEnabled());

        // Robolectric steps the intro's animations to their end as soon as the screen shows.
        launch.start().resume().visible();
        // Idling for zero time runs the posted work that enables the continue control.
        Host.idle(0);
        assertTrue(next.isEnabled());
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.preloaderIMG).getVisibility());

        // After the tap the loader is still visible at 1400 ms and gone by 1500 ms.
        next.performClick();
        Host.idle(1400);
        assertEquals(View.VISIBLE, loader.getVisibility());
        Host.idle(100);
        assertEquals(View.GONE, loader.getVisibility());
    }

    @Test
    public void tappingRowsPlaysSwitchesStopsAndCompletionClearsTheRow() {
        Act_main main = Host.open();
        // This player exists before any tap, and the first row tap must release it into the END
        // state.
        MediaPlayer idle = Act_main.player;
        View row2 = Host.row(main, 2);
        row2.findViewById(R.id.grid_title).performClick();
        assertTrue(Act_main.player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(idle).getState());
        // current_grid_compare holds the playing row's position.
        assertEquals(2, Act_main.current_grid_compare);
        assertTrue(Host.drawn(main, 2).findViewById(R.id.eq_anim).getBackground() instanceof AnimationDrawable);
        assertNull(Host.drawn(main, 0).findViewById(R.id.eq_anim).getBackground());

        row2.findViewById(R.id.object).performClick();
        assertFalse(Act_main.player.isPlaying());
        // -5 is the value the marker takes when nothing plays, both here after a stop and below
        // after completion.
        assertEquals(-5, Act_main.current_grid_compare);
        assertNull(Host.drawn(main, 2).findViewById(R.id.eq_anim).getBackground());

        Host.row(main, 0).findViewById(R.id.buttons).performClick();
        row2.findViewById(R.id.grid_title).performClick();
        assertTrue(Act_main.player.isPlaying());
        assertEquals(2, Act_main.current_grid_compare);

        // Idling 500 ms lets playback complete, which resets the marker and clears the row's
        // animation.
        Host.idle(500);
        assertEquals(-5, Act_main.current_grid_compare);
        assertNull(Host.drawn(main, 2).findViewById(R.id.eq_anim).getBackground());
    }

    @Test
    public void aButtonBeepLetsGoOfItsPlayerWhenItEnds() {
        Act_main main = Host.open();
        ArrayList<ShadowMediaPlayer> beeps = new ArrayList<>();
        // Records every player made from here on, so the first entry is the one created for the
        // button's click sound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beeps.add(shadow));
        Host.clickText(main, R.string.favourites);
        Host.idle(500);
        assertEquals(ShadowMediaPlayer.State.END, beeps.get(0).getState());
    }

    @Test
    public void volumeBarSetsTheMusicStreamVolume() {
        Act_main main = Host.open();
        ((SeekBar) main.findViewById(R.id.volumebar)).setProgress(3);
        // Progress maps directly onto the music stream volume, so progress 3 gives volume 3.
        assertEquals(3, main.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void favouritesAreToggledSavedFilteredAndSurviveARestart() throws Exception {
        Act_main main = Host.open();
        Host.row(main, 2).findViewById(R.id.counter).performClick();
        Host.row(main, 1).findViewById(R.id.counter).performClick();
        // The saved string has ten colon-ended entries, one per row: the row's index when it is a
        // favourite and -1 otherwise. Marking rows 2 then 1 puts 1 in slot 1 and 2 in slot 2.
        assertEquals("-1:1:2:-1:-1:-1:-1:-1:-1:-1:", Host.read("favList"));

        // A fresh Act_main reads the saved list back, standing for a restart.
        Act_main again = Host.open();
        Host.clickText(again, R.string.favourites);
        GridView grid = again.findViewById(R.id.gridView);
        // The filter keeps rows 1 and 2, drawn in index order.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Sleigh Ride", Host.title(Host.drawn(again, 0)));
        assertEquals("Santa Ho Ho Ho", Host.title(Host.drawn(again, 1)));

        // A favourite row plays its own sound, and its toggle takes it out of the list.
        View row = Host.drawn(again, 1);
        row.findViewById(R.id.grid_title).performClick();
        // The marker holds the original row index 2, not the filtered position 1.
        assertEquals(2, Act_main.current_grid_compare);
        row.findViewById(R.id.counter).performClick();
        assertEquals("-1:1:-1:-1:-1:-1:-1:-1:-1:-1:", Host.read("favList"));
        assertEquals(1, grid.getAdapter().getCount());
        Host.clickText(again, R.string.favourites);
        // Pressing favourites again turns the filter off, and all ten rows return.
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void shareRateAndMoreAppsOpenTheStoreLinks() {
        Act_main main = Host.open();
        Host.clickText(main, R.string.share);
        // Share goes through a chooser whose wrapped intent carries the store link as text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.galralia.animalsounds", share.getStringExtra(Intent.EXTRA_TEXT));

        Host.clickText(main, R.string.rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.galralia.animalsounds",
                shadowOf(main).getNextStartedActivity().getDataString());

        Host.clickText(main, R.string.more_apps);
        assertEquals("market://developer?id=ExampleStudio", shadowOf(main).getNextStartedActivity().getDataString());

        // With no store app, the developer page opens on the web.
        shadowOf(Host.app()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/search?q=pub:ExampleStudio"));
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        Host.clickText(main, R.string.more_apps);
        assertEquals(web.getDataString(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void infoScreenIndentsCreditsHoldsABannerAndBackCloses() {
        Act_main main = Host.open();
        Host.clickText(main, R.string.info);
        Intent open = shadowOf(main).getNextStartedActivity();
        Info info = Robolectric.buildActivity(Info.class, open).setup().get();

        Spanned credits = (Spanned) ((TextView) info.findViewById(R.id.credits_long)).getText();
        // The first leading-margin span indents the first line by 10 and every later line by 30, a
        // hanging indent.
        LeadingMarginSpan span = credits.getSpans(0, credits.length(), LeadingMarginSpan.class)[0];
        assertEquals(10, span.getLeadingMargin(true));
        assertEquals(30, span.getLeadingMargin(false));
        View banner = ((LinearLayout) info.findViewById(R.id.ads)).getChildAt(0);
        assertTrue(banner instanceof AdView);
        // Once posted work has run, the banner is GONE.
        Host.idle(0);
        assertEquals(View.GONE, banner.getVisibility());

        Host.clickText(info, R.string.more_apps);
        assertEquals("market://developer?id=ExampleStudio", shadowOf(info).getNextStartedActivity().getDataString());
        info.findViewById(R.id.button1).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsCancelShowMoreAppsOrExit() {
        Act_main main = Host.open();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The exit dialog reuses Act_main's static banner view as the first child of its top
        // layout.
        assertSame(Act_main.AdviewExitBanner, ((ViewGroup) dialog.findViewById(R.id.top_lin)).getChildAt(0));
        Host.idle(0);
        for (int button : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            TextView word = dialog.findViewById(button);
            // Each button's word fits on one line inside it.
            assertTrue(word.getPaint().measureText(word.getText().toString())
                    <= word.getWidth() - word.getTotalPaddingLeft() - word.getTotalPaddingRight());
        }
        // button3 only closes the dialog, and the activity keeps running.
        dialog.findViewById(R.id.button3).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        assertEquals("market://developer?id=ExampleStudio", shadowOf(main).getNextStartedActivity().getDataString());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the house-ad title in a drawn row, or null when the row's ad wrapper is not visible;
     * the ad view is taken to be the wrapper's first child.
     */
    private static String houseAdTitle(Act_main main, int position) {
        ViewGroup slot = Host.drawn(main, position).findViewById(R.id.native_ad_wrapper);
        if (slot.getVisibility() != View.VISIBLE) {
            return null;
        }
        return ((TextView) slot.getChildAt(0).findViewById(R.id.house_ad_title)).getText().toString();
    }

    @Test
    public void houseAdsFillRowsOneFourAndNineAndAClickedAppLeavesTheRotation() {
        Act_main main = Host.open();
        // Rows 1, 4 and 9 each show a different app, and row 2 shows none.
        assertEquals("Snow Sounds", houseAdTitle(main, 1));
        assertEquals("Bell Sounds", houseAdTitle(main, 4));
        assertEquals("Carol Sounds", houseAdTitle(main, 9));
        assertNull(houseAdTitle(main, 2));
        // Each row keeps the app pinned to it.
        assertEquals("Snow Sounds", houseAdTitle(main, 1));

        ((ViewGroup) Host.drawn(main, 1).findViewById(R.id.native_ad_wrapper)).getChildAt(0).performClick();
        // The click opens the market-scheme link first, as HouseAdItem does.
        assertEquals("market://details?id=com.example.snowsounds", shadowOf(main).getNextStartedActivity().getDataString());
        // Every other app is pinned to its own row, so row 1 has none left.
        assertNull(houseAdTitle(main, 1));
        // Other rows keep their apps after the click.
        assertEquals("Bell Sounds", houseAdTitle(main, 4));
    }

    @Test
    public void houseAdsAreHiddenOffline() {
        Host.setUp(false);
        Act_main main = Host.open();
        // Offline, row 1 shows no house ad.
        assertNull(houseAdTitle(main, 1));
    }

    @Test
    public void adsRunThroughTheStandInWhichNeverFillsAndTheAppCarriesOn() {
        ActivityController<Act_main> launch = Host.launch().setup();
        Act_main main = launch.get();
        // A banner view is in the ads container right after setup.
        assertTrue(((LinearLayout) main.findViewById(R.id.ads)).getChildAt(0) instanceof AdView);
        main.findViewById(R.id.continueTEXT).performClick();
        Host.idle(2000);

        // Only the reason homekey sets the flag; recentapps leaves it false.
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        Host.idle(0);
        assertFalse(AppClass.isHomeClicked);
        main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        Host.idle(0);
        assertTrue(AppClass.isHomeClicked);
        // Coming back through restart and resume clears the flag again.
        launch.pause().stop().restart().start().resume();
        assertFalse(AppClass.isHomeClicked);
        Host.idle(100);
        // After idling, the activity is still running.
        assertFalse(main.isFinishing());
    }

    @Test
    public void launchCounterB1ShowsAnAdEveryEighthOpening() throws Exception {
        Act_main main = Robolectric.buildActivity(Act_main.class).setup().get();
        // The first launch stores 1 under this key.
        assertEquals("1", Host.read("b1"));
        // A stored 7 becomes 0 on the next launch, as a count modulo 8 would.
        main.write("7", "b1");
        Robolectric.buildActivity(Act_main.class).setup();
        assertEquals("0", Host.read("b1"));
        Host.idle(100);
        // The first activity's loader is gone after 100 ms.
        assertEquals(View.GONE, main.findViewById(R.id.loader_view).getVisibility());
    }
}
