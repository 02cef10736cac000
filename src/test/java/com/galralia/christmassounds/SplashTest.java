/*
 * Checks what Splash does on launch. It first writes starting values into the app's private files.
 * Only after main-looper time passes does it start Act_main and finish. It schedules weekly
 * reminders for Wednesday and Saturday evenings, and when one is delivered, a notification is
 * posted that reopens Splash. Each test runs Host.setUp first and reads alarms through the shadow
 * AlarmManager, with Host.idle(200) as the wait that lets the delayed start happen.
 */
package com.galralia.christmassounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Shadow of the test application's AlarmManager, read after Splash has scheduled its
     * reminders.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        Host.setUp(true);
        alarms = shadowOf(Host.app().getSystemService(AlarmManager.class));
    }

    @Test
    public void launchSeedsStateSchedulesTheReminderAndOpensMain() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        for (String file : new String[]{"FileRead", "started", "int_on_first_start"}) {
            // These three files must hold "0" on a first launch, while b1 and b2 get values of
            // their own.
            assertEquals("0", Host.read(file));
        }
        assertEquals("20", Host.read("b1"));
        assertEquals("99", Host.read("b2"));
        // Before the looper runs, Splash has started nothing, so the move to the main screen is
        // delayed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        Host.idle(200);
        assertEquals(Act_main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // One weekly reminder for each of the two days.
        Set<Integer> days = new HashSet<>();
        // Every alarm must be RTC_WAKEUP, repeat every 7 days (604,800,000 ms) and fall on one of
        // the two days, and the set shows both days are present.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
            Calendar trigger = Calendar.getInstance();
            trigger.setTimeInMillis(alarm.getTriggerAtMs());
            days.add(trigger.get(Calendar.DAY_OF_WEEK));
        }
        assertEquals(new HashSet<>(Arrays.asList(Calendar.WEDNESDAY, Calendar.SATURDAY)), days);
    }

    @Test
    public void anExistingReminderIsNotScheduledAgain() {
        Robolectric.buildActivity(Splash.class).setup();
        Host.idle(200);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Cancelling removes only the scheduled alarms, not the pending intents themselves,
            // yet the second launch must schedule nothing.
            Host.app().getSystemService(AlarmManager.class).cancel(alarm.operation);
        }

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Host.idle(200);
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(Act_main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionDateFallsOnWednesdayOrSaturdayEveningMoreThanADayAhead() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        long now = System.currentTimeMillis();
        // false must give Wednesday and true must give Saturday, each at 18:45.
        int[][] cases = {{0, Calendar.WEDNESDAY}, {1, Calendar.SATURDAY}};
        for (int[] c : cases) {
            Calendar date = splash.ActionDate(c[0] == 1);
            assertEquals(c[1], date.get(Calendar.DAY_OF_WEEK));
            assertEquals(18, date.get(Calendar.HOUR_OF_DAY));
            assertEquals(45, date.get(Calendar.MINUTE));
            long ahead = date.getTimeInMillis() - now;
            // The date must be at least one day and at most eight days ahead: run on a Wednesday
            // at noon, that day's 18:45 is only 6 h 45 min away, so the date must land a week
            // later, 7 days 6 h 45 min ahead.
            assertTrue(ahead >= 24L * 60 * 60 * 1000 && ahead <= 8L * 24 * 60 * 60 * 1000);
        }
    }

    @Test
    public void weeklyReminderPostsANotificationThatOpensTheApp() throws Exception {
        Robolectric.buildActivity(Splash.class).setup();
        Host.idle(200);
        // Sending the alarm's pending intent by hand delivers what the alarm would when it fires,
        // and idle(0) then runs the delivery.
        alarms.peekNextScheduledAlarm().operation.send();
        Host.idle(0);

        NotificationManager manager = Host.app().getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(Host.app().getString(R.string.app_name), shadowOf(notification).getContentTitle());
        // Tapping the notification must reopen the app through Splash.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), open.getComponent().getClassName());
    }
}
