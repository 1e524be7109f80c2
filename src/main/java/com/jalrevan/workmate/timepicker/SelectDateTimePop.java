/*
 * Builds a bottom popup in code: a cancel/confirm bar above a DatePicker preset to today and,
 * unless onlyDate is set, a 24-hour TimePicker. On confirm, a cleared Calendar is filled from the
 * pickers and the popup is dismissed. The listener then receives getTimeInMillis and the anchor
 * view. The constructor shows the popup, so the listener must be set before the user presses
 * confirm. Seconds and milliseconds of the result are always zero.
 */
package com.jalrevan.workmate.timepicker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.util.Calendar;

/**
 * 选择日期（和时间）的弹窗，创建后即在底部弹出；点“确定”把所选时间（毫秒）和 anchor 交给监听器。
 * onlyDate 为 true 时只选年月日（当天 0 点），为 false 时再选时分。
 * type 是调用方的标记，弹窗本身不区分。
 */
public class SelectDateTimePop extends PopupWindow {
    /**
     * When null, confirm only closes the popup.
     */
    private OnDateTimeSetListener onDateTimeSetListener;

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(long date, View v) throws ParseException;
    }

    public SelectDateTimePop(Activity activity, final View anchor, final boolean onlyDate, int type) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(activity, "取消");
        TextView ok = button(activity, "确定");
        // Zero width with weight 1 splits the bar evenly between the two 48 dp buttons.
        LinearLayout.LayoutParams barLp = new LinearLayout.LayoutParams(0, (int) (48 * density), 1);
        bar.addView(cancel, barLp);
        bar.addView(ok, new LinearLayout.LayoutParams(0, (int) (48 * density), 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final DatePicker datePicker = new DatePicker(activity);
        Calendar now = Calendar.getInstance();
        // Only the date is preset here; the TimePicker is left at its own default.
        datePicker.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        LinearLayout.LayoutParams pickerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same params centre both pickers horizontally.
        pickerLp.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(datePicker, pickerLp);

        final TimePicker timePicker;
        if (onlyDate) {
            // Stays null in date-only mode; the confirm handler checks for null before reading
            // hours and minutes.
            timePicker = null;
        } else {
            timePicker = new TimePicker(activity);
            // getCurrentHour returns 0–23, which matches HOUR_OF_DAY directly.
            timePicker.setIs24HourView(true);
            root.addView(timePicker, pickerLp);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // clear() removes the current seconds and milliseconds that getInstance carries.
                // Example: choosing a date with 14:30 gives that day at 14:30:00.000 local time,
                // and date-only mode gives local midnight.
                calendar.clear();
                // DatePicker months are zero-based like Calendar's, so they pass through
                // unchanged.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                if (timePicker != null) {
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                    calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                }
                // The popup closes before the listener runs.
                dismiss();
                if (onDateTimeSetListener != null) {
                    try {
                        onDateTimeSetListener.OnDateTimeSet(calendar.getTimeInMillis(), anchor);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // With wrap-content height, only the bar and pickers cover the screen. Being focusable and
        // outside-touchable, the popup closes when the user taps elsewhere.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private static TextView button(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Bar buttons have no background, only blue centred text.
        view.setTextColor(Color.parseColor("#558ED5"));
        return view;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener onDateTimeSetListener) {
        this.onDateTimeSetListener = onDateTimeSetListener;
    }
}
