/*
 * Exception pairing a UseCaseResult category with its message for callers to branch on.
 */
package com.fenletec.bridge.models.exceptions

import com.fenletec.bridge.networking.Util

class NetworkRequestException(val useCaseResult: Util.UseCaseResult, message: String) : Exception(message)
