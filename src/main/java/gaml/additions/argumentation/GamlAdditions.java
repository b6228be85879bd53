/*
 * Registers the argumentation plugin's vocabulary with the GAMA platform: an argument type, two
 * species, agent attributes, read-only argument fields, operators, skill actions and the
 * argumenting skill. initialize runs six registration steps in sequence, and each step hands the
 * platform small lambdas that delegate to ArgumentingSkill, CommunicationChannel, MIDAO,
 * GamaArgument or ArgumentationOperators. None of these lambdas holds state of its own, so
 * attribute values, graphs and decisions live in the delegate classes and the agents they are
 * given. Operator and action registrations also look up the target Java method by reflection, so a
 * signature mismatch there stops initialization with NoSuchMethodException.
 */
package gaml.additions.argumentation;

import gama.api.additions.AbstractGamlAdditions;
import gama.api.additions.GamaHelper;
import gama.api.additions.UtilsForGamlAdditions;
import gama.api.compilation.descriptions.IDescription;
import gama.api.kernel.agent.IAgent;
import gama.api.types.file.GamaFile;
import gama.api.types.graph.IGraph;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.api.types.pair.GamaPair;
import gama.core.util.graph.GamaGraph;
import gama.plugin.argumentation.operators.ArgumentationOperators;
import gama.plugin.argumentation.skills.ArgumentingSkill;
import gama.plugin.argumentation.species.CommunicationChannel;
import gama.plugin.argumentation.species.MIDAO;
import gama.plugin.argumentation.types.GamaArgument;
import gama.plugin.argumentation.types.GamaArgumentType;

/**
 * Every registration goes through the inherited underscore helpers, so this class only wires names
 * to code and computes nothing itself.
 */
public class GamlAdditions extends AbstractGamlAdditions {

	/**
	 * The checked exceptions come only from the getMethod lookups in initializeOperator and
	 * initializeAction; the other four steps declare none.
	 */
	@Override
	public void initialize() throws SecurityException, NoSuchMethodException {
		// The argument type is registered before any attribute, field, operator or action that
		// lists GamaArgument among its classes.
		this.initializeType();
		// Registers the two species by factory; abstract_adopter names the argumenting skill here
		// even though that skill is registered last.
		this.initializeSpecies();
		// Attribute getters and setters for the skill and both species, plus the read-only fields
		// of GamaArgument.
		this.initializeVars();
		// Each operator entry both resolves a static method by reflection and supplies a lambda
		// that calls it directly.
		this.initializeOperator();
		// Skill and species actions; every action body receives only the scope, and the declared
		// arguments are only described here.
		this.initializeAction();
		// The argumenting skill is mapped to ArgumentingSkill last, after the species and actions
		// that refer to it.
		this.initializeSkill();
	}

	/**
	 * The argument type is built with the shared type manager and backed by GamaArgument, the
	 * class whose fields and operators appear further down.
	 */
	public void initializeType() {
		/* Custom types */
		this._type("argument", new GamaArgumentType(TM), new Class[] { GamaArgument.class });
	}

	/**
	 * Each species gets a factory lambda that builds one agent from its population and index, so
	 * the platform creates agents without reflection.
	 */
	public void initializeSpecies() {

		// The communication channel species only supplies its factory; its attributes type and
		// arguments are attached in initializeVars.
		this._species("abstract_communication_channel", CommunicationChannel.class,
				(population, index) -> new CommunicationChannel(population, index), AS);

		// The string argumenting must match the name given in initializeSkill exactly, or adopters
		// would not get the skill's attributes and actions.
		this._species("abstract_adopter", MIDAO.class, (population, index) -> new MIDAO(population, index),
				S("argumenting"));

	}

	/**
	 * Every attribute follows one pattern: a getter that returns a neutral value when target is
	 * null and otherwise delegates, a null in the third slot, and a setter that writes only for a
	 * non-null target and always returns null. Setters cast the incoming value to one Java type,
	 * so a value of any other runtime type fails with ClassCastException.
	 */
	@SuppressWarnings ({ "rawtypes" })
	public void initializeVars() {
		/* Argumenting skill */
		this._var(ArgumentingSkill.class,
				this.desc(15, S("type", "15", "name", "argumentation_graph", "init", "directed(graph([]))")),
				(scope, agent, target, value) -> target == null ? null : ArgumentingSkill.getArgGraph(agent), null,
				(scope, agent, target, value) -> {
					// The getter and setter for the skill graph are static and keyed by agent;
					// target is checked only to skip the null case, never used for the call.
					if (target != null) { ArgumentingSkill.setArgGraph(agent, (IGraph) value); }
					return null;
				});

		// Confidence per source type is held as a map; the setter accepts whatever IMap it gets
		// and does not check keys or values.
		this._var(ArgumentingSkill.class, this.desc(10, S("type", "10", "name", "source_type_confidence")),
				(scope, agent, target, value) -> target == null ? null : ArgumentingSkill.getSourceConf(agent), null,
				(scope, agent, target, value) -> {
					// Written through the static setter with the agent, so the value is kept per
					// agent rather than on the skill object.
					if (target != null) { ArgumentingSkill.setSourceConf(agent, (IMap) value); }
					return null;
				});

		// The getter calls getCritImp and the setter calls setCritImpo; both act on the same
		// crit_importance attribute.
		this._var(ArgumentingSkill.class, this.desc(10, S("type", "10", "name", "crit_importance")),
				(scope, agent, target, value) -> target == null ? null : ArgumentingSkill.getCritImp(agent), null,
				(scope, agent, target, value) -> {
					// The raw IMap is passed straight to the skill, with no copy made at this
					// point.
					if (target != null) { ArgumentingSkill.setCritImpo(agent, (IMap) value); }
					return null;
				});

		/* Communication channel */
		this._var(CommunicationChannel.class, this.desc(4, S("type", "4", "name", "type")),
				(scope, agent, target, value) -> target == null ? null
						: ((CommunicationChannel) target).getType(agent),
				null, (scope, agent, target, value) -> {
					// Unlike arguments below, type is read and written through instance methods on
					// the channel that target points to.
					if (target != null) { ((CommunicationChannel) target).setType(agent, (String) value); }
					return null;
				});

		// The getter for arguments is static while the setter is an instance method on the
		// channel, so reads depend only on the agent and writes depend on target.
		this._var(CommunicationChannel.class,
				this.desc(5, S("type", "5", "name", "arguments", "of", "175774875")),
				(scope, agent, target, value) -> target == null ? null : CommunicationChannel.getArguments(agent),
				null, (scope, agent, target, value) -> {
					// The value is cast to the raw IList, so the element type is not checked when
					// the list is stored.
					if (target != null) { ((CommunicationChannel) target).setArguments(agent, (IList) value); }
					return null;
				});

		/* MIDAO species */
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "intention")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getIntention(agent), null,
				(scope, agent, target, value) -> {
					// For every MIDAO numeric attribute the getter returns 0.0 when target is null
					// instead of null, so callers always receive a number.
					if (target != null) { ((MIDAO) target).setIntention(agent, (Double) value); }
					return null;
				});

		// Attitude follows the same pattern as intention: a Double is cast in the setter and read
		// back through the MIDAO instance.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "attitude")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getAttitude(agent), null,
				(scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setAttitude(agent, (Double) value); }
					return null;
				});

		// Stored separately from weight_social_norm below; this attribute holds the value and the
		// weight attribute holds the factor.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "social_norm")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getSocialNorm(agent), null,
				(scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setSocialNorm(agent, (Double) value); }
					return null;
				});

		// The GAML name pbc maps to getPBC and setPBC on MIDAO.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "pbc")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getPBC(agent), null,
				(scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setPBC(agent, (Double) value); }
					return null;
				});

		// Each of the three weight attributes starts at 1.0, so a new adopter gives attitude,
		// social norm and pbc the same weight until a model changes them.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "weight_attitude", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getWeightAttitude(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setWeightAttitude(agent, (Double) value); }
					return null;
				});

		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "weight_social_norm", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getWeightSocialNorm(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setWeightSocialNorm(agent, (Double) value); }
					return null;
				});

		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "weight_pbc", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getWeightPBC(agent), null,
				(scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setWeightPBC(agent, (Double) value); }
					return null;
				});

		// The inner quotes make the initial value the string literal knowledge rather than an
		// expression; the getter returns null, not an empty string, when target is null.
		this._var(MIDAO.class, this.desc(4, S("type", "4", "name", "adoption_state", "init", "'knowledge'")),
				(scope, agent, target, value) -> target == null ? null : ((MIDAO) target).getAdoptionState(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setAdoptionState(agent, (String) value); }
					return null;
				});

		// Starts at 0.1; a model that sets it must pass a Double, since the setter casts to
		// Double.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "persuasion_threshold", "init", "0.1")),
				(scope, agent, target, value) -> target == null ? 0.0
						: ((MIDAO) target).getPersuasionThreshold(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setPersuasionThreshold(agent, (Double) value); }
					return null;
				});

		// The only integer attribute: the getter returns 0 rather than 0.0 for a null target, and
		// the setter casts to Integer, so a float value such as 5.0 fails the cast.
		this._var(MIDAO.class, this.desc(1, S("type", "1", "name", "decision_threshold", "init", "5")),
				(scope, agent, target, value) -> target == null ? 0 : ((MIDAO) target).getDecisionThreshold(agent),
				null, (scope, agent, target, value) -> {
					// Integer cast, so scripts must pass a whole number here.
					if (target != null) { ((MIDAO) target).setDecisionThreshold(agent, (Integer) value); }
					return null;
				});

		// Starts at 0.5, halfway between the 0.0 and 1.0 defaults used by other attributes.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "adoption_threshold", "init", "0.5")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getAdoptionThreshold(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setAdoptionThreshold(agent, (Double) value); }
					return null;
				});

		// Starts at 200.0, while addoption_time below starts at 0.0.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "confirmation_time", "init", "200.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getConfirmationTime(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setConfirmationTime(agent, (Double) value); }
					return null;
				});

		// Models must use the registered name addoption_time; it is served by getAdoptionTime and
		// setAdoptionTime.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "addoption_time", "init", "0.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getAdoptionTime(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setAdoptionTime(agent, (Double) value); }
					return null;
				});

		// Stored as a raw IList through the MIDAO instance, with the same null-target getter as
		// the other list attributes.
		this._var(MIDAO.class, this.desc(5, S("type", "5", "name", "social_network", "of", "11")),
				(scope, agent, target, value) -> target == null ? null : ((MIDAO) target).getSocialNetwork(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setSocialNetwork(agent, (IList) value); }
					return null;
				});

		// Held as an IMap; no check is made here that its values sum to any total.
		this._var(MIDAO.class, this.desc(10, S("type", "10", "name", "proba_communication_channel")),
				(scope, agent, target, value) -> target == null ? null
						: ((MIDAO) target).getProbaCommunicationChannel(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setProbaCommunicationChannel(agent, (IMap) value); }
					return null;
				});

		// The influence factor has no init entry, so only the accessor's own value applies before
		// a model sets it.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "influence_factor")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getInfluenceFactor(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setInfluenceFactor(agent, (Double) value); }
					return null;
				});

		// Known arguments are kept as a map on the MIDAO instance, and the setter replaces it as a
		// whole.
		this._var(MIDAO.class, this.desc(10, S("type", "10", "name", "known_arguments")),
				(scope, agent, target, value) -> target == null ? null : ((MIDAO) target).getKnownArguments(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setKnownArguments(agent, (IMap) value); }
					return null;
				});

		// Starts at 1.0; the compute_uncertainty action registered later returns a float as well.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "intention_uncertainty", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0
						: ((MIDAO) target).getIntentionUncertainty(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setIntentionUncertainty(agent, (Double) value); }
					return null;
				});

		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "convergence_speed")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getConvergenceSpeed(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setConvergenceSpeed(agent, (Double) value); }
					return null;
				});

		// Starts at 1.0, like the weights and the two probabilities below.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "sigmoid_coeff", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getSigmoidCoeff(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setSigmoidCoeff(agent, (Double) value); }
					return null;
				});

		// The GAML name probability_exchange maps to getProbaExchange and setProbaExchange.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "probability_exchange", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getProbaExchange(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setProbaExchange(agent, (Double) value); }
					return null;
				});

		// Starts at 100.0; the new_argument action later also declares a lifespan argument.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "argument_lifespan", "init", "100.0")),
				(scope, agent, target, value) -> target == null ? 0.0 : ((MIDAO) target).getArgumentLifespan(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setArgumentLifespan(agent, (Double) value); }
					return null;
				});

		// Read and written through static MIDAO methods keyed by agent, like the skill graph
		// attribute, so target serves only as the null guard.
		this._var(MIDAO.class, this.desc(15, S("type", "15", "name", "global_argumentation_graph")),
				(scope, agent, target, value) -> target == null ? null : MIDAO.getGlobalArgGraph(agent), null,
				(scope, agent, target, value) -> {
					// The setter hands the graph to the static method without copying it or
					// checking its direction.
					if (target != null) { MIDAO.setGlobalArgGraph(agent, (IGraph) value); }
					return null;
				});

		// Declared with the same element descriptor as the channel's arguments attribute, so both
		// lists share one declared element type.
		this._var(MIDAO.class, this.desc(5, S("type", "5", "name", "usage_arguments", "of", "175774875")),
				(scope, agent, target, value) -> target == null ? null : ((MIDAO) target).getUsageArguments(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setUsageArguments(agent, (IList) value); }
					return null;
				});

		// Starts at 1.0 and is read back through getProbaInnovationUsage.
		this._var(MIDAO.class, this.desc(2, S("type", "2", "name", "probability_innovation_usage", "init", "1.0")),
				(scope, agent, target, value) -> target == null ? 0.0
						: ((MIDAO) target).getProbaInnovationUsage(agent),
				null, (scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setProbaInnovationUsage(agent, (Double) value); }
					return null;
				});

		// The inner quotes make max the initial string value; get_arguments_acceptabilities also
		// takes a semantics argument of its own.
		this._var(MIDAO.class, this.desc(4, S("type", "4", "name", "semantics", "init", "'max'")),
				(scope, agent, target, value) -> target == null ? null : ((MIDAO) target).getSemantics(agent), null,
				(scope, agent, target, value) -> {
					if (target != null) { ((MIDAO) target).setSemantics(agent, (String) value); }
					return null;
				});

		/* GamaArgument type */
		this._field(GamaArgument.class, "id", (scope, args) -> ((GamaArgument) args[0]).getId(), 4,
				GamaArgument.class, 4, 0, 0);
		// Each field lambda casts args[0] to GamaArgument, so a receiver of any other class fails
		// with ClassCastException; a null receiver leads to a NullPointerException at the getter
		// call.
		this._field(GamaArgument.class, "option", (scope, args) -> ((GamaArgument) args[0]).getOption(), 4,
				GamaArgument.class, 4, 0, 0);
		this._field(GamaArgument.class, "conclusion", (scope, args) -> ((GamaArgument) args[0]).getConclusion(), 4,
				GamaArgument.class, 4, 0, 0);
		this._field(GamaArgument.class, "statement", (scope, args) -> ((GamaArgument) args[0]).getStatement(), 4,
				GamaArgument.class, 4, 0, 0);
		this._field(GamaArgument.class, "rationale", (scope, args) -> ((GamaArgument) args[0]).getRationale(), 4,
				GamaArgument.class, 4, 0, 0);
		// Criteria and actor use different numeric descriptors from the string-like fields above,
		// matching what their getters return.
		this._field(GamaArgument.class, "criteria", (scope, args) -> ((GamaArgument) args[0]).getCriteria(), 10,
				GamaArgument.class, 10, 0, 0);
		this._field(GamaArgument.class, "actor", (scope, args) -> ((GamaArgument) args[0]).getActor(), 11,
				GamaArgument.class, 11, 0, 0);
		// Fields offer reads only; changing the actor goes through the set_actor operator, which
		// returns a GamaArgument.
		this._field(GamaArgument.class, "source_type", (scope, args) -> ((GamaArgument) args[0]).getSourceType(), 0,
				GamaArgument.class, 0, 0, 0);
	}

	/**
	 * Each operator passes a getMethod result with the exact parameter class list, then a lambda
	 * that casts args and calls the same static method directly. If a parameter list here stops
	 * matching the static method, getMethod throws NoSuchMethodException and initialize stops.
	 */
	public void initializeOperator() throws SecurityException, NoSuchMethodException {
		/* Argumentation operators */
		this._operator(S("load_arguments"), ArgumentationOperators.class.getMethod("loadArguments", new Class[]
				{ SC, S, GamaFile.class }), null, AI, LI, F, -13, -13, -13, -13,
				(scope, args) -> {
					// The reflected signature starts with the scope, which is passed separately;
					// args[0] is the string and args[1] the file, and the file is cast with
					// Class.cast, which lets null through.
					return ArgumentationOperators.loadArguments(scope, (String) args[0],
							GamaFile.class.cast(args[1]));
				}, F);

		// No scope appears in this signature, so the lambda ignores scope and passes only the two
		// casts.
		this._operator(S("set_actor"), ArgumentationOperators.class.getMethod("setActor", new Class[]
				{ GamaArgument.class, IA }), null, AI, GamaArgument.class, F, -13, -13, -13, -13,
				(scope, args) -> {
					// A non-agent second operand fails the IAgent cast before setActor runs.
					return ArgumentationOperators.setActor(GamaArgument.class.cast(args[0]),
							IAgent.class.cast(args[1]));
				}, F);

		// This operator is a separate entry from the add_argument skill action below, which has
		// its own parameter list.
		this._operator(S("add_argument"), ArgumentationOperators.class.getMethod("addArgument", new Class[]
				{ GamaGraph.class, GamaArgument.class }), null, AI, B, F, -13, -13, -13, -13,
				(scope, args) -> {
					// The graph is cast to the concrete GamaGraph class, so a graph of any other
					// IGraph implementation fails the cast.
					return ArgumentationOperators.addArgument(GamaGraph.class.cast(args[0]),
							GamaArgument.class.cast(args[1]));
				}, F);

		// Returns an IGraph built from a file and a list; the scope is forwarded first, as in the
		// reflected signature.
		this._operator(S("load_graph"), ArgumentationOperators.class.getMethod("loadGraph", new Class[]
				{ SC, GamaFile.class, LI }), null, AI, IGraph.class, F, -13, -13, -13, -13,
				(scope, args) -> {
					// args[0] is the file and args[1] the list, matching the order of the
					// reflected parameters after the scope.
					return ArgumentationOperators.loadGraph(scope, GamaFile.class.cast(args[0]), IList.class.cast(args[1]));
				}, F);

		// Unlike load_arguments, this operator takes no string operand, only the file.
		this._operator(S("load_myChoice_arguments"), ArgumentationOperators.class.getMethod("loadMyChoiceArguments",
				new Class[] { SC, GamaFile.class }), null, AI, LI, F, -13, -13, -13, -13,
				(scope, args) -> {
					// The scope is forwarded, and the single operand is cast to GamaFile.
					return ArgumentationOperators.loadMyChoiceArguments(scope, GamaFile.class.cast(args[0]));
				}, F);

		// Three operands: the graph and then the two arguments, in the same order as the reflected
		// parameter classes.
		this._operator(S("add_attack"), ArgumentationOperators.class
				.getMethod("addAttack", new Class[] { GamaGraph.class, GamaArgument.class, GamaArgument.class }), null,
				AI, B, F, -13, -13, -13, -13, (scope, args) -> {
					// Casts follow parameter order: graph from args[0], then the two arguments
					// from args[1] and args[2].
					return ArgumentationOperators.addAttack(GamaGraph.class.cast(args[0]),
							GamaArgument.class.cast(args[1]), GamaArgument.class.cast(args[2]));
				}, F);

	}

	/**
	 * Every action pairs a GamaHelper lambda with a description of its name, arguments and return
	 * type, plus the reflected prim method. Each lambda calls its prim method with the scope
	 * alone, so the arguments declared in the description are not passed directly; the prim method
	 * must obtain them from the scope. Lambdas that cast target fail if the action runs on an
	 * object of another class.
	 */
	public void initializeAction() throws SecurityException, NoSuchMethodException {
		/* Argumenting skill */
		/* Graph simplification */
		this._action(new GamaHelper("simplify_graph", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primSimplifyArgumentationGraph(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "simplify_graph", "type", Ti(IGraph.class))),
				ArgumentingSkill.class.getMethod("primSimplifyArgumentationGraph", new Class[]
						{ SC }));

		/* Evaluate conclusion */
		this._action(new GamaHelper("evaluate_conclusion", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primEvaluateConcl(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("arguments", 16, F) }),
						S("name", "evaluate_conclusion", "type", Ti(D))),
				ArgumentingSkill.class.getMethod("primEvaluateConcl", new Class[] { SC }));

		/* Compute arguments acceptability */
		this._action(new GamaHelper("get_arguments_acceptabilities", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primGetArgumentsAcceptabilities(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(
								new IDescription[] { this._arg("agent", 11, T), this._arg("semantics", 4, T) }),
						S("name", "get_arguments_acceptabilities", "type", Ti(GM))),
				ArgumentingSkill.class.getMethod("primGetArgumentsAcceptabilities", new Class[] { SC }));

		/* Semi stable extensions */
		this._action(new GamaHelper("semi_stable_extensions", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primComputeSemiStableExtension(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("graph", 15, T) }),
						S("name", "semi_stable_extensions", "type", Ti(LI))),
				ArgumentingSkill.class.getMethod("primComputeSemiStableExtension", new Class[] { SC }));

		/* Stable extensions */
		this._action(new GamaHelper("stable_extensions", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primComputeStableExtension(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("graph", 15, T) }),
						S("name", "stable_extensions", "type", Ti(LI))),
				ArgumentingSkill.class.getMethod("primComputeStableExtension", new Class[] { SC }));

		/* Extensions */
		this._action(new GamaHelper("extensions", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primComputeExtension(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("graph", 15, T) }),
						S("name", "extensions", "type", Ti(LI))),
				ArgumentingSkill.class.getMethod("primComputeExtension", new Class[] { SC }));

		/* Making decisions */
		this._action(new GamaHelper("make_decision", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primMakeDecision(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "make_decision", "type", Ti(GamaPair.class))),
				ArgumentingSkill.class.getMethod("primMakeDecision", new Class[] { SC }));

		/* remove arguments */
		this._action(new GamaHelper("remove_argument", ArgumentingSkill.class,
				(scope, agent, target, args) -> ArgumentingSkill.primRemoveArguments(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("argument", 175774875, F) }),
						S("name", "remove_argument", "type", Ti(B))),
				ArgumentingSkill.class.getMethod("primRemoveArguments", new Class[] { SC }));

		/* Graph update */
		this._action(new GamaHelper("update_graph", ArgumentingSkill.class,
				(scope, agent, target, args) -> {
					((ArgumentingSkill) target).primUpdateArgumentationGraph(scope);
					// The helper lambda must return a value, so void actions call their prim
					// method and return null; the description marks them void with the void flag.
					return null;
				}),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "update_graph", "type", Ti(void.class), "void", "true")),
				ArgumentingSkill.class.getMethod("primUpdateArgumentationGraph", new Class[] { SC }));

		/* Get the best extension */
		this._action(new GamaHelper("get_best_extension", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primGetBestExtension(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "get_best_extension", "type", Ti(GamaPair.class))),
				ArgumentingSkill.class.getMethod("primGetBestExtension", new Class[] { SC }));

		/* Attack creation */
		this._action(new GamaHelper("add_attack", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primAddAttacks(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("graph", 15, T),
								this._arg("source", 175774875, F), this._arg("target", 175774875, F) }),
						S("name", "add_attack", "type", Ti(B))),
				ArgumentingSkill.class.getMethod("primAddAttacks", new Class[] { SC }));

		/* Evaluate extensions */
		this._action(new GamaHelper("evaluate_extensions", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primEvaluateExtensions(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "evaluate_extensions", "type", Ti(GM))),
				ArgumentingSkill.class.getMethod("primEvaluateExtensions", new Class[] { SC }));

		/* Preferred extensions */
		this._action(new GamaHelper("preferred_extensions", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primComputePreferedExtension(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("graph", 15, T) }),
						S("name", "preferred_extensions", "type", Ti(LI))),
				ArgumentingSkill.class.getMethod("primComputePreferedExtension", new Class[] { SC }));

		/* Evaluate argument */
		this._action(new GamaHelper("evaluate_argument", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primEvaluateArg(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("argument", 175774875, F) }),
						S("name", "evaluate_argument", "type", Ti(D))),
				ArgumentingSkill.class.getMethod("primEvaluateArg", new Class[] { SC }));

		/* Add argument */
		this._action(new GamaHelper("add_argument", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primAddArguments(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent", 11, T),
								this._arg("argument", 175774875, F), this._arg("graph", 15, F) }),
						S("name", "add_argument", "type", Ti(B))),
				ArgumentingSkill.class.getMethod("primAddArguments", new Class[] { SC }));

		/* Complete extensions */
		this._action(new GamaHelper("complete_extensions", ArgumentingSkill.class,
				(scope, agent, target, args) -> ((ArgumentingSkill) target).primComputeCompletedExtension(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("graph", 15, T) }),
						S("name", "complete_extensions", "type", Ti(LI))),
				ArgumentingSkill.class.getMethod("primComputeCompletedExtension", new Class[] { SC }));

		/* MIDAO species */
		/* Uncertainty update */
		this._action(new GamaHelper("compute_uncertainty", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primUpdateUncertainty(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent", 2, T) }),
						S("name", "compute_uncertainty", "type", Ti(D))),
				MIDAO.class.getMethod("primUpdateUncertainty", new Class[] { SC }));

		/* Trust */
		this._action(new GamaHelper("trust_other", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primTrustOther(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent_proposing", 11, F),
								this._arg("agent_receiving", 11, F) }),
						S("name", "trust_other", "type", Ti(B))),
				MIDAO.class.getMethod("primTrustOther", new Class[] { SC }));

		/* New argument */
		this._action(new GamaHelper("new_argument", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primNewArgument(scope);
					// Void like update_graph; the declared argument and lifespan inputs reach
					// primNewArgument only through the scope.
					return null;
				}),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("argument", 175774875, F),
								this._arg("lifespan", 2, T) }),
						S("name", "new_argument", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primNewArgument", new Class[] { SC }));

		/* Argument react */
		this._action(new GamaHelper("argument_react", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primArgumentReact(scope);
					// Five inputs are declared, but the lambda still forwards only the scope to
					// primArgumentReact and then returns null.
					return null;
				}),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent_proposing", 11, F),
								this._arg("agent_receiving", 11, F),
								this._arg("arguments_exchanged", 5, F),
								this._arg("argument_proposed", 175774875, F),
								this._arg("graph", 15, F) }),
						S("name", "argument_react", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primArgumentReact", new Class[] { SC }));

		/* Compute intentions */
		this._action(new GamaHelper("compute_intention", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primComputeIntention(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent", 11, T) }),
						S("name", "compute_intention", "type", Ti(D))),
				MIDAO.class.getMethod("primComputeIntention", new Class[] { SC }));

		/* Argument attacking */
		this._action(new GamaHelper("argument_attacking", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primArgumentAttacking(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent_receiving", 11, F),
								this._arg("argument_proposed", 175774875, F),
								this._arg("arguments_exchanged", 5, F) }),
						S("name", "argument_attacking", "type", Ti(GamaArgument.class))),
				MIDAO.class.getMethod("primArgumentAttacking", new Class[] { SC }));

		/* Normalize attitudes */
		this._action(new GamaHelper("normalize_attitude", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primNormalizeAttitude(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(
								new IDescription[] { this._arg("agent", 2, T), this._arg("attitude", 2, F) }),
						S("name", "normalize_attitude", "type", Ti(D))),
				MIDAO.class.getMethod("primNormalizeAttitude", new Class[] { SC }));

		/* Update known arguments */
		this._action(new GamaHelper("change_in_known_arguments", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primKnownArgumentsModification(scope);
					// The method is primKnownArgumentsModification while the action name is
					// change_in_known_arguments; models must call it by the registered name.
					return null;
				}),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent", 2, T) }),
						S("name", "change_in_known_arguments", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primKnownArgumentsModification", new Class[] { SC }));

		/* Innovation usage */
		this._action(new GamaHelper("get_usage_knowledge", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primGetUsageKnowledge(scope);
					// Declares no arguments and returns null after primGetUsageKnowledge runs.
					return null;
				}),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "get_usage_knowledge", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primGetUsageKnowledge", new Class[] { SC }));

		/* Update social norm */
		this._action(new GamaHelper("update_social_norm", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primUpdateSocialNorm(scope);
					// The other agent is declared as the only argument and, like all action inputs
					// here, reaches the prim method through the scope.
					return null;
				}),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("other", 11, F) }),
						S("name", "update_social_norm", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primUpdateSocialNorm", new Class[] { SC }));

		/* Search information */
		this._action(new GamaHelper("search_information", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primSearchForInformation(scope);
					// Declares no arguments; any state the search changes is held by the MIDAO
					// agent, not by this registration.
					return null;
				}),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[0]),
						S("name", "search_information", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primSearchForInformation", new Class[] { SC }));

		/* Compute attitude */
		this._action(new GamaHelper("compute_attitude", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primComputeAttitude(scope)),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent", 2, T) }),
						S("name", "compute_attitude", "type", Ti(D))),
				MIDAO.class.getMethod("primComputeAttitude", new Class[] { SC }));

		/* Argument exchange */
		this._action(new GamaHelper("exchange_arguments", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primExchangeArgument(scope);
					// Declares an other agent and a graph, both reaching primExchangeArgument only
					// through the scope.
					return null;
				}),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(
								new IDescription[] { this._arg("other", 11, F), this._arg("graph", 15, F) }),
						S("name", "exchange_arguments", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primExchangeArgument", new Class[] { SC }));

		/* Argument consistency */
		this._action(new GamaHelper("argument_consistency", MIDAO.class,
				(scope, agent, target, args) -> ((MIDAO) target).primArgumentConsistency(scope)),
				this.desc(PRIM,
						new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("agent_proposing", 11, F),
								this._arg("agent_receiving", 11, F),
								this._arg("argument_proposed", 175774875, F) }),
						S("name", "argument_consistency", "type", Ti(B))),
				MIDAO.class.getMethod("primArgumentConsistency", new Class[] { SC }));

		/* Interaction with another agent */
		this._action(new GamaHelper("interaction_with_other", MIDAO.class,
				(scope, agent, target, args) -> {
					((MIDAO) target).primInteractionWithOther(scope);
					// The last MIDAO action; it returns null after primInteractionWithOther runs.
					return null;
				}),
				this.desc(PRIM, new UtilsForGamlAdditions.Children(new IDescription[] { this._arg("other", 11, F) }),
						S("name", "interaction_with_other", "type", Ti(void.class), "void", "true")),
				MIDAO.class.getMethod("primInteractionWithOther", new Class[] { SC }));

	}

	/**
	 * Registered last; the species and actions above refer to the skill only by its name and its
	 * Java class.
	 */
	public void initializeSkill() {
		// The name argumenting here is the one abstract_adopter lists in initializeSpecies, and
		// ArgumentingSkill is the class that the skill attributes and actions are declared on.
		this._skill("argumenting", ArgumentingSkill.class, AS);
	}
}
