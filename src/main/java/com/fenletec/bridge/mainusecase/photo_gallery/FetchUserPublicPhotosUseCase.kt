/*
 * Loads one page of the user's public photos and converts the service schema into
 * UserPublicImages. The fetch method blocks on execute() inside Dispatchers.Default and picks its
 * result from the body's code field, in the same way as the other use cases. On success it hands
 * the data to the private converter. The converter copies the page counters into a Pagenator and
 * builds BaseImage entries, skipping any whose id is not a valid integer. IO, network and JSON
 * exceptions all become NETWORK_ERROR.
 */
package com.fenletec.bridge.mainusecase.photo_gallery

import android.accounts.NetworkErrorException
import com.google.gson.JsonSyntaxException
import com.fenletec.bridge.mainusecase.messages.BaseImage
import com.fenletec.bridge.mainusecase.profilesgallery.Pagenator
import com.fenletec.bridge.models.ResponseResult
import com.fenletec.bridge.models.UserPublicImages
import com.fenletec.bridge.networking.BridgeOfLoveService
import com.fenletec.bridge.networking.Util
import com.fenletec.bridge.networking.common.ResponseDataWrapperSchema
import com.fenletec.bridge.networking.main.UserPublicImagesSchema
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchUserPublicPhotosUseCase(
    private val mBridgeOfLoveService: BridgeOfLoveService,
    private val headersMap: Map<String, String>
) {


    /**
     * page is passed to the service unchanged, null included.
     */
    suspend fun fetchImagesFromGalleryAndNotify(
        page: Int?
    ): ResponseResult<UserPublicImages> =
        withContext(Dispatchers.Default) {
            return@withContext try {
                val response = mBridgeOfLoveService.fetchPublicUserPhotos(
                    headersMap, page
                ).execute()

                if (response != null && response.body()?.code == 200
                ) {
                    val successResponse: ResponseDataWrapperSchema<UserPublicImagesSchema>? = response.body()
                    // A 200 with no data is still SUCCESS, with null data, so callers must check
                    // data as well as the result kind.
                    if (successResponse?.data != null) {
                        // The body is already typed as UserPublicImagesSchema, so the cast only
                        // restates it. Exceptions thrown by the converter other than the three
                        // caught types are not handled here.
                        val dataPublicImages: UserPublicImagesSchema? =
                            successResponse.data as UserPublicImagesSchema?
                        val images: UserPublicImages? =
                            dataPublicImages?.let { fromUserPublicImagesSchemaToUserPublicImages(it) }


                        // successResponse is known to be non-null in this branch, so its message
                        // is used without a fallback.
                        ResponseResult(

                            useCaseResult = Util.UseCaseResult.SUCCESS,
                            message = successResponse.message,
                            data = images

                        )
                    } else {

                        ResponseResult(

                            useCaseResult = Util.UseCaseResult.SUCCESS,
                            message = successResponse?.message ?: "error",
                            data = null

                        )

                    }

                } else if (response != null && response.body()?.code == 406) {
                    val errorResponse: ResponseDataWrapperSchema<UserPublicImagesSchema>? = response.body()
                    // Only an exact "Not login!" is NOT_LOGIN_ERROR; other or null messages become
                    // SERVER_ERROR.
                    if (errorResponse?.message.equals("Not login!")){
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.NOT_LOGIN_ERROR,
                            message = errorResponse?.message ?: "error",
                            data = null

                        )
                    }else {
                        ResponseResult(
                            useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                            message = errorResponse?.message ?: "error",
                            data = null

                        )
                    }

                } else {
                    ResponseResult(
                        useCaseResult = Util.UseCaseResult.SERVER_ERROR,
                        message = "error",
                        data = null

                    )
                }

            } catch (networkException: IOException) {

                ResponseResult(
                    useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null

                )
            } catch (networkException: JsonSyntaxException) {
                // Malformed JSON is reported as NETWORK_ERROR, the same as a connection failure.
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null

                )
            } catch (networkException: NetworkErrorException) {
                ResponseResult(
                    useCaseResult = Util.UseCaseResult.NETWORK_ERROR,
                    message = "network error",
                    data = null
                )
            }
        }

    /**
     * Runs only on a 200 with non-null data, and returns a new object each time.
     */
    private fun fromUserPublicImagesSchemaToUserPublicImages(imagesSchema: UserPublicImagesSchema): UserPublicImages {
        // Each counter is read through ?., so all four are null when the schema has no pagenator.
        val pagenator = Pagenator(
            imagesSchema.pagenator?.currentPage,
            imagesSchema.pagenator?.pagePer,
            imagesSchema.pagenator?.itemCount,
            imagesSchema.pagenator?.pageCount
        )
        val mSet: MutableList<BaseImage> = mutableListOf()

        // values!! requires the list to be present; a null values throws NullPointerException,
        // which fetchImagesFromGalleryAndNotify does not catch.
        for (imagesSch in imagesSchema.list.values!!) {
            // Ids are parsed one by one, so "17" becomes 17, while "abc" throws
            // NumberFormatException. That exception is printed and only that image is skipped, so
            // one bad id does not lose the page.
            try {
                mSet.add(
                    BaseImage(
                        imagesSch.id.toInt(),
                        imagesSch.imagePath,
                        imagesSch.thumbnail


                    )
                )
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }


        // toSet() drops entries that are equal by BaseImage's equals and keeps first-seen order.
        return UserPublicImages(
            mSet.toSet(),
            pagenator

        )

    }

}
