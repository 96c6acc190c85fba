/*
 * Checks the bandwidth usage of a batch of cross-domain links against a threshold. For each link
 * over the limit it raises an alarm and sends a northbound notification; for each link at or under
 * the limit it clears the alarm. run calls processUsageMonitor, which first fetches the usage
 * metric per link, then sends notifications enriched with port and domain names, publishes the
 * raised alarms, and finally clears alarms, including those of links no longer in the database.
 * The service beans are looked up from the Spring context when the task is constructed, so the
 * context must already be running at that point.
 */
package com.huawei.sdno.unitoposervice.business.v2.topolink.monitor;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.cloudsop.sys.util.i18n.ResourceUtil;
import com.huawei.netmatrix.unicbb.model.resource.nce.FixedNetworkLTPDO;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmMo;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.AlarmQueryParam;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.CategoryEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.EventTypeEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.model.SeverityEnum;
import com.huawei.netmatrix.unicbb.proxy.fmservice.service.impl.CurrentAlarmQueryServiceImpl;
import com.huawei.netmatrix.unicbb.util.date.TimeConverterUtils;
import com.huawei.netmatrix.unicbb.util.spring.SpringContextHelper;
import com.huawei.netmatrix.unicbb.util.uuid.UUIDUtils;
import com.huawei.sdno.unitoposervice.business.metric.MetricDataBusiness;
import com.huawei.sdno.unitoposervice.business.metric.service.model.ResNodeMO;
import com.huawei.sdno.unitoposervice.business.v2.services.alarm.AlarmEvent;
import com.huawei.sdno.unitoposervice.business.v2.services.alarm.AlarmQueryUtil;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvCrossLinkDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.dataplane.UniTopoInvDaoProxy;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseObjPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.BaseResPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.CrossDomainLinkPO;
import com.huawei.sdno.unitoposervice.external.nbinotify.INotifySenderImpl;
import com.huawei.sdno.unitoposervice.external.nbinotify.MessageInfomation;
import com.huawei.sdno.unitoposervice.external.nbinotify.ObjectMessage;
import com.huawei.sdno.unitoposervice.external.nbinotify.ObjectNotification;
import com.huawei.sdno.unitoposervice.external.nbinotify.TopicEnum;
import com.huawei.sdno.unitoposervice.external.rms.LtpProxy;
import com.huawei.sdno.unitoposervice.model.MetricAttrInfo;
import com.huawei.sdno.unitoposervice.monitor.LinkBWUsageNotification;
import com.huawei.sdno.unitoposervice.util.ResContentFormatUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 跨域链路带宽利用率任务
 */
public class CrossDominLinkBandwidthUsageTask implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(CrossDominLinkBandwidthUsageTask.class);
    /**
     * Used both as the ObjectMessage object type and as the object type passed to the sender.
     */
    private static final String NOTIFICATION_OBJECT_TYPE = "network-link";
    private static final String VERSION_V1 = "v1";
    private static final String STATUS_UPDATE = "update";
    /**
     * Return value of sendNotifications that marks a failed send. A failure is only logged and
     * does not stop alarm handling.
     */
    private static final String SEND_FAIL_RESULT = "-1";
    // 监控数据
    private final MetricDataBusiness metricDataBusiness = SpringContextHelper.getBean(MetricDataBusiness.class);
    /**
     * Like the other bean fields, this is resolved once per task instance at construction.
     */
    private final CurrentAlarmQueryServiceImpl currentAlarmQueryService =
            SpringContextHelper.getBean(CurrentAlarmQueryServiceImpl.class);
    private final UniTopoInvDaoProxy containerDao = SpringContextHelper.getBean(UniTopoInvDaoProxy.class);
    private final UniTopoInvCrossLinkDao crossLinkDao = SpringContextHelper.getBean(UniTopoInvCrossLinkDao.class);

    /**
     * The links checked in one run. processUsageMonitor indexes them by resId to match the metric
     * keys.
     */
    private final List<CrossDomainLinkPO> crossDomainLink;
    /**
     * Usage threshold. Only usage strictly greater than it raises an alarm. It is also written
     * into the alarm's additional information and into each notification.
     */
    private final int limit;

    /**
     * 构造函数
     *
     * @param crossDomainLink 信息
     * @param limit 臨界值
     */
    /* default */ CrossDominLinkBandwidthUsageTask(List<CrossDomainLinkPO> crossDomainLink, int limit) {

        // The list is stored by reference, not copied.
        this.crossDomainLink = crossDomainLink;
        this.limit = limit;
    }

    @Override
    public void run() {
        processUsageMonitor();
    }

    /* default */  void processUsageMonitor() {
        // An empty or null batch returns at once, without querying metrics or clearing any alarms.
        if (CollectionUtils.isEmpty(crossDomainLink)) {
            return;
        }
        Map<String, MetricAttrInfo> metricResult = null;
        List<AlarmMo> readyToReport = Lists.newArrayList();
        List<LinkBWUsageNotification> bwUsageNotifications = Lists.newArrayList();
        List<String> clearResId = Lists.newArrayList();

        try {
            // 拿到所有link的以resId为key的Map
            Map<String, CrossDomainLinkPO> linkResultMap = CrossDomainLinkPO.toMap(crossDomainLink);
            // Keyed by link id, and each key is looked up in linkResultMap below.
            metricResult = queryLinkBandwidthUsage();
            for (Map.Entry<String, MetricAttrInfo> entry : metricResult.entrySet()) {
                String linkId = entry.getKey();
                MetricAttrInfo metricAttrInfo = entry.getValue();
                // A blank value puts the link in neither list, so any alarm it already has is left
                // as it is.
                if (StringUtils.isBlank(metricAttrInfo.getMetricValue())) {
                    continue;
                }
                // With limit 80, a value of "80.5" raises an alarm and adds a notification, while
                // "80" goes to the clear list.
                if (isExceedLimit(metricAttrInfo.getMetricValue())) {
                    readyToReport.add(createAlarmRecord(linkResultMap.get(linkId), metricAttrInfo));
                    bwUsageNotifications.add(buildNotificationContent(linkResultMap.get(linkId), metricAttrInfo));
                    continue;
                }
                // A link with a usage value at or under the limit is collected here for alarm
                // clearing.
                clearResId.add(linkId);
            }

            // 发送消息给Notify 消息
            sendNotifications(bwUsageNotifications);

            // 上报新增或者修改的告警
            SpringContextHelper.getApplicationContext().publishEvent(new AlarmEvent(readyToReport));

            // Clearing runs after the raise event is published. If sending notifications throws
            // ServiceException, neither the raise event nor the clearing happens.
            clearAlarm(linkResultMap, clearResId);
        } catch (ServiceException e) {
            // Only ServiceException is caught. A NumberFormatException from a non-numeric metric
            // value leaves run uncaught.
            LOGGER.error("Link bandwidth usage task run filed: ", e);
        } finally {
            // metricResult is still null when queryLinkBandwidthUsage throws.
            if (Objects.nonNull(metricResult)) {
                metricResult.clear();
            }
            bwUsageNotifications.clear();
            clearResId.clear();
        }
    }

    private boolean isExceedLimit(String metricValue) {
        // Throws NumberFormatException for text that is not a number.
        Double currentUsage = Double.valueOf(metricValue);
        return currentUsage.compareTo(Double.valueOf(limit)) > 0;
    }

    /**
     * Gathers alarms to clear from two sources: current alarms for the links in clearResId, and
     * alarms on links that are neither in this batch nor in the database. It marks them all as
     * cleared and publishes only those not already cleared.
     */
    private void clearAlarm(Map<String, CrossDomainLinkPO> linkResultMap, List<String> clearResId)
            throws ServiceException {
        // This query runs even when the early return below is taken.
        List<AlarmMo> alarmNotInDB = queryLinkAlarmNotInDB(linkResultMap);

        if (CollectionUtils.isEmpty(clearResId) && CollectionUtils.isEmpty(alarmNotInDB)) {
            return;
        }

        // Uses the same alarm id that createAlarmRecord raises.
        AlarmQueryParam param = AlarmQueryUtil.buildAlarmQueryParam(clearResId, "670003");
        List<AlarmMo> readyToClear = currentAlarmQueryService.batchQueryAlarmBasicRecord(param);
        readyToClear.addAll(alarmNotInDB);

        // 上报将要清除的告警
        long utc = System.currentTimeMillis();
        // Every alarm in the batch gets the same clear time.
        readyToClear.forEach(alarmMo -> {
            alarmMo.setCategory(CategoryEnum.ALARM_CLEAR);
            alarmMo.setClearTime(utc);
        });

        // 过滤掉已清除的告警
        List<AlarmMo> clear = readyToClear.stream().filter(mo -> mo.getCleared() != 1).collect(Collectors.toList());
        SpringContextHelper.getApplicationContext().publishEvent(new AlarmEvent(clear));
    }

    /**
     * Does nothing for an empty list. Otherwise it fills in names first, so the notification
     * content is complete before it is wrapped and sent.
     */
    private void sendNotifications(List<LinkBWUsageNotification> notificationContents) throws ServiceException {
        if (CollectionUtils.isNotEmpty(notificationContents)) {
            //设置端口名称和域
            setLtpAndDomainName(notificationContents);

            List<ObjectNotification> objectNotifications = buildObjectNotification(notificationContents);

            // A new sender is created for each call.
            INotifySenderImpl iNotifySenderImpl = new INotifySenderImpl();
            String result = iNotifySenderImpl.sendNotifications(objectNotifications, TopicEnum.SERVICES,
                    NOTIFICATION_OBJECT_TYPE);
            if (SEND_FAIL_RESULT.equals(result)) {
                LOGGER.warn("Send notification failed! message: {}", objectNotifications);
            }
        }
    }

    /**
     * Describes each link by its resId, name and link type string, and asks for the
     * "bandwidthUsage" metric of all of them in one call.
     */
    private Map<String, MetricAttrInfo> queryLinkBandwidthUsage() throws ServiceException {
        List<ResNodeMO> resNodes = crossDomainLink.stream().map(link -> new ResNodeMO(link.getResId(), link.getName(),
                LinkTypeEnum.getStringValue(link.getLinkType()))).collect(Collectors.toList());

        return metricDataBusiness.queryMetricAttrInfoByResNode(resNodes, "bandwidthUsage");
    }

    /**
     * Collects the domain and port ids into sets so that two batch lookups replace one lookup per
     * notification, with duplicates removed. Domain ids are added even when null. Port ids are
     * added only when non-empty.
     */
    private void setLtpAndDomainName(List<LinkBWUsageNotification> notificationContents) throws ServiceException {
        Set<String> domainIds = new HashSet<>();
        Set<String> portIds = new HashSet<>();

        notificationContents.forEach(content -> {
            domainIds.add(content.getADomainId());
            domainIds.add(content.getZDomainId());

            if (StringUtils.isNotEmpty(content.getAEndPortId())) {
                portIds.add(content.getAEndPortId());
            }

            if (StringUtils.isNotEmpty(content.getZEndPortId())) {
                portIds.add(content.getZEndPortId());
            }
        });

        Map<String, FixedNetworkLTPDO> portNameMap = LtpProxy.queryLtpDetail(new ArrayList<>(portIds));

        Map<String, String> domainNameMap = containerDao.getContainersByResIds(new ArrayList<>(domainIds))
                .stream().filter(Objects::nonNull).collect(Collectors.toMap(BaseResPO::getResId, BaseObjPO::getName));

        // A domain missing from the lookup sets its name to null, while a port missing from the
        // lookup leaves its port name unset.
        notificationContents.forEach(content -> {
            content.setADomainName(domainNameMap.get(content.getADomainId()));
            content.setZDomainName(domainNameMap.get(content.getZDomainId()));

            if (Objects.nonNull(portNameMap.get(content.getAEndPortId()))) {
                content.setAEndPortName(portNameMap.get(content.getAEndPortId()).getName());
            }

            if (Objects.nonNull(portNameMap.get(content.getZEndPortId()))) {
                content.setZEndPortName(portNameMap.get(content.getZEndPortId()).getName());
            }
        });


    }

    /**
     * Finds current alarms of this id whose link is neither in this batch nor in the cross-domain
     * link table, so clearAlarm can clear them. Example: the batch holds L1 and L2, alarms exist
     * on L1, L3 and L4, and only L3 is in the database, so the L4 alarm is returned.
     */
    private List<AlarmMo> queryLinkAlarmNotInDB(Map<String, CrossDomainLinkPO> linkResultMap)
            throws ServiceException {
        // Every alarm of this id, whatever its resource: only the alarm id filter is applied.
        AlarmQueryParam queryParam = AlarmQueryUtil.buildAlarmQueryParam(new ArrayList<>(), "670003");
        queryParam.getQuery().setExpression("alarmIdFilter");

        List<AlarmMo> alarmMoList = currentAlarmQueryService.batchQueryAlarmBasicRecord(queryParam);
        // Keeps only alarms whose MoDn is not a link of this page.
        List<AlarmMo> alarmsNotInPage = alarmMoList.stream()
                .filter(alarmMo -> !linkResultMap.containsKey(alarmMo.getMoDn())).collect(Collectors.toList());
        // When nothing is left to check, the database query is skipped.
        if (alarmsNotInPage.isEmpty()) {
            return alarmsNotInPage;
        }
        // Links on the monitor's other pages are still in the database, so their alarms are kept.
        Set<String> linkIdsInDB = crossLinkDao.queryCrossDomainLinkKeysByLinkIds(false,
                alarmsNotInPage.stream().map(AlarmMo::getMoDn).collect(Collectors.toList())).stream()
                .map(CrossDomainLinkPO::getResId).collect(Collectors.toSet());
        return alarmsNotInPage.stream().filter(alarmMo -> !linkIdsInDB.contains(alarmMo.getMoDn()))
                .collect(Collectors.toList());
    }

    /**
     * Builds one threshold alarm for a link. The link's resId is used as meDn, moDn and merge key;
     * moDn is the value queryLinkAlarmNotInDB compares with link ids. The location text is
     * formatted with the link name, and the additional information with the total bandwidth, the
     * available bandwidth and the limit.
     */
    private AlarmMo createAlarmRecord(CrossDomainLinkPO crossDomainLinkPO,
            MetricAttrInfo metricAttrInfo) {
        AlarmMo alarmRecord = new AlarmMo();
        alarmRecord.setAlarmId("670003");
        alarmRecord.setAlarmGroupId("100000");
        alarmRecord.setSeverity(SeverityEnum.MINOR);
        alarmRecord.setCategory(CategoryEnum.ALARM_REPORT);
        alarmRecord.setMeCategory("service");
        alarmRecord.setMeType("OSS");
        alarmRecord.setNativeMeDn(crossDomainLinkPO.getRefAendNode());
        alarmRecord.setMeDn(crossDomainLinkPO.getResId());
        alarmRecord.setMoDn(crossDomainLinkPO.getResId());
        alarmRecord.setOriginSystem("OSS");
        alarmRecord.setOriginSystemName("OSS");
        alarmRecord.setOriginSystemType("OSS");
        alarmRecord.setEventType(EventTypeEnum.THRESHOLD);
        alarmRecord.setAlarmName(ResourceUtil.getMessage("unitopo.bwusage.alarmName"));
        // A fresh UUID is created on every call, so the match key differs each time the same link
        // is alarmed.
        alarmRecord.setMatchKey(UUIDUtils.createUuid());
        alarmRecord.setMergeKey(crossDomainLinkPO.getResId());
        long utc = System.currentTimeMillis();
        alarmRecord.setOccurUtc(utc);
        alarmRecord.setMeName(crossDomainLinkPO.getName());
        String locationInfo = MessageFormat.format(ResourceUtil.getMessage("unitopo.bwusage.locationInfo"),
                crossDomainLinkPO.getName());
        alarmRecord.setMoi(locationInfo);
        String additionalInfo = ResourceUtil.getMessage("unitopo.bwusage.additionalInfo");
        // The bandwidth values are read from the metric attributes "bandwidth" and
        // "availableBandwidth" and formatted for display.
        String totalBw = ResContentFormatUtil.formatBandwidth(metricAttrInfo.getMetricAttr()
                .get("bandwidth"));
        String availableBw = ResContentFormatUtil.formatBandwidth(metricAttrInfo.getMetricAttr()
                .get("availableBandwidth"));
        additionalInfo = MessageFormat.format(additionalInfo, totalBw, availableBw, limit);
        alarmRecord.setAdditionalInformation(additionalInfo);
        return alarmRecord;
    }

    /**
     * Wraps each notification in its own ObjectNotification, with the link id as the target,
     * operation "update" and version "v1". The event time is taken from the clock separately for
     * each message.
     */
    private List<ObjectNotification> buildObjectNotification(List<LinkBWUsageNotification> notifications)
            throws ServiceException {
        List<ObjectNotification> objectNotifications = Lists.newArrayList();
        for (LinkBWUsageNotification notification : notifications) {
            ObjectMessage objectMessage = new ObjectMessage();
            objectMessage.setTopic(TopicEnum.SERVICES.getTopic());
            objectMessage.setContent(notification);
            objectMessage.setObjectType(NOTIFICATION_OBJECT_TYPE);
            objectMessage.setOperation(STATUS_UPDATE);
            objectMessage.setVersion(VERSION_V1);
            objectMessage.setTarget(notification.getLinkId());
            MessageInfomation messageInfomation = new MessageInfomation();
            messageInfomation.setEventTime(TimeConverterUtils.timeLongToStr(System.currentTimeMillis()));
            messageInfomation.setMessage(objectMessage);

            ObjectNotification objectNotification = new ObjectNotification();
            objectNotification.setNotification(messageInfomation);
            objectNotifications.add(objectNotification);
        }
        return objectNotifications;
    }

    /**
     * Copies the link's ids and node names, and the raw bandwidth attribute strings, which are not
     * formatted as they are in the alarm. Domain names and port names are filled in afterwards by
     * setLtpAndDomainName.
     */
    private LinkBWUsageNotification buildNotificationContent(CrossDomainLinkPO crossDomainLinkPO,
            MetricAttrInfo metricAttrInfo){
        LinkBWUsageNotification notification = new LinkBWUsageNotification();
        notification.setLinkId(crossDomainLinkPO.getResId());
        notification.setName(crossDomainLinkPO.getName());
        notification.setADomainId(crossDomainLinkPO.getRefAendDomain());
        notification.setZDomainId(crossDomainLinkPO.getRefZendDomain());
        notification.setAEndNeId(crossDomainLinkPO.getRefAendNode());
        notification.setAEndNeName(crossDomainLinkPO.getRefAendNodeName());
        notification.setZEndNeId(crossDomainLinkPO.getRefZendNode());
        notification.setZEndNeName(crossDomainLinkPO.getRefZendNodeName());
        notification.setAEndPortId(crossDomainLinkPO.getRefAendPort());
        notification.setZEndPortId(crossDomainLinkPO.getRefZendPort());
        notification.setBandwidth(metricAttrInfo.getMetricAttr().get("bandwidth"));
        notification.setAvailableBandwidth(metricAttrInfo.getMetricAttr().get("availableBandwidth"));
        notification.setThreshold(limit);

        return notification;
    }
}
