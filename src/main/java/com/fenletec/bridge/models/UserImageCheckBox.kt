/*
 * Keeps one checked flag per image, matched by the set's iteration order, and joins the IDs of
 * checked images.
 */
package com.fenletec.bridge.models

import com.fenletec.bridge.mainusecase.messages.BaseImage

class UserImageCheckBox(userImages: Set<BaseImage>) {
    private var mBaseImages: Set<BaseImage>? = userImages
    /**
     * Index i flags the set's i-th element; all flags start false.
     */
    private val mIsCheched = arrayListOf<Boolean>()

    init {
        for (i in 0 until (mBaseImages?.size ?: 0))
            mIsCheched.add(false)
    }

    val userImagesSize: Int?
        get() = mBaseImages?.size

    fun getUserImageItem(position: Int): BaseImage? {
        return mBaseImages?.elementAt(position)
    }

    /**
     * Toggles the flag; images absent from the set are ignored.
     */
    fun setCheckedImage(baseImage: BaseImage) {
        val integer = mBaseImages?.indexOf(baseImage)

        if (integer != null && integer != -1)
            mIsCheched[integer] = !mIsCheched[integer]
    }

    /**
     * With IDs 5 then 9 checked in set order, returns "5,9,"; with none checked, returns an empty
     * string.
     */
    fun getCheckedIdImages(): String {
        var result = ""
        mBaseImages?.let {
            mIsCheched.forEachIndexed { index, bool ->
                if (bool)
                    it.elementAt(index)?.id?.let {
                        result = "$result$it,"
                    }
            }
        }
        return result
    }
}
