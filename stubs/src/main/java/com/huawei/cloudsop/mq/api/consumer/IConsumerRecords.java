// Stand-in for the message queue client's polled records: the values popped in one poll, oldest first.
package com.huawei.cloudsop.mq.api.consumer;

/**
 * @param <K> key type (Redis lists keep no keys)
 * @param <V> value type
 */
public interface IConsumerRecords<K, V> extends Iterable<V> {
}
