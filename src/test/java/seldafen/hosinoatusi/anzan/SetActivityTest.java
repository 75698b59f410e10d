/*
 * Opens SetActivity under Robolectric, clicks its steppers, radio buttons and buttons, then reads
 * back shown values, enabled states and the shared preferences. Values are committed through
 * MainActivityTest.prefs() before open(), so each new activity shows either the defaults or what
 * was stored. The tests cover the default display, one-step moves and their limits, the rule that
 * text colour and background may not be the same choice, and that cancel stores nothing.
 */
package seldafen.hosinoatusi.anzan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static seldafen.hosinoatusi.anzan.MainActivityTest.prefs;

import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * Each call builds a new activity, which reads the preferences as they stand at that moment.
     */
    static SetActivity open() {
        return Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    static String text(SetActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    static boolean checked(SetActivity s, int id) {
        return ((CompoundButton) s.findViewById(id)).isChecked();
    }

    /**
     * Clicks the same view the given number of times in a row, so a test can push a stepper past
     * its limit.
     */
    static void click(SetActivity s, int id, int times) {
        for (int i = 0; i < times; i++) s.findViewById(id).performClick();
    }

    @Test
    public void showsDefaultsThenStoredValues() {
        SetActivity s = open();
        assertEquals("1", text(s, R.id.tke));
        assertEquals("5", text(s, R.id.tko));
        assertEquals("0.5", text(s, R.id.th));
        assertEquals("80", text(s, R.id.to));
        assertTrue(checked(s, R.id.cboto));
        assertFalse(checked(s, R.id.cbsin));
        assertTrue(checked(s, R.id.radio2));
        assertTrue(checked(s, R.id.radio9));
        assertFalse("black text and black background conflict", s.findViewById(R.id.radio8).isEnabled());

        // hayasa is stored in tenths: 12 must show as "1.2", matching the default "0.5".
        prefs().edit().putInt("keta", 3).putInt("hayasa", 12).putBoolean("cbsin", true)
                .putBoolean("radio2", false).putBoolean("radio5", true).commit();
        s = open();
        assertEquals("3", text(s, R.id.tke));
        assertEquals("1.2", text(s, R.id.th));
        assertTrue(checked(s, R.id.cbsin));
        assertTrue(checked(s, R.id.radio5));
        assertFalse(checked(s, R.id.radio2));
    }

    @Test
    public void storedColoursDisableTheConflictingRadio() {
        // Stored colour choices alone, with no clicks, decide which radios start disabled.
        prefs().edit().putInt("iro", 1).putInt("haikei", 1).commit();
        SetActivity s = open();
        assertFalse(s.findViewById(R.id.radio10).isEnabled());
        assertTrue(s.findViewById(R.id.radio1).isEnabled());

        prefs().edit().putInt("iro", 8).putInt("haikei", 2).commit();
        s = open();
        assertFalse(s.findViewById(R.id.radio9).isEnabled());
        assertFalse(s.findViewById(R.id.radio1).isEnabled());
        assertTrue(s.findViewById(R.id.radio8).isEnabled());
    }

    @Test
    public void plusAndMinusMoveOneStep() {
        SetActivity s = open();
        // One click on each button moves tke and tko by 1, th by 0.1 and to by 1, from the
        // defaults 1, 5, 0.5 and 80.
        click(s, R.id.tasuke, 1);
        click(s, R.id.hikuko, 1);
        click(s, R.id.tasuh, 1);
        click(s, R.id.hikuo, 1);
        assertEquals("2", text(s, R.id.tke));
        assertEquals("4", text(s, R.id.tko));
        assertEquals("0.6", text(s, R.id.th));
        assertEquals("79", text(s, R.id.to));
    }

    @Test
    public void stepsStopAtTheLimits() {
        SetActivity s = open();
        int[][] steps = {
                {R.id.tasuke, R.id.hikuke, R.id.tke}, {R.id.tasuko, R.id.hikuko, R.id.tko},
                {R.id.tasuh, R.id.hikuh, R.id.th}, {R.id.tasuo, R.id.hikuo, R.id.to}};
        // 200 clicks exceed every range, so each value must hold at its limit; th, for example,
        // climbs from 0.5 and stays at 2.0, then falls and stays at 0.1.
        String[][] limits = {{"5", "1"}, {"20", "2"}, {"2.0", "0.1"}, {"200", "5"}};
        for (int i = 0; i < steps.length; i++) {
            click(s, steps[i][0], 200);
            assertEquals(limits[i][0], text(s, steps[i][2]));
            click(s, steps[i][1], 200);
            assertEquals(limits[i][1], text(s, steps[i][2]));
        }
    }

    @Test
    public void textColourAndBackgroundExcludeEachOther() {
        SetActivity s = open();
        click(s, R.id.radio10, 1);
        // The activity's haikei and iro fields hold the chosen numbers, and the test reads them
        // directly.
        assertEquals(2, s.haikei);
        assertFalse("white background locks out white text", s.findViewById(R.id.radio1).isEnabled());
        assertTrue(s.findViewById(R.id.radio8).isEnabled());
        click(s, R.id.radio8, 1);
        assertEquals(8, s.iro);
        assertFalse("black text locks out the black background", s.findViewById(R.id.radio9).isEnabled());
        // Moving the text colour to radio3 must re-enable radio9, and radio10 stays usable.
        click(s, R.id.radio3, 1);
        assertTrue(s.findViewById(R.id.radio9).isEnabled());
        assertTrue(s.findViewById(R.id.radio10).isEnabled());
        click(s, R.id.radio9, 1);
        assertTrue(s.findViewById(R.id.radio1).isEnabled());
        assertFalse(s.findViewById(R.id.radio8).isEnabled());
        click(s, R.id.radio1, 1);
        assertFalse("white text locks out the white background", s.findViewById(R.id.radio10).isEnabled());
    }

    @Test
    public void cancelKeepsNothing() {
        SetActivity s = open();
        click(s, R.id.tasuke, 1);
        click(s, R.id.radio4, 1);
        click(s, R.id.bcan, 1);
        assertTrue(s.isFinishing());
        // An empty preference map shows that neither the stepper click nor the radio click was
        // written.
        assertTrue(prefs().getAll().isEmpty());
        // A fresh activity still shows the default 1, confirming the earlier step was dropped.
        assertEquals("1", text(open(), R.id.tke));
    }
}
