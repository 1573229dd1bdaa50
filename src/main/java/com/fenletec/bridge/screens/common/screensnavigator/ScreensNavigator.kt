/*
 * Wraps a Jetpack Navigation NavController and turns requests such as login, profile, messages,
 * chat room, credits, gifts and info text into concrete navigate, navigateUp or popBackStack
 * calls. Most methods first read the display name of the graph that holds the current destination
 * and compare it with ParentHost ids. They then use a ScreensNavigatorHelper value naming the
 * calling screen to pick an action. Each graph branch uses its own numbered destination id for a
 * profile, chat room, credits or gifts screen, so the graph decides which of those ids is opened.
 * Arguments go into a fresh Bundle on each call, and a graph or source value that no branch
 * matches makes the call do nothing.
 */
package com.fenletec.bridge.screens.common.screensnavigator

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import com.fenletec.bridge.R
import com.fenletec.bridge.common.Constants
import com.fenletec.bridge.common.ParentHost
import com.fenletec.bridge.mainusecase.profilesgallery.ProfilesRequestFilters
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper
import com.fenletec.bridge.screens.common.ScreensNavigatorHelper.*
import com.fenletec.bridge.screens.main.messages.common.MessagesType
import com.fenletec.bridge.screens.main.messages.common.MessagesType.*

class ScreensNavigator(private val navigationController: NavController) {

    // Null when the controller has no current destination; every graph-dependent method reads
    // parent?.displayName from this, so a null here makes all their when branches miss and no
    // navigation happens.
    fun getCurrentDestination(): NavDestination? =
        navigationController.currentDestination

    // Goes back one step rather than opening a destination, so it lands on sign-up only when
    // sign-up sits directly below the current screen, as it does after toLogin pushed login on top
    // of it.
    fun toSignUp() {
        navigateUp()
    }

    // The action id starts from the sign-up destination, so this resolves only while sign-up is
    // current; NavController rejects an action it cannot find from the current destination with
    // IllegalArgumentException. Null arguments and options keep the action's own defaults.
    fun toLogin() {
        navigationController.navigate(R.id.action_signUpFragment_to_loginFragment, null, null)
    }

    // A null filter still navigates, just with an empty bundle, so the gallery opens without any
    // filter keys.
    fun toProfilesGallery(requestFilter: ProfilesRequestFilters?) {
        val bundle = Bundle()
        // Only non-null fields are written, so a null field leaves its key out of the bundle
        // instead of storing a default. For example, a filter with countryId 7, keyword set and
        // every other field null yields a bundle holding just country_id = 7 and keyword.
        requestFilter?.apply {
            countryId?.let {
                bundle.putInt("country_id", it)
            }
            regionId?.let {
                bundle.putInt("region_id", it)
            }
            // ageDiaposon is the one filter besides keyword stored as a String; the others go in
            // as Int.
            ageDiaposon?.let {
                bundle.putString("age_diaposon", it)
            }
            status?.let {
                bundle.putInt("status", it)
            }
            hairColor?.let {
                bundle.putInt("hair_color", it)
            }
            eyeColor?.let {
                bundle.putInt("eye_color", it)
            }
            marital?.let {
                bundle.putInt("marital_status", it)
            }
            marital?.let {
                bundle.putInt("marital_status", it)
            }
            children?.let {
                bundle.putInt("children", it)
            }
            keyword?.let {
                bundle.putString("keyword", it)
            }
        }
        // Pops the nav_profiles graph, inclusive, before opening the gallery by destination id.
        // Each new filter set therefore replaces the earlier gallery instead of stacking another
        // copy on the back stack.
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_profiles, true)
            .build()
        navigationController.navigate(R.id.profilesGalleryFragment, bundle, navOptions)
    }

    // Opens a profile screen with the id under "profile_id", choosing the action from the current
    // graph and from the calling screen; a null id makes the whole call a no-op.
    fun toProfile(id: Int?, from: ScreensNavigatorHelper?) {
        if (id != null) {
            val profileId = id
            // The graph hosting the current destination decides which action applies
            val parrentName = getCurrentDestination()?.parent?.displayName
            // There is no else branch, so a graph name matching none of the four ParentHost ids,
            // or a null one, leaves the navigation unchanged.
            when (parrentName) {
                ParentHost.ChatRoomsFragment.id -> {
                    // A null from or any unlisted source falls to the else branch, which navigates
                    // by destination id instead of by action.
                    when (from) {
                        FROM_CHAT_ROOM_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_chatRoomFragment4_to_profileFragment4,
                                bundle
                            )
                        }
                        FROM_CHAT_ROOMS_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_chatRoomsFragment_to_profileFragment4,
                                bundle
                            )
                        }
                        // With this source value the chat-rooms graph takes the action to the chat
                        // room, not to a profile, still passing profile_id as the argument.
                        FROM_CHAT_ROOMS_TO_CHAT_ROOM -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_chatRoomsFragment_to_chatRoomFragment4,
                                bundle
                            )
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.nav_chat_rooms, true)
                                .build()
                            navigationController.navigate(
                                R.id.profileFragment4,
                                bundle,
                                navOptions
                            )
                        }
                    }
                }
                // In the inbox-messages graph, the inbox, outbox and read-message screens each
                // have their own action to profileFragment2; any other source resets nav_messages
                // and opens it directly.
                ParentHost.InboxMessagesFragment.id -> {
                    when (from) {
                        FROM_INBOX_MESSAGES_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_inboxMessagesFragment_to_profileFragment2,
                                bundle
                            )
                        }
                        FROM_OUTBOX_MESSAGES_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_outboxMessagesFragment_to_profileFragment2,
                                bundle
                            )
                        }
                        FROM_READ_MESSAGES_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_readMessageFragment_to_profileFragment2,
                                bundle
                            )
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.nav_messages, true)
                                .build()
                            navigationController.navigate(
                                R.id.profileFragment2,
                                bundle,
                                navOptions
                            )
                        }
                    }
                }
                // The profiles-gallery graph accepts calls from the gallery or a chat room;
                // everything else resets nav_profiles and opens profileFragment3 directly.
                ParentHost.ProfilesGalleryFragment.id -> {
                    when (from) {
                        FROM_PROFILES_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_profilesGalleryFragment_to_profileFragment3,
                                bundle
                            )
                        }
                        FROM_CHAT_ROOM_TO_PROFILE -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            navigationController.navigate(
                                R.id.action_chatRoomFragment3_to_profileFragment3,
                                bundle
                            )
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putInt("profile_id", profileId)
                            val navOptions = NavOptions.Builder()
                                .setPopUpTo(R.id.nav_profiles, true)
                                .build()
                            navigationController.navigate(
                                R.id.profileFragment3,
                                bundle,
                                navOptions
                            )
                        }
                    }
                }
                // The user-cabinet graph ignores from completely and always resets
                // nav_user_cabinet before opening profileFragment.
                ParentHost.UserInformationFragment.id -> {
                    val bundle = Bundle()
                    bundle.putInt("profile_id", profileId)
                    val navOptions = NavOptions.Builder()
                        .setPopUpTo(R.id.nav_user_cabinet, true)
                        .build()
                    navigationController.navigate(
                        R.id.profileFragment,
                        bundle,
                        navOptions
                    )
                }
            }
        }
    }

    // Reachable only from the user information destination, since the action is defined there.
    fun toTechnicalSupport() {
        navigationController.navigate(
            R.id.action_userInformationFragment_to_technicalSupportFragment2,
            null,
            null
        )
    }

    // NavController.navigateUp returns false when it cannot go up; that result is discarded here,
    // so callers get no signal.
    fun navigateUp() {
        navigationController.navigateUp()
    }

    // Unlike navigateUp, this only pops the back stack; its Boolean result, false when nothing was
    // popped, is likewise discarded.
    fun popBackStack() {
        navigationController.popBackStack()
    }

    // Resets nav_messages, inclusive, before opening the inbox list. Because the outbox and system
    // lists below do the same, switching between the three lists replaces the screen instead of
    // stacking it.
    fun toInboxMessages() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_messages, true)
            .build()
        navigationController.navigate(R.id.inboxMessagesFragment, null, navOptions)
    }

    fun toOutboxMessages() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_messages, true)
            .build()
        navigationController.navigate(R.id.outboxMessagesFragment, null, navOptions)
    }

    fun toSystemMessages() {
        val navOptions = NavOptions.Builder()
            .setPopUpTo(R.id.nav_messages, true)
            .build()
        navigationController.navigate(R.id.systemMessagesFragment, null, navOptions)
    }

    // The caller's bundle is forwarded unchanged and must hold "message_type" naming a
    // MessagesType constant exactly. A missing key throws at !!, and an unknown name throws
    // IllegalArgumentException from valueOf.
    fun toReadMessageScreen(bundle: Bundle) {
        val messageType: MessagesType = bundle.getString("message_type")!!.let { MessagesType.valueOf(it) }
        val parrentName = getCurrentDestination()?.parent?.displayName
        // Only the inbox-messages graph is handled; in any other graph the parsed type is read and
        // then nothing happens.
        when (parrentName) {
            ParentHost.InboxMessagesFragment.id -> {
                // The message type picks which list screen's action is used, so it has to agree
                // with the list that is current. Any other type value matches the empty else
                // branch.
                when (messageType) {
                    SYSTEM_MESSAGE ->
                        navigationController.navigate(
                            R.id.action_systemMessagesFragment_to_readMessageFragment,
                            bundle
                        )
                    INBOX_MESSAGE ->
                        navigationController.navigate(
                            R.id.action_inboxMessagesFragment_to_readMessageFragment,
                            bundle
                        )
                    OUTBOX_MESSAGE ->
                        navigationController.navigate(
                            R.id.action_outboxMessagesFragment_to_readMessageFragment,
                            bundle
                        )
                    else -> {}
                }
            }
        }
    }

    // Navigates only inside the user-cabinet graph. There it resets nav_user_cabinet and reopens
    // userInformationFragment by id, leaving a single copy on the stack.
    fun toUserDetailsScreen() {
        val parrentName = getCurrentDestination()?.parent?.displayName
        when (parrentName) {
            ParentHost.UserInformationFragment.id -> {
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.nav_user_cabinet, true)
                    .build()
                navigationController.navigate(R.id.userInformationFragment, null, navOptions)
            }
        }

    }

    // Uses the action's default options, and the action exists only from the profiles gallery, so
    // the gallery must be current.
    fun toSearchScreen() {
        navigationController.navigate(R.id.action_profilesGalleryFragment_to_searchFragment)
    }

    fun toEditUserInfoScreen() {
        navigationController.navigate(R.id.action_userInformationFragment_to_editUserInfoFragment2, null, null)
    }

    // Works only inside the chat-rooms graph. There it pops nav_chat_rooms, inclusive, and reopens
    // the rooms list as its only entry; elsewhere the call does nothing.
    fun toChatRooms() {
        val parrentName = getCurrentDestination()?.parent?.displayName
        when (parrentName) {
            ParentHost.ChatRoomsFragment.id -> {
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.nav_chat_rooms, true)
                    .build()
                navigationController.navigate(R.id.chatRoomsFragment, null, navOptions)
            }
        }
    }

    // Every branch builds the same five-key bundle and differs only in the action used. Null
    // strings are stored as null, but the two ids become 0, so with idInterlocator = null and
    // idMessage = 42 the bundle holds id_interlocator 0 and id_message 42.
    fun toSendMessage(interlocatorPicturePath: String?, interlocatorName: String?, subject: String?, idInterlocator: Int?, idMessage: Int?, fromScreem: ScreensNavigatorHelper) {
        val parrentName = getCurrentDestination()?.parent?.displayName
        // No branch falls back to navigating by destination id. A source value that is not listed,
        // or the user-cabinet graph, leads to no navigation at all.
        when (parrentName) {
            ParentHost.ChatRoomsFragment.id -> {
                when (fromScreem) {
                    // In the chat-rooms graph only the profile screen may open send-message,
                    // through the profileFragment4 action.
                    FROM_PROFILE_FRAGMENT_TO_SEND_MESSAGE -> {
                        val bundle = Bundle()
                        bundle.putString("interlocator_picture_path", interlocatorPicturePath)
                        bundle.putString("interlocator_name", interlocatorName)
                        bundle.putString("subject", subject)
                        bundle.putInt("id_interlocator", idInterlocator?: 0)
                        bundle.putInt("id_message", idMessage?: 0)
                        navigationController.navigate(
                            R.id.action_profileFragment4_to_sendMessageFragment4,
                            bundle,
                            null
                        )
                    }
                    else -> {}
                }
            }
            ParentHost.InboxMessagesFragment.id -> {
                when (fromScreem) {
                    // The inbox-messages graph offers two entry points, replying from the
                    // read-message screen and writing from profileFragment2.
                    FROM_READ_MESSAGES_TO_SEND_MESSAGE -> {
                        val bundle = Bundle()
                        bundle.putString("interlocator_picture_path", interlocatorPicturePath)
                        bundle.putString("interlocator_name", interlocatorName)
                        bundle.putString("subject", subject)
                        bundle.putInt("id_interlocator", idInterlocator?: 0)
                        bundle.putInt("id_message", idMessage?: 0)
                        navigationController.navigate(
                            R.id.action_readMessageFragment_to_sendMessageFragment,
                            bundle,
                            null
                        )
                    }
                    FROM_PROFILE_FRAGMENT_TO_SEND_MESSAGE -> {
                        val bundle = Bundle()
                        bundle.putString("interlocator_picture_path", interlocatorPicturePath)
                        bundle.putString("interlocator_name", interlocatorName)
                        bundle.putString("subject", subject)
                        bundle.putInt("id_interlocator", idInterlocator?: 0)
                        bundle.putInt("id_message", idMessage?: 0)
                        navigationController.navigate(
                            R.id.action_profileFragment2_to_sendMessageFragment,
                            bundle,
                            null
                        )
                    }
                    else -> {}
                }
            }
            ParentHost.ProfilesGalleryFragment.id -> {
                when (fromScreem) {
                    FROM_PROFILE_FRAGMENT_TO_SEND_MESSAGE -> {
                        val bundle = Bundle()
                        bundle.putString("interlocator_picture_path", interlocatorPicturePath)
                        bundle.putString("interlocator_name", interlocatorName)
                        bundle.putString("subject", subject)
                        bundle.putInt("id_interlocator", idInterlocator?: 0)
                        bundle.putInt("id_message", idMessage?: 0)
                        navigationController.navigate(
                            R.id.action_profileFragment3_to_sendMessageFragment3,
                            bundle,
                            null
                        )
                    }
                    // Besides the profile screen, the profiles-gallery graph also allows writing
                    // straight from the gallery list.
                    FROM_PROFILES_GALLERY_TO_SEND_MESSAGE -> {
                        val bundle = Bundle()
                        bundle.putString("interlocator_picture_path", interlocatorPicturePath)
                        bundle.putString("interlocator_name", interlocatorName)
                        bundle.putString("subject", subject)
                        bundle.putInt("id_interlocator", idInterlocator?: 0)
                        bundle.putInt("id_message", idMessage?: 0)
                        navigationController.navigate(
                            R.id.action_profilesGalleryFragment_to_sendMessageFragment3,
                            bundle,
                            null
                        )
                    }
                    else -> {}
                }
            }
        }
    }

    // Unlike toSendMessage, every argument here is a nullable String, and the bundle is filled
    // once before branching, so each route receives the same four keys, including null values.
    fun toChatRoom(mId: String?, publicId: String?, avatar: String?, fName: String?, fromScreem: ScreensNavigatorHelper?) {
        val bundle = Bundle().apply {
            putString("id", mId)
            putString("public_id", publicId)
            putString("avatar", avatar)
            putString("f_name", fName)
        }
        val parrentName = getCurrentDestination()?.parent?.displayName
        when (parrentName) {
            ParentHost.ChatRoomsFragment.id -> {
                // A null fromScreem is possible here and always reaches the else branch.
                when (fromScreem) {
                    FROM_CHAT_ROOMS_TO_CHAT_ROOM -> {
                        navigationController.navigate(R.id.action_chatRoomsFragment_to_chatRoomFragment4, bundle, null)
                    }
                    FROM_PROFILE_FRAGMENT_TO_CHAT_ROOM -> {
                        navigationController.navigate(R.id.action_profileFragment4_to_chatRoomFragment4, bundle, null)
                    }
                    else -> {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.nav_chat_rooms, true)
                            .build()
                        navigationController.navigate(R.id.chatRoomFragment4, bundle, navOptions)
                    }
                }
            }
            ParentHost.InboxMessagesFragment.id -> {
                // The inbox-messages graph has an action only from profileFragment2; every other
                // source resets nav_messages and opens chatRoomFragment2 by id.
                when (fromScreem) {
                    FROM_PROFILE_FRAGMENT_TO_CHAT_ROOM -> {
                        navigationController.navigate(R.id.action_profileFragment2_to_chatRoomFragment2, bundle, null)
                    }
                    else -> {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.nav_messages, true)
                            .build()
                        navigationController.navigate(R.id.chatRoomFragment2, bundle, navOptions)
                    }
                }
            }
            // In the profiles-gallery graph both the profile screen and the gallery list have
            // actions, and every other source resets nav_profiles.
            ParentHost.ProfilesGalleryFragment.id -> {
                when (fromScreem) {
                    FROM_PROFILE_FRAGMENT_TO_CHAT_ROOM -> {
                        navigationController.navigate(R.id.action_profileFragment3_to_chatRoomFragment3, bundle, null)
                    }
                    FROM_PROFILES_GALLERY_TO_CHAT_ROOM -> {
                        navigationController.navigate(R.id.action_profilesGalleryFragment_to_chatRoomFragment3, bundle, null)
                    }
                    else -> {
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.nav_profiles, true)
                            .build()
                        navigationController.navigate(R.id.chatRoomFragment3, bundle, navOptions)
                    }
                }
            }
            // The user-cabinet graph ignores fromScreem and always resets nav_user_cabinet before
            // opening chatRoomFragment.
            ParentHost.UserInformationFragment.id -> {
                val navOptions = NavOptions.Builder()
                    .setPopUpTo(R.id.nav_user_cabinet, true)
                    .build()
                navigationController.navigate(R.id.chatRoomFragment, bundle, navOptions)
            }
        }
    }

    // Opens a credits packages screen with no arguments, choosing the action from the current
    // graph and from the chat room, profile or send-message screen that asked.
    fun toBuyCreditsScreen(fromScreem: ScreensNavigatorHelper) {
        val parrentName = getCurrentDestination()?.parent?.displayName
        when (parrentName) {
            // The three chat-rooms sources all lead to creditsPackagesFragment5. A source value
            // that is not listed does nothing, since there is no by-id fallback here.
            ParentHost.ChatRoomsFragment.id -> {
                when (fromScreem) {
                    FROM_CHAT_ROOM_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_chatRoomFragment4_to_creditsPackagesFragment5, null, null)
                    }
                    FROM_PROFILE_FRAGMENT_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_profileFragment4_to_creditsPackagesFragment5, null, null)
                    }
                    FROM_SEND_MESSAGE_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_sendMessageFragment4_to_creditsPackagesFragment5, null, null)
                    }
                    else -> {}
                }
            }
            // Same three sources as above, this time leading to creditsPackagesFragment2 inside
            // the inbox-messages graph.
            ParentHost.InboxMessagesFragment.id -> {
                when (fromScreem) {
                    FROM_CHAT_ROOM_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_chatRoomFragment2_to_creditsPackagesFragment2, null, null)
                    }
                    FROM_PROFILE_FRAGMENT_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_profileFragment2_to_creditsPackagesFragment2, null, null)
                    }
                    FROM_SEND_MESSAGE_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_sendMessageFragment_to_creditsPackagesFragment2, null, null)
                    }
                    else -> {}
                }
            }
            // Same three sources, leading to creditsPackagesFragment4 inside the profiles-gallery
            // graph.
            ParentHost.ProfilesGalleryFragment.id -> {
                when (fromScreem) {
                    FROM_CHAT_ROOM_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_chatRoomFragment3_to_creditsPackagesFragment4, null, null)
                    }
                    FROM_PROFILE_FRAGMENT_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_profileFragment3_to_creditsPackagesFragment4, null, null)
                    }
                    FROM_SEND_MESSAGE_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_sendMessageFragment3_to_creditsPackagesFragment4, null, null)
                    }
                    else -> {}
                }
            }
            // The user-cabinet graph accepts only a call from user information.
            ParentHost.UserInformationFragment.id -> {
                when (fromScreem) {
                    FROM_USER_INFORMATION_TO_BUY_CREDITS -> {
                        navigationController.navigate(R.id.action_userInformationFragment_to_creditsPackagesFragment3, null, null)
                    }
                    else -> {}
                }
            }
        }
    }

    // The caller's string goes in unchanged under "text_type". The action starts at sign-up, so
    // this works only while sign-up is current.
    fun toInfoTextFragment(licensAgreement: String) {
        val bundle = Bundle()
        bundle.putString("text_type", licensAgreement)
        navigationController.navigate(R.id.action_signUpFragment_to_infoTextFragment, bundle, null)
    }

    // The action starts at the login destination, so login must be current.
    fun toPasswordRecoveryFragment() {
        navigationController.navigate(R.id.action_loginFragment_to_passwordRecoveryFragment, null, null)
    }

    // Only a chat room can open this gallery in the chat-rooms and profiles-gallery graphs, and
    // only user information can in the user-cabinet graph. The inbox-messages graph has no branch,
    // so the call is ignored there.
    fun toMainPhotosGallery(fromScreem: ScreensNavigatorHelper) {
        val parrentName = getCurrentDestination()?.parent?.displayName
        when (parrentName) {
            ParentHost.ChatRoomsFragment.id -> {
                when (fromScreem) {
                    FROM_CHAT_ROOM_TO_MAIN_PHOTO_GALLERY -> {
                        navigationController.navigate(R.id.action_chatRoomFragment4_to_mainPhotosGalleryFragment4, null, null)
                    }
                    else -> {}
                }
            }
            ParentHost.ProfilesGalleryFragment.id -> {
                when (fromScreem) {
                    FROM_CHAT_ROOM_TO_MAIN_PHOTO_GALLERY -> {
                        navigationController.navigate(R.id.action_chatRoomFragment3_to_mainPhotosGalleryFragment3, null, null)
                    }
                    else -> {}
                }
            }
            ParentHost.UserInformationFragment.id -> {
                when (fromScreem) {
                    FROM_USER_INFORMATION_TO_MAIN_PHOTO_GALLERY -> {
                        navigationController.navigate(R.id.action_userInformationFragment_to_mainPhotosGalleryFragment2, null, null)
                    }
                    else -> {}
                }
            }
        }
    }

    // Reuses the info text screen with Constants.licenses as text_type, through the action from
    // user information.
    fun toLicensesScreen() {
        val bundle = Bundle()
        bundle.putString("text_type", Constants.licenses)
        navigationController.navigate(R.id.action_userInformationFragment_to_infoTextFragment3, bundle, null)
    }

    // In all four graphs only FROM_PROFILE_TO_GIFTS navigates, each with its graph's own
    // profile-to-gifts action. The id goes under the key Constants.toClientId.
    fun toGifts(fromScreem: ScreensNavigatorHelper, mId: Int?) {
        val parrentName = getCurrentDestination()?.parent?.displayName
        when (parrentName) {
            ParentHost.ProfilesGalleryFragment.id -> {
                when (fromScreem) {
                    FROM_PROFILE_TO_GIFTS -> {
                        // A null mId skips navigation entirely instead of sending a bundle without
                        // the id.
                        if (mId != null) {
                            val bundle = Bundle()
                            bundle.putInt(Constants.toClientId, mId)
                            navigationController.navigate(R.id.action_profileFragment3_to_giftsFragment, bundle, null)
                        }
                    }
                    else -> {}
                }
            }
            ParentHost.ChatRoomsFragment.id -> {
                when (fromScreem) {
                    FROM_PROFILE_TO_GIFTS -> {
                        if (mId != null) {
                            val bundle = Bundle()
                            bundle.putInt(Constants.toClientId, mId)
                            navigationController.navigate(R.id.action_profileFragment4_to_giftsFragment2, bundle, null)
                        }
                    }
                    else -> {}
                }
            }
            ParentHost.InboxMessagesFragment.id -> {
                when (fromScreem) {
                    FROM_PROFILE_TO_GIFTS -> {
                        if (mId != null) {
                            val bundle = Bundle()
                            bundle.putInt(Constants.toClientId, mId)
                            navigationController.navigate(R.id.action_profileFragment2_to_giftsFragment3, bundle, null)
                        }
                    }
                    else -> {}
                }
            }
            // In the user-cabinet graph the action starts from profileFragment, the profile id
            // that toProfile opens in this graph.
            ParentHost.UserInformationFragment.id -> {
                when (fromScreem) {
                    FROM_PROFILE_TO_GIFTS -> {
                        if (mId != null) {
                            val bundle = Bundle()
                            bundle.putInt(Constants.toClientId, mId)
                            navigationController.navigate(R.id.action_profileFragment_to_giftsFragment4, bundle, null)
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
