/*
 * Jackson deserializer that keeps a JSON value as its JSON text instead of mapping it to objects.
 */
package com.huawei.sdno.unitoposervice.sync.incremental.model;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.TreeNode;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Objects;

public class ObjListDeserializer extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser jsonParser, DeserializationContext ctxt)
        throws IOException {

        TreeNode treeNode = jsonParser.readValueAsTree();

        // A null tree gives an empty string; otherwise the tree's text is returned, so the array
        // [{"resId":"a"}] stays as that string.
        return Objects.isNull(treeNode) ? "" : treeNode.toString();
    }
}
