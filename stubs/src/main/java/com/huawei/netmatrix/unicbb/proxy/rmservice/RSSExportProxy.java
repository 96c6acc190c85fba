// Stand-in for the inventory service's export client: writes JSON-lines files into the HFS folder, reports them done.
package com.huawei.netmatrix.unicbb.proxy.rmservice;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.nce.hfs.api.HFSFile;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.MappingQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.ObjectExportQueryParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.RelationExportParam;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.TaskStatus;
import com.huawei.netmatrix.unicbb.proxy.rmservice.request.export.TextExportConfig;
import com.huawei.netmatrix.unicbb.proxy.rmservice.response.TaskInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The export runs at once when asked for: the objects of a class or relation go one JSON object a line into files in
 * the HFS folder, and the task is kept as completed with those files.
 */
public final class RSSExportProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(RSSExportProxy.class);

    private static final Map<String, TaskStatus> TASKS = new ConcurrentHashMap<>();

    private RSSExportProxy() {
    }

    /**
     * Exports the selected columns of all objects of the queried class.
     */
    public static TaskInfo doExportObjectFromRSS(MappingQueryParam param) throws ServiceException {
        ObjectExportQueryParam query = param.getQuery();
        String model = param.getMapping() == null || param.getMapping().getModel() == null
                ? query.getClassName() : param.getMapping().getModel();
        List<Map<String, Object>> objects = InventoryStore.query(query.getClassName(), null,
                query.getColumnFilter(), 0);
        return export(objects, param.getExport().getText(), model, query.getVersion());
    }

    /**
     * Exports all relations of the queried type.
     */
    public static TaskInfo doExportRelationFromRSS(RelationExportParam param) throws ServiceException {
        String relationName = param.getQuery().getRelationName();
        return export(InventoryStore.read(relationName), param.getExport().getText(), relationName, "");
    }

    public static TaskStatus queryTaskStatus(String taskId) throws ServiceException {
        TaskStatus status = TASKS.get(taskId);
        if (status == null) {
            throw new ServiceException("Unknown export task " + taskId);
        }
        return status;
    }

    private static TaskInfo export(List<Map<String, Object>> objects, TextExportConfig text, String model,
            String version) {
        String taskId = UUID.randomUUID().toString();
        TaskStatus status;
        try {
            status = new TaskStatus(true, false, 0, write(objects, text, model, version));
        } catch (IOException e) {
            LOGGER.error("Export of {} failed", model, e);
            status = new TaskStatus(false, true, -1, Collections.emptyList());
        }
        TASKS.put(taskId, status);
        return new TaskInfo(taskId);
    }

    /**
     * Writes the objects, at most maxFileRecordCount a file, and gives the files' paths relative to the HFS
     * folder.
     */
    private static List<String> write(List<Map<String, Object>> objects, TextExportConfig text, String model,
            String version) throws IOException {
        String stamp = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String format = text.getFileNameFormat() == null ? "${mappingModel}-${serial}" : text.getFileNameFormat();
        int perFile = text.getMaxFileRecordCount() > 0 ? text.getMaxFileRecordCount() : Math.max(objects.size(), 1);
        List<String> paths = new ArrayList<>();
        for (int start = 0, serial = 1; start < objects.size(); start += perFile, serial++) {
            String name = format.replace("${mappingModel}", model)
                    .replace("${version}", version == null ? "" : version)
                    .replace("${yyyyMMddHHmmss}", stamp)
                    .replace("${serial}", String.valueOf(serial));
            String path = text.getDirectory() + File.separator + name;
            File file = new HFSFile(path);
            Files.createDirectories(file.getParentFile().toPath());
            try (BufferedWriter writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
                for (Map<String, Object> object : objects.subList(start, Math.min(start + perFile, objects.size()))) {
                    writer.write(InventoryStore.MAPPER.writeValueAsString(object));
                    writer.newLine();
                }
            }
            paths.add(path);
        }
        return paths;
    }
}
