// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: a list's data source.
package com.shizhefei.mvc;

public interface IAsyncDataSource<DATA> {

    /** Loads the first page; the answer comes through the sender. */
    RequestHandle refresh(ResponseSender<DATA> sender) throws Exception;

    /** Loads the next page; the answer comes through the sender. */
    RequestHandle loadMore(ResponseSender<DATA> sender) throws Exception;

    boolean hasMore();
}
