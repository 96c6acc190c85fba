package com.huawei.sdno.unitoposervice.business.v2.toponode;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.util.DaoUtil;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.model.NodeForUpdateVo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PhysicalTopoNodeSaveBusiness extends AbstractTopoNodeSaveBusiness {
    private static final Logger LOGGER = LoggerFactory.getLogger(PhysicalTopoNodeSaveBusiness.class);
    /**
     * Holds its own factory reference, because the base class's factory field is private.
     */
    @Autowired
    private UniTopoViewDaoFactory daoFactory;

    @Override
    protected void updateNode(List<NodeForUpdateVo> nodes,TopoViewEnum viewEnum) throws ServiceException {
        List<UniTopoSuperNodePO> uniTopoSuperNodePOList = toUpdateMaps(nodes);
        UniTopoViewAbstractrDao viewDao = daoFactory.build(viewEnum);
        // One batch update covers every node that converted successfully, and the list may be
        // empty.
        viewDao.update(uniTopoSuperNodePOList);
    }

    /**
     * Uses a parallel stream, but the collected list keeps the input order, with failed nodes
     * removed.
     */
    private List<UniTopoSuperNodePO> toUpdateMaps(List<NodeForUpdateVo> nodes) {
        return nodes.parallelStream()
                .map(this::buildUpdateDo)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private UniTopoSuperNodePO buildUpdateDo(NodeForUpdateVo node) {
        // The resId is set before the try block, but on a failed conversion the whole object is
        // discarded rather than sent with partial axes.
        UniTopoSuperNodePO nodeUpdateDo = new UniTopoSuperNodePO();
        nodeUpdateDo.setInvObjResId(node.getResId());
        try {
            nodeUpdateDo.setXAxis(DaoUtil.toDouble(node.getCoordinate().getXAxis()));
            nodeUpdateDo.setYAxis(DaoUtil.toDouble(node.getCoordinate().getYAxis()));
            return nodeUpdateDo;
        } catch (ServiceException ex) {
            LOGGER.error("Build nodeInstanceForCreateDo exception", ex);
        }
        return null;
    }
}
