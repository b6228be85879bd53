package gama.core.util.graph;

import org.jgrapht.graph.DefaultDirectedGraph;
import org.jgrapht.graph.DefaultEdge;

import gama.api.types.graph.IGraph;

/**
 * Stand-in for the host platform's API: a directed graph, on jgrapht.
 */
public class GamaGraph<V> extends DefaultDirectedGraph<V, DefaultEdge> implements IGraph<V> {

	public GamaGraph() {
		super(DefaultEdge.class);
	}
}
