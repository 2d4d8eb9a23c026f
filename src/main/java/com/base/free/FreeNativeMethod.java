package com.base.free;

public class FreeNativeMethod {

    static {
        try {
            System.loadLibrary("freeNative");
        } catch (Exception e) {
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
