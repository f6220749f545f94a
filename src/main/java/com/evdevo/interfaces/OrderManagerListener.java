/*
 * Reports an order operation's outcome: plain success, or message with order id.
 */
package com.evdevo.interfaces;

public interface OrderManagerListener {

    void doneWithError(String message, int orderId);

    void doneWithSuccess();
}
