/*
 * Fetches the gift category map from BridgeOfLoveService on Dispatchers.Default and reports server
 * replies and the caught failures as a ResponseResult rather than throwing. A 200 response wraps
 * the Int-to-String map in GiftsCategories. A 406 becomes NOT_LOGIN_ERROR or SERVER_ERROR
 * depending on its message, and other codes and I/O, network or JSON failures carry
 * Constants.networkError with null data.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.GiftsCategories
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchGiftsCategoriesUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {

    suspend fun fetchGiftsCategoriesAndNotify():
            ResponseResult<GiftsCategories> {

        // Declared outside the lambda and assigned inside it, so Kotlin cannot smart-cast it and
        // every read below needs a safe call.
        var responseDataWrapperSchema: ResponseDataWrapperSchema<HashMap<Int, String>>? = null
        // The service call runs on Dispatchers.Default rather than the caller's dispatcher; the
        // value of the try expression becomes the lambda's result.
        return withContext(Dispatchers.Default) {
            try {
                responseDataWrapperSchema =
                    mBridgeOfLoveService.fetchGiftsCategories(headersMap)

                when {
                    responseDataWrapperSchema?.code == 200 -> {
                        val giftCategoryResponseSchema = responseDataWrapperSchema?.data
                        // Null data on a 200 still counts as success, with an empty map.
                        ResponseResult(
                            Util.UseCaseResult.SUCCESS,
                            responseDataWrapperSchema?.message ?: "error",
                            GiftsCategories(giftCategoryResponseSchema ?: hashMapOf())
                        )
                    }

                    // Only the exact text "Not login!" yields NOT_LOGIN_ERROR; any other 406
                    // message becomes SERVER_ERROR and keeps the server's wording.
                    responseDataWrapperSchema?.code == 406 -> {
                        // Not Login
                        if (responseDataWrapperSchema?.message == "Not login!") ResponseResult(
                            Util.UseCaseResult.NOT_LOGIN_ERROR,
                            responseDataWrapperSchema?.message ?: "error",
                            null
                        ) else { // SERVER_ERROR
                            ResponseResult(
                                Util.UseCaseResult.SERVER_ERROR,
                                responseDataWrapperSchema?.message ?: "error",
                                null
                            )
                        }
                    }

                    else -> { // SERVER_ERROR
                        // Unlike the 406 branch, other codes such as 500 drop the server message
                        // and use Constants.networkError.
                        ResponseResult(
                            Util.UseCaseResult.SERVER_ERROR,
                            Constants.networkError,
                            null
                        )
                    }
                }
            } catch (e: IOException) {
                ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    Constants.networkError,
                    null
                )
            } catch (e: NetworkErrorException) {
                ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    Constants.networkError,
                    null
                )
            } catch (e: JsonSyntaxException) {
                // Exceptions outside these three types, such as retrofit's HttpException, a
                // RuntimeException, are not caught and propagate to the caller.
                ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    Constants.networkError,
                    null
                )
            }
        }
    }
}
