// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: a running load, as a data source returns it.
package com.shizhefei.mvc;

public interface RequestHandle {

    void cancle();

    boolean isRunning();
}
