/*
 * Holds one city's name and numeric id, defaulting to empty and zero.
 */
package com.evdevo.model

data class CityItem(
    val name: String = "",
    val id: Int = 0
)
