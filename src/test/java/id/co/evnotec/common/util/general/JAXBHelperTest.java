/*
 * Checks JAXBHelper's two file readers and its marshalling of an object to a string, formatted or
 * not. It also checks that an object JAXB cannot marshal yields a fixed text.
 */
package id.co.evnotec.common.util.general;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;

public class JAXBHelperTest {

	/** A test's own JAXB class, read from src/test/resources/request/item.xml */
	@XmlRootElement
	public static class Item {
		public String name;
	}

	@Test
	public void readsFiles() throws Exception {
		// readFile is given a bare name, while readFileDummy is given a path from the project
		// root.
		assertEquals("a", ((Item) JAXBHelper.readFile(Item.class, "item.xml")).name);
		assertEquals("a", ((Item) JAXBHelper.readFileDummy(Item.class, "src/test/resources/request/item.xml")).name);
	}

	@Test
	public void printsFormattedOrNot() {
		Item item = new Item();
		item.name = "a";
		// Only the end is compared, so the contents of the XML declaration are not fixed by the
		// test.
		assertTrue(JAXBHelper.jaxbToString(item, false).endsWith("?><item><name>a</name></item>"));
		// Formatted output puts each element on its own line, with a four-space indent.
		assertTrue(JAXBHelper.jaxbToString(item, true).endsWith("?>\n<item>\n    <name>a</name>\n</item>\n"));
	}

	@Test
	public void unmarshallableObjectGivesFixedText() {
		assertEquals("failed to print jaxb", JAXBHelper.jaxbToString(new Object(), true));
	}

}
