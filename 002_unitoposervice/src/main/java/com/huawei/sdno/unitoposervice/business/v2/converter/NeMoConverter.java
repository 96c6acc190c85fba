/*
 * Builds network-element response objects from NCE element records. It combines copied fields with
 * two remote lookups: the communication state from the state monitor service and the controller
 * name from the access proxy. Role fields arrive as JSON string arrays and are flattened into
 * comma-separated text. When a remote lookup fails with ServiceException, the error is logged and
 * an empty string is used, so the conversion still completes.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.model.resource.nce.MENceDO;
import com.huawei.netmatrix.unicbb.proxy.stateservice.StateMonitorProxy;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;
import com.huawei.sdno.unitoposervice.external.ies.IESProxy;
import com.huawei.sdno.unitoposervice.external.rms.StateProxy;
import com.huawei.sdno.unitoposervice.model.NeMo;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 用于MENceDO转化为NeMo的converter。
 */
@Component
public class NeMoConverter implements BaseConverter<MENceDO, NeMo> {
    private static final Logger LOGGER = LoggerFactory.getLogger(NeMoConverter.class);

    /**
     * Parses the JSON array and joins its items with commas; for example ["PE","P"] becomes
     * "PE,P", while empty input or an empty array gives "".
     */
    public static String rolesRevert(String rolesInput) {
        if (StringUtils.isEmpty(rolesInput)) {
            return "";
        }
        List<String> roleList = JsonUtil.fromJson(rolesInput, new TypeReference<List<String>>() {
        });
        if (CollectionUtils.isEmpty(roleList)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String role : roleList) {
            sb.append(role).append(',');
        }
        String roles = sb.toString();
        // The loop leaves one trailing comma, removed here; the list is known to be non-empty, so
        // the length is at least 1.
        roles = roles.substring(0, roles.length() - 1);
        return roles;
    }

    @Override
    public List<NeMo> batchConvert(List<MENceDO> models) {
        return null;
    }

    @Override
    public NeMo convert(final MENceDO meNceDO) {
        // One remote state query is made for each converted element, before the other fields are
        // copied.
        String validState = getValidState(meNceDO.getResId());
        NeMo neMo = new NeMo();
        // 基础属性
        neMo.setResId(meNceDO.getResId());
        neMo.setName(meNceDO.getName());
        neMo.setOperState(validState);

        String ownerId = String.valueOf(meNceDO.getOwnerId());
        if (StringUtils.isNotEmpty(ownerId)) {
            // The single owner id is wrapped in a list because the response holds controller ids
            // as a list.
            neMo.setControllerID(Lists.newArrayList(ownerId));
            // Resolved remotely for each element; an empty name means the lookup failed.
            String ownerName = getControllerName(ownerId);
            neMo.setControllerName(ownerName);
        }
        // Both role fields use the same JSON-to-comma conversion.
        neMo.setNeRole(rolesRevert(meNceDO.getNeRole()));
        neMo.setRoles(rolesRevert(meNceDO.getRoles()));


        // The AS number is set only when present, as its decimal text.
        Long asNumber = meNceDO.getAsNumber();
        if (Objects.nonNull(asNumber)) {
            neMo.setAsNumber(asNumber.toString());
        }
        neMo.setIpAddress(meNceDO.getIpAddress());
        neMo.setVersion(meNceDO.getVersion());
        neMo.setProductName(meNceDO.getProductName());
        return neMo;
    }

    private String getControllerName(String ownerId) {
        try {
            return IESProxy.readControllerName(ownerId);
        } catch (ServiceException e) {
            // The exception is logged and swallowed so one failed lookup does not abort the whole
            // conversion.
            LOGGER.error("Failed to get controller name from SystemAccess service", e);
            return "";
        }
    }

    /**
     * Queries the commuState attribute for this one id; a null map or a missing entry becomes "",
     * which is still passed through convertOperateState.
     */
    private String getValidState(String resId) {
        try {
            String state = Optional
                    .ofNullable(StateMonitorProxy
                            .getOperStateMap("FixedNetworkElement.commuState", Lists.newArrayList(resId)))
                    .map(cur -> cur.get(resId))
                    .orElse("");
            return StateProxy.convertOperateState(state);
        } catch (ServiceException e) {
            // On ServiceException the state is "" rather than a converted value.
            LOGGER.error("Failed to get state from StateMonitor service", e);
            return "";
        }
    }
}
