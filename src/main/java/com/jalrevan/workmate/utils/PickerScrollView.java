package com.jalrevan.workmate.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jalrevan.workmate.bean.Pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器：竖排显示各项，中间一项为选中项。
 * 上下拖动后松手停在最近的一项，点按上下的某一项则选中该项；停下时回调 onSelect。
 */
public class PickerScrollView extends View {

    /** 行高是小字号的倍数 */
    private static final float ROW_FACTOR = 2.6f;
    /** 无固定高度时显示的行数 */
    private static final int VISIBLE_ROWS = 5;

    private List<Pickers> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final float mRowHeight;
    private final int mTouchSlop;
    /** 拖动偏移，向下为正 */
    private float mMoveLen;
    private float mLastDownY;
    private float mDownY;
    private boolean mDragging;
    private onSelectListener mSelectListener;

    public interface onSelectListener {
        void onSelect(Pickers pickers);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics());
        mMinTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        mRowHeight = mMinTextSize * ROW_FACTOR;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<Pickers> datas) {
        mDataList = datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    /** 把第 selected 项移到中间，不回调 */
    public void setSelected(int selected) {
        if (mDataList.isEmpty()) {
            return;
        }
        mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        mMoveLen = 0;
        invalidate();
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (mMaxTextSize * 8), widthMeasureSpec);
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        for (int i = 0; i < mDataList.size(); i++) {
            float offset = (i - mCurrentSelected) * mRowHeight + mMoveLen;
            float y = centerY + offset;
            if (y < -mRowHeight || y > getHeight() + mRowHeight) {
                continue;
            }
            // 离中间越远，字越小、越淡
            float ratio = Math.max(0f, 1f - Math.abs(offset) / (getHeight() / 2f + mRowHeight));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * ratio * ratio);
            int gray = Math.abs(offset) < mRowHeight / 2 ? 0x33 : 0x99;
            mPaint.setColor(Color.argb((int) (120 + 135 * ratio), gray, gray, gray));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = y - (fm.top + fm.bottom) / 2f;
            String text = mDataList.get(i).getShowConetnt();
            canvas.drawText(text == null ? "" : text, x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastDownY = mDownY;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mMoveLen += event.getY() - mLastDownY;
                    mLastDownY = event.getY();
                    settle();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMoveLen += event.getY() - mLastDownY;
                    settle();
                } else {
                    // 点按：选中被点的那一行
                    int rows = Math.round((event.getY() - getHeight() / 2f) / mRowHeight);
                    mCurrentSelected = Math.max(0, Math.min(mCurrentSelected + rows, mDataList.size() - 1));
                }
                mMoveLen = 0;
                mDragging = false;
                invalidate();
                performSelect();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                mDragging = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /** 拖过半行就换到相邻一项；两端不再越过 */
    private void settle() {
        float half = mRowHeight / 2;
        while (mMoveLen > half && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= mRowHeight;
        }
        while (mMoveLen < -half && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += mRowHeight;
        }
        mMoveLen = Math.max(-half, Math.min(half, mMoveLen));
    }
}
