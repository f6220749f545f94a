/*
 * Callbacks reporting whether building a navigation route succeeded or failed.
 */
package com.evdevo.ride.interfaces;

public interface MapInterface {

    void routeBuildSuccess();

    void routeBuildError();
}
