// Replacement for ConvenientBanner 2.0.x (not served by any registry): a page was clicked.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
