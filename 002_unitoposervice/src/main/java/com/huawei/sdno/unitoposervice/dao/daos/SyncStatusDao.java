package com.huawei.sdno.unitoposervice.dao.daos;

import com.huawei.bsp.redis.oper.SimpleOper;
import com.huawei.sdno.unitoposervice.dao.model.SyncStatusEnum;

import java.util.Objects;

/**
 * sync status dao.
 */
public class SyncStatusDao {
    private static final String UNITOPO_FULL_SYNC_RPOGRESS = "UNITOPO_FULL_SYNC_RPOGRESS";

    private static final String LATEST_TASK_ID = "UNITOPO_LATEST_TASK_ID";

    private static final String SYNC_CALC_DOMAIN = "sync_calc";

    /**
     * Expiry in seconds, as passed to the expire calls.
     */
    private static final int SUB_DENSITY_CALC_EXPIRE = 300;

    private final SimpleOper<Integer> simpleOper = new SimpleOper<>(SYNC_CALC_DOMAIN, "unitopordb");

    private final SimpleOper<String> taskIdOper = new SimpleOper<>(SYNC_CALC_DOMAIN, "unitopordb");

    /**
     * update the calc status by task id.
     *
     * @param taskId task id.
     * @param status status value.
     */
    public void updateStatus(String taskId, int status) {
        // The status key per task id is set without an expiry here; only the progress key has its
        // expiry refreshed.
        simpleOper.set(taskId, status);
        // Records this task as latest, so the last caller of updateStatus wins.
        taskIdOper.set(LATEST_TASK_ID, taskId);
        simpleOper.expire(UNITOPO_FULL_SYNC_RPOGRESS, SUB_DENSITY_CALC_EXPIRE);
    }

    public void updateProgress(int status) {
        // Each progress update restarts the 300 second expiry; with no update for that long,
        // getProgress reports NOT_EXIST.
        simpleOper.set(UNITOPO_FULL_SYNC_RPOGRESS, status);
        simpleOper.expire(UNITOPO_FULL_SYNC_RPOGRESS, SUB_DENSITY_CALC_EXPIRE);
    }

    /**
     * get the latest task id.
     *
     * @return task id.
     */
    public String getLatestTaskId() {
        return taskIdOper.get(LATEST_TASK_ID, String.class);
    }

    /**
     * get the calc status by task id.
     *
     * @param taskId task id.
     * @return status value.
     */
    public Integer getCalcStatus(String taskId) {
        // An absent key, including one that expired, maps to NOT_EXIST rather than null.
        Integer status = simpleOper.get(taskId, Integer.class);
        if (Objects.nonNull(status)) {
            return status;
        }
        return SyncStatusEnum.NOT_EXIST.getValue();
    }

    public Integer getProgress() {
        Integer status = simpleOper.get(UNITOPO_FULL_SYNC_RPOGRESS, Integer.class);
        if (Objects.nonNull(status)) {
            return status;
        }
        return SyncStatusEnum.NOT_EXIST.getValue();
    }
}
