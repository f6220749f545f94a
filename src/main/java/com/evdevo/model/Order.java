/*
 * Carries one ride request in memory and moves it to and from the Realm database.
 * getFromOrderEntity fills this object from a stored OrderEntity, and saveOrder goes the other way
 * by building a new OrderEntity from this object and writing it; removeOrder deletes stored rows
 * by id. Both database methods post their work to the main thread's looper and return at once, so
 * the write happens later. getDistance and getCustomerThumbURL turn stored fields into display
 * text.
 */
package com.evdevo.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.evdevo.services.DataService;
import com.evdevo.utils.UpdateData;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including tariff and orderInfo, so their
 * classes must also be serializable, or writing fails with NotSerializableException.
 */
public class Order implements Serializable {
    private int id;

    private int idCustomer;
    private int idDriver;
    private String city;

    private String addressStart;
    private double longitudeStart;
    private double latitudeStart;

    private String addressFinish;
    private double longitudeFinish;
    private double latitudeFinish;
    private String phoneNumber;
    private float priceMultiplier;
    private double estimatedPrice;
    private int status;

    private String date;
    private String carType;
    private String comment;

    private String nameCustomer;
    private String photoCustomer;
    private String photoThumbCustomer;
    private double averageRatingCustomer;
    private int countRatingCustomer;

    /**
     * Currency symbol and code are set only through their setters; getFromOrderEntity does not
     * copy them.
     */
    private String currencySymbol;
    private String currencyCode;
    /**
     * The tariff, like orderInfo below, is filled only by its setter and is not part of the entity
     * copy.
     */
    private TariffEntity tariff;

    /**
     * Copied from the stored entity in getFromOrderEntity, and a long like the trip timestamps.
     */
    private long timeToConfirm;

    private int sentCount;

    public TariffEntity getTariff() {
        return tariff;
    }

    public void setTariff(TariffEntity tariff) {
        this.tariff = tariff;
    }

    private OrderInfo orderInfo;

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdCustomer(int idCustomer) {
        this.idCustomer = idCustomer;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setAddressStart(String addressStart) {
        this.addressStart = addressStart;
    }

    public void setLongitudeStart(double longitudeStart) {
        this.longitudeStart = longitudeStart;
    }

    public void setLatitudeStart(double latitudeStart) {
        this.latitudeStart = latitudeStart;
    }

    public void setAddressFinish(String addressFinish) {
        this.addressFinish = addressFinish;
    }

    public void setLongitudeFinish(double longitudeFinish) {
        this.longitudeFinish = longitudeFinish;
    }

    public void setLatitudeFinish(double latitudeFinish) {
        this.latitudeFinish = latitudeFinish;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setNameCustomer(String nameCustomer) {
        this.nameCustomer = nameCustomer;
    }

    public void setPhotoCustomer(String photoCustomer) {
        this.photoCustomer = photoCustomer;
    }

    public int getId() {
        return id;
    }

    public int getIdCustomer() {
        return idCustomer;
    }

    public String getCity() {
        return city;
    }

    public String getAddressStart() {
        return addressStart;
    }

    public double getLongitudeStart() {
        return longitudeStart;
    }

    public double getLatitudeStart() {
        return latitudeStart;
    }

    public String getAddressFinish() {
        return addressFinish;
    }

    public double getLongitudeFinish() {
        return longitudeFinish;
    }

    public double getLatitudeFinish() {
        return latitudeFinish;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getCarType() {
        return carType;
    }

    public String getComment() {
        return comment;
    }

    public String getNameCustomer() {
        return nameCustomer;
    }

    public String getPhotoCustomer() {
        return photoCustomer;
    }

    /**
     * Builds the full thumbnail address by joining UpdateData.BASE_URL and the stored relative
     * path with one slash; getPhotoThumbCustomer returns the raw path alone.
     */
    public String getCustomerThumbURL() {
        return UpdateData.BASE_URL + "/" + photoThumbCustomer;
    }

    /**
     * Wraps the start coordinates in an Android Location so that Location.distanceTo can be used;
     * the GPS provider name is only a label here, and only latitude and longitude are set.
     */
    private Location getLocationStart() {
        Location locationOrder = new Location(LocationManager.GPS_PROVIDER);
        locationOrder.setLatitude(getLatitudeStart());
        locationOrder.setLongitude(getLongitudeStart());

        return locationOrder;
    }

    /**
     * Straight-line distance in kilometres from the current position given by DataService to the
     * pickup point. distanceTo returns metres, so 1534 m becomes 1.534 and is shown as "1.53 km";
     * String.format uses the default locale, so the decimal separator may be a comma. Any
     * exception, for example a NullPointerException if getLocation returns null, yields an empty
     * string.
     */
    public String getDistance() {
        try {
            float distance = (float) DataService.getLocation().distanceTo(getLocationStart()) / 1000f;
            return String.format("%.2f km", distance);
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Copies fields one by one from a stored entity; currency symbol, currency code, tariff and
     * orderInfo are not part of the copy, so they keep whatever values this object already holds.
     */
    public void getFromOrderEntity(OrderEntity orderEntity) {
        setId(orderEntity.getId());
        setIdCustomer(orderEntity.getIdCustomer());
        setIdDriver(orderEntity.getIdDriver());
        setSentCount(orderEntity.getSentCount());
        setCity(orderEntity.getCity());
        setAddressStart(orderEntity.getAddressStart());
        setAddressFinish(orderEntity.getAddressFinish());
        setLongitudeStart(orderEntity.getLongitudeStart());
        setLatitudeStart(orderEntity.getLatitudeStart());
        setLongitudeFinish(orderEntity.getLongitudeFinish());
        setLatitudeFinish(orderEntity.getLatitudeFinish());
        setPhoneNumber(orderEntity.getPhoneNumber());
        setStatus(orderEntity.getStatus());
        setDate(orderEntity.getDate());
        setCarType(orderEntity.getCarType());
        setComment(orderEntity.getComment());
        setNameCustomer(orderEntity.getNameCustomer());
        setPhotoCustomer(orderEntity.getPhotoCustomer());
        setEstimatedPrice(orderEntity.getEstimatedPrice());
        setPriceMultiplier(orderEntity.getPriceMultiplier());
        setPhotoThumbCustomer(orderEntity.getPhotoThumbCustomer());
        setAverageRatingCustomer(orderEntity.getAverageRatingCustomer());
        setCountRatingCustomer(orderEntity.getCountRatingCustomer());
        setTimeToConfirm(orderEntity.getTimeToConfirm());
    }

    public float getPriceMultiplier() {
        return priceMultiplier;
    }

    public void setPriceMultiplier(float priceMultiplier) {
        this.priceMultiplier = priceMultiplier;
    }

    public double getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setEstimatedPrice(double estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public int getIdDriver() {
        return idDriver;
    }

    public void setIdDriver(int idDriver) {
        this.idDriver = idDriver;
    }

    public String getPhotoThumbCustomer() {
        return photoThumbCustomer;
    }

    public void setPhotoThumbCustomer(String photoThumbCustomer) {
        this.photoThumbCustomer = photoThumbCustomer;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public long getTimeToConfirm() {
        return timeToConfirm;
    }

    public void setTimeToConfirm(long timeToConfirm) {
        this.timeToConfirm = timeToConfirm;
    }

    public int getSentCount() {
        return sentCount;
    }

    public void setSentCount(int sentCount) {
        this.sentCount = sentCount;
    }

    /**
     * Posting to the main looper makes the write run later on the UI thread, so the order is not
     * yet stored when this method returns; the Realm instance is opened and closed inside the
     * runnable, so it lasts for this one transaction only.
     */
    public void saveOrder(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                // Realm accepts writes only inside a transaction, so the entity is built and
                // copied between beginTransaction and commitTransaction, and the instance is
                // closed only after the commit.
                realm.beginTransaction();

                OrderEntity orderEntity = new OrderEntity();
                // Order.this is needed because plain this inside the anonymous Runnable refers to
                // the Runnable, not the order.
                orderEntity.initOrderEntity(Order.this);

                // copyToRealmOrUpdate inserts a new row or overwrites the one with the same
                // primary key, so saving the same order twice updates it rather than duplicating
                // it.
                realm.copyToRealmOrUpdate(orderEntity);
                realm.commitTransaction();
                realm.close();
            }
        });
    }

    /**
     * Runs later on the main thread, like saveOrder. Every stored entity whose id field matches is
     * deleted, and if none match nothing is removed.
     */
    public void removeOrder(Context context) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // getId() is read when the runnable runs, not when removeOrder is called, so a
                // setId in between changes which rows are deleted.
                RealmResults<OrderEntity> orderEntity = realm.where(OrderEntity.class)
                        .equalTo("id", getId()).findAll();
                orderEntity.deleteAllFromRealm();

                realm.commitTransaction();
                realm.close();
            }
        });
    }

    public double getAverageRatingCustomer() {
        return averageRatingCustomer;
    }

    public int getCountRatingCustomer() {
        return countRatingCustomer;
    }

    /**
     * The rating average and count are filled by getFromOrderEntity along with the other customer
     * fields.
     */
    public void setAverageRatingCustomer(double averageRatingCustomer) {
        this.averageRatingCustomer = averageRatingCustomer;
    }

    public void setCountRatingCustomer(int countRatingCustomer) {
        this.countRatingCustomer = countRatingCustomer;
    }
}
