/*
 * Runs against an office on localhost port 8100 and shares one converter, whose substitution map
 * and registry each test changes before converting.
 */
package com.artofsolving.jodconverter.openoffice.converter;

import static org.junit.Assert.assertEquals;

import com.artofsolving.jodconverter.DocumentFormatRegistry;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import org.junit.Test;

public class TextSubstitutionStreamConverterTest {

	LinkedHashMap<String, String> substitutions = new LinkedHashMap<String, String>();
	DocumentFormatRegistry registry = new DocumentFormatRegistry();
	TextSubstitutionStreamConverter converter = new TextSubstitutionStreamConverter(
		new OpenOfficeConnection("localhost", 8100), registry, substitutions);

	String convert(String text, String format) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		converter.convert(new ByteArrayInputStream(text.getBytes()), out, format);
		// Drops the first character of the exported text and trims the surrounding whitespace, so
		// only the document body is compared.
		return out.toString("UTF-8").substring(1).trim();
	}

	@Test
	public void replacesInOrderAndKeepsCounts() throws Exception {
		substitutions.put("Hello", "Hi");
		substitutions.put("Hi", "Hey");
		// Hello becomes Hi, and the later Hi-to-Hey entry then turns that into Hey; lowercase
		// "hello" matches neither key and stays unchanged.
		assertEquals("Hey hello", convert("Hello hello", "txt"));
		// The converter holds this same map, so the next conversion uses it without the Hi entry.
		substitutions.remove("Hi");
		assertEquals("Hi Hi", convert("Hello Hello", "txt"));
		assertEquals("{Hi=1, Hello=2}", converter.getResults().toString());
	}

	@Test
	public void usesFormatAddedToGivenRegistry() throws Exception {
		// Adding to the registry after the converter is built still works, because the converter
		// looks formats up in this same registry.
		registry.addFormat("text", "Text");
		assertEquals("a", convert("a", "text"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesUnknownFormat() throws Exception {
		convert("a", "xyz");
	}
}
