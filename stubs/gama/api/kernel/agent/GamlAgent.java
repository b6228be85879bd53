package gama.api.kernel.agent;

import java.util.HashMap;
import java.util.Map;

import gama.api.types.list.IList;

/**
 * Stand-in for the host platform's API: the base of the plugin's species. The population and the
 * index are where the host places the agent; the stand-in keeps only the attributes.
 */
public class GamlAgent implements IAgent {

	private final Map<String, Object> attributes = new HashMap<>();

	public GamlAgent(final IList<IAgent> population, final int index) {}

	@Override
	public Object getAttribute(final String name) {
		return this.attributes.get(name);
	}

	@Override
	public void setAttribute(final String name, final Object value) {
		this.attributes.put(name, value);
	}
}
