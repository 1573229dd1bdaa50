/*
 * Asks the service to delete one private photo by id and maps the reply onto a ResponseResult with
 * one of four statuses. It blocks a Dispatchers.Default thread on a synchronous call that sends
 * the shared headersMap. On success the id passed in is echoed back as data, so a caller can
 * remove that photo from its own list without tracking which request finished.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePrivatePhotoUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {

    suspend fun deletePrivatePhoto(id: Int): ResponseResult<Int> =
        withContext(Dispatchers.Default) {

            try {
                val addProfileToFavouriteSchemaCall = mBridgeOfLoveService.deletePrivatePhoto(
                    headersMap, id
                )

                // "synchronous" execution
                val response = addProfileToFavouriteSchemaCall.execute()

                val addProfileToFavouriteSchema = response.body()

                // The body is tested for null inside each branch condition, so a null body fails
                // both tests and falls through to the final else.
                return@withContext if (addProfileToFavouriteSchema != null && addProfileToFavouriteSchema.code == 200) {
                    ResponseResult<Int>(
                        Util.UseCaseResult.SUCCESS,
                        addProfileToFavouriteSchema.message,
                        id
                    )
                } else if (addProfileToFavouriteSchema != null && addProfileToFavouriteSchema.code == 406) {
                    // Code 406 counts as a login failure only when the message equals "Not login!"
                    // exactly; e.g. 406 with any other message becomes SERVER_ERROR with that
                    // message passed on.
                    if (addProfileToFavouriteSchema.message == "Not login!") {
                        ResponseResult<Int>(
                            Util.UseCaseResult.NOT_LOGIN_ERROR,
                            addProfileToFavouriteSchema.message, null
                        )
                    } else {
                        ResponseResult<Int>(
                            Util.UseCaseResult.SERVER_ERROR,
                            addProfileToFavouriteSchema.message,
                            null
                        )
                    }
                } else {
                    // Any other code, such as 500, reports the fixed text "error" and discards the
                    // body's own message.
                    ResponseResult<Int>(
                        Util.UseCaseResult.SERVER_ERROR,
                        "error",
                        null
                    )
                }

            } catch (e: IOException) {
                // IOException, NetworkErrorException and JsonSyntaxException all become
                // NETWORK_ERROR with a null id.
                return@withContext ResponseResult<Int>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult<Int>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: JsonSyntaxException) {
                return@withContext ResponseResult<Int>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            }
        }

}
