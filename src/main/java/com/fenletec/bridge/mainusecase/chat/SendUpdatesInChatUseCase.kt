/*
 * Sends the chat update request with the stored headers and turns the reply into a ResponseResult,
 * so callers get a status instead of an exception. The blocking call runs inside withContext. The
 * body's code picks SUCCESS or SERVER_ERROR, and every caught transport or parsing exception
 * becomes NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.chat

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendUpdatesInChatUseCase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {

    /**
     * execute() blocks, so it runs on Dispatchers.Default rather than on the caller's thread; any
     * exception not caught below still reaches the caller.
     */
    suspend fun sendUpdatesInChatAndNotify(): ResponseResult<Any> = withContext(Dispatchers.Default) {
        try {
            val response = mBridgeOfLoveService.sendUpdates(headersMap).execute()
            val responseBody = response.body()

            return@withContext when {
                // Retrofit gives a null body for a non-2xx reply, so such a reply fails both code
                // tests and falls to the generic error. On 200, a missing message becomes an empty
                // string.
                responseBody?.code != null && responseBody.code == 200 -> {
                    ResponseResult(
                        UseCaseResult.SUCCESS,
                        responseBody.message ?: "",
                        responseBody.data
                    )
                }

                // A 406 keeps the server's own message, while the fallback branch only says
                // "error".
                responseBody?.code != null && responseBody.code == 406 -> {
                    ResponseResult(
                        UseCaseResult.SERVER_ERROR,
                        responseBody.message ?: "",
                        null
                    )
                }

                else -> ResponseResult(
                    UseCaseResult.SERVER_ERROR,
                    "error",
                    null
                )
            }

        } catch (e: IOException) {
            return@withContext ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        } catch (error: NetworkErrorException) {
            return@withContext ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        } catch (ex: JsonSyntaxException) {
            return@withContext ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        }

    }
}
