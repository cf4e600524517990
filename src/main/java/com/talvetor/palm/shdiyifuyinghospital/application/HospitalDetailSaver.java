/*
 * Serializes the application's current hospitalDetail field into the private file hospitalInfo,
 * replacing what it held before. The field is read only when the task runs, and any failure is
 * printed and dropped.
 */
package com.talvetor.palm.shdiyifuyinghospital.application;

import android.content.Context;

import java.io.ObjectOutputStream;

class HospitalDetailSaver implements Runnable {
    final PalmHospitalApplication application;
    HospitalDetailSaver(PalmHospitalApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        try (ObjectOutputStream write = new ObjectOutputStream(application.openFileOutput("hospitalInfo", Context.MODE_PRIVATE))) {
            write.writeObject(application.hospitalDetail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
