/*
 * Declares an empty class that has no members.
 */
package it.lanvifen.lvftv.ResetPassword.Interactors

class ResetPasswordLocalDataManager
