/*
 * Requests one page of profiles, with optional filters, and maps the reply into a Profiles list
 * wrapped in a ResponseResult. Unlike the image fetch, this use case throws failures as
 * NetworkRequestException. Non-200 codes become NOT_LOGIN_ERROR or SERVER_ERROR. I/O, JSON, HTTP
 * and network exceptions become NETWORK_ERROR. Cancellation passes through unchanged. Filters and
 * headers are fixed when the use case is built, so each call differs only in page.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.PagenatorSchema
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.ProfilesResponseSchema
import java.io.IOException
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class FetchProfilesUseCase(private val mBridgeOfLoveService: BridgeOfLoveService,
                           private val headersMap: Map<String, String>,
                           private val profilesRequestFilters: ProfilesRequestFilters?) {

    @Throws(NetworkRequestException::class)
    suspend fun fetchProfilesAndNotify(page: Int?): ResponseResult<Profiles?> {
        // Declared outside try so the catch blocks can read it; it stays null whenever the service
        // call itself throws, so those errors carry the message "error".
        var responseBody: ResponseDataWrapperSchema<ProfilesResponseSchema>? = null
        return try {
            responseBody = mBridgeOfLoveService.fetchProfiles(headersMap,
                    profilesRequestFilters?.countryId,
                    profilesRequestFilters?.regionId,
                    profilesRequestFilters?.ageDiaposon,
                    profilesRequestFilters?.status ?: 0,
                    profilesRequestFilters?.hairColor,
                    profilesRequestFilters?.eyeColor,
                    profilesRequestFilters?.weight,
                    profilesRequestFilters?.height,
                    profilesRequestFilters?.marital,
                    profilesRequestFilters?.children,
                    profilesRequestFilters?.keyword,
                    profilesRequestFilters?.tag,
                    page)

            // Only code 200 counts as success; the server message goes out with the mapped
            // profiles.
            if (responseBody.code == 200) {
                val msg = responseBody.message
                val profiles = fromProfilesResponseSchemaToProfiles(responseBody.data as ProfilesResponseSchema?)
                ResponseResult(Util.UseCaseResult.SUCCESS, msg, profiles)
            } else {
                if (responseBody.code == 406) {
                    // Only the exact text "Not login!" marks a 406 as a login failure; a 406 with
                    // any other message is reported as a server error.
                    if (responseBody.message == "Not login!") {
                        throw NetworkRequestException(Util.UseCaseResult.NOT_LOGIN_ERROR, responseBody.message)
                    } else {
                        throw NetworkRequestException(Util.UseCaseResult.SERVER_ERROR, responseBody.message)
                    }
                } else {
                    throw NetworkRequestException(Util.UseCaseResult.SERVER_ERROR, responseBody.message)
                }
            }
        } catch(ex: IOException) {
            // Every caught exception type except cancellation maps to NETWORK_ERROR with the same
            // message fallback.
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR, responseBody?.message ?: "error")
        } catch (ex: CancellationException) {
            // Rethrown unchanged so that cancelling the coroutine is not reported as a network
            // error.
            throw ex
        } catch (ex: JsonSyntaxException) {
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR, responseBody?.message ?: "error")
        } catch (ex: NetworkErrorException) {
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR, responseBody?.message ?: "error")
        } catch (ex: HttpException) {
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR, responseBody?.message ?: "error")
        }
    }

    /**
     * Builds one ProfileShortDetails per map entry and ignores the keys. A null schema or null
     * list gives an empty Profiles. A null entry value still adds a ProfileShortDetails whose
     * fields are all null.
     */
    private fun fromProfilesResponseSchemaToProfiles(profilesSchema: ProfilesResponseSchema?): Profiles {
        val profilesList: MutableList<ProfileShortDetails> = ArrayList()
        for (item in profilesSchema?.list?.entries ?: emptySet()) {
            val profile = item.value
            profilesList.add(
                ProfileShortDetails(
                    profile?.ladyId,
                    profile?.publicId,
                    profile?.fName,
                    profile?.height,
                    profile?.weight,
                    profile?.aboutMe,
                    profile?.age,
                    profile?.city,
                    profile?.country,
                    profile?.avatar,
                    profile?.online,
                    profile?.onlineCam,
                    profile?.isNew,
                    profile?.isFavorites,
                    profile?.inLists,
                    profile?.imageCount,
                    profile?.videoCount
                )
            )
        }

        return Profiles(profilesList)
    }

    /**
     * Copies the four paging fields as they are; a null schema gives a Pagenator with every field
     * null.
     */
    private fun fromPagenatorSchemaToPagenator(pagenatorSchema: PagenatorSchema?): Pagenator {
        return Pagenator(
            pagenatorSchema?.currentPage,
            pagenatorSchema?.pagePer,
            pagenatorSchema?.itemCount,
            pagenatorSchema?.pageCount
        )
    }

}
