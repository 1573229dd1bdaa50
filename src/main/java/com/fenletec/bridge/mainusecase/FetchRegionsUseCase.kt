/*
 * Asks the backend for the regions tied to an id and turns the reply into a ResponseResult whose
 * status reports success, lost login, server error or network error. The Retrofit call runs
 * synchronously inside withContext on Dispatchers.Default, so callers suspend instead of blocking
 * their own thread. Expected failures are folded into the returned result rather than thrown.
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

/**
 * headersMap is sent unchanged with every request this instance makes.
 */
class FetchRegionsUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {
    suspend fun fetchRegionsAndNotify(id: Int): ResponseResult<HashMap<String, String>?>? {
        return withContext(Dispatchers.Default) {
            try {
                // execute() blocks until the reply arrives. A transport failure surfaces as
                // IOException and a body that cannot be parsed as JsonSyntaxException, and both
                // are caught below.
                val response = mBridgeOfLoveService.fetchRegions(headersMap, id).execute()
                // body() is null when the HTTP status is not 2xx, and that case falls through to
                // the final else branch.
                val responseDataWrapperSchema: ResponseDataWrapperSchema<HashMap<String, String>>? =
                    response.body()

                // code is the status carried inside the JSON body and is checked separately from
                // the HTTP status; only 200 passes data through to the caller.
                return@withContext if (responseDataWrapperSchema?.code != null && responseDataWrapperSchema.code == 200) {
                    ResponseResult(
                        Util.UseCaseResult.SUCCESS,
                        responseDataWrapperSchema.message,
                        responseDataWrapperSchema.data
                    )
                } else if (responseDataWrapperSchema?.code != null && responseDataWrapperSchema.code == 406) {
                    // Only the exact message "Not login!" is reported as NOT_LOGIN_ERROR; any
                    // other 406 message becomes SERVER_ERROR and keeps the server's text.
                    if (responseDataWrapperSchema.message.equals("Not login!"))
                        ResponseResult(
                            Util.UseCaseResult.NOT_LOGIN_ERROR,
                            responseDataWrapperSchema.message,
                            null
                        )
                    else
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
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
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
