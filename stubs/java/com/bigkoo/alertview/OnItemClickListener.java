// Stand-in for the com.bigkoo AlertView library: reports the tapped button (-1 for cancel).
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
