package gama.api.types;

import java.util.Map;

import gama.api.runtime.IScope;

/**
 * Stand-in for the host platform's API: the base of a GAML type. The host hands each type its
 * types manager, which the stand-in's types don't need.
 */
public abstract class GamaType<T> {

	protected GamaType(Map<String, GamaType<?>> typesManager) {}

	public abstract T cast(IScope scope, Object value);
}
