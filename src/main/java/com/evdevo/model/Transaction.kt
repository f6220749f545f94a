/*
 * Carries a response code, error flag, optional description and Realm list of transaction items.
 */
package com.evdevo.model

import io.realm.RealmList

class Transaction {
    var code: Int = 0
    var isError: Boolean = false
    var description: String? = null
    var data: RealmList<TransactionItem>? = null
}
