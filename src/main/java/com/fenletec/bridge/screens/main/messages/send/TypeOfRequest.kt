/*
 * Names three request kinds, reply, send and images, with no data or behaviour attached.
 */
package com.fenletec.bridge.screens.main.messages.send

enum class TypeOfRequest {
    REPLY,
    SEND,
    IMAGES
}
