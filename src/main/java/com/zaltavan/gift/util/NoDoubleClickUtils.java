/*
 * Reports whether a call came within 2000 ms of the previous one, using a single static timestamp
 * shared across the process.
 */
package com.zaltavan.gift.util;

/**
 * Description：防止重复点击工具类
 */
public class NoDoubleClickUtils {
    private static long lastClickTime;
    /*两次点击间隔不能少于2000ms*/
    private static final int SPACE_TIME = 2000;

    public static void initLastClickTime(){
        lastClickTime = 0;
    }


    public synchronized static boolean isDoubleClick() {
        boolean doubleClick;
        long currentTime = System.currentTimeMillis();
        // Every call stores its own time, so taps 1500 ms apart keep counting as repeats. After
        // initLastClickTime, the next call passes.
        doubleClick = (currentTime - lastClickTime) <= SPACE_TIME;
        lastClickTime = currentTime;
        return doubleClick;
    }
}
