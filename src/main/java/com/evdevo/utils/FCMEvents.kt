/*
 * Logs Firebase Analytics events using the app context; each call sends one event with one string
 * parameter keyed by the event name.
 */
package com.evdevo.utils

import android.os.Bundle
import com.evdevo.app
import com.google.firebase.analytics.FirebaseAnalytics

object FCMEvents {
     fun log(key: String){
        val firebaseAnalytics = FirebaseAnalytics.getInstance(app.appContext)
        val params = Bundle()
        // With no value given, the key is also used as the parameter value.
        params.putString(key, key)
        firebaseAnalytics.logEvent(key, params)
    }
    fun log(key: String, value: String){
        val firebaseAnalytics = FirebaseAnalytics.getInstance(app.appContext)
        val params = Bundle()
        params.putString(key, value)
        firebaseAnalytics.logEvent(key, params)
    }
}
