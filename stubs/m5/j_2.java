// Stand-in for the UI engine's JSON message codec: messages travel as UTF-8 JSON text.
package m5;

import channels.MessageCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class j_2 implements MessageCodec {
    public static final j_2 a = new j_2();

    @Override
    public ByteBuffer encodeMessage(Object message) {
        return ByteBuffer.wrap(String.valueOf(JSONObject.wrap(message)).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        try {
            return new JSONTokener(StandardCharsets.UTF_8.decode(message).toString()).nextValue();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
