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

	public GamlAgent(IList<IAgent> population, int index) {}

	@Override
	public Object getAttribute(String name) {
		return this.attributes.get(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		this.attributes.put(name, value);
	}
}
