/*
 * Immutable bundle of channel, user, url and token settings; every field has a default value.
 */
package com.evdevo.model.centrifug

data class Data(
        val channel: String = "",
        val time: Int = 0,
        val locationsChannel: String = "",
        val userName : String = "",
        val url: String = "",
        val token: String = "",
        )
