// Stand-in for the platform's message batch: the messages popped together from one topic.
package com.huawei.netmatrix.unicbb.proxy.message.model;

import com.huawei.netmatrix.unicbb.model.base.message.SDNOMessage;

import java.util.List;

public class BatchSDNOMessages {
    private final List<SDNOMessage> sdnoMessageList;

    public BatchSDNOMessages(List<SDNOMessage> sdnoMessageList) {
        this.sdnoMessageList = sdnoMessageList;
    }

    public List<SDNOMessage> getSdnoMessageList() {
        return sdnoMessageList;
    }
}
