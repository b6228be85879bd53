package gama.plugin.argumentation.species;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import gama.api.kernel.agent.GamlAgent;
import gama.api.kernel.agent.IAgent;
import gama.api.runtime.IScope;
import gama.api.types.graph.IGraph;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.plugin.argumentation.skills.ArgumentingSkill;
import gama.plugin.argumentation.types.GamaArgument;

/**
 * The species abstract_adopter: an agent that comes to adopt an innovation or not through the
 * arguments it learns, from channels, from using the innovation and from dialogues with others.
 * Its attitude comes from the acceptability of the arguments it knows, its intention from its
 * attitude, social norm and perceived behavioural control (pbc), and the social norm moves toward
 * the intention of others under relative agreement.
 */
public class MIDAO extends GamlAgent {

	public MIDAO(final IList<IAgent> population, final int index) {
		super(population, index);
	}

	public Double getIntention(final IAgent agent) {
		return (Double) agent.getAttribute("intention");
	}

	public void setIntention(final IAgent agent, final Double value) {
		agent.setAttribute("intention", value);
	}

	public Double getAttitude(final IAgent agent) {
		return (Double) agent.getAttribute("attitude");
	}

	public void setAttitude(final IAgent agent, final Double value) {
		agent.setAttribute("attitude", value);
	}

	public Double getSocialNorm(final IAgent agent) {
		return (Double) agent.getAttribute("social_norm");
	}

	public void setSocialNorm(final IAgent agent, final Double value) {
		agent.setAttribute("social_norm", value);
	}

	public Double getPBC(final IAgent agent) {
		return (Double) agent.getAttribute("pbc");
	}

	public void setPBC(final IAgent agent, final Double value) {
		agent.setAttribute("pbc", value);
	}

	public Double getWeightAttitude(final IAgent agent) {
		return (Double) agent.getAttribute("weight_attitude");
	}

	public void setWeightAttitude(final IAgent agent, final Double value) {
		agent.setAttribute("weight_attitude", value);
	}

	public Double getWeightSocialNorm(final IAgent agent) {
		return (Double) agent.getAttribute("weight_social_norm");
	}

	public void setWeightSocialNorm(final IAgent agent, final Double value) {
		agent.setAttribute("weight_social_norm", value);
	}

	public Double getWeightPBC(final IAgent agent) {
		return (Double) agent.getAttribute("weight_pbc");
	}

	public void setWeightPBC(final IAgent agent, final Double value) {
		agent.setAttribute("weight_pbc", value);
	}

	public String getAdoptionState(final IAgent agent) {
		return (String) agent.getAttribute("adoption_state");
	}

	public void setAdoptionState(final IAgent agent, final String value) {
		agent.setAttribute("adoption_state", value);
	}

	public Double getPersuasionThreshold(final IAgent agent) {
		return (Double) agent.getAttribute("persuasion_threshold");
	}

	public void setPersuasionThreshold(final IAgent agent, final Double value) {
		agent.setAttribute("persuasion_threshold", value);
	}

	public Integer getDecisionThreshold(final IAgent agent) {
		return (Integer) agent.getAttribute("decision_threshold");
	}

	public void setDecisionThreshold(final IAgent agent, final Integer value) {
		agent.setAttribute("decision_threshold", value);
	}

	public Double getAdoptionThreshold(final IAgent agent) {
		return (Double) agent.getAttribute("adoption_threshold");
	}

	public void setAdoptionThreshold(final IAgent agent, final Double value) {
		agent.setAttribute("adoption_threshold", value);
	}

	public Double getConfirmationTime(final IAgent agent) {
		return (Double) agent.getAttribute("confirmation_time");
	}

	public void setConfirmationTime(final IAgent agent, final Double value) {
		agent.setAttribute("confirmation_time", value);
	}

	public Double getAdoptionTime(final IAgent agent) {
		return (Double) agent.getAttribute("addoption_time");
	}

	public void setAdoptionTime(final IAgent agent, final Double value) {
		agent.setAttribute("addoption_time", value);
	}

	@SuppressWarnings ("unchecked")
	public IList<IAgent> getSocialNetwork(final IAgent agent) {
		return (IList<IAgent>) agent.getAttribute("social_network");
	}

	public void setSocialNetwork(final IAgent agent, final IList<IAgent> value) {
		agent.setAttribute("social_network", value);
	}

	@SuppressWarnings ("unchecked")
	public IMap<IAgent, Double> getProbaCommunicationChannel(final IAgent agent) {
		return (IMap<IAgent, Double>) agent.getAttribute("proba_communication_channel");
	}

	public void setProbaCommunicationChannel(final IAgent agent, final IMap<IAgent, Double> value) {
		agent.setAttribute("proba_communication_channel", value);
	}

	public Double getInfluenceFactor(final IAgent agent) {
		return (Double) agent.getAttribute("influence_factor");
	}

	public void setInfluenceFactor(final IAgent agent, final Double value) {
		agent.setAttribute("influence_factor", value);
	}

	@SuppressWarnings ("unchecked")
	public IMap<GamaArgument, Double> getKnownArguments(final IAgent agent) {
		return (IMap<GamaArgument, Double>) agent.getAttribute("known_arguments");
	}

	public void setKnownArguments(final IAgent agent, final IMap<GamaArgument, Double> value) {
		agent.setAttribute("known_arguments", value);
	}

	public Double getIntentionUncertainty(final IAgent agent) {
		return (Double) agent.getAttribute("intention_uncertainty");
	}

	public void setIntentionUncertainty(final IAgent agent, final Double value) {
		agent.setAttribute("intention_uncertainty", value);
	}

	public Double getConvergenceSpeed(final IAgent agent) {
		return (Double) agent.getAttribute("convergence_speed");
	}

	public void setConvergenceSpeed(final IAgent agent, final Double value) {
		agent.setAttribute("convergence_speed", value);
	}

	public Double getSigmoidCoeff(final IAgent agent) {
		return (Double) agent.getAttribute("sigmoid_coeff");
	}

	public void setSigmoidCoeff(final IAgent agent, final Double value) {
		agent.setAttribute("sigmoid_coeff", value);
	}

	public Double getProbaExchange(final IAgent agent) {
		return (Double) agent.getAttribute("probability_exchange");
	}

	public void setProbaExchange(final IAgent agent, final Double value) {
		agent.setAttribute("probability_exchange", value);
	}

	public Double getArgumentLifespan(final IAgent agent) {
		return (Double) agent.getAttribute("argument_lifespan");
	}

	public void setArgumentLifespan(final IAgent agent, final Double value) {
		agent.setAttribute("argument_lifespan", value);
	}

	@SuppressWarnings ("unchecked")
	public IList<GamaArgument> getUsageArguments(final IAgent agent) {
		return (IList<GamaArgument>) agent.getAttribute("usage_arguments");
	}

	public void setUsageArguments(final IAgent agent, final IList<GamaArgument> value) {
		agent.setAttribute("usage_arguments", value);
	}

	public Double getProbaInnovationUsage(final IAgent agent) {
		return (Double) agent.getAttribute("probability_innovation_usage");
	}

	public void setProbaInnovationUsage(final IAgent agent, final Double value) {
		agent.setAttribute("probability_innovation_usage", value);
	}

	public String getSemantics(final IAgent agent) {
		return (String) agent.getAttribute("semantics");
	}

	public void setSemantics(final IAgent agent, final String value) {
		agent.setAttribute("semantics", value);
	}

	@SuppressWarnings ("unchecked")
	public static IGraph<GamaArgument> getGlobalArgGraph(final IAgent agent) {
		return (IGraph<GamaArgument>) agent.getAttribute("global_argumentation_graph");
	}

	public static void setGlobalArgGraph(final IAgent agent, final IGraph<GamaArgument> graph) {
		agent.setAttribute("global_argumentation_graph", graph);
	}

	/** Knows the argument for the lifespan; an argument new to it joins its graph with its attacks of the graph. */
	private void learn(final GamaArgument argument, final double lifespan, final IGraph<GamaArgument> graph) {
		final boolean known = this.getKnownArguments(this).containsKey(argument);
		this.getKnownArguments(this).put(argument, lifespan);
		if (!known) { ArgumentingSkill.addArgument(this, argument, graph); }
	}

	public void primNewArgument(final IScope scope) {
		this.learn((GamaArgument) scope.getArg("argument"),
				Objects.requireNonNullElse((Double) scope.getArg("lifespan"), this.getArgumentLifespan(this)),
				getGlobalArgGraph(this));
	}

	/** Every known argument's lifespan drops by 1; those left with none are forgotten. */
	public void primKnownArgumentsModification(final IScope scope) {
		final IMap<GamaArgument, Double> known = this.getKnownArguments(this);
		for (final GamaArgument argument : new ArrayList<>(known.keySet())) {
			known.put(argument, known.get(argument) - 1);
			if (known.get(argument) <= 0) {
				known.remove(argument);
				ArgumentingSkill.getArgGraph(this).removeVertex(argument);
			}
		}
	}

	private double normalize(final double attitude) {
		return 2 / (1 + Math.exp(-this.getSigmoidCoeff(this) * attitude)) - 1;
	}

	public double primNormalizeAttitude(final IScope scope) {
		return this.normalize((Double) scope.getArg("attitude"));
	}

	/** The sum of sign(conclusion) x degree over the agent's graph, under its own semantics. */
	private double opinion(final IMap<GamaArgument, Double> degrees) {
		return degrees.entrySet().stream().mapToDouble(e -> e.getKey().getSign() * e.getValue()).sum();
	}

	public double primComputeAttitude(final IScope scope) {
		final double attitude =
				this.normalize(this.opinion(ArgumentingSkill.acceptabilities(this, this.getSemantics(this))));
		this.setAttitude(this, attitude);
		return attitude;
	}

	public double primComputeIntention(final IScope scope) {
		final MIDAO agent = (MIDAO) Objects.requireNonNullElse(scope.getArg("agent"), this);
		final double intention = (agent.getWeightAttitude(agent) * agent.getAttitude(agent)
				+ agent.getWeightSocialNorm(agent) * agent.getSocialNorm(agent)
				+ agent.getWeightPBC(agent) * agent.getPBC(agent))
				/ (agent.getWeightAttitude(agent) + agent.getWeightSocialNorm(agent) + agent.getWeightPBC(agent));
		agent.setIntention(agent, intention);
		return intention;
	}

	public double primUpdateUncertainty(final IScope scope) {
		final IMap<GamaArgument, Double> degrees = ArgumentingSkill.acceptabilities(this, this.getSemantics(this));
		final double total = degrees.values().stream().mapToDouble(d -> d).sum();
		final double uncertainty = total == 0 ? 1.0 : 1 - Math.abs(this.opinion(degrees)) / total;
		this.setIntentionUncertainty(this, uncertainty);
		return uncertainty;
	}

	/** The receiver trusts the proposer when their intentions differ by no more than its uncertainty. */
	private static boolean trust(final MIDAO proposing, final MIDAO receiving) {
		return Math.abs(proposing.getIntention(proposing) - receiving.getIntention(receiving)) <= receiving
				.getIntentionUncertainty(receiving);
	}

	public boolean primTrustOther(final IScope scope) {
		return trust((MIDAO) scope.getArg("agent_proposing"), (MIDAO) scope.getArg("agent_receiving"));
	}

	/** The receiver knows no argument that attacks the proposed one in its global graph. */
	private static boolean consistent(final MIDAO receiving, final GamaArgument proposed) {
		return receiving.getKnownArguments(receiving).keySet().stream()
				.noneMatch(k -> getGlobalArgGraph(receiving).containsEdge(k, proposed));
	}

	public boolean primArgumentConsistency(final IScope scope) {
		return consistent((MIDAO) scope.getArg("agent_receiving"), (GamaArgument) scope.getArg("argument_proposed"));
	}

	/** The receiver's strongest known argument that attacks the proposed one and is not yet exchanged. */
	private static GamaArgument attacking(final MIDAO receiving, final GamaArgument proposed,
			final List<GamaArgument> exchanged) {
		GamaArgument best = null;
		for (final GamaArgument k : receiving.getKnownArguments(receiving).keySet()) {
			if (getGlobalArgGraph(receiving).containsEdge(k, proposed) && !exchanged.contains(k) && (best == null
					|| ArgumentingSkill.strength(receiving, k) > ArgumentingSkill.strength(receiving, best))) {
				best = k;
			}
		}
		return best;
	}

	@SuppressWarnings ("unchecked")
	public GamaArgument primArgumentAttacking(final IScope scope) {
		return attacking((MIDAO) scope.getArg("agent_receiving"), (GamaArgument) scope.getArg("argument_proposed"),
				(List<GamaArgument>) scope.getArg("arguments_exchanged"));
	}

	/**
	 * The receiver learns the proposed argument when it trusts the proposer or the argument is
	 * consistent for it, then counters it with argument_attacking, roles swapped, while it can.
	 */
	private static void react(final MIDAO proposing, final MIDAO receiving, final List<GamaArgument> exchanged,
			final GamaArgument proposed, final IGraph<GamaArgument> graph) {
		if (trust(proposing, receiving) || consistent(receiving, proposed)) {
			receiving.learn(proposed, receiving.getArgumentLifespan(receiving), graph);
		}
		final GamaArgument counter = attacking(receiving, proposed, exchanged);
		if (counter != null) {
			exchanged.add(counter);
			react(receiving, proposing, exchanged, counter, graph);
		}
	}

	@SuppressWarnings ("unchecked")
	public void primArgumentReact(final IScope scope) {
		react((MIDAO) scope.getArg("agent_proposing"), (MIDAO) scope.getArg("agent_receiving"),
				(List<GamaArgument>) scope.getArg("arguments_exchanged"),
				(GamaArgument) scope.getArg("argument_proposed"), (IGraph<GamaArgument>) scope.getArg("graph"));
	}

	/** With probability probability_exchange, proposes one of its known arguments, picked at random. */
	private void exchange(final IScope scope, final MIDAO other, final IGraph<GamaArgument> graph) {
		final List<GamaArgument> known = new ArrayList<>(this.getKnownArguments(this).keySet());
		if (scope.getRandom().nextDouble() >= this.getProbaExchange(this) || known.isEmpty()) { return; }
		final GamaArgument argument = known.get(scope.getRandom().nextInt(known.size()));
		react(this, other, new ArrayList<>(List.of(argument)), argument, graph);
	}

	@SuppressWarnings ("unchecked")
	public void primExchangeArgument(final IScope scope) {
		this.exchange(scope, (MIDAO) scope.getArg("other"), (IGraph<GamaArgument>) scope.getArg("graph"));
	}

	/** Relative agreement: the social norm moves toward the other's intention as far as their opinions overlap. */
	private void updateSocialNorm(final MIDAO other) {
		final double x = this.getIntention(this);
		final double u = this.getIntentionUncertainty(this);
		final double xOther = other.getIntention(other);
		final double uOther = other.getIntentionUncertainty(other);
		final double overlap = Math.min(x + u, xOther + uOther) - Math.max(x - u, xOther - uOther);
		if (overlap > uOther) {
			final double norm = this.getSocialNorm(this);
			this.setSocialNorm(this, norm + this.getConvergenceSpeed(this) * (overlap / uOther - 1) * (xOther - norm));
		}
	}

	public void primUpdateSocialNorm(final IScope scope) {
		this.updateSocialNorm((MIDAO) scope.getArg("other"));
	}

	public void primInteractionWithOther(final IScope scope) {
		final MIDAO other = (MIDAO) scope.getArg("other");
		this.exchange(scope, other, getGlobalArgGraph(this));
		this.updateSocialNorm(other);
	}

	/** From each channel, with the probability given for it, learns one of its arguments picked at random. */
	public void primSearchForInformation(final IScope scope) {
		for (final Map.Entry<IAgent, Double> channel : this.getProbaCommunicationChannel(this).entrySet()) {
			final IList<GamaArgument> offered = CommunicationChannel.getArguments(channel.getKey());
			if (scope.getRandom().nextDouble() < channel.getValue() && !offered.isEmpty()) {
				this.learn(offered.get(scope.getRandom().nextInt(offered.size())), this.getArgumentLifespan(this),
						getGlobalArgGraph(this));
			}
		}
	}

	/** With probability probability_innovation_usage, learns every argument of usage_arguments. */
	public void primGetUsageKnowledge(final IScope scope) {
		if (scope.getRandom().nextDouble() < this.getProbaInnovationUsage(this)) {
			this.getUsageArguments(this).forEach(
					a -> this.learn(a, this.getArgumentLifespan(this), getGlobalArgGraph(this)));
		}
	}
}
