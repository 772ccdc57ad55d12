// Stand-in for Google Drive and its OAuth token endpoint (Google's servers can't be reached here): a
// small HTTP server on this machine that serves a local folder tree as Drive v3, for exactly what the
// app calls. Sub-folders are Drive folders, files are Drive files; ids are the paths, base64url-encoded.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import javax.imageio.ImageIO

class DriveServer(folder: File, private val pageSize: Int = 100) : Closeable {
    private val root = folder.canonicalFile
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val tokens = ConcurrentHashMap.newKeySet<String>()

    // Path and query of every request, in order.
    val requests = CopyOnWriteArrayList<String>()

    // What the app's drive.url setting is set to.
    val url: String get() = "http://${server.address.address.hostAddress}:${server.address.port}/"

    init {
        System.setProperty("java.awt.headless", "true")
        server.createContext("/") { exchange ->
            try {
                requests.add(exchange.requestURI.toString())
                handle(exchange)
            } catch (e: Exception) {
                send(exchange, 500, "text/plain", e.toString().toByteArray())
            } finally {
                exchange.close()
            }
        }
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath
        val query = params(exchange.requestURI.rawQuery)
        when {
            // Any signed JWT assertion of the service account gets a token.
            path == "/token" -> {
                val form = params(exchange.requestBody.readBytes().decodeToString())
                // Any assertion made of three dot-separated parts gets a token. No signature,
                // issuer or audience is checked, unlike Google's endpoint, which verifies the
                // signed JWT.
                if (form["grant_type"] != "urn:ietf:params:oauth:grant-type:jwt-bearer" ||
                    form["assertion"]?.split('.')?.size != 3
                ) return json(exchange, 400, mapOf("error" to "invalid_grant"))
                val token = UUID.randomUUID().toString()
                // Tokens are never removed from the set, so they keep working past the expires_in
                // they are issued with. Google's access tokens stop working once they expire.
                tokens.add(token)
                json(exchange, 200, mapOf("access_token" to token, "token_type" to "Bearer", "expires_in" to 3600))
            }
            path.startsWith("/drive/v3/files") && exchange.requestHeaders.getFirst("Authorization")
                ?.removePrefix("Bearer ") !in tokens -> json(exchange, 401, mapOf("error" to "unauthenticated"))
            path == "/drive/v3/files" -> list(exchange, query)
            path.startsWith("/drive/v3/files/") -> {
                val file = file(path.removePrefix("/drive/v3/files/")) ?: return send(exchange, 404, "text/plain", byteArrayOf())
                if (query["alt"] == "media") send(exchange, 200, mime(file), file.readBytes())
                else json(exchange, 200, describe(file, listOf("id", "name", "mimeType")))
            }
            // Thumbnail links end in "=s<size>": the image scaled to fit size x size.
            path.startsWith("/thumbnail/") -> {
                val id = path.removePrefix("/thumbnail/").substringBefore("=s")
                val size = path.substringAfter("=s", "220").toInt()
                val file = file(id) ?: return send(exchange, 404, "text/plain", byteArrayOf())
                send(exchange, 200, "image/png", thumbnail(file, size))
            }
            // The plain download link.
            path == "/uc" -> {
                val file = query["id"]?.let { file(it) } ?: return send(exchange, 404, "text/plain", byteArrayOf())
                send(exchange, 200, mime(file), file.readBytes())
            }
            else -> send(exchange, 404, "text/plain", byteArrayOf())
        }
    }

    // files.list: q is "mimeType='…'" and/or "'<id>' in parents"; paged by pageToken (an offset).
    private fun list(exchange: HttpExchange, query: Map<String, String>) {
        val q = query["q"].orEmpty()
        // From q, only a "'<id>' in parents" clause and a mimeType clause are read, and every
        // other clause is ignored. Drive applies every term of the query.
        val parent = Regex("'([^']*)' in parents").find(q)?.groupValues?.get(1)
        val mimeType = Regex("mimeType\\s*=\\s*'([^']*)'").find(q)?.groupValues?.get(1)
        val candidates = if (parent == null) root.walkTopDown().drop(1).toList()
        else (file(parent)?.listFiles()?.toList() ?: emptyList())
        val matches = candidates.filter { mimeType == null || mime(it) == mimeType }.sortedBy { it.path }
        val size = query["pageSize"]?.toInt() ?: pageSize
        // pageToken is read as a plain numeric offset. Drive's page tokens are opaque strings.
        val from = query["pageToken"]?.toInt() ?: 0
        val fields = Regex("files\\(([^)]*)\\)").find(query["fields"].orEmpty())?.groupValues?.get(1)
            ?.split(',')?.map { it.trim() } ?: listOf("id", "name", "mimeType")
        val body = linkedMapOf<String, Any>("kind" to "drive#fileList")
        if (from + size < matches.size) body["nextPageToken"] = (from + size).toString()
        body["files"] = matches.drop(from).take(size).map { describe(it, fields) }
        json(exchange, 200, body)
    }

    private fun describe(file: File, fields: List<String>) = fields.associateWith { field ->
        when (field) {
            "id" -> id(file)
            "name" -> file.name
            "mimeType" -> mime(file)
            "thumbnailLink" -> if (file.isDirectory) null else "${url}thumbnail/${id(file)}=s220"
            else -> null
        }
    }.filterValues { it != null }

    private fun id(file: File) =
        Base64.getUrlEncoder().withoutPadding().encodeToString(file.relativeTo(root).path.toByteArray())

    private fun file(id: String): File? {
        val file = runCatching { File(root, String(Base64.getUrlDecoder().decode(id))).canonicalFile }.getOrNull()
        return file?.takeIf { it.exists() && it.path.startsWith(root.path) }
    }

    private fun mime(file: File) = when {
        file.isDirectory -> "application/vnd.google-apps.folder"
        file.extension.lowercase() in listOf("jpg", "jpeg") -> "image/jpeg"
        file.extension.lowercase() == "png" -> "image/png"
        else -> "application/octet-stream"
    }

    private fun thumbnail(file: File, size: Int): ByteArray {
        val image = ImageIO.read(file)
        val scale = minOf(1.0, size.toDouble() / maxOf(image.width, image.height))
        val width = maxOf(1, (image.width * scale).toInt())
        val height = maxOf(1, (image.height * scale).toInt())
        val scaled = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
        scaled.createGraphics().apply { drawImage(image, 0, 0, width, height, null); dispose() }
        return ByteArrayOutputStream().also { ImageIO.write(scaled, "png", it) }.toByteArray()
    }

    private fun params(text: String?) = text.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun json(exchange: HttpExchange, code: Int, body: Any) =
        send(exchange, code, "application/json; charset=UTF-8", Gson().toJson(body).toByteArray())

    private fun send(exchange: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }
}
