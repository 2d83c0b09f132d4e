// Stand-in for the mouse cursor plugin's view interface.
package o5;

import android.view.PointerIcon;

public interface a_2 {
    void setPointerIcon(PointerIcon icon);
}
