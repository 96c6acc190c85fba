// Stand-in for the inventory client's export settings: holds the text file settings.
package com.huawei.netmatrix.unicbb.proxy.rmservice.request.export;

public class ExportConfig {
    private TextExportConfig text;

    public TextExportConfig getText() {
        return text;
    }

    public void setText(TextExportConfig text) {
        this.text = text;
    }
}
