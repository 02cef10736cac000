package com.ringdroid;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.SimpleCursorAdapter;

/**
 * Replacement for the outside ringtone editor's select screen, which no registry serves. It lists
 * by title the device audio whose title holds the "SoundNames" extra; nothing of the editor
 * itself is here.
 */
public class RingdroidSelectActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String soundName = getIntent().getStringExtra("SoundNames");
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + soundName + "%"},
                MediaStore.Audio.Media.TITLE);
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, cursor,
                new String[]{MediaStore.Audio.Media.TITLE}, new int[]{android.R.id.text1}, 0));
    }
}
