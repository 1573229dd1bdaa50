package com.fenletec.bridge.common

/**
 * App-wide keys, texts and value lists. The server address is read from the system properties
 * bridge.host and bridge.port on every read (defaults localhost and 8080), so it can be set before
 * the first request is built.
 */
object Constants {

    private val host: String
        get() = System.getProperty("bridge.host", "localhost")
    private val port: String
        get() = System.getProperty("bridge.port", "8080")

    // REST root; it ends with "/", as Retrofit and the "BASE_URL + path" image urls need.
    val BASE_URL: String
        get() = "http://$host:$port/"
    // The socket url is chatHost followed directly by hostPort.
    val chatHost: String
        get() = "ws://$host"
    val hostPort: String
        get() = ":$port/ws"

    const val networkError = "network error"
    // Scheme of the app-details settings Uri.
    const val packageStr = "package"

    // Intent extra keys and the socket JSON keys.
    const val type = "type"
    const val message_body = "message_body"
    const val fromFragment = "from_fragment"
    const val registrationMethod = "registration_method"

    // Local broadcast types.
    const val mainLogout = "main_logout"
    const val doLogout = "do_logout"
    const val hideChatHolder = "hide_chat_holder"
    const val showChatHolder = "show_chat_holder"
    const val hideBottomNavigation = "hide_bottom_navigation"
    const val showBottomNavigation = "show_bottom_navigation"
    const val askVideoPermission = "ask_video_permission"
    const val socketMessage = "socket_message"
    const val goToMain = "go_to_main"
    const val unsubscribeFromPush = "unsubscribe_from_push"

    // Values of fromFragment and of the sign-up method sent to analytics.
    const val signUp = "sign_up"
    const val login = "login"
    const val simpleRegistration = "email"
    const val registrationThroughGoogle = "google"
    // utm_source prefix; the install referrer is appended to it.
    const val androidApp = "android_application"

    // Values of the "text_type" argument of the info text screen, and the texts it shows.
    const val licensAgreement = "license_agreement"
    const val termsAndConditions = "terms_and_conditions"
    const val licenses = "licenses"
    const val licenseAgreementText =
        "License agreement.\n\nThis is the license agreement between you and the service for the use of this app."
    const val termsAndConditionsText =
        "Terms and conditions.\n\nThese are the terms and conditions of the service that you accept by signing up."
    const val licensesText =
        "Licenses.\n\nThis app uses open source libraries; each is used under its own license."

    // Registration gender values: [0] man, [1] woman.
    // SignUpController compares the chosen gender with "female".
    val gender = arrayOf("male", "female")

    // Profile value lists: the index is the server id, and [0] means not set.
    val ages = arrayOf("0") + (18..70).map { it.toString() }
    val countries = arrayOf(
        "Select please", "Ukraine", "Russia", "Belarus", "Moldova", "Kazakhstan", "Latvia",
        "Lithuania", "Estonia", "Georgia", "Armenia", "Azerbaijan", "Poland", "Germany",
        "United Kingdom", "United States", "Canada", "Australia"
    )
    val heights = arrayOf("Select please") + (150..200 step 5).map { "$it cm" }
    val weights = arrayOf("Select please") + (45..120 step 5).map { "$it kg" }
    val eyes = arrayOf(
        "Select please", "Black", "Light Brown", "Grey/Blue", "Blue", "Grey", "Green", "Brown",
        "Hazel", "Green/Blue", "Green/Brown"
    )
    val hairs = arrayOf(
        "Select please", "Black", "Light Brown", "Blonde", "Red", "Golden", "Chestnut", "Brown",
        "Hazel"
    )
    val educations = arrayOf(
        "Select please", "High school", "College", "Bachelor's degree", "Master's degree",
        "Doctorate"
    )
    val religions = arrayOf(
        "Select please", "Christian", "Orthodox", "Catholic", "Muslim", "Jewish", "Buddhist",
        "Other", "None"
    )
    val maritalStatuses = arrayOf("Select please", "Single", "Divorced", "Widowed", "Separated", "Married")
    val smoking = arrayOf("Select please", "Non-smoker", "Occasionally", "Smoker")
    val drinking = arrayOf("Select please", "Non-drinker", "Socially", "Often")
    val numberOfChildren = arrayOf("Select please", "None", "1", "2", "3 or more")

    // Smile names: "#name" in a chat message is drawn as icon_smile_N, N being the position + 1.
    val smilesNames = arrayOf(
        "amazed", "angel", "angry", "beaten", "bored", "clown", "confused", "cool", "cry", "devil",
        "doubtful", "emo", "frozen", "grin", "indian", "karate", "kiss", "laugh", "love",
        "millionaire", "nerd", "ninja", "party", "pirate", "punk", "sad", "santa", "shy", "sick",
        "smile", "speechless", "sweating", "tongue", "vampire", "wacky", "wink"
    )

    // Texts of the chat server's system messages, searched for in their content.
    const val endChat = "End Chat"
    const val chatFinished = "Chat finished"
    const val youDoNotHaveCredits = "You do not have enough credits"
    const val startChat = "Chat started"
    const val writeMessageToStartChat = "Write message to start chat"
    const val toSendImageStartChat = "To send an image, start the chat first"

    // Socket message types and JSON keys.
    const val typing = "typing"
    const val offer = "offer"
    const val answer = "answer"
    const val fromClientId = "from_client_id"
    const val fromUserId = "from_user_id"
    const val fromClientName = "from_client_name"
    const val fromClientAvatar = "from_client_avatar"
    const val toClientId = "to_client_id"
    const val content = "content"
    const val time = "time"
    const val sdp = "sdp"
    const val candidate = "candidate"
    const val sdpMLineIndex = "sdpMLineIndex"
    const val sdpMid = "sdpMid"
}
