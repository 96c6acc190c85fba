/*
 * Converts a request Scope into five coordinate points: four corners and a center. Each point is
 * wrapped in a CoordinateDo only when the source has it.
 */
package com.huawei.sdno.unitoposervice.dao.model;

import com.huawei.sdno.unitoposervice.model.Scope;

import java.util.Objects;
import java.util.Optional;

import lombok.Data;

@Data
public class ScopeDo {
    private CoordinateDo bottomLeft;
    private CoordinateDo upperRight;
    private CoordinateDo upperLeft;
    private CoordinateDo bottomRight;
    private CoordinateDo center;

    /**
     * ScopeDo 带参.
     * @param scope    参数1
     */
    public ScopeDo(Scope scope) {
        // A null scope leaves all five points null.
        if (Objects.isNull(scope)) {
            return;
        }
        // Missing points stay null, so a partial scope gives a partial ScopeDo.
        bottomLeft = Optional.ofNullable(scope.getBottomLeft()).map(CoordinateDo::new).orElse(null);
        upperRight = Optional.ofNullable(scope.getUpperRight()).map(CoordinateDo::new).orElse(null);
        bottomRight = Optional.ofNullable(scope.getBottomRight()).map(CoordinateDo::new).orElse(null);
        upperLeft = Optional.ofNullable(scope.getUpperLeft()).map(CoordinateDo::new).orElse(null);
        center = Optional.ofNullable(scope.getCenter()).map(CoordinateDo::new).orElse(null);
    }
}
