package com.talvetor.palmHospital.task;

/**
 * Hears that a verification code was sent.
 */
public interface SendCodeListener<E> {
    void onCodeSent(E result);
}
