package com.tormedex.triominoes.model

/**
 * This class is a POJO object. It holds information received after a player accepts or creates a game.
 *
 * @param game_id Contains the ID of the game.
 * @param tiles Contains the random tile selection.
 */
data class GameAccept (
    val game_id: Long,
    val tiles: List<Int>
)
