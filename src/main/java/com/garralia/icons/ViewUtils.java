/*
 * Helpers for Android views: measuring a view outside a layout pass, one-shot and lasting
 * layout-change hooks, listing a group's children, and reading or writing LayoutParams size,
 * margins and visibility. Each setter changes a field only when the new value differs, then hands
 * the same params back through setLayoutParams so the view lays out again. Margin helpers act only
 * on MarginLayoutParams; otherwise getters return 0 and setters do nothing.
 */
package com.garralia.icons;

import android.graphics.Rect;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.functions.Function9;
import kotlin.ranges.IntRange;

public final class ViewUtils {
    private static final Rect sharedRect = new Rect();
    /**
     * Size 0 with mode UNSPECIFIED lets the view report its natural size.
     */
    private static final int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

    /**
     * Returns the width in pixels the view wants with no limit on either side, ignoring its
     * LayoutParams and parent.
     */
    public static final int measureWidth(View view) {
        int visibility = view.getVisibility();
        // VISIBLE is forced only for the measure and put back in finally, so the original
        // visibility returns even if measure throws.
        if (visibility != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        try {
            view.measure(unspecifiedSpec, unspecifiedSpec);
            return view.getMeasuredWidth();
        } finally {
            if (visibility != View.VISIBLE) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Fixes the width at exactly i pixels and leaves the height open, so wrapping content reports
     * the height it needs at that width; with i = 300 the result is the height for a
     * 300-pixel-wide column.
     */
    private static final int measureHeight(View view, int i) {
        int visibility = view.getVisibility();
        // Unlike measureWidth, visibility is set and restored even when it was already VISIBLE.
        view.setVisibility(View.VISIBLE);
        try {
            view.measure(MeasureSpec.makeMeasureSpec(i, MeasureSpec.EXACTLY), unspecifiedSpec);
            return view.getMeasuredHeight();
        } finally {
            view.setVisibility(visibility);
        }
    }

    public static final int measureHeightForWidth(View view, int i) {
        return measureHeight(view, i);
    }

    // The listener removes itself after the first layout change.
    public static final void onNextLayout(View view, final Function9<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> callback) {
        // Arguments follow OnLayoutChangeListener: the view, then new left, top, right, bottom,
        // then the old four.
        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                callback.invoke(view, Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4), Integer.valueOf(i5), Integer.valueOf(i6), Integer.valueOf(i7), Integer.valueOf(i8));
                // Removed only after the callback returns, so a callback that throws leaves the
                // listener registered.
                view.removeOnLayoutChangeListener(this);
            }
        });
    }

    // Unlike onNextLayout, the listener stays and runs after every layout change.
    public static final void onLayout(View view, final Function8<? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> callback) {
        // No handle to the listener is returned, so callers cannot remove it; the callback gets
        // the eight coordinates without the view.
        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                callback.invoke(i, i2, i3, i4, i5, i6, i7, i8);
            }
        });
    }

    public static final List<View> getChildViews(ViewGroup viewGroup) {
        IntRange intRange;
        int childCount = viewGroup.getChildCount();
        // Only Integer.MIN_VALUE could make childCount - 1 overflow; with 0 children the range
        // 0..-1 is already empty, so the list is empty.
        if (childCount <= Integer.MIN_VALUE) {
            intRange = IntRange.Companion.getEMPTY();
        } else {
            intRange = new IntRange(0, childCount - 1);
        }
        Iterable<Integer> iterable = intRange;
        // Pre-sizes the list to the range size, 3 for 0..2; the default 10 applies only to
        // iterables of unknown size.
        Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable) iterable, 10));
        for (Integer intValue : iterable) {
            // Children come in index order, and the list is a new copy, so later changes to the
            // group do not alter it.
            arrayList.add(viewGroup.getChildAt(intValue.intValue()));
        }
        return (List) arrayList;
    }

    public static final void getBounds(View view, Rect rect) {
        // Copies the position relative to the parent, not screen coordinates; rect is filled in
        // place so one Rect can be reused.
        rect.left = view.getLeft();
        rect.top = view.getTop();
        rect.right = view.getRight();
        rect.bottom = view.getBottom();
    }

    /**
     * false means GONE, so the view also gives up its layout space.
     */
    public static final void setVisible(View view, boolean z) {
        if (z) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static final boolean isVisible(View view) {
        // INVISIBLE and GONE both give false, and only this view's own flag is checked, not its
        // parents'.
        return view.getVisibility() == View.VISIBLE;
    }

    public static final void setWidth(View view, int i) {
        LayoutParams layoutParams = view.getLayoutParams();
        // Skipping an equal value avoids setLayoutParams and the layout it requests; MATCH_PARENT
        // (-1) and WRAP_CONTENT (-2) are accepted too.
        if (layoutParams.width != i) {
            layoutParams.width = i;
            view.setLayoutParams(layoutParams);
        }
    }

    public static final int getWidth(View view) {
        // Returns the requested width, possibly MATCH_PARENT (-1) or WRAP_CONTENT (-2), not the
        // laid-out width; a view with no LayoutParams throws NullPointerException.
        return view.getLayoutParams().width;
    }

    public static final void setHeight(View view, int i) {
        LayoutParams layoutParams = view.getLayoutParams();
        // Same rule as setWidth: only a changed height reaches setLayoutParams.
        if (layoutParams.height != i) {
            layoutParams.height = i;
            view.setLayoutParams(layoutParams);
        }
    }

    public static final int getHeight(View view) {
        return view.getLayoutParams().height;
    }

    public static final void setTopMargin(View view, int i) {
        LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            if (marginLayoutParams.topMargin != i) {
                marginLayoutParams.topMargin = i;
                // Passing the same object back is what triggers the relayout; changing the field
                // alone is not picked up.
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static final int getTopMargin(View view) {
        LayoutParams layoutParams = view.getLayoutParams();
        return layoutParams instanceof MarginLayoutParams ? ((MarginLayoutParams) layoutParams).topMargin : 0;
    }

    public static final void setBottomMargin(View view, int i) {
        LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            if (marginLayoutParams.bottomMargin != i) {
                marginLayoutParams.bottomMargin = i;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static final int getBottomMargin(View view) {
        LayoutParams layoutParams = view.getLayoutParams();
        return layoutParams instanceof MarginLayoutParams ? ((MarginLayoutParams) layoutParams).bottomMargin : 0;
    }

    public static final void setLeftMargin(View view, int i) {
        LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            // Writes the absolute left margin, not a start margin, so it does not follow layout
            // direction.
            if (marginLayoutParams.leftMargin != i) {
                marginLayoutParams.leftMargin = i;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static final int getLeftMargin(View view) {
        LayoutParams layoutParams = view.getLayoutParams();
        return layoutParams instanceof MarginLayoutParams ? ((MarginLayoutParams) layoutParams).leftMargin : 0;
    }

    public static final void setRightMargin(View view, int i) {
        LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            if (marginLayoutParams.rightMargin != i) {
                marginLayoutParams.rightMargin = i;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public static final int getRightMargin(View view) {
        LayoutParams layoutParams = view.getLayoutParams();
        return layoutParams instanceof MarginLayoutParams ? ((MarginLayoutParams) layoutParams).rightMargin : 0;
    }

    public static final int getVerticalMargin(View view) {
        LayoutParams layoutParams = view.getLayoutParams();
        // Sum of top and bottom, e.g. 8 + 12 = 20, or 0 without margin params.
        return layoutParams instanceof MarginLayoutParams ? ((MarginLayoutParams) layoutParams).topMargin + ((MarginLayoutParams) layoutParams).bottomMargin : 0;
    }
}
