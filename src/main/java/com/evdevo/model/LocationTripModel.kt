/*
 * Open mutable holder for one point's coordinates, distance values, type, timestamp and accuracy,
 * all zero or empty by default.
 */
package com.evdevo.model

open class LocationTripModel {
    var lat: Double = 0.0
    var lon: Double = 0.0
    var dist: Float = 0f
    var distSum: Float = 0f
    var type: String = ""
    var timestamp: Long = 0
    var accuracy: Float = 0f
}
