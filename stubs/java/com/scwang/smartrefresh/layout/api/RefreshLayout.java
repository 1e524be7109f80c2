// Replacement for SmartRefreshLayout 1.0.x's RefreshLayout (not served by any registry): the layout
// as its listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh(int delayed);

    void finishLoadmore(int delayed);
}
