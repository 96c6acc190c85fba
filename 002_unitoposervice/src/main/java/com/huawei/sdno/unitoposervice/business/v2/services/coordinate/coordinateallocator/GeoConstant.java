package com.huawei.sdno.unitoposervice.business.v2.services.coordinate.coordinateallocator;

/**
 * geo constant
 */
public final class GeoConstant {
    /**
     * min older longitude
     */
    public static final int MIN_LOGITUDE = -180;

    /**
     * max older longitude
     */
    public static final int MAX_LOGITUDE = 180;


    /**
     * longitude delta
     */
    public static final int LONGITUDE_DELTA = 360;

    /**
     * kong jian min redis latitude
     */
    public static final int MIN_REDIS_LATITUDE = -85;

    /**
     * kong jian max redis latitude
     */
    public static final int MAX_REDIS_LATITUDE = 85;

    /**
     * physical coordinate max x axis
     */
    public static final int MAX_X_AXIS = 10000;

    /**
     * physical coordinate max y axis
     */
    public static final int MAX_Y_AXIS = 5000;

    /**
     * Holds only static limits; the private constructor blocks instances. LONGITUDE_DELTA is the
     * full span from MIN_LOGITUDE to MAX_LOGITUDE.
     */
    private GeoConstant() {
        // constant
    }
}
