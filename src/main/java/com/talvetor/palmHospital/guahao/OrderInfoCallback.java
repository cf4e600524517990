package com.talvetor.palmHospital.guahao;

import com.talvetor.palmHospital.task.OrderCallback;
import com.talvetor.server.entity.OrderInfo;

/**
 * Hands the order options loaded for a patient to the booking screen, or shows why they did not
 * load.
 */
public class OrderInfoCallback implements OrderCallback<OrderInfo> {
    private final OrderForGuahaoActivity activity;

    public OrderInfoCallback(OrderForGuahaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(OrderInfo result) {
        activity.onOrderInfoLoaded(result);
    }

    @Override
    public void onFailure(Exception cause) {
        activity.showError(cause);
    }
}
