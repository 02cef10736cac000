/*
 * Runs a full start-up the way the launcher would. It reads the launch intent from the package
 * manager, builds the activity the manifest names and lets its delayed hand-off fire, then builds
 * the activity that was started. After idling through the intro and tapping continue, it prints
 * each grid row's title and draws the window into a PNG under target. Native graphics mode lets
 * the draw produce real pixels.
 */
package com.galralia.christmassounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app under Robolectric as Android would: the manifest's launcher activity, then
 * Act_main when Splash hands on. Prints the grid and saves target/main.png.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.setUp(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Taking the class from the manifest's component means the test follows whatever activity
        // is marked as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());

        // 200 ms of idle lets the launcher activity start its successor, whose intent is then read
        // from the shadow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        System.out.println("Opened " + main.getClass().getSimpleName());

        // The intro plays, then its continue control closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        main.findViewById(R.id.continueTEXT).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        GridView grid = main.findViewById(R.id.gridView);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null makes a new row view for each position instead of reusing one.
            View row = adapter.getView(i, null, grid);
            System.out.println("Row " + i + ": " + ((TextView) row.findViewById(R.id.grid_title)).getText());
        }

        // Rows made for printing took the grid's shared ad views: lay the grid out again.
        ((BaseAdapter) adapter).notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        // Sized from the decor view, which has real dimensions only after the layout pass run by
        // the idle above.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the stream even if compression throws.
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main.png");
    }
}
