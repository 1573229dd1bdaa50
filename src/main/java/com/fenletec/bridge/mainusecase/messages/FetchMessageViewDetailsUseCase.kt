/*
 * Loads one message's full view and always returns a ResponseResult rather than throwing for the
 * handled failures. The blocking Retrofit execute() call runs inside withContext, so the suspend
 * caller's thread is not held while the request runs. A 200 body is mapped field by field into
 * MessageView; other codes, a missing body or I/O and JSON failures become error results with a
 * null payload.
 */
package com.fenletec.bridge.mainusecase.messages

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult.NETWORK_ERROR
import com.fenletec.bridge.networking.Util.UseCaseResult.NOT_LOGIN_ERROR
import com.fenletec.bridge.networking.Util.UseCaseResult.SERVER_ERROR
import com.fenletec.bridge.networking.Util.UseCaseResult.SUCCESS
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.MessageViewSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchMessageViewDetailsUseCase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {

    /**
     * id and typ are passed as given to the service. The outcome is reported through the result
     * code, unlike the inbox use case, which throws.
     */
    suspend fun fetchMessagesAndNotify(
        id: Int,
        typ: Int
    ): ResponseResult<MessageView> {
        return withContext(Dispatchers.Default) {
            try {
                // Retrofit's body() is null for a non-2xx HTTP response, so such responses reach
                // the SERVER_ERROR branch below.
                val wrapper: ResponseDataWrapperSchema<MessageViewSchema>? = mBridgeOfLoveService.fetchMessageViewDetails(headersMap, id, typ).execute().body()
                if (wrapper != null) {
                    when (wrapper.code) {
                        200 -> {
                            val data = fromMessageViewSchemaToMessageView(wrapper.data as MessageViewSchema)
                            ResponseResult(SUCCESS, wrapper.message, data)
                        }
                        406 -> {
                            // Only the exact text "Not login!" counts as a login failure. Other
                            // 406 messages are passed through as SERVER_ERROR with the server's
                            // text.
                            if (wrapper.message == "Not login!") {
                                ResponseResult(NOT_LOGIN_ERROR, wrapper.message, null)
                            } else {
                                ResponseResult(SERVER_ERROR, wrapper.message, null)
                            }
                        }
                        else -> {
                            // Unlike the 406 branch, the server's message is replaced by the fixed
                            // text "error".
                            ResponseResult(SERVER_ERROR, "error", null)
                        }
                    }
                } else {
                    ResponseResult(SERVER_ERROR, "error", null)
                }
            } catch (io: IOException) {
                // All three caught failures give the same NETWORK_ERROR result. Exceptions of
                // other types are not caught and propagate to the caller.
                ResponseResult(NETWORK_ERROR, "network error", null)
            } catch (ne: NetworkErrorException) {
                ResponseResult(NETWORK_ERROR, "network error", null)
            } catch (jsonE: JsonSyntaxException) {
                ResponseResult(NETWORK_ERROR, "network error", null)
            }
        }
    }


    /**
     * Copies each field with safe calls, so a null schema would give a MessageView whose fields
     * are all null.
     */
    private fun fromMessageViewSchemaToMessageView(messageViewSchema: MessageViewSchema?) =
        MessageView(
            messageViewSchema?.id,
            messageViewSchema?.created,
            messageViewSchema?.modified,
            messageViewSchema?.customerDeleted,
            messageViewSchema?.visible,
            messageViewSchema?.customerId,
            messageViewSchema?.ladyId,
            messageViewSchema?.ladyDeleted,
            messageViewSchema?.replied,
            messageViewSchema?.attachments,
            messageViewSchema?.favorit,
            messageViewSchema?.new,
            messageViewSchema?.distributionId,
            messageViewSchema?.parentId,
            messageViewSchema?.textId,
            messageViewSchema?.subjectId,
            messageViewSchema?.defaultImage,
            messageViewSchema?.typ,
            messageViewSchema?.userName,
            messageViewSchema?.age,
            messageViewSchema?.country,
            messageViewSchema?.geoCity,
            messageViewSchema?.aboutMe,
            messageViewSchema?.hobbies,
            messageViewSchema?.lookingFromAges,
            messageViewSchema?.lookingToages,
            messageViewSchema?.idealRelationship,
            messageViewSchema?.avatar,
            messageViewSchema?.isNew,
            messageViewSchema?.isFavourites,
            messageViewSchema?.inLists,
            messageViewSchema?.online,
            messageViewSchema?.onlineCam,
            messageViewSchema?.subject,
            messageViewSchema?.content,
            messageViewSchema?.listPhotos
        )
}
