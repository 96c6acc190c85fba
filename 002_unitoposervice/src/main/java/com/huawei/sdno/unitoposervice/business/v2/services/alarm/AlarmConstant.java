package com.huawei.sdno.unitoposervice.business.v2.services.alarm;

/**
 * AlarmConstant
 */
public final class AlarmConstant {
    /**
     * service
     */
    public static final String SERVICE = "service";

    /**
     * OSS
     */
    public static final String OSS = "OSS";

    /**
     * BW usage alarm ID
     */
    public static final String BWUSAGE_ALARM_ID = "670003";

    /**
     * BW usage alarm group ID
     */
    public static final String BWUSAGE_ALARM_GROUP_ID = "100000";

    /**
     * BW usage alarm reasonId
     */
    public static final int BWUASGE_ALRAM_REASONID = 670001;

    /**
     * alarm name
     */
    public static final String BWUSAGE_ALARM_NAME = "unitopo.bwusage.alarmName";

    /**
     * alarm description
     */
    public static final String BWUSAGE_ALARM_DESCRIPTION = "unitopo.bwusage.alarmDescription";

    /**
     * alarm location info.
     */
    public static final String BWUSAGE_LOCATION_INFO = "unitopo.bwusage.locationInfo";

    /**
     * alarm Additional info
     */
    public static final String BWUSAGE_ADDITIONAL_INFO = "unitopo.bwusage.additionalInfo";

    /**
     * alarm cause
     */
    public static final String BWUSAGE_ALARM_CAUSE = "unitopo.bwusage.alarmCause";

    /**
     * alarm advise
     */
    public static final String BWUSAGE_ALARM_ADVISE = "unitopo.bwusage.repairAdvise";

    /**
     * constructor.
     */
    private AlarmConstant() {
    }

}
