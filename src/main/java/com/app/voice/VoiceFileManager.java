/*
 * Lazily created singleton that owns the voice folder yyhlvoice under the app directory, creating
 * it on first use, and builds or looks up file paths inside it. Paths from getFilePath always end
 * in .amr, while findFile takes the name as given.
 */
package com.app.voice;

import com.app.AAHLApplication;
import com.base.util.Logger;
import com.base.util.file.FileNameUtils;

import java.io.File;

public class VoiceFileManager {
    private static VoiceFileManager instance;
    private static StringBuffer dirPath = null;

    private final String folderName;

    private VoiceFileManager() {
        folderName = "yyhlvoice";
        dirPath = new StringBuffer("");
        dirPath.append(FileNameUtils.getAppDir(AAHLApplication.getInstance()));
        dirPath.append(File.separator);
        dirPath.append(folderName);

        try {
            File f = new File(dirPath.toString().trim());
            if (!f.exists())
                f.mkdir();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static VoiceFileManager getInstance() {
        instance = instance == null ? new VoiceFileManager() : instance;
        return instance;
    }

    public String getDir() {
        return dirPath.toString().trim();
    }

    public String getSuffix() {
        String s = ".amr";
        return s;
    }

    /**
     * Example: fileName "m1" gives the app directory, then /yyhlvoice/m1.amr.
     */
    public String getFilePath(String fileName) {
        StringBuffer buffer = new StringBuffer("");
        buffer.append(getDir());
        buffer.append(File.separator);
        buffer.append(fileName);
        buffer.append(getSuffix());
        return buffer.toString().trim();
    }

    /**
     * Returns the full path if a file of exactly that name exists in the folder, and null
     * otherwise or on any exception. No suffix is added, so pass "m1.amr", not "m1".
     */
    public String findFile(String filename) {
        try {
            String str = getDir() + File.separator + filename;
            if (new File(str).exists()) {
                return str;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
