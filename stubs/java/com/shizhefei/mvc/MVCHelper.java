// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: drives a paged list.
// refresh() asks the data source for the first page, load-more asks for the next while hasMore(); the answers
// replace or extend the adapter's data, the load view shows loading / empty / fail (click retries) and the
// footer at the end of the list shows the load-more state (click or scrolling to the end loads more).
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MVCHelper<DATA> {
    private static ILoadViewFactory loadViewFactory = new DefaultLoadViewFactory();

    /** The factory whose views the helpers built without their own use. */
    public static void setLoadViewFractory(ILoadViewFactory factory) {
        loadViewFactory = factory;
    }

    static ILoadViewFactory getLoadViewFactory() {
        return loadViewFactory;
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private final RecyclerView recyclerView;
    private View footView;
    private FootAdapter footAdapter;
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    private RequestHandle requestHandle;
    /** The load whose answer is awaited; null when none runs. */
    private Sender current;
    private boolean destroyed;

    /**
     * contentView holds the list (a RecyclerView, or a layout with one inside); switchView is the view the load
     * view replaces by its state layouts.
     */
    protected MVCHelper(View contentView, View switchView, ILoadViewFactory.ILoadView loadView,
                        ILoadViewFactory.ILoadMoreView loadMoreView) {
        this.loadView = loadView;
        this.loadMoreView = loadMoreView;
        this.recyclerView = findRecyclerView(contentView);
        loadView.init(switchView, v -> refresh());
        if (recyclerView != null) {
            loadMoreView.init(new ILoadViewFactory.FootViewAdder() {
                @Override
                public View addFootView(int layoutId) {
                    footView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false);
                    return footView;
                }
            }, v -> loadMore());
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    /** A RecyclerView.Adapter is shown in the list, with the load-more footer after its items. */
    public void setAdapter(IDataAdapter<DATA> adapter) {
        if (adapter == dataAdapter) {
            return;
        }
        dataAdapter = adapter;
        if (recyclerView != null && adapter instanceof RecyclerView.Adapter) {
            if (footAdapter != null) {
                footAdapter.release();
            }
            footAdapter = new FootAdapter((RecyclerView.Adapter) adapter);
            recyclerView.setAdapter(footAdapter);
        }
    }

    public void refresh() {
        if (dataSource == null || destroyed) {
            return;
        }
        cancel();
        Sender sender = new Sender(true);
        current = sender;
        if (dataAdapter == null || dataAdapter.isEmpty()) {
            loadView.showLoading();
        }
        try {
            requestHandle = dataSource.refresh(sender);
        } catch (Exception e) {
            sender.sendError(e);
        }
    }

    public void loadMore() {
        if (dataSource == null || destroyed || current != null || !dataSource.hasMore()) {
            return;
        }
        Sender sender = new Sender(false);
        current = sender;
        loadMoreView.showLoading();
        try {
            requestHandle = dataSource.loadMore(sender);
        } catch (Exception e) {
            sender.sendError(e);
        }
    }

    public void destory() {
        destroyed = true;
        cancel();
    }

    private void cancel() {
        if (requestHandle != null) {
            requestHandle.cancle();
            requestHandle = null;
        }
        current = null;
    }

    /** Called on the main thread when a load has ended, with data or an error. */
    protected void onLoadEnd(boolean isRefresh) {
    }

    private class Sender implements ResponseSender<DATA> {
        private final boolean isRefresh;

        Sender(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void sendData(final DATA data) {
            onMain(() -> {
                if (!end()) {
                    return;
                }
                dataAdapter.notifyDataChanged(data, isRefresh);
                loadView.restore();
                if (dataAdapter.isEmpty()) {
                    loadView.showEmpty();
                }
                if (dataSource.hasMore()) {
                    loadMoreView.showNormal();
                } else {
                    loadMoreView.showNomore();
                }
                onLoadEnd(isRefresh);
            });
        }

        @Override
        public void sendError(final Exception exception) {
            onMain(() -> {
                if (!end()) {
                    return;
                }
                if (!isRefresh) {
                    loadMoreView.showFail(exception);
                } else if (dataAdapter == null || dataAdapter.isEmpty()) {
                    loadView.showFail(exception);
                } else {
                    loadView.tipFail(exception);
                }
                onLoadEnd(isRefresh);
            });
        }

        /** Ends this load; false when it was cancelled, replaced or the helper destroyed. */
        private boolean end() {
            if (destroyed || current != this) {
                return false;
            }
            current = null;
            requestHandle = null;
            return true;
        }

        private void onMain(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                mainHandler.post(runnable);
            }
        }
    }

    /** The data adapter's items followed by the footer. */
    private class FootAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_FOOT = Integer.MIN_VALUE + 7;
        private final RecyclerView.Adapter inner;
        private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        FootAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOT) {
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(footView.getLayoutParams()));
                return new RecyclerView.ViewHolder(container) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            } else {
                holdFoot((ViewGroup) holder.itemView);
            }
        }

        /**
         * Each footer holder has a container of its own, and the one footer view moves into the holder that is
         * bound: RecyclerView may ask for a second footer holder while the first is still attached (animating out).
         */
        private void holdFoot(ViewGroup container) {
            if (footView.getParent() != container) {
                if (footView.getParent() != null) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                container.addView(footView);
            }
        }
    }
}
