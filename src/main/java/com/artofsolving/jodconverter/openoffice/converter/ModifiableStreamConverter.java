/*
 * convert runs one fixed sequence: it looks up the export filter, loads the input bytes into the
 * office as a new document, hands it to the subclass's modify, then stores it through the filter
 * into the output stream and disposes it.
 */
package com.artofsolving.jodconverter.openoffice.converter;

import com.artofsolving.jodconverter.DocumentFormatRegistry;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.sun.star.beans.PropertyValue;
import com.sun.star.frame.XStorable;
import com.sun.star.lang.XComponent;
import com.sun.star.lib.uno.adapter.ByteArrayToXInputStreamAdapter;
import com.sun.star.lib.uno.adapter.OutputStreamToXOutputStreamAdapter;
import com.sun.star.uno.UnoRuntime;

import java.io.InputStream;
import java.io.OutputStream;

public abstract class ModifiableStreamConverter {

	private OpenOfficeConnection connection;
	private DocumentFormatRegistry formatRegistry;

	public ModifiableStreamConverter(OpenOfficeConnection connection) {
		// Uses a fresh registry, so only odt, txt and pdf are accepted unless formats are added to
		// it later.
		this(connection, new DocumentFormatRegistry());
	}

	public ModifiableStreamConverter(OpenOfficeConnection connection, DocumentFormatRegistry formatRegistry) {
		this.connection = connection;
		this.formatRegistry = formatRegistry;
	}

	protected abstract void modify(XComponent document);

	public void convert(InputStream inputStream, OutputStream outputStream, String outputFormat) throws Exception {
		// Looks up the filter first, so an unknown format throws before any input is read or
		// anything is loaded into the office.
		String filterName = formatRegistry.getExportFilter(outputFormat);
		XComponent document = connection.getDesktop().loadComponentFromURL("private:stream", "_blank", 0, new PropertyValue[] {
			new PropertyValue("InputStream", 0, new ByteArrayToXInputStreamAdapter(inputStream.readAllBytes()), null) });
		try {
			modify(document);
			UnoRuntime.queryInterface(XStorable.class, document).storeToURL("private:stream", new PropertyValue[] {
				new PropertyValue("FilterName", 0, filterName, null),
				new PropertyValue("OutputStream", 0, new OutputStreamToXOutputStreamAdapter(outputStream), null) });
		} finally {
			// Runs even when modify or storing fails, so no loaded document is left open in the
			// office.
			document.dispose();
		}
	}
}
