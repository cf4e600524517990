/*
 * Checks the home screen under Robolectric against the HospitalServer that ServerTest starts
 * before each test. The department list fills only after a background request returns, so the test
 * pumps the main looper until an adapter appears. It then checks the list's contents, the screen
 * that a list tap starts and the screens that three buttons start.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.palmHospital.accountManager.LoginActivity;
import com.talvetor.palmHospital.accountManager.ModifyPwdActivity;
import com.talvetor.palmHospital.accountManager.SignUpActivity;
import com.talvetor.palmHospital.guahao.DoctListForGuaHaoActivity;
import com.talvetor.server.entity.Department;
import com.talvetor.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

    @Test
    public void listsDepartmentsFromServerAndOpensTheirDoctors() throws Exception {
        final HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        final ListView list = (ListView) home.findViewById(R.id.home_department_list);
        // waitUntil idles the main looper every 10 ms and fails with "timed out" after 10 seconds;
        // reading the adapter before then would find it null.
        waitUntil(() -> list.getAdapter() != null);
        // The three departments and their names come from the server's hospital-data.json; getItem
        // gives a department's name as a string.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("妇科", list.getAdapter().getItem(0));

        // Tapping position 1 must pass the second department as a serializable extra, and the key
        // string below has to match the one HomeActivity puts, character for character.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(DoctListForGuaHaoActivity.class.getName(), next.getComponent().getClassName());
        Department dept = (Department) next.getSerializableExtra("com.talvetor.palm.generalhospital.extra.DEPARTMENT_ENTITY");
        assertEquals("产科", dept.getName());

        // Buttons and screens are paired by index. getNextStartedActivity takes each intent off
        // the queue, so every check sees only the start caused by the click just made.
        int[] buttons = {R.id.home_login_btn, R.id.home_register_btn, R.id.home_modify_pwd_btn};
        Class<?>[] screens = {LoginActivity.class, SignUpActivity.class, ModifyPwdActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
