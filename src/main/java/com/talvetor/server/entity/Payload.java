package com.talvetor.server.entity;

import java.io.Serializable;

/**
 * Only its server id is used, to name it in requests.
 */
public class Payload implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
