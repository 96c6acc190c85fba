/*
 * Translates link type names to byte codes and back through a name/code map, and maps those codes
 * to calculation type names through a second map. A name with no code gives LinkTypeEnum.NULL's
 * byte. The two-argument convert first lets a known type id replace the name through a fixed
 * case-insensitive table, and convertLinkType applies resource-name rules before that. Both
 * instance maps start empty and are filled through the setters; until then every lookup misses.
 */
package com.huawei.sdno.unitoposervice.dao.converter;

import com.huawei.sdno.unitoposervice.dao.model.LinkTypeEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.util.LinkedCaseInsensitiveMap;

/**
 * LinkType converter
 */
public class LinkTypeConverter {
    /**
     * Keys are case-insensitive, so a type id of "ots" or "OTS" finds the same entry. Every value
     * is one of the two constants below, and those are names looked up in the linkType map.
     */
    private static final Map<String, String> TYPE_ID_LINK_TYPE_NAME = new LinkedCaseInsensitiveMap<>();

    private static final String ELECTRICALLINK = "ELECTRICALLINK";

    private static final String OPTICALLINK = "OPTICALLINK";

    static {
        TYPE_ID_LINK_TYPE_NAME.put("ODU", ELECTRICALLINK);
        TYPE_ID_LINK_TYPE_NAME.put("Electrical Link", ELECTRICALLINK);
        TYPE_ID_LINK_TYPE_NAME.put("OTS", OPTICALLINK);
        TYPE_ID_LINK_TYPE_NAME.put("OPS", OPTICALLINK);
        TYPE_ID_LINK_TYPE_NAME.put("OMS", OPTICALLINK);
        TYPE_ID_LINK_TYPE_NAME.put("Optical Link", OPTICALLINK);
    }

    /**
     * Byte code to link type name. The name-based convert passes it to ModelMappingUtil, and the
     * code-based converts read it by key.
     */
    private Map<Byte, String> linkType = new HashMap<>();

    /**
     * Byte code to calculation type name, read by calculationConvert and getAllCalculateType.
     */
    private Map<Byte, String> calculateMap = new HashMap<>();

    public Map<Byte, String> getLinkType() {
        return linkType;
    }

    public void setLinkType(Map<Byte, String> linkType) {
        this.linkType = linkType;
    }

    public Map<Byte, String> getCalculateMap() {
        return calculateMap;
    }

    public void setCalculateMap(Map<Byte, String> calculateMap) {
        this.calculateMap = calculateMap;
    }

    /**
     * convert link type for provider.
     *
     * @param sourceType source type.
     * @return Byte
     */
    public Byte convert(String sourceType) {
        Byte link = ModelMappingUtil.getIntByString(sourceType, this.linkType);
        // A null lookup result falls back to LinkTypeEnum.NULL's byte, so this overload never
        // returns null.
        if (Objects.isNull(link)) {
            return LinkTypeEnum.NULL.getByteValue();
        }
        return link;
    }

    /**
     * convert link type
     *
     * @param linkTypeName type string
     * @param typeId       type id
     * @return type byte
     */
    public Byte convert(String linkTypeName, String typeId) {
        // A known type id overrides the given name: typeId "oms" gives "OPTICALLINK" whatever
        // linkTypeName says. An unknown id leaves linkTypeName to be converted.
        String typeName = TYPE_ID_LINK_TYPE_NAME.getOrDefault(typeId, linkTypeName);
        return convert(typeName);
    }

    public String convert(Byte intValue) {
        return this.linkType.get(intValue);
    }

    public String convert(Integer intValue) {
        // Unboxes the argument, so a null Integer throws. Values outside byte range wrap; for
        // example, 300 becomes 44.
        return this.linkType.get(intValue.byteValue());
    }

    /**
     * convert for provider.
     *
     * @param value source type
     * @return String
     */
    public String calculationConvert(String value) {
        // Goes from name to byte to calculation name. An unknown name becomes LinkTypeEnum.NULL's
        // byte, which is then looked up like any other code and gives null if calculateMap lacks
        // it.
        return calculateMap.get(this.convert(value));
    }

    public List<String> getAllCalculateType() {
        // Several codes may share one calculation type, so duplicates are dropped; the order
        // follows calculateMap's iteration order.
        return calculateMap.values().stream().distinct().collect(Collectors.toList());
    }

    /**
     * convert link type for provider.
     *
     * @param resName    resource name
     * @param typeId     type id
     * @param sourceType source type
     * @return byte
     */
    public byte convertLinkType(String resName, String typeId, String sourceType) {
        // Rules run in order: IGPLink, then TELink with an ODU or an OTS/OPS/OMS type id, then
        // VEGroup. A null resName throws here. A TELink with any other type id falls through to
        // the plain sourceType conversion.
        if (resName.equalsIgnoreCase("IGPLink")) {
            return LinkTypeEnum.IGPLINK.getByteValue();
        }

        if (resName.equalsIgnoreCase("TELink")) {
            if ("ODU".equalsIgnoreCase(typeId)) {
                return (byte) LinkTypeEnum.ELECTRICALLINK.getValue();
            }

            if ("OTS".equalsIgnoreCase(typeId) || "OPS".equalsIgnoreCase(typeId) || "OMS".equalsIgnoreCase(typeId)) {
                return (byte) LinkTypeEnum.OPTICALLINK.getValue();
            }
        }

        if (resName.equalsIgnoreCase("VEGroup")) {
            return LinkTypeEnum.VEGROUP.getByteValue();
        }

        return convert(sourceType);
    }
}
