package com.ss.android.testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.retrofit.BaseApiClient
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A server on this machine that answers each request by the end of its path (the first answer whose key
 * the path ends with); the app's Retrofit clients and the bare /api paths of its network client point at
 * it while it runs. It keeps the paths and queries asked.
 */
class PathServer(private val answers: Map<String, String>) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val asked = CopyOnWriteArrayList<String>()

    init {
        server.createContext("/") { exchange ->
            exchange.requestBody.readBytes()
            val path = exchange.requestURI.path
            asked += path + "?" + exchange.requestURI.rawQuery
            val out = (answers.entries.firstOrNull { path.endsWith(it.key) }?.value ?: "{\"message\":\"error\"}").toByteArray()
            exchange.sendResponseHeaders(200, out.size.toLong())
            exchange.responseBody.use { it.write(out) }
        }
        server.start()
        // the client first, so the server addresses fixed when its classes load stay the app's own
        ServiceLocator.get(NetworkClient::class.java)
        val host = server.address.hostString
        val port = server.address.port
        UrlGlobals.baseHost = host
        UrlGlobals.scheme = "http"
        UrlGlobals.port = port
        BaseApiClient.init(RuntimeEnvironment.getApplication())
        BaseApiClient.setNetClient(BaseApiClient.RequestDecorator { it.scheme("http").host(host).port(port) })
    }

    override fun close() {
        BaseApiClient.setNetClient(null as BaseApiClient.RequestDecorator?)
        UrlGlobals.baseHost = null
        UrlGlobals.scheme = null
        UrlGlobals.port = 0
        server.stop(0)
    }
}

/**
 * The app's HTTP client answers each request itself, without a server: [answer] gives the request's JSON body,
 * or null to fail it with [failCode]. A test puts a plain OkHttpClient back when it is done.
 */
@JvmOverloads
fun answerRequests(failCode: Int = 404, answer: (Request) -> String?) {
    com.ss.android.network.NetworkClient.setNetClient(OkHttpClient.Builder().addInterceptor { chain ->
        val body = answer(chain.request())
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(if (body == null) failCode else 200)
            .message("OK").body(ResponseBody.create(MediaType.parse("application/json"), body ?: "")).build()
    }.build())
}

/** Runs the main looper until [done] holds (background answers arrive) or 5 s pass. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Draws the activity's screen into target/[name].png. */
fun picture(activity: Activity, name: String) = picture(activity.window.decorView, name)

/** Draws [view] on white into target/[name].png, and gives the picture. */
fun picture(view: View, name: String): Bitmap {
    val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    bitmap.eraseColor(Color.WHITE)
    view.draw(Canvas(bitmap))
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return bitmap
}

/** The texts of [view]'s text views, in the order they stand. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The text view under [view] that shows [text], or null. */
fun findText(view: View, text: String): View? = when {
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
    else -> null
}

/** Taps the entry showing [text] under [view]: the text view, or the clickable view that holds it. */
fun tapText(view: View, text: String) {
    var entry = findText(view, text)!!
    while (!entry.isClickable) entry = entry.parent as View
    entry.performClick()
}
