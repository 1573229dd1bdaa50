/*
 * Uploads a private photo through BridgeOfLoveService and turns the reply into a ResponseResult
 * carrying a BaseImage. Both methods send the stored headersMap with a multipart part and a raw
 * request body on Dispatchers.IO, and map the outcome the same way: code 200 gives SUCCESS, 406
 * gives SERVER_ERROR with the server's message, anything else SERVER_ERROR "error", and IO,
 * NetworkErrorException or JSON parse failures NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadPrivatePhotoUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {

    suspend fun uploadPrivatePhoto(file: File): ResponseResult<BaseImage> = withContext(Dispatchers.IO) {
        // The same body backs both the multipart part and the separate requestBody argument, so
        // the file content is supplied twice to the service call.
        val requestBody = file.asRequestBody("multipart/form-data".toMediaType())

        // For a file named a.jpg this yields a form field "photos" with filename a.jpg.
        val newMultiPart = MultipartBody.Part.createFormData("photos", file.getName(), requestBody)

        try {
            // execute() blocks until the reply arrives, which is why the method runs on
            // Dispatchers.IO; a null body falls through to the generic error below.
            val response = mBridgeOfLoveService.uploadPrivatePhoto(headersMap ,newMultiPart, requestBody).execute()?.body()

            if (response?.code == 200) {
                // The reply's data is copied field by field into a BaseImage; if data is null the
                // result is still SUCCESS with null data, so callers must check it.
                return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.SUCCESS, response.message, response.data?.let { BaseImage(it.id, it.imagePath, it.thumbnail) })
            }
            else if(response?.code == 406){
                return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.SERVER_ERROR, response.message, null)
            }

            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.SERVER_ERROR, message = "error", data = null)
        }
        catch (ex: IOException) {
            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR, message = "network error", data = null)
        }
        catch (ex: NetworkErrorException){
            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR, message = "network error", data = null)
        }
        catch (ex: JsonSyntaxException){
            // A JsonSyntaxException while reading the reply is reported as a network error, not a
            // server error.
            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR, message = "network error", data = null)
        }
    }

    /**
     * Same request and result mapping as uploadPrivatePhoto, but the caller builds both parts and
     * they are passed through unchanged.
     */
    suspend fun uploadPrivatePhotoNewApi(multipartBody: MultipartBody.Part, requestBody: RequestBody): ResponseResult<BaseImage> = withContext(Dispatchers.IO) {
        try {
            val response = mBridgeOfLoveService.uploadPrivatePhoto(headersMap ,multipartBody, requestBody).execute().body()

            if (response?.code == 200) {
                return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.SUCCESS, response.message, response.data?.let { BaseImage(it.id, it.imagePath, it.thumbnail) })
            }
            else if(response?.code == 406){
                return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.SERVER_ERROR, response.message, null)
            }

            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.SERVER_ERROR, message = "error", data = null)
        }
        catch (ex: IOException) {
            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR, message = "network error", data = null)
        }
        catch (ex: NetworkErrorException){
            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR, message = "network error", data = null)
        }
        catch (ex: JsonSyntaxException){
            return@withContext ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR, message = "network error", data = null)
        }
    }


}
