/*
 * Parses a stream into a DOM once, then answers day lookups by position among its gun elements.
 */
package namaz.Vakitleri.internetsiz;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Reads a bundled day file: the place's times (assets vakitler/<id>.xml, fourteen "HH:mm" a day)
 * or the Hijri dates (raw hicri), each one <gun> element a day from 1 January on.
 */
public class XMLEngine
{
	private Document document = null;

	// akisi DOM dokumanina cevirir
	public void createDocument(InputStream is)
	{
		try {
			// A parse failure is only printed, which leaves the previous document, or null, for
			// getPrayerTimes.
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// yilin day. gununun degeri, 1 = 1 Ocak
	public String getPrayerTimes(int day)
	{
		// Day 32 takes item 31, the 32nd gun, which is 1 February.
		return document.getElementsByTagName("gun").item(day - 1).getTextContent();
	}
}
