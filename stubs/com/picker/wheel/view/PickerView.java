/*
 * Stand-in for Android-PickerView, renamed com.picker.wheel here (not available here): a date
 * picker with year, month and day wheels kept inside the range set on the builder (default
 * 1900-01-01 .. 2100-12-31), starting on the builder's date. Settling a wheel re-fits the
 * wheels after it (e.g. February's days) and tells OnTimeSelectChangeListener; returnData hands
 * the date to OnTimeSelectListener.
 */
package com.picker.wheel.view;

import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.picker.wheel.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds year, month and day wheels between the start and end dates, swapping them if they are
 * given backwards, and clamps the preselected date into that range. The lists years, months and
 * days hold the numbers behind each wheel's labels. Settling the year refills the months and then
 * the days, and settling the month refills the days. Each refill keeps the earlier value or the
 * nearest allowed one: 31 on a 30-day month gives index max(1, min(31, 30)) - 1 = 29, which is
 * "30日". returnData passes null as the view.
 */
public class PickerView extends BasePickerView {
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    /** Values shown on each wheel, index for index. */
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();
    private Calendar start;
    private Calendar end;

    public PickerView(PickerOptions options) {
        super(options);
        build();
    }

    @Override
    protected String wheelGroupName() {
        return "timepicker";
    }

    @Override
    protected void initWheels(ViewGroup group) {
        start = options.startDate != null ? (Calendar) options.startDate.clone() : day(1900, 1, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : day(2100, 12, 31);
        if (end.before(start)) {
            Calendar t = start;
            start = end;
            end = t;
        }
        Calendar selected = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (selected.before(start)) {
            selected = (Calendar) start.clone();
        } else if (selected.after(end)) {
            selected = (Calendar) end.clone();
        }

        yearWheel = wheel(group, "year");
        monthWheel = wheel(group, "month");
        dayWheel = wheel(group, "day");

        years.clear();
        List<String> labels = new ArrayList<>();
        for (int y = start.get(Calendar.YEAR); y <= end.get(Calendar.YEAR); y++) {
            years.add(y);
            labels.add(y + "年");
        }
        yearWheel.setItems(labels);
        yearWheel.setCurrentItem(years.indexOf(selected.get(Calendar.YEAR)));
        fillMonths(selected.get(Calendar.MONTH) + 1);
        fillDays(selected.get(Calendar.DAY_OF_MONTH));

        yearWheel.setOnItemSelectedListener(index -> {
            fillMonths(months.get(monthWheel.getCurrentItem()));
            fillDays(days.get(dayWheel.getCurrentItem()));
            notifyChanged();
        });
        monthWheel.setOnItemSelectedListener(index -> {
            fillDays(days.get(dayWheel.getCurrentItem()));
            notifyChanged();
        });
        dayWheel.setOnItemSelectedListener(index -> notifyChanged());
    }

    /** Months allowed in the selected year; keeps wanted when allowed, else the nearest. */
    private void fillMonths(int wanted) {
        int year = selectedYear();
        int from = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int to = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        refill(monthWheel, months, from, to, "月", wanted);
    }

    /** Days allowed in the selected month; keeps wanted when allowed, else the nearest. */
    private void fillDays(int wanted) {
        int year = selectedYear();
        int month = months.get(monthWheel.getCurrentItem());
        boolean firstMonth = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1;
        boolean lastMonth = year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1;
        int from = firstMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int to = lastMonth ? end.get(Calendar.DAY_OF_MONTH)
                : day(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        refill(dayWheel, days, from, to, "日", wanted);
    }

    private static void refill(WheelView wheel, List<Integer> values, int from, int to, String unit, int wanted) {
        values.clear();
        List<String> labels = new ArrayList<>();
        for (int v = from; v <= to; v++) {
            values.add(v);
            labels.add(v + unit);
        }
        wheel.setItems(labels);
        wheel.setCurrentItem(Math.max(from, Math.min(wanted, to)) - from);
    }

    private int selectedYear() {
        return years.get(yearWheel.getCurrentItem());
    }

    /** The date on the wheels, at midnight. */
    protected Date selectedDate() {
        return day(selectedYear(), months.get(monthWheel.getCurrentItem()),
                days.get(dayWheel.getCurrentItem())).getTime();
    }

    private void notifyChanged() {
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(selectedDate());
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selectedDate(), null);
        }
    }

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, dayOfMonth);
        return c;
    }
}
