/*
 * Wraps one DeveloperPayloadSchema, which Gson reads from the developerPayload JSON key.
 */
package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName

data class ServerPaymentApprovmentSchema(
    @SerializedName("developerPayload") var developerPaylaod:DeveloperPayloadSchema
)
