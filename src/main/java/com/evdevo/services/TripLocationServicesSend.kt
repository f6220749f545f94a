/*
 * Constants for a location-update broadcast: the action string, the location extra key and the
 * names of fare-related keys, kept in a companion object so they are reached through the class
 * name.
 */
package com.evdevo.services

class TripLocationServicesSend {

    companion object {
        private val PACKAGE_NAME =
                "com.evdevo.services.locationupdatesforegroundservice"

        /**
         * Expands to "com.evdevo.services.locationupdatesforegroundservice.broadcast".
         */
        val ACTION_BROADCAST =  "$PACKAGE_NAME.broadcast"
        /**
         * Unlike the other constants, this key is a var and can be reassigned at runtime.
         */
        var EXTRA_LOCATION = "TripLocationServicesSend.location"

        val IS_IN_CITY = "isInCity"
        val PER_MIN = "perMin"
        val PRICE = "price"
        val DISTANCE = "distance"
        val OUT_CITY = "outCity"
        val IN_CITY = "inCity"
        val MINIMUM = "minimum"
        val FULL_TIME = "full_time"
        val CURRENCY_SYMBOL = "currencySymbol"
        val CAR_TYPE = "carType"

        val PRICE_OUT_TOWN = 1

        val MIN_KM_STAY = 0.2f

        val STOP_TIME="stop_time"
    }

}
