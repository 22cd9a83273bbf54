package it.lanvifen.lvftv.Commons

/**
 * Kinds of user session change. Each constant's trailing comment says when it applies.
 */
enum class NotificationType {
    UserStatusChanged,  // login successful
    UserLoggedOut       // logout successful
}
