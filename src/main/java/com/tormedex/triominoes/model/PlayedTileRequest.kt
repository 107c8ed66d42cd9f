/*
 * Pairs a game id with a user id in one immutable value.
 */
package com.tormedex.triominoes.model

data class PlayedTileRequest(
    val game_id: Long,
    val user_id: Long
)
