package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * A hospital department, as the doctor lists take it.
 */
public class Department implements Serializable {
    private String id;
    private String name;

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
}
