/*
 * Binds the domain-has-NEs handling of DomainHasNesV2Handler to the NCD view. The view DAO it
 * exposes, and the insert and delete of node relations, all go to the one injected
 * UniTopoNcdViewDao. No post-processing runs after a message batch.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.v2.msghandler;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.ncd.UniTopoNcdViewDao;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeRelationPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.builder.UniTopoNodeRealtionBuilder;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvRelationPO;
import com.huawei.sdno.unitoposervice.sync.incremental.model.DomainHasObjMsg;
import com.huawei.sdno.unitoposervice.sync.incremental.v2.MergeResult;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class NcdHasNesV2Handler extends DomainHasNesV2Handler {
    @Autowired
    private UniTopoNcdViewDao uniTopoNCDViewDao;

    @Override
    protected void afterHandleResourceMsg(MergeResult<DomainHasObjMsg> result) throws ServiceException {
    }

    @Override
    protected UniTopoViewAbstractrDao getUniTopoViewAbstractrDao() {
        return uniTopoNCDViewDao;
    }

    @Override
    protected void insertToView(List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList) throws ServiceException {
        uniTopoNCDViewDao.insertOrUpdateRelationPO(uniTopoNodeRelationPOList);
    }

    @Override
    protected void deleteToView(List<UniTopoInvRelationPO> uniTopoInvRelationPOList) throws ServiceException {
        List<UniTopoNodeRelationPO> uniTopoNodeRelationPOList = uniTopoInvRelationPOList.stream().map(UniTopoNodeRealtionBuilder::build).collect(Collectors.toList());
        uniTopoNCDViewDao.delete(uniTopoNodeRelationPOList);
    }
}
