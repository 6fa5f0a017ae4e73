// Stand-in for the spike helper library's spike.views.Singletoast (library not available).
package spike.views;

import android.content.Context;
import android.widget.Toast;

/** Shows short toasts one at a time: a new one cancels the toast still on screen. */
public final class Singletoast {

    private static Toast current;

    private Singletoast() {
    }

    public static void show(Context context, int messageRes) {
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), messageRes, Toast.LENGTH_SHORT);
        current.show();
    }
}
