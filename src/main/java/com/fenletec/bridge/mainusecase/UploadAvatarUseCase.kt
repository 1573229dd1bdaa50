/*
 * Uploads an image as a multipart avatar request and reports the outcome to registered listeners
 * instead of returning it. Both upload methods run a blocking Retrofit call on Dispatchers.IO and
 * map the body's application code, or a caught exception, to a ResponseResult. Each handled path
 * then ends with one call to notifySuccess or notifyFailure. uploadAvatar builds the multipart
 * part from a File, while uploadAvatarNewApi takes an already built part and body. Listeners are
 * held by the observable base class, so they must be registered before an upload starts to hear
 * its result.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.internal.http2.StreamResetException

class UploadAvatarUseCase(
    val mBridgeOfLoveService: BridgeOfLoveService,
    val headersMap: Map<String, String>
) : BaseObservableViewMvc<UploadAvatarUseCase.Listener>() {

    /**
     * On success the ResponseResult carries the server's data string; on failure its data is null.
     */
    interface Listener {
        fun onAvatarUploaded(responseResult: ResponseResult<String>)

        fun onAvatarUploadFailed(responseResult: ResponseResult<String>)
    }

    /**
     * Returns nothing; results reach listeners only, and notifications fire on an IO thread, so a
     * listener touching UI must switch threads itself.
     */
    suspend fun uploadAvatar(file: File) {

        withContext(Dispatchers.IO) {

            // The whole file becomes the request body with a generic multipart media type,
            // whatever the image format.
            val requestBody = file.asRequestBody("multipart/form-data".toMediaType())

            // The part is named "avatar" and keeps the file's own name as the filename.
            val multipartBody = MultipartBody.Part.createFormData("avatar", file.name, requestBody)

            var responseResult: ResponseResult<String>? = null

            try {
                // The same RequestBody is passed inside the part and as a separate argument;
                // execute() blocks the IO thread until the response arrives.
                val response = mBridgeOfLoveService.uploadAvatar(
                    headersMap,
                    multipartBody,
                    requestBody
                ).execute()

                // A non-successful HTTP status gives a null body here, which lands in the generic
                // SERVER_ERROR branch.
                val result = response.body()

                if (result != null && result.code == 200) {

                    responseResult = ResponseResult<String>(
                        UseCaseResult.SUCCESS,
                        result.message,
                        result.data
                    )

                    notifySuccess(responseResult)

                } else if (result != null && result.code == 406) {

                    // Only the exact message "Not login!" maps to NOT_LOGIN_ERROR; for example a
                    // 406 with any other text is reported as SERVER_ERROR with that text.
                    responseResult = if (result.message.equals("Not login!")) {
                        ResponseResult<String>(
                            UseCaseResult.NOT_LOGIN_ERROR,
                            result.message,
                            null
                        )
                    } else {
                        ResponseResult<String>(
                            UseCaseResult.SERVER_ERROR,
                            result.message,
                            null
                        )
                    }

                    notifyFailure(responseResult)

                } else {

                    // A null body or any code other than 200 and 406 produces the fixed message
                    // "error".
                    responseResult = ResponseResult<String>(
                        UseCaseResult.SERVER_ERROR,
                        "error",
                        null
                    )

                    notifyFailure(responseResult)

                }

            } catch (e: StreamResetException) {

                // StreamResetException is a subclass of IOException, so it has to be caught before
                // the IOException clause; both yield the same NETWORK_ERROR result.
                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)

            } catch (e: IOException) {

                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)

            } catch (e: NetworkErrorException) {

                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)

            } catch (e: JsonSyntaxException) {

                // Malformed JSON is treated as a network error; exceptions of other types escape
                // without any listener being notified.
                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)
            }

        }
    }


    /**
     * Same flow as uploadAvatar, but the caller supplies the part and body, so the part name and
     * media type are up to the caller.
     */
    suspend fun uploadAvatarNewApi(multipartBody: MultipartBody.Part, requestBody: RequestBody) {

        withContext(Dispatchers.IO) {

            var responseResult: ResponseResult<String>? = null

            try {
                val response = mBridgeOfLoveService.uploadAvatar(
                    headersMap,
                    multipartBody,
                    requestBody
                ).execute()

                val result = response.body()

                if (result != null && result.code == 200) {

                    responseResult = ResponseResult<String>(
                        UseCaseResult.SUCCESS,
                        result.message,
                        result.data
                    )

                    notifySuccess(responseResult)

                } else if (result != null && result.code == 406) {

                    responseResult = if (result.message.equals("Not login!")) {
                        ResponseResult<String>(
                            UseCaseResult.NOT_LOGIN_ERROR,
                            result.message,
                            null
                        )
                    } else {
                        ResponseResult<String>(
                            UseCaseResult.SERVER_ERROR,
                            result.message,
                            null
                        )
                    }

                    notifyFailure(responseResult)

                } else {

                    responseResult = ResponseResult<String>(
                        UseCaseResult.SERVER_ERROR,
                        "error",
                        null
                    )

                    notifyFailure(responseResult)

                }

            } catch (e: StreamResetException) {

                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)

            } catch (e: IOException) {

                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)

            } catch (e: NetworkErrorException) {

                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)

            } catch (e: JsonSyntaxException) {

                responseResult = ResponseResult<String>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

                notifyFailure(responseResult)
            }

        }
    }

    /**
     * Runs on the calling thread; every registered listener receives the same ResponseResult
     * instance.
     */
    fun notifySuccess(responseResult: ResponseResult<String>) {
        for (listener in listeners) {
            listener.onAvatarUploaded(responseResult)
        }
    }

    /**
     * Failure counterpart of notifySuccess, used alike for server, login and network errors.
     */
    fun notifyFailure(responseResult: ResponseResult<String>) {
        for (listener in listeners) {
            listener.onAvatarUploadFailed(responseResult)
        }
    }
}
