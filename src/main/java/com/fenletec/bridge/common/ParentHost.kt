/*
 * Lists four screens, each paired with a resource-name string of the form package:id/entry,
 * exposed as id.
 */
package com.fenletec.bridge.common

enum class ParentHost (val id : String) {
    UserInformationFragment("com.fenletec.bridge:id/nav_user_cabinet"),
    ProfilesGalleryFragment("com.fenletec.bridge:id/nav_profiles"),
    InboxMessagesFragment("com.fenletec.bridge:id/nav_messages"),
    ChatRoomsFragment("com.fenletec.bridge:id/nav_chat_rooms")
}
