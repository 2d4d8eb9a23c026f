/*
 * Parses an XML string into a DOM Document. It uses one lazily created, shared
 * DocumentBuilderFactory with external general and parameter entities turned off where the parser
 * supports it. Each parse gets a fresh DocumentBuilder. Null input or a parse or read error gives
 * null, and the error's stack trace is printed.
 */
package com.base.util.xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlDocParser {

	private static DocumentBuilderFactory factory = null;
	
	private static DocumentBuilderFactory getFactory() {
		if (factory==null) {
			factory=DocumentBuilderFactory.newInstance();
			// refuse external entities where the parser supports these features
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			} catch (ParserConfigurationException e) {
			}
			try {
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
			}
		}
		return factory;
	}
	
	private static DocumentBuilder newBuilder() {
		DocumentBuilder db=null;
		try {
			db=getFactory().newDocumentBuilder();
		} catch (ParserConfigurationException e) {
		}
		return db;
	}
	
	
	public static Document parse(String xmlString) {
		Document document=null;
		if (xmlString!=null) {
			DocumentBuilder db=newBuilder();
			// StringReader feeds characters, so an encoding declared in the XML prolog does not
			// change how the text is decoded.
			InputSource source=new InputSource(new StringReader(xmlString));
			try {
				document=db.parse(source);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return document;
	}
}
