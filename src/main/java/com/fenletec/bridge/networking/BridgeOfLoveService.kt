/*
 * Declares every HTTP endpoint of the backend for Retrofit, each addressed as index.php under api
 * or apiv2 with app and act query parameters in the path. Methods returning Call do nothing until
 * the caller runs execute or enqueue. Suspend methods send the request when invoked from a
 * coroutine, return the parsed body directly and throw on HTTP or IO failure. Most replies decode
 * into ResponseDataWrapperSchema around a payload type; logout, the chat contact calls, contact
 * clearing and chat photo viewing do not. Authenticated calls take a headersMap, which is sent
 * together with any headers an OkHttp interceptor such as HeaderInterceptor adds.
 */
package com.fenletec.bridge.networking

import com.fenletec.bridge.networking.authentification.AuthDataResponseSchema
import com.fenletec.bridge.networking.authentification.AuthDataThroughGmailResponseSchema
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.ChatContactsSchema
import com.fenletec.bridge.networking.main.ChatContactsSchemaList
import com.fenletec.bridge.networking.main.CreditsBalanceSchema
import com.fenletec.bridge.networking.main.CreditsSchema
import com.fenletec.bridge.networking.main.GiftsSchema
import com.fenletec.bridge.networking.main.MessageViewSchema
import com.fenletec.bridge.networking.main.MessagesSchema
import com.fenletec.bridge.networking.main.PayedProfileVideoSchema
import com.fenletec.bridge.networking.main.ProfileDetailsSchema
import com.fenletec.bridge.networking.main.ProfileImageSchema
import com.fenletec.bridge.networking.main.ProfileVideoSchema
import com.fenletec.bridge.networking.main.ProfilesResponseSchema
import com.fenletec.bridge.networking.main.ServerPaymentApprovmentSchema
import com.fenletec.bridge.networking.main.UserDetailsResponseSchema
import com.fenletec.bridge.networking.main.UserImageSchema
import com.fenletec.bridge.networking.main.UserPublicImagesSchema

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface BridgeOfLoveService {
    /**
     * Sends credentials as form fields with no header map. The path has no leading slash, so
     * Retrofit resolves it against the base URL's path, whereas slash-prefixed paths resolve from
     * the host root; the two agree only when the base URL ends at the host.
     */
    @FormUrlEncoded
    @POST("api/index.php?app=default&act=login")
    fun doLogin(@Field("user_name") userName: String, @Field("password") password: String): Call<ResponseDataWrapperSchema<AuthDataResponseSchema>>

    /**
     * Posts uid, email and provider as form fields, and the reply decodes to
     * AuthDataThroughGmailResponseSchema rather than the plain login schema.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=default&act=login_social")
    fun doLoginThroughGmail(@Field("uid") uid: String, @Field("email") email: String,
                @Field("provider") provider: String): Call<ResponseDataWrapperSchema<AuthDataThroughGmailResponseSchema>>

    /**
     * Posts the same uid, email and provider together with first and last name, and shares the
     * reply schema of doLoginThroughGmail, so callers can handle both flows alike.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=default&act=register_social&utm_source=android_application")
    fun doRegistrationThroughGmail(@Field("uid") uid: String, @Field("first_name") userFirstName: String,
                   @Field("last_name") userLastName: String, @Field("email") email: String,
                   @Field("provider") provider: String,
                   @Query("utm_source") utm: String = "android_application"):
        Call<ResponseDataWrapperSchema<AuthDataThroughGmailResponseSchema>>

    /**
     * agree is sent as an Int form field, and utm is appended as the utm_source query parameter,
     * defaulting to android_application when the caller omits it. Like doLogin, its relative path
     * resolves against the base URL's path.
     */
    @FormUrlEncoded
    @POST("api/index.php?app=default&act=register")
    fun doRegistrationUser(@Field("gender") gender: String, @Field("user_name") userName: String,
                   @Field("email") email: String, @Field("password") password: String,
                   @Field("password_confirm") passwordConfirm: String,
                   @Field("agree") agree: Int, @Query("utm_source") utm: String = "android_application"):
                        Call<ResponseDataWrapperSchema<AuthDataResponseSchema>>

    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=inbox")
    suspend fun fetchInboxMessages(@HeaderMap headersMap: Map<String, String>,
                     @Field("page") page: Int?, @Field("user_id") id: Int?):
            ResponseDataWrapperSchema<MessagesSchema>

    /**
     * Mirrors fetchInboxMessages with the same fields and schema, differing only in the act value.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=outbox")
    suspend fun fetchOutboxMessages(@HeaderMap headersMap: Map<String, String>,
                            @Field("page") page: Int?, @Field("user_id") id: Int?):
            ResponseDataWrapperSchema<MessagesSchema>

    /**
     * Being a GET, it sends the page as a query parameter, and a null page omits it.
     */
    @GET("/api/index.php?app=message&act=system")
    suspend fun fetchSystemMessages(@HeaderMap headersMap: Map<String, String>, @Query("page") page: Int?):
            ResponseDataWrapperSchema<MessagesSchema>

    /**
     * Every filter is nullable and null ones are omitted from the form, so passing only page = 2
     * requests the second page with no filtering. Age, weight and height are strings, so the
     * caller builds any range format.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=ladies")
    suspend fun fetchProfiles(@HeaderMap headersMap: Map<String, String>, @Field("country_id") countryId: Int?,
                                    @Field("region_id") regionId: Int?, @Field("age") ageDiaposon: String?,
                                    @Field("status") status: Int?, @Field("hair_color") hairColor: Int?,
                                    @Field("eye_color") eyeColor: Int?, @Field("weight") weight: String?,
                                    @Field("height") height: String?, @Field("marital") marital: Int?,
                                    @Field("children") children: Int?, @Field("keyword") keyword: String?,
                                    @Field("tag") tag: String?, @Field("page") page: Int?):
                    ResponseDataWrapperSchema<ProfilesResponseSchema>

    /**
     * Paged like fetchProfiles and decoded into the same ProfilesResponseSchema, so one list
     * handler can serve both.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=favorite")
    suspend fun fetchFavouritesProfiles(@HeaderMap headersMap: Map<String, String>, @Field("page") page: Int?):
            ResponseDataWrapperSchema<ProfilesResponseSchema>

    /**
     * Posts the profile identifier as id; the payload is left as Any, so no specific schema is
     * expected back.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=favorite&act=add")
    fun addProfileToFavourite(@HeaderMap headersMap: Map<String, String>, @Field("id") itemId: Int):
            Call<ResponseDataWrapperSchema<Any>>

    /**
     * Counterpart of addProfileToFavourite with the same id field and untyped payload.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=favorite&act=drop")
    fun dropProfileFromFavourite(@HeaderMap headersMap: Map<String, String>, @Field("id") itemId: Int):
            Call<ResponseDataWrapperSchema<Any>>

    /**
     * GET with headers only; the balance decodes into CreditsBalanceSchema.
     */
    @GET("/api/index.php?app=im_man&act=check_credits")
    fun fetchCreditsBalance(@HeaderMap headersMap: Map<String, String>):
            Call<ResponseDataWrapperSchema<CreditsBalanceSchema>>

    /**
     * Sent without a header map, taking only the email field.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=default&act=find_password")
    fun passwordRecovery(@Field("email") email: String): Call<ResponseDataWrapperSchema<Any>>

    /**
     * Not form-encoded and has no parameters besides headers; the reply decodes as a plain String
     * instead of the wrapper schema.
     */
    @POST("/api/index.php?app=default&act=logout")
    fun doLogout(@HeaderMap headersMap: Map<String, String>): Call<String>

    /**
     * photos is one string under photo_ids, so the caller joins several ids before the call;
     * subject and content go as msg_subject and msg_content.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=send_new")
    fun sendNewMessage(@HeaderMap headersMap: Map<String, String>, @Field("id") userId: Int,
                       @Field("msg_subject") subject: String, @Field("msg_content") content: String,
                       @Field("photo_ids") photos: String): Call<ResponseDataWrapperSchema<Any>>

    /**
     * Unlike sendNewMessage, it posts both id and to_user_id, with the same photo_ids, subject and
     * content fields.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=send_view")
    fun replyToMessage(@HeaderMap headersMap: Map<String, String>, @Field("id") id: Int,
                         @Field("to_user_id") userId: Int, @Field("photo_ids") photos: String,
                         @Field("msg_subject") subject: String, @Field("msg_content") content: String):
            Call<ResponseDataWrapperSchema<Any>>

    /**
     * Posts the message id with typ; both are non-null Int, so both fields are always sent.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=drop")
    fun deleteMessage(@HeaderMap headersMap: Map<String, String>, @Field("id") msgId: Int,
                      @Field("typ") typ: Int): Call<ResponseDataWrapperSchema<Any>>

    /**
     * Takes the same id and typ pair as deleteMessage and decodes the reply into
     * MessageViewSchema.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=view")
    fun fetchMessageViewDetails(@HeaderMap headersMap: Map<String, String>, @Field("id") msgId: Int,
                            @Field("typ") typ: Int): Call<ResponseDataWrapperSchema<MessageViewSchema>>

    /**
     * Posts the given id and decodes the payload as a HashMap from String to String.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=default&act=get_region")
    fun fetchRegions(@HeaderMap headersMap: Map<String, String>, @Field("id") id: Int):
            Call<ResponseDataWrapperSchema<HashMap<String, String>>>

    /**
     * GET with headers only, decoding into UserDetailsResponseSchema.
     */
    @GET("/api/index.php?app=im_man&act=get_profil")
    fun fetchUserDetails(@HeaderMap headersMap: Map<String, String>):
            Call<ResponseDataWrapperSchema<UserDetailsResponseSchema>>

    /**
     * Every field is nullable and null ones are left out of the form, so a partial update sends
     * only what is set: with only city and aboutMe non-null, the body holds just city and
     * about_me.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=im_man&act=set_profil")
    fun updateUserInfo(@HeaderMap headersMap: Map<String, String>, @Field("pfl_lname") lastName: String?,
                          @Field("pfl_fname") firstName: String?, @Field("pfl_birthdate") birthdate: String?,
                          @Field("country_id") countryId: Int?, @Field("region_id") regionId: Int?,
                          @Field("city") city: String?, @Field("eye_colors") eyeColorId: Int?,
                          @Field("hair_colors") hairColorId: Int?, @Field("height_types") heightId: Int?,
                          @Field("weight_types") weightId: Int?, @Field("smoking_types") smokingId: Int?,
                          @Field("drinking_types") drinkingId: Int?, @Field("looking_from_ages") lookingFromAgeId: Int?,
                          @Field("looking_to_ages") lookingToAge: Int?, @Field("marital_statuses") maritalStatusId: Int?,
                          @Field("educations") educationId: Int?, @Field("religions") religionId: Int?,
                          @Field("pfl_occupation") occupation: String?, @Field("children_numbers") childrenNumberId: Int?,
                          @Field("about_me") aboutMe: String?, @Field("hobbies") hobbies: String?,
                          @Field("ideal_relationship") idealRelationship: String?): Call<ResponseDataWrapperSchema<Any>>

    /**
     * Paged GET; a null page omits the page query parameter.
     */
    @GET("/api/index.php?app=im_man&act=get_photo")
    fun fetchPublicUserPhotos(@HeaderMap headersMap: Map<String, String>, @Query("page") page: Int?):
            Call<ResponseDataWrapperSchema<UserPublicImagesSchema>>

    /**
     * Posts the photo's file id as id with an untyped payload.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=im_man&act=drop_photo")
    fun dropPublicPhoto(@HeaderMap headersMap: Map<String, String>, @Field("id") fileId: Int):
            Call<ResponseDataWrapperSchema<Any>>

    /**
     * Takes no page parameter and decodes the payload as a String-keyed map of UserImageSchema.
     */
    @GET("/api/index.php?app=message&act=gallery")
    fun fetchImagesFromGallery(@HeaderMap headersMap: Map<String, String>): Call<ResponseDataWrapperSchema<HashMap<String, UserImageSchema>>>

    /**
     * Uses the same id field as dropPublicPhoto, but under the message app's drop_image act.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=message&act=drop_image")
    fun deletePrivatePhoto(@HeaderMap headersMap: Map<String, String>, @Field("id") fileId: Int):
            Call<ResponseDataWrapperSchema<Any>>

    /**
     * body carries the file, with its part name set by the caller when building it, and fileName
     * travels as a separate part named fileName. The stored image comes back as UserImageSchema.
     */
    @Multipart
    @POST("/api/index.php?app=im_man&act=set_photo")
    fun uploadPublicPhoto(@HeaderMap headersMap: Map<String, String>, @Part body: MultipartBody.Part,
                          @Part("fileName") fileName: RequestBody): Call<ResponseDataWrapperSchema<UserImageSchema>>

    /**
     * Same parts and reply schema as uploadPublicPhoto, sent to the message app's set_image act.
     */
    @Multipart
    @POST("/api/index.php?app=message&act=set_image")
    fun uploadPrivatePhoto(@HeaderMap headersMap: Map<String, String>, @Part body: MultipartBody.Part,
                           @Part("fileName") fileName: RequestBody): Call<ResponseDataWrapperSchema<UserImageSchema>>

    /**
     * Same part layout as the photo uploads, but the payload decodes to a String.
     */
    @Multipart
    @POST("/api/index.php?app=im_man&act=set_avatar")
    fun uploadAvatar(@HeaderMap headersMap: Map<String, String>, @Part body: MultipartBody.Part,
                         @Part("fileName") fileName: RequestBody): Call<ResponseDataWrapperSchema<String>>

    /**
     * Despite its name it is a GET with headers only on the apiv2 path, and its payload is
     * untyped.
     */
    @GET("/apiv2/index.php?app=ajax&act=updates")
    fun sendUpdates(@HeaderMap headersMap: Map<String, String>): Call<ResponseDataWrapperSchema<Any>>

    /**
     * fetchChatContactMap and fetchChatContactList post to the same get_contact act; only the
     * element type used to parse the top-level JSON list differs, and neither uses the wrapper
     * schema.
     */
    @POST("/apiv2/index.php?app=ajax&act=get_contact")
    fun fetchChatContactMap(@HeaderMap headersMap: Map<String, String>): Call<List<ChatContactsSchema>>

    /**
     * Same request as fetchChatContactMap, parsed into ChatContactsSchemaList elements.
     */
    @POST("/apiv2/index.php?app=ajax&act=get_contact")
    fun fetchChatContactList(@HeaderMap headersMap: Map<String, String>): Call<List<ChatContactsSchemaList>>

    /**
     * ids is one query string, so the caller formats the id list; the reply is an unwrapped list
     * of Any.
     */
    @GET("/apiv2/index.php?app=ajax&act=remove_ids_contact")
    fun clearContactList(@HeaderMap headersMap: Map<String, String>, @Query("ids") ids: String): Call<List<Any>>

    /**
     * Posts chat_id and lady_id as non-null Int fields; like the other apiv2 ajax calls, the reply
     * is a bare list.
     */
    @FormUrlEncoded
    @POST("/apiv2/index.php?app=ajax&act=view_photo")
    fun viewPhotoInChat(@HeaderMap headersMap: Map<String, String>, @Field("chat_id") chatId: Int,
                        @Field("lady_id") ladyId: Int): Call<List<Any>>

    /**
     * Posts the profile id and decodes the result into ProfileDetailsSchema.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=lady")
    fun fetchProfileDetails(@HeaderMap headersMap: Map<String, String>, @Field("id") id: Int):
            Call<ResponseDataWrapperSchema<ProfileDetailsSchema>>

    /**
     * Its path has no leading slash and resolves against the base URL's path, like doLogin; images
     * come back as a String-keyed map of ProfileImageSchema.
     */
    @FormUrlEncoded
    @POST("api/index.php?app=lady&act=list_images")
    fun fetchInterlocatorImages(@HeaderMap headersMap: Map<String, String>, @Field("id") id: Int):
            Call<ResponseDataWrapperSchema<HashMap<String, ProfileImageSchema>>>

    /**
     * Videos decode as a String-keyed map of ProfileVideoSchema.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=lady&act=list_videos")
    fun fetchProfileVideos(@HeaderMap headersMap: Map<String, String>, @Field("id") id: Int):
            Call<ResponseDataWrapperSchema<HashMap<String, ProfileVideoSchema>>>

    /**
     * Posts the video id to play_video; the reply decodes into PayedProfileVideoSchema.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=lady&act=play_video")
    fun payForVideoViewing(@HeaderMap headersMap: Map<String, String>, @Field("id") videoId: Int):
            Call<ResponseDataWrapperSchema<PayedProfileVideoSchema>>

    /**
     * Forwards the signed_data and signature strings as given, with the caller choosing their
     * format, and decodes the reply into ServerPaymentApprovmentSchema.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=credits&act=purchase_market")
    fun verifyPurchase(@HeaderMap headersMap: Map<String, String>, @Field("signed_data") signedData: String,
                       @Field("signature") signature: String): Call<ResponseDataWrapperSchema<ServerPaymentApprovmentSchema>>

    /**
     * Credit packages come back in CreditsSchema from a GET with headers only.
     */
    @GET("/api/index.php?app=credits&act=get_package")
    fun fetchCreditsPackages(@HeaderMap headersMap: Map<String, String>):
            Call<ResponseDataWrapperSchema<CreditsSchema>>

    /**
     * The category map is keyed by Int, so the converter must turn the JSON object's string keys
     * into Int.
     */
    @GET("/api/index.php?app=gifts&act=get_list_category")
    suspend fun fetchGiftsCategories(@HeaderMap headersMap: Map<String, String>): ResponseDataWrapperSchema<HashMap<Int, String>>

    /**
     * A null categoryId omits category_id from the form.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=gifts&act=get_list_goods")
    suspend fun fetchGifts(@HeaderMap headersMap: Map<String, String>, @Field("category_id") categoryId: Int?): ResponseDataWrapperSchema<GiftsSchema>

    /**
     * Posts signed_data, signature and lady_id in one form, and returns the wrapper with an
     * untyped payload.
     */
    @FormUrlEncoded
    @POST("/api/index.php?app=gifts&act=buy_android")
    suspend fun verifyGiftPurchase(
        @HeaderMap headersMap: Map<String, String>, @Field("signed_data") data: String,
        @Field("signature") signature: String, @Field("lady_id") ladyId: Int): ResponseDataWrapperSchema<Any>

}
