package com.base.free;

public class FreeNativeMethod {

    /** whether libfreeNative loaded: without it (UnsatisfiedLinkError) the native methods can't be called */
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
