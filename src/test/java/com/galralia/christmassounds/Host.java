/*
 * Shared helpers for the Robolectric tests. setUp resets the main activity's static state, gives
 * every media source a fixed duration and sets the Wi-Fi and mobile networks. launch builds
 * Splash, idles 200 ms and builds Act_main from the intent Splash started. The grid, text and file
 * helpers read back what the screen and the app's private files hold. Permission and
 * write-settings grants go on the shadows before the activity that checks them opens.
 * TableProvider serves MediaStore or contacts tables from an in-memory SQLite database, so tests
 * can seed rows and read back what the app wrote.
 */
package com.galralia.christmassounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The host's part of the tests: media the players can open, the network, grants, and the
 * providers (MediaStore, contacts) a device has.
 */
class Host {

    /**
     * Every helper here reaches system services, files and the content resolver through this
     * application.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every sound opens with a 400 ms duration; its Wi-Fi and mobile networks are up when online.
     */
    static void setUp(boolean online) {
        // Act_main's statics outlive a test, as they outlive an activity.
        Act_main.player = null;
        Act_main.current_grid_compare = -5;
        Act_main.queryList.clear();
        Act_main.showRingtones_or_myRingtones = true;
        AppClass.isHomeClicked = false;
        // Any data source, whatever its path, reports a 400 ms duration and no preparation delay,
        // so prepare and play work on the made-up /sdcard paths the tests register.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowConnectivityManager cm = shadowOf(app().getSystemService(ConnectivityManager.class));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // The arguments are detailed state, type, subtype, available and connected: each
            // network is available, and it is connected only when online is true.
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, online);
            // The type name is written straight into the NetworkInfo field, so getTypeName gives
            // "WIFI" or "MOBILE" to match the type.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            cm.setNetworkInfo(type, info);
        }
    }

    /**
     * Moves the main looper's clock on by millis, running messages that fall due, then runs
     * anything they left for now; idle(0) only drains what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the app through Splash and returns the Act_main it opens.
     */
    static ActivityController<Act_main> launch() {
        // setup takes Splash through create, start and resume; Splash starts nothing until
        // main-looper time passes, and 200 ms lets that start happen before its shadow is read.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(200);
        // Only builds the controller, so the caller drives create and resume itself, as open and
        // the grant-gate tests do.
        return Robolectric.buildActivity(Act_main.class, shadowOf(splash).getNextStartedActivity());
    }

    static Act_main open() {
        return launch().setup().get();
    }

    /**
     * The grid row on screen at the position.
     */
    static View row(Act_main activity, int position) {
        // getChildAt indexes the views laid out now, not the adapter, and gives null for a
        // position beyond them.
        return ((GridView) activity.findViewById(R.id.gridView)).getChildAt(position);
    }

    /**
     * The row as the grid would draw it now.
     */
    static View drawn(Act_main activity, int position) {
        GridView grid = activity.findViewById(R.id.gridView);
        // A fresh view from the adapter, with no view to recycle, reflects the adapter's current
        // data even before the grid lays out again, unlike row.
        return grid.getAdapter().getView(position, null, grid);
    }

    static String title(View row) {
        return ((TextView) row.findViewById(R.id.grid_title)).getText().toString();
    }

    /**
     * Clicks the view of the activity that shows the text, as a user would.
     */
    static void clickText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole decor view tree for views whose text matches the resource string.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // The first match is clicked; if nothing matches, get(0) throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }

    static String read(String file) throws IOException {
        // Reads the whole file from the app's private files directory and decodes it with the
        // default charset; tests compare it with short strings such as "0" or "20".
        return new String(Files.readAllBytes(app().getFileStreamPath(file).toPath()));
    }

    static void grant(String... permissions) {
        // Permissions granted on the shadow application answer permission checks made from any of
        // the app's contexts.
        shadowOf(app()).grantPermissions(permissions);
    }

    static void writeSettings(boolean allowed) {
        // OP_WRITE_SETTINGS for this app's uid and package becomes MODE_ALLOWED or MODE_ERRORED;
        // tests flip it and then resume the activity.
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * A one-table provider in SQLite, registered for an authority; a URI picks the authority, or
     * one row when it ends in an id, and inserted rows come back under base/<id>.
     */
    static class TableProvider extends ContentProvider {
        /**
         * create(null) opens an in-memory database, so each provider's table starts empty and
         * lives only as long as the provider.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        final Uri base;

        TableProvider(Uri base, String columns) {
            this.base = base;
            // columns goes into the SQL as is and must be valid column definitions; _id as INTEGER
            // PRIMARY KEY makes SQLite number inserted rows 1, 2 and so on.
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, " + columns + ")");
        }

        static TableProvider register(Uri base, String columns) {
            TableProvider provider = new TableProvider(base, columns);
            ProviderInfo info = new ProviderInfo();
            info.authority = base.getAuthority();
            // attachInfo sets the provider's authority and calls onCreate before it is handed to
            // the resolver.
            provider.attachInfo(app(), info);
            // After this, the shadow resolver routes content URIs with this authority to this
            // instance.
            shadowOf(app().getContentResolver()).registerProviderInternal(base.getAuthority(), provider);
            return provider;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order go straight to SQLite with no grouping; the URI
            // only adds an _id filter.
            return db.query("t", projection, where(uri, selection), with(uri, args), null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports audio/mpeg, contact URIs included.
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The given URI is ignored and the new row id is appended to base, so callers may pass
            // null, as the tests do; if SQLite fails the insert, it returns -1 and the URI ends in
            // /-1.
            return ContentUris.withAppendedId(base, db.insert("t", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("t", where(uri, selection), with(uri, args));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("t", values, where(uri, selection), with(uri, args));
        }

        private boolean hasId(Uri uri) {
            return uri != null && uri.getPathSegments().size() > base.getPathSegments().size();
        }

        private String where(Uri uri, String selection) {
            // concatenateWhere joins the two parts as "(a) AND (b)" and gives "_id = ?" alone when
            // selection is null or empty.
            return hasId(uri) ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
        }

        private String[] with(Uri uri, String[] args) {
            // The id is appended after the caller's args so it binds to the trailing "_id = ?";
            // when args is null or empty, the id array is used on its own.
            return hasId(uri) ? DatabaseUtils.appendSelectionArgs(args, new String[]{uri.getLastPathSegment()}) : args;
        }
    }
}
