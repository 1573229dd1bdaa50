/*
 * Loads the user's gallery images and returns them as a set of BaseImage inside a ResponseResult.
 * The service call is executed synchronously on Dispatchers.Default, and the wrapper's code and
 * message pick the status. Each UserImageSchema value is reduced to its id, image path and
 * thumbnail. Network, transport and JSON parse failures become NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.UserImageSchema

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchImagesFromGalleryUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,private val headersMap: Map<String, String>
)
{
    suspend fun fetchImagesFromGalleryAndNotify(): ResponseResult<Set<BaseImage>> =
        withContext(Dispatchers.Default) {
            try {
                // body() is cast to a nullable wrapper. When it is null, resp?.code is null,
                // neither code branch matches, and the else branch returns SERVER_ERROR with
                // "error".
                val resp =
                    mBridgeOfLoveService.fetchImagesFromGallery(headersMap).execute().body() as ResponseDataWrapperSchema<HashMap<Long,UserImageSchema>>?
                when {

                resp?.code == 200 -> {
                    if (resp.data != null) {
                        // Map keys are ignored. The last toSet collapses BaseImage values that are
                        // equal by BaseImage's equals.
                        val images = resp.data!!.values.toSet().map {
                            BaseImage(it.id,it.imagePath,it.thumbnail)
                        }.toSet()
                        ResponseResult(
                            UseCaseResult.SUCCESS, resp.message, images)
                    } else {
                        // Unlike the gifts path, a 200 without data still reports SUCCESS, so
                        // callers receive a null set alongside a success status.
                        ResponseResult(UseCaseResult.SUCCESS, resp.message, null)
                    }
                }
                resp?.code == 406 -> { //not login! error
                    if (resp.message == "Not login!") {
                        ResponseResult(
                            UseCaseResult.NOT_LOGIN_ERROR, resp.message, null
                        )
                    } else {
                        ResponseResult(UseCaseResult.SERVER_ERROR, resp.message, null)
                    }
                }
                else -> {
                    ResponseResult(
                        UseCaseResult.SERVER_ERROR,
                        "error", null
                    )
                }
            }
            } catch (e: IOException) {
                // All three caught exception types produce the same NETWORK_ERROR result with
                // "network error"; others propagate out of withContext.
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    "network error", null
                )
            } catch (e: NetworkErrorException) {
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    "network error", null
                )
            }catch (e: JsonSyntaxException) {
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    "network error", null
                )
            }
        }
    }
