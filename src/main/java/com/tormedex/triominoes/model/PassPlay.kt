/*
 * Pairs a bone number with a score in one immutable, read-only value.
 */
package com.tormedex.triominoes.model

data class PassPlay (
        val bone: Int,
        val score: Int
)
