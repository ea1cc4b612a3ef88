// Stand-in for ButterKnife's runtime: runs the generated X$$ViewInjector / X_ViewBinding classes of the sources.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Method;

public final class ButterKnife {
    private ButterKnife() {
    }

    /**
     * Calls the static inject(Finder, target, source) of the target's generated X$$ViewInjector
     * (or of its nearest superclass that has one).
     */
    public static void inject(Activity target) {
        for (Class<?> c = target.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            Class<?> injector;
            try {
                injector = Class.forName(c.getName() + "$$ViewInjector", true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                Method inject = injector.getMethod("inject", Finder.class, c, Object.class);
                inject.invoke(null, Finder.ACTIVITY, target, target);
                return;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to inject views for " + target, e);
            }
        }
    }

    /**
     * Builds the generated X_ViewBinding of the dialog, which looks the views up in its window.
     */
    public static Unbinder bind(Dialog target) {
        try {
            Class<?> binding = Class.forName(target.getClass().getName() + "_ViewBinding", true, target.getClass().getClassLoader());
            return (Unbinder) binding.getConstructor(target.getClass()).newInstance(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target, e);
        }
    }

    /**
     * Where the generated injectors look views up.
     */
    public enum Finder {
        ACTIVITY;

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = ((Activity) source).findViewById(id);
            if (view == null) {
                throw new IllegalStateException("View with ID " + id + " for " + who + " was not found in the layout");
            }
            return (T) view;
        }
    }
}
