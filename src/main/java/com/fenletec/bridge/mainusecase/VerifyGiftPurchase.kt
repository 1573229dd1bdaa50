/*
 * Verifies a Google Play gift purchase with the server for a given ladyId and reports the outcome
 * as a ResponseResult. verifyPurchase Base64-encodes the purchase's original JSON, sends it with
 * the signature and the stored headersMap, and maps the reply code to a result. Every reply,
 * success or error, carries a VerifiedGiftPurchaseAnswer built from the purchase's sku and
 * orderId, while thrown parse or network exceptions give NETWORK_ERROR with null data.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException
import android.os.Build
import android.util.Log

import com.android.billingclient.api.Purchase
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util

import java.io.IOException
import java.util.Base64

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VerifyGiftPurchase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {
    private val TAG = "VerifyGiftPurchase"


    suspend fun verifyPurchase(purchase: Purchase, ladyId: Int): ResponseResult<VerifiedGiftPurchaseAnswer> = withContext(Dispatchers.Default) {
        try {
            Log.d(TAG, "purchase.originalJson.toByteArray()  " + purchase.originalJson)
            // Base64-encode the purchase JSON for the server
            val purchaseBase64 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // toByteArray() encodes the JSON as UTF-8 before Base64.
                val data: ByteArray = purchase.originalJson.toByteArray()
                val base64 = Base64.getEncoder()
                base64.encodeToString(data)
            } else {
                val data: ByteArray = purchase.originalJson.toByteArray()
                android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT)
            }

            // The server receives the encoded JSON, the purchase signature and ladyId together
            // with the request headers.
            val callResponse = mBridgeOfLoveService.verifyGiftPurchase(headersMap, purchaseBase64, purchase.signature, ladyId)

            Log.d(TAG,"BY = "+callResponse.code)
            Log.d(TAG,"BY data = "+callResponse.data)

            if (callResponse.code == 200) {
                return@withContext ResponseResult(
                    useCaseResult = Util.UseCaseResult.SUCCESS,
                    message = callResponse.message,
                    data = VerifiedGiftPurchaseAnswer(purchase.sku,purchase.orderId)
                )
            }
            else if (callResponse.code == 406) {
                // On 406 only the exact message "Not login!" is treated as a login problem; any
                // other 406 message becomes SERVER_ERROR.
                if(callResponse.message == "Not login!") {
                    return@withContext ResponseResult(
                        useCaseResult = Util.UseCaseResult.NOT_LOGIN_ERROR,
                        message = callResponse.message,
                        data = VerifiedGiftPurchaseAnswer(purchase.sku,purchase.orderId)
                    )
                }
                else{
                    return@withContext ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = callResponse.message,
                        data = VerifiedGiftPurchaseAnswer(purchase.sku,purchase.orderId)
                    )
                }
            }

            else {
                // Any code other than 200 or 406 is reported as NOT_LOGIN_ERROR, with "error" used
                // when the message is null.
                return@withContext ResponseResult(
                    useCaseResult = Util.UseCaseResult.NOT_LOGIN_ERROR,
                    message = callResponse?.message?: "error",
                    data = VerifiedGiftPurchaseAnswer(purchase.sku,purchase.orderId)
                )
            }
        } catch (ex: JsonSyntaxException) {
            // Gson parse failures are grouped with IO failures and reported as network errors.
            return@withContext ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        } catch (ex: IOException) {
            return@withContext ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        } catch (ex: NetworkErrorException) {
            return@withContext ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        } catch (ex: JsonIOException) {
            return@withContext ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }
    }


    /**
     * Holds the sku and orderId of the purchase being verified, taken straight from the Purchase
     * rather than from the server reply.
     */
    data class VerifiedGiftPurchaseAnswer(val packageSkuId: String?, val orderId: String)
}
