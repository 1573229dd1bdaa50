/*
 * Fetches one page of system messages through the service with the stored headers and turns the
 * wrapped response into a Messages value, which holds a paginator and a set of previews.
 * fetchMessagesAndNotify makes the call and checks the response code, then hands the payload to
 * the two private mappers. Every failure it catches leaves as a NetworkRequestException with a
 * result kind and a message, except HttpException, which passes unchanged. The mappers copy schema
 * fields one to one, accept null at every level, and return the previews newest first.
 */
package com.fenletec.bridge.mainusecase.messages

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult.NETWORK_ERROR
import com.fenletec.bridge.networking.Util.UseCaseResult.NOT_LOGIN_ERROR
import com.fenletec.bridge.networking.Util.UseCaseResult.SERVER_ERROR
import com.fenletec.bridge.networking.Util.UseCaseResult.SUCCESS
import com.fenletec.bridge.networking.common.PagenatorSchema
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.MessagePreviewSchema
import com.fenletec.bridge.networking.main.MessagesSchema

import java.io.IOException

import retrofit2.HttpException

/**
 * The same headersMap is sent unchanged with every request this instance makes.
 */
class FetchSystemMessagesUseCase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {

    suspend fun fetchMessagesAndNotify(page: Int?): ResponseResult<Messages> {
        // This is declared outside the try so the catch blocks can reuse the server's message. It
        // stays null if the service call itself threw, and the message then falls back to "error".
        var rawBody: ResponseDataWrapperSchema<MessagesSchema>? = null
        try {
            val result = mBridgeOfLoveService.fetchSystemMessages(headersMap, page)
            rawBody = result
            // If result is null, both code checks are false and control reaches result!! below.
            // That throws a NullPointerException, which is caught and rethrown as NETWORK_ERROR
            // with the message "error".
            if (result?.code == 200) {
                // The cast here is what lets result.data.list on the next line be read without a
                // safe call.
                val pagenator = fromPagenatorSchemaToPagenator((result.data as MessagesSchema).pagenator)
                val messages = fromMessagesSchemaToMessages((result.data.list))
                val data = Messages(pagenator, messages)

                return ResponseResult(SUCCESS, result.message, data)
            } else if (result?.code == 406) {
                // Only a 406 whose message is exactly "Not login!" becomes NOT_LOGIN_ERROR; any
                // other 406 becomes SERVER_ERROR with the server's text.
                if (result.message == "Not login!") {
                    throw NetworkRequestException(NOT_LOGIN_ERROR, "Not login!")
                }
                throw NetworkRequestException(SERVER_ERROR, result.message)
            } else {
                throw NetworkRequestException(SERVER_ERROR, result!!.message)
            }
        } catch (e: HttpException) {
            // This passes unchanged so the caller can still read the HTTP status.
            throw e
        } catch (e: IOException) {
            throw NetworkRequestException(NETWORK_ERROR, rawBody?.message ?: "error")
        } catch (e: NetworkErrorException) {
            throw NetworkRequestException(NETWORK_ERROR, rawBody?.message ?: "error")
        } catch (e: JsonSyntaxException) {
            throw NetworkRequestException(NETWORK_ERROR, rawBody?.message ?: "error")
        } catch (e: NullPointerException) {
            // This also catches the result!! dereference on a null response.
            throw NetworkRequestException(NETWORK_ERROR, rawBody?.message ?: "error")
        }
    }

    /**
     * The map keys are ignored and only the values are converted. A null or empty map gives an
     * empty set.
     */
    private fun fromMessagesSchemaToMessages(messagesSchema: HashMap<String, MessagePreviewSchema>?): Set<MessagePreview> {
        val messages = mutableListOf<MessagePreview>()
        messagesSchema?.forEach { entry ->
            val interlocatorSchema = entry.value?.profileDetailsSchema
            val profileDetails = ProfileDetails(interlocatorSchema?.id, interlocatorSchema?.publicId,
                    interlocatorSchema?.birthdate, interlocatorSchema?.lastLogin, interlocatorSchema?.fName,
                    interlocatorSchema?.lName, interlocatorSchema?.age, interlocatorSchema?.geoCity,
                        interlocatorSchema?.country, interlocatorSchema?.moderation, interlocatorSchema?.tags,
                        interlocatorSchema?.isPayRate, interlocatorSchema?.payRate, interlocatorSchema?.deleted,
                        interlocatorSchema?.isNew, interlocatorSchema?.avatar, interlocatorSchema?.online,
                        interlocatorSchema?.onlineCam, interlocatorSchema?.aboutMe, interlocatorSchema?.idealRelationShip,
                        interlocatorSchema?.height, interlocatorSchema?.weight, interlocatorSchema?.eyeColors,
                        interlocatorSchema?.hairColors, interlocatorSchema?.lookingFromAges,
                        interlocatorSchema?.lookingToAges, interlocatorSchema?.maritalStatus,
                        interlocatorSchema?.childrenNumbers, interlocatorSchema?.smokingTypes,
                        interlocatorSchema?.drinkingTypes, interlocatorSchema?.languagesLady,
                        interlocatorSchema?.educations, interlocatorSchema?.religions,
                        interlocatorSchema?.englishLevels, interlocatorSchema?.zodiak,
                        interlocatorSchema?.imageCount, interlocatorSchema?.videoCount,
                        interlocatorSchema?.isFavourites, interlocatorSchema?.inLists,
                        interlocatorSchema?.bigAvatar, interlocatorSchema?.verified,
                        interlocatorSchema?.occupation)
            val messagePreview = MessagePreview(entry.value?.id, entry.value?.created, entry.value?.modified,
                    entry.value?.ladyDeleted, entry.value?.visible, entry.value?.customerId, entry.value?.ladyId,
                    entry.value?.customerDeleted, entry.value?.replied, entry.value?.attachments, entry.value?.favorit,
                    entry.value?.new, entry.value?.trial, entry.value?.orderId, entry.value?.distributionId,
                    entry.value?.fineId, entry.value?.parentId, entry.value?.textId, entry.value?.content,
                    entry.value?.typ, entry.value?.addTimeFrom, profileDetails, entry.value?.subject, entry.value?.text)
            // The previews are collected in a list first so they can be sorted before the
            // conversion to a set.
            messages.add(messagePreview)
        }
        if (messages.size > 1) {
            // The sort puts null created values last. For example, created values 5, null and 9
            // come out in the order 9, 5, null. Lists of size 0 or 1 skip the sort.
            messages.sortByDescending { it?.created }
        }
        // toSet keeps the sorted order and drops later previews that compare equal to an earlier
        // one.
        return messages.toSet()
    }

    /**
     * A null schema yields a Pagenator whose four fields are all null.
     */
    private fun fromPagenatorSchemaToPagenator(pagenatorSchema: PagenatorSchema?): Pagenator {
        return Pagenator(pagenatorSchema?.currentPage, pagenatorSchema?.pagePer, pagenatorSchema?.itemCount, pagenatorSchema?.pageCount)
    }
}
