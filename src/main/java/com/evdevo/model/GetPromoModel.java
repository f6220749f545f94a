package com.evdevo.model;

/**
 * The driver's own promo code, under data.code.
 */
public class GetPromoModel {

    public Data data;

    public static class Data {
        public String code;
    }
}
