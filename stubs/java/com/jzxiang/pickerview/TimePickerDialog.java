// Stand-in for the jzxiang TimePickerDialog (com.jzxiang.pickerview): a bottom dialog with year/month/day wheels between a min and a max time.
package com.jzxiang.pickerview;

import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Settings gathered by the Builder reach the dialog through build(), and onCreateView turns them
 * into a bar and up to three NumberPicker wheels. updateRanges narrows the month and day wheels
 * again each time the year or month wheel changes. The sure button passes getMillis, kept between
 * min and max, to the callback and then dismisses. In this stub the wheels are the platform's
 * NumberPicker, and no type shows hour or minute wheels.
 */
public class TimePickerDialog extends DialogFragment {
    private Builder config;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (config == null) {   // recreated by the system: the settings are gone
            dismissAllowingStateLoss();
            return null;
        }
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(config.themeColor);
        TextView cancel = barText(config.cancelText, config.cancelColorId);
        TextView title = barText(config.titleText, 0);
        TextView sure = barText(config.sureText, config.sureColorId);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER_HORIZONTAL);
        year = wheel(wheels, config.yearText);
        month = wheel(wheels, config.monthText);
        day = wheel(wheels, config.dayText);
        month.setVisibility(config.type == Type.YEAR ? View.GONE : View.VISIBLE);
        day.setVisibility(config.type == Type.YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        root.addView(wheels);

        Calendar min = calendar(config.minMillis);
        Calendar max = calendar(config.maxMillis);
        Calendar current = calendar(Math.max(config.minMillis, Math.min(config.maxMillis, config.currentMillis)));
        year.setMinValue(min.get(Calendar.YEAR));
        year.setMaxValue(max.get(Calendar.YEAR));
        year.setWrapSelectorWheel(config.cyclic);
        year.setValue(current.get(Calendar.YEAR));
        updateRanges();
        month.setValue(current.get(Calendar.MONTH) + 1);
        updateRanges();
        day.setValue(current.get(Calendar.DAY_OF_MONTH));
        year.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());
        month.setOnValueChangedListener((picker, oldVal, newVal) -> updateRanges());

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, getMillis());
            }
            dismiss();
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView barText(String text, int colorId) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        if (colorId != 0) {
            view.setTextColor(ContextCompat.getColor(requireContext(), colorId));
        }
        return view;
    }

    private NumberPicker wheel(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(value -> value + (unit == null ? "" : unit));
        // Below Android Q the wheels keep the platform's default text colour and size, so
        // setWheelItemTextSelectorColor and setWheelItemTextSize have no effect there; the library
        // draws its own wheels and applies both on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // one colour per wheel: the selected item's colour
            picker.setTextColor(config.selectorColor);
            if (config.textSizeSp > 0) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSizeSp, getResources().getDisplayMetrics()));
            }
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * Limits the month and day wheels to the days between min and max time for the chosen year
     * and month.
     */
    private void updateRanges() {
        Calendar min = calendar(config.minMillis);
        Calendar max = calendar(config.maxMillis);
        int y = year.getValue();
        setRange(month, y == min.get(Calendar.YEAR) ? min.get(Calendar.MONTH) + 1 : 1,
                y == max.get(Calendar.YEAR) ? max.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        boolean minMonth = y == min.get(Calendar.YEAR) && m == min.get(Calendar.MONTH) + 1;
        boolean maxMonth = y == max.get(Calendar.YEAR) && m == max.get(Calendar.MONTH) + 1;
        setRange(day, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1,
                maxMonth ? max.get(Calendar.DAY_OF_MONTH) : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void setRange(NumberPicker picker, int from, int to) {
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setWrapSelectorWheel(config.cyclic);
    }

    /**
     * The current time with the wheels' year, month and day, kept between min and max.
     */
    private long getMillis() {
        Calendar calendar = calendar(config.currentMillis);
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
        return Math.max(config.minMillis, Math.min(config.maxMillis, calendar.getTimeInMillis()));
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancelText = "取消";
        private String sureText = "确定";
        private String titleText = "";
        private int cancelColorId;
        private int sureColorId;
        private String yearText;
        private String monthText;
        private String dayText;
        private boolean cyclic = true;
        private long minMillis;
        private long maxMillis = System.currentTimeMillis() + 10 * 365 * 24 * 3600 * 1000L;
        private long currentMillis = System.currentTimeMillis();
        private int themeColor = 0xFFFFFFFF;
        private Type type = Type.YEAR_MONTH_DAY;
        private int selectorColor = 0xFF000000;
        private int textSizeSp;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            titleText = text;
            return this;
        }

        /**
         * @param colorId a colour resource
         */
        public Builder setCancelColorId(int colorId) {
            cancelColorId = colorId;
            return this;
        }

        /**
         * @param colorId a colour resource
         */
        public Builder setSureColorId(int colorId) {
            sureColorId = colorId;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        /**
         * No type of this picker shows hours.
         */
        public Builder setHourText(String text) {
            return this;
        }

        /**
         * No type of this picker shows minutes.
         */
        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * A wheel draws all its items in one colour, that of setWheelItemTextSelectorColor.
         */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        /**
         * @param size in sp
         */
        public Builder setWheelItemTextSize(int size) {
            textSizeSp = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
