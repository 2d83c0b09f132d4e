// Stand-in for the HTTP library's request: a JSON call over HttpURLConnection, answered on its listeners.
package l2;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONTokener;

public class l_2<T> {
    public final Object j = new Object();
    public boolean p;
    public e_2 q = new e_2(2500);
    public final String method;
    public final String url;
    public final String body;
    public final o_2 listener;
    public final n_2 errorListener;

    public l_2(String method, String url, String body, o_2 listener, n_2 errorListener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void a(String marker) {
        Log.d("Request.marker", marker + " " + url);
    }

    // Runs the call on the caller's thread; the answer is parsed as JSON, an HTTP error or I/O failure becomes q_2.
    final p_2<T> perform() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(q.timeoutMs);
            connection.setReadTimeout(q.timeoutMs);
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
            connection.disconnect();
            if (code >= 400) {
                return new p_2<>(null, new q_2("HTTP " + code + " " + text, null));
            }
            return new p_2<>((T) (text.isEmpty() ? null : new JSONTokener(text).nextValue()), null);
        } catch (Exception e) {
            return new p_2<>(null, new q_2(e.toString(), e));
        }
    }
}
