package it.lanvifen.lvftv.Commons

/**
 * These are short provider codes. The trailing comments name each provider.
 */
enum class SocialLoginType {
    fb,     // facebook
    tw,     // twitter
    gp      // google +
}
