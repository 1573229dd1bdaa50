/*
 * Wraps a fixed ViewInfo and returns it through ProviderCacheViewState.
 */
package com.fenletec.bridge.screens.common.cacheview

class BasicProviderCacheViewState(val viewInfo: ViewInfo) : ProviderCacheViewState{
    override fun getCacheViewState() = viewInfo
}
