package com.evdevo.model;

import java.util.List;

/**
 * A car brand. The same class is the response of the brand list: error and data are set on the
 * response, id and brand on each item.
 */
public class CarBrand {

    private boolean error;
    private List<CarBrand> data;
    private int id;
    private String brand;

    public boolean getError() {
        return error;
    }

    public List<CarBrand> getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }
}
