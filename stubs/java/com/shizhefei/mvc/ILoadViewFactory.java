// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: the views showing a list's load states.
package com.shizhefei.mvc;

import android.view.View;

public interface ILoadViewFactory {

    ILoadView madeLoadView();

    ILoadMoreView madeLoadMoreView();

    /** Whole-list states, shown in place of switchView. */
    interface ILoadView {

        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void restore();

        void showLoading();

        /** A failure while the list already shows data. */
        void tipFail(Exception e);

        /** A failure while the list is empty. */
        void showFail(Exception e);

        void showEmpty();
    }

    /** The footer at the end of the list. */
    interface ILoadMoreView {

        void init(FootViewAdder footViewAdder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showNomore();

        void showLoading();

        void showFail(Exception e);
    }

    interface FootViewAdder {

        /** Inflates the layout, adds it as the list's footer and returns it. */
        View addFootView(int layoutId);
    }
}
