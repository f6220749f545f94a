/*
 * Wraps an optional Data together with an error flag that defaults to false.
 */
package com.evdevo.model.centrifug

data class SettingsCentrifuge (
        val data: Data?,
        val error : Boolean = false,

)
