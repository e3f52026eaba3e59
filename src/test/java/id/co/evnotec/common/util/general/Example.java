package id.co.evnotec.common.util.general;

import java.io.File;
import java.io.FileWriter;

import javax.xml.bind.annotation.XmlRootElement;

import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Runs each job once as a caller would, printing each result.
 */
public class Example {

	/** A caller's JAXB class */
	@XmlRootElement
	public static class Greeting {
		public String text;
	}

	/**
	 * Files go to the working directory. They are deleted only if every step succeeds.
	 */
	public static void main(String[] args) throws Exception {
		// settings from a properties file in the working directory
		File properties = new File("example.properties");
		FileWriter writer = new FileWriter(properties);
		writer.write("greeting=hello from the file\n");
		writer.close();
		System.out.println("file: " + new ConfigServiceFile(properties.getName()).get("greeting"));

		// settings per app from the configuration table, on an in-memory HSQLDB database
		DriverManagerDataSource dataSource = new DriverManagerDataSource("jdbc:hsqldb:mem:example", "SA", "");
		// Creates the configuration table, which must exist before the insert.
		new ResourceDatabasePopulator(new ClassPathResource("configuration.sql")).execute(dataSource);
		new JdbcTemplate(dataSource).update("insert into configuration (app, key, value) values (?, ?, ?)",
				"example", "greeting", "hello from the table");
		System.out.println("table: " + new ConfigServiceDB(dataSource, "example", 5).get("greeting"));

		// object to XML and back
		Greeting greeting = new Greeting();
		greeting.text = "hello from XML";
		File xml = new File("example.xml");
		writer = new FileWriter(xml);
		writer.write(JAXBHelper.jaxbToString(greeting, true));
		writer.close();
		// readFileDummy takes a path from the working directory, here the file just written.
		Greeting read = (Greeting) JAXBHelper.readFileDummy(Greeting.class, xml.getPath());
		System.out.println("xml: " + JAXBHelper.jaxbToString(read, false));

		properties.delete();
		xml.delete();
		// the file monitor's thread would otherwise keep the JVM alive
		System.exit(0);
	}

}
