/*
 * Stores one past order as a Realm object keyed by its timestamp in seconds, with start and finish
 * addresses and coordinates, extra points, cost, distance, times, rating, comments, currency and a
 * list of HistoryRoute entries. The status is kept as an int but is read only as a success flag,
 * by comparing it with the ordinal of OrderManager.Status.SUCCESS. The visibility helpers turn
 * that flag and the comment into View.VISIBLE or View.GONE. The two format methods render the
 * timestamp in the device's current time zone.
 */
package com.evdevo.model;

import android.view.View;

import com.evdevo.managers.OrderManager;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OrderHistory extends RealmObject {

    /**
     * Primary key, in seconds: both format methods multiply it by 1000 to get the milliseconds
     * that Date expects, so two orders with the same second would collide.
     */
    @PrimaryKey
    private long timestamp;

    private int id;
    private String addressStart;
    private double longitudeStart;
    private double latitudeStart;
    private String addressFinish;
    private double longitudeFinish;
    private double latitudeFinish;
    private String additionalPoints;
    /**
     * Holds an OrderManager.Status ordinal; stored values keep their meaning only while the enum
     * constants keep their order.
     */
    private int status;
    private String date;
    private int rating;
    private String ratingComment;
    private String comment;
    private double cost;
    private double distance;
    private int fullTime;
    private int stayTime;
    private String photo;
    private String name;
    private String currencyCode;
    private String currencySymbol;
    /**
     * Route points of the order, held as a Realm list of HistoryRoute objects owned by this
     * record.
     */
    private RealmList<HistoryRoute> routes;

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

    public void setId(int id) {
        this.id = id;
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

    public void setAdditionalPoints(String additionalPoints) {
        this.additionalPoints = additionalPoints;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setRatingComment(String ratingComment) {
        this.ratingComment = ratingComment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFullTime(int fullTime) {
        this.fullTime = fullTime;
    }

    public void setStayTime(int stayTime) {
        this.stayTime = stayTime;
    }

    public int getId() {
        return id;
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

    public String getAdditionalPoints() {
        return additionalPoints;
    }

    /**
     * True only when the stored int equals the SUCCESS ordinal; every other status reads as false.
     * It returns a boxed Boolean, which the visibility helpers unbox.
     */
    public Boolean getStatus() {
        return status == OrderManager.Status.SUCCESS.ordinal();
    }

    public String getDate() {
        return date;
    }

    public int getRating() {
        return rating;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    public String getComment() {
        return comment;
    }

    public double getCost() {
        return cost;
    }

    public double getDistance() {
        return distance;
    }

    public int getFullTime() {
        return fullTime;
    }

    public int getStayTime() {
        return stayTime;
    }

    public String getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    /**
     * The multiplication is done in long arithmetic, so large second counts do not overflow. For
     * example, timestamp 90061 is 1 day, 1 h, 1 min and 1 s, which gives "02-01-1970 01:01:01" in
     * UTC. Each call builds its own formatter, so none is shared between threads.
     */
    public String dataFormat() {
        Date date = new Date(timestamp * 1000);
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        dateFormatLocal.setTimeZone(timeZone);
        return dateFormatLocal.format(date);
    }

    /**
     * Same conversion as dataFormat but keeps the day only, so all orders on one local day give
     * the same string; for example, 90061 becomes "02-01-1970" in UTC.
     */
    public String dataFormatHeader() {
        Date date = new Date(timestamp * 1000);
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd-MM-yyyy");
        dateFormatLocal.setTimeZone(timeZone);
        return dateFormatLocal.format(date);
    }

    public RealmList<HistoryRoute> getRoutes() {
        return routes;
    }

    /**
     * Rating is shown only for successful orders; isCancelledVisible returns the opposite, so
     * exactly one of the two is VISIBLE.
     */
    public int isRatingVisible() {
        return getStatus() ? View.VISIBLE : View.GONE;
    }

    public int isCancelledVisible() {
        return getStatus() ? View.GONE : View.VISIBLE;
    }

    /**
     * Hidden only when the comment is exactly empty; a comment of spaces is still shown. The
     * comment must be non-null, because equals is called on it.
     */
    public int isCommentVisible() {
        return comment.equals("") ? View.GONE : View.VISIBLE;
    }

}
