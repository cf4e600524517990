package com.talvetor.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a paged server list.
 */
public class PageResult<T> implements Serializable {
    private final List<T> list;

    public PageResult(List<T> list) {
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }
}
