/*
 * Carries one socket message: type, sender and recipient IDs, sender name, content and time.
 */
package com.fenletec.bridge.models

/**
 * fromUserId defaults to "0" when not given.
 */
data class SocketContentMessage(val type: String?,
                                val fromClientId: String?,
                                val fromClientName: String?,
                                val toClientId: String?,
                                val content: String?,
                                val time: String?,
                                val fromUserId: String = "0")
