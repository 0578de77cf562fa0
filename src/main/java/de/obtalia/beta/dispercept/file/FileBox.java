/*
 * Checks an XML file against an XSD schema, either from the command line or from other code. The
 * main method reads two paths from standard input and passes them to validateXMLagainstXSD, which
 * prints the outcome to the console and also returns it as a boolean.
 */
package de.obtalia.beta.dispercept.file;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public class FileBox {
	public FileBox(){}
	
	public static void main(String [] args){
		Scanner in = new Scanner(System.in);
		System.out.print("XML path: ");
		File xml = new File(in.nextLine());
		System.out.print("XSD path: ");
		File xsd = new File(in.nextLine());
		validateXMLagainstXSD(xml, xsd);
		in.close();
	}

	/**
	 * Returns true only when the schema compiles and the document validates. A broken schema or an
	 * invalid document (SAXException), or a file that cannot be read (IOException), leaves the
	 * result false.
	 */
	public static boolean validateXMLagainstXSD(File xml, File xsd) {

		boolean ret = false;
		SchemaFactory sf = SchemaFactory
				.newInstance("http://www.w3.org/2001/XMLSchema");
		try {
			Schema sc = sf.newSchema(xsd);
			Validator valid = sc.newValidator();
			// Keep the validated document from pulling in external DTDs or schemas
			valid.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			valid.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
			valid.validate(new StreamSource(xml));
			System.out.println("Validation succeeded!");
			ret = true;
		} catch (SAXException e) {
			System.err.println("Validation error : \n" + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

}
