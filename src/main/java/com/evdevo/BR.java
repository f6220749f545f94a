/*
 * Maps each bindable field and click-handler name to a distinct int id, numbered 1 to 34 in
 * alphabetical order of the names with 0 kept for _all; inserting a name shifts the ids of every
 * name after it.
 */
package com.evdevo;

public class BR {
  /**
   * Data binding reads _all as every property at once, as in notifyPropertyChanged(BR._all).
   */
  public static final int _all = 0;

  public static final int carType = 1;

  public static final int currentPrice = 2;

  public static final int distance = 3;

  public static final int edFour = 4;

  public static final int edOne = 5;

  public static final int edThree = 6;

  public static final int edTwo = 7;

  public static final int fullTime = 8;

  public static final int item = 9;

  public static final int latitude = 10;

  public static final int longitude = 11;

  public static final int model = 12;

  public static final int onAddressClick = 13;

  public static final int onCallClick = 14;

  public static final int onCounterClick = 15;

  public static final int onDiscardClick = 16;

  public static final int onDiscurtClick = 17;

  public static final int onDismissOrderClicked = 18;

  public static final int onGoOnlineClick = 19;

  public static final int onMapClicked = 20;

  public static final int onNavigateClick = 21;

  public static final int onNextOrderClick = 22;

  public static final int onOrderClick = 23;

  public static final int onPlaceSelect = 24;

  public static final int onSubmitOrderClicked = 25;

  public static final int onTripClick = 26;

  public static final int onUserInfoClick = 27;

  public static final int order = 28;

  public static final int passOne = 29;

  public static final int passTwo = 30;

  public static final int price = 31;

  public static final int stopTime = 32;

  public static final int timestamp = 33;

  /**
   * trip sorts last among the names, so it holds the highest id, 34.
   */
  public static final int trip = 34;
}
