/*
 * Writes a list of ODUK models as one JSON string value instead of a nested array. This lets
 * AbstractExportTask turn each CrossLinkExportModel into a flat Map<String, String>, where the
 * odukInfo entry is that string.
 */
package com.huawei.sdno.unitoposervice.business.linkexport.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.huawei.netmatrix.unicbb.util.json.JsonUtil;

import java.io.IOException;
import java.util.List;

/**
 * 将ODUK列表序列化为JSON字符串
 *
 */
public class CustomJsonSerializerBaser extends JsonSerializer<List<ODUKExportModel>> {

    @Override
    public void serialize(List<ODUKExportModel> odukExportModel, JsonGenerator jsonGenerator,
                          SerializerProvider serializerProvider) throws IOException {
        // JsonUtil builds the inner JSON first; writeString then escapes it as a string literal
        // inside the outer document.
        jsonGenerator.writeString(JsonUtil.toJson(odukExportModel));
    }
}
