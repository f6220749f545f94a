/*
 * Rounds a Double half-up to two decimals through BigDecimal, e.g. 2.678 becomes 2.68.
 */
@file:JvmName("TransactionKt")

package com.evdevo.model

import java.math.BigDecimal

fun Double.roundTo2DecimalPlaces(): Double = BigDecimal(this)
    .setScale(2, BigDecimal.ROUND_HALF_UP)
    .toDouble()
