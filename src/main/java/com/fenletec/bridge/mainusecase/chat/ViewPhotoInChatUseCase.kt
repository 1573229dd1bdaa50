package com.fenletec.bridge.mainusecase.chat

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ViewPhotoInChatUseCase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {
    private val TAG = "ViewPhotoInChatUseCase"

    suspend fun viewPhotoInChatAndNotify(chatId: Int, ladyId: Int): ResponseResult<Any> = withContext(Dispatchers.Default) {
        try {
            val response = mBridgeOfLoveService.viewPhotoInChat(headersMap, chatId, ladyId).execute()
            val responseBody = response.body()

            // The view is paid only when the call succeeds: an HTTP error status has no body.
            return@withContext if (response.isSuccessful && responseBody != null) ResponseResult(UseCaseResult.SUCCESS, "OK", null)
            else ResponseResult(UseCaseResult.SERVER_ERROR, "error", null)
        } catch (e: IllegalStateException) {
            // A refusal, such as "Not login!", comes as the {code, message} object, which does not
            // read as the array this call expects.
            return@withContext ResponseResult(UseCaseResult.SERVER_ERROR, "error", null)
        } catch (e: IOException) {
            // A failed connection becomes NETWORK_ERROR. A Gson parse failure is reported the same
            // way.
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
