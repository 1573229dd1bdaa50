/*
 * Defines a closed set of three click kinds, one per enum constant.
 */
package com.fenletec.bridge.screens.main.interlocators.profilesfgallery.fingerprint

enum class ProfileGalleryClickType {
    CHAT_BUTTON,
    SEND_MESSAGE_BUTTON,
    PROFILE
}
