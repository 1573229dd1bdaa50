package com.fenletec.bridge.chat

/**
 * An incoming "image" packet carries the same keys as a "system" one, with the image path in content.
 */
typealias ImageSocketMessageSchema = SystemSocketMessageSchema
