/*
 * Maps output extensions to office export filter names, starting with odt, txt and pdf;
 * getExportFilter refuses any extension never added.
 */
package com.artofsolving.jodconverter;

import java.util.HashMap;
import java.util.Map;

public class DocumentFormatRegistry {

	private Map<String, String> exportFilters = new HashMap<String, String>();

	public DocumentFormatRegistry() {
		addFormat("odt", "writer8");
		addFormat("txt", "Text");
		addFormat("pdf", "writer_pdf_Export");
	}

	public void addFormat(String extension, String filterName) {
		// Adding an extension that is already present replaces its filter.
		exportFilters.put(extension, filterName);
	}

	public String getExportFilter(String extension) {
		String filterName = exportFilters.get(extension);
		if (filterName == null) {
			throw new IllegalArgumentException("unknown output format: " + extension);
		}
		return filterName;
	}
}
