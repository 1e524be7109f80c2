// Replacement for SmartRefreshLayout 1.0.x's BezierRadarHeader (not served by any registry): a
// plain view in the primary colour.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierRadarHeader extends View implements RefreshHeader {

    public BezierRadarHeader(Context context) {
        super(context);
    }

    public BezierRadarHeader setPrimaryColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
