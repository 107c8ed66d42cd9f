// A stand-in for the game's server, which cannot be had here: a small in-memory HTTP server on this machine.
package gameserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.tormedex.triominoes.di.NetworkModule
import com.tormedex.triominoes.util.Constants
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random

/**
 * Answers the calls of the app's GameApi on the paths it names, from what each call sends and what
 * earlier calls stored: users, games (hands dealt from the 56 tiles, the draw pile, the last play,
 * the final scores) and the lists made from them. Nothing is kept after stop().
 *
 * Start it with [start]; [baseUrl] is what the app's triominoes.server property takes.
 */
class GameServer private constructor(private val http: HttpServer, private val random: Random) {

    private class User(val id: Long, val name: String, val identifier: String?, val joined: Long) {
        var token: String? = null
    }

    /** user1 is the challenger, user2 the challenged (1 for the device). */
    private class Game(val id: Long, val user1: Long, val user2: Long, val pile: MutableList<Int>) {
        val hands = HashMap<Long, MutableList<Int>>()   // every tile dealt or drawn, by user
        var accepted = false
        var lastPlay: Map<String, Any>? = null
        var scores: Pair<Int, Int>? = null              // final scores of user1 and user2
        var finishedAt = 0L
    }

    /** The request's query parameters and JSON body. */
    private class Call(val query: Map<String, String>, val body: JsonObject?) {
        fun text(name: String) = query[name] ?: throw IllegalArgumentException("missing $name")
        fun long(name: String) = text(name).toLong()
        fun int(name: String) = text(name).toInt()
        fun field(name: String) = body?.get(name)?.takeIf { !it.isJsonNull }
            ?: throw IllegalArgumentException("missing $name")
    }

    private object NoContent
    private object NotFound

    private val gson = Gson()
    private val users = linkedMapOf(DEVICE to User(DEVICE, "ANDROID", null, 0L))
    private val games = linkedMapOf<Long, Game>()
    private var nextUserId = 2L
    private var nextGameId = 1L

    private val routes: Map<String, (Call) -> Any?> = mapOf(
        "POST /user" to ::user, "POST /gcm" to ::gcm,
        "POST /challenge" to ::challenge, "GET /challenges" to ::challenges, "POST /accept" to ::accept,
        "GET /localserver" to ::localServer, "POST /deletechallenge" to ::deleteChallenge,
        "POST /deletegame" to { c -> games.remove(c.long("game_id")); null },
        "POST /deleteuser" to { c -> c.long("user_id").takeIf { it != DEVICE }?.let { users.remove(it) }; null },
        "POST /play" to ::play, "GET /play" to ::lastPlay, "POST /pass" to ::pass,
        "POST /finalscore" to ::finalScore, "POST /finalscorefriend" to ::finalScoreFriend,
        "GET /finalscores" to ::finalScores, "GET /userdetails" to ::userDetails, "GET /topten" to { _ -> topTen() },
        "GET /moststarts" to { _ -> mapOf("most_starts" to ranked(games.values.map { it.user1 }, "player1")) },
        "GET /mostaccepted" to { _ ->
            mapOf("most_accepted" to ranked(games.values.filter { it.accepted && it.user2 != DEVICE }.map { it.user2 }, "player2"))
        },
        "GET /mostrecent" to { _ -> mostRecent() },
    )

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}/"

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) = try {
        val (status, reply) = try {
            val route = routes["${exchange.requestMethod} ${exchange.requestURI.path}"]
            val body = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }
            val call = Call(query(exchange.requestURI.rawQuery), body?.let { JsonParser.parseString(it).asJsonObject })
            when (val answer = route?.invoke(call)) {
                null -> (if (route == null) 404 else 200) to ""
                NoContent -> 204 to ""
                NotFound -> 404 to ""
                else -> 200 to gson.toJson(answer)
            }
        } catch (e: RuntimeException) {
            400 to ""
        }
        val bytes = reply.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    } finally {
        exchange.close()
    }

    // users

    /** A free name makes a new user; a name held by the same identifier gives its user; else an empty name. */
    private fun user(c: Call): Any {
        val name = c.field("username").asString
        val identifier = c.field("identifier").asString
        val held = users.values.find { it.name == name }
        val user = when {
            name.isBlank() -> null
            held == null -> User(nextUserId++, name, identifier, System.currentTimeMillis()).also { users[it.id] = it }
            held.identifier == identifier -> held
            else -> null
        }
        return mapOf("user" to mapOf("name" to (user?.name ?: ""), "_id" to (user?.id ?: 0L)))
    }

    private fun gcm(c: Call): Boolean {
        val user = users[c.field("user_id").asLong]?.takeIf { it.id != DEVICE } ?: return false
        user.token = c.field("regId").asString
        return true
    }

    // games

    private fun challenge(c: Call): Any {
        val challenger = users[c.long("user_id")]?.takeIf { it.name == c.text("username") }
        val opponent = users.values.find { it.name == c.text("username2") }
        if (challenger == null || opponent == null || opponent === challenger) {
            return mapOf("game_id" to 0L, "player2" to c.text("username2"), "tiles" to emptyList<Int>(), "user2_id" to 0L)
        }
        val game = Game(nextGameId++, challenger.id, opponent.id, (0 until TILES).shuffled(random).toMutableList())
        games[game.id] = game
        return mapOf("game_id" to game.id, "player2" to opponent.name, "tiles" to deal(game, challenger.id), "user2_id" to opponent.id)
    }

    /** The oldest challenge the user has not accepted yet: its game, the challenger's name and id. */
    private fun challenges(c: Call): Any {
        val game = games.values.find { it.user2 == c.long("user_id") && !it.accepted } ?: return NoContent
        return mapOf("game_id" to game.id, "player2" to (users[game.user1]?.name ?: ""), "user2_id" to game.user1)
    }

    private fun accept(c: Call): Any {
        val game = games[c.long("game_id")]?.takeIf { it.user1 == c.long("user1_id") && it.user2 == c.long("user2_id") }
            ?: return mapOf("game_id" to 0L, "tiles" to emptyList<Int>())
        game.accepted = true
        return mapOf("game_id" to game.id, "tiles" to (game.hands[game.user2] ?: deal(game, game.user2)))
    }

    /** The draw pile of a game against the device, which the device then keeps. */
    private fun localServer(c: Call): Any {
        val game = games[c.long("game_id")]?.takeIf { it.user2 == DEVICE }
        return mapOf("game_id" to (game?.id ?: 0L), "tiles" to (game?.pile?.toList() ?: emptyList()))
    }

    /** A challenge not yet accepted is withdrawn or declined by either player: its game goes. */
    private fun deleteChallenge(c: Call): Any? {
        val game = games[c.long("game_id")] ?: return null
        if (!game.accepted && c.long("user_id") in listOf(game.user1, game.user2)) games.remove(game.id)
        return null
    }

    private fun deal(game: Game, userId: Long): MutableList<Int> {
        val hand = game.pile.take(HAND).toMutableList()
        game.pile.subList(0, hand.size).clear()
        game.hands[userId] = hand
        return hand
    }

    // play

    private fun play(c: Call): Any? {
        val game = games[c.field("game_id").asLong] ?: return NotFound
        game.lastPlay = playOf(c.field("score").asInt, c.field("tile").asInt, c.field("fname").asString,
            c.field("row").asInt, c.field("col").asInt, c.field("rotate").asInt,
            c.field("facedn").asBoolean, c.field("complete").asBoolean, c.field("who").asLong)
        return null
    }

    /** The game's last play; with none yet, an empty face name. */
    private fun lastPlay(c: Call): Any =
        games[c.long("game_id")]?.let { it.lastPlay ?: playOf(0, -1, "", 0, 0, 0, false, false, 0L) } ?: NotFound

    /** Draws the top of the pile for the user at -5, and that pass becomes the game's last play; -1 when empty. */
    private fun pass(c: Call): Any {
        val userId = c.long("user_id")
        val game = games[c.long("game_id")]?.takeIf { userId == it.user1 || userId == it.user2 } ?: return NotFound
        if (game.pile.isEmpty()) return mapOf("bone" to -1, "score" to 0)
        val tile = game.pile.removeAt(0)
        game.hands.getOrPut(userId) { mutableListOf() }.add(tile)
        game.lastPlay = playOf(PASS_SCORE, -1, "t---", 0, 0, 0, true, false, userId)
        return mapOf("bone" to tile, "score" to PASS_SCORE)
    }

    /** What DataManager.checkPlay reads: a face-down tile is facedn 0, flags are 0/1. */
    private fun playOf(score: Int, tile: Int, face: String, row: Int, col: Int, rotate: Int,
                       faceDown: Boolean, complete: Boolean, who: Long) = mapOf(
        "score" to score, "date" to System.currentTimeMillis(), "tile" to tile, "row" to row, "col" to col,
        "rotate" to rotate, "facenm" to face, "facedn" to (if (faceDown) 0 else 1),
        "complete" to (if (complete) 1 else 0), "who" to who)

    // end and stats

    private fun finalScore(c: Call): Any? {
        val game = games[c.long("game_id")] ?: return NotFound
        finish(game, c.int("player1score"), c.int("player2score"))
        return null
    }

    /**
     * player1score is the sender's final score, player2score the opponent's before its unplayed
     * tiles: those it was dealt or drew that are not among the sent tiles (the sender's hand and
     * every played tile). Returns the opponent's final score.
     */
    private fun finalScoreFriend(c: Call): Any {
        val userId = c.long("user_id")
        val game = games[c.long("game_id")]?.takeIf { userId == it.user1 || userId == it.user2 } ?: return NotFound
        val sent = c.text("tiles").split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
        val opponent = if (userId == game.user1) game.user2 else game.user1
        val unplayed = game.hands[opponent].orEmpty().filter { it !in sent }
        val score = c.int("player2score") - unplayed.sumOf { Constants.getUnplayedScore(it) }
        if (userId == game.user1) finish(game, c.int("player1score"), score) else finish(game, score, c.int("player1score"))
        return mapOf("score" to score)
    }

    private fun finish(game: Game, user1Score: Int, user2Score: Int) {
        game.scores = user1Score to user2Score
        game.finishedAt = System.currentTimeMillis()
    }

    private fun finalScores(c: Call): Any {
        val game = games[c.long("game_id")] ?: return NotFound
        val (s1, s2) = game.scores ?: (0 to 0)
        return mapOf("player1" to game.user1, "player1score" to s1, "player2" to game.user2, "player2score" to s2)
    }

    /** Wins, losses and finished games; the name stays empty for a user with none. */
    private fun userDetails(c: Call): Any {
        val id = c.long("user_id")
        val mine = finished().filter { id == it.user1 || id == it.user2 }
            .map { val (s1, s2) = it.scores!!; if (id == it.user1) s1 - s2 else s2 - s1 }
        return mapOf("loses" to mine.count { it < 0 }, "name" to (users[id]?.name?.takeIf { mine.isNotEmpty() } ?: ""),
            "total_games" to mine.size, "wins" to mine.count { it > 0 })
    }

    /** The ten finished games with the highest scores. */
    private fun topTen(): Any = finished().sortedByDescending { maxOf(it.scores!!.first, it.scores!!.second) }
        .take(LIST).map {
            mapOf("last_play_date" to it.finishedAt.toString(), "n1" to (users[it.user1]?.name ?: ""),
                "n2" to (users[it.user2]?.name ?: ""), "player1score" to it.scores!!.first, "player2score" to it.scores!!.second)
        }

    private fun mostRecent(): Any {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return mapOf("latest_players" to users.values.filter { it.id != DEVICE }.sortedByDescending { it.id }.take(LIST)
            .map { mapOf("_id" to it.id, "username" to it.name, "created_at" to format.format(Date(it.joined))) })
    }

    private fun finished() = games.values.filter { it.scores != null }

    /** Users with their counts, most first, under the id key the list names. */
    private fun ranked(ids: List<Long>, idKey: String) = ids.groupingBy { it }.eachCount()
        .filterKeys { it in users }.entries.sortedByDescending { it.value }.take(LIST)
        .map { (id, count) -> mapOf("cnt" to count, idKey to id, "username" to users.getValue(id).name) }

    companion object {
        private const val DEVICE = 1L
        private const val TILES = 56
        private const val HAND = 9
        private const val PASS_SCORE = -5
        private const val LIST = 10

        /** Starts on 127.0.0.1 at the port (0: any free one), dealing with the random given. */
        fun start(port: Int, random: Random = Random()): GameServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return GameServer(http, random).also { server ->
                http.createContext("/") { server.handle(it) }
                http.start()
            }
        }

        private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { pair -> pair.split('=', limit = 2).map { URLDecoder.decode(it, "UTF-8") }.let { it[0] to it.getOrElse(1) { "" } } }
    }
}

/** Starts the stand-in on the port of the URL in triominoes.server, else the app's default one. */
fun main() {
    val port = URI(System.getProperty(NetworkModule.SERVER_PROPERTY) ?: NetworkModule.DEFAULT_SERVER).port
    val server = GameServer.start(port.takeIf { it > 0 } ?: URI(NetworkModule.DEFAULT_SERVER).port)
    println("game server stand-in at ${server.baseUrl}")
}
