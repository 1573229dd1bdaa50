/*
 * Immutable holder pairing a server code and message with a typed payload.
 */
package com.fenletec.bridge.authentificationusecase

data class ResponseDetails<out T>(val code: Int?,
                                  val message: String?,
                                  val data: T)
