package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinatemapping.GisCoordinateSaveService;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;
import com.huawei.sdno.unitoposervice.model.NodeForUpdateVo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GisTopoNodeSaveBusiness extends AbstractTopoNodeSaveBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(GisTopoNodeSaveBusiness.class);
    @Autowired
    private GisCoordinateSaveService gisCoordinateSaveService;

    @Override
    protected void updateNode(List<NodeForUpdateVo> nodes,TopoViewEnum viewEnum) throws ServiceException {
        // The list passed on may be shorter than the input, or empty, when conversions fail.
        List<UniTopoNodeBaseAttrPO> baseAttrs = toUpdateModels(nodes);
        gisCoordinateSaveService.save(viewEnum,baseAttrs);
    }

    private List<UniTopoNodeBaseAttrPO> toUpdateModels(List<NodeForUpdateVo> nodes) {
        return nodes.stream().map(this::buildBaseAttrPo).filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Returns null on a conversion failure so that toUpdateModels can filter the node out instead
     * of aborting the batch. The coordinate is non-null here because the base class filters on it.
     */
    private UniTopoNodeBaseAttrPO buildBaseAttrPo(NodeForUpdateVo node) {
        try {UniTopoNodeBaseAttrPO baseAttrPO = new UniTopoNodeBaseAttrPO();

            // The resId may still be null, since the base filter checks only the coordinate.
            baseAttrPO.setInvObjResId(node.getResId());
            baseAttrPO.setLatitude(DaoUtil.toDouble(node.getCoordinate().getLatitude()));
            baseAttrPO.setLongitude(DaoUtil.toDouble(node.getCoordinate().getLongitude()));
            return baseAttrPO;
        } catch (ServiceException e) {
            LOGGER.error("Build UniTopoNodeBaseAttrPO exception",e);
        }
        return null;
    }
}
