/*
 * Background thread that copies a URL's content into the app's private 'files' directory,
 * replacing any earlier copy. Only after the copy succeeds does it write the ACache marker for
 * that column, file and version. I/O failures are logged and leave no marker.
 */
package com.galvovex.anshanyun.home.ui.download;

import android.content.Context;

import com.galvovex.anshanyun.ReaderApplication;
import com.galvovex.anshanyun.util.ACache;
import com.galvovex.common.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Saves an article's content to files/columnId/article_fileID.js and marks that version done.
 */
public class ArticleDownloader extends Thread {

    private final int columnId;
    private final int fileID;
    private final String contentUrl;
    private final String version;

    public ArticleDownloader(int columnId, int fileID, String contentUrl, String version, int isActivity, int newsType) {
        this.columnId = columnId;
        this.fileID = fileID;
        this.contentUrl = contentUrl;
        this.version = version;
    }

    @Override
    public void run() {
        ReaderApplication app = ReaderApplication.getInstace();
        // For example, column 101 and file 2021 give 101/article_2021.js; ReaderApplication must
        // already have been created.
        File file = new File(app.getDir("files", Context.MODE_PRIVATE), columnId + "/article_" + fileID + ".js");
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(contentUrl).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Version '3' with the same ids gives the key news_detail_101_2021_3, stored as
            // 'true'.
            ACache.get(app).put("news_detail_" + columnId + "_" + fileID + "_" + version, "true");
        } catch (IOException e) {
            LogUtils.debug("ArticleDownloader", e.toString());
        }
    }
}
