/*
 * Two checks: the password rule's length bounds and allowed characters, and that a CountdownTask
 * run on a java.util.Timer reports start, each tick and finish in order, then stops.
 */
package com.talvetor.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talvetor.common.util.PasswordValidator;
import com.talvetor.palmHospital.guahao.OrderRuleInfoActivity;
import com.talvetor.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    @Test
    public void passwordsAreSixToSixteenLettersOrDigits() {
        assertTrue(PasswordValidator.isValid("abc123"));
        assertTrue(PasswordValidator.isValid("ABCDEFGHIJ123456"));
        // These are boundary cases. Five and seventeen characters fail while six and sixteen pass,
        // and the space and underscore cases show that only letters and digits count.
        assertFalse(PasswordValidator.isValid("abc12"));
        assertFalse(PasswordValidator.isValid("ABCDEFGHIJ1234567"));
        assertFalse(PasswordValidator.isValid("abc 123"));
        assertFalse(PasswordValidator.isValid("abc_123"));
    }

    @Test
    public void countdownStartsTicksFinishesAndStops() throws Exception {
        final List<String> heard = new ArrayList<String>();
        CountdownTask task = new CountdownTask(Robolectric.setupActivity(OrderRuleInfoActivity.class), 3);
        task.setListener(new CountdownListener() {
            @Override
            public void onCountdownStart() {
                heard.add("start");
            }

            @Override
            public void onCountdownTick(int index) {
                heard.add("tick " + index);
            }

            @Override
            public void onCountdownFinish() {
                heard.add("finish");
            }
        });
        // A daemon timer cannot keep the JVM alive after the test. It starts with no delay and
        // repeats every 5 ms, so the whole countdown takes only milliseconds.
        new Timer(true).schedule(task, 0, 5);
        ServerTest.waitUntil(() -> heard.contains("finish"));
        // The sleep gives the timer room for any further runs, and idling the main looper runs
        // whatever is queued there. The exact-list check below therefore also proves that nothing
        // fires after finish.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        // A count of 3 yields ticks for 2 and 1 only, with no tick for 3 or 0.
        assertEquals("[start, tick 2, tick 1, finish]", heard.toString());
    }
}
