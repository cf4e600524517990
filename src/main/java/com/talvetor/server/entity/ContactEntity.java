package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A patient of the account: whom an appointment is booked for.
 */
public class ContactEntity implements Serializable {
    private String id;
    private String name;
    private String cardNo;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The 18-digit ID card number.
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
