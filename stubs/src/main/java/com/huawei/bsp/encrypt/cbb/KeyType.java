// Stand-in for the platform cipher service's key types.
package com.huawei.bsp.encrypt.cbb;

public enum KeyType {
    SHARE
}
