/*
 * Serializes the application's current personalInfo field into the private file personalInfo,
 * overwriting it. The value is taken when the task runs on the saver thread, not when it was
 * queued, and any failure is printed and dropped.
 */
package com.talvetor.palm.shdiyifuyinghospital.application;

import android.content.Context;

import java.io.ObjectOutputStream;

class PersonalInfoSaver implements Runnable {
    final PalmHospitalApplication application;
    PersonalInfoSaver(PalmHospitalApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        try (ObjectOutputStream write = new ObjectOutputStream(application.openFileOutput("personalInfo", Context.MODE_PRIVATE))) {
            write.writeObject(application.personalInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
