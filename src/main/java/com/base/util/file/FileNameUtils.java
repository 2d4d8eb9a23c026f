package com.base.util.file;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件、目录工具.
 *
 * 程序目录: 存储卡可写时为 存储卡/{@link FileConstants#APP_DIR}, 否则为程序私有目录.
 * 缓存目录: 存储卡可写时为程序在存储卡上的缓存目录, 否则为程序私有缓存目录.
 */
public class FileNameUtils {

    private static final String CRASH_DIR = "crash";

    private static final String DOWNLOAD_DIR = "download";

    private static final String AUDIO_CACHE_DIR = "audio";

    private static final String LOG_FILE = "Log.txt";

    private static Context appContext;

    private static final SimpleDateFormat logDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * 初始化: 记下程序Context, 建好程序目录.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        createDirs(appContext);
    }

    private static boolean isExternalWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static File ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 建好程序目录、缓存目录、下载目录.
     */
    public static void createDirs(Context context) {
        ensureDir(new File(getDirPath(context)));
        ensureDir(getCacheDirectory(context));
        getDownloadDir(context);
    }

    /**
     * 程序目录的路径.
     */
    public static String getDirPath(Context context) {
        File dir = null;
        if (isExternalWritable()) {
            dir = new File(Environment.getExternalStorageDirectory(), FileConstants.APP_DIR);
            ensureDir(dir);
            if (!dir.isDirectory() || !dir.canWrite()) {
                dir = null;
            }
        }
        if (dir == null) {
            dir = ensureDir(context.getFilesDir());
        }
        String path = dir.getAbsolutePath();
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    /**
     * 程序目录的路径, 同 {@link #getDirPath(Context)}.
     */
    public static String getAppDir(Context context) {
        return getDirPath(context);
    }

    /**
     * 缓存目录.
     */
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (isExternalWritable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensureDir(dir);
    }

    /**
     * 缓存目录的路径.
     */
    public static String getCacheDir(Context context) {
        return getCacheDirectory(context).getAbsolutePath();
    }

    /**
     * 缓存目录的路径, 同 {@link #getCacheDir(Context)}.
     */
    public static String getDirectory(Context context) {
        return getCacheDir(context);
    }

    /**
     * 崩溃日志的保存目录.
     */
    public static String getStoragePath(Context context) {
        return ensureDir(new File(getDirPath(context), CRASH_DIR)).getAbsolutePath();
    }

    /**
     * 下载目录.
     */
    public static File getDownloadDir(Context context) {
        return ensureDir(new File(getDirPath(context), DOWNLOAD_DIR));
    }

    /**
     * 路径或网址中的文件名(去掉目录和参数).
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query > -1) {
            name = name.substring(0, query);
        }
        int fragment = name.indexOf('#');
        if (fragment > -1) {
            name = name.substring(0, fragment);
        }
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
        if (slash > -1) {
            name = name.substring(slash + 1);
        }
        return name;
    }

    /**
     * file:///android_asset/a/b.mp3 形式的地址在assets中的路径 (a/b.mp3).
     */
    public static String getAssetFileName(String url) {
        if (url == null) {
            return null;
        }
        String marker = "android_asset/";
        int index = url.indexOf(marker);
        if (index > -1) {
            return url.substring(index + marker.length());
        }
        return url;
    }

    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 文件大小的显示文字, 如 1.50MB.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * 同 {@link #formatFileSize(long)}.
     */
    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static boolean deleteFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 清空语音缓存目录.
     *
     * @return 缓存中的文件是否都已删除
     */
    public static boolean clearVoiceCache() {
        if (appContext == null) {
            return false;
        }
        File dir = new File(getCacheDirectory(appContext), AUDIO_CACHE_DIR);
        boolean result = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                result &= deleteFile(child);
            }
        }
        return result;
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        if (sourcePath == null || targetPath == null) {
            return false;
        }
        File source = new File(sourcePath);
        if (!source.isFile()) {
            return false;
        }
        File target = new File(targetPath);
        if (target.getParentFile() != null) {
            ensureDir(target.getParentFile());
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 写文本到文件.
     */
    public static boolean writeToFile(String text, String path, boolean append) {
        if (text == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            ensureDir(file.getParentFile());
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(text);
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * 追加一行带时间的日志到程序目录下的日志文件.
     */
    public static void writeLog(String text) {
        if (appContext == null) {
            return;
        }
        String line;
        synchronized (logDateFormat) {
            line = logDateFormat.format(new Date()) + " " + text + "\r\n";
        }
        writeToFile(line, getDirPath(appContext) + "/" + LOG_FILE, true);
    }

    /**
     * 读文本文件.
     *
     * @param name        文件名
     * @param fromStorage true: 读程序目录下的文件; false: 读assets中的文件
     */
    public static String readText(Context context, String name, boolean fromStorage) {
        InputStream in = null;
        try {
            if (fromStorage) {
                in = new FileInputStream(new File(getDirPath(context), name));
            } else {
                in = context.getAssets().open(name);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            int n;
            while ((n = reader.read(buffer)) != -1) {
                text.append(buffer, 0, n);
            }
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 同 {@link #readText(Context, String, boolean)}.
     */
    public static String readFile(Context context, String name, boolean fromStorage) {
        return readText(context, name, fromStorage);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
