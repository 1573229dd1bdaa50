/*
 * Pairs a name with an integer position in a value-compared data class.
 */
package com.fenletec.bridge.models

data class Smile(val position: Int, val name: String)
