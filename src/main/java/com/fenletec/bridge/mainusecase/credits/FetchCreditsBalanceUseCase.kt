/*
 * Fetches the user's credits balance and price list, maps the wire schema into the CreditsBalance
 * model and wraps it in a ResponseResult. The call runs off the caller's thread. The body's code
 * and message choose between SUCCESS, NOT_LOGIN_ERROR and SERVER_ERROR, and caught network or JSON
 * failures become NETWORK_ERROR. The private mapper is reached only on the success path.
 */
package com.fenletec.bridge.mainusecase.credits

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.CreditsBalance
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.networking.main.CreditsBalanceSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCreditsBalanceUseCase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {

    suspend fun fetchCreditsBalanceAndNotify(): ResponseResult<CreditsBalance> = withContext(Dispatchers.Default) {
        try {
            val response = mBridgeOfLoveService.fetchCreditsBalance(headersMap).execute()
            val responseBody = response.body()

            return@withContext when {
                // The safe call makes this false when the body is null. Once it is true, the
                // compiler smart-casts responseBody to non-null for the branch.
                responseBody?.code == 200 -> {
                    ResponseResult(
                        UseCaseResult.SUCCESS,
                        responseBody.message,
                        fromCreditsBalanceSchemaToCreditsBalance(responseBody.data)
                    )
                }

                responseBody?.code == 406 -> {
                    // A 406 is split by an exact, case-sensitive match on the message. "Not
                    // login!" becomes NOT_LOGIN_ERROR, and any other text stays SERVER_ERROR with
                    // that text kept.
                    if (responseBody.message == "Not login!") {
                        ResponseResult(
                            UseCaseResult.NOT_LOGIN_ERROR,
                            responseBody.message,
                            null
                        )
                    } else {
                        ResponseResult(
                            UseCaseResult.SERVER_ERROR,
                            responseBody.message,
                            null
                        )
                    }
                }

                else -> ResponseResult(
                    UseCaseResult.SERVER_ERROR,
                    "error",
                    null
                )
            }

        } catch (e: IOException) {
            // IOException, NetworkErrorException and JsonSyntaxException all map to the same
            // NETWORK_ERROR result, so callers cannot tell a dropped connection from a malformed
            // reply.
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

    /**
     * A null data gives a CreditsBalance whose fields are all null, not a null result, so a
     * SUCCESS here always carries an object. The arguments are positional, so their order must
     * follow the CreditsBalance constructor. A swap between two fields of the same type would
     * still compile and put values in the wrong place.
     */
    private fun fromCreditsBalanceSchemaToCreditsBalance(data: CreditsBalanceSchema?): CreditsBalance {
        return CreditsBalance(
            data?.groupId,
            data?.groupName,
            data?.credits,
            data?.priceSendMessage,
            data?.priceViewMessage,
            data?.priceViewVideo,
            data?.priceTxtChat,
            data?.priceVideoChat,
            data?.priceCamshareChat,
            data?.maxMessage,
            data?.maxChatMinute,
            data?.currentMessage,
            data?.currentChatMinute,
            data?.nextGroupId,
            data?.nextGroupName,
            data?.leftNextMessage,
            data?.leftNextChatMinute,
            data?.countPurchase
        )
    }
}
