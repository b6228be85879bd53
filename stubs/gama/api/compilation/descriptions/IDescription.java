package gama.api.compilation.descriptions;

/**
 * Stand-in for the host platform's API: the description of a registered piece, read by its facets.
 */
public interface IDescription {

	String getFacet(String name);
}
