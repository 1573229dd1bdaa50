/*
 * Fetches one page of the user's favourite profiles from BridgeOfLoveService and maps the wire
 * schema into Profiles and Pagenator models. fetchFavouritesProfiles sends the stored headers with
 * the page number. On code 200 it builds a SUCCESS result, pushes it with the page info to every
 * registered Listener, then returns it. Any other code, and I/O, JSON or NetworkErrorException
 * failures, are thrown as NetworkRequestException tagged with a UseCaseResult kind, while
 * HttpException passes through unchanged.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileShortDetails
import com.fenletec.bridge.mainusecase.profilesgallery.Profiles
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.PagenatorSchema
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.ProfilesResponseSchema
import com.fenletec.bridge.screens.common.views.BaseObservableViewMvc
import java.io.IOException
import retrofit2.HttpException

/**
 * Headers are fixed at construction and sent unchanged on every request; listeners come from the
 * inherited observable base and must be registered before a fetch to hear its success.
 */
class FetchFavouritesProfilesUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) : BaseObservableViewMvc<FetchFavouritesProfilesUseCase.Listener>() {

    interface Listener {
        fun onFavouritesProfilesFetched(responseResult: ResponseResult<Profiles?>, pagenator: Pagenator)
        fun onFavouritesProfilesFailed(responseResult: ResponseResult<Profiles?>)
    }

    /**
     * page may be null and is passed to the service as is; success is reported twice, through
     * listeners and as the return value.
     */
    suspend fun fetchFavouritesProfiles(
        page: Int?
    ): ResponseResult<Profiles?> {
        // Declared outside try so the catch blocks can read the server message; it stays null when
        // the service call itself throws, so those blocks fall back to "error".
        var responseDataWrapperSchema: ResponseDataWrapperSchema<ProfilesResponseSchema>? = null

        return try {
            responseDataWrapperSchema =
                mBridgeOfLoveService.fetchFavouritesProfiles(headersMap, page)

            if (responseDataWrapperSchema.code == 200) {

                val responseResult = ResponseResult(
                    Util.UseCaseResult.SUCCESS,
                    responseDataWrapperSchema.message,
                    fromProfilesResponseSchemaToProfiles(responseDataWrapperSchema.data)
                )
                // Listeners run synchronously here, before the result is returned, in the caller's
                // coroutine context; a null data block gives a Pagenator with every field null.
                notifySuccess(responseResult, fromPagenatorSchemaToPagenator(
                    responseDataWrapperSchema.data?.pagenator))

                responseResult
            } else if (responseDataWrapperSchema.code == 406) {
                // Not Login
                if (responseDataWrapperSchema.message == "Not login!") {
                    // A 406 is split by exact message text: only "Not login!" maps to
                    // NOT_LOGIN_ERROR, and any other wording is thrown as SERVER_ERROR with that
                    // message.
                    throw NetworkRequestException(
                        Util.UseCaseResult.NOT_LOGIN_ERROR,
                        "Not login!"
                    )
                } else { // SERVER_ERROR
                    throw NetworkRequestException(
                        Util.UseCaseResult.SERVER_ERROR,
                        responseDataWrapperSchema.message
                    )
                }
            } else { // SERVER_ERROR
                // Any code other than 200 or 406, for example 500, is thrown as SERVER_ERROR
                // carrying the server's message.
                throw NetworkRequestException(
                    Util.UseCaseResult.SERVER_ERROR,
                    responseDataWrapperSchema.message
                )
            }
        } catch (e: IOException) {
            throw NetworkRequestException(
                Util.UseCaseResult.NETWORK_ERROR,
                responseDataWrapperSchema?.message ?: "error"
            )
        } catch (e: JsonSyntaxException) {
            throw NetworkRequestException(
                Util.UseCaseResult.NETWORK_ERROR,
                responseDataWrapperSchema?.message ?: "error"
            )
        } catch (e: NetworkErrorException) {
            throw NetworkRequestException(
                Util.UseCaseResult.NETWORK_ERROR,
                responseDataWrapperSchema?.message ?: "error"
            )
        } catch (e: HttpException) {
            // HttpException is rethrown unwrapped, so callers must handle it separately from
            // NetworkRequestException.
            throw e
        }
    }

    private fun notifyFailure(responseResult: ResponseResult<Profiles?>) {
        listeners.forEach { listener ->
            listener.onFavouritesProfilesFailed(responseResult)
        }
    }

    private fun notifySuccess(
        responseResult: ResponseResult<Profiles?>,
        pagenator: Pagenator
    ) {
        listeners.forEach { listener ->
            listener.onFavouritesProfilesFetched(responseResult, pagenator)
        }
    }

    /**
     * Builds one ProfileShortDetails per list entry, in iteration order, copying each field from
     * the entry's value. A null schema or null list yields an empty Profiles, and an entry with a
     * null value still adds an item whose fields are all null.
     */
    private fun fromProfilesResponseSchemaToProfiles(profilesSchema: ProfilesResponseSchema?): Profiles {

        val list = ArrayList<ProfileShortDetails>()

        profilesSchema?.list?.forEach {
            list.add(
                ProfileShortDetails(
                    ladyId = it.value?.id?.toInt(),
                    publicId = it.value?.publicId,
                    fName = it.value?.fName,
                    height = it.value?.height,
                    weight = it.value?.weight,
                    aboutMe = it.value?.aboutMe,
                    age = it.value?.age,
                    city = it.value?.city,
                    country = it.value?.country,
                    avatar = it.value?.avatar,
                    online = it.value?.online,
                    onlineCam = it.value?.onlineCam,
                    isNew = it.value?.isNew,
                    isFavorites = it.value?.isFavorites,
                    inLists = it.value?.inLists,
                    imageCount = it.value?.imageCount,
                    videoCount = it.value?.videoCount
                )
            )
        }

        return Profiles(
            list
        )
    }

    /**
     * Copies the four paging fields one to one; a null schema gives a Pagenator with all four
     * fields null rather than failing.
     */
    private fun fromPagenatorSchemaToPagenator(pagenatorSchema: PagenatorSchema?): Pagenator {
        return Pagenator(
            currentPage = pagenatorSchema?.currentPage,
            pagePer = pagenatorSchema?.pagePer,
            itemCount = pagenatorSchema?.itemCount,
            pageCount = pagenatorSchema?.pageCount
        )
    }
}
