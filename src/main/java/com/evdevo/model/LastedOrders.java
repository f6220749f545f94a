package com.evdevo.model;

import java.util.List;

/**
 * The latest orders offered to the driver. No screen asks for them.
 */
public class LastedOrders extends ApiError {

    private List<Order> data;
}
