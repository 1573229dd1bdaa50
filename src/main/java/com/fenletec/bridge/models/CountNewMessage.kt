/*
 * Holds three nullable message counts: new, inbox and system.
 */
package com.fenletec.bridge.models

data class CountNewMessage(
    val new: Int?,
    val inbox: Int?,
    val system: Int?
)
