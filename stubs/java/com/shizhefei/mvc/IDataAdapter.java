// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: the adapter a list's pages go to.
package com.shizhefei.mvc;

public interface IDataAdapter<DATA> {

    /** isRefresh: the data replaces what the adapter holds; otherwise it is appended. */
    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
