// Stand-in for the MVCHelper library (com.shizhefei.mvc), which no registry serves: how a data source answers.
package com.shizhefei.mvc;

public interface ResponseSender<DATA> {

    void sendData(DATA data);

    void sendError(Exception exception);
}
