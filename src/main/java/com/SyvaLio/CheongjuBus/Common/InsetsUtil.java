package com.SyvaLio.CheongjuBus.Common;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * @description         화면의 내용이 시스템 바(상태바, 내비게이션바)에 가려지지 않도록 한다.
 */
public class InsetsUtil
{
    /**
     * view 의 원래 padding 에 시스템 바의 inset 을 더한다.
     * @param view  : 화면의 root layout
     */
    public static void applySystemBarInsets(View view)
    {
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();

        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) ->
        {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, top + bars.top, right + bars.right, bottom + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
