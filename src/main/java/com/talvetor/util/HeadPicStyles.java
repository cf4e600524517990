/*
 * Builds and caches two avatar filters, one full-size and one small. Each is a FilterChain of a
 * resize to the mask drawable's intrinsic size, a mask and a blend. Each is created on the first
 * call and kept in a static field, so later calls return the same object and ignore their Context
 * argument.
 */
package com.talvetor.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.talvetor.palm.shdiyifuyinghospital.R;
import com.imagecore.process.BitmapFilter;
import com.imageeffect.bitmap.filter.BlendFilter;
import com.imageeffect.bitmap.filter.FilterChain;
import com.imageeffect.bitmap.filter.MaskFilter;
import com.imageeffect.bitmap.filter.ResizeFilter;

/**
 * 提供各种 头像美化 样式
 */
public class HeadPicStyles {

    private static BitmapFilter headPicStyle;
    private static BitmapFilter headPicStyleSmall;

    public static BitmapFilter getHeadPicStyle(Context AppContext) {
        if (null == headPicStyle) {

            Resources resources = AppContext.getResources();

            Drawable maskDrawable = resources.getDrawable(R.drawable.head_pic_mask);
            // The mask drawable's intrinsic width and height become the ResizeFilter's target
            // size.
            int width = maskDrawable.getIntrinsicWidth();
            int height = maskDrawable.getIntrinsicHeight();

            headPicStyle = new FilterChain(new ResizeFilter(width, height),
                    new MaskFilter(AppContext, R.drawable.head_pic_mask),
                    new BlendFilter(AppContext, R.drawable.head_pic_blend, true));
        }

        return headPicStyle;
    }

    public static BitmapFilter getHeadPicStyleSmall(Context AppContext) {
        if (null == headPicStyleSmall) {

            Resources resources = AppContext.getResources();

            // Same steps as the full-size style, but using the small mask and small blend
            // drawables.
            Drawable maskDrawable = resources.getDrawable(R.drawable.head_pic_mask_small);
            int width = maskDrawable.getIntrinsicWidth();
            int height = maskDrawable.getIntrinsicHeight();

            headPicStyleSmall = new FilterChain(new ResizeFilter(width, height),
                    new MaskFilter(AppContext, R.drawable.head_pic_mask_small),
                    new BlendFilter(AppContext, R.drawable.head_pic_blend_small, true));
        }

        return headPicStyleSmall;
    }
}
