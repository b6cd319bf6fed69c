// Stand-in for the com.bigkoo AlertView library: told when the dialog closes, with the AlertView.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
