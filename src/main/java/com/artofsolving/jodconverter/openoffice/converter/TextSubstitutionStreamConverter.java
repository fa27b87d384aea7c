/*
 * Replaces text inside a document during stream conversion. For each search phrase in the
 * substitutions map, modify runs a case-sensitive replace-all through the document's UNO
 * XReplaceable interface. It records how many matches were replaced under that phrase. Counts
 * build up in results across calls, so a phrase seen again overwrites its earlier count, and
 * getResults exposes them read-only.
 */
package com.artofsolving.jodconverter.openoffice.converter;

import com.artofsolving.jodconverter.DocumentFormatRegistry;
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.sun.star.beans.UnknownPropertyException;
import com.sun.star.lang.XComponent;
import com.sun.star.uno.UnoRuntime;
import com.sun.star.util.XPropertyReplace;
import com.sun.star.util.XReplaceDescriptor;
import com.sun.star.util.XReplaceable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TextSubstitutionStreamConverter extends ModifiableStreamConverter {
	
	private Map<String, String> substitutions = new HashMap<String, String>();
	
	/**
	 * Replacement counts keyed by search phrase; nothing here clears it, so entries from earlier
	 * documents remain unless the same phrase overwrites them.
	 */
	private Map<String, Integer> results = new HashMap<String, Integer>();

	public TextSubstitutionStreamConverter(OpenOfficeConnection openOfficeConnection,
			Map<String, String> substitutions) {
        super(openOfficeConnection);
		this.substitutions  = substitutions;
	}

	public TextSubstitutionStreamConverter(OpenOfficeConnection openOfficeConnection,
			DocumentFormatRegistry formatRegistry, Map<String, String> substitutions) {
        super(openOfficeConnection, formatRegistry);
		this.substitutions  = substitutions;
	}

	public Map<String, String> getSubstitutions() {
		return substitutions;
	}
	
	public void setSubstitutions(Map<String, String> substitutions) {
		this.substitutions = substitutions;
	}
	
	public Map<String, Integer> getResults() {
		// The view is read-only but live, so it reflects later modify calls.
		return Collections.unmodifiableMap(results);
	}
	
    @Override
    protected void modify(XComponent document) {
    	// Entries run in the map's iteration order, so one substitution's replacement text can be
    	// matched by a later search phrase. A failure aborts the loop and leaves earlier
    	// replacements applied.
    	for (Map.Entry<String, String> substitution : substitutions.entrySet()) {
        	try {
        		int substitutionsCount = replace(substitution.getKey(), substitution.getValue(), document);
        		results.put(substitution.getKey(), substitutionsCount);
        	} catch (Exception e) {
        		throw new RuntimeException(e);
        	}
    	}
    }
    
    protected int replace(String searchPhrase, String replacePhrase, XComponent document)
    throws com.sun.star.lang.IllegalArgumentException, 
           UnknownPropertyException
    {
        // queryInterface for XReplaceable
        XReplaceable xReplaceable = UnoRuntime.queryInterface(
        	XReplaceable.class, document);

        // create and initialize a ReplaceDescriptor
        // (queryInterface for XReplaceDescriptor is implicit)
        XReplaceDescriptor xRepDesc = xReplaceable.createReplaceDescriptor();
        xRepDesc.setSearchString( searchPhrase );
        xRepDesc.setReplaceString( replacePhrase );
        
        // set the property "SearchCaseSensitive" on the SearchDescriptor
        XPropertyReplace xPropRepl = UnoRuntime.queryInterface(
        	XPropertyReplace.class, xRepDesc );
        try {
        	// Makes matching case-sensitive, so "Name" does not match "name"; a failure here is
        	// rethrown unchecked.
        	xPropRepl.setPropertyValue( "SearchCaseSensitive", true );
        }catch(Exception e){
        	throw new RuntimeException ( e );
        }
        // replace all
        return xReplaceable.replaceAll( xRepDesc );
    }

}
