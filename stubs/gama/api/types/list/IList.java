package gama.api.types.list;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host platform's API: a GAML list, an ArrayList behind it.
 */
public interface IList<E> extends List<E> {

	static <E> IList<E> create() {
		return new Array<>();
	}

	/** The list that create() gives. */
	class Array<E> extends ArrayList<E> implements IList<E> {}
}
