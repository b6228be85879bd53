package gama.api.additions;

import gama.api.compilation.descriptions.IDescription;
import gama.api.kernel.agent.IAgent;
import gama.api.runtime.IScope;

/**
 * Stand-in for the host platform's API: the shapes that the registrations hand to the host.
 */
public class UtilsForGamlAdditions {

	/** The descriptions of an action's arguments. */
	public record Children(IDescription[] children) {}

	/** Runs an action, or reads or writes a variable, for an agent on a target (agent or skill). */
	public interface Helper {
		Object run(IScope scope, IAgent agent, Object target, Object value);
	}

	/** Computes an operator or reads a field from its operands. */
	public interface Operator {
		Object apply(IScope scope, Object... args);
	}
}
