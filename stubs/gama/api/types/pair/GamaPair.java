package gama.api.types.pair;

/**
 * Stand-in for the host platform's API: a pair, key :: value.
 */
public record GamaPair<K, V>(K key, V value) {

	@Override
	public String toString() {
		return this.key + "::" + this.value;
	}
}
