package com.base.free;

import com.base.util.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ForkServiceManager {

    private static ForkServiceManager instance = null;
    
    private ForkServiceManager(){
        
    }
    
    public static ForkServiceManager getInstance(){
        if(instance == null){
            instance = new ForkServiceManager();
        }
        return instance;
    }

    public void startServiceForked(String packageName, String serviceName, String processName, int appVersionCode) {
        if (!FreeNativeMethod.loaded) {// 没有freeNative库: 不fork, DfService/ScreenListenerServer由DfReceiver的重启闹钟在本进程启动
            Logger.error("ForkService", "freeNative not loaded, no forked process");
            return;
        }
        int sPid = FreeNativeMethod.getInstance().findProcess(packageName+processName);
        if (Logger.debugEnabled) {
            Logger.error("ForkService sPid:"+sPid);
        }
        int fPid = android.os.Process.myPid();
        if (Logger.debugEnabled) {
            Logger.error("ForkService fPid:"+fPid);
        }
        if (fPid == sPid) {
            if(Logger.debugEnabled){
                Logger.error("start server");
            }
            FreeNativeMethod.getInstance().startService(packageName+serviceName, appVersionCode);
        } else {
            String kill = "kill -9 " + sPid;
            getInstance().executeShellCommand(packageName, kill, null);
            if(Logger.debugEnabled){
                Logger.error("server is run");
            }
            FreeNativeMethod.getInstance().startService(packageName+serviceName, appVersionCode);
        }
    }

    public void stopProcess(String packageName, String processName) {
        if (!FreeNativeMethod.loaded) {// 没有freeNative库: 没有fork出的进程
            return;
        }
        int sPid = FreeNativeMethod.getInstance().findProcess(packageName + processName);
        if (Logger.debugEnabled) {
            Logger.error("stopProcess sPid:" + sPid);
        }
        String kill = "kill -9 " + sPid;
        getInstance().executeShellCommand(packageName, kill, null);
    }

    public boolean executeShellCommand(String packageName, String cmd, StringBuffer out) {
        boolean isSuccess = false;
        String dir = "/data/data/" + packageName;
        Process p = null;
        DataOutputStream dos = null;
        DataInputStream dis = null;
        try {
            p = Runtime.getRuntime().exec("sh");
            dis = new DataInputStream(p.getInputStream());
            dos = new DataOutputStream(p.getOutputStream());
            dos.writeBytes("cd " + dir + "\n");
            String redirectOutput = " &";
            dos.writeBytes(cmd + redirectOutput + "\n");
            dos.writeBytes("exit\n");
            dos.flush();
            p.waitFor();
            byte[] buffer = new byte[dis.available()];
            dis.read(buffer);
            String s = new String(buffer);
            if (out != null)
                out.append("CMD Result:\n" + s);
            isSuccess = true;
        } catch (Exception e) {
            if (out != null)
                out.append("Exception:" + e.getMessage());
        }
        return isSuccess;
    }
    
}
