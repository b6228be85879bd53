package gama.plugin.argumentation.species;

import gama.api.kernel.agent.GamlAgent;
import gama.api.kernel.agent.IAgent;
import gama.api.types.list.IList;
import gama.plugin.argumentation.types.GamaArgument;

/**
 * The species abstract_communication_channel: a channel of a type (say, the press) that offers
 * arguments to the adopters who search it for information.
 */
public class CommunicationChannel extends GamlAgent {

	public CommunicationChannel(final IList<IAgent> population, final int index) {
		super(population, index);
	}

	public String getType(final IAgent agent) {
		return (String) agent.getAttribute("type");
	}

	public void setType(final IAgent agent, final String type) {
		agent.setAttribute("type", type);
	}

	@SuppressWarnings ("unchecked")
	public static IList<GamaArgument> getArguments(final IAgent agent) {
		return (IList<GamaArgument>) agent.getAttribute("arguments");
	}

	public void setArguments(final IAgent agent, final IList<GamaArgument> arguments) {
		agent.setAttribute("arguments", arguments);
	}
}
