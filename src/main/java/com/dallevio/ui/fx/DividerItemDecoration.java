package com.dallevio.ui.fx;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * DividerItemDecoration is a RecyclerView.ItemDecoration that can be used as a divider between items of a {@link
 * LinearLayoutManager}. It supports both {@link #HORIZONTAL_LIST} and {@link #VERTICAL_LIST} orientations.
 * <p/>
 * <pre>
 *     mDivider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL_LIST, true);
 *     mRecyclerView.addItemDecoration(mDivider);
 * </pre>
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    /**
     * The divider drawable comes from the theme's listDivider attribute, so its look and size
     * follow the active theme.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    private int mOrientation;

    private boolean mConsiderPadding = false;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a {@link
     * LinearLayoutManager}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}.
     */
    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, false);
    }

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used with a {@link
     * LinearLayoutManager}.
     *
     * @param context     Current context, it will be used to access resources.
     * @param orientation Divider orientation. Should be {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}.
     * @param usePadding  True if padding should be considered in drawing divider bounds, false otherwise.
     */
    public DividerItemDecoration(Context context, int orientation, boolean usePadding) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        mDivider = styledAttributes.getDrawable(0);
        // The TypedArray is recycled once the drawable has been read and is not used afterwards.
        styledAttributes.recycle();
        // The orientation check runs here, so an invalid value fails at construction with
        // IllegalArgumentException.
        setOrientation(orientation);

        this.mConsiderPadding = usePadding;
    }

    /**
     * Sets the orientation for this divider. This should be called if {@link RecyclerView.LayoutManager} changes orientation.
     *
     * @param orientation {@link #HORIZONTAL_LIST} or {@link #VERTICAL_LIST}
     */
    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * Draws one divider for every attached child, including the last one. The space for it is
     * reserved in getItemOffsets.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        GridLayoutManager layout = null;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            layout = (GridLayoutManager) parent.getLayoutManager();
        }

        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent, (layout != null), (layout != null) ? layout.getSpanCount() : 1);
        } else {
            drawHorizontal(c, parent, (layout != null), (layout != null) ? layout.getSpanCount() : 1);
        }
    }

    /**
     * True when the content extends beyond the view along either axis.
     */
    private boolean isRecyclerScrollable(RecyclerView parent) {
        return parent.computeHorizontalScrollRange() > parent.getWidth() || parent.computeVerticalScrollRange() > parent.getHeight();
    }

    public void drawVertical(Canvas c, RecyclerView parent, boolean isGrid, int columns) {

        int childCount = parent.getChildCount();

        for (int i = 0; i <= childCount - 1; i++) {

            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // When mConsiderPadding is set, the divider is inset by the child's own left and right
            // padding instead of spanning its full width.
            final int left = child.getLeft() + ((mConsiderPadding) ? child.getPaddingLeft() : 0);
            final int right = child.getRight() - ((mConsiderPadding) ? child.getPaddingRight() : 0);

            // The divider starts below the child's bottom margin, in the gap reserved by
            // getItemOffsets. For example, bottom 200, margin 8 and divider height 2 give bounds
            // from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, boolean isGrid, int columns) {

        int childCount = parent.getChildCount();

        for (int i = 0; i <= childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            final int top = child.getTop() + (mConsiderPadding ? child.getPaddingTop() : 0);
            final int bottom = child.getBottom() - (mConsiderPadding ? child.getPaddingBottom() : 0);

            // The divider starts to the right of the child's right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }


    /**
     * Reserves the divider's intrinsic size after every item: below it in a vertical list, to its
     * right in a horizontal one.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
