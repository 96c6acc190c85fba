/*
 * Carries the outcome of merging change messages: one list of resources to add, one to delete and
 * one already-merged list to update. The three lists are built together and read back separately,
 * so each can be committed on its own.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2;

import java.util.List;

/**
 * 
 * <p>
 * 合并资源后的结果封装类
 * </p>
 * 
 */
public class MergeResult<T> {

    /**
     * 需要新添加的Resource对象列表
     */
    private List<T> addResourceList;

    /**
     * 需要删除的Resource对象列表
     */
    private List<T> delResourceList;

    /**
     * 需要更新的Resource对象列表，此时Resource数据已根据变更消息合并完成
     */
    private List<T> mergeResourceList;

    public List<T> getAddResourceList() {
        return addResourceList;
    }

    public List<T> getDelResourceList() {
        return delResourceList;
    }

    public List<T> getMergeResourceList() {
        return mergeResourceList;
    }

    public void setAddResourceList(List<T> addResourceList) {
        this.addResourceList = addResourceList;
    }

    public void setDelResourceList(List<T> delResourceList) {
        this.delResourceList = delResourceList;
    }

    public void setMergeResourceList(List<T> mergeResourceList) {
        this.mergeResourceList = mergeResourceList;
    }

    /**
     * Stores the given lists as they are; the no-argument constructor leaves all three null until
     * the setters run.
     */
    public MergeResult(List<T> addResourceList, List<T> delResourceList, List<T> mergeResourceList) {
        super();
        this.addResourceList = addResourceList;
        this.delResourceList = delResourceList;
        this.mergeResourceList = mergeResourceList;
    }

    public MergeResult() {
        super();
    }

}
