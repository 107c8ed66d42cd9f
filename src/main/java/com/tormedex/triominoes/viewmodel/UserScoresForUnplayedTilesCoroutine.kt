package com.tormedex.triominoes.viewmodel

import com.tormedex.triominoes.util.Constants

suspend fun GameViewModel.userScoresForUnplayedTilesCoroutine(isDevice: Boolean?, id: Long): Int {
    var userDeduction: Int = 0

    // A null isDevice counts as false, so fetchMyTiles is used; no tiles give zero.
    if (isDevice != true) {
        val userPlayedTiles = dB.fetchMyTiles(id)
        for (item in userPlayedTiles) {
            userDeduction += Constants.getUnplayedScore(item.tile)
        }
    } else {
        val userPlayedTiles = dB.fetchDeviceTiles(id)
        for (item in userPlayedTiles) {
            userDeduction += Constants.getUnplayedScore(item.tile)
        }
    }
    return userDeduction
}
