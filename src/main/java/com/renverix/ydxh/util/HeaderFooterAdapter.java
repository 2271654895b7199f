/*
 * Wraps an inner RecyclerView adapter and places header views before its items and footer views
 * after them. Headers occupy positions 0 to h-1, inner items h to h+n-1, and footers come after
 * those. Headers report view type -1 and footers -2, so the inner adapter must use other type
 * values. Header and footer holders are built from the position most recently passed to
 * getItemViewType, which is kept in lastPosition.
 */
package com.renverix.ydxh.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 列表头部底部适配
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter implements WrappedAdapter {

    static final ArrayList<View> EMPTY_VIEWS = new ArrayList<View>();
    private RecyclerView.Adapter innerAdapter;
    private ArrayList<View> headerViews;
    private ArrayList<View> footerViews;

    /**
     * Written by getItemViewType and read by onCreateViewHolder, which relies on RecyclerView
     * asking for a position's type just before it creates that position's holder.
     */
    private int lastPosition;

    /**
     *
     * @param headerViews 头部列表
     * @param footerViews  底部列表
     * @param innerAdapter 内容适配
     */
    public HeaderFooterAdapter(ArrayList<View> headerViews,
                               ArrayList<View> footerViews, RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // A null list is replaced by the shared static empty list, so the count methods never see
        // null.
        if (headerViews == null) {
            this.headerViews = EMPTY_VIEWS;
        } else {
            this.headerViews = headerViews;
        }
        if (footerViews == null) {
            this.footerViews = EMPTY_VIEWS;
        } else {
            this.footerViews = footerViews;
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * 构建 ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new HeaderFooterViewHolder(headerViews.get(lastPosition));
        } else if (viewType == -2) {
            // Turns the position into a footer index: with 2 headers, 5 items and 3 footers there
            // are 10 positions, and position 8 maps to 8 - 10 + 3 = 1.
            return new HeaderFooterViewHolder(footerViews.get(lastPosition - getItemCount() + getFooterCount()));
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    /**
      * 头部和底部不绑定数据，内容项减去头部数量后交给 innerAdapter 绑定
      * @param holder
      * @param position
      */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        position = position - headerCount;
        // Header positions go negative here, and footer positions fail the inner count check
        // below, so neither kind is bound.
        if (position < 0) {
            return;
        }
        if (innerAdapter != null && position < innerAdapter.getItemCount()) {
            innerAdapter.onBindViewHolder(holder, position);
        }

    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (null != innerAdapter)
            count = innerAdapter.getItemCount() + (getHeaderCount()) + (getFooterCount());
        else
            count = (getHeaderCount()) + (getFooterCount());

        return count;
    }

    /**
     * 位置小于头部数量时返回 -1（头部），
     * 内容项返回 innerAdapter 的类型，其余返回 -2（底部）
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -2;
        this.lastPosition = position;
        int innerPosition = position - (getHeaderCount());
        if (position < getHeaderCount()) {
            viewType = -1;
        } else  {
            if (innerAdapter != null && innerPosition < innerAdapter.getItemCount())
                viewType = innerAdapter.getItemViewType(innerPosition);

        }
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        // -1 equals RecyclerView.NO_ID; it is returned for headers, for footers and when there is
        // no inner adapter.
        long itemId = -1;
        int innerPosition = position - (getHeaderCount());
        if (innerAdapter != null && position >= (getHeaderCount()) && innerPosition < innerAdapter.getItemCount()) {
            itemId = innerAdapter.getItemId(innerPosition);
        }
        return itemId;
    }

    @Override
    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }


    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
