/*
 * Base for adapters whose every row is a single TextView. Subclasses give only a layout, the id of
 * the TextView inside it, and text(item). getView inflates or reuses a row and writes that text
 * into it. The list is held by reference and can be replaced with setList, after which getCount,
 * getItem and getView all read the new list.
 */
package com.jalrevan.workmate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每行（格）只显示一段文字的列表。调用方的列表按引用保存，getItem 与点击事件用 position 取同一个列表里的项。
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layout;
    private final int textId;
    /**
     * Not final, so setList can replace it; it must be non-null because getCount calls size() on
     * it.
     */
    private List<T> list;

    protected TextListAdapter(Context mContext, List<T> list, int layout, int textId) {
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.layout = layout;
        this.textId = textId;
    }

    /** 一项显示的文字 */
    protected abstract String text(T item);

    /**
     * 换成另一组数据，调用方随后调用 notifyDataSetChanged() 刷新。
     */
    public void setList(List<T> list) {
        this.list = list;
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
        // Row ids are positions, so the same id can refer to a different item after the list is
        // swapped or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView or GridView adds the row itself; a reused
            // convertView skips inflation and only gets new text.
            convertView = inflater.inflate(layout, parent, false);
        }
        ((TextView) convertView.findViewById(textId)).setText(text(list.get(position)));
        return convertView;
    }
}
