/*
 * Fetches one page of outbox message previews from the service and turns it into a Messages
 * result, or else throws a NetworkRequestException. The public suspend method sends the stored
 * headers with the call. On code 200 it hands the pagination block and the preview map to the two
 * private mappers and wraps the output in a SUCCESS result. Other codes, and transport, parsing
 * and null failures, become exceptions with a result category. HttpException is passed on
 * unchanged.
 */
package com.fenletec.bridge.mainusecase.messages

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator
import com.fenletec.bridge.mainusecase.profilesgallery.ProfileDetails
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.exceptions.NetworkRequestException
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.PagenatorSchema
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.MessagePreviewSchema
import com.fenletec.bridge.networking.main.MessagesSchema

import java.io.IOException

import retrofit2.HttpException

/**
 * The headers map is held for the life of the instance and sent with every fetch.
 */
class FetchOutboxMessagesUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {
    /**
     * Page and id go to the service unchanged and may be null. Every failure path throws, so the
     * method only ever returns a SUCCESS result.
     */
    suspend fun fetchMessagesAndNotify(page: Int?, id: Int?): ResponseResult<Messages> {
        // Declared outside the try so the catch blocks can read its message. It stays null when
        // the service call itself throws, and those handlers then fall back to "error".
        var responseDataWrapperSchemaMessagesSchema: ResponseDataWrapperSchema<MessagesSchema>? = null
        try{
            responseDataWrapperSchemaMessagesSchema =
                mBridgeOfLoveService.fetchOutboxMessages(headersMap, page, id)
            // Only code 200 counts as success. A null response or any other code goes to the else
            // branch.
            if (responseDataWrapperSchemaMessagesSchema != null && responseDataWrapperSchemaMessagesSchema.code == 200 ) {
                val pagenator = fromPagenatorSchemaToPagenator(responseDataWrapperSchemaMessagesSchema.data?.pagenator)
                val messagePreviews = fromMessagesSchemaToMessages(responseDataWrapperSchemaMessagesSchema.data?.list)
                val messages = Messages(
                    pagenator,
                    messagePreviews
                )
                return ResponseResult(
                    Util.UseCaseResult.SUCCESS,
                    responseDataWrapperSchemaMessagesSchema.message,
                    messages)
            }else{
                // Code 406 is split by message text. Exactly "Not login!" maps to NOT_LOGIN_ERROR,
                // and any other text maps to SERVER_ERROR. A 406 with a null message hits the !!
                // and ends in the NullPointerException handler as NETWORK_ERROR.
                if(responseDataWrapperSchemaMessagesSchema?.code != null && responseDataWrapperSchemaMessagesSchema.code == 406){
                    if(responseDataWrapperSchemaMessagesSchema.message!! == "Not login!"){
                        throw NetworkRequestException(Util.UseCaseResult.NOT_LOGIN_ERROR, "Not login!")
                    }else{
                        throw NetworkRequestException(Util.UseCaseResult.SERVER_ERROR, responseDataWrapperSchemaMessagesSchema.message)
                    }
                }
                // A missing response ends up in the NullPointerException handler below
                throw NetworkRequestException(Util.UseCaseResult.SERVER_ERROR, responseDataWrapperSchemaMessagesSchema!!.message)
            }
        }catch (e: IOException){
            // IOException, NetworkErrorException and JsonSyntaxException all map to NETWORK_ERROR.
            // They use the response message if one was received and "error" otherwise.
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR,responseDataWrapperSchemaMessagesSchema?.message?:"error")
        }catch (e: NetworkErrorException){
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR,responseDataWrapperSchemaMessagesSchema?.message?:"error")
        }catch (e: JsonSyntaxException){
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR, responseDataWrapperSchemaMessagesSchema?.message?:"error")
        }catch (e: HttpException){
            // Rethrown as is, so callers still see the HTTP status that Retrofit attached.
            throw e
        }catch (e: NullPointerException){
            // Catches the !! on a null response and any null dereference in the mapping, and
            // reports both as NETWORK_ERROR.
            throw NetworkRequestException(Util.UseCaseResult.NETWORK_ERROR, responseDataWrapperSchemaMessagesSchema?.message?:"error")
        }
    }

    /**
     * Only the map's values are used and its keys are ignored. A null map gives an empty set.
     */
    private fun fromMessagesSchemaToMessages(messagesSchema: java.util.HashMap<String, MessagePreviewSchema>?): Set<MessagePreview> {
        val messagesPreviewList = mutableListOf<MessagePreview>()
        // The map call is used only for its side effect of filling the list. Every nested field is
        // read null-safely, so a preview without profileDetailsSchema still gets a ProfileDetails
        // whose fields are all null.
        messagesSchema?.values?.map{ messagePreviewSchema ->
            val profileDetails = ProfileDetails(
                messagePreviewSchema?.profileDetailsSchema?.id,
                messagePreviewSchema?.profileDetailsSchema?.publicId,
                messagePreviewSchema?.profileDetailsSchema?.birthdate,
                messagePreviewSchema?.profileDetailsSchema?.lastLogin,
                messagePreviewSchema?.profileDetailsSchema?.fName,
                messagePreviewSchema?.profileDetailsSchema?.lName,
                messagePreviewSchema?.profileDetailsSchema?.age,
                messagePreviewSchema?.profileDetailsSchema?.geoCity,
                messagePreviewSchema?.profileDetailsSchema?.country,
                messagePreviewSchema?.profileDetailsSchema?.moderation,
                messagePreviewSchema?.profileDetailsSchema?.tags,
                messagePreviewSchema?.profileDetailsSchema?.isPayRate,
                messagePreviewSchema?.profileDetailsSchema?.payRate,
                messagePreviewSchema?.profileDetailsSchema?.deleted,
                messagePreviewSchema?.profileDetailsSchema?.isNew,
                messagePreviewSchema?.profileDetailsSchema?.avatar,
                messagePreviewSchema?.profileDetailsSchema?.online,
                messagePreviewSchema?.profileDetailsSchema?.onlineCam,
                messagePreviewSchema?.profileDetailsSchema?.aboutMe,
                messagePreviewSchema?.profileDetailsSchema?.idealRelationShip,
                messagePreviewSchema?.profileDetailsSchema?.height,
                messagePreviewSchema?.profileDetailsSchema?.weight,
                messagePreviewSchema?.profileDetailsSchema?.eyeColors,
                messagePreviewSchema?.profileDetailsSchema?.hairColors,
                messagePreviewSchema?.profileDetailsSchema?.lookingFromAges,
                messagePreviewSchema?.profileDetailsSchema?.lookingToAges,
                messagePreviewSchema?.profileDetailsSchema?.maritalStatus,
                messagePreviewSchema?.profileDetailsSchema?.childrenNumbers,
                messagePreviewSchema?.profileDetailsSchema?.smokingTypes,
                messagePreviewSchema?.profileDetailsSchema?.drinkingTypes,
                messagePreviewSchema?.profileDetailsSchema?.languagesLady,
                messagePreviewSchema?.profileDetailsSchema?.educations,
                messagePreviewSchema?.profileDetailsSchema?.religions,
                messagePreviewSchema?.profileDetailsSchema?.englishLevels,
                messagePreviewSchema?.profileDetailsSchema?.zodiak,
                messagePreviewSchema?.profileDetailsSchema?.imageCount,
                messagePreviewSchema?.profileDetailsSchema?.videoCount,
                messagePreviewSchema?.profileDetailsSchema?.isFavourites,
                messagePreviewSchema?.profileDetailsSchema?.inLists,
                messagePreviewSchema?.profileDetailsSchema?.bigAvatar,
                messagePreviewSchema?.profileDetailsSchema?.verified,
                messagePreviewSchema?.profileDetailsSchema?.occupation
            )
            // Copies each preview field by name, and attaches the ProfileDetails built above.
            val messagePreview = MessagePreview(
                id = messagePreviewSchema?.id,
                created = messagePreviewSchema?.created,
                modified = messagePreviewSchema?.modified,
                ladyDeleted = messagePreviewSchema?.ladyDeleted,
                visible = messagePreviewSchema?.visible,
                customerId = messagePreviewSchema?.customerId,
                ladyId = messagePreviewSchema?.ladyId,
                customerDeleted = messagePreviewSchema?.customerDeleted,
                replied = messagePreviewSchema?.replied,
                attachments = messagePreviewSchema?.attachments,
                favorit = messagePreviewSchema?.favorit,
                new = messagePreviewSchema?.new,
                trial = messagePreviewSchema?.trial,
                orderId = messagePreviewSchema?.orderId,
                distributionId = messagePreviewSchema?.distributionId,
                fineId = messagePreviewSchema?.fineId,
                parentId = messagePreviewSchema?.parentId,
                textId = messagePreviewSchema?.textId,
                content = messagePreviewSchema?.content,
                typ = messagePreviewSchema?.typ,
                addTimeFrom = messagePreviewSchema?.addTimeFrom,
                profileDetails = profileDetails,
                text = messagePreviewSchema?.text,
                subject = messagePreviewSchema?.subject
            )
            messagesPreviewList.add(messagePreview)
        }
        // Orders previews newest first by created. For example, created values 3, 1, 2 become 3,
        // 2, 1, and entries with a null created sort last. Lists of zero or one entry skip the
        // sort.
        if(messagesPreviewList.size > 1){
            messagesPreviewList.sortByDescending { it.created }
        }
        // mutableSetOf keeps insertion order, so the sorted order survives. A preview equal to an
        // earlier one under MessagePreview's equals is not added again.
        val returnSet= mutableSetOf<MessagePreview>()
        returnSet.addAll(messagesPreviewList)
        return returnSet
    }

    /**
     * Copies the four paging fields in order. A null schema gives a Pagenator whose fields are all
     * null, not a null result.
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
