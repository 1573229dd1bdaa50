/*
 * Pays for viewing one video and, on success, returns the full PayedProfileVideo record. The video
 * id arrives as a String and is converted to Int before payForVideoViewing is called with the
 * stored headers. A when over the body's code gives SUCCESS for 200. For 406 it gives
 * NOT_LOGIN_ERROR, NOT_ENOUGH_CREDITS or SERVER_ERROR depending on the exact message. Other codes
 * give SERVER_ERROR with Constants.networkError. The caught exceptions become NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.profile_video

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.PayedProfileVideo
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.main.PayedProfileVideoSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

class PlayVideoUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {
    /**
     * videoId must hold a decimal integer, since it is passed through toInt(); for example, "42"
     * is sent as 42.
     */
    suspend fun playVideoAndNotify(videoId: String): ResponseResult<PayedProfileVideo> = withContext(Dispatchers.Default){
        return@withContext try {
            val response = mBridgeOfLoveService.payForVideoViewing(headersMap, videoId.toInt()).execute()
            val payload = response.body()

            // A null body makes the subject null, which matches neither 200 nor 406 and so reaches
            // else.
            when(payload?.code){
                200 -> {
                    // The data field is read as PayedProfileVideoSchema and copied into the app
                    // model.
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SUCCESS,
                        message = payload.message,
                        data = fromPayedProfileVideoSchemaToPayedProfileVideo(payload.data as PayedProfileVideoSchema)
                    )
                }
                406 -> {
                    // The 406 messages are compared exactly; only "Not login!" and "Not enough
                    // credits" get their own result kinds.
                    if (payload.message == "Not login!"){
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.NOT_LOGIN_ERROR,
                            message = payload.message,
                            data = null
                        )
                    }else if(payload.message == "Not enough credits"){
                        // A credit shortage is reported as a result kind of its own, separate from
                        // other 406 failures.
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.NOT_ENOUGH_CREDITS,
                            message = payload.message,
                            data = null
                        )
                    } else {
                        // Any other 406 message is still passed through to the caller.
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                            message = payload.message,
                            data = null
                        )
                    }
                }
                else -> {
                    // Any other code gets the shared network error text, not the server's message.
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = Constants.networkError,
                        data = null
                    )
                }
            }
        } catch (e: IOException) {
            // I/O, JSON parsing and network exceptions are all reported as NETWORK_ERROR with
            // Constants.networkError.
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = Constants.networkError,
                data = null
            )
        }catch (e: JsonSyntaxException) {
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = Constants.networkError,
                data = null
            )
        }catch (e: NetworkErrorException) {
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = Constants.networkError,
                data = null
            )
        }
    }

    /**
     * Copies all 19 fields one to one under the same names, including the underscore path fields;
     * nothing is changed or checked.
     */
    private fun fromPayedProfileVideoSchemaToPayedProfileVideo(schema: PayedProfileVideoSchema): PayedProfileVideo {
        return PayedProfileVideo(
            id = schema.id,
            created = schema.created,
            ladyId = schema.ladyId,
            path = schema.path,
            flv = schema.flv,
            mp4 = schema.mp4,
            ogg = schema.ogg,
            webm = schema.webm,
            thumb = schema.thumb,
            type = schema.type,
            status = schema.status,
            presentable = schema.presentable,
            view = schema.view,
            hot = schema.hot,
            flv_path = schema.flv_path,
            mp4_path = schema.mp4_path,
            ogg_path = schema.ogg_path,
            webm_path = schema.webm_path,
            thumb_path = schema.thumb_path
        )
    }
}
