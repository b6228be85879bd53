package gama.api.types.graph;

import org.jgrapht.Graph;
import org.jgrapht.graph.DefaultEdge;

/**
 * Stand-in for the host platform's API: a graph, whose vertices are any values.
 */
public interface IGraph<V> extends Graph<V, DefaultEdge> {}
