/*
 * Contract for anything that can hand back its current ViewInfo.
 */
package com.fenletec.bridge.screens.common.cacheview

interface ProviderCacheViewState {
    fun getCacheViewState(): ViewInfo
}
