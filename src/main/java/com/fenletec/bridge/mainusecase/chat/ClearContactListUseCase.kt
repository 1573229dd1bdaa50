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
                // SUCCESS is returned for any HTTP status or array body, error responses included.
                // A refusal gives SERVER_ERROR; the other caught exception types give NETWORK_ERROR,
                // and others propagate.
                ResponseResult(Util.UseCaseResult.SUCCESS, "OK", null)
            } catch (e: IllegalStateException) {
                // A refusal, such as "Not login!", comes as the {code, message} object, which does
                // not read as the array this call expects.
                return@withContext ResponseResult(Util.UseCaseResult.SERVER_ERROR, "error", null)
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
