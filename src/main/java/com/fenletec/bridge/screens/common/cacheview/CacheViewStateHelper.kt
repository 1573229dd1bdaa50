/*
 * Names the cache view states, with READ_MESSAGES as the only value.
 */
package com.fenletec.bridge.screens.common.cacheview

enum class CacheViewStateHelper {
    READ_MESSAGES
}
