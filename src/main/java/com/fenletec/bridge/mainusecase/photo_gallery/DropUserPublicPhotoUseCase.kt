/*
 * Asks the service to delete one public photo by id and reports the outcome as a
 * ResponseResult<Int>. The call blocks on execute() inside Dispatchers.Default, and the body's
 * code field picks the result. A code of 200 gives SUCCESS. A code of 406 gives NOT_LOGIN_ERROR or
 * SERVER_ERROR depending on the message, and any other code gives SERVER_ERROR. IO, network and
 * JSON parsing exceptions all become NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.photo_gallery

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DropUserPublicPhotoUseCase(private val mBridgeOfLoveService: BridgeOfLoveService,
                                 private val headersMap: Map<String, String>) {


    /**
     * Only SUCCESS carries data, set to the id passed in, so callers can tell which photo went:
     * dropPublicPhoto(42) succeeding returns data 42. Every other result has null data.
     */
    suspend fun dropPublicPhoto(
        id: Int
    ): ResponseResult<Int> =
        withContext(Dispatchers.Default) {
            return@withContext try {
                val response = mBridgeOfLoveService.dropPublicPhoto(

                    headersMap , id
                ).execute()

                if (response != null && response.body()?.code == 200
                ) {
                    // The server's message is reused on success, or "error" if it is missing.
                    val successResponse: ResponseDataWrapperSchema<Any>? = response.body()
                    ResponseResult(

                        useCaseResult = Util.UseCaseResult.SUCCESS,
                        message = successResponse?.message ?: "error",
                        data = id

                    )

                } else if (response != null && response.body()?.code == 406) {
                    val errorResponse: ResponseDataWrapperSchema<Any>? = response.body()
                    // Only a message of exactly "Not login!" maps to NOT_LOGIN_ERROR; any other or
                    // null message is SERVER_ERROR.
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
                    // Any other code, or a missing body, gives a fixed "error" message.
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
                // A body that cannot be parsed as JSON is reported the same way as a lost
                // connection.
                ResponseResult(useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null
                )
            }
        }



}
