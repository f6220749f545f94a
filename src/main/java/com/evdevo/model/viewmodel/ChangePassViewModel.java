/*
 * Holds six text values bound to form inputs and a buttonVisibility flag derived from them. Each
 * setter stores its value, notifies its own property id, and then recomputes the flag from
 * getButtonVisibility. The flag therefore follows every edit without a separate refresh call.
 */
package com.evdevo.model.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableBoolean;

import com.evdevo.BR;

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

  public void setEdOne(String edOne) {
    this.edOne = edOne;

    notifyPropertyChanged(BR.edOne);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getEdTwo() {
    return edTwo;
  }

  public void setEdTwo(String edTwo) {
    this.edTwo = edTwo;

    notifyPropertyChanged(BR.edTwo);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getEdThree() {
    return edThree;
  }

  public void setEdThree(String edThree) {
    this.edThree = edThree;

    notifyPropertyChanged(BR.edThree);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getEdFour() {
    return edFour;
  }

  public void setEdFour(String edFour) {
    this.edFour = edFour;

    notifyPropertyChanged(BR.edFour);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getPassOne() {
    return passOne;
  }

  public void setPassOne(String passOne) {
    this.passOne = passOne;

    notifyPropertyChanged(BR.passOne);
    buttonVisibility.set(getButtonVisibility());
  }

  @Bindable public String getPassTwo() {
    return passTwo;
  }

  public void setPassTwo(String passTwo) {
    this.passTwo = passTwo;

    notifyPropertyChanged(BR.passTwo);
    buttonVisibility.set(getButtonVisibility());
  }

  /**
   * True only when all six values are non-empty and passOne equals passTwo. For example, four
   * filled fields with "abc"/"abc" give true, while "abc"/"abd" gives false. Setters must not
   * receive null, since length() is called on every field here.
   */
  private boolean getButtonVisibility() {
    return edOne.length() > 0
            && edTwo.length() > 0
            && edThree.length() > 0
            && edFour.length() > 0
            && passOne.length() > 0
            && passTwo.length() > 0
            && passOne.equals(passTwo);
  }
}
