package gama.plugin.argumentation.types;

import java.util.Map;

import gama.api.kernel.agent.IAgent;
import gama.api.runtime.IScope;
import gama.api.types.GamaType;
import gama.api.types.map.IMap;

/**
 * The GAML type "argument": an argument stays itself, a map makes a new argument from its keys of
 * the field names, anything else gives nil.
 */
public class GamaArgumentType extends GamaType<GamaArgument> {

	public GamaArgumentType(Map<String, GamaType<?>> typesManager) {
		super(typesManager);
	}

	@SuppressWarnings ("unchecked")
	@Override
	public GamaArgument cast(IScope scope, Object value) {
		if (value instanceof GamaArgument argument) { return argument; }
		if (!(value instanceof Map<?, ?> map)) { return null; }
		return new GamaArgument((String) map.get("id"), (String) map.get("option"), (String) map.get("conclusion"),
				(String) map.get("statement"), (String) map.get("rationale"), (String) map.get("source_type"),
				(IMap<String, Double>) map.get("criteria"), (IAgent) map.get("actor"));
	}
}
