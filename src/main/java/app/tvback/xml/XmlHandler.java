/*
 * Callbacks for one parsed document; failures arrive through onError with a LoadError rather than
 * as an exception.
 */
package app.tvback.xml;

import java.util.Map;

/** Receives the events of one XML document that PlaylistParser reads. */
public interface XmlHandler {
	void startDocument();

	void endDocument();

	void startElement(String name, Map<String, String> attributes);

	void endElement(String name);

	void onText(String text);

	void onError(LoadError error);
}
