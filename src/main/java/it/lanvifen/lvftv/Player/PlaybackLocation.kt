package it.lanvifen.lvftv.Player

/**
 * An enumeration that is used to determine where media playback takes place.
 */
enum class PlaybackLocation {
    /**
     * LOCAL plays on this device; REMOTE plays on the cast receiver.
     */
    LOCAL, REMOTE
}
