/*
 * Payload of a tariff response: the list of tariffs and a list of GeoCityPath items; each stays
 * null until its setter is called.
 */
package com.evdevo.model;

import java.util.List;

public class TariffData {

    private List<GeoCityPath> geoCityPath;
    private List<TariffEntity> tariff;

    public void setTariff(List<TariffEntity> tariff) {
        this.tariff = tariff;
    }

    public List<TariffEntity> getTariff() {
        return tariff;
    }

    public void setGeoCityPath(List<GeoCityPath> geoCityPath) {
        this.geoCityPath = geoCityPath;
    }

    public List<GeoCityPath> getGeoCityPath() {
        return geoCityPath;
    }
}
