/*
 * Turns touches on the floating window into either a click or a drag. ACTION_DOWN records where
 * the finger pressed, both in the view and on screen. ACTION_MOVE marks a drag once the finger
 * leaves the touch slop and moves the window on later moves. ACTION_UP clicks only if no drag
 * happened, and every event is consumed.
 */
package com.zenvidor.hongyan.android.function.voicechat;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zenvidor.hongyan.android.log.LogUtil;

/**
 * 用于响应浮动小悬窗 touch move 事件
 */
class FloatViewTouchListener implements View.OnTouchListener {

    final FloatingRoomWindow floatWindow;


    /**
     * Finger position inside the view at press time, kept so the window does not jump under the
     * finger.
     */
    private float downX;
    private float downY;

    private float rawX;
    private float rawY;
    private boolean hasMoved;

    private float startRawX;
    private float startRawY;

    /**
     * Smallest allowed window top in screen coordinates; 0 keeps it from being dragged above the
     * screen.
     */
    private int minY;

    //goto# Lock
    private boolean isLocked;

    FloatViewTouchListener(FloatingRoomWindow floatWindow) {
        this.floatWindow = floatWindow;
        isLocked = false;
        hasMoved = false;
        minY = 0;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //goto# 拖动被lock
        if (isLocked) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMoved = false;
                downX = event.getX();
                downY = event.getY();
                startRawX = event.getRawX();
                startRawY = event.getRawY();

                rawX = startRawX;
                rawY = startRawY;
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = event.getRawX();
                rawY = event.getRawY();
                // The move that first crosses the slop only flags the drag; the window follows
                // from the next move on.
                if (!hasMoved) hasMoved = !isClick();
                else moveWindow();
                break;
            case MotionEvent.ACTION_UP:
                // A drag that ends within slop of its start is no click.
                if (!hasMoved && isClick()) {
                    v.performClick();
                    return true;
                }
                break;
            default:
        }

        return true;
    }


    //goto# 判断是否点击并非拖拽
    private boolean isClick() {
        int touchSlop = ViewConfiguration.get(floatWindow.context).getScaledTouchSlop();
        // Uses the position from the last DOWN or MOVE, not from ACTION_UP. With slop 24, moves of
        // 10 and 30 px count as a drag.
        return Math.abs(startRawX - rawX) <= touchSlop && Math.abs(startRawY - rawY) <= touchSlop;
    }

    //goto# 拖拽悬浮窗口

    private void moveWindow() {
        // Window top-left is the finger's screen position minus the press offset: pressed at
        // (40,30) in the view with the finger now at (560,1260) gives (520,1230).
        int x = (int) (rawX - downX);
        int y = (int) (rawY - downY);
        LogUtil.log("floatView", "x = " + x + "y = " + y);
        if (y < minY) y = minY;
        updateWindowPosition(x, y);
    }

    //goto# 更新FloatView 位置

    private void updateWindowPosition(int x, int y) {
        if (floatWindow.windowManager == null || floatWindow.floatView == null)
            return;
        floatWindow.layoutParams.x = x;
        // y is measured from the screen's bottom to the window's: screenHeight 1920, top 1500,
        // height 120 → 300.
        floatWindow.layoutParams.y = floatWindow.screenHeight - y - floatWindow.floatView.getHeight();
        floatWindow.windowManager.updateViewLayout(floatWindow.floatView, floatWindow.layoutParams);
    }



}
