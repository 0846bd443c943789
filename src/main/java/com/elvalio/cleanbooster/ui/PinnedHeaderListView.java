package com.elvalio.cleanbooster.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section header of its first visible row drawn at its top. The next
 * section's header pushes it up as it arrives.
 */
public class PinnedHeaderListView extends ListView {

    public interface PinnedSectionedHeaderAdapter extends ListAdapter {
        boolean isSectionHeader(int position);

        int getSectionForPosition(int position);

        View getSectionHeaderView(int section, View convertView, ViewGroup parent);

        int getSectionHeaderViewType(int section);
    }

    private View mCurrentHeader;
    private int mCurrentHeaderViewType = -1;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter listAdapter = getAdapter();
        if (!(listAdapter instanceof PinnedSectionedHeaderAdapter) || getChildCount() == 0) {
            return;
        }
        PinnedSectionedHeaderAdapter adapter = (PinnedSectionedHeaderAdapter) listAdapter;
        int firstVisible = getFirstVisiblePosition();
        int section = adapter.getSectionForPosition(firstVisible);
        int viewType = adapter.getSectionHeaderViewType(section);
        // The header view is handed back for reuse while its type stays the same.
        mCurrentHeader = adapter.getSectionHeaderView(section,
                viewType == mCurrentHeaderViewType ? mCurrentHeader : null, this);
        mCurrentHeaderViewType = viewType;
        if (mCurrentHeader.getLayoutParams() == null) {
            mCurrentHeader.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        mCurrentHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int headerHeight = mCurrentHeader.getMeasuredHeight();
        mCurrentHeader.layout(0, 0, width, headerHeight);

        float offset = 0;
        // A section header right below pushes the pinned one out of its way.
        if (getChildCount() > 1 && adapter.isSectionHeader(firstVisible + 1)) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < headerHeight) {
                offset = nextTop - headerHeight;
            }
        }
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), offset);
        canvas.clipRect(0, 0, width, headerHeight);
        mCurrentHeader.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
