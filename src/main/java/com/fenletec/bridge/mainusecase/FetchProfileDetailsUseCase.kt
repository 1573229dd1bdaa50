/*
 * Fetches one profile by id and converts its schema into a ProfileDetails model inside a
 * ResponseResult. fetchProfileAndNotify executes the service call with the stored headers on
 * Dispatchers.Default and picks the status from the wrapper's code and message. It passes the
 * payload to fromProfileSchemaToProfile. A 406 carrying "Not login!" becomes NOT_LOGIN_ERROR, and
 * other failures map to SERVER_ERROR or NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.ProfileDetailsSchema

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchProfileDetailsUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,private val headersMap: Map<String, String>
)
{
    /**
     * The id is sent unchanged to fetchProfileDetails. A null body leaves resp?.code null, so the
     * else branch answers with SERVER_ERROR and "error".
     */
    suspend fun fetchProfileAndNotify(id: Int): ResponseResult<ProfileDetails> =
        withContext(Dispatchers.Default) {
            try {
                val resp =
                    mBridgeOfLoveService.fetchProfileDetails(headersMap,id)
                        .execute()
                        .body() as ResponseDataWrapperSchema<ProfileDetailsSchema?>?
                when {

                    resp?.code == 200 -> {
                        // There is no null check here, so a 200 with null data still yields
                        // SUCCESS with a ProfileDetails whose fields are all null.
                        val profileDetails = fromProfileSchemaToProfile(resp.data)
                        ResponseResult(
                            UseCaseResult.SUCCESS, resp.message, profileDetails)
                    }
                    resp?.code == 406 -> { //not login! error
                        // The match is exact and case-sensitive. Code 406 with the message "Not
                        // logged in" gives SERVER_ERROR carrying that message.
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
                // IOException, JsonSyntaxException and NetworkErrorException all yield
                // NETWORK_ERROR with "network error"; any other exception propagates out of
                // withContext to the caller.
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    "network error", null
                )
            }catch (e: JsonSyntaxException) {
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    "network error", null
                )
            } catch (e: NetworkErrorException) {
                ResponseResult(
                    UseCaseResult.NETWORK_ERROR,
                    "network error", null
                )
            }
        }

    /**
     * Each argument uses a safe call on the nullable receiver, so a null schema gives a
     * ProfileDetails with every field null instead of throwing. Arguments are positional, so their
     * order must follow ProfileDetails' constructor. A new schema field reaches the model only if
     * it is also added here.
     */
    private fun fromProfileSchemaToProfile(profileSchema:  ProfileDetailsSchema?): ProfileDetails {

                return with(profileSchema)
                {
                    ProfileDetails(
                    this?.id,
                    this?.publicId,
                    this?.birthdate,
                    this?.lastLogin,
                    this?.fName,
                    this?.lName,
                    this?.age,
                    this?.geoCity,
                    this?.country,
                    this?.moderation,
                    this?.tags,
                    this?.isPayRate,
                    this?.payRate,
                    this?.deleted,
                    this?.isNew,
                    this?.avatar,
                    this?.online,
                    this?.onlineCam,
                    this?.aboutMe,
                    this?.idealRelationShip,
                    this?.height,
                    this?.weight,
                    this?.eyeColors,
                    this?.hairColors,
                    this?.lookingFromAges,
                    this?.lookingToAges,
                    this?.maritalStatus,
                    this?.childrenNumbers,
                    this?.smokingTypes,
                    this?.drinkingTypes,
                    this?.languagesLady,
                    this?.educations,
                    this?.religions,
                    this?.englishLevels,
                    this?.zodiak,
                    this?.imageCount,
                    this?.videoCount,
                    this?.isFavourites,
                    this?.inLists,
                    this?.bigAvatar,
                    this?.verified,
                    this?.occupation
                    )
                }}}
