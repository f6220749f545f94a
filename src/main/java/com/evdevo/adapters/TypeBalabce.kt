/*
 * Lists the transaction type strings that TransactionAdapter compares with TransactionItem.type.
 * Changing a str value moves matching rows to the default branch, which uses the full layout.
 */
package com.evdevo.adapters

enum class TypeBalabce(val str: String) {
    INITIAL("initial"),
    REGISTRATION_CUSTOMER("registrationCustomer"),
    REGISTRATION_DRIVER("registrationDriver"),
    PROMO_CUSTOMER_REFERRED("promoCustomerReferred"),
    PROMO_CUSTOMER_REFERENCE("promoCustomerReference"),
    PROMO_DRIVER_REFERRED("promoDriverReferred"),
    PROMO_DRIVER_REFERENCE("promoDriverReference"),
    ORDER_COMMISSION("orderCommission"),
    ORDER_RECEIVE("orderReceive"),
    ORDER_PAY("orderPay"),
    CHARGE_BY_CREDIT_CARD("chargeByCreditCard"),
    CHARGE_BY_ADMIN("chargeByAdmin"),
    PENALTY("penalty")
}
