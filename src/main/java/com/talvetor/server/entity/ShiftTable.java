/*
 * Holds one shift's id, date, period, type and fee, with getters and setters that store values as
 * given and check nothing.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * One clinic shift of a doctor. The fee is in hundredths of a yuan.
 */
public class ShiftTable implements Serializable {
    private String shiftId;
    /**
     * The Date is kept by reference, not copied, so changing it after setClinicDate also changes
     * this shift.
     */
    private Date clinicDate;
    private String clinicPeriod;
    private String clinicType;
    /**
     * A fee of 1500 means 15.00 yuan; a fee that is never set stays 0.
     */
    private int fee;

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public Date getClinicDate() {
        return clinicDate;
    }

    public void setClinicDate(Date clinicDate) {
        this.clinicDate = clinicDate;
    }

    public String getClinicPeriod() {
        return clinicPeriod;
    }

    public void setClinicPeriod(String clinicPeriod) {
        this.clinicPeriod = clinicPeriod;
    }

    public String getClinicType() {
        return clinicType;
    }

    public void setClinicType(String clinicType) {
        this.clinicType = clinicType;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
