/*
 * Pairs a Pagenator with an optional, duplicate-free set of MessagePreview items.
 */
package com.fenletec.bridge.mainusecase.messages

import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator

data class Messages(
        val pagenator: Pagenator,
        val list: Set<MessagePreview>?
)
