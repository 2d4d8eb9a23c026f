/*
 * Loads saved login details from the app-private file data.xml. readCredentials first checks the
 * context's file list for that file, reads its text through readDataXml, and parses it with
 * XmlDocParser. It then copies the text of the username and password children of each data element
 * into a Credentials object. A missing file or a failed parse yields null.
 */
package com.app.profile;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

import com.base.util.xml.XmlDocParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 登录信息存储
 */
public class CredentialStore {

	/**
	 * 读取登录账号信息
	 * 
	 * @param ctx
	 * @return
	 */
	public static Credentials readCredentials(Context ctx) {
		Credentials user = null;

		// 获取Context的文件列表
		String[] fileNames = ctx.fileList();
		// Checking the file list first means a missing file returns null rather than failing on
		// open.
		boolean foundData = false;

		// 查找data.xml
		for (String str : fileNames) {
			if (str.equals("data.xml")) {
				foundData = true;
			}
		}

		if (foundData) {
			// 在data.xml存在的情况下才进行读取操作
			String xmlDocText = readDataXml(ctx, "UTF-8");

			Document doc = XmlDocParser.parse(xmlDocText);
			if (doc == null) {
				return null;
			}

			NodeList node = doc.getElementsByTagName("data");
			if (node == null) {
				return null;
			}

			int length = node.getLength();
			// If several data elements exist, later username or password values overwrite earlier
			// ones.
			user = new Credentials();

			for (int i = 0; i < length; i++) {
				Element element = (Element) node.item(i);
				NodeList user_element = element.getChildNodes();

				for (int j = 0; j < user_element.getLength(); j++) {
					Node perone = user_element.item(j);
					// Whitespace text nodes between tags are skipped. An empty element has no
					// first child, so its field keeps the default empty string.
					if (perone.getNodeType() == Node.ELEMENT_NODE) {
						Element value = (Element) perone;
						if ("username".equals(value.getNodeName())) {
							Node username = value.getFirstChild();
							if (username != null) {
								String usernameText = username.getNodeValue().trim();
								if (usernameText != null) {
									user.username = usernameText;
								}
							}
						} else if ("password".equals(value.getNodeName())) {
							Node password = value.getFirstChild();
							if (password != null) {
								String passwordText = password.getNodeValue().trim();
								if (passwordText != null) {
									user.password = passwordText;
								}
							}
						}
					}
				}
			}
		}

		return user;
	}

	/**
	 * 读取data.xml中的字符串内容
	 * 
	 * @param context
	 * @param encoding
	 * @return
	 */
	public static String readDataXml(Context context, String encoding) {
		String str = null;
		StringWriter stringWriter = new StringWriter();
		InputStreamReader reader = null;
		try {
			// A null or blank encoding falls back to the platform default charset.
			if (encoding == null || "".equals(encoding.trim())) {
				reader = new InputStreamReader(context.openFileInput("data.xml"));
			} else {
				reader = new InputStreamReader(context.openFileInput("data.xml"), encoding);
			}
			char tmp[] = new char[1024];
			int l;
			while (-1 != (l = reader.read(tmp))) {
				stringWriter.write(tmp, 0, l);
			}
			str = stringWriter.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return str;
	}
}
