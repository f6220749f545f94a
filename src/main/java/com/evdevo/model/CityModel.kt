/*
 * Wraps a nullable list of cities with an error flag defaulting false.
 */
package com.evdevo.model

data class CityModel(
    val data: List<CityItem>?,
    val error: Boolean = false
)
