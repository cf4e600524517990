/*
 * Builds an Intent through chained setters. Each setter stores one value under a fixed extra key
 * and returns this builder. Readers must look values up with the same key strings, exactly as
 * spelled here. getIntent hands out the builder's own Intent rather than a copy, so setters called
 * afterwards still change an intent that was already handed out.
 */
package com.talvetor.util;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.server.entity.AppointmentOrder;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.entity.Department;
import com.talvetor.server.entity.DoctorBriefEntity;
import com.talvetor.server.entity.OrderInfo;
import com.talvetor.server.entity.OrderSubmitEntity;
import com.talvetor.server.entity.ShiftTable;
import com.talvetor.server.entity.SubmitOrderResult;

import java.io.Serializable;

/**
 * Intent相关的扩展和工具方法：数据传输、Intent辅助构造等
 */
public class IntentBuilder {
    /**
     * Created once in the constructor and changed by every setter.
     */
    private final Intent intent;

    /**
     * Starts an Intent with no target component.
     */
    public IntentBuilder() {
        this.intent = new Intent();
    }

    /**
     * Starts an explicit Intent aimed at the given activity class.
     */
    public IntentBuilder(Activity activity, Class<?> clazz) {
        intent = new Intent(activity, clazz);
    }

    /**
     * Entity values resolve to the Serializable overload, which also makes the compiler require
     * each entity type to be Serializable.
     */
    public IntentBuilder setContactEntity(ContactEntity contact) {
        return putExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ENTITY", contact);
    }

    /**
     * String values pick the String overload, since it is the more specific match.
     */
    public IntentBuilder setContactId(String contactId) {
        return putExtra("com.talvetor.palm.generalhospital.extra.CONTACT_ID", contactId);
    }

    public IntentBuilder setMobile(String mobile) {
        return putExtra("com.talvetor.palm.generalhospital.extra.MOBILE", mobile);
    }

    public IntentBuilder setCheckCode(String checkCode) {
        return putExtra("com.talvetor.palm.generalhospital.extra.CHECK_CODE", checkCode);
    }

    public IntentBuilder setAppointmentOrder(AppointmentOrder order) {
        return putExtra("com.talvetor.palm.generalhospital.extra.ORDER_ENTITY", order);
    }

    public IntentBuilder setDepartment(Department department) {
        return putExtra("com.talvetor.palm.generalhospital.extra.DEPARTMENT_ENTITY", department);
    }

    public IntentBuilder setDoctorBrief(DoctorBriefEntity docBrief) {
        return putExtra("com.talvetor.palm.generalhospital.extra.DOCT_BRIEF_ENTITY", docBrief);
    }

    public IntentBuilder setShiftTable(ShiftTable table) {
        return putExtra("com.talvetor.palm.generalhospital.extra.SHIFT_TABLE", table);
    }

    public IntentBuilder setOrderSubmit(OrderSubmitEntity orderEntity) {
        return putExtra("com.talvetor.palm.generalhospital.extra.ORDER_SUBMIT_ENTITY", orderEntity);
    }

    public IntentBuilder setSubmitOrderResult(SubmitOrderResult result) {
        return putExtra("com.talvetor.palm.generalhospital.extra.SUBMIT_ORDER_RESULT", result);
    }

    public IntentBuilder setOrderInfo(OrderInfo orderInfo) {
        return putExtra("com.talvetor.palm.generalhospital.extra.ORDER_INFO", orderInfo);
    }

    /**
     * A boolean is autoboxed to Boolean and goes through the Serializable overload, as does the
     * int in setMapLoadType.
     */
    public IntentBuilder setNewContact(boolean newContact) {
        return putExtra("com.talvetor.palm.generalhospital.extra.IS_NEW_CONTACT", newContact);
    }

    public IntentBuilder setSaveExtra(boolean save) {
        return putExtra("com.talvetor.palm.generalhospital.extra.EXTRA_IS_SAVE", save);
    }

    public IntentBuilder setChoosePatient(boolean choose) {
        return putExtra("com.talvetor.palm.generalhospital.extra.IS_CHOOSE_PATIENT", choose);
    }

    public IntentBuilder setViewAppointment(boolean view) {
        return putExtra("com.talvetor.palm.generalhospital.extra.IS_VIEW_APPOINTMENT", view);
    }

    public IntentBuilder setDownloadLink(String downloadUrl){
        return putExtra("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK", downloadUrl);
    }

    public IntentBuilder setMapLoadType(int loadType) {
        return putExtra("com.talvetor.palm.generalhospital.extra.MAP_LAOD_TYPE", loadType);
    }

    public IntentBuilder setGuahaoImmediate(boolean backGuahao) {
        return putExtra("com.talvetor.palm.generalhospital.extra.GUHAO_IMMEDIATE", backGuahao);
    }

    /**
     * Both overloads return this so calls can chain; a key set twice keeps the last value.
     */
    private IntentBuilder putExtra(String name, String value) {
        intent.putExtra(name, value);
        return this;
    }

    private IntentBuilder putExtra(String name, Serializable value) {
        intent.putExtra(name, value);
        return this;
    }

    /**
     * May be called at any point and returns the extras set so far.
     */
    public Intent getIntent() {
        return intent;
    }
}
