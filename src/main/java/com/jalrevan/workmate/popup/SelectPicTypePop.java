/*
 * Builds its whole layout in code: a full-screen dimmed container with three white rows stacked at
 * the bottom. The constructor shows it, so creating it and showing it happen together. Tapping a
 * choice row dismisses the popup and then calls the listener. Tapping cancel or the dimmed area
 * only dismisses. Because taps always come after construction, a listener set right after creating
 * the popup is in place in time.
 */
package com.jalrevan.workmate.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 选择图片来源的弹窗：拍照、从相册选择、取消。创建后即在底部弹出。
 */
public class SelectPicTypePop extends PopupWindow {
    /**
     * May be null; the choice rows then only close the popup.
     */
    private OnSelectPicLinstener onSelectPicLinstener;

    /**
     * There is no method for cancel; cancelling is only seen as the popup closing.
     */
    public interface OnSelectPicLinstener {
        void usePhoto();

        void useGallery();
    }

    public SelectPicTypePop(Activity activity, View anchor) {
        super(activity);
        // Used to turn dp into pixels: the 50 dp rows become 100 px on a density-2 screen.
        float density = activity.getResources().getDisplayMetrics().density;

        // 半透明底，点底部以外的地方关闭
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The root fills the screen, and BOTTOM gravity pushes the rows down to its lower edge.
        root.setGravity(Gravity.BOTTOM);
        // An alpha of 0x66 (102 of 255, about 40%) dims the screen behind the rows.
        root.setBackgroundColor(0x66000000);
        // The rows have their own listeners, so only taps on the dimmed area (including the gaps
        // between rows) reach this one.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView photo = item(activity, "拍照");
        TextView gallery = item(activity, "从相册选择");
        TextView cancel = item(activity, "取消");
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is closed before the listener runs.
                dismiss();
                if (onSelectPicLinstener != null) {
                    onSelectPicLinstener.usePhoto();
                }
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSelectPicLinstener != null) {
                    onSelectPicLinstener.useGallery();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        // The 1 px margin lets the dark background show through as a thin divider between the two
        // choices.
        lp.bottomMargin = 1;
        root.addView(photo, lp);
        root.addView(gallery, lp);
        LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density));
        // An 8 dp gap sets cancel apart from the two choices.
        cancelLp.topMargin = (int) (8 * density);
        root.addView(cancel, cancelLp);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full height is what makes the dimmed, tappable area cover the rest of the screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background, so only the root's own dim colour shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        // The anchor only supplies the window to show in; the popup sits at the bottom whatever
        // the anchor's position.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shared style for the three rows: centred 16 sp dark text on white.
     */
    private static TextView item(Activity activity, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        view.setBackgroundColor(Color.WHITE);
        return view;
    }

    public void setOnSelectPicLinstener(OnSelectPicLinstener onSelectPicLinstener) {
        this.onSelectPicLinstener = onSelectPicLinstener;
    }
}
