/*
 * Holds categories as a mutable HashMap from Int keys to String values.
 */
package com.fenletec.bridge.models

data class GiftsCategories(val categories: HashMap<Int,String>)
