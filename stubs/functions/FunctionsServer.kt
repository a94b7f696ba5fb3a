// Stand-in for the app's HTTP functions on https://functions.example and
// https://functions.vendor.example, which can't be reached: an HTTPS server on the loopback
// interface of this process. Each answer is computed from the request and from the data of the
// Firestore and Firebase Authentication stand-ins. Point the app at it with the system property
// functions.url (see README).
package functions

import com.google.android.gms.tasks.Tasks
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.security.KeyStore
import java.security.Provider
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import org.json.JSONObject

/**
 * Starts an HTTPS server on the loopback address at most once per process; later start calls only
 * replace the version strings that appVersion compares against. The single "/" context sends every
 * request to answer, which parses the query, matches the path and method against a fixed route
 * table, and closes the exchange afterwards. A thrown IllegalArgumentException becomes a 400 reply
 * and any other exception a 500. Routes wrapped in authorized need an access_token that
 * FirebaseAuth.verifyIdToken turns into a uid, or they get a 401. Handlers read and delete data in
 * the shared FirebaseFirestore instance through Tasks.await. tls() generates a new key with
 * keytool and changes the process-wide trust store properties and default SSL context, so HTTP
 * clients must be created after start.
 */
object FunctionsServer {
    private var server: HttpsServer? = null

    /** What appVersion compares with: the newest version, and the lowest one that may still run. */
    @Volatile private var latestVersion = ""
    @Volatile private var minimumVersion = ""
    @Volatile private var updateUrl = ""

    private val db get() = FirebaseFirestore.getInstance()

    /**
     * Starts the server once per process (later calls only take the new versions) and returns its
     * address, https://127.0.0.1:port. Its certificate is made here, and this process is set to
     * trust it; HTTP clients made before this call do not.
     */
    @JvmStatic
    @JvmOverloads
    @Synchronized
    fun start(latestVersion: String, minimumVersion: String, updateUrl: String, port: Int = 0): String {
        this.latestVersion = latestVersion
        this.minimumVersion = minimumVersion
        this.updateUrl = updateUrl
        val running = server ?: HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
            httpsConfigurator = HttpsConfigurator(tls())
            executor = Executors.newCachedThreadPool { r -> Thread(r, "functions").apply { isDaemon = true } }
            createContext("/") { exchange ->
                try {
                    answer(exchange)
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        server = running
        return "https://127.0.0.1:${running.address.port}"
    }

    /** A key pair from the JDK's keytool, and a trust store of the JDK's authorities plus its certificate. */
    private fun tls(): SSLContext {
        val dir = Files.createTempDirectory("functions-tls").toFile()
        val password = UUID.randomUUID().toString().toCharArray()
        val keyFile = File(dir, "server.p12")
        val keytool = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "functions",
            "-keyalg", "EC", "-groupname", "secp256r1", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
            "-validity", "7", "-storetype", "PKCS12", "-keystore", keyFile.path, "-storepass", String(password),
        ).redirectErrorStream(true).start()
        val output = keytool.inputStream.bufferedReader().readText()
        check(keytool.waitFor() == 0) { "keytool failed: $output" }
        val keys = KeyStore.getInstance("PKCS12").apply { keyFile.inputStream().use { load(it, password) } }

        // Certificates trusted so far (the JDK's authorities, or an earlier stand-in's store), plus this one.
        val trust = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        val trusted = System.getProperty("javax.net.ssl.trustStore")?.let(::File) ?: File(System.getProperty("java.home"), "lib/security/cacerts")
        if (trusted.exists()) trusted.inputStream().use { input ->
            val known = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType") ?: KeyStore.getDefaultType())
            known.load(input, System.getProperty("javax.net.ssl.trustStorePassword")?.toCharArray())
            for (alias in known.aliases()) trust.setCertificateEntry(alias, known.getCertificate(alias))
        }
        trust.setCertificateEntry("functions-${keyFile.parentFile.name}", keys.getCertificate("functions"))
        val trustFile = File(dir, "trust.p12")
        trustFile.outputStream().use { trust.store(it, password) }
        System.setProperty("javax.net.ssl.trustStore", trustFile.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", String(password))

        val client = tlsContext().apply { init(null, trustManagers(trust), null) }
        SSLContext.setDefault(client)
        HttpsURLConnection.setDefaultSSLSocketFactory(client.socketFactory)
        return tlsContext().apply { init(keyManagers(keys, password), null, null) }
    }

    /**
     * Robolectric makes Conscrypt the first security provider, and the JDK's own TLS then fails;
     * Conscrypt's TLS is used whenever it is on the class path.
     */
    private val conscrypt: Provider? =
        runCatching { Class.forName("org.conscrypt.OpenSSLProvider").getDeclaredConstructor().newInstance() as Provider }.getOrNull()

    private fun tlsContext(): SSLContext = conscrypt?.let { SSLContext.getInstance("TLS", it) } ?: SSLContext.getInstance("TLS")

    private fun trustManagers(trust: KeyStore) =
        (runCatching { TrustManagerFactory.getInstance("PKIX", conscrypt) }.getOrNull() ?: TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()))
            .apply { init(trust) }.trustManagers

    private fun keyManagers(keys: KeyStore, password: CharArray) =
        (runCatching { KeyManagerFactory.getInstance("PKIX", conscrypt) }.getOrNull() ?: KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()))
            .apply { init(keys, password) }.keyManagers

    private class Reply(val code: Int, val body: String, val type: String = "application/json", val headers: Map<String, String> = emptyMap())

    private fun json(vararg pairs: Pair<String, Any?>) = Reply(200, JSONObject(mapOf(*pairs)).toString())

    private fun error(code: Int, message: String) = Reply(code, JSONObject(mapOf("error" to message)).toString())

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
        exchange.requestBody.readBytes()
        val routes = mapOf(
            "/appVersion" to ("GET" to ::appVersion),
            "/deleteUser" to ("DELETE" to authorized(::deleteUser)),
            "/cleanUserMeasurements" to ("DELETE" to authorized(::cleanUserMeasurements)),
            "/friendzLastMeasurements" to ("GET" to authorized(::friendzLastMeasurements)),
            "/thirdPartyServiceInfoHandler" to ("GET" to ::thirdPartyServiceInfo),
            "/measurementsExportCsv" to ("GET" to authorized(::measurementsExportCsv)),
            "/deleteBaby" to ("DELETE" to authorized(::deleteBaby)),
            "/clearAllBabyWeights" to ("DELETE" to authorized(::clearAllBabyWeights)),
        )
        val route = routes[exchange.requestURI.path]
        val reply = try {
            when {
                route == null -> error(404, "No function ${exchange.requestURI.path}")
                route.first != exchange.requestMethod -> error(405, "${exchange.requestURI.path} takes ${route.first}")
                else -> route.second(query)
            }
        } catch (e: IllegalArgumentException) {
            error(400, e.message ?: "Bad request")
        } catch (e: Exception) {
            error(500, e.toString())
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "${reply.type}; charset=utf-8")
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Runs [function] for the user whose ID token is the access_token parameter. */
    private fun authorized(function: (String, Map<String, String>) -> Reply): (Map<String, String>) -> Reply = { query ->
        val uid = query["access_token"]?.let { FirebaseAuth.verifyIdToken(it) }
        if (uid == null) error(401, "A valid access_token is required") else function(uid, query)
    }

    private fun versionParts(version: String) = version.substringBefore('-').split('.').map { it.toIntOrNull() ?: 0 }

    private fun older(a: String, b: String): Boolean {
        val x = versionParts(a)
        val y = versionParts(b)
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c < 0
        }
        return false
    }

    private fun appVersion(query: Map<String, String>): Reply {
        val version = requireNotNull(query["version"]) { "version is required" }
        val needUpdate = older(version, latestVersion)
        val mandatory = needUpdate && older(version, minimumVersion)
        val reason = when {
            mandatory -> "Version $version is no longer supported. Please update to version $latestVersion."
            needUpdate -> "Version $latestVersion is available; you have version $version."
            else -> "Version $version is up to date."
        }
        return json(
            "needUpdate" to if (needUpdate) "YES" else "NO", "isMandatory" to if (mandatory) "YES" else "NO",
            "reason" to reason, "updateURL" to updateUrl,
        )
    }

    private fun documents(collectionPath: String): List<DocumentSnapshot> = Tasks.await(db.collection(collectionPath).get()).documents

    /** The account, all it stored, its registry entries, and its side of every caring link. */
    private fun deleteUser(uid: String, query: Map<String, String>): Reply {
        val mirrors = mapOf("followers" to "followings", "followings" to "followers",
            "incomingFollowerRequests" to "outgoingFollowerRequests", "outgoingFollowerRequests" to "incomingFollowerRequests")
        val batch = db.batch()
        for ((mine, theirs) in mirrors) {
            for (d in documents("users/$uid/$mine")) batch.delete(db.document("users/${d.id}/$theirs/$uid"))
        }
        Tasks.await(db.collection("userRegistry").whereEqualTo("userId", uid).get()).documents.forEach { batch.delete(db.document("userRegistry/${it.id}")) }
        Tasks.await(batch.commit())
        db.recursiveDelete("users/$uid")
        FirebaseAuth.deleteUser(uid)
        return json("success" to true)
    }

    private fun cleanUserMeasurements(uid: String, query: Map<String, String>): Reply {
        db.recursiveDelete("users/$uid/measurements")
        return json("success" to true)
    }

    private val vitalKeys = mapOf("BloodPressure" to "bp", "SpO2" to "spo2", "BloodGlucose" to "bg", "Weight" to "wt", "BodyTemperature" to "tp")

    /** For each user that the caller follows: which vitals they measured, and when they last did. */
    private fun friendzLastMeasurements(uid: String, query: Map<String, String>): Reply {
        if (query["userId"] != uid) return error(403, "userId is not the signed-in user")
        val result = JSONObject()
        for (following in documents("users/$uid/followings")) {
            val entry = JSONObject(vitalKeys.values.associateWith { false })
            var latest: Timestamp? = null
            for (m in documents("users/${following.id}/measurements")) {
                if (m["removed"] == true) continue
                vitalKeys[m.getString("type")]?.let { entry.put(it, true) }
                val time = m.getTimestamp("measureTime")
                if (time != null && (latest == null || time > latest)) latest = time
            }
            latest?.let { entry.put("measureTime", JSONObject(mapOf("_seconds" to it.seconds, "_nanoseconds" to it.nanoseconds))) }
            result.put(following.id, entry)
        }
        return Reply(200, result.toString())
    }

    /** The region's entry, from thirdPartyInfoPageUrl of its regions document. */
    private fun thirdPartyServiceInfo(query: Map<String, String>): Reply {
        val region = requireNotNull(query["region"]?.takeIf { it.isNotEmpty() && '/' !in it }) { "region is required" }
        val url = Tasks.await(db.collection("regions").document(region).get()).getString("thirdPartyInfoPageUrl").orEmpty()
        return json("isShowThirdPartyInfoPage" to url.isNotEmpty(), "thirdPartyInfoPageUrl" to url)
    }

    private fun csv(vararg cells: Any?) = cells.joinToString(",") { cell ->
        val text = cell?.toString().orEmpty()
        if (text.any { it == ',' || it == '"' || it == '\n' }) "\"" + text.replace("\"", "\"\"") + "\"" else text
    }

    /** The user's measurements from start to end (milliseconds), oldest first, at the given UTC offset. */
    private fun measurementsExportCsv(uid: String, query: Map<String, String>): Reply {
        val start = requireNotNull(query["start"]?.toLongOrNull()) { "start is required" }
        val end = requireNotNull(query["end"]?.toLongOrNull()) { "end is required" }
        val offset = ZoneOffset.of(query["utc_offset"] ?: "Z")
        val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(offset)
        val rows = documents("users/$uid/measurements")
            .filter { it["removed"] != true && it.getTimestamp("measureTime")?.toDate()?.time in start..end }
            .sortedBy { it.getTimestamp("measureTime") }
            .map { m ->
                val values = (m["data"] as? Map<*, *>).orEmpty().entries.joinToString(" ") { (k, v) -> "$k=$v" }
                val time = Instant.ofEpochMilli(m.getTimestamp("measureTime")!!.toDate().time)
                csv(format.format(time), m.getString("type"), values, m.getString("deviceSKU"), m.getString("remark"))
            }
        val body = (listOf(csv("Time (UTC${offset.id.replace("Z", "")})", "Type", "Values", "Device", "Remark")) + rows).joinToString("\n", postfix = "\n")
        return Reply(200, body, "text/csv", mapOf("Content-Disposition" to "attachment; filename=\"measurements.csv\""))
    }

    private fun deleteBaby(uid: String, query: Map<String, String>): Reply {
        val babyId = requireNotNull(query["babyId"]?.takeIf { it.isNotEmpty() && '/' !in it }) { "babyId is required" }
        if (!Tasks.await(db.document("users/$uid/babies/$babyId").get()).exists()) return json("ok" to false, "message" to "There is no baby $babyId")
        db.recursiveDelete("users/$uid/babies/$babyId")
        return json("ok" to true, "message" to "Baby $babyId deleted")
    }

    private fun clearAllBabyWeights(uid: String, query: Map<String, String>): Reply {
        val babies = documents("users/$uid/babies")
        val weights = babies.sumOf { documents("users/$uid/babies/${it.id}/measurements").size }
        babies.forEach { db.recursiveDelete("users/$uid/babies/${it.id}/measurements") }
        return json("ok" to true, "message" to "$weights weights of ${babies.size} babies deleted")
    }
}
