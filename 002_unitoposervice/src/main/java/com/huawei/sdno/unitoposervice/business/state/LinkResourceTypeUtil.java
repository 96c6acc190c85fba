/*
 * Maps a resource-type string to the integer link-type codes it covers, and tells whether a string
 * is one of the three named link resource types. Both methods switch on the exact, case-sensitive
 * string. A null argument throws NullPointerException, as any String switch does.
 */
package com.huawei.sdno.unitoposervice.business.state;

import com.google.common.collect.Lists;
import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;

import java.util.List;

/**
 * Resource类型工具类
 */
public final class LinkResourceTypeUtil {
    private LinkResourceTypeUtil() {
    }

    /**
     * 根据Resource Type获取对应的Link Type
     * @param resourceType Resource Type
     * @return Link Type
     */
    public static List<Integer> getLinkTypes(String resourceType) {
        // Each call builds a new mutable list, so callers may add to it without affecting other
        // calls.
        List<Integer> linkTypes = Lists.newArrayList();

        // 只有Resource Type在下面case中，才能获取到对应到Link Type并返回，支持缺省值
        switch (resourceType) {
            case "TELink":
                linkTypes.add(LinkTypeEnum.ELECTRICALLINK.getValue());
                linkTypes.add(LinkTypeEnum.OPTICALLINK.getValue());
                break;
            case "IGPLink":
                linkTypes.add(LinkTypeEnum.IGPLINK.getValue());
                break;
            case "VEGroup":
                linkTypes.add(LinkTypeEnum.VEGROUP.getValue());
                break;
            // Any other value, including "telink" in lower case, yields all four codes:
            // ELECTRICALLINK, OPTICALLINK, IGPLINK, VEGROUP.
            default:
                linkTypes.add(LinkTypeEnum.ELECTRICALLINK.getValue());
                linkTypes.add(LinkTypeEnum.OPTICALLINK.getValue());
                linkTypes.add(LinkTypeEnum.IGPLINK.getValue());
                linkTypes.add(LinkTypeEnum.VEGROUP.getValue());
                break;
        }
        return linkTypes;
    }

    /**
     * 是否包含指定的资源
     * @param resourceType Resource Type
     * @return 是否为支持的链路资源类型
     */
    public static boolean isIn(String resourceType) {
        // True only for the three exact strings that getLinkTypes matches by name, so its default
        // branch counts as false here.
        switch (resourceType) {
            case "TELink":
            case "IGPLink":
            case "VEGroup":
                return true;
            default:
                return false;
        }
    }
}
