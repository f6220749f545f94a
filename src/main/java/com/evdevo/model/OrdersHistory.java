package com.evdevo.model;

import java.util.List;

/**
 * The driver's past orders. data is null when the server sent none.
 */
public class OrdersHistory extends ApiError {

    private List<OrderHistory> data;

    public List<OrderHistory> getData() {
        return data;
    }
}
