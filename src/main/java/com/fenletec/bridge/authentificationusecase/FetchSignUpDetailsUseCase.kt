/*
 * Registers a new user and maps the server reply to a ResponseResult carrying a UseCaseResult
 * status. The suspend function moves to Dispatchers.Default and makes a blocking execute() call. A
 * code of 200 gives SUCCESS with the session id. A code of 406 gives NOT_LOGIN_ERROR when the
 * message is "Not login!", and SERVER_ERROR otherwise. Any other code, or a missing body, gives
 * SERVER_ERROR with "error". IO, network and JSON parse exceptions all become NETWORK_ERROR.
 */
package com.fenletec.bridge.authentificationusecase

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchSignUpDetailsUseCase(private val mBridgeOfLoveService: BridgeOfLoveService)  {


    suspend fun fetchSignUpDetailsAndNotify(authDetails: AuthDetails, utmData: String): ResponseResult<String> = withContext(
        Dispatchers.Default) {
        try {
            // The password also fills password_confirm, so the confirmation always matches. Null
            // fields are sent as empty strings.
            val response = mBridgeOfLoveService.doRegistrationUser(authDetails.gender,
                userName = authDetails.firstName?:"", email = authDetails.email?:"", password = authDetails.password?:"", passwordConfirm = authDetails.password?:"", agree = 1, utm = utmData).execute().body()
            // Retrofit's body() is null for non-2xx responses, so an HTTP 500, for example, falls
            // through to the final SERVER_ERROR branch.
            if(response?.code != null && response.code == 200){
                ResponseResult(Util.UseCaseResult.SUCCESS, data = response.data?.idSession, message = response.message)
            }else if(response?.code != null && response.code == 406){
                if(response.message.equals("Not login!")){
                    ResponseResult(Util.UseCaseResult.NOT_LOGIN_ERROR, data = null, message = response.message)
                }else {
                    ResponseResult(Util.UseCaseResult.SERVER_ERROR, data = null, message = response.message)
                }
            }else {
                ResponseResult(Util.UseCaseResult.SERVER_ERROR, data = null, message = "error")
            }
        }catch (exception: IOException){
            exception.printStackTrace()
            return@withContext ResponseResult(Util.UseCaseResult.NETWORK_ERROR, data = null, message = "network error")
        }catch (exception: NetworkErrorException){
            exception.printStackTrace()
            ResponseResult(Util.UseCaseResult.NETWORK_ERROR, data = null, message = "network error")
        }catch (exception: JsonSyntaxException){
            ResponseResult(Util.UseCaseResult.NETWORK_ERROR, data = null, message = "network error")
        }
    }



}
