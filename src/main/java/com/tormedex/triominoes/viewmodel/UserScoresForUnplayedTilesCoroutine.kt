/*
 * Sums the unplayed-tile penalty for a hand. Device tiles are read only when isDevice is true;
 * false or null reads the user's tiles.
 */
package com.tormedex.triominoes.viewmodel

import com.tormedex.triominoes.util.Constants

suspend fun GameViewModel.userScoresForUnplayedTilesCoroutine(isDevice: Boolean?, id: Long): Int {
    var userDeduction: Int = 0

    if (isDevice != true) {
        val tilesInHand = dB.fetchMyTiles(id)
        for (item in tilesInHand) {
            userDeduction += Constants.getUnplayedScore(item.tile)
        }
    } else {
        val tilesInHand = dB.fetchDeviceTiles(id)
        for (item in tilesInHand) {
            userDeduction += Constants.getUnplayedScore(item.tile)
        }
    }
    // An empty hand returns 0.
    return userDeduction
}
