/*
 * Holds an optional view-state provider in a ViewModel so it lasts across configuration changes.
 */
package com.fenletec.bridge.screens.common.cacheview

import androidx.lifecycle.ViewModel

class CacheViewStateModel : ViewModel() {
    var provideCacheState: BasicProviderCacheViewState? = null
}
