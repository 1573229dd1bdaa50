/*
 * Deletes a message through BridgeOfLoveService, sending the stored headersMap with the message id
 * and type. It reports the outcome to listeners inherited from BaseObservableViewMvc. The request
 * blocks the caller until it completes, and every callback runs on that same thread.
 */
package com.fenletec.bridge.mainusecase.messages

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import java.io.IOException

class DeleteMessageUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) : BaseObservableViewMvc<DeleteMessageUseCase.Listener>() {
    interface Listener {
        fun onMessageDeleted(idMessage: Int)
        fun onMessageDeletedFailed(idMessage: Int)
    }

    fun deleteMessageAndNotify(
        messageId: Int,
        type: Int,
    ) {
        try {
            val response = mBridgeOfLoveService.deleteMessage(
                headersMap, messageId, type
            ).execute()
            val responseBody = response.body()
            // Only a body whose code is 200 counts as a deletion; a missing body or any other code
            // reports failure for the same messageId.
            if (responseBody != null && responseBody.code == 200) {
                for (listener in listeners) {
                    listener.onMessageDeleted(messageId)
                }
            } else for (listener in listeners) {
                listener.onMessageDeletedFailed(messageId)
            }

        } catch (e: IOException) {
            // Caught I/O, network and JSON errors also report failure, so each listener gets
            // exactly one callback unless some other exception escapes.
            for (listener in listeners) {
                listener.onMessageDeletedFailed(messageId)
            }

        } catch (e: NetworkErrorException) {
            for (listener in listeners) {
                listener.onMessageDeletedFailed(messageId)
            }

        } catch (e: JsonSyntaxException) {
            for (listener in listeners) {
                listener.onMessageDeletedFailed(messageId)
            }

        }

    }

}
