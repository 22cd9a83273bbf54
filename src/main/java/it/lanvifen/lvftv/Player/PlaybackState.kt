package it.lanvifen.lvftv.Player

/**
 * An enumeration that is used to determine the possible states for both the local (on the player)
 * and the remote (on the receiver) players.
 */
enum class PlaybackState {
    /**
     * One set covers both players, so a new state must make sense for each.
     */
    PLAYING, PAUSED, BUFFERING, IDLE
}
