// Stand-in for the UI engine's view: a plain View that takes the cursor's pointer icon.
package e5;

import android.content.Context;
import android.view.View;

public class q_2 extends View implements o5.a_2 {
    public q_2(Context context) {
        super(context);
    }
}
