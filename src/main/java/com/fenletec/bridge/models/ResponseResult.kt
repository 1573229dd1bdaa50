package com.fenletec.bridge.models

import com.fenletec.bridge.networking.Util

/**
 * data is null when there is none, as on failure. T is covariant, so a ResponseResult<X> also
 * serves where a ResponseResult<X?> is expected.
 */
data class ResponseResult<out T>(
    val useCaseResult: Util.UseCaseResult,
    val message: String,
    val data: T?,
)
