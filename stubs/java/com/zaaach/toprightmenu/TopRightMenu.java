// Stand-in for the com.zaaach TopRightMenu library: a popup list under an anchor view that reports
// the tapped row's position and closes.
package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopRightMenu {
    private final Activity activity;
    private final LinearLayout list;
    private final PopupWindow popup;
    private final List<MenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener listener;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private int animationStyle = -1;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Dimming is set and cleared at once here, while the library animates the window alpha.
        popup.setOnDismissListener(() -> dim(1f));
    }

    public TopRightMenu setHeight(int height) {
        popup.setHeight(height);
        return this;
    }

    public TopRightMenu setWidth(int width) {
        popup.setWidth(width);
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.needAnimationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> menuItems) {
        items.addAll(menuItems);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        list.removeAllViews();
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.text);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad, 0, pad, 0);
            if (showIcon) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
                row.setCompoundDrawablePadding(pad);
            }
            final int position = i;
            row.setOnClickListener(v -> {
                popup.dismiss();
                listener.onMenuItemClick(position);
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        // With no style set, -1 goes to PopupWindow, which then uses the platform's default
        // animation, while the library falls back to an animation style of its own.
        popup.setAnimationStyle(needAnimationStyle ? animationStyle : 0);
        if (dimBackground) {
            dim(0.7f);
        }
        popup.showAsDropDown(anchor, xoff, yoff);
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
