/*
 * Declares the game server's calls as suspend functions that the Retrofit from NetworkModule turns
 * into HTTP requests, with Gson reading and writing the JSON. Calls that return a plain body type
 * throw on an error status. findChallenges and setFinalScoreFriend instead return a Response, so
 * the caller can inspect the status. The nullable results of checkPlay, getFinalScores,
 * getMostStarts and getMostAccepted allow for an empty body.
 */
package com.tormedex.triominoes.network

import com.tormedex.triominoes.data.FinalScoreResponse
import com.tormedex.triominoes.data.FinalScores
import com.tormedex.triominoes.data.MostAccepted
import com.tormedex.triominoes.data.MostRecent
import com.tormedex.triominoes.data.MostStarts
import com.tormedex.triominoes.data.UserInfo
import com.tormedex.triominoes.data.UserStats
import com.tormedex.triominoes.data.WorldStats
import com.tormedex.triominoes.model.Challenge
import com.tormedex.triominoes.model.ChallengeResponse
import com.tormedex.triominoes.model.GameAccept
import com.tormedex.triominoes.model.GcmRequest
import com.tormedex.triominoes.model.PassResponse
import com.tormedex.triominoes.model.PlayResponse
import com.tormedex.triominoes.model.PlayTile
import com.tormedex.triominoes.model.UserRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The game server's REST calls, one path each. Ids and scores go as query parameters, request
 * objects as JSON bodies.
 */
interface GameApi {
    @POST("user")
    suspend fun getUniqueUsername(@Body request: UserRequest): UserInfo

    @POST("gcm")
    suspend fun registerGcmData(@Body request: GcmRequest): Boolean

    @POST("pass")
    suspend fun passPlay(@Query("game_id") game_id: Long, @Query("user_id") user_id: Long): PassResponse

    @POST("play")
    suspend fun playTile(@Body playTile: PlayTile)

    /**
     * Reads the same path playTile posts to; the game screen test finds a user's play under the
     * opponent's user_id, so user_id names the player the stored move is for.
     */
    @GET("play")
    suspend fun checkPlay(@Query("game_id") game_id: Long, @Query("user_id") user_id: Long): PlayResponse?

    @GET("challenges")
    suspend fun findChallenges(@Query("user_id") user_id: Long): Response<ChallengeResponse>

    /**
     * The two names travel in the query string, which Retrofit URL-encodes.
     */
    @POST("challenge")
    suspend fun gameChallenge(@Query("user_id") user_id: Long, @Query("username") username: String,
                              @Query("username2") username2: String): Challenge

    @POST("accept")
    suspend fun gameAccept(@Query("game_id") game_id: Long, @Query("user1_id") user1_id: Long,
                           @Query("user2_id") user2_id: Long): GameAccept

    @GET("localserver")
    suspend fun getLocalServer(@Query("game_id") game_id: Long): GameAccept

    @POST("finalscore")
    suspend fun setFinalScore(@Query("game_id") game_id: Long, @Query("player1score") player1Score: Int,
                              @Query("player2score") player2Score: Int)

    /**
     * Unlike setFinalScore, this also sends a user id and the tiles as one string, and its
     * Response lets the caller check the status without an exception.
     */
    @POST("finalscorefriend")
    suspend fun setFinalScoreFriend(@Query("game_id") game_id: Long, @Query("player1score") player1Score: Int,
                                    @Query("player2score") player2Score: Int, @Query("user_id") user_id: Long,
                                    @Query("tiles") tiles: String): Response<FinalScoreResponse>

    @POST("deletechallenge")
    suspend fun deleteChallenge(@Query("game_id") game_id: Long, @Query("user_id") user_id: Long)

    @POST("deleteuser")
    suspend fun deleteUser(@Query("user_id") user_id: Long)

    @GET("topten")
    suspend fun getTopTen(): List<WorldStats>

    @GET("userdetails")
    suspend fun getUserDetails(@Query("user_id") user_id: Long): UserStats

    @GET("finalscores")
    suspend fun getFinalScores(@Query("game_id") game_id: Long): FinalScores?

    @GET("moststarts")
    suspend fun getMostStarts(): MostStarts?

    @GET("mostaccepted")
    suspend fun getMostAccepted(): MostAccepted?

    @GET("mostrecent")
    suspend fun getMostRecentPlayers(): MostRecent

    /**
     * Takes only the game id, while deleteChallenge also needs the user id.
     */
    @POST("deletegame")
    suspend fun deleteGame(@Query("game_id") game_id: Long)
}
