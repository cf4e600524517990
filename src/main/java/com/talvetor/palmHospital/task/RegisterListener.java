package com.talvetor.palmHospital.task;

/**
 * Hears that an account was registered.
 */
public interface RegisterListener {
    void onRegistered();
}
