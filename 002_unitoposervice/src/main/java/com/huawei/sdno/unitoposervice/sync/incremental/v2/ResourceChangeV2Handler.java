/*
 * Base class for per-resource-type handlers: handle turns change messages into resource objects,
 * groups them by resource ID, orders each group by change time and keeps only the latest action
 * per resource. The resulting add, delete and update lists are committed on three tasks in the
 * shared thread pool while the caller waits on a latch, and afterHandleResourceMsg runs once the
 * wait ends. Subclasses supply parsing, ID lookup and the three commit methods, and may override
 * the merge step or the post-processing hook.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.collector.CollectionBuilder;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.netmatrix.unicbb.util.thread.threadpool.NCEThreadPoolTaskExecutor;
import com.huawei.netmatrix.unicbb.util.typecast.CastUtil;
import com.huawei.sdno.unitoposervice.sync.incremental.model.ResourceChangeMessage;
import com.huawei.sdno.unitoposervice.sync.incremental.msghandler.ResourceChangeType;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.model.ResourceActionMsg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>
 * Module:resource change msg handler
 * </p>
 * <p>
 * Description: generic interfaces for handlers
 * </p>
 * 
 * 
 */
public abstract class ResourceChangeV2Handler<T> {
    protected static final int PAGE_SIZE = 1000;

    /**
     * Must equal the number of tasks asyncCommitMergeResult submits, three, or the latch would
     * never reach zero or would open early.
     */
    private static final int MERGE_RESULT_TYPES = 3;

    private static final Logger LOGGER = LoggerFactory.getLogger(ResourceChangeV2Handler.class);

    /**
     * 等待异步提交任务完成的超时时间（秒）
     */
    private static final int WAITINGCHILDTIMEOUT = 60 * 60;

    /**
     * Injected by Spring, so it is null unless the handler is created as a Spring bean.
     */
    @Autowired
    private NCEThreadPoolTaskExecutor threadExecutor;

    /**
     * 将对应特定资源类型的变更消息按资源ID整理后进行合并处理
     * @param handlerValues 入参
     * @throws ServiceException 处理失败时抛出
     */
    public void handle(List<ResourceChangeMessage> handlerValues) throws ServiceException {
        // Keyed by resource ID; each value collects every message about that resource, across all
        // the input messages, in arrival order before the sort below.
        Map<String, List<ResourceActionMsg<T>>> resourceActionMsgMap = new HashMap<>();

        for (ResourceChangeMessage handlerValue : handlerValues) {
            // One message can carry several resources; a null or empty parse result is skipped.
            List<T> resourceObjs = parseObjList(handlerValue.getObjList());
            if (CollectionUtils.isNotEmpty(resourceObjs)) {
                for (T resourceObj : resourceObjs) {
                    String resId = getResourceID(resourceObj);
                    // Each resource keeps its parent message's action and change time, so two
                    // resources from one message share them.
                    ResourceActionMsg<T> resourceActionMsg = new ResourceActionMsg<T>(handlerValue.getAction(),
                        resourceObj, handlerValue.getChangeTime());

                    if (resourceActionMsgMap.containsKey(resId)) {
                        resourceActionMsgMap.get(resId).add(resourceActionMsg);
                    } else {
                        resourceActionMsgMap.put(resId,
                            CollectionBuilder.newList(new ResourceActionMsg[] {resourceActionMsg}));
                    }
                }

            }
        }
        //按changeTime由小到大排序
        resourceActionMsgMap.values().stream()
            .forEach(msgList -> Collections.sort(msgList, (o1, o2) -> Long.compare(o1.getChangeTime(), o2.getChangeTime())));

        // Collections.sort is stable, so messages with equal change times keep arrival order; the
        // sort must come before merging because mergeEvent takes the last entry as the resource's
        // final state. Example: ADD at 100 then DELETE at 250 for one ID leaves only a delete.
        MergeResult<T> result = handleResourceMsg(resourceActionMsgMap);

        //结果后置处理
        afterHandleResourceMsg(result);
    }

    /**
     * 处理结果的后处理
     * @param result 处理结果
     * @throws ServiceException 异常处理
     */
    protected void afterHandleResourceMsg(final MergeResult<T> result) throws ServiceException {
        // Does nothing by default; it runs after handleResourceMsg returns, so by then the commit
        // tasks have finished or the wait has ended.
        LOGGER.debug("not need do anything.");
    }

    /**
     * 处理特定资源类型的事件消息
     * 步骤为：合并事件->异步提交结果
     * @param resourceActionMsgMap 资源事件
     * @return 合并结果
     */
    protected MergeResult<T> handleResourceMsg(Map<String, List<ResourceActionMsg<T>>> resourceActionMsgMap) {
        // Merging is synchronous; the commit call blocks until all three tasks count down, so by
        // the time the result is returned every task has ended, unless the wait timed out or was
        // interrupted.
        MergeResult<T> mergeResult = mergeEvent(resourceActionMsgMap);
        asyncCommitMergeResult(mergeResult);
        return mergeResult;
    }

    /**
     * 异步并行提交合并事件的结果（添加、删除、更新），并等待全部任务完成
     * 超出一定时间后，发出警告消息
     * @param mergeResult 合并结果
     */
    private void asyncCommitMergeResult(final MergeResult<T> mergeResult) {
        // One count per task; each task counts down in its finally block, so a failed task still
        // releases the wait.
        CountDownLatch latch = new CountDownLatch(MERGE_RESULT_TYPES);
        // 添加
        asyncCommitAddResource(mergeResult, latch);
        // 删除资源
        asyncCommitDelResource(mergeResult, latch);
        // 规整
        threadExecutor.submit(() -> {
            // Only ServiceException is logged here; any other exception still passes through
            // finally, so the latch is released either way.
            try {
                // The whole update list is logged before the emptiness check; an empty list skips
                // mergeResource but still counts down.
                LOGGER.warn("Start merge resource for {}", JsonUtil.toJson(mergeResult.getMergeResourceList()));
                if (CollectionUtils.isNotEmpty(mergeResult.getMergeResourceList())) {
                    mergeResource(mergeResult.getMergeResourceList());
                }

                LOGGER.warn("End merge resource.");
            } catch (final ServiceException e) {
                LOGGER.error("mergeResource failed for:{}", JsonUtil.toJson(mergeResult.getMergeResourceList()));
                LOGGER.error("", e);
            } finally {
                latch.countDown();
            }
        });

        try {
            // Waits at most WAITINGCHILDTIMEOUT seconds, 3600 with the values above; on timeout
            // the method only logs and returns while tasks may still be running.
            boolean waitResult = latch.await(WAITINGCHILDTIMEOUT, TimeUnit.SECONDS);
            if (!waitResult) {
                LOGGER.warn("Waiting commite merge result  timeout");
            }
        } catch (InterruptedException e) {
            // On interruption the wait ends at once and the method returns without waiting for the
            // tasks.
            LOGGER.warn("Waiting commite merge result  Interrupt.");
        }

    }

    /**
     * 异步提交删除任务
     * @param mergeResult 合并结果
     * @param latch 信号量
     */
    private void asyncCommitDelResource(final MergeResult<T> mergeResult, final CountDownLatch latch) {
        threadExecutor.submit(() -> {
            try {
                // toString is called before the emptiness check, so this task expects a non-null
                // delete list, which mergeEvent always provides.
                LOGGER.warn("Start del resource for {}", mergeResult.getDelResourceList().toString());
                if (CollectionUtils.isNotEmpty(mergeResult.getDelResourceList())) {
                    delResource(mergeResult.getDelResourceList());
                }

                LOGGER.warn("End del resource.");
            } catch (final ServiceException e) {
                LOGGER.error("delResource failed for:{}", JsonUtil.toJson(mergeResult.getDelResourceList()));
                LOGGER.error("", e);
            } finally {
                latch.countDown();
            }
        });
    }

    /**
     * 异步提交添加任务
     * @param mergeResult 合并结果
     * @param latch 信号量
     */
    private void asyncCommitAddResource(final MergeResult<T> mergeResult, final CountDownLatch latch) {
        // The add, delete and update tasks run concurrently, with no ordering between them.
        threadExecutor.submit(() -> {
            try {
                LOGGER.warn("Start add resource for {}", mergeResult.getAddResourceList().toString());
                if (CollectionUtils.isNotEmpty(mergeResult.getAddResourceList())) {
                    addResource(mergeResult.getAddResourceList());
                }

                LOGGER.warn("End add resource.");
            } catch (final ServiceException e) {
                LOGGER.error("addResource failed for:{}", JsonUtil.toJson(mergeResult.getAddResourceList()));
                LOGGER.error("", e);
            } finally {
                latch.countDown();
            }
        });
    }

    /**
     * 合并事件
     * 
     * @param resourceActionMsgMap 按资源ID分组并排序后的资源事件
     * @return 合并结果
     */
    protected MergeResult<T> mergeEvent(Map<String, List<ResourceActionMsg<T>>> resourceActionMsgMap) {
        // Every group here has at least one message, since handle only creates a list together
        // with its first entry.
        Collection<List<ResourceActionMsg<T>>> allResourceActionMsgs = resourceActionMsgMap.values();
        List<T> addResourceList = new ArrayList<>();
        List<T> delResourceList = new ArrayList<>();
        List<T> mergeResourceList = new ArrayList<>();

        for (List<ResourceActionMsg<T>> oneResurceMsg : allResourceActionMsgs) {
            // 基于资源最后变更的状态
            // 取最后一条记录
            ResourceActionMsg<T> lastMsg = oneResurceMsg.get(oneResurceMsg.size() - 1);

            // The action text is upper-cased with an English locale, so "add" or "Delete" both
            // match; text that names no constant makes valueOf throw IllegalArgumentException,
            // which propagates out of handle, and a null action throws NullPointerException.
            ResourceChangeType action = ResourceChangeType.valueOf(lastMsg.getAction().toUpperCase(Locale.ENGLISH));
            // Each resource ID contributes one object to exactly one of the three lists.
            switch (action) {
                case ADD:
                    addResourceList.add(CastUtil.castModel(lastMsg.getResourceObj()));
                    break;
                case MODIFY:
                    mergeResourceList.add(CastUtil.castModel(lastMsg.getResourceObj()));
                    break;
                case DELETE:
                    delResourceList.add(CastUtil.castModel(lastMsg.getResourceObj()));
                    break;
                default:
                    LOGGER.warn("the resource does not support this action: {}", action);
                    break;
            }

        }

        return new MergeResult<>(addResourceList, delResourceList, mergeResourceList);
    }

    /**
     * 解析消息中的资源列表字符串
     * 
     * @param objList 资源列表字符串
     * @return 资源列表
     */
    protected abstract List<T> parseObjList(String objList);

    /**
     * 获得消息中资源实例的资源ID
     * 
     * @param resourceObj 资源消息实例
     * @return 资源ID
     */
    protected abstract String getResourceID(T resourceObj);

    /**
     * 新增资源
     * 
     * @param resourceList 需要新增的对象列表
     * @throws ServiceException 处理失败时抛出
     */
    protected abstract void addResource(List<T> resourceList) throws ServiceException;

    /**
     * 删除资源
     * 
     * @param resourceList 需要删除的对象列表
     * @throws ServiceException 处理失败时抛出
     */
    protected abstract void delResource(List<T> resourceList) throws ServiceException;

    /**
     * 更新资源
     * 
     * @param resourceList 变更后的资源对象列表
     * @throws ServiceException 处理失败时抛出
     */
    protected abstract void mergeResource(List<T> resourceList) throws ServiceException;

}
