package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * The server's answer to a submitted order: its order number and message.
 */
public class SubmitOrderResult implements Serializable {
    private String orderId;
    private String message;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
