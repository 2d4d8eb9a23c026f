/*
 * Stand-in for android.support.v7.widget.RecyclerView (support library recyclerview-v7, not on the
 * build's classpath): called members only.
 *
 * A small working list: the adapter's items are all created and bound at once (no recycling) and laid
 * out in a row or column (by the LinearLayoutManager's orientation) inside a scroll view. Enough for the
 * short lists the app shows with it (e.g. the photo strip on the own space page).
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends FrameLayout {

    private LayoutManager layoutManager;

    private Adapter adapter;

    private boolean hasFixedSize;

    /** 滚动容器 (HorizontalScrollView 或 ScrollView) */
    private FrameLayout scroller;

    /** 放列表项的容器 */
    private LinearLayout container;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layout) {
        this.layoutManager = layout;
        buildContainer();
        populate();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        populate();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * 滚动使第position项显示在开头.
     */
    public void scrollToPosition(int position) {
        if (container == null || position < 0 || position >= container.getChildCount()) {
            return;
        }
        View child = container.getChildAt(position);
        if (scroller != null) {
            scroller.scrollTo(isHorizontal() ? child.getLeft() : 0, isHorizontal() ? 0 : child.getTop());
        }
    }

    /**
     * 停止滚动.
     */
    public void stopScroll() {
        if (scroller instanceof HorizontalScrollView) {
            HorizontalScrollView h = (HorizontalScrollView) scroller;
            h.smoothScrollBy(0, 0);
        } else if (scroller instanceof ScrollView) {
            ((ScrollView) scroller).smoothScrollBy(0, 0);
        }
    }

    private boolean isHorizontal() {
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private void buildContainer() {
        if (scroller != null) {
            removeView(scroller);
        }
        boolean horizontal = isHorizontal();
        if (horizontal) {
            HorizontalScrollView h = new HorizontalScrollView(getContext());
            h.setHorizontalScrollBarEnabled(false);
            scroller = h;
        } else {
            ScrollView v = new ScrollView(getContext());
            v.setVerticalScrollBarEnabled(false);
            scroller = v;
        }
        container = new LinearLayout(getContext());
        container.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(container, new ViewGroup.LayoutParams(
                horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 按适配器重建全部列表项.
     */
    @SuppressWarnings("unchecked")
    private void populate() {
        if (layoutManager == null) {
            return;
        }
        if (container == null) {
            buildContainer();
        }
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            ViewHolder holder = adapter.onCreateViewHolder(container, adapter.getItemViewType(position));
                adapter.onBindViewHolder(holder, position);
            View itemView = holder.itemView;
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            container.addView(itemView, lp);
        }
    }

    /**
     * 列表项的布局方式.
     */
    public abstract static class LayoutManager {
    }

    /**
     * 列表项的View及其位置.
     */
    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /**
     * 数据变化的观察者 (RecyclerView 注册到 Adapter).
     */
    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }
    }

    /**
     * 为列表提供列表项.
     */
    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<AdapterDataObserver> observers = new ArrayList<AdapterDataObserver>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        /**
         * 数据已变: 列表重建全部列表项.
         */
        public final void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<AdapterDataObserver>(observers)) {
                observer.onChanged();
            }
        }
    }
}
