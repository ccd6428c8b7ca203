/*
 * Opens an asset through Environment and parses it into a DOM Document. The parser's entity
 * resolver answers every external entity with empty content, so a DOCTYPE reference is read as
 * nothing instead of being opened.
 */
package com.melverio.util;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.melverio.app.init.Environment;

public class XmlDocumentLoader {

	/**
	 * Parses an asset file. The DTD a plist names is never fetched: every external entity
	 * resolves to an empty one.
	 */
	public static Document load(String assetPath) throws Exception {
		InputStream in = Environment.getAssets().open(assetPath);
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			return builder.parse(in);
		} finally {
			// Closing in finally releases the asset stream whether parse returns or throws.
			in.close();
		}
	}
}
