/*
 * Tests LoginActivity through its fields and buttons. open gives each test a fresh screen, and
 * submit fills account and password and clicks login. The tests cover success, blank input, server
 * refusal and the buttons that lead to other screens.
 */
package com.talvetor.palmHospital.accountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTest {
    private LoginActivity login;

    @Before
    public void open() {
        login = Robolectric.setupActivity(LoginActivity.class);
    }

    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.login_account_input)).setText(account);
        ((EditText) login.findViewById(R.id.login_pwd_input)).setText(password);
        login.findViewById(R.id.login_login_btn).performClick();
    }

    @Test
    public void rightPairLogsInKeepsTokenAndCloses() throws Exception {
        // On success the screen finishes and the API reports being logged in. getContacts
        // returning this account's three contacts shows it now acts as that account.
        submit(PHONE, PASSWORD);
        waitUntil(() -> login.isFinishing());
        assertTrue(inject(ServerApi.class).isLoggedIn());
        assertEquals(3, inject(ServerApi.class).getContacts().size());
    }

    @Test
    public void emptyFieldsShowTheirToastAndSendNothing() throws Exception {
        // Whitespace-only input counts as empty: " " for the account and "  " for the password
        // each raise their own toast. No login request reaches the server.
        submit(" ", PASSWORD);
        assertEquals(login.getString(R.string.user_name_not_null), ShadowToast.getTextOfLatestToast());
        submit(PHONE, "  ");
        assertEquals(login.getString(R.string.password_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, requestsTo("user/login"));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        // The server's refusal text is shown as is, while the screen stays open and the API stays
        // logged out.
        submit(PHONE, "nope99");
        waitUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(inject(ServerApi.class).isLoggedIn());
    }

    @Test
    public void actionBarAndFindPasswordOpenTheirScreens() {
        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // start triggered just before it. Next-step opens sign-up, the find-password link opens
        // the code screen, and home finishes login.
        login.getActionBar().getCustomView().findViewById(R.id.actionbar_next_step).performClick();
        assertEquals(SignUpActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_mobile_find_pwd).performClick();
        assertEquals(SendCodePwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.getActionBar().getCustomView().findViewById(R.id.actionbar_home_btn).performClick();
        assertTrue(login.isFinishing());
    }
}
