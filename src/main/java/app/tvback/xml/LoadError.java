/*
 * Values passed to XmlHandler.onError when loading stops.
 */
package app.tvback.xml;

/** Why a document could not be read: no stream from its address, or a body that does not parse. */
public enum LoadError {
	ERROR_URL, ERROR_PARSE
}
