/*
 * Tests the main screen's per-sound actions from start to finish under Robolectric. Before each
 * test, a fresh MediaStore audio table is registered. Each test opens Act_main with or without the
 * storage and write-settings grants and then picks entries from a row's options dialog. The
 * effects are read back on the host side: the copy written to external storage, the MediaStore row
 * it became, the default ringtone, notification and alarm URIs, a contact's custom ringtone, the
 * toast, started activities and the app's private files. Options are picked by index: 0 edit, 1
 * ringtone, 2 contact, 3 notification and 4 alarm.
 */
package com.galralia.christmassounds;

import static android.Manifest.permission.READ_CONTACTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_CONTACTS;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.ringdroid.RingdroidSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActionsTest {

    /**
     * Both storage permissions are granted as one; while they are missing, the gate tests expect
     * request code 2000.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    /**
     * Registered fresh in setUp with the MediaStore audio columns the tests insert into or look
     * up.
     */
    private Host.TableProvider media;
    private Act_main main;

    @Before
    public void setUp() {
        Host.setUp(true);
        media = Host.TableProvider.register(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "_data TEXT, title TEXT, mime_type TEXT, artist TEXT, album TEXT, duration TEXT, _size INTEGER, "
                        + "is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER");
    }

    /**
     * Grants come before open so the activity has them from its first resume; otherwise the
     * actions stop at the permission and settings prompts.
     */
    private void allowAndOpen() {
        Host.grant(STORAGE);
        Host.writeSettings(true);
        main = Host.open();
    }

    /**
     * Picks an item of a row's options dialog.
     */
    private void choose(int row, int option) {
        // row is a child index in the laid-out grid, and the latest dialog is taken to be the one
        // this click opened.
        Host.row(main, row).findViewById(R.id.grid_more).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    private static File copyOf(String name) {
        // Where the tests expect a copied sound: its title plus .mp3 in this folder of external
        // storage.
        return new File(Environment.getExternalStorageDirectory(), "ring/com.galralia.animalsounds/" + name + ".mp3");
    }

    /**
     * The MediaStore row registered for the file.
     */
    private Uri registered(File file) {
        // Queried with a null URI, so no id filter is added; exactly one row must hold the file's
        // absolute path, and that row's _id is appended to the media URI.
        try (Cursor c = media.query(null, new String[]{"_id"}, "_data=?", new String[]{file.getAbsolutePath()}, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, c.getString(0));
        }
    }

    /**
     * Shared by the three default-setting tests: option picks the dialog entry, type is the
     * RingtoneManager default to check and words is the string the toast must end with. Row 0 is
     * Jingle Bells, whose copy must be non-empty, registered once and be what the default now
     * points to.
     */
    private void assertSetsDefault(int option, int type, int words) {
        allowAndOpen();
        choose(0, option);
        File copy = copyOf("Jingle Bells");
        assertTrue(copy.length() > 0);
        assertEquals(registered(copy), RingtoneManager.getActualDefaultRingtoneUri(main, type));
        assertEquals("Jingle Bells " + main.getString(words), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsRingtoneCopiesRegistersAndSetsTheDefaultRingtone() {
        assertSetsDefault(1, RingtoneManager.TYPE_RINGTONE, R.string.set_ringtone);
    }

    @Test
    public void setAsNotificationSoundSetsTheDefaultNotificationSound() {
        assertSetsDefault(3, RingtoneManager.TYPE_NOTIFICATION, R.string.set_notification);
        // Setting the notification sound must leave the ringtone default as it was, still null in
        // a fresh test.
        assertEquals(null, RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
    }

    @Test
    public void setAsAlarmSoundSetsTheDefaultAlarmSound() {
        assertSetsDefault(4, RingtoneManager.TYPE_ALARM, R.string.set_alarm);
    }

    @Test
    public void ringtoneActionsAskForAnInterstitialEverySecondTime() throws Exception {
        allowAndOpen();
        // After each of three ringtone actions, the b2 file must read 0, then 1, then 0 again, the
        // alternation the test's name describes.
        String[] b2 = {"0", "1", "0"};
        for (String expected : b2) {
            choose(0, 1);
            assertEquals(expected, Host.read("b2"));
        }
    }

    @Test
    public void setAsContactRingtonePicksAContactAndGivesItTheCopiedSound() {
        // custom_ringtone starts null for each contact the test inserts.
        Host.TableProvider contacts = Host.TableProvider.register(ContactsContract.Contacts.CONTENT_URI,
                "display_name TEXT, has_phone_number INTEGER, raw_contact_id TEXT, custom_ringtone TEXT");
        ContentValues person = new ContentValues();
        person.put("display_name", "Ana");
        // Ana gets id 1 and Ben id 2; only Ben's URI is kept, so the later check shows that only
        // the picked row changed.
        contacts.insert(ContactsContract.Contacts.CONTENT_URI, person);
        person.put("display_name", "Ben");
        Uri contact = contacts.insert(ContactsContract.Contacts.CONTENT_URI, person);
        Host.grant(READ_CONTACTS, WRITE_CONTACTS);
        allowAndOpen();
        choose(1, 2);

        // The contact action must first start a pick over the contacts URI for a result.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // Returning Ben's URI completes the action as if the user had picked him.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));

        // Ordered by _id, the first row is Ana and the second is Ben.
        try (Cursor c = contacts.query(null, new String[]{"custom_ringtone"}, null, null, "_id")) {
            c.moveToFirst();
            assertNull(c.getString(0));
            c.moveToNext();
            // Ben's custom_ringtone must be the MediaStore URI of row 1's copy, which is named
            // after row 1's title, Sleigh Ride.
            assertEquals(registered(copyOf("Sleigh Ride")).toString(), c.getString(0));
        }
        assertEquals("Set contact ringtone", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks that the intent targets RingdroidSelectActivity with the title as SoundNames, runs
     * that screen and requires column 1 of every listed row, the title, to equal it; returns how
     * many rows were listed.
     */
    private static int listed(Intent edit, String title) {
        assertEquals(RingdroidSelectActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(title, edit.getStringExtra("SoundNames"));
        ListAdapter list = Robolectric.buildActivity(RingdroidSelectActivity.class, edit).setup().get().getListAdapter();
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(title, ((Cursor) list.getItem(i)).getString(1));
        }
        return list.getCount();
    }

    @Test
    public void editCopiesTheSoundOutAndTheSelectScreenListsIt() {
        // Door Bell's title and null path keep it out of the list, so the count of 1 can only come
        // from the registered copy.
        addDeviceSound("Door Bell", null);
        allowAndOpen();
        choose(2, 0);

        // Row 2 is Santa Ho Ho Ho, and its copy must exist once the select screen has been
        // started.
        assertTrue(copyOf("Santa Ho Ho Ho").exists());
        assertEquals(1, listed(shadowOf(main).getNextStartedActivity(), "Santa Ho Ho Ho"));
    }

    private void addDeviceSound(String title, String path) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("_data", path);
        media.insert(null, values);
    }

    @Test
    public void deviceSoundsTabListsPlaysAndEditsTheDeviceAudio() {
        // Zebra Bell goes in before Alpha Chime, so drawing Alpha first shows the tab lists by
        // title, not in insertion order.
        addDeviceSound("Zebra Bell", "/sdcard/Music/zebra.mp3");
        addDeviceSound("Alpha Chime", "/sdcard/Music/alpha.mp3");
        allowAndOpen();
        main.findViewById(R.id.myRIngtones).performClick();
        GridView grid = main.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Alpha Chime", Host.title(Host.drawn(main, 0)));
        assertEquals("Zebra Bell", Host.title(Host.drawn(main, 1)));

        // Tapping a title plays that sound from its _data path; the fixed 400 ms media info lets a
        // path with no file play.
        Host.drawn(main, 1).findViewById(R.id.grid_title).performClick();
        assertTrue(Act_main.player.isPlaying());
        assertEquals(DataSource.toDataSource("/sdcard/Music/zebra.mp3"),
                shadowOf(Act_main.player).getDataSource());

        // Row 0 is Alpha Chime after sorting, and editing it must open the select screen with
        // exactly one match for its title.
        choose(0, 0);
        assertEquals(1, listed(shadowOf(main).getNextStartedActivity(), "Alpha Chime"));

        // Going back to the built-in tab must stop playback and show its 10 sounds again.
        main.findViewById(R.id.ringtones).performClick();
        assertFalse(Act_main.player.isPlaying());
        assertEquals(10, grid.getAdapter().getCount());
    }

    @Test
    public void theFavouritesFilterAndToggleLeaveTheLongerDeviceListWhole() throws Exception {
        // Eleven device sounds, one more than the ten built-in sounds, so index 10 exists only in
        // the device list.
        for (int i = 10; i <= 20; i++) {
            addDeviceSound("Bell " + i, "/sdcard/Music/bell" + i + ".mp3");
        }
        allowAndOpen();
        // The favourites filter is turned on before switching tabs, yet all 11 device sounds must
        // still be listed.
        Host.clickText(main, R.string.favourites);
        main.findViewById(R.id.myRIngtones).performClick();
        assertEquals(11, ((GridView) main.findViewById(R.id.gridView)).getAdapter().getCount());
        View last = Host.drawn(main, 10);
        assertEquals("Bell 20", Host.title(last));
        last.findViewById(R.id.grid_title).performClick();
        assertEquals(DataSource.toDataSource("/sdcard/Music/bell20.mp3"), shadowOf(Act_main.player).getDataSource());
        // Toggling the counter on the eleventh sound must leave favList as ten -1 entries, with
        // nothing added for index 10.
        last.findViewById(R.id.counter).performClick();
        assertEquals("-1:-1:-1:-1:-1:-1:-1:-1:-1:-1:", Host.read("favList"));
    }

    @Test
    public void aDeviceSoundIsCopiedFromItsFileAndAMissingFileSetsNothing() throws Exception {
        File source = new File(Host.app().getCacheDir(), "alpha.mp3");
        // A real file gives the copy something to read, while the second sound's path names no
        // file at all.
        Files.write(source.toPath(), "alpha chime".getBytes());
        addDeviceSound("Alpha Chime", source.getPath());
        addDeviceSound("Gone Bell", "/sdcard/Music/gone.mp3");
        allowAndOpen();
        main.findViewById(R.id.myRIngtones).performClick();

        choose(0, 1);
        File copy = copyOf("Alpha Chime");
        // The copy must hold exactly the source's bytes.
        assertEquals("alpha chime", new String(Files.readAllBytes(copy.toPath())));
        assertEquals(registered(copy), RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));

        // A sound whose file is gone changes no default and sends no analytics event.
        choose(1, 4);
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_ALARM));
        // The tag must match exactly, including its two trailing spaces.
        assertTrue(ShadowLog.getLogsForTag("setAlarmTone  ").isEmpty());
    }

    @Test
    public void writeSettingsAndPermissionGatesStopTheActionsUntilGranted() {
        // With write-settings denied from the start, the first action must show the explanation
        // before anything else.
        Host.writeSettings(false);
        ActivityController<Act_main> launch = Host.launch().setup();
        main = launch.get();
        choose(0, 1);
        AlertDialog why = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.write_settings_explanation), shadowOf(why).getMessage());
        why.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Draining the main looper after the click, before the started intent is read.
        Host.idle(0);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.galralia.christmassounds", settings.getDataString());

        // Back from the settings page with the grant, storage is asked for next.
        Host.writeSettings(true);
        // Pausing and resuming stands for the return from the settings page, so the activity sees
        // the new grant.
        launch.pause().resume();
        choose(0, 1);
        // With settings granted but storage not, the ringtone action stops at request code 2000
        // and writes no copy.
        assertEquals(2000, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(copyOf("Jingle Bells").exists());

        // Contacts are asked for before storage.
        Host.grant(STORAGE);
        choose(0, 2);
        // With storage granted, the contact action still stops at its own request, code 2001,
        // since contacts are not granted.
        assertEquals(2001, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void deviceSoundsTabLoadsByItselfOnceBothGrantsAreGiven() {
        addDeviceSound("Alpha Chime", "/sdcard/Music/alpha.mp3");
        Host.writeSettings(false);
        ActivityController<Act_main> launch = Host.launch().setup();
        main = launch.get();
        GridView grid = main.findViewById(R.id.gridView);
        main.findViewById(R.id.myRIngtones).performClick();
        // With write-settings denied, opening the device tab shows the explanation dialog instead
        // of loading.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        Host.writeSettings(true);
        launch.pause().resume();
        main.findViewById(R.id.myRIngtones).performClick();
        // With the settings grant but no storage, the tab asks for storage and the grid keeps the
        // ten built-in sounds.
        assertEquals(2000, shadowOf(main).getLastRequestedPermission().requestCode);
        assertEquals(10, grid.getAdapter().getCount());

        Host.grant(STORAGE);
        launch.pause().resume();
        // After storage is granted, a resume alone must load the device tab with no further click,
        // its one sound replacing the ten.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Alpha Chime", Host.title(Host.drawn(main, 0)));
    }
}
