// Stand-in for ButterKnife's internal.Utils: view look-ups used by the generated X_ViewBinding classes.
package butterknife.internal;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            // Unlike the library, whose message also names the view's resource entry, this message
            // gives only the numeric id and the caller's description.
            throw new IllegalStateException("View with ID " + id + " for " + who + " was not found in the layout");
        }
        return view;
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " is a " + view.getClass().getName() + ", not a " + cls.getName());
        }
        return cls.cast(view);
    }
}
