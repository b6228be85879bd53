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

	public CommunicationChannel(IList<IAgent> population, int index) {
		super(population, index);
	}

	public String getType(IAgent agent) {
		return (String) agent.getAttribute("type");
	}

	public void setType(IAgent agent, String type) {
		agent.setAttribute("type", type);
	}

	@SuppressWarnings ("unchecked")
	public static IList<GamaArgument> getArguments(IAgent agent) {
		return (IList<GamaArgument>) agent.getAttribute("arguments");
	}

	public void setArguments(IAgent agent, IList<GamaArgument> arguments) {
		agent.setAttribute("arguments", arguments);
	}
}
