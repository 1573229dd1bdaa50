/*
 * Sends a Play Billing purchase to the backend for verification and turns the reply into a
 * ResponseResult. The purchase's original JSON is Base64-encoded and sent with its signature
 * through a blocking Retrofit call on the Default dispatcher. The code and message fields in the
 * body then choose SUCCESS, NOT_LOGIN_ERROR or SERVER_ERROR. Caught parse and I/O failures become
 * NETWORK_ERROR with no data.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException
import android.os.Build
import com.android.billingclient.api.Purchase
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.ServerPaymentApprovmentSchema
import java.io.IOException
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class VerifyPurchaseUseCase(private val mBridgeOfLoveService: BridgeOfLoveService,
                            private val headersMap: Map<String, String>) {

    /**
     * packageSkuId is nullable because it is copied from purchase.sku; every result the server
     * answers, failures included, carries this pair.
     */
    data class VerifiedPurchaseAnswer(val packageSkuId: String?, val orderId: String)

    suspend fun verifyPurchase(purchase: Purchase): ResponseResult<VerifiedPurchaseAnswer>  {
        return withContext(Dispatchers.Default) {
            try{
                // java.util.Base64 exists only from API 26 (O); older devices use
                // android.util.Base64, whose DEFAULT flag inserts line breaks that the java.util
                // encoder does not.
                val base64PurchaseJson : String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Base64.getEncoder().encodeToString(purchase.originalJson.toByteArray(Charsets.UTF_8))
                } else {
                    android.util.Base64.encodeToString(purchase.originalJson.toByteArray(Charsets.UTF_8), android.util.Base64.DEFAULT)
                }

                val verifyPurchasedItemRequest = mBridgeOfLoveService.verifyPurchase(
                    headersMap,
                    base64PurchaseJson,
                    purchase.signature
                )
                // execute() blocks the thread until the server answers, which is why the body runs
                // inside withContext; Retrofit leaves body() null for non-2xx HTTP statuses.
                val verifyPurchasedItemResponse: Response<ResponseDataWrapperSchema<ServerPaymentApprovmentSchema>?> =
                    verifyPurchasedItemRequest.execute()

                // The HTTP status itself is never checked; only the code field inside the body
                // decides the outcome.
                return@withContext when {
                    verifyPurchasedItemResponse.body() != null
                            && verifyPurchasedItemResponse.body()!!.code == 200 -> {
                        ResponseResult(
                            Util.UseCaseResult.SUCCESS,
                            verifyPurchasedItemResponse.body()!!.message,
                            VerifiedPurchaseAnswer(purchase.sku, purchase.orderId)
                        )
                    }

                    verifyPurchasedItemResponse.body() != null
                            && verifyPurchasedItemResponse.body()!!.code == 406 -> {
                        // Only the exact message "Not login!" maps to NOT_LOGIN_ERROR; any other
                        // 406 message is a SERVER_ERROR.
                        if (verifyPurchasedItemResponse.body()!!.message == "Not login!") {
                            ResponseResult(
                                Util.UseCaseResult.NOT_LOGIN_ERROR,
                                verifyPurchasedItemResponse.body()!!.message,
                                VerifiedPurchaseAnswer(purchase.sku, purchase.orderId)
                            )
                        } else {
                            ResponseResult(
                                Util.UseCaseResult.SERVER_ERROR,
                                verifyPurchasedItemResponse.body()!!.message,
                                VerifiedPurchaseAnswer(purchase.sku, purchase.orderId)
                            )
                        }
                    }

                    else -> {
                        // Any other body code, or a missing body, is reported as NOT_LOGIN_ERROR
                        // with the server message if present, else "error"; e.g. an HTTP 500 with
                        // no body gives (NOT_LOGIN_ERROR, "error").
                        ResponseResult(
                            Util.UseCaseResult.NOT_LOGIN_ERROR,
                            verifyPurchasedItemResponse.body()?.message ?: "error",
                            VerifiedPurchaseAnswer(purchase.sku, purchase.orderId))
                    }
                }
            } catch (e: JsonSyntaxException) {
                // A malformed JSON reply is reported like a connection failure, and the result
                // carries no purchase data.
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, "network error",
                    null)
            } catch (e: IOException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, "network error",
                    null)
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, "network error",
                    null)
            }
        }
    }
}
