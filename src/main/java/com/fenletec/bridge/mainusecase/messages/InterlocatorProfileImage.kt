/*
 * A profile image that adds a nullable blur value to BaseImage's id, path and thumbnail.
 */
package com.fenletec.bridge.mainusecase.messages

class InterlocatorProfileImage(id: Int, imagePath: String, thumbnail: String, val blur: String?):
    BaseImage(id, imagePath, thumbnail)
