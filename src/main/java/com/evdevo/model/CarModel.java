package com.evdevo.model;

import java.util.List;

/**
 * A model of one car brand. The same class is the response of the model list: error and data are
 * set on the response, id and name on each item.
 */
public class CarModel {

    private boolean error;
    private List<CarModel> data;
    private int id;
    private String name;

    public boolean getError() {
        return error;
    }

    public List<CarModel> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
