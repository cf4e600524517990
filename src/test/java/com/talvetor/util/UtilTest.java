/*
 * Pins the behavior of the app's small helpers under Robolectric: turning exceptions into user
 * messages, formatting prices and dates, the hospital flag, cached head-picture filters, custom
 * action-bar titles, and reading sex and age from an 18-digit ID number. The expected texts come
 * from the app's string resources, so the checks follow those resources rather than fixed wording.
 */
package com.talvetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActionBar;
import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imagecore.process.BitmapFilter;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.guahao.OrderRuleInfoActivity;
import com.talvetor.server.exception.OperationFailedException;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void errorMessagesNameEachKindOfException() {
        // An OperationFailedException's own message is shown as is; the other exception kinds map
        // to fixed resource strings.
        assertEquals("refused", ErrorMessages.getErrorMessage(new OperationFailedException("refused")));
        assertEquals(app.getString(R.string.util_exception_json), ErrorMessages.getErrorMessage(new JSONException("x")));
        assertEquals(app.getString(R.string.util_exception_io), ErrorMessages.getErrorMessage(new IOException()));
        assertEquals(app.getString(R.string.util_exception_parse), ErrorMessages.getErrorMessage(new ParseException("x", 0)));
        // A RuntimeException whose message is "403 invalid apiKey" gets its own text; one without
        // a message, and an unrelated type, fall back to the unknown-error text.
        assertEquals(app.getString(R.string.invalid_apikey),
                ErrorMessages.getErrorMessage(new RuntimeException("403 invalid apiKey")));
        assertEquals(app.getString(R.string.util_exception_unknown), ErrorMessages.getErrorMessage(new RuntimeException()));
        assertEquals(app.getString(R.string.util_exception_unknown),
                ErrorMessages.getErrorMessage(new IllegalStateException("other")));
    }

    @Test
    public void dateFormatsGivePriceDateAndWeekName() throws Exception {
        // The argument is in hundredths: 1234 gives 12.34, and 5 is padded to 0.05.
        assertEquals("12.34", DateFormats.formatPrice(1234));
        assertEquals("0.05", DateFormats.formatPrice(5));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("2027-01-05", DateFormats.formatDate(format.parse("2027-01-05")));
        // 3 January 2027 is a Sunday and 9 January 2027 a Saturday, so both ends of the week are
        // checked.
        assertEquals("星期日", DateFormats.getWeekName(format.parse("2027-01-03")));
        assertEquals("星期六", DateFormats.getWeekName(format.parse("2027-01-09")));
    }

    @Test
    public void hospitalCheckerAndHeadPicStylesBuiltOnce() {
        assertFalse(HospitalChecker.isSpecialHospital(app));
        BitmapFilter style = HeadPicStyles.getHeadPicStyle(app);
        BitmapFilter small = HeadPicStyles.getHeadPicStyleSmall(app);
        // Repeated calls return the very same filter objects, so they are built once and kept; the
        // two sizes are separate filters.
        assertSame(style, HeadPicStyles.getHeadPicStyle(app));
        assertSame(small, HeadPicStyles.getHeadPicStyleSmall(app));
        assertNotSame(style, small);
    }

    @Test
    public void actionBarTitlesReplaceTheBarsTitleWithACustomView() {
        OrderRuleInfoActivity screen = Robolectric.setupActivity(OrderRuleInfoActivity.class);
        ActionBar bar = screen.getActionBar();

        // The helper gets the support action bar while the checks read getActionBar, so the test
        // expects both to be the same bar.
        ActionBarHelper.setActionBarTitle(screen, screen.getSupportActionBar(), R.string.login);
        assertEquals(screen.getString(R.string.login), ((TextView) bar.getCustomView()).getText());
        // Masking to the two flags and expecting only DISPLAY_SHOW_CUSTOM means the custom view is
        // shown and the bar's own title is hidden.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, bar.getDisplayOptions()
                & (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));

        ActionBarHelper.setActionBarTitleWithIcon(screen, screen.getSupportActionBar(), "须知");
        LinearLayout custom = (LinearLayout) bar.getCustomView();
        // The icon variant builds a LinearLayout with two children, and its child with id title
        // holds the text.
        assertEquals(2, custom.getChildCount());
        assertEquals("须知", ((TextView) custom.findViewById(R.id.title)).getText());
    }

    @Test
    public void idCardGivesSexAndWholeYearsOfAge() throws Exception {
        // In the first number the 17th digit is even (2), and in the second it is odd (3); the
        // expected sexes are 2 and 1.
        assertEquals(2, IdCardUtil.getSex("310101199001011228"));
        assertEquals(1, IdCardUtil.getSex("310101198505051235"));

        // A birth date exactly 30 years before today counts as 30. One day later, the birthday has
        // not yet come this year, so the age is 29.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        SimpleDateFormat digits = new SimpleDateFormat("yyyyMMdd");
        assertEquals(30, IdCardUtil.getAge("310101" + digits.format(birth.getTime()) + "1228"));
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(29, IdCardUtil.getAge("310101" + digits.format(birth.getTime()) + "1228"));
        // Month 13 with day 40 must raise ParseException rather than roll over into a later date.
        try {
            IdCardUtil.getAge("310101199013401228");
            fail();
        } catch (ParseException expected) {
            assertTrue(true);
        }
    }
}
