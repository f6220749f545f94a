/*
 * Realm-persisted record of one transaction, keyed by its timestamp, with helpers that turn stored
 * fields into display strings. time and timeHeader format the timestamp in the device's current
 * zone, with and without clock time, while start, finish and value fall back to placeholders on
 * null or empty fields.
 */
package com.evdevo.model

import com.evdevo.R
import com.evdevo.app

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

open class TransactionItem() : RealmObject() {
    var transactionValue: String? = null

    var date: String? = null

    // The timestamp is stored in seconds
    fun time(): String {
        // Seconds are multiplied by 1000 for Date's milliseconds, e.g. 1600000000 becomes
        // 1600000000000; a null timestamp throws here.
        var date = Date(timestamp!!*1000)
        var cal = Calendar.getInstance()
        var tz = cal.getTimeZone()
        var formatter = SimpleDateFormat("dd/MM/yy HH:mm:ss")
        formatter.setTimeZone(tz)
        return formatter.format(date)
    }

    fun timeHeader(): String {
        var date = Date(timestamp!!*1000)
        var cal = Calendar.getInstance()
        var tz = cal.getTimeZone()
        var formatter = SimpleDateFormat("dd/MM/yy")
        formatter.setTimeZone(tz)
        return formatter.format(date)
    }

    /**
     * Realm primary key, so items sharing a timestamp map to one stored row.
     */
    @PrimaryKey
    var timestamp: Long? = null

    var type: String? = null

    var icon: String? = null

    var comment: String? = null

    var referencePhone: String? = null

    var referredPhone: String? = null

    var orderId: Int? = null

    var orderAddressStart: String? = null

    var orderAddressFinish: String? = null

    var orderIdDriver: Int? = null

    var currencySymbol: String? = null

    var currencyCode: String? = null

    fun start(): String {
        return if (orderAddressStart?.length == 0) "-" else orderAddressStart?:"-"
    }

    fun finish(): String {
        // A null or empty finish address shows a string resource from the app context instead.
        return if (orderAddressFinish?.length == 0) app.getAppContext().getString(R.string.in_сity) else orderAddressFinish?:app.getAppContext().getString(R.string.in_сity)
    }

    fun value(): String {
        val raw = transactionValue ?: return "-"
        val prefix = if (raw.isEmpty() || raw.toDouble() < 0) "" else "+"
        // E.g. "5" gives "+5.0" and "-3.456" gives "-3.46", each followed by a space and the
        // currency symbol.
        val result = if (raw.length == 0) "-" else raw.toDouble().roundTo2DecimalPlaces().toString()
        return prefix + result + " " + currencySymbol
    }
}
