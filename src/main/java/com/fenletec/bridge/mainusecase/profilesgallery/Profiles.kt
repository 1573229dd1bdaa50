/*
 * Holds a replaceable list of profile summaries, which changes equality when swapped.
 */
package com.fenletec.bridge.mainusecase.profilesgallery

data class Profiles(var list: List<ProfileShortDetails>)
