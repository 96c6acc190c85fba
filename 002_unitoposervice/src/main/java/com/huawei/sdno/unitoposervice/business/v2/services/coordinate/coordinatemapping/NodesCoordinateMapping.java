/*
 * Converts node positions for one topology view between the planar physical layout and GIS
 * longitude/latitude, in either direction. Each direction reads nodes in pages of PAGE_SIZE and
 * maps each node's coordinates linearly. Nodes whose source values are missing or out of range are
 * dropped. Physical-to-GIS results are saved through GisCoordinateSaveService, and GIS-to-physical
 * results go straight to the view DAO. The two mappings are exact inverses.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinatemapping;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.util.page.PageHelper;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeBaseAttrQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.condition.TopoNodeQueryCondition;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoNodeBaseAttrPO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 坐标转换
 */
@Component
public class NodesCoordinateMapping {
    /**
     * Longitude bound; the physical x range of plus or minus MAX_X_AXIS maps linearly onto plus or
     * minus 180 degrees.
     */
    private static final int MAX_LONGITUDE = 180;

    /**
     * Latitude bound; the physical y range of plus or minus MAX_Y_AXIS maps onto plus or minus 90
     * degrees with the sign flipped.
     */
    private static final int MAX_LATITUDE = 90;

    /**
     * Largest accepted absolute x, used both for validation and as the scaling denominator.
     */
    private static final int MAX_X_AXIS = 10000;

    /**
     * Largest accepted absolute y, used both for validation and as the scaling denominator.
     */
    private static final int MAX_Y_AXIS = 5000;

    /**
     * Rows per page in both directions; the start index is the page number times this constant.
     */
    private static final int PAGE_SIZE = 5000;

    @Autowired
    private UniTopoViewDaoFactory factory;

    @Autowired
    private GisCoordinateSaveService gisCoordinateSaveService;

    /**
     * 物理布局转gis坐标转换
     *
     * @param viewEnum viewEnum
     * @throws ServiceException if failed
     */
    public void translatePhysicalToGis(TopoViewEnum viewEnum) throws ServiceException {
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);
        // Each page saves its converted rows before returning the full queried node list, dropped
        // nodes included, to PageHelper.forEach.
        PageHelper.forEach((pageNum, pageSize) -> {
            TopoNodeQueryCondition condition = new TopoNodeQueryCondition();
            condition.setPageSize(PAGE_SIZE);
            condition.setStartIndex(pageNum * PAGE_SIZE);

            List<UniTopoSuperNodePO> nodes = dao.queryNodes(condition);

            List<UniTopoNodeBaseAttrPO> baseAttrs = batchConvertPhysicalToGis(nodes);

            // Invalid nodes are already filtered out; a page with none valid reaches save as an
            // empty list, which writes nothing.
            gisCoordinateSaveService.save(viewEnum, baseAttrs);

            return nodes;
        });
    }

    /**
     * gis坐标转物理布局转换
     *
     * @param viewEnum viewEnum
     * @throws ServiceException if failed
     */
    public void translateGisToPhysical(TopoViewEnum viewEnum) throws ServiceException {
        UniTopoViewAbstractrDao dao = factory.build(viewEnum);
        PageHelper.forEach((pageNum, pageSize) -> {
            TopoNodeBaseAttrQueryCondition condition = new TopoNodeBaseAttrQueryCondition();
            condition.setPageSize(PAGE_SIZE);
            condition.setStartIndex(pageNum * PAGE_SIZE);

            List<UniTopoNodeBaseAttrPO> baseAttrs = dao.queryBaseAttrs(condition);

            List<UniTopoSuperNodePO> nodes = batchConvertGisToPhysical(baseAttrs);
            // The rebuilt nodes carry only the resource id and the new x and y values.
            dao.update(nodes);

            return nodes;
        });
    }

    private List<UniTopoNodeBaseAttrPO> batchConvertPhysicalToGis(List<UniTopoSuperNodePO> nodes) {
        return nodes.stream().map(this::convertPhysicalToGis).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private UniTopoNodeBaseAttrPO convertPhysicalToGis(UniTopoSuperNodePO nodePO) {
        // A node with a missing coordinate, or with x beyond 10000 or y beyond 5000 in absolute
        // value, yields null and is filtered out by the batch method, so nothing is saved for it.
        if (!isValidPhysicalCoordinate(nodePO)) {
            return null;
        }
        double xAxis = nodePO.getXAxis();
        double yAxis = nodePO.getYAxis();

        // 先归一化
        double longitude = MAX_LONGITUDE *  xAxis / MAX_X_AXIS;
        // Example: x 5000 and y 2500 give longitude 180*5000/10000 = 90 and latitude
        // -(90*2500/5000) = -45; positive y becomes negative latitude.
        double latitude = -(MAX_LATITUDE *  yAxis / MAX_Y_AXIS);

        return new UniTopoNodeBaseAttrPO(nodePO.getInvObjResId(), longitude, latitude);
    }

    private List<UniTopoSuperNodePO> batchConvertGisToPhysical(List<UniTopoNodeBaseAttrPO> nodes) {
        return nodes.stream().map(this::convertGisToPhysical).filter(Objects::nonNull).collect(Collectors.toList());
    }

    private UniTopoSuperNodePO convertGisToPhysical(UniTopoNodeBaseAttrPO node) {
        if (!isValidGisCoordinate(node)) {
            return null;
        }
        double longitude = node.getLongitude();
        double latitude = node.getLatitude();

        // 先还原
        double xAxis = MAX_X_AXIS * longitude / MAX_LONGITUDE;
        // Inverse of convertPhysicalToGis: longitude 90 and latitude -45 give x 10000*90/180 =
        // 5000 and y -(5000*-45/90) = 2500.
        double yAxis = -(MAX_Y_AXIS * latitude / MAX_LATITUDE);

        UniTopoSuperNodePO coordinateInfo = new UniTopoSuperNodePO();

        coordinateInfo.setInvObjResId(node.getInvObjResId());
        coordinateInfo.setXAxis(xAxis);
        coordinateInfo.setYAxis(yAxis);

        return coordinateInfo;
    }

    private boolean isValidPhysicalCoordinate(UniTopoSuperNodePO node) {
        Double xAxis = node.getXAxis();
        Double yAxis = node.getYAxis();

        return Objects.nonNull(xAxis) && Objects.nonNull(yAxis)
                && isInRange(xAxis, MAX_X_AXIS) && isInRange(yAxis, MAX_Y_AXIS);
    }

    /**
     * Returns false when latitude or longitude is missing or out of range.
     */
    private boolean isValidGisCoordinate(UniTopoNodeBaseAttrPO node) {
        Double latitude = node.getLatitude();
        Double longitude = node.getLongitude();

        return Objects.nonNull(latitude) && Objects.nonNull(longitude)
                && isInRange(latitude, MAX_LATITUDE) && isInRange(longitude, MAX_LONGITUDE);
    }

    private boolean isInRange(Double value, int maxValue) {
        // Inclusive on both ends, so a value exactly at plus or minus maxValue is accepted.
        return Math.abs(value) <= maxValue;
    }
}
