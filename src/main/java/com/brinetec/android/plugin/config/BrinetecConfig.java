/*
 * Keeps process-wide environment settings and derives server URLs, preference file names and
 * plugin directories from the environment code that initEnvironment stores. Most methods branch on
 * env, so initEnvironment has to run first. Only environment "01" steps through DomainList.domains
 * when a request fails. It saves the chosen index with a timestamp, so loadDomainIndex can resume
 * it within a configurable window. Key configuration is kept as JSON encrypted with a per-install
 * random data key held in preferences, next to a digest file. syncKeys checks that digest and
 * resets both files to an empty object when they are missing, unreadable or mismatched.
 */
package com.brinetec.android.plugin.config;

import android.content.Context;

import com.brinetec.android.plugin.crypto.BytesEncoder;
import com.brinetec.android.plugin.crypto.CipherUtil;
import com.brinetec.android.plugin.util.FileUtil;
import com.brinetec.android.plugin.util.KeyCodec;
import com.brinetec.android.plugin.util.PrefsUtil;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Date;

import org.json.JSONObject;

/**
 * 配置信息类
 * 
 * 
 */
public final class BrinetecConfig {
	/**
	 * Environment code: "01" uses the domain list over HTTPS, "02" uses host and port over HTTP,
	 * and any other value falls back to the test defaults.
	 */
	private static String env;
	private static String host;
	private static String port;
	/**
	 * Index into DomainList.domains, read by getHost only in environment "01".
	 */
	private static int domainIndex;
	/**
	 * Counts nextDomain calls since the last reset, so each domain is tried at most once per
	 * cycle.
	 */
	private static int retryCount;

	/**
	 * 
	 * 取配置中的字符串
	 */
	public static String getConfigString(String name) {
		String config = null;
		// Any exception, such as a missing key or config, is swallowed, so the caller gets null.
		try {
			config = ConfigStore.loadConfig().getString(name);
		} catch (Exception ee) {
		}
		return config;
	}

	public static int getDomainIndex() {
		return domainIndex;
	}

	// 在有效期（分钟）内恢复上次保存的域名序号，否则从第一个域名开始
	public static void loadDomainIndex(Context context) {
		// In "02" and "00" the index always restarts at 0, and retryCount is left as it is.
		if ("02".equals(env) || "00".equals(env)) {
			domainIndex = 0;
		} else {
			String di = PrefsUtil.getString(context, getPrefsName(), "domainIndex");
			String lastSaveTime = PrefsUtil.getString(context, getPrefsName(),
					"lastSaveDomainTime");
			if (di != null) {
				// lastSaveTime is parsed only when di exists, because saveDomainState always
				// writes both values together.
				long JinJetTime = Long.parseLong(lastSaveTime);
				int DnsSwitchTime = 1440;
				JSONObject o = ConfigStore.loadConfig();
				if (o != null) {
					if (o.has("DnsSwitchTime")) {
						try {
							DnsSwitchTime = o.getInt("DnsSwitchTime");
						} catch (Exception e) {
						}
					}
				}
				// With the default 1440 minutes the window is 86,400,000 ms, one day. An index
				// saved 2 hours ago is reused, while one saved 25 hours ago resets to 0.
				if ((new Date().getTime() - JinJetTime) <= DnsSwitchTime * 60 * 1000) {
					domainIndex = Integer.parseInt(di);
				} else {
					domainIndex = 0;
				}
			} else {
				domainIndex = 0;
			}
			// Resetting here lets nextDomain again try every domain after a restart.
			retryCount = 0;
		}
	}
	/**
	 * 保存当前域名序号及保存时间
	 * 
	 * @param context
	 *            应用的Context
	 */
	public static void saveDomainState(Context context) {
		// 此处只有生产环境才存储
		if ("01".equals(env)) {
			// Values are stored as strings, and loadDomainIndex parses them back with
			// Integer.parseInt and Long.parseLong.
			PrefsUtil.putString(context, getPrefsName(), "domainIndex",
					domainIndex + "");
			PrefsUtil.putString(context, getPrefsName(), "lastSaveDomainTime",
					new Date().getTime() + "");
		}
	}

	public static void initEnvironment(final String envir, String hostName,
			String portName) {
		env = envir;
		host = hostName;
		port = portName;
		domainIndex = 0;
		retryCount = 0;
	}

	/**
	 * With 3 domains starting at index 1: the first call gives retryCount 1 and index 2 and
	 * returns true. The second gives retryCount 2, wraps the index to 0 and returns true. The
	 * third gives retryCount 3, which is not below 3, so it returns false and the index stays 0.
	 */
	public static boolean nextDomain() {
		if ("01".equals(env)) {
			retryCount++;
			if (retryCount < DomainList.domains.length) {
				domainIndex++;
				if (domainIndex >= DomainList.domains.length) {
					domainIndex = 0;
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	/**
	 * 将密钥配置信息保存到程序本地
	 * 
	 * @param oKeyConfig
	 *            Key的配置信息
	 */
	public static void saveKeyConfig(JSONObject oKeyConfig, Context context)
			throws Exception {
		// Stored keys are merged: only the four fields present in oKeyConfig overwrite, and all
		// other entries are kept.
		JSONObject o = ConfigStore.loadKeyConfig();
		String fileName = ConfigStore.keyDataPath();
		String fileName2 = ConfigStore.keyCheckPath();

		if (oKeyConfig.has("CommPKeyIndex")) {
			o.put("CommPKeyIndex", oKeyConfig.getString("CommPKeyIndex"));
		}
		if (oKeyConfig.has("CommPKey")) {
			o.put("CommPKey", oKeyConfig.getString("CommPKey"));
		}
		if (oKeyConfig.has("PinPKeyIndex")) {
			o.put("PinPKeyIndex", oKeyConfig.getString("PinPKeyIndex"));
		}
		if (oKeyConfig.has("PinPKey")) {
			o.put("PinPKey", oKeyConfig.getString("PinPKey"));
		}
		byte[] dataKey = loadDataKey(context);
		byte[] fileData = o.toString().getBytes("utf-8");
		byte[] ensData = CipherUtil.encrypt(dataKey, fileData);
		// The digest is taken over the plaintext, so syncKeys must decrypt before it compares.
		byte[] checkBytes = BytesEncoder.digest(fileData); // calc hash for file
														// verify
		FileUtil.writeBytes(fileName2, checkBytes); // store hash code
		FileUtil.writeBytes(fileName, ensData); // encrypt data , and store
												// in file
	}

	/**
	 * Writes an encrypted "{}" with its digest and returns the plaintext bytes, so callers can
	 * parse them as an empty JSON object.
	 */
	private static byte[] writeEmptyPayload(String fileName, String fileName2,
			byte[] dataKey) throws IOException {
		byte[] fileData;
		byte[] ensData;
		byte[] checkBytes;
		fileData = ("{}").getBytes("utf-8");
		ensData = CipherUtil.encrypt(dataKey, fileData);
		checkBytes = BytesEncoder.digest(fileData); // calc hash for file
												// verify
		FileUtil.writeBytes(fileName2, checkBytes); // store hash code
		FileUtil.writeBytes(fileName, ensData); // encrypt data , and store
												// in file
		return fileData;
	}

	public static String getServerUrl() {
		// The server URL is the bare scheme and host, with no path.
		return buildBaseUrl() + "";
	}

	public static String getSmsCodeUrl() {
		return buildBaseUrl() + "/ppi/plugin/smsCode.do";
	}

	/**
	 * 从密钥配置中取配置信息
	 */
	public static String getAltConfigString(String name) {
		String keyConfig = null;
		try {
			keyConfig = ConfigStore.loadKeyConfig().getString(name);
		} catch (Exception ee) {
		}
		return keyConfig;
	}

	public static void syncKeys(Context context) throws Exception {
		byte[] keyContent;
		byte[] keyHash;
		byte[] checkHash;
		String resFileName = ConfigStore.keyDataPath();
		String checkFileName = ConfigStore.keyCheckPath();
		byte[] dataKey = loadDataKey(context);

		// If either file is missing, both are rewritten, so data and digest always stay a pair.
		if (!FileUtil.fileExists(resFileName)
				|| !FileUtil.fileExists(checkFileName)) {
			keyContent = writeEmptyPayload(resFileName, checkFileName, dataKey);
		} else {
			// A null result from decrypt counts as unreadable and triggers the reset below.
			keyContent = CipherUtil.decrypt(dataKey, // decrypt content
					FileUtil.readBytes(resFileName));
			if (keyContent != null) {
				keyHash = FileUtil.readBytes(checkFileName); // Read hash
																// code
				checkHash = BytesEncoder.digest(keyContent);
				boolean bCheck = true;
				// Compares the stored digest byte by byte with a fresh one. A null value or any
				// length difference fails the check.
				if (keyHash == null || checkHash == null
						|| keyHash.length != checkHash.length) {
					bCheck = false;
				} else {
					for (int i = 0; i < checkHash.length; i++) {
						if (keyHash[i] != checkHash[i]) {
							bCheck = false;
							break;
						}
					}
				}
				if (bCheck == false) {
					// content maybe changed by others ! discard it
					keyContent = writeEmptyPayload(resFileName, checkFileName,
							dataKey);
				}
			} else {
				// have error, discard it
				keyContent = writeEmptyPayload(resFileName, checkFileName,
						dataKey);
			}
		}
		// At this point keyContent always holds JSON plaintext, either the verified stored data or
		// "{}".
		JSONObject oKeyConfig = new JSONObject(new String(keyContent, "utf-8"));

		// A new 24-byte random key goes to ConfigStore.saveDataKey together with the verified key
		// config.
		byte[] newKey = generateRandomBytes();
		ConfigStore.saveConfig(oKeyConfig);
		ConfigStore.saveDataKey(newKey);
	}

	/**
	 * 取本地目录
	 */
	public static final String getPluginDirectory(String parent) {
		String child = "";
		// The directory name follows env, and the directory is created if it is absent; the mkdirs
		// result is not checked.
		if (env.equals("01")) {
			child = "brinetecPluginPro";
		} else if (env.equals("02")) {
			child = "brinetecPluginDev";
		} else {
			child = "brinetecPluginTest";
		}
		String dir = parent + File.separator + child;
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		return dir;
	}

	public static String getPrefsName() {
		// The test name covers every env other than "01" and "02", including null.
		String name = "brinetecPreferencesTest";
		if ("01".equals(env)) {
			name = "brinetecPreferencesPro";
		} else if ("02".equals(env)) {
			name = "brinetecPreferencesDev";
		}
		return name;
	}

	private static String getHost() {
		String h = "testmobile.brinetec.com";
		if ("01".equals(env)) {
			h = DomainList.domains[domainIndex];
		} else if ("02".equals(env)) {
			// Port 80 is left out of the host: host "a.b" with port "8080" gives "a.b:8080", and
			// with port "80" gives "a.b".
			h = host + ("80".equals(port) ? "" : (":" + port));
		}
		return h;
	}

	private static String buildBaseUrl() {
		String url;
		if ("01".equals(env)) {
			url = "https://" + getHost();
		} else if ("02".equals(env)) {
			// Environment "02" is the only plain HTTP case.
			url = "http://" + getHost();
		} else {
			url = "https://" + getHost();
		}
		return url;
	}

	// 密钥保存后及保存和读取时，需要使用到加密密钥，此密钥在本地使用Prefs保存
	private static byte[] loadDataKey(Context context) throws Exception {
		byte[] DataKey;
		String tmp = PrefsUtil.getString(context, getPrefsName(),
				"DataKey");

		// The first call creates and stores a 24-byte key, and later calls decode the stored one.
		// This keeps the encrypted key file readable across runs for as long as the preference
		// survives.
		if (tmp == null) {
			DataKey = generateRandomBytes();
			String tmp2 = KeyCodec.encode(DataKey);
			PrefsUtil.putString(context, getPrefsName(),
					"DataKey", tmp2);
		} else {
			DataKey = KeyCodec.decode(tmp);
		}
		return DataKey;
	}

	private static byte[] generateRandomBytes() {
		byte[] data = new byte[24];
		SecureRandom rand = new SecureRandom();
		// Fills each of the 24 bytes with nextInt(256) cast to a byte.
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) rand.nextInt(256);
		}
		return data;
	}
}
