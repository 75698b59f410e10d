/*
 * Launches MainActivity under Robolectric from the launcher intent, clicks its views and advances
 * the main looper so that timed rounds run to their end. It then checks the numbers tv4 showed,
 * the labels, sounds and vibration, and how stored preferences take effect on resume. Tests choose
 * settings by committing them to the shared "Prefs" file before launch. The current controller is
 * kept in a field so stopTimer can tear the activity down after each test. play() is the common
 * wait, and finishedRound() chains launch, start and play, leaving the shown numbers in a field
 * for the answer tests.
 */
package seldafen.hosinoatusi.anzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.Menu;
import android.widget.PopupMenu;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so stopTimer can pause, stop and destroy the last launched activity; launch() replaces
     * it after tearing down the previous one.
     */
    private ActivityController<? extends MainActivity> controller;
    /**
     * Numbers recorded by the latest finishedRound, used to build right or wrong sums for the
     * answer tests.
     */
    private List<String> shown;

    /**
     * Robolectric starts each test with a fresh application, so this file begins empty unless the
     * test writes to it.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    /** Starts the launcher activity that the manifest declares, as a user's tap on the icon does. */
    MainActivity launch() throws Exception {
        // Tears down an activity from an earlier launch in the same test before the controller
        // field is overwritten, so two activities are never left running at once.
        stopTimer();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not MainActivity or a
        // subclass, which fails the test at once.
        Class<? extends MainActivity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(MainActivity.class);
        // setup() runs create, start, postCreate, resume and visible; idling the looper afterwards
        // runs any work posted during startup.
        controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void stopTimer() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Waits out a run started by tv5 or tv6 and returns the numbers that tv4 showed. */
    static List<String> play(MainActivity a) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A replay has already reset nokori in idou(); a new round reaches idou() 100 ms later.
        looper.idleFor(Duration.ofMillis(a.nokori == a.kosuu ? 1000 : 1100));
        List<String> shown = new ArrayList<>();
        // left holds the last nokori seen, starting from kosuu, so each drop of exactly one marks
        // a newly shown number.
        int left = a.kosuu;
        // Ten seconds of real time bounds the loop, so a run that never sets teisi fails at the
        // assertion below instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!a.teisi && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            looper.idle();
            // A drop of two or more between polls would mean a number went unrecorded, so the
            // assertion demands exactly one.
            if (a.nokori < left) {
                assertEquals("one number a tick", left - 1, a.nokori);
                shown.add(a.tv4.getText().toString());
                left = a.nokori;
            }
        }
        assertTrue("the run ends", a.teisi);
        return shown;
    }

    /**
     * Parses each shown string as an int and adds them; for example "3", "7", "5" gives 15.
     */
    static int sum(List<String> numbers) {
        int total = 0;
        for (String n : numbers) total += Integer.parseInt(n);
        return total;
    }

    /**
     * Stores kosuu and hayasa 1, launches, starts a round with tv5 and waits it out, leaving the
     * numbers in shown.
     */
    MainActivity finishedRound(int kosuu) throws Exception {
        // commit() writes synchronously, so the values are in place before launch reads them.
        prefs().edit().putInt("kosuu", kosuu).putInt("hayasa", 1).commit();
        MainActivity a = launch();
        a.tv5.performClick();
        shown = play(a);
        return a;
    }

    @Test
    public void startsFromLauncher() throws Exception {
        MainActivity a = launch();
        assertEquals(a.getString(R.string.hajimeru), a.tv5.getText().toString());
        assertTrue(a.findViewById(R.id.adView) instanceof AdView);
        // A PopupMenu supplies a Menu instance for onCreateOptionsMenu to inflate into.
        Menu menu = new PopupMenu(a, a.tv5).getMenu();
        assertTrue(a.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.set));
    }

    @Test
    public void roundFlashesKosuuNumbersThenOffersTheNextSteps() throws Exception {
        prefs().edit().putInt("kosuu", 3).putInt("hayasa", 1).commit();
        MainActivity a = launch();
        a.tv5.performClick();
        // Typed after the start; it must survive the later taps and leave judging available once
        // the run ends.
        a.et.setText("1");
        a.tv5.performClick();
        a.tv8.performClick();
        assertEquals("taps do nothing during a run", "1", a.et.getText().toString());
        // Right after the start tv4 is still empty, since the first number comes only after the
        // start delay.
        assertEquals("", a.tv4.getText().toString());
        List<String> shown = play(a);
        assertEquals(3, shown.size());
        for (String n : shown) assertTrue(n, Integer.parseInt(n) >= 1 && Integer.parseInt(n) <= 9);
        assertEquals("", a.tv4.getText().toString());
        assertTrue(shadowOf(a.mSoundPool).wasResourcePlayed(R.raw.whi5u));
        assertEquals(a.getString(R.string.tugi), a.tv5.getText().toString());
        assertEquals(a.getString(R.string.mata), a.tv6.getText().toString());
        assertEquals(a.getString(R.string.miru), a.tv8.getText().toString());
        assertEquals(a.getString(R.string.kakel), a.tv2.getText().toString());
        assertEquals(a.getString(R.string.kaker), a.tv9.getText().toString());
        assertTrue(a.et.isEnabled());
        assertEquals("input typed during the run can be judged", a.getString(R.string.hantei), a.tv7.getText().toString());
    }

    @Test
    public void eachNumberIsClearedBeforeTheNext() throws Exception {
        prefs().edit().putInt("kosuu", 2).putInt("hayasa", 5).commit();
        MainActivity a = launch();
        a.tv5.performClick();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Skips the start delay; the loop below then polls until the first number lowers nokori
        // from 2.
        looper.idleFor(Duration.ofMillis(1100));
        while (a.nokori == 2) {
            Thread.sleep(5);
            looper.idle();
        }
        assertFalse(a.tv4.getText().toString().isEmpty());
        // At hayasa 5 the first number must already be cleared 450 ms after it appeared.
        looper.idleFor(Duration.ofMillis(450));
        assertEquals("", a.tv4.getText().toString());
    }

    @Test
    public void replayShowsTheSameNumbers() throws Exception {
        prefs().edit().putInt("kosuu", 3).putInt("hayasa", 1).commit();
        MainActivity a = launch();
        // Clicking tv6 before any round has started must leave teisi set, so no run begins.
        a.tv6.performClick();
        assertTrue("nothing before the first start", a.teisi);
        a.tv5.performClick();
        List<String> first = play(a);
        a.tv6.performClick();
        assertFalse(a.et.isEnabled());
        // The replay must show exactly the first run's numbers in the same order, and et is
        // enabled again afterwards.
        assertEquals(first, play(a));
        assertTrue(a.et.isEnabled());
    }

    @Test
    public void rightAnswerIsJudgedGood() throws Exception {
        MainActivity a = finishedRound(3);
        String answer = Integer.toString(sum(shown));
        a.et.setText(answer);
        assertEquals(a.getString(R.string.hantei), a.tv7.getText().toString());
        a.tv7.performClick();
        assertEquals(answer, a.tv4.getText().toString());
        assertEquals(a.getString(R.string.good), a.tv2.getText().toString());
        assertEquals(a.getString(R.string.good), a.tv9.getText().toString());
        assertTrue(shadowOf(a.mSoundPool).wasResourcePlayed(R.raw.door));
        assertFalse(a.et.isEnabled());
        // After a second of looper time the marks on tv2 are gone, and a second tv7 click must not
        // bring them back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("", a.tv2.getText().toString());
        a.tv7.performClick();
        assertEquals("judging is locked", "", a.tv2.getText().toString());
    }

    @Test
    public void wrongOrEmptyAnswers() throws Exception {
        MainActivity a = finishedRound(2);
        Vibrator vibrator = a.getSystemService(Vibrator.class);
        a.tv7.performClick();
        assertEquals("empty input is not judged", a.getString(R.string.kakel), a.tv2.getText().toString());
        a.et.setText(Integer.toString(sum(shown) + 1));
        a.tv7.performClick();
        assertEquals(a.getString(R.string.bad), a.tv2.getText().toString());
        assertEquals(a.getString(R.string.bad), a.tv9.getText().toString());
        assertTrue(shadowOf(a.mSoundPool).wasResourcePlayed(R.raw.batu));
        assertFalse("no vibration with vibration off", shadowOf(vibrator).isVibrating());
        a.et.setText(Integer.toString(sum(shown) + 2));
        assertEquals("typing clears the marks", "", a.tv2.getText().toString());
        // Eleven digits exceed Integer.MAX_VALUE, 2147483647, so the text cannot be parsed as an
        // int and is still judged bad.
        a.et.setText("12345678901");
        a.tv7.performClick();
        assertEquals("more digits than an int holds", a.getString(R.string.bad), a.tv2.getText().toString());

        // With cbsin stored as true, a new round's wrong answer must vibrate for 50 ms.
        prefs().edit().putBoolean("cbsin", true).commit();
        a = finishedRound(2);
        a.et.setText(Integer.toString(sum(shown) + 1));
        a.tv7.performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void seeingTheAnswerEndsJudging() throws Exception {
        MainActivity a = launch();
        // Before any round, tv8 and tv7 must leave tv4 empty.
        a.tv8.performClick();
        a.tv7.performClick();
        assertEquals("nothing before the first start", "", a.tv4.getText().toString());

        a = finishedRound(3);
        // Seeing the answer puts the sum on tv4 and turns et off, so a later tv7 click judges
        // nothing.
        a.tv8.performClick();
        assertEquals(Integer.toString(sum(shown)), a.tv4.getText().toString());
        assertFalse(a.et.isEnabled());
        a.et.setText(Integer.toString(sum(shown)));
        a.tv7.performClick();
        assertEquals("", a.tv2.getText().toString());
        a.tv6.performClick();
        play(a);
        assertFalse("a replay keeps input off", a.et.isEnabled());
    }

    @Test
    public void menuOpensSettings() throws Exception {
        MainActivity a = launch();
        assertTrue(shadowOf(a).clickMenuItem(R.id.set));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SetActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void okStoresTheSettingsAndTheMainScreenAppliesThem() throws Exception {
        MainActivity a = finishedRound(2);
        shadowOf(a).clickMenuItem(R.id.set);
        // Pausing mirrors leaving the main screen for settings, so the resume below applies what
        // OK stored.
        controller.pause();
        SetActivity s = Robolectric.buildActivity(SetActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // tasuke raises the shown digit setting from 1 to 2, radio3 and cbsin are chosen, and bok
        // stores them and finishes.
        s.findViewById(R.id.tasuke).performClick();
        s.findViewById(R.id.radio3).performClick();
        s.findViewById(R.id.cbsin).performClick();
        s.findViewById(R.id.bok).performClick();
        assertTrue(s.isFinishing());
        assertTrue(prefs().getBoolean("radio3", false));
        controller.resume();
        assertEquals(2, a.keta);
        assertTrue(a.sindou);
        assertEquals(Color.GREEN, a.tv4.getCurrentTextColor());
        assertEquals("the round is reset", "", a.tv6.getText().toString());
    }

    @Test
    public void resumeAppliesStoredSettingsAndResetsTheRoundOnce() throws Exception {
        MainActivity a = finishedRound(2);
        // kaeta true flags changed settings; the resume below must apply them, reset the round and
        // clear the flag.
        prefs().edit().putInt("iro", 3).putInt("haikei", 2).putInt("ookisa", 40).putBoolean("kaeta", true).commit();
        controller.pause().resume();
        assertEquals(Color.GREEN, a.tv4.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) a.tv4.getBackground()).getColor());
        // getTextSize returns pixels; dividing by scaledDensity turns it back into the stored 40.
        assertEquals(40f, a.tv4.getTextSize() / a.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals("", a.tv6.getText().toString());
        assertFalse(a.et.isEnabled());
        assertFalse(prefs().getBoolean("kaeta", true));
        a.tv6.performClick();
        assertTrue("a reset round cannot be replayed", a.teisi);

        // After a full round, a resume without kaeta must keep the round and its tv6 label.
        a.tv5.performClick();
        play(a);
        controller.pause().resume();
        assertEquals("no second reset", a.getString(R.string.mata), a.tv6.getText().toString());

        a.tv5.performClick();
        // 1100 ms of looper time puts the round mid-run before kaeta is set and the activity
        // resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        prefs().edit().putBoolean("kaeta", true).commit();
        controller.pause().resume();
        // A second of real time then lets any pending work of the stopped run post back before the
        // checks.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a reset in the middle of a run stops it", a.et.isEnabled());
        assertEquals("", a.tv6.getText().toString());
    }

    @Test
    public void digitSettingSetsTheRange() throws Exception {
        MainActivity a = launch();
        // Each row is keta, lowest, highest; keta 7 is expected to share the five-digit range of
        // keta 5.
        int[][] ranges = {{1, 1, 9}, {2, 10, 99}, {5, 10000, 99999}, {7, 10000, 99999}};
        for (int[] range : ranges) {
            a.keta = range[0];
            a.junbi();
            HashSet<Integer> drawn = new HashSet<>();
            for (int i = 1; i <= 20; i++) {
                // getField reaches only public fields, so kazu1 to kazu20 must stay public for
                // this reflection.
                int n = MainActivity.class.getField("kazu" + i).getInt(a);
                assertTrue(range[0] + ": " + n, n >= range[1] && n <= range[2]);
                drawn.add(n);
            }
            // With one digit only nine values exist, so twenty draws must repeat; distinctness is
            // checked from two digits on.
            if (range[0] > 1) assertEquals("20 different numbers", 20, drawn.size());
        }
    }
}
