/*
 * Gives each screen a shared title bar: onCreate replaces the window content with a vertical
 * LinearLayout and inflates activity_base_back into it. The overridden setContentView methods then
 * append the subclass layout below that bar instead of replacing it. initToolbar looks up the back
 * area and three right-hand title texts and sends their taps to the overridable onRBtnClick,
 * onR2BtnClick, onR3BtnClick and onBackClick hooks. The setter methods fill and show those views
 * and skip any the layout lacks. Subclasses must call super.onCreate before setContentView,
 * because parentLinearLayout is created there and is null until then.
 */
package com.zaltavan.gift.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zaltavan.gift.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Holds the runtime subclass's simple name, so in BankActivity it reads "BankActivity".
     */
    protected final String TAG = this.getClass().getSimpleName();
    private ImageView back;
    private RelativeLayout backLayout;
    private TextView title;
    private TextView baseTitleRight;
    private TextView baseTitleRight2;
    private TextView baseTitleRight3;
    /**
     * Created in initContentView; every setContentView overload adds to it, so it must exist
     * before a subclass sets its layout.
     */
    private LinearLayout parentLinearLayout;
    private RelativeLayout rootLayout;

    /**
     * 设置title
     *
     * @param titleStr String
     */
    protected void setTitle(String titleStr) {
        // This String overload is chosen over Activity.setTitle(CharSequence) for String arguments
        // and writes to the custom base_Title view, not the action bar title that initToolbar
        // hides.
        if (title != null) {
            title.setText(titleStr);
            title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置右titleStr
     */
    protected void setTitleR(String titleStr) {
        if (baseTitleRight != null) {
            baseTitleRight.setText(titleStr);
            baseTitleRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置titleStr右iconfont
     */
    protected void setTitleRIconfont(String titleStr,int unit,float textSize) {
        // The unit is a TypedValue unit passed straight to setTextSize, so (COMPLEX_UNIT_SP, 18f)
        // gives 18sp; the typeface is loaded from assets on every call, even when the view is
        // absent.
        Typeface titleRTypeFace = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        if (baseTitleRight != null) {
            baseTitleRight.setText(titleStr);
            baseTitleRight.setVisibility(View.VISIBLE);
            baseTitleRight.setTextSize(unit,textSize);
            baseTitleRight.setTypeface(titleRTypeFace);
        }
    }

    /**
     * 设置字体大小
     */
    protected void setTitleRSize(int unit,float textSize) {
        if (baseTitleRight != null) {
            baseTitleRight.setTextSize(unit,textSize);
        }
    }

    /**
     * 设置第2个右titleStr
     */
    protected void setTitleR2(String titleStr) {
        if (baseTitleRight2 != null) {
            baseTitleRight2.setText(titleStr);
            baseTitleRight2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置第2个titleStr右iconfont
     */
    protected void setTitleR2Iconfont(String titleStr,int unit,float textSize) {
        Typeface titleRTypeFace = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        if (baseTitleRight2 != null) {
            baseTitleRight2.setText(titleStr);
            baseTitleRight2.setVisibility(View.VISIBLE);
            baseTitleRight2.setTextSize(unit,textSize);
            baseTitleRight2.setTypeface(titleRTypeFace);
        }
    }

    /**
     * 设置第3个有titleStr
     */
    protected void setTitleR3(String titleStr) {
        if (baseTitleRight3 != null) {
            baseTitleRight3.setText(titleStr);
            baseTitleRight3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置第3个titleStr右iconfont
     */
    protected void setTitleR3Iconfont(String titleStr,int unit,float textSize) {
        Typeface titleRTypeFace = Typeface.createFromAsset(this.getAssets(), "iconfont/iconfont.ttf");
        if (baseTitleRight3 != null) {
            baseTitleRight3.setText(titleStr);
            baseTitleRight3.setVisibility(View.VISIBLE);
            baseTitleRight3.setTextSize(unit,textSize);
            baseTitleRight3.setTypeface(titleRTypeFace);
        }
    }

    /**
     * 设置返回键
     */
    protected void setBackBtn() {
        // Replaces the listener set in initToolbar, so after this call a tap finishes the activity
        // and onBackClick is no longer called.
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 返回键显示
     */
    protected void setBackIcon() {
        // Only shows the back area; taps keep the last listener set, which by default calls
        // onBackClick.
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回键监听
     */
    protected void setBackClickListener(View.OnClickListener ocl) {
        // Like setBackBtn, the given listener replaces the onBackClick wiring.
        if (backLayout != null) {
            backLayout.setVisibility(View.VISIBLE);
            backLayout.setOnClickListener(ocl);
        }
    }

    /**
     * Empty hook that subclasses override; initToolbar wires the first right title view to it, and
     * the three below follow the same pattern.
     */
    public void onRBtnClick() {

    }

    public void onR2BtnClick() {

    }

    public void onR3BtnClick() {

    }

    public void onBackClick() {

    }

    /**
     * 初始化Toolbar
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Without a Toolbar in the layout, any action bar the theme supplies is still configured
        // below.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow and built-in title are hidden because the layout supplies its own back
            // area and base_Title view.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);//ToolBar不显示自带的标题
        }
        back = findViewById(R.id.base_backIcon);
        backLayout = findViewById(R.id.base_backLayout);
        title = findViewById(R.id.base_Title);
        baseTitleRight = findViewById(R.id.base_titleRight);
        baseTitleRight2 = findViewById(R.id.base_titleRight2);
        baseTitleRight3 = findViewById(R.id.base_titleRight3);

        // Unlike the setters, these listener calls have no null checks, so activity_base_back must
        // contain all three right title ids and base_backLayout.
        baseTitleRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRBtnClick();
            }
        });
        baseTitleRight2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onR2BtnClick();
            }
        });
        baseTitleRight3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onR3BtnClick();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper and bar must exist before initToolbar looks up views, and both must be in
        // place before a subclass's setContentView appends its layout.
        initContentView(R.layout.activity_base_back);
        initToolbar();
    }

    private void initContentView(@LayoutRes int layoutId) {
        ViewGroup content = findViewById(android.R.id.content);
        // Clearing android.R.id.content drops anything already set, so the wrapper becomes the
        // only child.
        content.removeAllViews();
        parentLinearLayout = new LinearLayout(this);
        parentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(parentLinearLayout);
        LayoutInflater.from(this).inflate(layoutId, parentLinearLayout, true);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Appends rather than replaces, so the subclass layout sits under the title bar; calling
        // it twice stacks both layouts.
        LayoutInflater.from(this).inflate(layoutResID, parentLinearLayout, true);
    }

    @Override
    public void setContentView(View view) {
        parentLinearLayout.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        parentLinearLayout.addView(view, params);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Multiplies by screen density and adds 0.5 before truncating, rounding to the nearest
        // pixel for positive input: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
        return (int) (dpValue * scale + 0.5f);

    }

}
