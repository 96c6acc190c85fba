package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

/**
 * Copies the leaf's identity and display fields onto a new super node; the tree level is set only
 * by the overloads that take a parent level.
 */
@Component
public class UniTopoSuperNodePOConverter implements BaseConverter<UniTopoInvLeafPO, UniTopoSuperNodePO> {
    @Override
    public List<UniTopoSuperNodePO> batchConvert(List<UniTopoInvLeafPO> models) {
        return models.stream().map(this::convert).collect(Collectors.toList());
    }

    /**
     * convert a list of UniTopoInvLeafPO to a list of UniTopoSuperNodePO
     * @param models UniTopoInvLeafPO list
     * @param parentTreeLevel parentTreeLevel
     * @return UniTopoSuperNodePO list
     */
    public List<UniTopoSuperNodePO> batchConvert(List<UniTopoInvLeafPO> models, int parentTreeLevel) {
        // Every converted node gets the same level, one below parentTreeLevel, so the whole list
        // must share one parent level.
        return models.stream().map(node -> convert(node, parentTreeLevel)).collect(Collectors.toList());
    }

    /**
     * convert UniTopoInvLeafPO to UniTopoSuperNodePO
     * @param node UniTopoInvLeafPO
     * @return UniTopoSuperNodePO
     */
    @Override
    public UniTopoSuperNodePO convert(UniTopoInvLeafPO node) {
        // Tree level is left unset here; use convert(model, parentTreeLevel) when the node is
        // placed in a tree.
        UniTopoSuperNodePO uniTopoSuperNodePO = new UniTopoSuperNodePO();
        uniTopoSuperNodePO.setInvObjResId(node.getResId());
        uniTopoSuperNodePO.setNodeType(node.getType());
        uniTopoSuperNodePO.setName(node.getName());
        uniTopoSuperNodePO.setLayer(node.getLayer());
        uniTopoSuperNodePO.setOperStatus(node.getOperState());
        uniTopoSuperNodePO.setProductName(node.getProductName());
        return uniTopoSuperNodePO;
    }

    /**
     * convert UniTopoInvLeafPO to UniTopoSuperNodePO
     * @param model UniTopoInvLeafPO
     * @param parentTreeLevel parent treeLevel
     * @return UniTopoSuperNodePO
     */
    public UniTopoSuperNodePO convert(UniTopoInvLeafPO model, int parentTreeLevel) {
        UniTopoSuperNodePO uniTopoSuperNodePO = convert(model);
        // A child sits one level below its parent, e.g. parent level 2 gives 3.
        uniTopoSuperNodePO.setTreeLevel(parentTreeLevel + 1);
        return uniTopoSuperNodePO;
    }
}
