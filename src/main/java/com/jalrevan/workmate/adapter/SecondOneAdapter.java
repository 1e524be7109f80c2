/*
 * Shows first-level categories. Each row holds a title, a grid of the category's second-level
 * entries, and a text box with a confirm button for typing a custom entry. Every user action is
 * reported over EventBus as a MsgEvent.SecondOneAdapter carrying the row position, the grid
 * position or -1, and a typed name or an empty string. Listeners elsewhere act on those events,
 * not this adapter. getView rebuilds the grid adapter and every listener on each call, so a
 * recycled row always reports its current position. controlKeyboardLayout separately scrolls a
 * root view to keep a given layout above the soft keyboard.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.jalrevan.workmate.MsgEvent.MsgEvent;
import com.jalrevan.workmate.R;
import com.jalrevan.workmate.bean.SecondOneBean;
import com.jalrevan.workmate.view.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SecondOneAdapter extends BaseAdapter {
    private static final String TAG = "工友帮>>>SecondOneAdapter";
    private Context mContext;
    private LayoutInflater inflater;
    private List<SecondOneBean.DataBean> list = new ArrayList<>();
    /**
     * Overwritten on each getView call, so it only ever refers to the grid adapter of the most
     * recently bound row.
     */
    private SecondTwoAdapter adapter;
    /**
     * Shared by all rows to show and hide the soft keyboard. It is fetched once in the
     * constructor.
     */
    private InputMethodManager inputManager;

    public SecondOneAdapter(Context mContext, List<SecondOneBean.DataBean> list) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_second_title, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_second_title);
            viewHolder.mGridView = (MyGridView) convertView.findViewById(R.id.item_second_MyGridView);
            viewHolder.editText = (EditText) convertView.findViewById(R.id.item_second_edittext);
            viewHolder.sur = (TextView) convertView.findViewById(R.id.item_second_sur);
            viewHolder.item_second = (LinearLayout) convertView.findViewById(R.id.item_second);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row can still hold text typed under another category. Clearing it keeps that
        // text from appearing below the wrong title. Only non-blank text is cleared, which avoids
        // a needless setText.
        if (!TextUtils.isEmpty(viewHolder.editText.getText().toString().trim())) {
            viewHolder.editText.setText("");
        }

        String name = list.get(position).getMenuname();
        viewHolder.title.setText(name);
        List<SecondOneBean.DataBean.SecondorderBean> secondorderbean = list.get(position).getSecondorder();
        // A new grid adapter is built on each bind because the grid's entries come from this row's
        // record.
        adapter = new SecondTwoAdapter(mContext, secondorderbean);
        viewHolder.mGridView.setAdapter(adapter);
        // The row position is captured as final. For example, tapping grid cell 2 in row 0 posts
        // (0, 2, "").
        viewHolder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                Log.e(TAG, "点了");
                EventBus.getDefault().post(new MsgEvent.SecondOneAdapter(position, position1, ""));
            }
        });

        // Anonymous listeners need a final reference to the holder, because viewHolder itself is
        // reassigned above.
        final ViewHolder finalViewHolder = viewHolder;
        // A touch makes the box focusable again and opens the keyboard. Returning false lets the
        // EditText still handle the touch itself, such as placing the cursor.
        viewHolder.editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e(TAG, "<<<00000>>>" + position);
                finalViewHolder.editText.setFocusableInTouchMode(true);
                finalViewHolder.editText.setFocusable(true);
                finalViewHolder.editText.requestFocus();
                inputManager.showSoftInput(finalViewHolder.editText, InputMethodManager.SHOW_IMPLICIT);
                return false;
            }
        });

        //點擊的標題
        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second value of -1 with an empty name marks a title tap, as distinct from a
                // grid cell or a typed entry.
                EventBus.getDefault().post(new MsgEvent.SecondOneAdapter(position, -1, ""));
            }
        });

        viewHolder.sur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input, meaning empty or spaces only, shows a toast and posts nothing.
                if (!TextUtils.isEmpty(finalViewHolder.editText.getText().toString().trim())) {
                    Log.e(TAG, "4444>>" + position);
                    //隱藏控制鍵盤
                    inputManager.hideSoftInputFromWindow(finalViewHolder.editText.getWindowToken(), 0);
                    // Focus is switched off again after confirming. The box stays unfocusable
                    // until the next touch re-enables it in the touch listener.
                    finalViewHolder.editText.setFocusableInTouchMode(false);
                    finalViewHolder.editText.setFocusable(false);
                    finalViewHolder.editText.clearFocus();

                    String towName = finalViewHolder.editText.getText().toString().trim();
                    // oneId is only logged. The posted event names the category by its row
                    // position.
                    int oneId = list.get(position).getMenuid();
                    Log.e(TAG, "输入的名称" + towName);
                    Log.e(TAG, "输入的名称的一级分类id" + oneId);
                    // Posts (position, -1, name), where the name is the trimmed text. For example,
                    // " pipe " is sent as "pipe", which tells a custom entry apart from a plain
                    // title tap.
                    EventBus.getDefault().post(new MsgEvent.SecondOneAdapter(position, -1, towName));

                    // Clearing the box after posting leaves the event's name unchanged, because
                    // Java strings are immutable.
                    finalViewHolder.editText.setText("");
                } else {
                    AbToastUtil.showToast(mContext, "请输入自定义分类名称");
                }
            }
        });

        return convertView;
    }

    /**
     * Each call adds one more global layout listener on root; none is removed here. On every
     * layout pass the listener compares the visible window frame with the root's full height.
     */
    public void controlKeyboardLayout(final View root, final View editLayout) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        root.getWindowVisibleDisplayFrame(r);
                        int screenHeight = root.getRootView().getHeight();
                        // This is the height of the root view hidden below the visible frame's
                        // bottom. More than 100 pixels is treated as the keyboard being open.
                        int heightDifference = screenHeight - r.bottom;

                        if (heightDifference > 100) {
                            Log.e(TAG, "不可视区域高度大于100，则键盘显示");
                            int[] location = new int[2];
                            editLayout.getLocationInWindow(location);
                            // Worked example: with the edit layout's top at 1500 in the window, a
                            // height of 200 and a visible bottom of 1200, the scroll is 500. That
                            // puts the layout's lower edge at the keyboard's top.
                            int srollHeight = (location[1] + editLayout.getHeight()) - r.bottom;
                            root.scrollTo(0, srollHeight);
                        } else {
                            Log.e(TAG, "不可视区域高度小于100，则键盘隐藏");
                            // Scrolling back to 0 restores the layout once the keyboard is hidden.
                            root.scrollTo(0, 0);
                        }
                    }
                });
    }

    /**
     * Caches the row's views so getView looks them up once per inflated row.
     */
    class ViewHolder {
        TextView title, sur;
        EditText editText;
        MyGridView mGridView;
        LinearLayout item_second;
    }

}
