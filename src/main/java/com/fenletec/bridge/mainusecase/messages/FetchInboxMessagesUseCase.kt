/*
 * Turns a paged inbox request into a ResponseResult of Messages, or a thrown
 * NetworkRequestException. fetchMessagesAndNotify makes the service call and checks the wrapper's
 * code. On 200 it hands the pagenator and the message map to the two private mappers, which
 * rebuild them as domain types. Every other outcome leaves by throwing, so callers must catch
 * NetworkRequestException and read its result code, since the returned value on success always
 * carries SUCCESS.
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
import retrofit2.HttpException
import java.io.IOException

/**
 * Holds the service and a fixed headers map, which is passed unchanged to every inbox request.
 */
class FetchInboxMessagesUseCase(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {

    /**
     * page and id go straight to the service as nullable query values. The server code decides the
     * result: 200 gives the mapped data, 406 with the exact text "Not login!" gives
     * NOT_LOGIN_ERROR, and any other code gives SERVER_ERROR.
     */
    suspend fun fetchMessagesAndNotify(page: Int?, id: Int? = null): ResponseResult<Messages> {
        // Declared outside try so the catch blocks can still read the server's message when
        // mapping fails after the response arrived.
        var wrapper: ResponseDataWrapperSchema<MessagesSchema>? = null
        return try {
            wrapper = mBridgeOfLoveService.fetchInboxMessages(headersMap, page, id)
            when (wrapper.code) {
                200 -> {
                    // The cast assumes a 200 response always has data; a null data here ends in
                    // the exception handlers below.
                    val pagenator = fromPagenatorSchemaToPagenator((wrapper.data as MessagesSchema).pagenator)
                    val set = fromMessagesSchemaToMessages((wrapper.data as MessagesSchema).list)
                    val data = Messages(pagenator, set)
                    ResponseResult(SUCCESS, wrapper.message, data)
                }
                406 -> {
                    // Exact, case-sensitive text match; any other 406 message is reported as a
                    // plain server error.
                    if (wrapper.message == "Not login!") {
                        throw NetworkRequestException(NOT_LOGIN_ERROR, "Not login!")
                    } else {
                        throw NetworkRequestException(SERVER_ERROR, wrapper.message)
                    }
                }
                else -> {
                    throw NetworkRequestException(SERVER_ERROR, wrapper.message)
                }
            }
        } catch (io: IOException) {
            // If the failure came before the response was assigned, wrapper is null and the
            // message falls back to "error". Otherwise the server's own message is kept.
            throw NetworkRequestException(NETWORK_ERROR, wrapper?.message ?: "error")
        } catch (ne: NetworkErrorException) {
            throw NetworkRequestException(NETWORK_ERROR, wrapper?.message ?: "error")
        } catch (jsonE: JsonSyntaxException) {
            throw NetworkRequestException(NETWORK_ERROR, wrapper?.message ?: "error")
        } catch (httpException: HttpException) {
            throw NetworkRequestException(NETWORK_ERROR, wrapper?.message ?: "error")
        } catch (npt: NullPointerException) {
            throw NetworkRequestException(NETWORK_ERROR, wrapper?.message ?: "error")
        }
    }


    /**
     * The map keys are dropped and only the values are converted. A null or empty map gives an
     * empty set.
     */
    private fun fromMessagesSchemaToMessages(messagesSchema: HashMap<String, MessagePreviewSchema>?): Set<MessagePreview> {
        val messages = mutableListOf<MessagePreview>()
        messagesSchema?.let { hashMap ->
            hashMap.values.forEach {
                // Every field is read through safe calls, so a null entry or a missing nested
                // profile yields a ProfileDetails whose fields are all null, not a crash.
                val pds = ProfileDetails(it?.profileDetailsSchema?.id,
                    it?.profileDetailsSchema?.publicId,
                    it?.profileDetailsSchema?.birthdate,
                    it?.profileDetailsSchema?.lastLogin,
                    it?.profileDetailsSchema?.fName,
                    it?.profileDetailsSchema?.lName,
                    it?.profileDetailsSchema?.age,
                    it?.profileDetailsSchema?.geoCity,
                    it?.profileDetailsSchema?.country,
                    it?.profileDetailsSchema?.moderation,
                    it?.profileDetailsSchema?.tags,
                    it?.profileDetailsSchema?.isPayRate,
                    it?.profileDetailsSchema?.payRate,
                    it?.profileDetailsSchema?.deleted,
                    it?.profileDetailsSchema?.isNew,
                    it?.profileDetailsSchema?.avatar,
                    it?.profileDetailsSchema?.online,
                    it?.profileDetailsSchema?.onlineCam,
                    it?.profileDetailsSchema?.aboutMe,
                    it?.profileDetailsSchema?.idealRelationShip,
                    it?.profileDetailsSchema?.height,
                    it?.profileDetailsSchema?.weight,
                    it?.profileDetailsSchema?.eyeColors,
                    it?.profileDetailsSchema?.hairColors,
                    it?.profileDetailsSchema?.lookingFromAges,
                    it?.profileDetailsSchema?.lookingToAges,
                    it?.profileDetailsSchema?.maritalStatus,
                    it?.profileDetailsSchema?.childrenNumbers,
                    it?.profileDetailsSchema?.smokingTypes,
                    it?.profileDetailsSchema?.drinkingTypes,
                    it?.profileDetailsSchema?.languagesLady,
                    it?.profileDetailsSchema?.educations,
                    it?.profileDetailsSchema?.religions,
                    it?.profileDetailsSchema?.englishLevels,
                    it?.profileDetailsSchema?.zodiak,
                    it?.profileDetailsSchema?.imageCount,
                    it?.profileDetailsSchema?.videoCount,
                    it?.profileDetailsSchema?.isFavourites,
                    it?.profileDetailsSchema?.inLists,
                    it?.profileDetailsSchema?.bigAvatar,
                    it?.profileDetailsSchema?.verified,
                    it?.profileDetailsSchema?.occupation)
                // isFavourite is the only field given a default: a missing value becomes 0, while
                // all others stay nullable.
                messages.add(MessagePreview(it?.id,
                    it?.created,
                    it?.modified,
                    it?.ladyDeleted,
                    it?.visible,
                    it?.customerId,
                    it?.ladyId,
                    it?.customerDeleted,
                    it?.replied,
                    it?.attachments,
                    it?.favorit,
                    it?.new,
                    it?.trial,
                    it?.orderId,
                    it?.distributionId,
                    it?.fineId,
                    it?.parentId,
                    it?.textId,
                    it?.content,
                    it?.typ,
                    it?.addTimeFrom,
                    pds,
                    it?.subject,
                    it?.text,
                    it?.isFavourite ?: 0))
            }
        }
        // Newest messages first; toSet keeps this order
        if (messages.size > 1) messages.sortByDescending { it.created }
        // The set uses MessagePreview's equality, so previews that compare equal collapse into
        // one. Entries with a null created value compare lowest and therefore end up last.
        return messages.toSet()
    }

    /**
     * A null schema still yields a Pagenator, with all four fields null.
     */
    private fun fromPagenatorSchemaToPagenator(pagenatorSchema: PagenatorSchema?) =
        Pagenator(pagenatorSchema?.currentPage,
            pagenatorSchema?.pagePer,
            pagenatorSchema?.itemCount,
            pagenatorSchema?.pageCount)

}
