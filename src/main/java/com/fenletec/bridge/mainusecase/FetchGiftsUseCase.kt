/*
 * Turns the server's gift list into a Gifts model inside a ResponseResult, so callers get a
 * status, a message and an optional payload instead of exceptions. fetchGiftsAndNotify calls the
 * service with the stored headers and picks a status from the wrapper's code and message. A
 * non-null payload goes to fromGiftsSchemaToGifts for conversion. Transport, network and JSON
 * parse failures are caught and reported as NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.Gift
import com.fenletec.bridge.models.Gifts
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.GiftsSchema

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchGiftsUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,private val headersMap: Map<String, String>
)
{
    /**
     * A null categoryId is passed to the service as is. The whole call runs on
     * Dispatchers.Default, and the value of the when expression or of a catch block becomes the
     * result.
     */
    suspend fun fetchGiftsAndNotify( categoryId: Int? = null): ResponseResult<Gifts> =
        withContext(Dispatchers.Default) {
            try {
                val resp =
                    mBridgeOfLoveService.fetchGifts(headersMap,categoryId)
                            as ResponseDataWrapperSchema<GiftsSchema?>
                    when (resp.code) {
                    200 -> {
                        // A 200 without data is reported as SERVER_ERROR, so SUCCESS from this
                        // method always carries a Gifts value.
                        if (resp.data != null) {
                            val gifts = fromGiftsSchemaToGifts(resp.data!!)
                            ResponseResult(
                                UseCaseResult.SUCCESS, resp.message, gifts
                            )
                        } else {
                            ResponseResult(UseCaseResult.SERVER_ERROR, resp.message, null)
                        }
                    }
                    406 -> { //not login! error
                        if (resp.message == "Not login!") {
                            ResponseResult(
                                UseCaseResult.NOT_LOGIN_ERROR, resp.message, null
                            )
                        } else {
                            ResponseResult(UseCaseResult.SERVER_ERROR, resp.message, null)
                        }
                    }
                    else -> {
                        // Any other code, such as 500, yields SERVER_ERROR with
                        // Constants.networkError, and the server's own message is dropped.
                        ResponseResult(
                            UseCaseResult.SERVER_ERROR,
                            Constants.networkError, null
                        )
                    }
                }
            } catch (e: IOException) {
                // IOException, NetworkErrorException and JsonSyntaxException each give the same
                // NETWORK_ERROR result; any other exception propagates to the caller.
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    Constants.networkError, null
                )
            } catch (e: NetworkErrorException) {
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    Constants.networkError, null
                )
            }catch (e: JsonSyntaxException) {
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    Constants.networkError, null
                )
            }
        }

    private fun fromGiftsSchemaToGifts(giftsSchema: GiftsSchema): Gifts {
        // Only the map's values are used and its keys are dropped. For a map of three entries the
        // list holds three Gift objects in the map's iteration order.
        val giftsLyst = giftsSchema.gifts.entries.map { (_, v) ->
            with(v)
            {
                // Fields are copied by position, so this argument order has to match Gift's
                // constructor parameters. Reordering parameters of the same type there would
                // silently swap values here.
                Gift(
                    id,
                    defaultPrice,
                    saleProductCategoryId,
                    title,
                    description,
                    imgThb,
                    imgFull,
                    mobi,
                    sortOrder,
                    idItunes,
                    idPlayMarket
                )
            }

        }
        return Gifts(giftsLyst)
    }}
