/*
 * Builds a UNO socket URL from host and port, and on first use resolves it to the office component
 * context and caches that context's Desktop as the loader.
 */
package com.artofsolving.jodconverter.openoffice.connection;

import com.sun.star.bridge.UnoUrlResolver;
import com.sun.star.comp.helper.Bootstrap;
import com.sun.star.frame.XComponentLoader;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.uno.XComponentContext;

public class OpenOfficeConnection {

	private String url;
	private XComponentLoader desktop;

	public OpenOfficeConnection(String host, int port) {
		// For localhost and 8100 this gives
		// "uno:socket,host=localhost,port=8100;urp;StarOffice.ComponentContext".
		url = "uno:socket,host=" + host + ",port=" + port + ";urp;StarOffice.ComponentContext";
	}

	public XComponentLoader getDesktop() throws Exception {
		// Connects only while nothing is cached, so a failed resolve leaves the field null and the
		// next call tries again.
		if (desktop == null) {
			XComponentContext context = UnoRuntime.queryInterface(XComponentContext.class,
				UnoUrlResolver.create(Bootstrap.createInitialComponentContext(null)).resolve(url));
			desktop = UnoRuntime.queryInterface(XComponentLoader.class, context.getServiceManager()
				.createInstanceWithContext("com.sun.star.frame.Desktop", context));
		}
		return desktop;
	}
}
