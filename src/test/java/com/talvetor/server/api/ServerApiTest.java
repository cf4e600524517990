/*
 * Calls ServerApi directly against the HospitalServer of ServerTest. It checks that refusals reach
 * the caller as OperationFailedException carrying the server's message, and that calls for account
 * data depend on the login token.
 */
package com.talvetor.server.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest extends ServerTest {
    private final ServerApi api = inject(ServerApi.class);

    /**
     * Passes only if the call throws OperationFailedException with exactly this message; a normal
     * return reaches fail, whose AssertionError is not caught here, and any other exception ends
     * the test.
     */
    private static void expectRefusal(String message, Callable<?> call) throws Exception {
        try {
            call.call();
            fail("not refused: " + message);
        } catch (OperationFailedException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void refusalsComeBackWithTheServersMessage() throws Exception {
        expectRefusal("unknown account", () -> api.login("13700137000", PASSWORD));
        expectRefusal("wrong password", () -> api.login(PHONE, "abc124"));
        api.sendVerifyCode(PHONE, 2);
        // Codes are random six-digit strings, so this picks a value sure to differ: 000001 if the
        // code sent was 000000, else 000000.
        String wrong = codeSentTo(PHONE).equals("000000") ? "000001" : "000000";
        expectRefusal("wrong verification code", () -> {
            api.resetPasswordByCode(wrong, "newpass1", PHONE);
            return null;
        });
        // The refused reset leaves the code stored, since the server checks it before changing the
        // password or removing the code, so the real code still verifies as 0 while the wrong one
        // gives 1.
        assertEquals(1, api.verifyCode(PHONE, wrong));
        assertEquals(0, api.verifyCode(PHONE, codeSentTo(PHONE)));
    }

    @Test
    public void callsForTheUsersDataCarryTheLoginToken() throws Exception {
        expectRefusal("not logged in", () -> api.getContacts());
        api.login(PHONE, PASSWORD);
        assertEquals("李梅", api.getContacts().get(0).getName());
        // After clearSession the server again finds no phone for the request's token.
        api.clearSession();
        expectRefusal("not logged in", () -> api.getContacts());
    }
}
