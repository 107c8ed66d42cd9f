package com.tormedex.triominoes.model

/**
 * This POJO object holds the values that the server needs to save the GCM token.
 *
 * @property name Contains the username to be saved.
 * @property regId Contains the token to be used to send GCM notifications to a client.
 * @property user_id Contains the user ID to be saved.
 */
data class GcmRequest (
    val name: String,
    val regId: String,
    val user_id: Long
)
