// Stand-in for the HTTP library's request queue: each request runs on a worker thread, its answer is delivered on the main looper.
package l2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.store.RequestHelper;
import app.ui.TaggedWrapper;

import java.io.File;

public class m_2 {
    private final TaggedWrapper delivery = new TaggedWrapper(new Handler(Looper.getMainLooper()));
    private final File cacheDir;

    public m_2(Context context) {
        cacheDir = new RequestHelper(context).getVolleyCacheDir();
        cacheDir.mkdirs();
    }

    public void a(l_2<?> request) {
        request.a("add-to-queue");
        new Thread(() -> delivery.deliverResponse(request, request.perform(), () -> request.a("done")), "request").start();
    }
}
