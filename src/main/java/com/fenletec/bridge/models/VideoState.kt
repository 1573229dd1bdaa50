/*
 * Carries a video state type between a sending and a receiving client id.
 */
package com.fenletec.bridge.models

data class VideoState(val type : String,val toClientId : String,val fromClientId : String) {
}
