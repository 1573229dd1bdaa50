/*
 * Room row for a gift sent to a client, keeping order, gift id, price and delivery status as
 * strings. It is Serializable so it can be passed whole between components.
 */
package com.fenletec.bridge.models.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "user_gifts")
data class UserGiftsEntity (
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    var created : String = "",

    @ColumnInfo(name = "order_id")
    var orderId : String = "",
    @ColumnInfo(name = "to_client_id")
    var toClientId : Int = 0,
    @ColumnInfo(name = "gift_id")
    var giftId : String = "",
    @ColumnInfo(name = "gift_price")
    var giftPrice : String = "",
    @ColumnInfo(name = "delivery_status")
    var deliveryStatus : String = ""
) : Serializable
