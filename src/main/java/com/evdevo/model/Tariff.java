/*
 * API response extending ApiError that carries the tariff payload in data.
 */
package com.evdevo.model;

public class Tariff extends ApiError{

    private TariffData data;

    public void setData(TariffData data) {
        this.data = data;
    }

    public TariffData getData() {
        return data;
    }
}
