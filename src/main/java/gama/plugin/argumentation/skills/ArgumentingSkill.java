/*
 * Keeps three agent attributes (the agent's attack graph, its confidence per source type and its
 * importance per criterion) and computes over them. An argument's strength adds up its criterion
 * weights times their importance and scales the sum by the confidence in its source type.
 * Extensions come from a backtracking search over conflict-free subsets, then filtered into
 * admissible, complete, preferred, stable or semi-stable ones, while acceptability degrees are
 * iterated to a fixed point. Deciding drops the attacks on stronger arguments, values each
 * preferred extension by the signed sum of its strengths and picks the highest. Primitives that
 * take a graph fall back to the agent's own.
 */
package gama.plugin.argumentation.skills;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.jgrapht.Graphs;
import org.jgrapht.graph.DefaultEdge;

import gama.api.kernel.agent.IAgent;
import gama.api.kernel.skill.Skill;
import gama.api.runtime.IScope;
import gama.api.types.graph.IGraph;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.api.types.pair.GamaPair;
import gama.core.util.graph.GamaGraph;
import gama.plugin.argumentation.operators.ArgumentationOperators;
import gama.plugin.argumentation.types.GamaArgument;

/**
 * The skill argumenting: an agent's own attack graph, its confidence in each type of source and the
 * importance of each criterion to it; the strength of arguments, the extensions of a graph under
 * five semantics, the acceptability degrees of arguments, and the decision they lead to.
 */
public class ArgumentingSkill extends Skill {

	/**
	 * Each accessor reads or writes one named agent attribute, and only the raw type of the cast
	 * is checked at run time, not its generic part.
	 */
	@SuppressWarnings ("unchecked")
	public static IGraph<GamaArgument> getArgGraph(IAgent agent) {
		return (IGraph<GamaArgument>) agent.getAttribute("argumentation_graph");
	}

	public static void setArgGraph(IAgent agent, IGraph<GamaArgument> graph) {
		agent.setAttribute("argumentation_graph", graph);
	}

	@SuppressWarnings ("unchecked")
	public static IMap<String, Double> getSourceConf(IAgent agent) {
		return (IMap<String, Double>) agent.getAttribute("source_type_confidence");
	}

	public static void setSourceConf(IAgent agent, IMap<String, Double> confidence) {
		agent.setAttribute("source_type_confidence", confidence);
	}

	@SuppressWarnings ("unchecked")
	public static IMap<String, Double> getCritImp(IAgent agent) {
		return (IMap<String, Double>) agent.getAttribute("crit_importance");
	}

	public static void setCritImpo(IAgent agent, IMap<String, Double> importance) {
		agent.setAttribute("crit_importance", importance);
	}

	/** confidence(source type) x sum of importance(criterion) x weight; 1.0 for what the agent lacks. */
	public static double strength(IAgent agent, GamaArgument argument) {
		// Worked example: criteria {price: 0.5, comfort: 2} with importance {price: 2} give 2 ×
		// 0.5 + 1.0 × 2 = 3, and a source confidence of 0.5 turns that into 1.5. An argument with
		// no criteria has strength 0. Both attribute maps must be set, since getOrDefault is
		// called on them.
		double sum = 0;
		for (Map.Entry<String, Double> c : argument.getCriteria().entrySet()) {
			sum += getCritImp(agent).getOrDefault(c.getKey(), 1.0) * c.getValue();
		}
		return getSourceConf(agent).getOrDefault(argument.getSourceType(), 1.0) * sum;
	}

	private static double conclusion(IAgent agent, Collection<GamaArgument> arguments) {
		// Each argument counts with its getSign, so arguments with opposite signs offset each
		// other, and an empty collection gives 0.
		return arguments.stream().mapToDouble(a -> a.getSign() * strength(agent, a)).sum();
	}

	public double primEvaluateArg(IScope scope) {
		return strength(scope.getAgent(), (GamaArgument) scope.getArg("argument"));
	}

	@SuppressWarnings ("unchecked")
	public double primEvaluateConcl(IScope scope) {
		return conclusion(scope.getAgent(), (Collection<GamaArgument>) scope.getArg("arguments"));
	}

	/** The graph given, else the agent's own. */
	@SuppressWarnings ("unchecked")
	private static IGraph<GamaArgument> graph(IScope scope) {
		// When neither a graph argument nor the agent's own graph is present, requireNonNullElse
		// throws a NullPointerException.
		return Objects.requireNonNullElse((IGraph<GamaArgument>) scope.getArg("graph"),
				getArgGraph(scope.getAgent()));
	}

	private static boolean attacks(IGraph<GamaArgument> graph, Collection<GamaArgument> set,
			GamaArgument argument) {
		// True when some member of the set attacks the argument, so an empty set attacks nothing.
		return set.stream().anyMatch(a -> graph.containsEdge(a, argument));
	}

	private static boolean defends(IGraph<GamaArgument> graph, Collection<GamaArgument> set,
			GamaArgument argument) {
		// Every attacker of the argument must itself be attacked by the set. An argument with no
		// attackers is therefore defended even by the empty set, which is what seeds the grounded
		// computation below.
		return Graphs.predecessorListOf(graph, argument).stream().allMatch(b -> attacks(graph, set, b));
	}

	/**
	 * Adds to the conflict-free set every conflict-free choice of the candidates from the index on,
	 * and keeps those that are admissible (and complete when asked).
	 */
	private static void search(IGraph<GamaArgument> graph, List<GamaArgument> candidates, int i,
			List<GamaArgument> set, boolean complete, IList<IList<GamaArgument>> found) {
		// Every set that reaches this point is conflict-free by construction. It is kept when each
		// member is defended (admissible), and when complete is asked, also when no outside
		// argument is defended by it.
		if (i == candidates.size()) {
			if (set.stream().allMatch(a -> defends(graph, set, a)) && (!complete
					|| graph.vertexSet().stream().allMatch(a -> set.contains(a) || !defends(graph, set, a)))) {
				IList<GamaArgument> extension = IList.create();
				extension.addAll(set);
				found.add(extension);
			}
			return;
		}
		GamaArgument a = candidates.get(i);
		// A candidate joins only if it does not attack itself, is not attacked by the set and
		// attacks no member. Both the include and the exclude branch are then explored, so the
		// search can take up to 2^n branches for n candidates.
		if (!graph.containsEdge(a, a) && !attacks(graph, set, a)
				&& set.stream().noneMatch(b -> graph.containsEdge(a, b))) {
			set.add(a);
			search(graph, candidates, i + 1, set, complete, found);
			// The same list is shared by the whole recursion, so the argument appended just above
			// is taken off the end before the branch without it runs.
			set.remove(set.size() - 1);
		}
		search(graph, candidates, i + 1, set, complete, found);
	}

	/** The complete extensions: the grounded one, extended by the arguments it leaves undecided. */
	private static IList<IList<GamaArgument>> complete(IGraph<GamaArgument> graph) {
		// Grounded set by fixed-point iteration: for attacks a→b and b→c, defended(∅) = [a],
		// defended([a]) = [a, c], and defended([a, c]) = [a, c] stops the loop. The loop compares
		// lists, so it relies on vertexSet giving the same order on each pass.
		List<GamaArgument> grounded = List.of();
		for (List<GamaArgument> next = defended(graph, grounded); !next.equals(grounded);
				next = defended(graph, grounded)) {
			grounded = next;
		}
		List<GamaArgument> base = grounded;
		// The undecided arguments are those neither in the grounded set nor attacked by it. The
		// search only adds to a copy of the grounded set, so each result contains it.
		List<GamaArgument> undecided = graph.vertexSet().stream()
				.filter(a -> !base.contains(a) && !attacks(graph, base, a)).toList();
		IList<IList<GamaArgument>> found = IList.create();
		search(graph, undecided, 0, new ArrayList<>(grounded), true, found);
		return found;
	}

	private static List<GamaArgument> defended(IGraph<GamaArgument> graph, List<GamaArgument> set) {
		return graph.vertexSet().stream().filter(a -> defends(graph, set, a)).toList();
	}

	/** The extensions whose measure (the set itself, or its range) no other one's holds strictly. */
	private static IList<IList<GamaArgument>> maximal(IList<IList<GamaArgument>> extensions,
			Function<IList<GamaArgument>, List<GamaArgument>> set) {
		// An extension is dropped when another one is strictly larger under the measure and
		// contains it. For example, complete extensions [a] and [a, c] leave only [a, c].
		// Extensions with equal measures are all kept.
		return extensions.stream()
				.filter(e -> extensions.stream().noneMatch(
						o -> set.apply(o).size() > set.apply(e).size() && set.apply(o).containsAll(set.apply(e))))
				.collect(Collectors.toCollection(IList::create));
	}

	private static IList<IList<GamaArgument>> preferred(IGraph<GamaArgument> graph) {
		return maximal(complete(graph), e -> e);
	}

	public IList<IList<GamaArgument>> primComputeExtension(IScope scope) {
		IGraph<GamaArgument> graph = graph(scope);
		IList<IList<GamaArgument>> found = IList.create();
		// With complete false, every admissible set is returned, and the empty list always is one,
		// since allMatch holds on an empty set.
		search(graph, new ArrayList<>(graph.vertexSet()), 0, new ArrayList<>(), false, found);
		return found;
	}

	public IList<IList<GamaArgument>> primComputeCompletedExtension(IScope scope) {
		return complete(graph(scope));
	}

	public IList<IList<GamaArgument>> primComputePreferedExtension(IScope scope) {
		return preferred(graph(scope));
	}

	public IList<IList<GamaArgument>> primComputeStableExtension(IScope scope) {
		IGraph<GamaArgument> graph = graph(scope);
		// The predicate holds when each argument outside the extension is attacked by it. For the
		// cycle a→b→c→a, the only complete extension is the empty one, so no stable extension is
		// found and the result is empty.
		Predicate<IList<GamaArgument>> stable =
				e -> graph.vertexSet().stream().allMatch(a -> e.contains(a) || attacks(graph, e, a));
		return complete(graph).stream().filter(stable).collect(Collectors.toCollection(IList::create));
	}

	public IList<IList<GamaArgument>> primComputeSemiStableExtension(IScope scope) {
		IGraph<GamaArgument> graph = graph(scope);
		// The measure here is the range, meaning the extension plus every argument it attacks,
		// rather than the extension alone.
		return maximal(complete(graph),
				e -> graph.vertexSet().stream().filter(a -> e.contains(a) || attacks(graph, e, a)).toList());
	}

	/**
	 * The degree of each argument of the agent's graph: its weight (the agent's strength of it, within
	 * [0,1]) over 1 + the max ("max") or the sum (any other semantics) of its attackers' degrees.
	 */
	public static IMap<GamaArgument, Double> acceptabilities(IAgent agent, String semantics) {
		// Weights are clamped to [0,1] and degrees start at them. Each pass computes every new
		// degree from the previous pass's values and stops once no degree moves by more than 1e-6.
		// Example: a→b with weights 1 and 0.8 gives b = 0.8 / (1 + 1) = 0.4 on pass one, and pass
		// two changes nothing. A null semantics takes the sum branch, and an empty graph returns
		// an empty map after one pass.
		IGraph<GamaArgument> graph = getArgGraph(agent);
		IMap<GamaArgument, Double> weight = IMap.create();
		graph.vertexSet().forEach(a -> weight.put(a, Math.max(0, Math.min(1, strength(agent, a)))));
		IMap<GamaArgument, Double> degree = IMap.create();
		degree.putAll(weight);
		double moved = 1;
		while (moved > 1e-6) {
			moved = 0;
			IMap<GamaArgument, Double> next = IMap.create();
			for (GamaArgument a : graph.vertexSet()) {
				List<Double> attackers = Graphs.predecessorListOf(graph, a).stream().map(degree::get).toList();
				double attack = "max".equals(semantics)
						? attackers.stream().mapToDouble(d -> d).max().orElse(0)
						: attackers.stream().mapToDouble(d -> d).sum();
				next.put(a, weight.get(a) / (1 + attack));
				moved = Math.max(moved, Math.abs(next.get(a) - degree.get(a)));
			}
			degree.putAll(next);
		}
		return degree;
	}

	public IMap<GamaArgument, Double> primGetArgumentsAcceptabilities(IScope scope) {
		// The agent defaults to the caller and the semantics to "max".
		return acceptabilities(Objects.requireNonNullElse((IAgent) scope.getArg("agent"), scope.getAgent()),
				Objects.requireNonNullElse((String) scope.getArg("semantics"), "max"));
	}

	private static IMap<IList<GamaArgument>, Double> evaluate(IAgent agent, IGraph<GamaArgument> graph) {
		IMap<IList<GamaArgument>, Double> values = IMap.create();
		// Each preferred extension of the given graph is a key, valued by the signed sum of its
		// strengths for the agent.
		preferred(graph).forEach(e -> values.put(e, conclusion(agent, e)));
		return values;
	}

	public IMap<IList<GamaArgument>, Double> primEvaluateExtensions(IScope scope) {
		return evaluate(scope.getAgent(), getArgGraph(scope.getAgent()));
	}

	/** The preferred extension of the graph with the highest value for the agent, the first on a tie. */
	private static GamaPair<IList<GamaArgument>, Double> best(IAgent agent, IGraph<GamaArgument> graph) {
		GamaPair<IList<GamaArgument>, Double> best = null;
		// The comparison is strict, so a later extension with an equal value does not replace the
		// first one. The result is null only if the map is empty.
		for (Map.Entry<IList<GamaArgument>, Double> e : evaluate(agent, graph).entrySet()) {
			if (best == null || e.getValue() > best.value()) { best = new GamaPair<>(e.getKey(), e.getValue()); }
		}
		return best;
	}

	public GamaPair<IList<GamaArgument>, Double> primGetBestExtension(IScope scope) {
		return best(scope.getAgent(), getArgGraph(scope.getAgent()));
	}

	/** The agent's graph less every attack on an argument that is stronger, for it, than its attacker. */
	private static IGraph<GamaArgument> simplified(IAgent agent) {
		// Builds a new graph with the same arguments and keeps an attack a→b only when strength(b)
		// ≤ strength(a), so attacks between equally strong arguments stay. The agent's stored
		// graph is left unchanged.
		IGraph<GamaArgument> graph = getArgGraph(agent);
		GamaGraph<GamaArgument> simple = new GamaGraph<>();
		Graphs.addAllVertices(simple, graph.vertexSet());
		for (DefaultEdge e : graph.edgeSet()) {
			GamaArgument a = graph.getEdgeSource(e);
			GamaArgument b = graph.getEdgeTarget(e);
			if (strength(agent, b) <= strength(agent, a)) { simple.addEdge(a, b); }
		}
		return simple;
	}

	public IGraph<GamaArgument> primSimplifyArgumentationGraph(IScope scope) {
		return simplified(scope.getAgent());
	}

	public void primUpdateArgumentationGraph(IScope scope) {
		// Stores the simplified copy as the agent's graph. While confidences and importances stay
		// the same, a second call drops nothing more.
		setArgGraph(scope.getAgent(), simplified(scope.getAgent()));
	}

	public GamaPair<IList<GamaArgument>, Double> primMakeDecision(IScope scope) {
		// Decides on the simplified graph without storing it, so the agent's own graph keeps every
		// attack.
		return best(scope.getAgent(), simplified(scope.getAgent()));
	}

	/**
	 * Adds the argument to the agent's graph with every attack of the graph given (none when nil)
	 * between it and the arguments there: false when the agent's graph had it.
	 */
	public static boolean addArgument(IAgent agent, GamaArgument argument,
			IGraph<GamaArgument> graph) {
		// The agent's graph must be set. When the argument is already there, it returns at once
		// without copying any attacks.
		IGraph<GamaArgument> own = getArgGraph(agent);
		if (!own.addVertex(argument)) { return false; }
		if (graph != null && graph.containsVertex(argument)) {
			// edgesOf yields both the attacks on the argument and the attacks it makes. Each
			// attack is copied only if its other end is already in the agent's graph, so an attack
			// between two arguments is picked up when the later of them is added.
			for (DefaultEdge e : graph.edgesOf(argument)) {
				GamaArgument source = graph.getEdgeSource(e);
				GamaArgument target = graph.getEdgeTarget(e);
				if (own.containsVertex(source) && own.containsVertex(target)) { own.addEdge(source, target); }
			}
		}
		return true;
	}

	@SuppressWarnings ("unchecked")
	public boolean primAddArguments(IScope scope) {
		// The agent defaults to the caller, and a missing graph means no attacks are copied.
		return addArgument(Objects.requireNonNullElse((IAgent) scope.getArg("agent"), scope.getAgent()),
				(GamaArgument) scope.getArg("argument"), (IGraph<GamaArgument>) scope.getArg("graph"));
	}

	public boolean primAddAttacks(IScope scope) {
		// The graph comes from the argument or the agent's own, and addAttack adds either end that
		// is not yet a vertex.
		return ArgumentationOperators.addAttack((GamaGraph<GamaArgument>) graph(scope),
				(GamaArgument) scope.getArg("source"), (GamaArgument) scope.getArg("target"));
	}

	public static boolean primRemoveArguments(IScope scope) {
		// Removing the vertex also removes its attacks from the agent's graph, and the result is
		// false when the argument was not there.
		return getArgGraph(scope.getAgent()).removeVertex((GamaArgument) scope.getArg("argument"));
	}
}
