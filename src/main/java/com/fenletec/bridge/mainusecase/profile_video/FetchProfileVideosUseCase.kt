/*
 * Fetches the videos for an integer id and turns the server's map of video schemas into a set of
 * ProfileVideo. A 200 reply with a non-empty map gives SUCCESS with the set. A 200 reply with an
 * empty map still gives SUCCESS, but with null data and Constants.networkError as the message. A
 * 406 reply is split by its exact message into NOT_LOGIN_ERROR or SERVER_ERROR, other codes and a
 * null body give SERVER_ERROR, and the caught exceptions give NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.profile_video

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.ProfileVideo
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.main.ProfileVideoSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.HashMap

class FetchProfileVideosUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
    ) {
    /**
     * The id goes straight into fetchProfileVideos with the stored headers. The call runs on
     * Dispatchers.Default.
     */
    suspend fun fetchProfileVideosAndNotify(id:Int): ResponseResult<Set<ProfileVideo>> = withContext(Dispatchers.Default){
        return@withContext try {
            val response = mBridgeOfLoveService.fetchProfileVideos(headersMap, id).execute()
            val schema = response.body()

            if (schema?.code == 200){
                // The map's string keys are never used; only its values are converted.
                val data = (schema.data as HashMap<String, ProfileVideoSchema>?)
                if (data!!.values.isNotEmpty()){
                    val profileVideos = fromProfileVideosScemaToProfileVideo(data)
                    // Only this branch returns non-null data.
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SUCCESS,
                        message = schema.message,
                        data = profileVideos
                    )
                }else{
                    // Callers must check data as well as the result kind, because this SUCCESS
                    // carries null.
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SUCCESS,
                        message = Constants.networkError,
                        data = null
                    )
                }
            }else if (schema?.code == 406){
                // Exact, case-sensitive match; any other 406 text, for example "Not logged in",
                // falls to SERVER_ERROR.
                if (schema.message == "Not login!"){
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.NOT_LOGIN_ERROR,
                        message = schema.message,
                        data = null
                    )
                }else {
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = schema.message,
                        data = null
                    )
                }
            } else{
                // Unexpected codes and a missing body both end here with the shared network error
                // text.
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                    message = Constants.networkError,
                    data = null
                )
            }

        } catch (e: IOException) {
            // I/O, JSON parsing and network exceptions all map to NETWORK_ERROR with the same
            // message.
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
     * Copies id, mp4 and thumbnail from each map value. The result is a set, so any value equal to
     * one already added is dropped, and the set can be smaller than the map. Its iteration order
     * follows the HashMap's value order.
     */
    private fun fromProfileVideosScemaToProfileVideo(profileVideosShema: HashMap<String, ProfileVideoSchema>): Set<ProfileVideo> {
        val profileVideos = mutableSetOf<ProfileVideo>()

        profileVideosShema.values.forEach {
            profileVideos.add(
                ProfileVideo(
                    id = it.id,
                    mp4 = it.mp4,
                    thumbnail = it.thumbnail
                )
            )
        }

        return profileVideos
    }
}
