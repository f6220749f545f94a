/*
 * Mutable holder for one payment entry made of a title, a subtitle and an amount. All three are
 * set in the constructor and can be replaced by the setters.
 */
package com.evdevo.model;

public class PaymentModel {

    private String title;
    private String subtitle;
    /**
     * Boxed Integer, so the amount may be null, and callers that unbox it must check first.
     */
    private Integer amount;

    public PaymentModel(String title, String subtitle, Integer amount) {
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
