/*
 * Checks the channel plumbing built on the messenger field: handlers are registered under a
 * channel name with setMessageHandler or a CallChannel, messages go out with send, and answers
 * come back through a BinaryReply. call encodes a method call with StandardCodec, and json decodes
 * a reply with m5.j_2.a into a JSONObject so the tests can compare text. The tests cover key
 * events with a pending dead key, method results and errors, back-gesture maps, cursor shapes and
 * reply encoding.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.PointerIcon;
import android.window.BackEvent;

import app.prefs.PrefsHelper;
import app.ui.TaggedWrapper;

import channels.BinaryReply;
import channels.CallChannel;
import channels.StandardCodec;

import config.ConfigBuilder;

import handlers.ConfigGeneration;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * JUnit builds a new test object for each test, so handlers registered in one test never carry
     * over.
     */
    private final m5.f_2 messenger = new m5.f_2();

    /**
     * Puts the name under method and the arguments under args before encoding; call("ping", 3)
     * encodes {method=ping, args=3}.
     */
    private static ByteBuffer call(String method, Object args) {
        Map<String, Object> call = new HashMap<>();
        call.put("method", method);
        call.put("args", args);
        return StandardCodec.INSTANCE.encodeMessage(call);
    }

    private static JSONObject json(ByteBuffer message) {
        return (JSONObject) m5.j_2.a.decodeMessage(message);
    }

    @Test
    public void keyEventsGoToTheEngineAndItsAnswerComesBack() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        // The handler answers handled true only for the first event it receives (sent.size() ==
        // 1), so the key down is handled and the key up is not.
        messenger.setMessageHandler("flutter/keyevent", (message, reply) -> {
            sent.add(json(message));
            reply.send(m5.j_2.a.encodeMessage(Collections.singletonMap("handled", sent.size() == 1)));
        });
        PreferenceStore store = new PreferenceStore(new TaggedWrapper(messenger));
        List<Boolean> handled = new ArrayList<>();

        // A dead acute accent, as the key map reports one, is pending when E goes down.
        ((PrefsHelper) store.lock).combineDeadKey(KeyCharacterMap.COMBINING_ACCENT | '\u00b4');
        // Pressing E with the accent pending makes the down message report the combined é.
        store.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E), handled::add);
        store.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_E), handled::add);
        // ACTION_MULTIPLE with a repeat count of 2 is answered false without reaching the handler,
        // since only two messages arrive.
        store.handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_E, 2), handled::add);

        assertEquals(Arrays.asList(true, false, false), handled);
        assertEquals(2, sent.size());
        JSONObject down = sent.get(0);
        // The key-down message has exactly 12 fields, so adding or dropping one breaks this count.
        assertEquals(12, down.length());
        assertEquals("keydown", down.getString("type"));
        assertEquals(KeyEvent.KEYCODE_E, down.getInt("keyCode"));
        // codePoint stays the plain e while character carries é; the key up then reports a plain
        // e, so the dead key is used only once.
        assertEquals('e', down.getInt("codePoint"));
        assertEquals("\u00e9", down.getString("character"));
        assertEquals("keyup", sent.get(1).getString("type"));
        assertEquals("e", sent.get(1).getString("character"));
    }

    @Test
    public void methodCallsReachTheirHandlerAndBackGesturesAreNotImplemented() throws Exception {
        // The reply joins call.value and call.holder, so call("ping", 3) comes back as "ping 3".
        new CallChannel(messenger, "app/echo", StandardCodec.INSTANCE, 0)
                .setHandler((call, result) -> result.success(call.value + " " + call.holder));
        // Once RequestHelper is built on the messenger, startBackGesture is answered with an empty
        // {} reply.
        new RequestHelper(messenger);
        List<String> replies = new ArrayList<>();
        BinaryReply collect = reply -> replies.add(json(reply).toString());

        messenger.send("app/echo", call("ping", 3), collect);
        messenger.send("flutter/backgesture", call("startBackGesture", null), collect);
        assertEquals(Arrays.asList("{\"result\":\"ping 3\"}", "{}"), replies);

        // Both touch coordinates are listed under touchOffset and progress passes through as
        // given. NaN coordinates give no touchOffset at all, while swipeEdge is still copied.
        Map<?, ?> touched = RequestHelper.backEventToMap(new BackEvent(10f, 20f, 0.5f, BackEvent.EDGE_LEFT));
        assertEquals(Arrays.asList(10f, 20f), touched.get("touchOffset"));
        assertEquals(0.5f, touched.get("progress"));
        Map<?, ?> untouched = RequestHelper.backEventToMap(new BackEvent(Float.NaN, Float.NaN, 1f, BackEvent.EDGE_RIGHT));
        assertNull(untouched.get("touchOffset"));
        assertEquals(BackEvent.EDGE_RIGHT, untouched.get("swipeEdge"));
    }

    @Test
    public void aHandlerThatThrowsGetsAnErrorReply() throws Exception {
        // A handler that throws still gets a reply: error holds the exception's message, and
        // details starts with the exception's toString text.
        new CallChannel(messenger, "app/fail", StandardCodec.INSTANCE, 0).setHandler((call, result) -> {
            throw new IllegalStateException("no " + call.value);
        });
        List<JSONObject> replies = new ArrayList<>();

        messenger.send("app/fail", call("ping", null), reply -> replies.add(json(reply)));

        assertEquals("no ping", replies.get(0).getString("error"));
        assertTrue(replies.get(0).getString("details").startsWith("java.lang.IllegalStateException: no ping"));
    }

    @Test
    public void cursorShapeSetsTheViewsSystemPointerIcon() {
        Context context = RuntimeEnvironment.getApplication();
        y1.k_2 plugin = new y1.k_2(0);
        e5.q_2 view = new e5.q_2(context);
        // The view is assigned to the plugin before any shape is set; the assertions read the icon
        // back from that same view.
        plugin.f = view;
        TaggedWrapper cursor = new TaggedWrapper(0, plugin);

        // A known name maps to the matching system icon; an unknown name falls back to the arrow.
        cursor.setCursorShape("text");
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_TEXT), view.getPointerIcon());
        cursor.setCursorShape("noSuchCursor");
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_ARROW), view.getPointerIcon());
    }

    @Test
    public void repliesAreEncodedAndSettingsGenerationsLeaveTheQueue() throws Exception {
        // The map given to reply is encoded with m5.j_2.a and handed to the BinaryReply exactly
        // once.
        ChannelBinding binding = new ChannelBinding(new q4.w_2(messenger, "flutter/settings", m5.j_2.a));
        List<String> sent = new ArrayList<>();
        new PreferenceStore(binding, (BinaryReply) reply -> sent.add(json(reply).toString()))
                .reply(Collections.singletonMap("answer", 42));
        assertEquals(Collections.singletonList("{\"answer\":42}"), sent);

        ConfigBuilder settings = new ConfigBuilder();
        ConfigGeneration generation = new ConfigGeneration();
        // The generation is queued by hand; replying through a RequestHelper built on settings and
        // that generation removes it from settings.queue, even when the reply is null.
        settings.queue.add(generation);
        new RequestHelper(settings, generation, 0).reply(null);
        assertTrue(settings.queue.isEmpty());
    }
}
