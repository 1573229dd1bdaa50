package com.fenletec.bridge.models.entities

class UserBalanceEntity {

    var mId: Int = 0
    var mBalance: String = "0.0"
    var mCountPurchase: Int = 0

    /**
     * mId is not a constructor parameter, so it stays 0 until assigned.
     */
    constructor(balance : String, countPurchase: Int) {

        mBalance = balance
        mCountPurchase = countPurchase

    }
}
