/*
 * Registers a new user with a Google-provider identity: uid, both names, email, provider and
 * utmData go to BridgeOfLoveService in one blocking request on Dispatchers.Default. The outcome
 * becomes a ResponseResult with a UseCaseResult status, a message and an optional token, handled
 * exactly as in the login flow.
 */
package com.fenletec.bridge.mainusecase.gmail_authentification

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util.UseCaseResult
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoRegistrationThroughGmail(private val mBridgeOfLoveService: BridgeOfLoveService) {

    suspend fun doRegistrationAndNotify(
        uid: String,
        firstName: String,
        lastName: String,
        email: String,
        provider: String,
        utmData: String
    ): ResponseResult<String> = withContext(Dispatchers.Default) {
        return@withContext try {
            val response = mBridgeOfLoveService.doRegistrationThroughGmail(
                uid, firstName, lastName,
                email, provider, utmData
            ).execute()
            val responseBody = response.body()
            // A body code other than 200, or no body at all, yields SERVER_ERROR with the server's
            // message, or "error" when the message is missing.
            if (responseBody != null && responseBody.code == 200) {
                ResponseResult(
                    UseCaseResult.SUCCESS,
                    responseBody.message,
                    responseBody.data?.token
                )
            } else ResponseResult(
                UseCaseResult.SERVER_ERROR,
                responseBody?.message?:"error",
                null
            )
        } catch (e: IOException) {
            // Caught I/O, network and JSON parsing failures give NETWORK_ERROR with a fixed
            // message and no token; other exceptions propagate.
            ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )

        } catch (e: NetworkErrorException) {
            ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )

        } catch (e: JsonSyntaxException) {
            ResponseResult(
                UseCaseResult.NETWORK_ERROR,
                "network error",
                null
            )
        }
    }

}
