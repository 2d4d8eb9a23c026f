package com.base.free;

public class FreeNativeMethod {

    /** libfreeNative是否已加载: 加载失败(UnsatisfiedLinkError)时不能调用native方法 */
    static boolean loaded;

    static {
        try {
            System.loadLibrary("freeNative");
            loaded = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static FreeNativeMethod instance;

    public static FreeNativeMethod getInstance() {
        if (instance == null) {
            instance = new FreeNativeMethod();
        }
        return instance;
    }

    private FreeNativeMethod() {

    }

    native int findProcess(String processName);

    native void startService(String servicePackage, int appVersionCode);
}
