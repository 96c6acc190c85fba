// Stand-in for the platform's message: the payload text popped from a topic's Redis list, with the topic as header.
package com.huawei.netmatrix.unicbb.model.base.message;

public class SDNOMessage {
    private final Headers headers;

    private final String payload;

    public SDNOMessage(String topic, String payload) {
        this.headers = new Headers(topic);
        this.payload = payload;
    }

    public Headers getHeaders() {
        return headers;
    }

    /**
     * The message body, usually JSON.
     */
    public String getPayload() {
        return payload;
    }

    /**
     * Message headers.
     */
    public static class Headers {
        private final String topic;

        public Headers(String topic) {
            this.topic = topic;
        }

        public String getTopic() {
            return topic;
        }
    }
}
