/*
 * Sealed result that carries either a list of items or an Exception.
 */
package com.fenletec.bridge.models

sealed class RepoResult {
    data class Success<out T>(val data: List<T>) : RepoResult()
    data class Error(val error: Exception) : RepoResult()

}
