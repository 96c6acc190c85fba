// Stand-in for the fault service's alarm record: one raised or cleared alarm on a managed object.
package com.huawei.netmatrix.unicbb.proxy.fmservice.model;

public class AlarmMo {
    private String alarmId;

    private String alarmGroupId;

    private SeverityEnum severity;

    private CategoryEnum category;

    private String meCategory;

    private String meType;

    private String nativeMeDn;

    private String meDn;

    private String moDn;

    private String originSystem;

    private String originSystemName;

    private String originSystemType;

    private EventTypeEnum eventType;

    private String alarmName;

    private String matchKey;

    private String mergeKey;

    private long occurUtc;

    private String meName;

    private String moi;

    private String additionalInformation;

    private long clearTime;

    private int cleared;

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmGroupId(String alarmGroupId) {
        this.alarmGroupId = alarmGroupId;
    }

    public void setSeverity(SeverityEnum severity) {
        this.severity = severity;
    }

    public CategoryEnum getCategory() {
        return category;
    }

    public void setCategory(CategoryEnum category) {
        this.category = category;
    }

    public void setMeCategory(String meCategory) {
        this.meCategory = meCategory;
    }

    public void setMeType(String meType) {
        this.meType = meType;
    }

    public void setNativeMeDn(String nativeMeDn) {
        this.nativeMeDn = nativeMeDn;
    }

    public void setMeDn(String meDn) {
        this.meDn = meDn;
    }

    public String getMoDn() {
        return moDn;
    }

    public void setMoDn(String moDn) {
        this.moDn = moDn;
    }

    public void setOriginSystem(String originSystem) {
        this.originSystem = originSystem;
    }

    public void setOriginSystemName(String originSystemName) {
        this.originSystemName = originSystemName;
    }

    public void setOriginSystemType(String originSystemType) {
        this.originSystemType = originSystemType;
    }

    public void setEventType(EventTypeEnum eventType) {
        this.eventType = eventType;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setMatchKey(String matchKey) {
        this.matchKey = matchKey;
    }

    public String getMergeKey() {
        return mergeKey;
    }

    public void setMergeKey(String mergeKey) {
        this.mergeKey = mergeKey;
    }

    public void setOccurUtc(long occurUtc) {
        this.occurUtc = occurUtc;
    }

    public void setMeName(String meName) {
        this.meName = meName;
    }

    public void setMoi(String moi) {
        this.moi = moi;
    }

    public void setAdditionalInformation(String additionalInformation) {
        this.additionalInformation = additionalInformation;
    }

    public void setClearTime(long clearTime) {
        this.clearTime = clearTime;
    }

    /**
     * 1 once the alarm has been cleared, else 0.
     */
    public int getCleared() {
        return cleared;
    }

    public void setCleared(int cleared) {
        this.cleared = cleared;
    }
}
