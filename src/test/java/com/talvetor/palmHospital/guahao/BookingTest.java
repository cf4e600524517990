/*
 * Follows booking from a department's doctor list to a submitted order, logged in against the
 * server that ServerTest sets up. Each test logs in and takes the first doctor returned for
 * department "1". bookingWithPatient opens the booking screen for one of that doctor's shifts and
 * picks a contact. pick delivers a picker's result back to the booking screen by hand, since
 * Robolectric does not pass results between activities by itself. loaded waits until the screen's
 * orderInfo arrives.
 */
package com.talvetor.palmHospital.guahao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.personalCenter.ContactChooseActivity;
import com.talvetor.palmHospital.task.OrderCallback;
import com.talvetor.palmHospital.task.OrderTask;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.testing.ServerTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From a department's doctors to a submitted order, logged in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends ServerTest {
    private DoctorBriefEntity doctor;

    @Before
    public void logIn() throws Exception {
        login();
        // This doctor's shift tables feed every booking screen below, and shift 0 belongs to the
        // department 妇科.
        doctor = inject(ServerApi.class).getDoctorBriefs(1, 50, "1").getList().get(0);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ListView loadedList(final Activity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.option_list);
        // Waits for a nonempty adapter so that row clicks have a row to land on.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static <T extends Activity> T started(Activity screen, Class<T> type) {
        // Consumes the next started intent, checks its target class and builds that activity with
        // it.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the row of a picker screen and hands its result back to the booking screen. */
    private static void pick(OrderForGuahaoActivity booking, Activity picker, int row) throws Exception {
        // The picker must finish after the click. Its result intent is then paired with the
        // booking screen's pending startActivityForResult request and delivered through
        // receiveResult, which reaches onActivityResult with the original request.
        shadowOf(loadedList(picker)).performItemClick(row);
        assertTrue(picker.isFinishing());
        Intent request = shadowOf(booking).getNextStartedActivityForResult().intent;
        shadowOf(booking).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    private OrderForGuahaoActivity bookingWithPatient(int shift, int patient) throws Exception {
        // A throwaway Activity serves only as the context for createIntent.
        final OrderForGuahaoActivity booking = Robolectric.buildActivity(OrderForGuahaoActivity.class,
                OrderForGuahaoActivity.createIntent(Robolectric.setupActivity(Activity.class),
                        doctor.getShiftTables().get(shift), doctor)).setup().get();
        booking.findViewById(R.id.patientSelectBtn).performClick();
        pick(booking, started(booking, ContactChooseActivity.class), patient);
        return booking;
    }

    private OrderForGuahaoActivity loaded(final OrderForGuahaoActivity booking) throws Exception {
        // orderInfo stays null until the options load, so any check of the form or of submit has
        // to wait for it.
        waitUntil(() -> booking.orderInfo != null);
        return booking;
    }

    private static void submitExpecting(OrderForGuahaoActivity booking, String message) {
        // There is no wait, so each message checked this way must come from a local check made
        // during the click.
        booking.findViewById(R.id.appointmentBtn).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doctorListShowsTheDepartmentsShiftsAndBooksOne() throws Exception {
        Department dept = new Department();
        dept.setId("1");
        dept.setName("妇科");
        DoctListForGuaHaoActivity list = Robolectric.buildActivity(DoctListForGuaHaoActivity.class,
                DoctListForGuaHaoActivity.createIntent(Robolectric.setupActivity(Activity.class), dept))
                .setup().get();
        assertEquals("妇科", ((TextView) list.getActionBar().getCustomView()).getText().toString());
        ListView rows = loadedList(list);
        assertEquals(3, rows.getAdapter().getCount());
        // A row shows the doctor, date, weekday, half-day, clinic type and the fee with two
        // decimals. The booking form below shows the same fee as "15.0元".
        assertEquals("张敏  2027-01-05 星期二 上午  专家门诊  15.00元", rows.getAdapter().getItem(0));

        // Clicking row 2 opens booking for the third row's shift, S1021, which is passed as a
        // serializable extra under this key.
        shadowOf(rows).performItemClick(2);
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderForGuahaoActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("S1021", ((ShiftTable) order.getSerializableExtra(
                "com.talvetor.palm.generalhospital.extra.SHIFT_TABLE")).getShiftId());

        // With an empty department name, the title falls back to R.string.guahao, and the home
        // menu item finishes the list.
        dept.setName("");
        list = Robolectric.buildActivity(DoctListForGuaHaoActivity.class,
                DoctListForGuaHaoActivity.createIntent(list, dept)).setup().get();
        assertEquals(list.getString(R.string.guahao), ((TextView) list.getActionBar().getCustomView()).getText());
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void bookingFillsTheFormChecksItAndSubmits() throws Exception {
        // Shift 0 and contact 0, 李梅, give a form filled from the shift, the contact and the loaded
        // options' defaults.
        OrderForGuahaoActivity booking = loaded(bookingWithPatient(0, 0));
        assertEquals("妇科", text(booking, R.id.deptNameTxt));
        assertEquals("张敏", text(booking, R.id.expertNameTxt));
        assertEquals("2027-01-05 上午", text(booking, R.id.clinicTimeTxt));
        assertEquals("专家门诊", text(booking, R.id.clinicTypeTxt));
        assertEquals("15.0元", text(booking, R.id.clinicFeeTxt));
        assertEquals("就诊人：李梅", text(booking, R.id.patientNameTxt));
        assertEquals("就诊时段：08:00-09:00", text(booking, R.id.timeSectionTxt));
        assertEquals("支付方式：到院支付", text(booking, R.id.payChannelSelectTxt));
        assertEquals("就诊类型：初诊", text(booking, R.id.visitTypeTxt));
        assertEquals("社保卡(医保卡)", text(booking, R.id.tipTxt));

        // The time-section picker is titled select_time_section, and its row 1 is 09:00-10:00.
        booking.findViewById(R.id.timeSectionSelectBtn).performClick();
        OrderOptionSelectActivity picker = started(booking, OrderOptionSelectActivity.class);
        assertEquals(booking.getString(R.string.select_time_section), picker.getTitle());
        pick(booking, picker, 1);
        assertEquals("就诊时段：09:00-10:00", text(booking, R.id.timeSectionTxt));

        booking.findViewById(R.id.payChannelSelectBtn).performClick();
        // Row 1 of the pay-channel picker is 医保支付, which reaches the order as pay channel id "2".
        pick(booking, started(booking, OrderOptionSelectActivity.class), 1);
        assertEquals("支付方式：医保支付", text(booking, R.id.payChannelSelectTxt));

        booking.findViewById(R.id.cardTypeSelectBtn).performClick();
        // Row 1 of the card-type picker switches the tip to 身份证, and from then on submit asks for
        // the card number typed in form_text_value.
        pick(booking, started(booking, OrderOptionSelectActivity.class), 1);
        assertEquals("身份证", text(booking, R.id.tipTxt));

        // An empty number asks the user to fill it in, "12ab" is rejected as malformed, and an
        // 18-digit number passes.
        submitExpecting(booking, "请填写证件号码");
        ((EditText) booking.findViewById(R.id.form_text_value)).setText("12ab");
        submitExpecting(booking, "证件号码格式不正确");
        ((EditText) booking.findViewById(R.id.form_text_value)).setText("310101199001011228");
        booking.findViewById(R.id.appointmentBtn).performClick();

        final OrderForGuahaoActivity submitting = booking;
        // Submission is asynchronous. peekNextStartedActivity waits without consuming the intent,
        // so started() can still take it.
        waitUntil(() -> shadowOf(submitting).peekNextStartedActivity() != null);
        OrderInfoForGuahaoActivity result = started(booking, OrderInfoForGuahaoActivity.class);
        String shown = text(result, R.id.text_content);
        // The result text opens with the order number and the server's message, then includes the
        // patient and the chosen time section.
        assertTrue(shown, shown.startsWith("订单号：GH00001\nbooked: take your number at the hospital on the day"));
        assertTrue(shown, shown.contains("李梅") && shown.contains("09:00-10:00"));
        assertEquals("2", result.order.getPayChannelId());
    }

    @Test
    public void submitChecksPatientSexAndAge() throws Exception {
        OrderForGuahaoActivity none = Robolectric.buildActivity(OrderForGuahaoActivity.class,
                OrderForGuahaoActivity.createIntent(Robolectric.setupActivity(Activity.class),
                        doctor.getShiftTables().get(0), doctor)).setup().get();
        // Without a patient, submit asks for one, and the time, pay and visit-type selectors stay
        // hidden.
        submitExpecting(none, none.getString(R.string.pls_select_patient));
        for (int selector : new int[] {R.id.timeSectionSelectBtn, R.id.payChannelSelectBtn, R.id.visitTypeSelectBtn}) {
            assertEquals(View.GONE, none.findViewById(selector).getVisibility());
        }

        // Contact 1 fails the sex check and contact 2 fails the age check, both locally.
        OrderForGuahaoActivity man = loaded(bookingWithPatient(0, 1));
        submitExpecting(man, man.getString(R.string.patient_sex_invalid));

        OrderForGuahaoActivity child = loaded(bookingWithPatient(0, 2));
        submitExpecting(child, child.getString(R.string.patient_age_invalid));

        OrderForGuahaoActivity badCard = loaded(bookingWithPatient(0, 0));
        // The birth-date digits 19901301 name month 13, which is not a real date, so the card
        // number is rejected. None of these cases sends order/submit.
        badCard.contact.setCardNo("310101199013011228");
        submitExpecting(badCard, badCard.getString(R.string.patient_cardno_incorrect));
        assertEquals(0, requestsTo("order/submit"));
    }

    @Test
    public void failedLoadShowsDialogWhoseRetryLoadsAgainAndExitCloses() throws Exception {
        // Changing the shift id before opening makes the options load fail with the server's
        // "unknown shift" message in an AlertDialog.
        doctor.getShiftTables().get(0).setShiftId("S9999");
        final OrderForGuahaoActivity booking = bookingWithPatient(0, 0);
        AlertDialog dialog = errorDialogAfter(null);
        assertEquals("unknown shift", shadowOf(dialog).getMessage());

        // The positive button retries, which sends a second order/options request and shows a new
        // dialog. The negative button finishes the booking screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog again = errorDialogAfter(dialog);
        assertEquals(2, requestsTo("order/options"));
        assertFalse(booking.isFinishing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitUntil(() -> booking.isFinishing());
    }

    /**
     * Waits for a dialog newer than previous that is an AlertDialog but not a ProgressDialog.
     * ProgressDialog extends AlertDialog, so the loading dialog would otherwise match.
     */
    private static AlertDialog errorDialogAfter(final AlertDialog previous) throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() != previous
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void orderTaskHandsTheContactsOrderOptionsToItsCallback() throws Exception {
        // Runs OrderTask on its own for the first contact and shift S1011. The callback receives
        // order O1011 with sex limit 2, which is IdCardUtil.FEMALE, and a first required config
        // with two entries.
        ContactEntity contact = inject(ServerApi.class).getContacts().get(0);
        final OrderInfo[] loaded = new OrderInfo[1];
        new OrderTask(Robolectric.setupActivity(OrderRuleInfoActivity.class), contact, "S1011", new OrderCallback<OrderInfo>() {
            @Override
            public void onResult(OrderInfo result) {
                loaded[0] = result;
            }

            @Override
            public void onFailure(Exception cause) {
            }
        }).execute();
        waitUntil(() -> loaded[0] != null);
        assertEquals("O1011", loaded[0].getOrderId());
        assertEquals(2, loaded[0].getSexLimit());
        assertEquals(2, loaded[0].getRequiredConfigs().get(0).getEntries().size());
    }
}
