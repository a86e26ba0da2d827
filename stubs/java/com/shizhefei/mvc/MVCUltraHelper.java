// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: MVCHelper over an ultra-ptr
// PtrClassicFrameLayout. Pulling it down refreshes; the pull ends when the answer comes. The list is the
// layout's content view; the load view's states take the place of the whole layout.
package com.shizhefei.mvc;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class MVCUltraHelper<DATA> extends MVCHelper<DATA> {
    private final PtrClassicFrameLayout ptrLayout;

    public MVCUltraHelper(PtrClassicFrameLayout ptrLayout) {
        this(ptrLayout, getLoadViewFactory().madeLoadView(), getLoadViewFactory().madeLoadMoreView());
    }

    public MVCUltraHelper(PtrClassicFrameLayout ptrLayout, ILoadViewFactory.ILoadView loadView,
                          ILoadViewFactory.ILoadMoreView loadMoreView) {
        super(ptrLayout.getContentView(), ptrLayout, loadView, loadMoreView);
        this.ptrLayout = ptrLayout;
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }
        });
    }

    @Override
    protected void onLoadEnd(boolean isRefresh) {
        if (ptrLayout.isRefreshing()) {
            ptrLayout.refreshComplete();
        }
    }
}
