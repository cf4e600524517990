package com.talvetor.palmHospital.task;

/**
 * Hears how an order request ended.
 */
public interface OrderCallback<T> {
    void onResult(T result);

    void onFailure(Exception cause);
}
