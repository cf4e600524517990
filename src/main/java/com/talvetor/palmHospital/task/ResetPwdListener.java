package com.talvetor.palmHospital.task;

/**
 * Hears that a password was reset.
 */
public interface ResetPwdListener {
    void onPwdReset();
}
