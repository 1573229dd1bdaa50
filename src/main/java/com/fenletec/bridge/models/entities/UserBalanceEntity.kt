/*
 * Room row holding a balance, kept as a decimal string, and a purchase count.
 */
package com.fenletec.bridge.models.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_balance")
class UserBalanceEntity {

    @PrimaryKey
    var mId: Int = 0
    var mBalance: String = "0.0"
    var mCountPurchase: Int = 0

    constructor(balance : String, countPurchase: Int) {

        mBalance = balance
        mCountPurchase = countPurchase

    }
}
