/*
 * Stores one ride order as a Realm object and turns its raw fields into display values for the
 * app's views. initOrderEntity fills the fields from an Order, and getCopy builds an Order back
 * from them. The remaining methods read the stored fields to produce distance text, price text,
 * View visibility constants and the point or address to show for the current status. A finish
 * coordinate of exactly 0.0 counts as no finish, and that choice drives both the price prefix and
 * navigation. Call initOrderEntity before the formatting methods, because formattedAddressFinish
 * dereferences addressFinish.
 */
package com.evdevo.model;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.evdevo.R;
import com.evdevo.app;
import com.evdevo.managers.OrderManager;
import com.evdevo.ride.models.Address;
import com.evdevo.ride.models.NavigationPoint;
import com.evdevo.services.DataService;
import com.evdevo.utils.UpdateData;
import com.google.android.gms.maps.model.LatLng;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

/**
 * Realm persists this entity, and id is the primary key, so each order id has at most one stored
 * row.
 */
public class OrderEntity extends RealmObject {
    @PrimaryKey
    private int id;
    private int idCustomer;
    private int idDriver;
    private String city;
    private String addressStart;
    private String addressFinish;
    private double longitudeStart;
    private double latitudeStart;
    private double longitudeFinish;
    private double latitudeFinish;
    private String phoneNumber;
    private int status;
    private String date;
    private String carType;
    private String comment;
    private long timestamp;
    private String nameCustomer;
    private String photoCustomer;
    private double estimatedPrice;
    private float priceMultiplier;
    private String photoThumbCustomer;
    private String currencySymbol;
    private String currencyCode;
    private boolean isOffline;
    private int sentCount;

    /**
     * Copied unchanged from the source Order and back again by getCopy; this class never reads or
     * interprets it.
     */
    private long timeToConfirm;

    private double averageRatingCustomer;
    private int countRatingCustomer;


    @Ignore
    private boolean iSelected;

    /**
     * Set only through setOrderInfo; initOrderEntity reads the source order's info for the payment
     * check but never stores it here.
     */
    private OrderInfo orderInfo;

    /**
     * initOrderEntity only ever sets this to true, and only for the "bonus" payment method, so a
     * reused entity keeps an earlier true.
     */
    private boolean isPaid;

    private TariffEntity tariff;

    public TariffEntity getTariff() {
        return tariff;
    }

    public void setTariff(TariffEntity tariff) {
        this.tariff = tariff;
    }

    public boolean isiSelected() {
        return iSelected;
    }

    public void setiSelected(boolean iSelected) {
        this.iSelected = iSelected;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * Private setters like this one are called only from initOrderEntity, which is the single path
     * that fills the entity from an Order.
     */
    private void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    private String getCurrencyCode() {
        return currencyCode;
    }

    private void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isPaid() {
        return isPaid;
    }

    private void setPaid(boolean paid) {
        isPaid = paid;
    }

    public OrderEntity() {
        iSelected = false;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setIdCustomer(int idCustomer) {
        this.idCustomer = idCustomer;
    }

    private void setCity(String city) {
        this.city = city;
    }

    private void setAddressStart(String address) {
        this.addressStart = address;
    }

    private void setLongitudeStart(double longitude) {
        this.longitudeStart = longitude;
    }

    private void setLatitudeStart(double latitude) {
        this.latitudeStart = latitude;
    }

    public void setAddressFinish(String address) {
        this.addressFinish = address;
    }

    public void setLongitudeFinish(double longitude) {
        this.longitudeFinish = longitude;
    }

    public void setLatitudeFinish(double latitude) {
        this.latitudeFinish = latitude;
    }

    private void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private void setNameCustomer(String nameCustomer) {
        this.nameCustomer = nameCustomer;
    }

    private void setPhotoCustomer(String photoCustomer) {
        this.photoCustomer = photoCustomer;
    }

    private void setDate(String date) {
        this.date = date;
    }

    private void setCarType(String carType) {
        this.carType = carType;
    }

    private void setComment(String comment) {
        this.comment = comment;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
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

    /**
     * Holds the local time at which initOrderEntity ran, not a time from the server; getCopy does
     * not copy it back.
     */
    private long getTimestamp() {
        return timestamp;
    }

    public String getNameCustomer() {
        return nameCustomer;
    }

    public String getPhotoCustomer() {
        return photoCustomer;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    /**
     * Builds the URL from photoCustomer, not photoThumbCustomer, by joining it to BASE_URL; a null
     * photo yields the base followed by "null".
     */
    public String getCustomerThumbURL() {
        return UpdateData.BASE_URL + photoCustomer;
    }

    private Location getLocationStart() {
        // GPS_PROVIDER only labels the Location object; no provider is queried, and the
        // coordinates come from the stored fields.
        Location locationStart = new Location(LocationManager.GPS_PROVIDER);
        locationStart.setLatitude(getLatitudeStart());
        locationStart.setLongitude(getLongitudeStart());
        return locationStart;
    }

    /**
     * Returns null when either finish coordinate is exactly 0.0, which marks the destination as
     * unknown. A point lying exactly on the equator or the prime meridian is treated the same way.
     */
    private Location getLocationFinish() {
        if (getLatitudeFinish() == 0.0 || getLongitudeFinish() == 0.0)
            return null;
        Location locationFinish = new Location(LocationManager.GPS_PROVIDER);
        locationFinish.setLatitude(getLatitudeFinish());
        locationFinish.setLongitude(getLongitudeFinish());
        return locationFinish;
    }

    /**
     * Measures metres from DataService's current location to the start point and divides by 1000.
     * For example, 1534 m gives "1.53 км", and the decimal separator follows the default locale.
     * Any exception, such as having no current location, yields "".
     */
    public String distance() {
        try {
            float distance = DataService.getLocation().distanceTo(getLocationStart()) / 1000;
            return String.format("%.2f км", distance);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a View visibility constant for binding. The comment is shown only when the Realm
     * object is valid and the comment is non-null and non-empty.
     */
    public int isCommentGone() {
        if (isValid() && comment != null && !comment.equals("")) {
            return View.VISIBLE;
        }
        return View.GONE;
    }

    public String formattedAddressFinish() {
        // Needs a non-null addressFinish. An empty string means no destination was given, and the
        // localized "in city" text is shown instead.
        if (addressFinish.equals("")) {
            return app.getAppContext().getResources().getString(R.string.in_сity);
        }
        return addressFinish;
    }

    public String formattedCarType() {
        return TariffEntity.getNameByCartype(carType);
    }

    /**
     * Traced with the currency symbol "$": estimatedPrice 349.7 and multiplier 1.0 with a known
     * finish give " ~ 349$". With no finish, "~" becomes the localized "from" string. Multiplier
     * 1.5 with price 0.0 gives "1.5x", and with price 349.7 gives "1.5x; ~ 349$". Multiplier 1.0
     * with a price that truncates to 0 gives "".
     */
    public String formattedPrice() {
        String pricePrefix = "~";
        // intValue truncates toward zero, so 349.99 becomes 349 and 0.8 becomes 0.
        Integer roundedPrice = new Double(getEstimatedPrice()).intValue();

        if (getLocationFinish() == null) {
            pricePrefix = app.getAppContext().getString(R.string.from);
        }

        // Exact float comparison is reliable here because getPriceMultiplier returns the literal
        // 1.0f for unset or invalid values.
        if (getPriceMultiplier() == 1.0f) {
            if (roundedPrice == 0) {
                return "";
            } else {
                return " " + pricePrefix + " " + roundedPrice.toString() + currencySymbol;
            }
        }
        if (getEstimatedPrice() == 0.0) {
            return getPriceMultiplier() + "x";
        }
        return getPriceMultiplier() + "x; " + pricePrefix + " " + roundedPrice.toString() + currencySymbol;
    }

    /**
     * The multiplier row is hidden at exactly 1.0, which also covers a stored 0 and an invalid
     * object, since getPriceMultiplier returns 1.0f for both.
     */
    public int isShowMultiplier() {
        if (getPriceMultiplier() == 1.0f) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Rebuilds the distance text and keeps only its digits. "0.00 км" becomes "000", which parses
     * to 0 and hides the row, while "1.53 км" becomes 153 and is shown. An empty string, meaning
     * no location, also hides the row.
     */
    public int isShowDistance() {
        String distance = distance();
        if (distance.isEmpty())
            return View.GONE;

        int distanceInt = Integer.parseInt(distance.replaceAll("[\\D]", ""));

        if (distanceInt == 0)
            return View.GONE;

        return View.VISIBLE;
    }

    /**
     * A stored 0 means no multiplier was set, so 1.0 is returned. An invalid Realm object also
     * returns 1.0 before the field is read.
     */
    public float getPriceMultiplier() {
        if (!isValid()) {
            return 1.0f;
        }
        try {
            if (priceMultiplier == 0.0f) {
                return 1.0f;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceMultiplier;
    }

    private void setPriceMultiplier(float priceMultiplier) {
        this.priceMultiplier = priceMultiplier;
    }

    public double getEstimatedPrice() {
        return estimatedPrice;
    }

    private void setEstimatedPrice(double estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }

    public int getIdDriver() {
        return idDriver;
    }

    private void setIdDriver(int idDriver) {
        this.idDriver = idDriver;
    }

    public String getPhotoThumbCustomer() {
        return photoThumbCustomer;
    }

    private void setPhotoThumbCustomer(String photoThumbCustomer) {
        this.photoThumbCustomer = photoThumbCustomer;
    }

    /**
     * status holds an OrderManager.Status ordinal, so reordering that enum changes what these
     * comparisons match. Before a driver is assigned, the start point is returned with the flag
     * true. Later statuses return the finish with the flag false, or null when the finish is
     * unknown.
     */
    public NavigationPoint getNavigationPoint() {
        if (status == OrderManager.Status.NONE.ordinal() || status == OrderManager.Status.SUBMITTED.ordinal()) { // Точка назначения неизвестна - навигируемся в точку старта

            LatLng startLatLng = new LatLng(getLocationStart().getLatitude(), getLocationStart().getLongitude());
            return new NavigationPoint(startLatLng, true);
        } else {

            if (getLocationFinish() == null) { // Точка финиша не известна
                return null; // Вернем null что бы сказать - БЕЗ ТОЧКИ
            }

            LatLng finishLatLng = new LatLng(getLocationFinish().getLatitude(), getLocationFinish().getLongitude());

            return new NavigationPoint(finishLatLng, false);
        }
    }

    /**
     * Unlike getNavigationPoint, this also keeps the start address for DRIVER_CAME. After the
     * driver arrives, the address shown is still the pickup point. Finish coordinates are copied
     * even when they are 0.0.
     */
    public Address getAddress() {
        if (status == OrderManager.Status.NONE.ordinal() || status == OrderManager.Status.SUBMITTED.ordinal()
                || status == OrderManager.Status.DRIVER_CAME.ordinal()) {
            Address address = new Address();
            address.setTitle(getAddressStart());
            address.setStart(true);
            address.setLongitude(getLongitudeStart());
            address.setLatitude(getLatitudeStart());
            address.setComment(getComment());
            return address;
        } else {
            Address address = new Address();
            address.setTitle(formattedAddressFinish());
            address.setStart(false);
            address.setLongitude(getLongitudeFinish());
            address.setLatitude(getLatitudeFinish());
            address.setComment(getComment());
            return address;
        }
    }

    /**
     * Copies the Order's fields one to one, except timestamp, which is set to the current system
     * time. orderInfo is not stored here.
     */
    public void initOrderEntity(Order order) {
        setId(order.getId());
        setIdCustomer(order.getIdCustomer());
        setIdDriver(order.getIdDriver());
        setSentCount(order.getSentCount());
        setCity(order.getCity());
        setAddressStart(order.getAddressStart());
        setAddressFinish(order.getAddressFinish());
        setLongitudeStart(order.getLongitudeStart());
        setLatitudeStart(order.getLatitudeStart());
        setLongitudeFinish(order.getLongitudeFinish());
        setLatitudeFinish(order.getLatitudeFinish());
        setPhoneNumber(order.getPhoneNumber());
        setStatus(order.getStatus());
        setDate(order.getDate());
        setCarType(order.getCarType());
        setComment(order.getComment());
        setNameCustomer(order.getNameCustomer());
        setPhotoCustomer(order.getPhotoCustomer());
        setTimestamp(System.currentTimeMillis());
        setEstimatedPrice(order.getEstimatedPrice());
        setPriceMultiplier(order.getPriceMultiplier());
        setPhotoThumbCustomer(order.getPhotoThumbCustomer());
        setCurrencySymbol(order.getCurrencySymbol());
        setCurrencyCode(order.getCurrencyCode());
        setTariff(order.getTariff());
        setAverageRatingCustomer(order.getAverageRatingCustomer());
        setCountRatingCustomer(order.getCountRatingCustomer());
        setTimeToConfirm(order.getTimeToConfirm());
        // A missing orderInfo or payment method raises an exception that the empty catch swallows,
        // which leaves isPaid unchanged.
        try {
            if (order.getOrderInfo().getPaymentMethod().equals("bonus")) {
                setPaid(true);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a new Order from the stored fields. timestamp, isOffline, isPaid, orderInfo and
     * iSelected are not copied. The multiplier goes through getPriceMultiplier, so a stored 0
     * arrives as 1.0. The tariff object is passed by reference.
     */
    public Order getCopy() {
        Order order = new Order();
        order.setId(getId());
        order.setIdCustomer(getIdCustomer());
        order.setIdDriver(getIdDriver());
        order.setSentCount(getSentCount());
        order.setCity(getCity());
        order.setAddressStart(getAddressStart());
        order.setAddressFinish(getAddressFinish());
        order.setLongitudeStart(getLongitudeStart());
        order.setLatitudeStart(getLatitudeStart());
        order.setLongitudeFinish(getLongitudeFinish());
        order.setLatitudeFinish(getLatitudeFinish());
        order.setPhoneNumber(getPhoneNumber());
        order.setStatus(getStatus());
        order.setDate(getDate());
        order.setCarType(getCarType());
        order.setComment(getComment());
        order.setNameCustomer(getNameCustomer());
        order.setPhotoCustomer(getPhotoCustomer());
        order.setEstimatedPrice(getEstimatedPrice());
        order.setPriceMultiplier(getPriceMultiplier());
        order.setPhotoThumbCustomer(getPhotoThumbCustomer());
        order.setCurrencySymbol(getCurrencySymbol());
        order.setCurrencyCode(getCurrencyCode());
        order.setTariff(getTariff());
        order.setAverageRatingCustomer(getAverageRatingCustomer());
        order.setCountRatingCustomer(getCountRatingCustomer());
        order.setTimeToConfirm(getTimeToConfirm());
        return order;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public double getAverageRatingCustomer() {
        return averageRatingCustomer;
    }

    public int getCountRatingCustomer() {
        return countRatingCustomer;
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
     * Returns this so the rating setters can be chained; initOrderEntity ignores the return value.
     */
    public OrderEntity setAverageRatingCustomer(double averageRatingCustomer) {
        this.averageRatingCustomer = averageRatingCustomer;
        return this;
    }

    public OrderEntity setCountRatingCustomer(int countRatingCustomer) {
        this.countRatingCustomer = countRatingCustomer;
        return this;
    }
}
