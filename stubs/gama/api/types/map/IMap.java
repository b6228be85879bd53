package gama.api.types.map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's API: a GAML map, a LinkedHashMap behind it.
 */
public interface IMap<K, V> extends Map<K, V> {

	static <K, V> IMap<K, V> create() {
		return new Linked<>();
	}

	/** The map that create() gives. */
	class Linked<K, V> extends LinkedHashMap<K, V> implements IMap<K, V> {}
}
