package com.fenletec.bridge.models

import com.fenletec.bridge.networking.Util

/**
 * data is required even on failure; use a nullable T to leave it empty.
 */
data class ResponseResult<T>(
    val useCaseResult: Util.UseCaseResult,
    val message: String,
    val data: T,
)
