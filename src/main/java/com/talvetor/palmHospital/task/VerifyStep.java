package com.talvetor.palmHospital.task;

/**
 * Hears the server's check of a verification code.
 */
public interface VerifyStep {
    /**
     * @param stepCode 0 when the code was accepted
     */
    void onVerifyResult(int stepCode);
}
