/*
 * Non-null data holder for one chat contact; age, height and weight are strings.
 */
package com.fenletec.bridge.models

data class ChatContact(
    val id: String,
    val name: String,
    val gender: String,
    val photo: String,
    val location: String,
    val age: String,
    val height: String,
    val weight: String,
    val isChat: Boolean
)
