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

            // The body is never read. Any call that completes reports SUCCESS with "OK", whatever
            // its HTTP status or body code.
            return@withContext ResponseResult(UseCaseResult.SUCCESS, "OK", null)
        } catch (e: IOException) {
            // Only thrown failures become NETWORK_ERROR. A Gson parse failure is reported the same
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
