// Stand-in for the com.xuexiang XUI library: the app only declares a field of this popup type.
package com.xuexiang.xui.widget.popupwindow.popup;

public class XUIPopup {
}
