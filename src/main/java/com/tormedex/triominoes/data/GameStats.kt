/*
 * Mutable zero-initialised counters for games and wins, each with Android and Human variants.
 */
package com.tormedex.triominoes.data

class GameStats{
    var totalGames:Int=0
    var totalGamesAndroid:Int=0
    var totalGamesHuman:Int=0
    var gamesWon:Int=0
    var gamesWonAndroid:Int=0
    var gamesWonHuman:Int=0
}
