// Stand-in for ConvenientBanner 2.1.x (com.bigkoo.convenientbanner): page click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    /** position is the index of the clicked item in the list given to setPages. */
    void onItemClick(int position);
}
