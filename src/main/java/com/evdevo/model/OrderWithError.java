/*
 * Pairs an Order with an error flag and a text description; the class declares only getters.
 */
package com.evdevo.model;

public class OrderWithError {

    private Order order;
    private boolean error;
    private String description;

    public Order getOrder() {
        return order;
    }

    public boolean isError() {
        return error;
    }

    public String getDescription() {
        return description;
    }
}
