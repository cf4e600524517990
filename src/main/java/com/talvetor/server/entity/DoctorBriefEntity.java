/*
 * Holds one doctor's id and name, a department's id and name, and the doctor's bookable shifts;
 * every accessor stores or returns its value as given, with no checks or copying.
 */
package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A doctor of a department, with the shifts open for booking.
 */
public class DoctorBriefEntity implements Serializable {
    private String doctId;
    private String doctName;
    private String deptId;
    private String deptName;
    private List<ShiftTable> shiftTables;

    public String getDoctId() {
        return doctId;
    }

    public void setDoctId(String doctId) {
        this.doctId = doctId;
    }

    public String getDoctName() {
        return doctName;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public List<ShiftTable> getShiftTables() {
        return shiftTables;
    }

    /**
     * The list is kept by reference, not copied, so later changes to the caller's list show
     * through getShiftTables; it stays null until set.
     */
    public void setShiftTables(List<ShiftTable> shiftTables) {
        this.shiftTables = shiftTables;
    }
}
