/*
 * Drives the account screens by real clicks against the server that ServerTest sets up, then
 * confirms each outcome by calling ServerApi directly. type fills a field, and next waits for the
 * activity a screen starts and builds it with the same intent. sendCode takes a phone-entry screen
 * through to its code screen. expectRefusal requires a login to fail with an exact server message.
 * Codes and request counts are read back through codeSentTo and requestsTo.
 */
package com.talvetor.palmHospital.accountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.exception.OperationFailedException;
import com.talvetor.testing.ServerTest;
import com.talvetor.util.IntentBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registration, password reset, password change and sign-up confirmation, screen by screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowsTest extends ServerTest {
    /**
     * No account exists for this number at the start of a test, which registration and the reset's
     * unknown-account case both depend on.
     */
    private static final String NEW_PHONE = "13700137000";

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen that the activity started next, once its request has come back. */
    private static <T extends Activity> T next(final Activity screen, Class<T> type) throws Exception {
        // A one-slot array lets the lambda keep the intent it found. The poll stops at the first
        // started activity, which getNextStartedActivity also consumes.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
        // The target class is checked, then built through setup with that same intent so its
        // extras reach the new screen.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private <T extends Activity> T sendCode(Class<? extends BaseSendCodeActivity> first, String phone,
            Class<T> codeScreen) throws Exception {
        // Enters the phone, clicks next, expects the code screen and requires the phone screen to
        // be finishing once it has moved on.
        BaseSendCodeActivity sendCode = Robolectric.setupActivity(first);
        type(sendCode, R.id.send_code_phone_input, phone);
        sendCode.findViewById(R.id.send_code_next_btn).performClick();
        T screen = next(sendCode, codeScreen);
        assertTrue(sendCode.isFinishing());
        return screen;
    }

    private static void expectRefusal(String message, String phone, String password) throws Exception {
        // Passes only when login throws OperationFailedException with exactly this message. A
        // successful login hits fail(), and any other exception escapes and fails the test.
        try {
            inject(ServerApi.class).login(phone, password);
            fail();
        } catch (OperationFailedException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void registrationCreatesAnAccountThatLogsIn() throws Exception {
        final RegisterCheckCodeActivity check = sendCode(SignUpActivity.class, NEW_PHONE,
                RegisterCheckCodeActivity.class);
        final Button resend = (Button) check.findViewById(R.id.resend_verify_code_btn);
        // The resend button is disabled while its countdown runs, and its text starts from the
        // 60-second hint.
        waitUntil(() -> !resend.isEnabled());
        assertEquals(check.getString(R.string.next_send_time_hint, "60"), resend.getText().toString());

        // With an empty code field, next is stopped locally by a toast before any request.
        check.findViewById(R.id.reg_next_btn).performClick();
        assertEquals(check.getString(R.string.verify_code_not_null), ShadowToast.getTextOfLatestToast());

        String firstCode = codeSentTo(NEW_PHONE);
        resend.performClick();
        // After resend, the test waits for a second sendVerifyCode request and reads the newest
        // code for the number.
        waitUntil(() -> requestsTo("user/sendVerifyCode") == 2);
        String code = codeSentTo(NEW_PHONE);

        // Picks a code that cannot match: "000001" when the real code is "000000", otherwise
        // "000000".
        type(check, R.id.verify_code_txt, code.equals("000000") ? "000001" : "000000");
        check.findViewById(R.id.reg_next_btn).performClick();
        // The server rejects the wrong code, the screen shows verify_code_error and it clears the
        // code field.
        waitUntil(() -> check.getString(R.string.verify_code_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) check.findViewById(R.id.verify_code_txt)).getText().toString());

        type(check, R.id.verify_code_txt, code);
        check.findViewById(R.id.reg_next_btn).performClick();
        RegisterPwdSetActivity setPwd = next(check, RegisterPwdSetActivity.class);

        // "ab" fails the local password rule, so the toast appears without a request.
        type(setPwd, R.id.set_pwd_input, "ab");
        setPwd.findViewById(R.id.set_pwd_submit_btn).performClick();
        assertEquals(setPwd.getString(R.string.password_regex_hint), ShadowToast.getTextOfLatestToast());
        type(setPwd, R.id.set_pwd_input, "pass1234");
        setPwd.findViewById(R.id.set_pwd_submit_btn).performClick();
        // Success moves to HomeActivity with the success toast, and the direct login below proves
        // the account exists with this password.
        next(setPwd, HomeActivity.class);
        assertEquals(setPwd.getString(R.string.tasks_register_success), ShadowToast.getTextOfLatestToast());

        inject(ServerApi.class).login(NEW_PHONE, "pass1234");
    }

    @Test
    public void passwordResetReplacesTheOldPassword() throws Exception {
        // Resetting for a number without an account shows the server's "unknown account" message
        // as a toast.
        BaseSendCodeActivity unknown = Robolectric.setupActivity(SendCodePwdActivity.class);
        type(unknown, R.id.send_code_phone_input, NEW_PHONE);
        unknown.findViewById(R.id.send_code_next_btn).performClick();
        waitUntil(() -> "unknown account".equals(ShadowToast.getTextOfLatestToast()));

        CheckCodePwdActivity check = sendCode(SendCodePwdActivity.class, PHONE, CheckCodePwdActivity.class);
        type(check, R.id.verify_code_txt, codeSentTo(PHONE));
        check.findViewById(R.id.reg_next_btn).performClick();
        PwdReSetPwdActivity reset = next(check, PwdReSetPwdActivity.class);
        // The reset screen uses the same field and button ids as the registration password screen
        // but labels its button finish_reset_pwd.
        assertEquals(reset.getString(R.string.finish_reset_pwd), reset.submitButton.getText().toString());

        type(reset, R.id.set_pwd_input, "newpass1");
        reset.findViewById(R.id.set_pwd_submit_btn).performClick();
        waitUntil(() -> reset.isFinishing());
        assertEquals(reset.getString(R.string.tasks_pwd_reset_success), ShadowToast.getTextOfLatestToast());

        // The new password logs in, and the old PASSWORD is now refused with "wrong password".
        inject(ServerApi.class).login(PHONE, "newpass1");
        expectRefusal("wrong password", PHONE, PASSWORD);
    }

    @Test
    public void passwordChangeChecksInputThenTheOldPassword() throws Exception {
        login();
        final ModifyPwdActivity modify = Robolectric.setupActivity(ModifyPwdActivity.class);
        // Each row gives the old password, the new password and the expected toast: empty old,
        // empty new, and a new password with a space. No row reaches the server, as the count
        // below checks.
        String[][] cases = {
                {"", "newpass1", modify.getString(R.string.old_password_not_null)},
                {PASSWORD, "", modify.getString(R.string.new_password_not_null)},
                {PASSWORD, "new pass", modify.getString(R.string.password_regex_hint)},
        };
        for (String[] c : cases) {
            type(modify, R.id.modify_pwd_original_pwd, c[0]);
            type(modify, R.id.modify_pwd_new_pwd, c[1]);
            modify.findViewById(R.id.modify_pwd_sure).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(0, requestsTo("user/modifyPassword"));

        // A wrong old password passes the local checks, so the refusal comes from the server.
        type(modify, R.id.modify_pwd_original_pwd, "wrong1");
        type(modify, R.id.modify_pwd_new_pwd, "newpass1");
        modify.findViewById(R.id.modify_pwd_sure).performClick();
        waitUntil(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));

        // Only the old field changes, and the new field still holds "newpass1" from the attempt
        // before.
        type(modify, R.id.modify_pwd_original_pwd, PASSWORD);
        modify.findViewById(R.id.modify_pwd_sure).performClick();
        waitUntil(() -> modify.isFinishing());
        inject(ServerApi.class).login(PHONE, "newpass1");
    }

    @Test
    public void signUpConfirmationChecksAgreementAndPasswordThenRegisters() throws Exception {
        // Asks for a code for the new number through the API, then starts the confirm screen
        // directly with the number and that code as IntentBuilder extras.
        inject(ServerApi.class).sendVerifyCode(NEW_PHONE, 1);
        Intent intent = new IntentBuilder().setMobile(NEW_PHONE).setCheckCode(codeSentTo(NEW_PHONE))
                .getIntent().setClass(app(), SignUpConfirmActivity.class);
        SignUpConfirmActivity confirm = Robolectric.buildActivity(SignUpConfirmActivity.class, intent).setup().get();

        type(confirm, R.id.sign_up_confirm_pwd, "pass1234");
        confirm.findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn).performClick();
        // With the box unchecked, the agreement toast comes first, before the password is checked
        // at all.
        assertEquals(confirm.getString(R.string.agreement_for_registering), ShadowToast.getTextOfLatestToast());

        ((CheckBox) confirm.findViewById(R.id.sign_up_confirm_pwd_activity_agree_checkbox)).setChecked(true);
        // Once the box is checked, a two-character password fails the local rule.
        type(confirm, R.id.sign_up_confirm_pwd, "12");
        confirm.findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn).performClick();
        assertEquals(confirm.getString(R.string.password_regex_hint), ShadowToast.getTextOfLatestToast());

        type(confirm, R.id.sign_up_confirm_pwd, "pass1234");
        confirm.findViewById(R.id.sign_up_confirm_pwd_activity_confirm_btn).performClick();
        waitUntil(() -> confirm.getString(R.string.tasks_register_success).equals(ShadowToast.getTextOfLatestToast()));
        inject(ServerApi.class).login(NEW_PHONE, "pass1234");
    }
}
