/*
 * Reads arguments from index 3 on as key=value substitutions, kept in order, then converts the
 * file args[0] into args[1] in format args[2] through the office on localhost port 8100 and prints
 * the converter's results.
 */
import com.artofsolving.jodconverter.openoffice.connection.OpenOfficeConnection;
import com.artofsolving.jodconverter.openoffice.converter.TextSubstitutionStreamConverter;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

public class Substitute {

	public static void main(String[] args) throws Exception {
		LinkedHashMap<String, String> substitutions = new LinkedHashMap<String, String>();
		for (int i = 3; i < args.length; i++) {
			// The split limit of 2 keeps any later '=' in the value: "a=b=c" maps a to "b=c".
			substitutions.put(args[i].split("=", 2)[0], args[i].split("=", 2)[1]);
		}
		TextSubstitutionStreamConverter converter = new TextSubstitutionStreamConverter(
			new OpenOfficeConnection("localhost", 8100), substitutions);
		converter.convert(new FileInputStream(args[0]), new FileOutputStream(args[1]), args[2]);
		System.out.println(converter.getResults());
		System.exit(0);
	}
}
