package com.fenletec.bridge.mainusecase.chat

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearContactListUseCase(private val mBridgeOfLoveService: BridgeOfLoveService,
                              private val headersMap: Map<String, String>) {

    suspend fun clearContactList(ids: String): ResponseResult<Any> {
        return withContext(Dispatchers.Default) {
            try {
                // The response body is read but not used; success is reported once the call completes.
                mBridgeOfLoveService.clearContactList(headersMap, ids).execute().body()
                // SUCCESS is returned for any HTTP status or body code, error responses included.
                // Only the caught exception types produce NETWORK_ERROR; others propagate.
                ResponseResult(Util.UseCaseResult.SUCCESS, "OK", null)
            } catch (e: IOException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, "network error",
                    null)
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, "network error",
                    null)
            } catch (e: JsonSyntaxException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, "network error",
                    null)
            }
        }
    }
}
