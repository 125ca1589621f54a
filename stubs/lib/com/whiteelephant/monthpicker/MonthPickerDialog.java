// Stand-in for MonthAndYearPicker's MonthPickerDialog (a library no registry here serves), with only
// the members the app calls. A real dialog: an AlertDialog with a month and a year NumberPicker;
// OK reports the picked month (0-11) and year, Cancel closes it.
// API:
//   new MonthPickerDialog.Builder(Context, MonthPickerDialog.OnDateSetListener, int year, int month)
//       .setActivatedMonth(int)       month shown first (0-11), also set by the constructor
//       .setActivatedYear(int)        year shown first, also set by the constructor
//       .setMinMonth(int)             lowest month offered (default 0)
//       .setMonthRange(int, int)      lowest and highest month offered (default 0, 11)
//       .setMinYear(int)              lowest year offered (default 1900)
//       .setMaxYear(int)              highest year offered (default 2100)
//       .setYearRange(int, int)       lowest and highest year offered
//       .setTitle(String)             dialog title (default none)
//       .showYearOnly()               hides the month picker (the month reported is the activated one)
//       .setOnMonthChangedListener(MonthPickerDialog.OnMonthChangedListener)  onMonthChanged(int month)
//       .setOnYearChangedListener(MonthPickerDialog.OnYearChangedListener)    onYearChanged(int year)
//       .build()                      -> MonthPickerDialog (an android.app.AlertDialog); then .show()
//   MonthPickerDialog.OnDateSetListener: void onDateSet(int selectedMonth, int selectedYear)
// Every setter returns the Builder.
package com.whiteelephant.monthpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthPickerDialog extends AlertDialog {

    public interface OnDateSetListener {
        void onDateSet(int selectedMonth, int selectedYear);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(int selectedMonth);
    }

    public interface OnYearChangedListener {
        void onYearChanged(int selectedYear);
    }

    private MonthPickerDialog(final Builder builder) {
        super(builder.context);
        final NumberPicker monthPicker = picker(builder.minMonth, builder.maxMonth, builder.activatedMonth);
        String[] months = Arrays.copyOfRange(new DateFormatSymbols().getShortMonths(), builder.minMonth, builder.maxMonth + 1);
        monthPicker.setDisplayedValues(months);
        final NumberPicker yearPicker = picker(builder.minYear, builder.maxYear, builder.activatedYear);
        if (builder.yearOnly) {
            monthPicker.setVisibility(View.GONE);
        }
        if (builder.monthChangedListener != null) {
            monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    builder.monthChangedListener.onMonthChanged(newVal);
                }
            });
        }
        if (builder.yearChangedListener != null) {
            yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    builder.yearChangedListener.onYearChanged(newVal);
                }
            });
        }
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        setView(layout);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        setButton(BUTTON_POSITIVE, builder.context.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Commits a value typed into a picker before it is read.
                monthPicker.clearFocus();
                yearPicker.clearFocus();
                builder.listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
            }
        });
        setButton(BUTTON_NEGATIVE, builder.context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        picker.setValue(Math.max(min, Math.min(max, value)));
        return picker;
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private int activatedMonth;
        private int activatedYear;
        private int minMonth = 0;
        private int maxMonth = 11;
        private int minYear = 1900;
        private int maxYear = 2100;
        private String title;
        private boolean yearOnly;
        private OnMonthChangedListener monthChangedListener;
        private OnYearChangedListener yearChangedListener;

        public Builder(Context context, OnDateSetListener listener, int activatedYear, int activatedMonth) {
            this.context = context;
            this.listener = listener;
            this.activatedYear = activatedYear;
            this.activatedMonth = activatedMonth;
        }

        public Builder setActivatedMonth(int month) {
            activatedMonth = month;
            return this;
        }

        public Builder setActivatedYear(int year) {
            activatedYear = year;
            return this;
        }

        public Builder setMinMonth(int month) {
            minMonth = month;
            return this;
        }

        public Builder setMonthRange(int minMonth, int maxMonth) {
            this.minMonth = minMonth;
            this.maxMonth = maxMonth;
            return this;
        }

        public Builder setMinYear(int year) {
            minYear = year;
            return this;
        }

        public Builder setMaxYear(int year) {
            maxYear = year;
            return this;
        }

        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public Builder setOnMonthChangedListener(OnMonthChangedListener listener) {
            monthChangedListener = listener;
            return this;
        }

        public Builder setOnYearChangedListener(OnYearChangedListener listener) {
            yearChangedListener = listener;
            return this;
        }

        /**
         * The library's build() throws IllegalArgumentException when a minimum exceeds its
         * maximum, or when the activated month or year lies outside its range. This stub checks
         * none of that; picker() clamps the first value shown into range instead.
         */
        public MonthPickerDialog build() {
            return new MonthPickerDialog(this);
        }
    }
}
