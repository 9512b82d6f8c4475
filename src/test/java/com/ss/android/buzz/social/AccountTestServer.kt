package com.ss.android.buzz.social

import com.ss.android.framework.retrofit.BaseApiClient
import com.ss.android.network.NetworkClient
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The API server's answers for the account tests, until the API server stand-in is in: each path (its end after
 * the version) answers its JSON; the app's Retrofit clients and its NetworkClient are pointed here while it runs.
 * [requests] keeps "path body" of each request.
 */
class AccountTestServer(private val answers: Map<String, String>) : AutoCloseable {
    val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val saved = NetworkClient::class.java.getDeclaredField("client").apply { isAccessible = true }
        .get(NetworkClient.getInstance()) as OkHttpClient

    init {
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // A post's form (its body); the query (with the app's common params) only when there is no body.
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            requests.add(path + " " + body.ifEmpty { exchange.requestURI.rawQuery ?: "" })
            val out = (answers.entries.firstOrNull { path.endsWith(it.key) }?.value ?: "{\"message\":\"error\"}").toByteArray()
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        server.start()
        val port = server.address.port
        BaseApiClient.init(RuntimeEnvironment.getApplication())
        BaseApiClient.setNetClient(BaseApiClient.RequestDecorator { it.scheme("http").host("localhost").port(port) })
        NetworkClient.setNetClient(saved.newBuilder().addInterceptor { chain ->
            val url = chain.request().url().newBuilder().scheme("http").host("localhost").port(port).build()
            chain.proceed(chain.request().newBuilder().url(url).build())
        }.build())
    }

    /** The requests to [path] so far. */
    fun sent(path: String) = requests.filter { it.substringBefore(' ').endsWith(path) }.map { it.substringAfter(' ') }

    override fun close() {
        BaseApiClient.setNetClient(null as BaseApiClient.RequestDecorator?)
        NetworkClient.setNetClient(saved)
        server.stop(0)
    }

    companion object {
        const val USER = "{\"message\":\"success\",\"data\":{\"user_id\":5001,\"screen_name\":\"Rina\",\"name\":\"rina\"," +
            "\"avatar_url\":\"\",\"description\":\"Reads the news\",\"session_key\":\"k1\"}}"
        const val OK = "{\"message\":\"success\",\"data\":{}}"
    }
}
