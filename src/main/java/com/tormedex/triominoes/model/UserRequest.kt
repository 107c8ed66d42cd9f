/*
 * Holds a nullable username and an identifier, both defaulting to empty strings.
 */
package com.tormedex.triominoes.model

data class UserRequest(
    val username: String? = "",
    val identifier: String = "",
)
