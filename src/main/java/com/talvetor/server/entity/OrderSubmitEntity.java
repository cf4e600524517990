/*
 * A mutable serializable bean that collects one order's choices before it is submitted; each
 * setter stores its argument as given and each getter returns it, with no checks, no defaults
 * other than null, and no links between fields.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An order to submit: the shift, doctor and patient, the chosen options and the filled form.
 */
public class OrderSubmitEntity implements Serializable {
    private String shiftId;
    private String doctId;
    private String orderId;
    /**
     * The contact is held by reference, so later edits to that ContactEntity show here too.
     */
    private ContactEntity contact;
    /**
     * Kept apart from the contact's own mobile; neither setter updates the other, so the two
     * values may differ.
     */
    private String mobile;
    /**
     * Ids and their display names are separate fields, for both the time section and the visit
     * type; changing one field of a pair leaves the other as it was, so set both together.
     */
    private String timeSectionId;
    private String timeSectionName;
    private String payChannelId;
    private String visitTypeId;
    private String visitTypeName;
    private String verifyCode;
    /**
     * Stored by reference and null until set; each entry's paramName and paramValue default to
     * empty strings in NameValues.
     */
    private List<NameValues> formParams;

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getDoctId() {
        return doctId;
    }

    public void setDoctId(String doctId) {
        this.doctId = doctId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTimeSectionId() {
        return timeSectionId;
    }

    public void setTimeSectionId(String timeSectionId) {
        this.timeSectionId = timeSectionId;
    }

    public String getTimeSectionName() {
        return timeSectionName;
    }

    public void setTimeSectionName(String timeSectionName) {
        this.timeSectionName = timeSectionName;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public String getVisitTypeId() {
        return visitTypeId;
    }

    public void setVisitTypeId(String visitTypeId) {
        this.visitTypeId = visitTypeId;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public List<NameValues> getFormParams() {
        return formParams;
    }

    public void setFormParams(List<NameValues> formParams) {
        this.formParams = formParams;
    }
}
