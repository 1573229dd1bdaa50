/*
 * Fetches the gallery images of one interlocator by id and turns the server reply into a
 * ResponseResult that is returned, not thrown. The blocking Retrofit call runs on the Default
 * dispatcher. A 200 reply with a non-empty map becomes SUCCESS with a set of images. Every other
 * reply becomes SERVER_ERROR. JSON, I/O and network exceptions become NETWORK_ERROR. The header
 * map given at construction goes with each request.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.mainusecase.messages.InterlocatorProfileImage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.ProfileImageSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchInterlocatorImagesUseCase(private val mBridgeOfLoveService: BridgeOfLoveService,
                                     private val headersMap: Map<String, String>) {

    suspend fun fetchImagesFromGalleryAndNotify(id: Int): ResponseResult<Set<InterlocatorProfileImage>> {
        return withContext(Dispatchers.Default) {
            try {
                // execute() blocks this thread until the reply arrives, so the whole body runs
                // inside withContext instead of on the caller's thread.
                val response = mBridgeOfLoveService.fetchInterlocatorImages(headersMap, id).execute()
                // Retrofit gives a null body for non-success HTTP statuses, so those replies end
                // in the final networkError branch.
                val responseBody: ResponseDataWrapperSchema<HashMap<String, ProfileImageSchema>>? = response.body()
                if (responseBody != null && responseBody.code == 200) {
                    val msg = responseBody.message
                    if ((responseBody.data as HashMap<String, ProfileImageSchema>).size > 0) {
                        val profileImages = LinkedHashSet<InterlocatorProfileImage>()
                        // Only the map values are kept and the keys are dropped; the LinkedHashSet
                        // keeps the order in which the values are visited.
                        for (profileImage in (responseBody.data as HashMap<String, ProfileImageSchema>).values.toSet()) {
                            profileImages.add(InterlocatorProfileImage(profileImage.id, profileImage.image, profileImage.thumbnail, profileImage.blur))
                        }
                        ResponseResult(Util.UseCaseResult.SUCCESS, msg, profileImages)
                    } else {
                        // A 200 reply with an empty map counts as a server error and carries the
                        // server's own message.
                        ResponseResult(Util.UseCaseResult.SERVER_ERROR, responseBody.message, null)
                    }
                } else {
                    if (responseBody != null && responseBody.code == 406) {
                        ResponseResult(Util.UseCaseResult.SERVER_ERROR, responseBody.message, null)
                    } else {
                        // Covers a null body and any code other than 200 or 406, and uses the
                        // shared networkError text instead of a server message.
                        ResponseResult(Util.UseCaseResult.SERVER_ERROR, Constants.networkError, null)
                    }
                }
            } catch (ex: JsonSyntaxException) {
                ResponseResult(Util.UseCaseResult.NETWORK_ERROR, Constants.networkError, null)
            } catch (ex: IOException) {
                ResponseResult(Util.UseCaseResult.NETWORK_ERROR, Constants.networkError, null)
            } catch (ex: NetworkErrorException) {
                ResponseResult(Util.UseCaseResult.NETWORK_ERROR, Constants.networkError, null)
            }
        }
    }
}
