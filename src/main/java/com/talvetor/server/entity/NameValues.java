package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A named value: an option of a form entry (name shown, value sent, and the form parameter it
 * fills in advance), or a filled form parameter of an order.
 */
public class NameValues implements Serializable {
    private String name;
    private String value;
    private String paramName = "";
    private String paramValue = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
