/*
 * Adopter state lives in agent attributes read and written through the accessors. Arguments arrive
 * from channels, from usage or from dialogues, each with a lifespan counted down per call. A new
 * argument joins the agent's graph with its attacks from the given graph, and expiry removes it
 * again. Attitude squashes the signed acceptability degrees through a sigmoid, intention is a
 * weighted mean of attitude, social norm and pbc, and uncertainty measures how one-sided the
 * degrees are. Intention reads the stored attitude, so attitude must be computed first. Dialogues
 * combine trust, consistency and recursive counter-arguments, and the social norm follows relative
 * agreement.
 */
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
 * The species abstract_adopter: an agent whose intention to adopt an innovation follows the
 * arguments it learns from channels, from using it and from dialogues with others.
 */
public class MIDAO extends GamlAgent {

	public MIDAO(IList<IAgent> population, int index) {
		super(population, index);
	}

	/**
	 * Each accessor takes the agent whose attribute it reads or writes, and the methods below pass
	 * this. A null numeric attribute throws a NullPointerException wherever the code unboxes it to
	 * a double.
	 */
	public Double getIntention(IAgent agent) {
		return (Double) agent.getAttribute("intention");
	}

	public void setIntention(IAgent agent, Double value) {
		agent.setAttribute("intention", value);
	}

	public Double getAttitude(IAgent agent) {
		return (Double) agent.getAttribute("attitude");
	}

	public void setAttitude(IAgent agent, Double value) {
		agent.setAttribute("attitude", value);
	}

	public Double getSocialNorm(IAgent agent) {
		return (Double) agent.getAttribute("social_norm");
	}

	public void setSocialNorm(IAgent agent, Double value) {
		agent.setAttribute("social_norm", value);
	}

	public Double getPBC(IAgent agent) {
		return (Double) agent.getAttribute("pbc");
	}

	public void setPBC(IAgent agent, Double value) {
		agent.setAttribute("pbc", value);
	}

	public Double getWeightAttitude(IAgent agent) {
		return (Double) agent.getAttribute("weight_attitude");
	}

	public void setWeightAttitude(IAgent agent, Double value) {
		agent.setAttribute("weight_attitude", value);
	}

	public Double getWeightSocialNorm(IAgent agent) {
		return (Double) agent.getAttribute("weight_social_norm");
	}

	public void setWeightSocialNorm(IAgent agent, Double value) {
		agent.setAttribute("weight_social_norm", value);
	}

	public Double getWeightPBC(IAgent agent) {
		return (Double) agent.getAttribute("weight_pbc");
	}

	public void setWeightPBC(IAgent agent, Double value) {
		agent.setAttribute("weight_pbc", value);
	}

	public String getAdoptionState(IAgent agent) {
		return (String) agent.getAttribute("adoption_state");
	}

	public void setAdoptionState(IAgent agent, String value) {
		agent.setAttribute("adoption_state", value);
	}

	public Double getPersuasionThreshold(IAgent agent) {
		return (Double) agent.getAttribute("persuasion_threshold");
	}

	public void setPersuasionThreshold(IAgent agent, Double value) {
		agent.setAttribute("persuasion_threshold", value);
	}

	public Integer getDecisionThreshold(IAgent agent) {
		return (Integer) agent.getAttribute("decision_threshold");
	}

	public void setDecisionThreshold(IAgent agent, Integer value) {
		agent.setAttribute("decision_threshold", value);
	}

	public Double getAdoptionThreshold(IAgent agent) {
		return (Double) agent.getAttribute("adoption_threshold");
	}

	public void setAdoptionThreshold(IAgent agent, Double value) {
		agent.setAttribute("adoption_threshold", value);
	}

	public Double getConfirmationTime(IAgent agent) {
		return (Double) agent.getAttribute("confirmation_time");
	}

	public void setConfirmationTime(IAgent agent, Double value) {
		agent.setAttribute("confirmation_time", value);
	}

	public Double getAdoptionTime(IAgent agent) {
		return (Double) agent.getAttribute("addoption_time");
	}

	public void setAdoptionTime(IAgent agent, Double value) {
		agent.setAttribute("addoption_time", value);
	}

	@SuppressWarnings ("unchecked")
	public IList<IAgent> getSocialNetwork(IAgent agent) {
		return (IList<IAgent>) agent.getAttribute("social_network");
	}

	public void setSocialNetwork(IAgent agent, IList<IAgent> value) {
		agent.setAttribute("social_network", value);
	}

	@SuppressWarnings ("unchecked")
	public IMap<IAgent, Double> getProbaCommunicationChannel(IAgent agent) {
		return (IMap<IAgent, Double>) agent.getAttribute("proba_communication_channel");
	}

	public void setProbaCommunicationChannel(IAgent agent, IMap<IAgent, Double> value) {
		agent.setAttribute("proba_communication_channel", value);
	}

	public Double getInfluenceFactor(IAgent agent) {
		return (Double) agent.getAttribute("influence_factor");
	}

	public void setInfluenceFactor(IAgent agent, Double value) {
		agent.setAttribute("influence_factor", value);
	}

	@SuppressWarnings ("unchecked")
	public IMap<GamaArgument, Double> getKnownArguments(IAgent agent) {
		return (IMap<GamaArgument, Double>) agent.getAttribute("known_arguments");
	}

	public void setKnownArguments(IAgent agent, IMap<GamaArgument, Double> value) {
		agent.setAttribute("known_arguments", value);
	}

	public Double getIntentionUncertainty(IAgent agent) {
		return (Double) agent.getAttribute("intention_uncertainty");
	}

	public void setIntentionUncertainty(IAgent agent, Double value) {
		agent.setAttribute("intention_uncertainty", value);
	}

	public Double getConvergenceSpeed(IAgent agent) {
		return (Double) agent.getAttribute("convergence_speed");
	}

	public void setConvergenceSpeed(IAgent agent, Double value) {
		agent.setAttribute("convergence_speed", value);
	}

	public Double getSigmoidCoeff(IAgent agent) {
		return (Double) agent.getAttribute("sigmoid_coeff");
	}

	public void setSigmoidCoeff(IAgent agent, Double value) {
		agent.setAttribute("sigmoid_coeff", value);
	}

	public Double getProbaExchange(IAgent agent) {
		return (Double) agent.getAttribute("probability_exchange");
	}

	public void setProbaExchange(IAgent agent, Double value) {
		agent.setAttribute("probability_exchange", value);
	}

	public Double getArgumentLifespan(IAgent agent) {
		return (Double) agent.getAttribute("argument_lifespan");
	}

	public void setArgumentLifespan(IAgent agent, Double value) {
		agent.setAttribute("argument_lifespan", value);
	}

	@SuppressWarnings ("unchecked")
	public IList<GamaArgument> getUsageArguments(IAgent agent) {
		return (IList<GamaArgument>) agent.getAttribute("usage_arguments");
	}

	public void setUsageArguments(IAgent agent, IList<GamaArgument> value) {
		agent.setAttribute("usage_arguments", value);
	}

	public Double getProbaInnovationUsage(IAgent agent) {
		return (Double) agent.getAttribute("probability_innovation_usage");
	}

	public void setProbaInnovationUsage(IAgent agent, Double value) {
		agent.setAttribute("probability_innovation_usage", value);
	}

	public String getSemantics(IAgent agent) {
		return (String) agent.getAttribute("semantics");
	}

	public void setSemantics(IAgent agent, String value) {
		agent.setAttribute("semantics", value);
	}

	@SuppressWarnings ("unchecked")
	public static IGraph<GamaArgument> getGlobalArgGraph(IAgent agent) {
		return (IGraph<GamaArgument>) agent.getAttribute("global_argumentation_graph");
	}

	public static void setGlobalArgGraph(IAgent agent, IGraph<GamaArgument> graph) {
		agent.setAttribute("global_argumentation_graph", graph);
	}

	/** Knows the argument for the lifespan; an argument new to it joins its graph with its attacks of the graph. */
	private void learn(GamaArgument argument, double lifespan, IGraph<GamaArgument> graph) {
		// Membership is checked before the put, so a known argument only gets its lifespan reset,
		// while a new one is also added to the agent's graph.
		boolean known = this.getKnownArguments(this).containsKey(argument);
		this.getKnownArguments(this).put(argument, lifespan);
		if (!known) { ArgumentingSkill.addArgument(this, argument, graph); }
	}

	public void primNewArgument(IScope scope) {
		// The lifespan defaults to the agent's argument_lifespan, and attacks are copied from its
		// global graph.
		this.learn((GamaArgument) scope.getArg("argument"),
				Objects.requireNonNullElse((Double) scope.getArg("lifespan"), this.getArgumentLifespan(this)),
				getGlobalArgGraph(this));
	}

	/** Every known argument's lifespan drops by 1; those left with none are forgotten. */
	public void primKnownArgumentsModification(IScope scope) {
		IMap<GamaArgument, Double> known = this.getKnownArguments(this);
		// Iterates over a copy of the keys because entries are removed during the loop. A lifespan
		// of 2 survives one call and is removed on the second, and one of 0.5 is removed on the
		// first. Removal also drops the argument and its attacks from the agent's graph.
		for (GamaArgument argument : new ArrayList<>(known.keySet())) {
			known.put(argument, known.get(argument) - 1);
			if (known.get(argument) <= 0) {
				known.remove(argument);
				ArgumentingSkill.getArgGraph(this).removeVertex(argument);
			}
		}
	}

	private double normalize(double attitude) {
		// Maps any real number into (-1, 1), with 0 mapping to 0. With sigmoid_coeff 1 and
		// attitude 1, the result is 2 / (1 + e^-1) - 1 ≈ 0.462.
		return 2 / (1 + Math.exp(-this.getSigmoidCoeff(this) * attitude)) - 1;
	}

	public double primNormalizeAttitude(IScope scope) {
		return this.normalize((Double) scope.getArg("attitude"));
	}

	/** The sum of sign(conclusion) x degree over the agent's graph, under its own semantics. */
	private double opinion(IMap<GamaArgument, Double> degrees) {
		// Each degree counts with its argument's getSign, and an empty map gives 0.
		return degrees.entrySet().stream().mapToDouble(e -> e.getKey().getSign() * e.getValue()).sum();
	}

	public double primComputeAttitude(IScope scope) {
		// The attitude is stored because the intention computation reads it from the attribute
		// rather than recomputing it.
		double attitude =
				this.normalize(this.opinion(ArgumentingSkill.acceptabilities(this, this.getSemantics(this))));
		this.setAttitude(this, attitude);
		return attitude;
	}

	public double primComputeIntention(IScope scope) {
		// The agent argument defaults to this. Example: weights 1, 1 and 2 with attitude 0.4, norm
		// 0.2 and pbc 0.7 give (0.4 + 0.2 + 1.4) / 4 = 0.5. If all three weights are 0, the result
		// is NaN.
		MIDAO agent = (MIDAO) Objects.requireNonNullElse(scope.getArg("agent"), this);
		double intention = (agent.getWeightAttitude(agent) * agent.getAttitude(agent)
				+ agent.getWeightSocialNorm(agent) * agent.getSocialNorm(agent)
				+ agent.getWeightPBC(agent) * agent.getPBC(agent))
				/ (agent.getWeightAttitude(agent) + agent.getWeightSocialNorm(agent) + agent.getWeightPBC(agent));
		agent.setIntention(agent, intention);
		return intention;
	}

	public double primUpdateUncertainty(IScope scope) {
		IMap<GamaArgument, Double> degrees = ArgumentingSkill.acceptabilities(this, this.getSemantics(this));
		double total = degrees.values().stream().mapToDouble(d -> d).sum();
		// Degrees lie in [0,1], so the result is in [0,1]. It is 0 when all degrees share one sign
		// and 1 when they balance or total 0. Example: signed degrees +0.6 and -0.2 give 1 - 0.4 /
		// 0.8 = 0.5.
		double uncertainty = total == 0 ? 1.0 : 1 - Math.abs(this.opinion(degrees)) / total;
		this.setIntentionUncertainty(this, uncertainty);
		return uncertainty;
	}

	/** The receiver trusts the proposer when their intentions differ by no more than its uncertainty. */
	private static boolean trust(MIDAO proposing, MIDAO receiving) {
		// Example: intentions 0.5 and 0.3 with receiver uncertainty 0.25 give a gap of 0.2 ≤ 0.25,
		// so the receiver trusts the proposer.
		return Math.abs(proposing.getIntention(proposing) - receiving.getIntention(receiving)) <= receiving
				.getIntentionUncertainty(receiving);
	}

	public boolean primTrustOther(IScope scope) {
		return trust((MIDAO) scope.getArg("agent_proposing"), (MIDAO) scope.getArg("agent_receiving"));
	}

	/** The receiver knows no argument that attacks the proposed one in its global graph. */
	private static boolean consistent(MIDAO receiving, GamaArgument proposed) {
		// Uses the receiver's own global graph, and a receiver that knows nothing finds every
		// argument consistent.
		return receiving.getKnownArguments(receiving).keySet().stream()
				.noneMatch(k -> getGlobalArgGraph(receiving).containsEdge(k, proposed));
	}

	public boolean primArgumentConsistency(IScope scope) {
		return consistent((MIDAO) scope.getArg("agent_receiving"), (GamaArgument) scope.getArg("argument_proposed"));
	}

	/** The receiver's strongest known argument that attacks the proposed one and is not yet exchanged. */
	private static GamaArgument attacking(MIDAO receiving, GamaArgument proposed,
			List<GamaArgument> exchanged) {
		GamaArgument best = null;
		for (GamaArgument k : receiving.getKnownArguments(receiving).keySet()) {
			// The strength comparison is strict, so among equally strong attackers the first one
			// met stays. The result is null when no unexchanged known argument attacks the
			// proposed one.
			if (getGlobalArgGraph(receiving).containsEdge(k, proposed) && !exchanged.contains(k) && (best == null
					|| ArgumentingSkill.strength(receiving, k) > ArgumentingSkill.strength(receiving, best))) {
				best = k;
			}
		}
		return best;
	}

	@SuppressWarnings ("unchecked")
	public GamaArgument primArgumentAttacking(IScope scope) {
		return attacking((MIDAO) scope.getArg("agent_receiving"), (GamaArgument) scope.getArg("argument_proposed"),
				(List<GamaArgument>) scope.getArg("arguments_exchanged"));
	}

	/**
	 * The receiver learns the proposed argument when it trusts the proposer or the argument is
	 * consistent for it, then counters it with argument_attacking, roles swapped, while it can.
	 */
	private static void react(MIDAO proposing, MIDAO receiving, List<GamaArgument> exchanged,
			GamaArgument proposed, IGraph<GamaArgument> graph) {
		// The counter is sought whether or not the proposed argument was learned. Each counter
		// goes into the shared exchanged list and can never be chosen again, so with finitely many
		// known arguments the recursion ends. A null graph means learned arguments bring no
		// attacks with them.
		if (trust(proposing, receiving) || consistent(receiving, proposed)) {
			receiving.learn(proposed, receiving.getArgumentLifespan(receiving), graph);
		}
		GamaArgument counter = attacking(receiving, proposed, exchanged);
		if (counter != null) {
			exchanged.add(counter);
			react(receiving, proposing, exchanged, counter, graph);
		}
	}

	@SuppressWarnings ("unchecked")
	public void primArgumentReact(IScope scope) {
		react((MIDAO) scope.getArg("agent_proposing"), (MIDAO) scope.getArg("agent_receiving"),
				(List<GamaArgument>) scope.getArg("arguments_exchanged"),
				(GamaArgument) scope.getArg("argument_proposed"), (IGraph<GamaArgument>) scope.getArg("graph"));
	}

	/** With probability probability_exchange, proposes one of its known arguments, picked at random. */
	private void exchange(IScope scope, MIDAO other, IGraph<GamaArgument> graph) {
		List<GamaArgument> known = new ArrayList<>(this.getKnownArguments(this).keySet());
		// Returns early when the random draw is at least probability_exchange, so 0.3 proposes on
		// about 30% of calls, or when nothing is known.
		if (scope.getRandom().nextDouble() >= this.getProbaExchange(this) || known.isEmpty()) { return; }
		GamaArgument argument = known.get(scope.getRandom().nextInt(known.size()));
		// The exchanged list starts with the proposed argument and must be mutable because react
		// appends counters to it.
		react(this, other, new ArrayList<>(List.of(argument)), argument, graph);
	}

	@SuppressWarnings ("unchecked")
	public void primExchangeArgument(IScope scope) {
		this.exchange(scope, (MIDAO) scope.getArg("other"), (IGraph<GamaArgument>) scope.getArg("graph"));
	}

	/** Relative agreement: the social norm moves toward the other's intention as far as their opinions overlap. */
	private void updateSocialNorm(MIDAO other) {
		double x = this.getIntention(this);
		double u = this.getIntentionUncertainty(this);
		double xOther = other.getIntention(other);
		double uOther = other.getIntentionUncertainty(other);
		// Example: x = 0.3, u = 0.3, other 0.2 with uncertainty 0.2 give overlap min(0.6, 0.4) -
		// max(0, 0) = 0.4 > 0.2. With norm 0 and speed 0.5, the norm becomes 0 + 0.5 × (0.4 / 0.2
		// - 1) × 0.2 = 0.1. With x = 0.5 instead, the overlap is 0.2, which is not above 0.2, so
		// nothing changes.
		double overlap = Math.min(x + u, xOther + uOther) - Math.max(x - u, xOther - uOther);
		if (overlap > uOther) {
			double norm = this.getSocialNorm(this);
			this.setSocialNorm(this, norm + this.getConvergenceSpeed(this) * (overlap / uOther - 1) * (xOther - norm));
		}
	}

	public void primUpdateSocialNorm(IScope scope) {
		this.updateSocialNorm((MIDAO) scope.getArg("other"));
	}

	public void primInteractionWithOther(IScope scope) {
		MIDAO other = (MIDAO) scope.getArg("other");
		// The exchange changes only known arguments and graphs, so the norm update uses the same
		// intentions and uncertainties as before it.
		this.exchange(scope, other, getGlobalArgGraph(this));
		this.updateSocialNorm(other);
	}

	/** From each channel, with the probability given for it, learns one of its arguments picked at random. */
	public void primSearchForInformation(IScope scope) {
		// Each channel gets its own independent draw. A channel whose arguments list is empty is
		// skipped, and the learned argument takes the agent's own lifespan.
		for (Map.Entry<IAgent, Double> channel : this.getProbaCommunicationChannel(this).entrySet()) {
			IList<GamaArgument> offered = CommunicationChannel.getArguments(channel.getKey());
			if (scope.getRandom().nextDouble() < channel.getValue() && !offered.isEmpty()) {
				this.learn(offered.get(scope.getRandom().nextInt(offered.size())), this.getArgumentLifespan(this),
						getGlobalArgGraph(this));
			}
		}
	}

	/** With probability probability_innovation_usage, learns every argument of usage_arguments. */
	public void primGetUsageKnowledge(IScope scope) {
		// A single draw decides for the whole list, so either every usage argument is learned or
		// none is.
		if (scope.getRandom().nextDouble() < this.getProbaInnovationUsage(this)) {
			this.getUsageArguments(this).forEach(
					a -> this.learn(a, this.getArgumentLifespan(this), getGlobalArgGraph(this)));
		}
	}
}
