package it.lanvifen.lvftv.EmptyPlayer

/**
 * The not-started screen navigates as the player does: a found video replaces it with a player.
 */
typealias EmptyPlayerRouter = it.lanvifen.lvftv.Player.PlayerRouter
