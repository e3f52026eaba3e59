/*
 * Converts between XML and JAXB-bound objects, unmarshalling from files and marshalling to
 * strings. All methods share a static per-class cache of JAXBContext instances, built on the first
 * request for a class and reused afterwards.
 */
package id.co.evnotec.common.util.general;

import java.io.File;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JAXBHelper {
	
	/** LOGGER **/
	private static final Logger LOGGER = LoggerFactory.getLogger(JAXBHelper.class);
	
	private static Map<Class<?>, JAXBContext> jaxbMap = new HashMap<Class<?>, JAXBContext>();
	
	private static JAXBContext getJaxbContext(Class<?> clazz) throws JAXBException {
		if (!jaxbMap.containsKey(clazz)) {
			JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
			jaxbMap.put(clazz, jaxbContext);
		}
		return jaxbMap.get(clazz);
	}
	
	/**
	 * Read jaxb File
	 * @param clazz
	 * @param filePath
	 * @return jaxb
	 * @throws JAXBException
	 */
	public static Object readFile(Class<?> clazz, String filePath) throws JAXBException {
		LOGGER.debug("reading file " + filePath);
		
		// Paths are relative to this request folder under the working directory, so "a.xml" reads
		// src/test/resources/request/a.xml; readFileDummy takes the path unchanged.
		String folder = "src/test/resources/request/";
		
		File file = new File(folder + filePath);
		JAXBContext jaxbContext = getJaxbContext(clazz);
		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	 
		// The unmarshalled root is returned as Object; callers cast it to the expected type.
		return jaxbUnmarshaller.unmarshal(file);
	}
	
	/**
	 * Read jaxb File
	 * @param clazz
	 * @param filePath
	 * @return jaxb
	 * @throws JAXBException
	 */
	public static Object readFileDummy(Class<?> clazz, String filePath) throws JAXBException {
		LOGGER.debug("reading file " + filePath);
		File file = new File(filePath);
		JAXBContext jaxbContext = getJaxbContext(clazz);
		Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	 
		return jaxbUnmarshaller.unmarshal(file);
	}
	
	/**
	 * Transform Jaxb to string
	 * @param object jaxb object
	 * @param pretty
	 * @return String jaxb
	 */
	public static String jaxbToString(Object object, boolean pretty) {
	    StringWriter sw = new StringWriter();

	    try {
	        // A null object fails here with NullPointerException, outside the JAXBException
	        // handling below.
	        JAXBContext jaxbContext = getJaxbContext(object.getClass());
	        Marshaller marshaller = jaxbContext.createMarshaller();
	        marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
	        // pretty turns on indented, line-broken output.
	        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, pretty);
	        marshaller.marshal(object, sw);
	    }
	    catch (JAXBException jbe) {
	    	String message = "failed to print jaxb";
	    	LOGGER.debug(message, jbe);
	    	// On marshalling failure the caller gets this fixed text instead of XML, and the error
	    	// is logged only at debug level.
	    	return message;
	    }
	    
	    return sw.toString();
	}
	
}
