/*
 * Nests the UseCaseResult outcomes: success, failure, and network, server, login and credit
 * errors.
 */
package com.fenletec.bridge.networking

class Util {
    enum class UseCaseResult {
        SUCCESS, FAILURE, NETWORK_ERROR, SERVER_ERROR, NOT_LOGIN_ERROR, NOT_ENOUGH_CREDITS;
    }
}
