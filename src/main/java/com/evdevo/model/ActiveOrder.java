package com.evdevo.model;

/**
 * Response naming the order the driver is busy with. order is null when there is none.
 */
public class ActiveOrder {

    private boolean error;
    private String description;
    private Order order;

    public boolean isError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    public Order getOrder() {
        return order;
    }
}
