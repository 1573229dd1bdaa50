/*
 * Uploads an image to the service's public photo endpoint and turns the reply into a
 * ResponseResult that carries a BaseImage. There are two entry points: one builds the multipart
 * part from a File, and the other takes a part and body the caller has already built. Both send
 * the stored headers, block on execute() on the IO dispatcher, and sort the reply by the code
 * inside its body. Code 200 gives SUCCESS, 406 gives SERVER_ERROR with the server's message, and
 * anything else, including an absent body, gives SERVER_ERROR with "error". I/O, network and JSON
 * parsing exceptions all become NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.photo_gallery

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.main.UserImageSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.IOException

/**
 * Both constructor values are read-only and are passed unchanged to every upload call.
 */
class UploadPublicPhotoUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {
    /**
     * The blocking execute() call runs inside withContext(Dispatchers.IO), so the suspending
     * caller's thread is not held while the upload is in flight.
     */
    suspend fun uploadUserPublicPhotoAndNotify(file: File): ResponseResult<BaseImage> = withContext(Dispatchers.IO){
        // The same RequestBody goes into the "photos" part and is also passed on its own to
        // uploadPublicPhoto.
        val requestFile = file
            .asRequestBody("multipart/form-data".toMediaType())
        // MultipartBody.Part is used to send also the actual file name
        val body = MultipartBody.Part.createFormData("photos", file.name, requestFile)

        return@withContext try {
            val response = mBridgeOfLoveService.uploadPublicPhoto(headersMap, body, requestFile).execute()
            // The body may be null; each safe-call comparison below is then false, and control
            // reaches the generic error branch.
            val schema = response.body()

            // The outcome depends on the code field in the decoded body, not on the HTTP status
            // line.
            if (schema?.code == 200){
                // The data field is read as UserImageSchema, and its id, imagePath and thumbnail
                // fill BaseImage in that order.
                val image =
                    BaseImage(
                        (schema.data as UserImageSchema).id,
                        (schema.data as UserImageSchema).imagePath,
                        (schema.data as UserImageSchema).thumbnail
                    )
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SUCCESS,
                    message = schema.message,
                    data = image
                )
            }else if (schema?.code == 406){
                // For 406 the server's own message is passed through, so callers can show it.
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                    message = schema.message,
                    data = null
                )
            } else{
                // Covers every other code and a null body; the message is the fixed text "error".
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                    message = "error",
                    data = null
                )
            }

        } catch (e: IOException) {
            // I/O failures during the request or response are reported as NETWORK_ERROR, not as a
            // thrown exception.
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }catch (e: NetworkErrorException) {
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }catch (e: JsonSyntaxException) {
            // A malformed JSON reply is also grouped under NETWORK_ERROR with the same message, so
            // callers cannot tell it apart from a lost connection.
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }
    }

    /**
     * This variant is for callers that build the part and body themselves. Both are sent as given,
     * so they should describe the same upload. The result mapping matches
     * uploadUserPublicPhotoAndNotify code for code.
     */
    suspend fun uploadUserPublicPhotoAndNotifyNewApi(
        multipartBody: MultipartBody.Part,
        requestBody: RequestBody
    ): ResponseResult<BaseImage> = withContext(Dispatchers.IO){
        return@withContext try {
            val response = mBridgeOfLoveService.uploadPublicPhoto(headersMap, multipartBody, requestBody).execute()
            val schema = response.body()

            // 200 yields SUCCESS with the image, 406 yields SERVER_ERROR with the server message,
            // and anything else yields SERVER_ERROR with "error".
            if (schema?.code == 200){
                val image =
                    BaseImage(
                        (schema.data as UserImageSchema).id,
                        (schema.data as UserImageSchema).imagePath,
                        (schema.data as UserImageSchema).thumbnail
                    )
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SUCCESS,
                    message = schema.message,
                    data = image
                )
            }else if (schema?.code == 406){
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                    message = schema.message,
                    data = null
                )
            } else{
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                    message = "error",
                    data = null
                )
            }

        } catch (e: IOException) {
            // Same exception-to-NETWORK_ERROR mapping as the File-based upload.
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }catch (e: NetworkErrorException) {
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }catch (e: JsonSyntaxException) {
            ResponseResult(
                useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                message = "network error",
                data = null
            )
        }
    }
}
