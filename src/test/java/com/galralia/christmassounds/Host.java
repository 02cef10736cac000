package com.galralia.christmassounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of the tests: media the players can open, the network, grants, and the
 * providers (MediaStore, contacts) a device has.
 */
class Host {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every sound opens with a 400 ms duration; its Wi-Fi and mobile networks are up when online.
     */
    static void setUp(boolean online) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowConnectivityManager cm = shadowOf(app().getSystemService(ConnectivityManager.class));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, online);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            cm.setNetworkInfo(type, info);
        }
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static void writeSettings(boolean allowed) {
        shadowOf(app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app().getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * A one-table provider in SQLite, registered for an authority; the URI only picks the
     * authority, and inserted rows come back under base/<id>.
     */
    static class TableProvider extends ContentProvider {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        final Uri base;

        TableProvider(Uri base, String columns) {
            this.base = base;
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, " + columns + ")");
        }

        static TableProvider register(Uri base, String columns) {
            TableProvider provider = new TableProvider(base, columns);
            ProviderInfo info = new ProviderInfo();
            info.authority = base.getAuthority();
            provider.attachInfo(app(), info);
            shadowOf(app().getContentResolver()).registerProviderInternal(base.getAuthority(), provider);
            return provider;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query("t", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(base, db.insert("t", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("t", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("t", values, selection, args);
        }
    }
}
