// Replacement for ConvenientBanner 2.0.x (not served by any registry): makes a holder per page.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
