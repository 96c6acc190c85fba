/*
 * Converts inventory leaf records into SiteNeVo views of a site's network elements. batchConvert
 * sends each leaf through convert on a parallel stream. convert resolves the numeric type through
 * NodeTypeEnum into a NeTypeEnum, and copies the axes, latitude and longitude as strings.
 */
package com.huawei.sdno.unitoposervice.business.v2.converter;

import com.huawei.baize.base.string.StringConvertUtils;
import com.huawei.sdno.unitoposervice.business.v2.model.NodeTypeEnum;
import com.huawei.sdno.unitoposervice.dao.v2.model.dataplane.UniTopoInvLeafPO;
import com.huawei.sdno.unitoposervice.model.Coordinate;
import com.huawei.sdno.unitoposervice.model.SiteNeVo;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class UniTopoInvLeafPO2SiteNeVoConverter implements BaseConverter<UniTopoInvLeafPO, SiteNeVo> {
    @Override
    public List<SiteNeVo> batchConvert(List<UniTopoInvLeafPO> models) {
        // Collecting a parallel stream with toList keeps encounter order, so each output item sits
        // at the same index as its input leaf.
        return models.parallelStream().map(this::convert).collect(Collectors.toList());
    }

    /**
     * convert UniTopoInvLeafPO to SiteNeVo
     * @param leaf do.
     * @return SiteNeVo.
     */
    @Override
    public SiteNeVo convert(UniTopoInvLeafPO leaf) {
        SiteNeVo siteNeVo = new SiteNeVo();
        siteNeVo.setId(leaf.getResId());
        siteNeVo.setName(leaf.getName());
        // The type string is parsed to an Integer, turned into a name by NodeTypeEnum, and looked
        // up with valueOf; an unparsable type or a name NeTypeEnum lacks makes this throw.
        siteNeVo.setNeType(SiteNeVo.NeTypeEnum.valueOf(NodeTypeEnum.getName(Integer.valueOf(leaf.getType()))));
        Coordinate coordinate = new Coordinate();
        coordinate.setXAxis(String.valueOf(leaf.getXAxis()));
        coordinate.setYAxis(String.valueOf(leaf.getYAxis()));
        // Latitude and longitude are parsed with 0.0 passed as the fallback value, then written
        // back as strings such as "0.0".
        coordinate.setLatitude(String.valueOf(StringConvertUtils.parseDouble(leaf.getLatitude(), 0.0)));
        coordinate.setLongitude(String.valueOf(StringConvertUtils.parseDouble(leaf.getLongitude(), 0.0)));
        siteNeVo.setCoordinate(coordinate);
        return siteNeVo;
    }

}
