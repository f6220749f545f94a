package com.evdevo.utils;

/**
 * The timer of the orders list (FragmentOrders keeps a field of it).
 */
public class OrdersTimer {
}
