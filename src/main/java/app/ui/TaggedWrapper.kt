/*
 * One class plays many unrelated callback and provider roles: each constructor fixes a numeric tag
 * and a payload, and the methods that use payload cast it to the type their role needs (a plugin,
 * an executor, a list of constraint controllers, an object whose get() yields a clock). Calling
 * such a method on an instance built for another role fails the cast. Only o branches on tag
 * itself. Cursor lookup fills a static name table on first use. Constraint checks and constraint
 * tracking filter the same controller list, one answering once and the other as a deduplicated
 * flow, while get assembles a per-priority scheduling configuration and refuses to return it with
 * a priority missing.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.format.DateUtils
import android.util.Log
import android.view.PointerIcon
import android.view.Window

import com.google.firebase.components.ComponentDiscoveryService

import app.logging.ExceptionLogger
import app.util.ToolsFunctions

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

@Suppress("DEPRECATION")
class TaggedWrapper(var tag: Int, @JvmField var payload: Any?) : s.k_2, l2.n_2, u3.d_2, e2.a_2, t2.b,
    io.flutter.plugin.editing.a_2 {

    /**
     * Unknown shape names fall back to PointerIcon.TYPE_ARROW. Several names share one constant:
     * "move" and "allScroll" both give TYPE_ALL_SCROLL, and the four horizontal resize names all
     * give TYPE_HORIZONTAL_DOUBLE_ARROW.
     */
    fun setCursorShape(shapeName: String) {
        val plugin = payload as y1.k_2
        val view = plugin.f as o5.a_2
        val basicCursor = PointerIcon.TYPE_ARROW
        // The cursor table is built once and shared
        if (y1.k_2.h == null) {
            val cursors = e5.z_2(0)
            cursors.put("alias", PointerIcon.TYPE_ALIAS)
            cursors.put("allScroll", PointerIcon.TYPE_ALL_SCROLL)
            cursors.put("basic", basicCursor)
            cursors.put("cell", PointerIcon.TYPE_CELL)
            cursors.put("click", PointerIcon.TYPE_HAND)
            cursors.put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU)
            cursors.put("copy", PointerIcon.TYPE_COPY)
            cursors.put("forbidden", PointerIcon.TYPE_NO_DROP)
            cursors.put("grab", PointerIcon.TYPE_GRAB)
            cursors.put("grabbing", PointerIcon.TYPE_GRABBING)
            cursors.put("help", PointerIcon.TYPE_HELP)
            cursors.put("move", PointerIcon.TYPE_ALL_SCROLL)
            cursors.put("none", PointerIcon.TYPE_NULL)
            cursors.put("noDrop", PointerIcon.TYPE_NO_DROP)
            cursors.put("precise", PointerIcon.TYPE_CROSSHAIR)
            cursors.put("text", PointerIcon.TYPE_TEXT)
            cursors.put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
            cursors.put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
            cursors.put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
            cursors.put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT)
            cursors.put("wait", PointerIcon.TYPE_WAIT)
            cursors.put("zoomIn", PointerIcon.TYPE_ZOOM_IN)
            cursors.put("zoomOut", PointerIcon.TYPE_ZOOM_OUT)
            y1.k_2.h = cursors
        }
        val shapeConstant = y1.k_2.h.getOrDefault(shapeName, basicCursor) as Int
        view.setPointerIcon(
            PointerIcon.getSystemIcon(
                (plugin.f as e5.q_2).context,
                shapeConstant
            )
        )
    }

    /**
     * Returns true only when no controller's a(workSpec) reports a constraint, so an empty
     * controller list gives true. Otherwise it logs the work id with the constraining controllers
     * and returns false. The !! runs only in that case.
     */
    fun canSchedule(workSpec: y1.o_2?): Boolean {
        val controllers = payload as List<*>
        val constrainingControllers = ArrayList<Any?>()
        for (controller in controllers) {
            if ((controller as v1.e_2).a(workSpec)) {
                constrainingControllers.add(controller)
            }
        }
        if (!constrainingControllers.isEmpty()) {
            p1.a0_2.e().a(
                u1.p_2.a,
                "Work " + workSpec!!.a + " constrained by " +
                        constrainingControllers.joinToString(transform = u1.k_2.g)
            )
        }
        return constrainingControllers.isEmpty()
    }

    fun deliverResponse(request: l2.l_2<*>, response: l2.p_2<*>, callback: j.h_2) {
        // p is written while holding request.j's lock, before the executor receives the delivery
        // task, so the write is ordered ahead of delivery.
        synchronized(request.j) {
            request.p = true
        }
        request.a("post-response")
        (payload as Executor).execute(j.v_2(request, response, callback, 4, 0))
    }

    /**
     * Keeps only the controllers whose c(spec) is true, takes each one's flow for spec.j and
     * combines them with u1.m_2. distinctUntilChanged drops an emission equal to the previous one,
     * so collectors see a value only when the combined result changes.
     */
    fun trackConstraints(spec: y1.o_2): Flow<*> {
        val controllers = payload as List<*>
        val applicableControllers = ArrayList<v1.e_2>()
        for (controller in controllers) {
            if ((controller as v1.e_2).c(spec)) {
                applicableControllers.add(controller)
            }
        }
        val flows = ArrayList<Flow<*>>(v5.j_2.I(applicableControllers))
        for (controller in applicableControllers) {
            flows.add(controller.b(spec.j))
        }
        val flowArray = flows.toTypedArray()
        return u1.m_2(flowArray).distinctUntilChanged()
    }

    /**
     * Casts event to r.e_2 and returns its b; w does the same for c.
     */
    override fun v(event: Any): Int {
        return (event as r.e_2).b
    }

    override fun w(item: Any): Boolean {
        return (item as r.e_2).c
    }

    /**
     * A failed task only logs a warning with f() and returns; on success g() is read as a possibly
     * null token string and logged at debug level.
     */
    override fun e(task: u3.o_2<*>) {
        if (!task.i()) {
            Log.w(
                "PsFCMService.newToken",
                "Fetching FCM registration token failed" + task.f()
            )
            return
        }
        // Get newToken
        val newToken = task.g() as String?
        // log it
        Log.d("PsFCMService:onComplete", "newToken - $newToken")
    }

    /**
     * message is passed twice, as the second and fifth arguments.
     */
    override fun f(message: String?) {
        ExceptionLogger.logError(
            "Error ......... = ", message,
            "OutgoingSmsThread.SendSmsSentResultToPractiSmartCallbackInstance.onError",
            "ExportLogThread.run", message
        )
    }

    constructor() : this(19, ComponentDiscoveryService::class.java)

    /**
     * acquireUnstableContentProviderClient returns null when no provider matches the URI, so
     * payload can be null; a null uri throws at the !! first.
     */
    constructor(applicationContext: Context, uri: Uri?) : this(2, null) {
        payload = applicationContext.contentResolver.acquireUnstableContentProviderClient(uri!!)
    }

    constructor(window: Window) : this(3, null) {
        // Chooses among three z classes by platform level: R and up, O up to below R, or older.
        payload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            z.a1_2(window)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            z.y0_2(window)
        } else {
            z.x0_2(window)
        }
    }

    constructor(ignored: Int) : this(4, AtomicInteger(0))

    constructor(fromValue: Boolean) : this(5, AtomicBoolean(fromValue))

    /**
     * Tag 26 holds a q4.w_2 built on the messenger for the "flutter/keyevent" channel.
     */
    constructor(messenger: m5.f_2) : this(26, q4.w_2(messenger, "flutter/keyevent", m5.j_2.a))

    constructor(handler: Handler?) : this(16, l2.f_2(handler))

    constructor(loader: ClassLoader?) : this(9, loader)

    /**
     * The connectivity-based controller is added only on SDK 28 and up; below that it is left out
     * of the list.
     */
    constructor(trackers: w1.m_2) : this(10, null) {
        // listOfNotNull drops the null produced below SDK 28, giving seven controllers there and
        // eight on newer devices. trackers.d backs four of them, with different arguments.
        payload = listOfNotNull(
            v1.d_2(trackers.b_2, 0),
            v1.d_2(trackers.c),
            v1.d_2(trackers.e, 4),
            v1.d_2(trackers.d, 2),
            v1.d_2(trackers.d, 3),
            v1.g_2(trackers.d),
            v1.f_2(trackers.d),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val context = trackers.a
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                u1.g_2(connectivityManager)
            } else null
        )
    }

    /**
     * Tag 24 copies messages into a HashSet, dropping duplicates and order; any other tag keeps
     * the given ArrayList itself.
     */
    constructor(tag: Int, messages: ArrayList<String>) : this(
        tag,
        if (tag != 24) messages else HashSet(messages)
    )

    /**
     * Only tag 25 reads d5.a_2.a().c; other tags get a null payload.
     */
    constructor(tag: Int, ignored: Int) : this(tag, if (tag != 25) null else d5.a_2.a().c)

    // Builds the scheduling configuration for every priority
    override fun get(): Any {
        // A null clock is rejected only after all three entries are built.
        val clock = (payload as t5.a_2).get() as z2.a_2?
        val builder = y1.k_2(8)

        // The three entries differ in g and flags: DEFAULT gets g 30000, HIGHEST 1000 and VERY_LOW
        // DateUtils.DAY_IN_MILLIS, while all three set h to DAY_IN_MILLIS.
        val defaultPriority = o2.d_2.DEFAULT
        val defaultConfig = j.s1_2(8)
        val defaultFlags = Collections.emptySet<Any>()
        if (defaultFlags == null) {
            throw NullPointerException("Null flags")
        }
        defaultConfig.i = defaultFlags
        defaultConfig.g = 30000L
        defaultConfig.h = DateUtils.DAY_IN_MILLIS
        val defaultValue = defaultConfig.j()
        (builder.g as MutableMap<o2.d_2, w2.c_2>).put(defaultPriority, defaultValue)

        val highestPriority = o2.d_2.HIGHEST
        val highestConfig = j.s1_2(8)
        val highestFlags = Collections.emptySet<Any>()
        if (highestFlags == null) {
            throw NullPointerException("Null flags")
        }
        highestConfig.i = highestFlags
        highestConfig.g = 1000L
        highestConfig.h = DateUtils.DAY_IN_MILLIS
        val highestValue = highestConfig.j()
        (builder.g as MutableMap<o2.d_2, w2.c_2>).put(highestPriority, highestValue)

        val veryLowPriority = o2.d_2.VERY_LOW
        val veryLowConfig = j.s1_2(8)
        val emptyFlags = Collections.emptySet<Any>()
        if (emptyFlags == null) {
            throw NullPointerException("Null flags")
        }
        veryLowConfig.i = emptyFlags
        veryLowConfig.g = DateUtils.DAY_IN_MILLIS
        veryLowConfig.h = DateUtils.DAY_IN_MILLIS
        val veryLowFlags = Collections.unmodifiableSet(HashSet(Arrays.asList(w2.e_2.DEVICE_IDLE)))
        if (veryLowFlags == null) {
            throw NullPointerException("Null flags")
        }
        // This second assignment replaces the empty set, so VERY_LOW is the only priority that
        // carries a flag, DEVICE_IDLE.
        veryLowConfig.i = veryLowFlags
        val veryLowValue = veryLowConfig.j()
        (builder.g as MutableMap<o2.d_2, w2.c_2>).put(veryLowPriority, veryLowValue)

        builder.f = clock
        if (clock == null) {
            throw NullPointerException("missing required property: clock")
        }
        // Passes only when the map has a key for every o2.d_2 value; with three entries, any
        // further enum value left unconfigured here makes this throw.
        if ((builder.g as Map<*, *>).keys.size < o2.d_2.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        val configs = builder.g as Map<o2.d_2, w2.c_2>
        // The filled map goes into the result and builder.g gets a fresh HashMap, so later use of
        // builder cannot change the returned configuration.
        builder.g = HashMap<o2.d_2, w2.c_2>()
        val builderClock = builder.f as z2.a_2
        return w2.b(builderClock, configs)
    }

    override fun o(error: l2.q_2?) {
        // Tag 12 logs the error, appends it and a message built from its message and cause through
        // ToolsFunctions.appendLog, and then posts a log event; the !! makes a null error throw
        // here. Every other tag writes one debug line, which shows "null" for a null error.
        when (tag) {
            12 -> {
                Log.d(
                    "PsErrorActivityLog.sendNewLogEventToPsServer.onErrorResponse ",
                    "Error = $error"
                )
                ToolsFunctions.appendLog(
                    "PsErrorActivityLog.sendNewLogEventToPsServer",
                    error!!.toString()
                )
                val msg = ("Error posting data to PsWeb. Error = ${error.message}" +
                        " Cause = ${error.cause}")
                Log.d(
                    "PsErrorActivityLog.sendNewLogEventToPsServer.onErrorResponse ",
                    "Error = $msg"
                )
                ToolsFunctions.appendLog(
                    "PsErrorActivityLog.sendNewLogEventToPsServer",
                    msg
                )
                ToolsFunctions.postLogEvent(
                    j.s1_2(
                        "PsErrorActivityLog.sendNewLogEventToPsServer.onErrorResponse",
                        msg
                    )
                )
            }
            else -> {
                Log.d(
                    "SmsSentResult.onErrorResponse ........",
                    "Error = $error"
                )
            }
        }
    }
}
