package gama.api.kernel.agent;

/**
 * Stand-in for the host platform's API: an agent, holding its variables as named attributes.
 */
public interface IAgent {

	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
