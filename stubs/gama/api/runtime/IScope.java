package gama.api.runtime;

import java.util.Random;

import gama.api.kernel.agent.IAgent;

/**
 * Stand-in for the host platform's API: what an action or operator runs in: the calling agent, the
 * named arguments of the call (nil when not given) and the random generator.
 */
public interface IScope {

	IAgent getAgent();

	Object getArg(String name);

	Random getRandom();
}
