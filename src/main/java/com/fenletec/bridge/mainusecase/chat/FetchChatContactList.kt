/*
 * Loads the user's chat contacts, trying a reply shaped as an id-keyed map first and a plain list
 * second. The first element of the map-shaped reply goes through
 * fromChatContactsSchemaToChatContacts. Only when Gson throws JsonSyntaxException on it is the
 * list endpoint called, and its first element goes through the list mapper. Both calls block, so
 * they run on the Default dispatcher, and the caught exceptions become NETWORK_ERROR with
 * Constants.networkError and null data.
 */
package com.fenletec.bridge.mainusecase.chat

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.models.ChatContact
import com.fenletec.bridge.models.ChatContacts
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.main.ChatContactsSchema
import com.fenletec.bridge.networking.main.ChatContactsSchemaList
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchChatContactList(private val mBridgeOfLoveService: BridgeOfLoveService,
                           private val headersMap: Map<String, String>) {

    suspend fun fetchChatContactListAndNotify(): ResponseResult<ChatContacts> {
        return withContext(Dispatchers.Default) {
            try {
                val requestCall = mBridgeOfLoveService.fetchChatContactMap(headersMap)
                val response = requestCall.execute()

                // Only the first element of the reply is used. A null body or null first element
                // falls through to SERVER_ERROR; an empty list makes get(0) throw
                // IndexOutOfBoundsException, which the outer catch reports as NETWORK_ERROR.
                response.body()?.get(0)?.let {
                    return@withContext ResponseResult(
                        Util.UseCaseResult.SUCCESS,
                        "",
                        fromChatContactsSchemaToChatContacts(it)
                    )
                }
                return@withContext ResponseResult(Util.UseCaseResult.SERVER_ERROR, "error",
                    null)
            } catch (e: IOException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR,
                    Constants.networkError, null)
            } catch (e: JsonSyntaxException) {
                // The map-shaped response did not parse; retry with the list-shaped endpoint.
                try {
                    // Exceptions thrown during this retry are handled only by the inner catches
                    // below, not by the outer ones that follow this catch block.
                    val multiRequestCall = mBridgeOfLoveService.fetchChatContactList(headersMap)
                    val multiResponse = multiRequestCall.execute()
                    when {
                        multiResponse.body() == null -> {
                            return@withContext ResponseResult(Util.UseCaseResult.SERVER_ERROR,
                                "error", null)
                        }

                        else -> {
                            var finalHead: ChatContacts? = null
                            // The null case has already returned, so !! cannot fail here; an empty
                            // list throws IndexOutOfBoundsException, reported below as
                            // NETWORK_ERROR.
                            multiResponse.body()!![0].let {
                                finalHead = fromChatContactsSchemaToChatContactsFromList(it)
                            }
                            return@withContext ResponseResult(Util.UseCaseResult.SUCCESS,
                                "", finalHead)
                        }
                    }
                } catch (e: IndexOutOfBoundsException) {
                    return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR,
                        Constants.networkError, null)
                } catch (e: IOException) {
                    return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR,
                        Constants.networkError, null)
                } catch (e: JsonSyntaxException) {
                    return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR,
                        Constants.networkError, null)
                } catch (e: NetworkErrorException) {
                    return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR,
                        Constants.networkError, null)
                } catch (e: IllegalStateException) {
                    return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR,
                        Constants.networkError, null)
                }
            } catch (e: IndexOutOfBoundsException) {
                // Reached, for example, when the map-shaped reply is an empty list.
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, Constants.networkError,
                    null)
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, Constants.networkError,
                    null)
            } catch (e: IllegalStateException) {
                return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, Constants.networkError,
                    null)
            }
        }
    }

    /**
     * Copies each list entry into a ChatContact in list order, replacing null text fields with ""
     * and a null isChat with false. A null data field gives ChatContacts(type, null), while an
     * empty one gives ChatContacts(type, []), so the two cases stay distinguishable.
     */
    private fun fromChatContactsSchemaToChatContactsFromList(data: ChatContactsSchemaList): ChatContacts {
        val chatContacts = arrayListOf<ChatContact>()
        data.data?.let { list ->
            list.forEach {
                chatContacts.add(
                    ChatContact(
                        it.id ?: "",
                        it.name ?: "",
                        it.gender ?: "",
                        it.photo ?: "",
                        it.location ?: "",
                        it.age ?: "",
                        it.height ?: "",
                        it.weight ?: "",
                        it.isChat ?: false
                    )
                )
            }
        } ?: return ChatContacts(data.type, null)

        return ChatContacts(data.type, chatContacts)
    }

    /**
     * Same conversion for the map-shaped reply: the map keys are dropped and only the values are
     * copied, in the map's iteration order. The null defaults are the same, and so is the
     * null-versus-empty rule for data.
     */
    private fun fromChatContactsSchemaToChatContacts(data: ChatContactsSchema): ChatContacts {
        val chatContacts = arrayListOf<ChatContact>()
        data.data?.let { map ->
            map.values.forEach {
                chatContacts.add(ChatContact(
                    it.id ?: "",
                    it.name ?: "",
                    it.gender ?: "",
                    it.photo ?: "",
                    it.location ?: "",
                    it.age ?: "",
                    it.height ?: "",
                    it.weight ?: "",
                    it.isChat ?: false
                ))
            }
        } ?: return ChatContacts(data.type, null)

        return ChatContacts(data.type, chatContacts)
    }
}
