// Stand-in for the platform's batch message handler base: handles the messages of its topics in
// batches; the topics are set in Spring XML and polled by MessageConsumeTimerImpl.
package com.huawei.netmatrix.unicbb.proxy.message;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.message.model.BatchSDNOMessages;

import java.util.ArrayList;
import java.util.List;

public abstract class BatchSDNOMessagesHandler {
    private List<String> topics = new ArrayList<>();

    public abstract void handleMessage(BatchSDNOMessages batchSDNOMessages) throws ServiceException;

    public abstract String getHandlerName();

    public List<String> getTopics() {
        return topics;
    }

    /**
     * Spring XML: {@code <property name="topics">}, the Redis lists this handler consumes.
     */
    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
