/*
 * Computes each subnet's bounds and density from its child nodes twice, once from canvas x/y
 * coordinates and once from longitude/latitude, and saves one border record per subnet.
 * calcDensity loads each subnet's children through the DAO for the given view type and hands their
 * usable coordinates to the two density algorithms. buildBorder merges the two results, and all
 * records are written in one insertOrUpdate after the loop.
 */
package com.huawei.sdno.unitoposervice.business.v2.services.subdensity;

import com.google.common.collect.Lists;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.sdno.unitoposervice.business.v2.model.TopoViewEnum;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.NodeBorderDo;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.aggregation.model.TopoPoint;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm.GisSubDensityCalcBySimple;
import com.huawei.sdno.unitoposervice.business.v2.services.subdensity.algorithm.SubDensityCalcBySimple;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoNodeBorderDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewAbstractrDao;
import com.huawei.sdno.unitoposervice.dao.v2.daos.view.UniTopoViewDaoFactory;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoNodeBorderPO;
import com.huawei.sdno.unitoposervice.dao.v2.model.UniTopoSuperNodePO;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * The calculator of subnet density.
 */
@Component
public class SubNetDensityCalculator {

    private static final Logger LOGGER = LoggerFactory.getLogger(SubNetDensityCalculator.class);

    @Autowired
    @Lazy
    private UniTopoNodeBorderDao borderDao;

    @Autowired
    private UniTopoViewDaoFactory daoFactory;

    @Autowired
    @Lazy
    private SubDensityCalcBySimple subDensityCalcI;

    @Autowired
    @Lazy
    private GisSubDensityCalcBySimple gisSubDensityCalcI;

    /**
     * Calc the density for a list of subnet ids and save the borders.
     *
     * @param subnetIds the list of subnet ids.
     * @param viewType the view type, one of {@link TopoViewEnum}.
     * @throws ServiceException if querying or saving the data fails.
     */
    public void calcDensity(List<String> subnetIds, TopoViewEnum viewType) throws ServiceException {

        LOGGER.info("Sub network density calc, subnet list {}", subnetIds);
        // Gathers one border per subnet so that they are all saved in one batch. If any query
        // throws, nothing from this call is saved, and the list is cleared in finally either way.
        final List<UniTopoNodeBorderPO> densityList = Lists.newArrayList();
        try {
            UniTopoViewAbstractrDao viewDao = daoFactory.build(viewType);
            for (String subnetId : subnetIds) {
                // Children are resolved in two steps: first the IDs under the parent, then their
                // node records, which carry both kinds of coordinates.
                final List<String> childs = viewDao.queryChildsByParentID(subnetId);
                final List<UniTopoSuperNodePO> nodes = viewDao.queryNodesByResIds(childs);
                final NodeBorderDo subDensity = caclPhyDensity(nodes);
                final NodeBorderDo subGisDensity = calcGisDensitty(nodes);
                UniTopoNodeBorderPO border = buildBorder(subnetId, subDensity, subGisDensity);
                densityList.add(border);
            }
            LOGGER.info("Subnet density calc, densityList:{}", densityList.toString());
            borderDao.insertOrUpdate(densityList);
        } finally {
            densityList.clear();
        }
    }

    /**
     * Takes the latitude/longitude bounds and the GIS density from the GIS result, and the x/y
     * bounds and density from the canvas result. Bounds are copied as given; a null density
     * becomes 0 through getValue.
     */
    private UniTopoNodeBorderPO buildBorder(String resId, NodeBorderDo subDensity, NodeBorderDo subGisDensity) {
        UniTopoNodeBorderPO border = new UniTopoNodeBorderPO();
        border.setResId(resId);
        border.setLatitudeMax(subGisDensity.getLatitudeMax());
        border.setLatitudeMin(subGisDensity.getLatitudeMin());
        border.setLongitudeMax(subGisDensity.getLongitudeMax());
        border.setLongitudeMin(subGisDensity.getLongitudeMin());
        border.setSubGisDensity(getValue(subGisDensity.getSubGisDensity()));
        border.setXAxisMax(subDensity.getXAxisMax());
        border.setXAxisMin(subDensity.getXAxisMin());
        border.setYAxisMax(subDensity.getYAxisMax());
        border.setYAxisMin(subDensity.getYAxisMin());
        border.setSubDensity(getValue(subDensity.getSubDensity()));
        return border;
    }

    private NodeBorderDo caclPhyDensity(List<UniTopoSuperNodePO> nodes) {
        // Only nodes that pass isValidCoordinate become points, so a node without a canvas
        // position does not affect the x/y bounds. Collecting from the parallel stream keeps the
        // list's order.
        final List<TopoPoint> subNodeList = nodes.parallelStream()
                .filter(this::isValidCoordinate)
                .map(node -> buildTopoPoint(node.getXAxis(), node.getYAxis()))
                .collect(Collectors.toList());
        return subDensityCalcI.calcSubDensity(subNodeList);
    }

    private boolean isValidCoordinate(UniTopoSuperNodePO node) {
        // The null checks run first because isNaN unboxes the Double values and would throw on
        // null.
        return Objects.nonNull(node.getXAxis()) && Objects.nonNull(node.getYAxis())
                && !Double.isNaN(node.getXAxis()) && !Double.isNaN(node.getYAxis());
    }

    /**
     * Nodes with a null latitude or longitude are left out, so they do not widen the bounds.
     */
    private NodeBorderDo calcGisDensitty(List<UniTopoSuperNodePO> nodes) {
        final List<TopoPoint> subNodeGisList = nodes.parallelStream()
                .filter(node -> Objects.nonNull(node.getLongitude()) && Objects.nonNull(node.getLatitude()))
                .map(node -> buildTopoPoint(node.getLongitude(), node.getLatitude()))
                .collect(Collectors.toList());
        return gisSubDensityCalcI.calcSubDensity(subNodeGisList);
    }

    private TopoPoint buildTopoPoint(double xAxis, double yAxis) {
        TopoPoint topoPoint = new TopoPoint();
        // The first value goes into X and the second into Y: the canvas x and y, or the longitude
        // and latitude, the order the GIS calculator reads the point in.
        topoPoint.setXAxis(xAxis);
        topoPoint.setYAxis(yAxis);
        return topoPoint;
    }

    /**
     * Maps a missing density to 0 so that the stored border always holds a number.
     */
    private double getValue(Double subDensity) {
        return Objects.nonNull(subDensity) ? subDensity : 0;
    }
}
