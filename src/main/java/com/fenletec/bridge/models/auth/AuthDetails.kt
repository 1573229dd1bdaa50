/*
 * Holds credential fields where only gender is non-nullable and must be given.
 */
package com.fenletec.bridge.models.auth

data class AuthDetails(
    val firstName: String?,
    val email: String?, val
        password: String?, val
        gender: String
)
