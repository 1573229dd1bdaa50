/*
 * Wraps a list of Gift records in one container object.
 */
package com.fenletec.bridge.models

data class Gifts(val gifts: List<Gift>)
