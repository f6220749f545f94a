package com.evdevo.model;

import java.util.List;

/**
 * The news for drivers. Each item is stored as it arrives, as a DriverNewsEntity row.
 */
public class DriverNewsModel {

    private List<DriverNewsEntity> data;

    public List<DriverNewsEntity> getData() {
        return data;
    }
}
