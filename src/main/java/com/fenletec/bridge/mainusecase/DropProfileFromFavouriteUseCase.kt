/*
 * Asks the service to remove one item from the favourites and reports the outcome as a
 * ResponseResult, returning rather than throwing for network and parse failures. The call runs
 * synchronously on a Dispatchers.Default thread, with the shared headersMap on every request.
 * Unlike the add use case, a rejected request here is SERVER_ERROR, not FAILURE, and a success
 * carries the reply's data as a string.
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

class DropProfileFromFavouriteUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {

    suspend fun dropProfileFromFavouriteAndNotify(item_id: Int): ResponseResult<String> =
        withContext(Dispatchers.Default) {

            try {
                val dropProfileFromFavouriteSchemaCall = mBridgeOfLoveService.dropProfileFromFavourite(
                    headersMap,
                    item_id
                )

                // "synchronous" execution
                val response = dropProfileFromFavouriteSchemaCall.execute()

                val dropProfileFromFavouriteSchema = response.body()
                // A non-null body with code 200 is SUCCESS, with data turned into its string form;
                // any other code is SERVER_ERROR carrying the body's message.
                return@withContext if (dropProfileFromFavouriteSchema != null) {
                    // The code is compared by its string form, so a code of 200 gives "200" and
                    // matches; e.g. code 201 gives "201" and falls to SERVER_ERROR.
                    if (dropProfileFromFavouriteSchema.code.toString() == "200") {
                        ResponseResult<String>(
                            Util.UseCaseResult.SUCCESS,
                            dropProfileFromFavouriteSchema.message,
                            dropProfileFromFavouriteSchema.data.toString()
                        )
                    } else {
                        ResponseResult<String>(
                            Util.UseCaseResult.SERVER_ERROR,
                            dropProfileFromFavouriteSchema.message,
                            null
                        )
                    }
                } else {
                    // A missing body reports SERVER_ERROR with the fixed text "error".
                    ResponseResult<String>(
                        Util.UseCaseResult.SERVER_ERROR,
                        "error",
                        null
                    )
                }

            } catch (e: IOException) {
                // The three caught exception types share one NETWORK_ERROR result; other
                // exceptions propagate to the caller.
                return@withContext ResponseResult<String>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult<String>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: JsonSyntaxException) {
                return@withContext ResponseResult<String>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            }
        }

}
