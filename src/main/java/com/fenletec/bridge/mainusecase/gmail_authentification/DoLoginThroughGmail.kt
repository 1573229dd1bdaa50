/*
 * Logs a user in with a Google-provider identity by sending uid, email and provider through
 * BridgeOfLoveService, then turns the outcome into a ResponseResult with a UseCaseResult status, a
 * message and, on success, a token. The blocking execute() call runs inside withContext on
 * Dispatchers.Default, so this must be called from a coroutine.
 */
package com.fenletec.bridge.mainusecase.gmail_authentification

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoLoginThroughGmail(private val mBridgeOfLoveService: BridgeOfLoveService) {

    suspend fun doLoginAndNotify(
        uid: String,
        email: String,
        provider: String,
    ): ResponseResult<String> = withContext(Dispatchers.Default) {
        return@withContext try {
            val response = mBridgeOfLoveService.doLoginThroughGmail(
                uid, email, provider
            ).execute()
            val responseBody = response.body()
            // Success needs both a body and a body code of 200; even then the token is null when
            // data is absent.
            if (responseBody != null && responseBody.code == 200) {
                ResponseResult(
                    UseCaseResult.SUCCESS,
                    responseBody.message,
                    responseBody.data?.token
                )
            } else ResponseResult(
                UseCaseResult.SERVER_ERROR,
                responseBody?.message?:"error",
                null
            )
        } catch (e: IOException) {
            // I/O failures, NetworkErrorException and malformed JSON all map to NETWORK_ERROR with
            // a fixed message; any other exception escapes to the caller.
            ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )

        } catch (e: NetworkErrorException) {
            ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )

        } catch (e: JsonSyntaxException) {
            ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        }
    }

}
