package com.evdevo.utils;

import android.content.Context;

import com.evdevo.model.TariffEntity;

import io.realm.Realm;

/**
 * The tariff that prices the driver's trips: the stored tariff of the driver's car type and city,
 * else of the car type, else the first stored one; null when none is stored.
 */
public class InitTariff implements Tariff {

    @Override
    public TariffEntity tariff(Context context) {
        String carType = SystemUtils.loadCarType(context);
        Realm realm = Realm.getDefaultInstance();
        try {
            TariffEntity tariff = realm.where(TariffEntity.class).equalTo("carType", carType)
                    .equalTo("cityId", SystemUtils.getCityId(context)).findFirst();
            if (tariff == null) {
                tariff = realm.where(TariffEntity.class).equalTo("carType", carType).findFirst();
            }
            if (tariff == null) {
                tariff = realm.where(TariffEntity.class).findFirst();
            }
            return tariff == null ? null : realm.copyFromRealm(tariff);
        } finally {
            realm.close();
        }
    }
}
