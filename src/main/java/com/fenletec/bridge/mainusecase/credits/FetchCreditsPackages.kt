/*
 * Fetches the purchasable credit packages and converts the schema into a Credits model that holds
 * groups of packages plus the per-action prices. Control runs from the blocking service call,
 * through the test on the body's code, into fromCreditsSchemaToCredits on success. A 406 is split
 * into NOT_LOGIN_ERROR or SERVER_ERROR by its message, and caught network or JSON failures become
 * NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.credits

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.Credits
import com.fenletec.bridge.models.CreditsGroup
import com.fenletec.bridge.models.CreditsPackage
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import com.fenletec.bridge.networking.main.CreditsGroupSchema
import com.fenletec.bridge.networking.main.CreditsSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCreditsPackages(private val mBridgeOfLoveService: BridgeOfLoveService, private val headersMap: Map<String, String>) {

    suspend fun fetchCreditsPackagesAndNotify(): ResponseResult<Credits> = withContext(Dispatchers.Default) {
        try {
            val response = mBridgeOfLoveService.fetchCreditsPackages(headersMap).execute()
            val responseBody = response.body()

            return@withContext when {
                responseBody?.code == 200 -> {
                    // A null data is not mapped here: the result is still SUCCESS but with null
                    // credits, so callers must handle a missing payload.
                    val credits = responseBody.data?.let { fromCreditsSchemaToCredits(it) }
                    ResponseResult(
                        UseCaseResult.SUCCESS,
                        responseBody.message,
                        credits
                    )
                }

                responseBody?.code == 406 -> {
                    // This is an exact match on "Not login!"; any other 406 message is passed on
                    // as a SERVER_ERROR.
                    if (responseBody.message == "Not login!") {
                        ResponseResult(
                            UseCaseResult.NOT_LOGIN_ERROR,
                            responseBody.message,
                            null
                        )
                    } else {
                        ResponseResult(
                            UseCaseResult.SERVER_ERROR,
                            responseBody.message,
                            null
                        )
                    }
                }

                else -> ResponseResult(
                    UseCaseResult.SERVER_ERROR,
                    "error",
                    null
                )

            }

        } catch (ex: JsonSyntaxException) {
            // The three caught exception types all yield the same NETWORK_ERROR. Any other
            // exception, such as one thrown while mapping, propagates to the caller.
            return@withContext ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        } catch (e: IOException) {
            return@withContext ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        } catch (error: NetworkErrorException) {
            return@withContext ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        }

    }

    private fun fromCreditsSchemaToCredits(creditsSchema: CreditsSchema): Credits {
        val groups = ArrayList<CreditsGroup>()

        // The list holds only credits1, so the result has at most one group. A null credits1 is
        // skipped by the let below, which leaves an empty group list.
        val items = arrayListOf<CreditsGroupSchema?>(creditsSchema.credits1)

        for (item in items) {
            item?.let {
                val packageItems = ArrayList<CreditsPackage>()
                // Each entry of packageSchema's values becomes one CreditsPackage, in that map's
                // iteration order. For example, two entries give a group with two packages.
                for (creditsGroupSchemaEntry in item.packageSchema.values) {
                    val packageItem = CreditsPackage(
                        creditsGroupSchemaEntry.id,
                        creditsGroupSchemaEntry.idItunes,
                        creditsGroupSchemaEntry.idPlayMarket,
                        creditsGroupSchemaEntry.title,
                        creditsGroupSchemaEntry.credits,
                        creditsGroupSchemaEntry.priceUsd
                    )
                    packageItems.add(packageItem)
                }

                // The group is built from the group fields and the packages just collected, even
                // when that list is empty.
                val group = CreditsGroup(
                    item.groupName,
                    item.minMessage,
                    item.minChatMinute,
                    packageItems
                )
                groups.add(group)
            }

        }

        // The prices come from the top-level schema, not from any group, and are set once for the
        // whole Credits object.
        val credits = Credits(
            groups,
            creditsSchema.priceSendMessage,
            creditsSchema.priceViewMessage,
            creditsSchema.priceViewVideo,
            creditsSchema.priceTxtChat,
            creditsSchema.priceVideoChat,
            creditsSchema.priceCamshareChat
        )

        return credits
    }
}
