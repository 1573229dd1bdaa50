/*
 * Loads the signed-in user's profile from the backend and returns it as a ResponseResult carrying
 * a UserDetails model. The Retrofit call is executed synchronously inside withContext on
 * Dispatchers.Default. The reply's in-body code decides the status, and on success the private
 * mapper copies the network schema into the app's entity field by field. I/O, network and JSON
 * parsing failures all come back as NETWORK_ERROR instead of being thrown.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.CountNewMessage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.entities.UserDetails
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.UserDetailsResponseSchema

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The same headersMap accompanies every fetch; it is what lets the backend tell which user is
 * asking.
 */
class FetchUserDetailsUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {
    suspend fun fetchUserDetailsAndNotify(): ResponseResult<UserDetails?>? {
        return withContext(Dispatchers.Default) {
            try {
                // The call blocks the Default dispatcher thread until the server answers or an
                // exception is raised.
                val response = mBridgeOfLoveService.fetchUserDetails(headersMap).execute()
                // A non-2xx HTTP status gives a null body, which lands in the final else branch as
                // SERVER_ERROR with the text "error".
                val responseDataWrapperSchema: ResponseDataWrapperSchema<UserDetailsResponseSchema>? =
                    response.body()

                // On in-body code 200 the data is mapped even if it is null, so a success without
                // a payload still yields a UserDetails object whose fields are all null.
                return@withContext if (responseDataWrapperSchema?.code != null && responseDataWrapperSchema.code == 200) {
                    ResponseResult(
                        Util.UseCaseResult.SUCCESS,
                        responseDataWrapperSchema.message,
                        fromUserDetailsSchemaToUserDetails(responseDataWrapperSchema.data)
                    )
                }  else if (responseDataWrapperSchema?.code != null && responseDataWrapperSchema.code == 406) {
                    // A 406 with the exact message "Not login!" is reported as NOT_LOGIN_ERROR, so
                    // callers can react to a lost session; any other 406 is a SERVER_ERROR that
                    // keeps the server message.
                    if (responseDataWrapperSchema.message.equals("Not login!"))
                        ResponseResult(
                            Util.UseCaseResult.NOT_LOGIN_ERROR,
                            responseDataWrapperSchema.message,
                            null
                        )
                    else
                        ResponseResult(
                            Util.UseCaseResult.SERVER_ERROR,
                            responseDataWrapperSchema.message,
                            null
                        )
                } else {
                    // Covers a missing body and any in-body code other than 200 or 406.
                    ResponseResult(Util.UseCaseResult.SERVER_ERROR, "error", null)
                }
            } catch (e: IOException) {
                // The three catch clauses give an identical result, so their order does not change
                // the outcome; other exception types propagate out of withContext to the caller.
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: JsonSyntaxException) {
                return@withContext ResponseResult(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            }
        }

    }

    /**
     * Accepts a null schema and never returns null: each field is read with a safe call, so absent
     * input produces nulls rather than an exception.
     */
    private fun fromUserDetailsSchemaToUserDetails(userDetailsResponseSchema: UserDetailsResponseSchema?): UserDetails {
        // The nested message counters are copied into a new CountNewMessage, which is always
        // created even when the schema or its countNewMessage is null, in which case new, inbox
        // and system are all null.
        val countNewMessage = CountNewMessage(
            new = userDetailsResponseSchema?.countNewMessage?.new,
            inbox = userDetailsResponseSchema?.countNewMessage?.inbox,
            system = userDetailsResponseSchema?.countNewMessage?.system
        )

        // Fields are copied one to one except experience, which is converted with toString(); when
        // the schema or its experience is null, the resulting text is "null" rather than a null
        // value.
        return UserDetails(
            id = userDetailsResponseSchema?.id,
            email = userDetailsResponseSchema?.email,
            lastIp = userDetailsResponseSchema?.lastIp,
            lastCountry = userDetailsResponseSchema?.lastCountry,
            eyeColorId = userDetailsResponseSchema?.eyeColorId,
            hairColorId = userDetailsResponseSchema?.hairColorId,
            heightTypeId = userDetailsResponseSchema?.heightTypeId,
            weightTypeId = userDetailsResponseSchema?.weightTypeId,
            childrenId = userDetailsResponseSchema?.childrenId,
            religionId = userDetailsResponseSchema?.religionId,
            smokingTypeId = userDetailsResponseSchema?.smokingTypeId,
            dringkingTypeId = userDetailsResponseSchema?.dringkingTypeId,
            lookingFromAge = userDetailsResponseSchema?.lookingFromAge,
            lookingToAge = userDetailsResponseSchema?.lookingToAge,
            maritalStatusId = userDetailsResponseSchema?.maritalStatusId,
            educationId = userDetailsResponseSchema?.educationId,
            occupation = userDetailsResponseSchema?.occupation,
            work = userDetailsResponseSchema?.work,
            aboutMe = userDetailsResponseSchema?.aboutMe,
            children = userDetailsResponseSchema?.children,
            hobbies = userDetailsResponseSchema?.hobbies,
            idealRelationship = userDetailsResponseSchema?.idealRelationship,
            regionId = userDetailsResponseSchema?.regionId,
            countryId = userDetailsResponseSchema?.countryId,
            city = userDetailsResponseSchema?.city,
            fName = userDetailsResponseSchema?.fName,
            lName = userDetailsResponseSchema?.lName,
            birthdate = userDetailsResponseSchema?.birthdate,
            phone = userDetailsResponseSchema?.phone,
            experience = userDetailsResponseSchema?.experience.toString(),
            idGl = userDetailsResponseSchema?.idGl,
            idTw = userDetailsResponseSchema?.idTw,
            lastLogin = userDetailsResponseSchema?.lastLogin,
            avatar = userDetailsResponseSchema?.avatar,
            countPhoto = userDetailsResponseSchema?.countPhoto,
            countVideo = userDetailsResponseSchema?.countVideo,
            bigAvatar = userDetailsResponseSchema?.bigAvatar,
            countNewMessage = countNewMessage,
            zodiak = userDetailsResponseSchema?.zodiak,
            userGroupId = userDetailsResponseSchema?.userGroupId
        )
    }
}
