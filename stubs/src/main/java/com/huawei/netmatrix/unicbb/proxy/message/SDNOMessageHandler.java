// Stand-in for the platform's message handler base: handles the messages of its topics one by one;
// the topics are set in Spring XML and polled by MessageConsumeTimerImpl.
package com.huawei.netmatrix.unicbb.proxy.message;

import com.huawei.netmatrix.unicbb.model.base.message.SDNOMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class SDNOMessageHandler {
    private List<String> topics = new ArrayList<>();

    public abstract void handleMessage(SDNOMessage sdnoMessage);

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
