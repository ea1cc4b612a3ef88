// Stand-in for the campusfriends selector: a dialog with one to three linked wheels (e.g. province, city) and cancel/confirm.
package campusfriends.xgh.com.selector;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import campusfriends.xgh.com.selector.listener.OnDismissListener;
import campusfriends.xgh.com.selector.model.IPickerViewData;

public class OptionsPickerView<T> {
    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private OnDismissListener onDismissListener;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barText(context, "取消", builder.cancelColor, builder.subCalSize);
        TextView submit = barText(context, "确定", builder.submitColor, builder.subCalSize);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            // Below Android 10 the builder's centre text colour and content size are not applied,
            // because NumberPicker only has setTextColor and setTextSize from API 29; the library
            // draws its own wheel and uses both settings on any version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (builder.textColorCenter != 0) {
                    wheel.setTextColor(builder.textColorCenter);
                }
                if (builder.contentTextSize > 0) {
                    wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, context.getResources().getDisplayMetrics()));
                }
            }
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        wheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillWheels(newVal, 0, 0));
        wheels[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillWheels(wheels[0].getValue(), newVal, 0));
        root.addView(row);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        if (window != null && !builder.isDialog) {   // not a dialog: a sheet along the bottom
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            if (builder.dismissListener != null) {
                builder.dismissListener.onDismiss(d);
            }
            if (onDismissListener != null) {
                onDismissListener.onDismiss(this);
            }
        });
    }

    private static TextView barText(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        if (color != 0) {
            view.setTextColor(color);
        }
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return view;
    }

    /**
     * @param options2 the second wheel's items for each item of the first; null for one wheel
     * @param options3 the third wheel's items for each pair of the first two; null for two wheels
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fillWheels(builder.option1, builder.option2, 0);
    }

    /**
     * Shows the lists that belong to the chosen items, with these items selected.
     */
    private void fillWheels(int index1, int index2, int index3) {
        index1 = fill(wheels[0], options1, index1);
        List<T> second = options2 == null || index1 >= options2.size() ? null : options2.get(index1);
        index2 = fill(wheels[1], second, index2);
        List<List<T>> thirds = options3 == null || index1 >= options3.size() ? null : options3.get(index1);
        fill(wheels[2], thirds == null || index2 >= thirds.size() ? null : thirds.get(index2), index3);
    }

    private int fill(NumberPicker wheel, List<T> items, int index) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(items == null ? View.GONE : View.INVISIBLE);
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            return 0;
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setVisibility(View.VISIBLE);
        // the old texts must go before the range shrinks below their count
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        int value = Math.max(0, Math.min(index, texts.length - 1));
        wheel.setValue(value);
        return value;
    }

    public void show() {
        dialog.show();
    }

    public OptionsPickerView<T> setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int subCalSize;
        private int submitColor;
        private int cancelColor;
        private int textColorCenter;
        private int contentTextSize;
        private int option1;
        private int option2;
        private boolean isDialog;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * @param size of the cancel/confirm texts, in sp
         */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /**
         * The platform wheel keeps its own line spacing.
         */
        public Builder setLineSpacingMultiplier(float multiplier) {
            // The multiplier is dropped here, while the library uses it to space the wheel's rows.
            return this;
        }

        /**
         * The platform wheel keeps its own divider colour.
         */
        public Builder setDividerColor(int color) {
            // The colour is dropped here, while the library paints the lines around the selected
            // row with it.
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /**
         * @param size in sp
         */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /**
         * true: a dialog in the middle of the screen; false: a sheet along the bottom
         */
        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
