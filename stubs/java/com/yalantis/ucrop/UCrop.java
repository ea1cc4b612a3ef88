// Stand-in for uCrop (com.yalantis.ucrop): gathers the source, destination, aspect ratio and options of a crop in an Intent's extras.
package com.yalantis.ucrop;

import android.net.Uri;
import android.os.Bundle;

/**
 * Keeps every setting in one Bundle under this stub's own short keys, not the library's prefixed
 * extra keys, and offers no way to build the Intent or start the crop screen from it.
 */
public class UCrop {
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable("input", source);
        extras.putParcelable("output", destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat("aspect_x", x);
        extras.putFloat("aspect_y", y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            bundle.putIntArray("gestures", new int[]{tabScale, tabRotate, tabAspectRatio});
        }

        public void setToolbarTitle(String title) {
            bundle.putString("toolbar_title", title);
        }

        public void setCropGridStrokeWidth(int width) {
            bundle.putInt("grid_stroke", width);
        }

        public void setCropFrameStrokeWidth(int width) {
            bundle.putInt("frame_stroke", width);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            bundle.putFloat("max_scale", multiplier);
        }

        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean("hide_controls", hide);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean("show_grid", show);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean("show_frame", show);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt("toolbar_widget_color", color);
        }

        public void setDimmedLayerColor(int color) {
            bundle.putInt("dimmed_color", color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt("toolbar_color", color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt("status_bar_color", color);
        }

        public void setCropGridColor(int color) {
            bundle.putInt("grid_color", color);
        }

        public void setCropFrameColor(int color) {
            bundle.putInt("frame_color", color);
        }
    }
}
