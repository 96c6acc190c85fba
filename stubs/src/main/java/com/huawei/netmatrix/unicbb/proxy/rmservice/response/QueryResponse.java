// Stand-in for the inventory client's query answer: the list of objects found (read from JSON {"objList": [...]}).
package com.huawei.netmatrix.unicbb.proxy.rmservice.response;

import java.util.List;

public class QueryResponse<T> {
    private List<T> objList;

    public List<T> getObjList() {
        return objList;
    }

    public void setObjList(List<T> objList) {
        this.objList = objList;
    }
}
