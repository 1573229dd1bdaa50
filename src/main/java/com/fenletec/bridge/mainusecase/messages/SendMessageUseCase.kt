/*
 * Sends a new message or a reply through BridgeOfLoveService and turns each outcome into a
 * ResponseResult whose data is always null. Both methods block inside
 * withContext(Dispatchers.Default) while the call's execute() waits. The result comes from the
 * code field of the parsed body: 200 gives SUCCESS, 406 gives an error carrying the server's
 * message, and anything else gives a generic SERVER_ERROR. Thrown IO and network exceptions become
 * NETWORK_ERROR. The headersMap given at construction goes unchanged with every request.
 */
package com.fenletec.bridge.mainusecase.messages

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
 * Holds no mutable state, so one instance can serve any number of calls; both fields are fixed at
 * construction.
 */
class SendMessageUseCase(private val mBridgeOfLoveService: BridgeOfLoveService,
                         private val headersMap: Map<String, String>) {


    suspend fun sendNewMessageAndNotify(
        userId: Int,
        photos: String,
        subject: String,
        content: String
    ): ResponseResult<Any> =
        withContext(Dispatchers.Default) {
            return@withContext try {
                // Arguments go as headersMap, userId, subject, content, photos, which is not this
                // method's own parameter order, so any reordering must be checked against the
                // service signature.
                val response = mBridgeOfLoveService.sendNewMessage(

                    headersMap , userId, subject,  content, photos
                ).execute()

                // The status is the body's code field, not the HTTP status; a null body makes code
                // null, so that response falls through to the last else.
                if (response != null && response.body()?.code == 200
                ) {
                    val successResponse: ResponseDataWrapperSchema<Any>? = response.body()

                    // message falls back to "error" when the body has none, even on success.
                    ResponseResult(

                        useCaseResult = Util.UseCaseResult.SUCCESS,
                        message = successResponse?.message ?: "error",
                        data = null

                    )

                } else if (response != null && response.body()?.code == 406) {
                    // Unlike replyToMessageAndNotify, a 406 here is always SERVER_ERROR; a "Not
                    // login!" message gets no separate result.
                    val errorResponse: ResponseDataWrapperSchema<Any>? = response.body()

                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = errorResponse?.message ?: "error",
                        data = null

                    )
                } else {
                    // Reached for any other body code, or when there is no body; the server's
                    // message is not used.
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = "error",
                        data = null

                    )
                }

            } catch (networkException: IOException) {

                // Connection and read failures thrown by execute() end here. A JsonSyntaxException
                // is not caught in this method and reaches the caller.
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null

                )
            } catch (networkException: NetworkErrorException) {
                ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null
                )
            }
        }


    /**
     * Same flow as sendNewMessageAndNotify, with an extra id argument, a separate NOT_LOGIN_ERROR
     * result on 406 and a catch for JsonSyntaxException.
     */
    suspend fun replyToMessageAndNotify(
        id: Int,
        userId: Int,
        photos: String,
        subject: String,
        content: String
    ): ResponseResult<Any> =
        withContext(Dispatchers.Default) {
            return@withContext try {
                // Here photos comes before subject and content, the opposite of the send call's
                // order.
                val response = mBridgeOfLoveService.replyToMessage(

                    headersMap , id, userId, photos,  subject, content
                ).execute()

                if (response != null && response.body()?.code == 200
                ) {
                    val successResponse: ResponseDataWrapperSchema<Any>? = response.body()

                    ResponseResult(

                        useCaseResult = Util.UseCaseResult.SUCCESS,
                        message = successResponse?.message ?: "error",
                        data = null

                    )

                } else if (response != null && response.body()?.code == 406) {
                    val errorResponse: ResponseDataWrapperSchema<Any>? = response.body()

                    // The comparison is exact and case-sensitive; a null message compares false
                    // and so yields SERVER_ERROR.
                    if (errorResponse?.message.equals("Not login!")){
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.NOT_LOGIN_ERROR,
                            message = errorResponse?.message ?: "error",
                            data = null

                        )
                    }else {
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                            message = errorResponse?.message ?: "error",
                            data = null

                        )
                    }

                } else {
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = "error",
                        data = null

                    )
                }

            } catch (networkException: IOException) {

                ResponseResult(
                    useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null

                )
            } catch (networkException: NetworkErrorException) {
                ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null
                )
            }catch (networkException: JsonSyntaxException) {
                // Unparseable JSON is reported as NETWORK_ERROR too, so callers cannot tell it
                // from a lost connection.
                ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null
                )
            }
        }


}
