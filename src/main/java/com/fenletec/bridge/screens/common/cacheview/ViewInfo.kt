/*
 * Contract for a view description that carries a mutable CacheViewStateHelper value.
 */
package com.fenletec.bridge.screens.common.cacheview

interface ViewInfo {
    var cacheViewStateName: CacheViewStateHelper
}
