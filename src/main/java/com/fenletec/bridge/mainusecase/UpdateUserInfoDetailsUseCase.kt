/*
 * Sends every field of a ShortUserInfo to the profile-update endpoint and turns the outcome into a
 * ResponseResult instead of throwing. The single suspend method runs a synchronous Retrofit call
 * on Dispatchers.Default, branches on the code field inside the response body rather than the HTTP
 * status, and maps parsing and I/O exceptions to NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.ShortUserInfo
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateUserInfoDetailsUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {

    suspend fun updateUserDetailsAndNotify(
        shortUserInfo: ShortUserInfo
    ): ResponseResult<Any> {
        // withContext suspends the caller until the block finishes and returns the block's last
        // expression, the ResponseResult built below.
        return withContext(Dispatchers.Default) {

            var responseResult: ResponseResult<Any>? = null

            try{
                // execute() blocks the current thread until the server answers; arguments are
                // positional, so their order must match the service method's parameters.
                val response = mBridgeOfLoveService.updateUserInfo(
                    headersMap,
                    shortUserInfo.lastName,
                    shortUserInfo.firstName,
                    shortUserInfo.birthdate,
                    shortUserInfo.countryId,
                    shortUserInfo.regionId,
                    shortUserInfo.city,
                    shortUserInfo.eyeColorId,
                    shortUserInfo.hairColorId,
                    shortUserInfo.heightId,
                    shortUserInfo.weightId,
                    shortUserInfo.smokingId,
                    shortUserInfo.drinkingId,
                    shortUserInfo.lookingFromAgeId,
                    shortUserInfo.lookingToAge,
                    shortUserInfo.maritalStatusId,
                    shortUserInfo.educationId,
                    shortUserInfo.religionId,
                    shortUserInfo.occupation,
                    shortUserInfo.childrenNumberId,
                    shortUserInfo.aboutMe,
                    shortUserInfo.hobbies,
                    shortUserInfo.idealRelationship
                ).execute()
                // Retrofit gives a null body for a non-successful HTTP status, so that case falls
                // through to the generic server-error branch.
                val result = response.body()

                if (result != null && result.code == 200 ) {

                    responseResult = ResponseResult<Any>(
                        UseCaseResult.SUCCESS,
                        result.message,
                        result.data
                    )

                } else if (result != null && result.code == 406) {

                    // Only a 406 with exactly "Not login!" becomes NOT_LOGIN_ERROR; any other 406
                    // text becomes SERVER_ERROR carrying that text.
                    if (result.message.equals("Not login!")) {
                        responseResult = ResponseResult<Any>(
                            UseCaseResult.NOT_LOGIN_ERROR,
                            result.message,
                            null
                        )
                    } else {
                        responseResult = ResponseResult<Any>(
                            UseCaseResult.SERVER_ERROR,
                            result.message,
                            null
                        )
                    }

                } else {

                    // Covers a null body and every other code, for example 500, with the fixed
                    // message "error".
                    responseResult = ResponseResult<Any>(
                        UseCaseResult.SERVER_ERROR,
                        "error",
                        null
                    )

                }

            } catch (e: JsonSyntaxException) {

                // Malformed JSON is reported like a lost connection; exception types not listed
                // here propagate out of the suspend call.
                responseResult = ResponseResult<Any>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

            } catch (e: IOException) {

                responseResult = ResponseResult<Any>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )

            } catch (e: NetworkErrorException) {

                responseResult = ResponseResult<Any>(
                    UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            }
            // Every branch and catch above assigns responseResult, so the non-null assertion holds
            // whenever this line is reached.
            responseResult!!
        }
    }
}
