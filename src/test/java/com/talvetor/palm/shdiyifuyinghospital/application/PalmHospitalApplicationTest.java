/*
 * Checks PalmHospitalApplication's start-up and that its saved state comes back after a restart.
 * restart builds a second application on the running one's base context, so it reads the same
 * preferences and private files the first one wrote. waitForFile blocks until a named file
 * deserializes, and the restart test waits this way before building the second instance.
 */
package com.talvetor.palm.shdiyifuyinghospital.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import com.talvetor.guahao.Security.Security;
import com.talvetor.palm.shdiyifuyinghospital.R;
import com.talvetor.server.entity.HospitalDetailEntity;
import com.talvetor.server.entity.PersonalInfo;
import com.talvetor.server.entity.SubHospitalEntity;
import com.talvetor.testing.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ObjectInputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PalmHospitalApplicationTest {

    /** A second application on the same files and preferences, as after a restart. */
    private static PalmHospitalApplication restart() {
        PalmHospitalApplication app = new PalmHospitalApplication();
        // attachBaseContext is protected in ContextWrapper, so reflection attaches the running
        // application's base context. Without a base context, onCreate would have nothing to reach
        // files, preferences or resources through.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class,
                        RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
        return app;
    }

    private static void waitForFile(final Context context, final String name) throws Exception {
        // Any exception, such as a missing file or a stream that ends early, counts as not ready
        // yet, so the poll retries instead of failing.
        ServerTest.waitUntil(() -> {
            try {
                return new ObjectInputStream(context.openFileInput(name)).readObject() != null;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void onCreateRunsAllThreeSteps() {
        // Security is set up before the restart, so the app-key assertion below shows the value
        // that onCreate leaves in it.
        Security.init(RuntimeEnvironment.getApplication(), null);
        PalmHospitalApplication app = restart();

        assertSame(app, PalmHospitalApplication.getInstance());
        assertNotNull(app.getMapManager());
        // An empty map key and an uninitialised map are expected right after start-up, even though
        // a map manager already exists.
        assertEquals("", app.getBaiduMapKey());
        assertFalse(app.isMapInitialized());
        assertEquals(app.getString(R.string.server_app_key), Security.getAppKey());
        assertFalse(app.hasSubHospital());
    }

    @Test
    public void savedStateIsReadBackAfterRestart() throws Exception {
        PalmHospitalApplication app = (PalmHospitalApplication) RuntimeEnvironment.getApplication();
        // Before any setter runs, the hospital name and mark come from string resources.
        assertEquals(app.getString(R.string.pls_select_hospital), app.getHospitalName());
        assertEquals(app.getString(R.string.hospital_header_id), app.getHospitalMark());

        app.setHospitalName("一院");
        app.setHospitalMark("Shanghai_ShiYuan");
        app.setHasSubHospital(true);
        ArrayList<SubHospitalEntity> subHospitals = new ArrayList<SubHospitalEntity>();
        subHospitals.add(new SubHospitalEntity());
        subHospitals.add(new SubHospitalEntity());
        app.setSubHospitalList(subHospitals);
        app.setHospitalDetail(new HospitalDetailEntity());
        app.setPersonalInfo(new PersonalInfo());
        // The setters for the list, detail and personal info write these three files, and the test
        // waits for each one because the restart reads them back.
        for (String file : new String[] {"subHospitalList", "hospitalInfo", "personalInfo"}) {
            waitForFile(app, file);
        }

        // Name, mark and flag come back, and the list keeps both entries even though
        // SubHospitalEntity holds no fields.
        PalmHospitalApplication again = restart();
        assertEquals("一院", again.getHospitalName());
        assertEquals("Shanghai_ShiYuan", again.getHospitalMark());
        assertTrue(again.hasSubHospital());
        assertEquals(2, again.getSubHospitalList().size());
        assertNotNull(again.getHospitalDetail());
        assertNotNull(again.getPersonalInfo());
    }
}
