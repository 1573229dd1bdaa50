/*
 * Requests a password recovery for an email address and reports the outcome as a ResponseResult.
 * Unlike the other calls, it sends no headers. The synchronous Retrofit call runs inside
 * withContext on Dispatchers.Default, and the in-body code chooses between success and server
 * error, while I/O, network and parse failures become NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PasswordRecoveryUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService
) {
    suspend fun passwordRecoveryUseCaseAndNotify(email: String): ResponseResult<Any> {
        return withContext(Dispatchers.Default) {
            try {
                // The email is the only input and is passed to the service without any check, so
                // an empty or malformed address is left to the server to reject.
                val response = mBridgeOfLoveService.passwordRecovery(email).execute()
                val responseDataWrapperSchema: ResponseDataWrapperSchema<Any>? =
                    response.body()

                // Only in-body code 200 counts as success, and whatever data the server returns is
                // handed back untyped.
                return@withContext if (responseDataWrapperSchema?.code != null && responseDataWrapperSchema.code == 200) {
                    ResponseResult(
                        Util.UseCaseResult.SUCCESS,
                        responseDataWrapperSchema.message,
                        responseDataWrapperSchema.data
                    )
                } else if (responseDataWrapperSchema?.code != null && responseDataWrapperSchema.code == 406) {
                    // Unlike the login-bound calls, a 406 here is always SERVER_ERROR, whatever
                    // its message; the server's text is kept so it can be shown.
                    ResponseResult(
                        Util.UseCaseResult.SERVER_ERROR,
                        responseDataWrapperSchema.message,
                        null
                    )
                } else {
                    ResponseResult(Util.UseCaseResult.SERVER_ERROR, "error", null)
                }
            } catch (e: JsonSyntaxException) {
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: IOException) {
                // An IOException yields NETWORK_ERROR with the text "error", while the other two
                // catch clauses use "network error"; callers that display the message will see
                // that difference.
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "error",
                    null
                )
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            }
        }

    }
}
