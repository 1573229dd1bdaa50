/*
 * Pairs an integer type with a nullable list of ChatContact entries.
 */
package com.fenletec.bridge.models

import java.util.ArrayList

data class ChatContacts(
    val type: Int,
    val data: ArrayList<ChatContact>?
)
