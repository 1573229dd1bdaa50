/*
 * Sends a login request asynchronously and reports the outcome to every registered listener.
 * fetchLoginDetailsAndNotify builds a Retrofit call from the email and password and enqueues it.
 * On an HTTP success, the callback builds a ResponseDetails from the body's code, a display
 * message and the session id, and passes it to notifySuccess. A transport failure or a non-2xx
 * status goes to notifyFailure instead. The listeners collection comes from BaseObservable, so a
 * listener hears only results that arrive while it is registered.
 */
package com.fenletec.bridge.authentificationusecase

import com.fenletec.bridge.common.BaseObservable
import com.fenletec.bridge.models.auth.AuthDetails
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.authentification.AuthDataResponseSchema
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchLoginDetailsUseCase(private val mBridgeOfLoveService: BridgeOfLoveService) : BaseObservable<FetchLoginDetailsUseCase.Listener>() {


    fun fetchLoginDetailsAndNotify(authDetails: AuthDetails){
        // A null email or password is sent as an empty string.
        val call = mBridgeOfLoveService.doLogin(
            authDetails.email?:"", authDetails.password?:""
        )

        call.enqueue(object : Callback<ResponseDataWrapperSchema<AuthDataResponseSchema>> {

            override fun onFailure(call: Call<ResponseDataWrapperSchema<AuthDataResponseSchema>>?, t: Throwable?) {
                t?.printStackTrace()
                notifyFailure()
            }

            override fun onResponse(
                call: Call<ResponseDataWrapperSchema<AuthDataResponseSchema>>?,
                response: Response<ResponseDataWrapperSchema<AuthDataResponseSchema>>
            ) {
                if(response.isSuccessful){
                    // The message is mapped: null becomes "error", "Login already!" becomes a
                    // user-facing sentence, and any other text passes through. The data field is
                    // the session id, or null when the body has no data.
                    val authResponse = ResponseDetails(
                        code = response.body()!!.code,
                        message = if(response.body()?.message == null){"error"} else if(response.body()?.message == "Login already!"){
                            "You have already logged in. Please, try again later"
                        } else {
                            response.body()?.message.toString()
                        },
                        data = response.body()?.data?.idSession
                    )
                    notifySuccess(authResponse)
                }else{
                    notifyFailure()
                }
            }

        })
    }

    interface Listener{
        fun onLoginDetailsFetched(responseResponse: ResponseDetails<String?>)
        /**
         * Fired for both network failures and non-2xx responses, with no detail about the cause.
         */
        fun onSignUpFetchFailed()
    }

    private fun notifyFailure(){
        for(listener in listeners){
            listener.onSignUpFetchFailed()
        }
    }

    private fun notifySuccess(responseResponse: ResponseDetails<String?>){
        for(listener in listeners){
            listener.onLoginDetailsFetched(responseResponse)
        }
    }



}
