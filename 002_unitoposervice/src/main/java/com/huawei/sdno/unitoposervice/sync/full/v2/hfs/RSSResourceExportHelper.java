/*
 * Starts an export of one resource type from RSS into HFS and returns the proxy's task info.
 * doExportFromRss picks the relation branch or the object branch from the strategy's class type.
 * Both branches share buildExportConfig, which fixes the output as uncompressed JSON text, written
 * by a named file writer into a fresh subdirectory.
 */
package com.huawei.sdno.unitoposervice.sync.full.v2.hfs;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.netmatrix.unicbb.proxy.rmservice.RSSExportProxy;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.MappingQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectExportQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectMapping;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.ExportConfig;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.RelationExportParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.RelationQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.TextExportConfig;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.TaskInfo;
import com.huawei.sdno.unitoposervice.sync.full.inf.IResourceExport;
import com.huawei.sdno.unitoposervice.sync.model.ResourceClassType;
import com.huawei.sdno.unitoposervice.sync.model.ResourceExportStrategy;

import java.io.File;
import java.util.UUID;

/**
 * 从RSS导出资源的辅助类
 *
 */
public final class RSSResourceExportHelper {

    /**
     * Passed unchanged as the file name format, with no substitution done in this class.
     */
    private static final String FILE_NAME_FORMAT = "${mappingModel}-${version}-${yyyyMMddHHmmss}-${serial}";

    private static final int MAX_FILE_SIZE = 100;

    /**
     * Fully qualified class name given to the export config as its file writer. It is only a
     * string here, so there is no compile-time link to that class.
     */
    private static final String FILE_WRITER = "com.huawei.u2020.commoninvext.filewriter.impl.HFSFileWriter";

    private static final int MAX_FILE_RECORD_COUNT = 60000;

    private RSSResourceExportHelper() {
        super();
    }

    private static MappingQueryParam buildObjectParam(IResourceExport resourceExport, String modelName,
        String hfsFilePath) {
        // Object exports carry a column filter taken from the strategy's content selector and a
        // fixed query version of v1.0. Relation exports have neither.
        ResourceExportStrategy strategy = resourceExport.getResourceExportStrategy();
        ObjectExportQueryParam objectExportQueryParam = new ObjectExportQueryParam();
        objectExportQueryParam.setClassName(modelName);
        objectExportQueryParam.setColumnFilter(strategy.getContentSelector());
        objectExportQueryParam.setVersion("v1.0");

        MappingQueryParam param = buildObjectExportParam(modelName, hfsFilePath);
        param.setQuery(objectExportQueryParam);

        return param;
    }

    private static RelationExportParam buildRelationParam(String relationName, String hfsFilePath) {
        RelationExportParam param = new RelationExportParam();
        param.setExport(buildExportConfig(hfsFilePath));
        param.setQuery(new RelationQueryParam(relationName));
        return param;
    }

    /**
     * Sets the mapping model to the same class name used in the query, so the export and the
     * mapping refer to one model.
     */
    private static MappingQueryParam buildObjectExportParam(String modelName, String hfsFilePath) {
        MappingQueryParam param = new MappingQueryParam();
        param.setExport(buildExportConfig(hfsFilePath));

        ObjectMapping objectMapping = new ObjectMapping();
        objectMapping.setModel(modelName);
        param.setMapping(objectMapping);

        return param;
    }

    private static ExportConfig buildExportConfig(String hfsFilePath) {
        TextExportConfig textExportConfig = new TextExportConfig();
        textExportConfig.setCompressed(TextExportConfig.CompressedEnum.NULL);
        // A random UUID subdirectory under hfsFilePath gives each export call its own output
        // directory. Repeated exports into the same base path therefore write to different
        // folders, for example base /exp gives /exp/<uuid>.
        textExportConfig.setDirectory(hfsFilePath + File.separator + UUID.randomUUID().toString());
        textExportConfig.setFileNameFormat(FILE_NAME_FORMAT);
        textExportConfig.setFileWriter(FILE_WRITER);
        textExportConfig.setFormat(TextExportConfig.FormatEnum.JSON);
        // The record cap of 60000 and the size cap of 100 are passed through as they are.
        textExportConfig.setMaxFileRecordCount(MAX_FILE_RECORD_COUNT);
        textExportConfig.setMaxFileSize(MAX_FILE_SIZE);

        ExportConfig exportConfig = new ExportConfig();
        exportConfig.setText(textExportConfig);
        return exportConfig;
    }

    public static TaskInfo doExportFromRss(IResourceExport resourceExport, String hfsFilePath)
        throws ServiceException {

        // The strategy's class name serves as the relation name on one branch and as the object
        // model name on the other.
        String resourceType = resourceExport.getResourceExportStrategy().getClassName();
        ResourceClassType resourceClassType = resourceExport.getResourceExportStrategy().getResourceClassType();

        // Only RELATION takes the relation path. Any other class type, including null, goes
        // through the object export.
        if (ResourceClassType.RELATION.equals(resourceClassType)) {
            RelationExportParam param = buildRelationParam(resourceType, hfsFilePath);
            return RSSExportProxy.doExportRelationFromRSS(param);
        } else {
            MappingQueryParam objectExportParam = buildObjectParam(resourceExport, resourceType, hfsFilePath);
            return RSSExportProxy.doExportObjectFromRSS(objectExportParam);
        }
    }

}
