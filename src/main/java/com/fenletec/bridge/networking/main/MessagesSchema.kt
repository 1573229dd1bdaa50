package com.fenletec.bridge.networking.main

import com.google.gson.annotations.SerializedName
import com.fenletec.bridge.networking.common.PagenatorSchema
import java.util.HashMap

/**
 * Data class representing a paged list of message previews
 * @property [pagenator] is an object with the paging information of the loaded list.
 * @property [list] is a collection of message preview objects keyed by string identifiers.
 */
data class MessagesSchema(
    @SerializedName("pagenator") val pagenator: PagenatorSchema?,
    @SerializedName("list") val list: HashMap<String, MessagePreviewSchema>?
)
