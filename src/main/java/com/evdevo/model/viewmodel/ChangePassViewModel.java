package com.evdevo.model.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;

/**
 * View model for a change-password form. The button is shown only when all six fields are
 * non-empty and the two password fields are equal.
 */
public class ChangePassViewModel extends BaseObservable {

  private String edOne = "";
  private String edTwo = "";
  private String edThree = "";
  private String edFour = "";
  private String passOne = "";
  private String passTwo = "";

  public final ObservableBoolean buttonVisibility = new ObservableBoolean(false);

  @Bindable public String getEdOne() {
    return edOne;
  }

  /**
   * Every setter notifies its own binding id, then recomputes buttonVisibility, so the button
   * never lags behind an edit. Passing null makes the next length check throw.
   */
  public void setEdOne(String edOne) {
    this.edOne = edOne;

    notifyPropertyChanged(5);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getEdTwo() {
    return edTwo;
  }

  public void setEdTwo(String edTwo) {
    this.edTwo = edTwo;

    notifyPropertyChanged(7);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getEdThree() {
    return edThree;
  }

  public void setEdThree(String edThree) {
    this.edThree = edThree;

    notifyPropertyChanged(6);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getEdFour() {
    return edFour;
  }

  public void setEdFour(String edFour) {
    this.edFour = edFour;

    notifyPropertyChanged(4);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getPassOne() {
    return passOne;
  }

  public void setPassOne(String passOne) {
    this.passOne = passOne;

    notifyPropertyChanged(29);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getPassTwo() {
    return passTwo;
  }

  public void setPassTwo(String passTwo) {
    this.passTwo = passTwo;

    notifyPropertyChanged(30);
    buttonVisibility.set(getButtonVisibility());
  }

  /**
   * Example: passOne "abc" and passTwo "abc" with all four ed fields filled gives true. "abc" and
   * "Abc" gives false, because equals is case-sensitive.
   */
  private boolean getButtonVisibility() {
    boolean temp =
        edOne.length() > 0
            && edTwo.length() > 0
            && edThree.length() > 0
            && edFour.length() > 0
            && passOne.length() > 0
            && passTwo.length() > 0
            && passOne.equals(passTwo);
    return temp;
  }
}
