/*
 * Serializes the application's current subHospitalList field into the private file
 * subHospitalList, overwriting it. The list is read when the task runs, a null field is written as
 * a null object, and failures are printed and dropped.
 */
package com.talvetor.palm.shdiyifuyinghospital.application;

import android.content.Context;

import java.io.ObjectOutputStream;

class SubHospitalListSaver implements Runnable {
    final PalmHospitalApplication application;
    SubHospitalListSaver(PalmHospitalApplication application) {
        this.application = application;
    }

    @Override
    public void run() {
        try (ObjectOutputStream write = new ObjectOutputStream(application.openFileOutput("subHospitalList", Context.MODE_PRIVATE))) {
            write.writeObject(application.subHospitalList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
