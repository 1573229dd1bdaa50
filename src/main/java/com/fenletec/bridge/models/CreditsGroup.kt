/*
 * Names a credit tier with Float message and chat-minute minimums and its packages.
 */
package com.fenletec.bridge.models

data class CreditsGroup(
    val groupName: String,
    val minMessage: Float,
    val minChatMinute: Float,
    val creditsPackages: List<CreditsPackage>
)
