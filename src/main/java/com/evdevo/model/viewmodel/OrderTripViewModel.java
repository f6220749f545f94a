/*
 * Keeps a trip's price, distance, two durations, coordinates and a timestamp as observable state
 * for data binding. Each setter stores the value and then fires notifyPropertyChanged with that
 * property's id. All fields start at zero, so bound views show zeros before the first set.
 */
package com.evdevo.model.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.evdevo.BR;

class OrderTripViewModel extends BaseObservable {

  /**
   * price, distance, fullTime and stopTime are boxed types, so their setters accept null and their
   * getters can return it. The coordinate and timestamp fields are primitives and cannot hold
   * null.
   */
  private Float price = 0.0f;
  private Float distance = 0.0f;
  private Integer fullTime = 0;
  private Integer stopTime = 0;
  private double longitude = 0;
  private double latitude = 0;
  private long timestamp = 0;

  @Bindable public Float getPrice() {
    return price;
  }

  /**
   * Bound views refresh only for the id they listen to, so each id passed to
   * notifyPropertyChanged must stay paired with its own getter.
   */
  public void setPrice(Float price) {
    this.price = price;

    notifyPropertyChanged(BR.price);
  }

  @Bindable public Float getDistance() {
    return distance;
  }

  public void setDistance(Float distance) {
    this.distance = distance;

    notifyPropertyChanged(BR.distance);
  }

  @Bindable public Integer getFullTime() {
    return fullTime;
  }

  public void setFullTime(Integer fullTime) {
    this.fullTime = fullTime;

    notifyPropertyChanged(BR.fullTime);
  }

  @Bindable public Integer getStopTime() {
    return stopTime;
  }

  public void setStopTime(Integer stopTime) {
    this.stopTime = stopTime;

    notifyPropertyChanged(BR.stopTime);
  }

  @Bindable public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;

    notifyPropertyChanged(BR.longitude);
  }

  @Bindable public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;

    notifyPropertyChanged(BR.latitude);
  }

  @Bindable public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;

    notifyPropertyChanged(BR.timestamp);
  }
}
