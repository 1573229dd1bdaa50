/*
 * Asks the service to add one item to the favourites and turns the outcome into a ResponseResult
 * instead of throwing. The request runs synchronously inside withContext(Dispatchers.Default), so
 * the caller's coroutine suspends while a Default worker thread blocks on it. The shared
 * headersMap is sent with every call. The result's data is always null; only the status and
 * message vary.
 */
package com.fenletec.bridge.mainusecase

import android.accounts.NetworkErrorException

import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util

import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddProfileToFavouriteUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {

    suspend fun addProfileToFavouriteAndNotify(item_id: Int): ResponseResult<String> =
        withContext(Dispatchers.Default) {

            try {
                val addProfileToFavouriteSchemaCall = mBridgeOfLoveService.addProfileToFavourite(
                    headersMap, item_id
                )

                // "synchronous" execution
                val response = addProfileToFavouriteSchemaCall.execute()

                val addProfileToFavouriteSchema = response.body()
                if (addProfileToFavouriteSchema != null) {
                    // A body with code 200 gives SUCCESS; any other code, e.g. 406, gives FAILURE,
                    // and a missing message becomes the literal "message" in both branches.
                    if (addProfileToFavouriteSchema.code == 200) {
                        return@withContext ResponseResult<String>(
                            Util.UseCaseResult.SUCCESS,
                            addProfileToFavouriteSchema.message ?: "message",
                            null
                        )
                    } else {
                        return@withContext ResponseResult<String>(
                            Util.UseCaseResult.FAILURE,
                            addProfileToFavouriteSchema.message ?: "message",
                            null
                        )
                    }
                } else {
                    // A null body yields FAILURE with "error", the same status as a non-200 code,
                    // so callers cannot tell the two apart by status alone.
                    return@withContext ResponseResult<String>(
                        Util.UseCaseResult.FAILURE,
                        "error",
                        null
                    )
                }

            } catch (e: IOException) {
                // Transport failures and unparseable JSON all map to NETWORK_ERROR; any other
                // exception escapes withContext to the caller.
                return@withContext ResponseResult<String>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: NetworkErrorException) {
                return@withContext ResponseResult<String>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            } catch (e: JsonSyntaxException) {
                return@withContext ResponseResult<String>(
                    Util.UseCaseResult.NETWORK_ERROR,
                    "network error",
                    null
                )
            }
        }

}
