// Stand-in for the message queue client's consumer: reads the subscribed topics' messages.
package com.huawei.cloudsop.mq.api.consumer;

import com.huawei.cloudsop.mq.exception.MqException;

import java.util.List;

/**
 * @param <K> key type
 * @param <V> value type
 */
public interface IConsumer<K, V> {
    void subscribe(List<String> topics) throws MqException;

    /**
     * The records available now, or those arriving within the timeout (milliseconds).
     */
    IConsumerRecords<K, V> poll(int timeout);

    void commit();

    void close();
}
