/*
 * Tests that run the actions of the skill argumenting on an abstract_adopter by GAML name. The
 * arguments x, a and c to f are all "+" and b is "-", each with weight 1 on criterion "c", so in
 * most tests only the graph's attacks set the results. own replaces the agent's
 * argumentation_graph for the actions that read it.
 */
package gama.plugin.argumentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import gama.api.additions.Platform;
import gama.api.kernel.agent.IAgent;
import gama.api.types.graph.IGraph;
import gama.api.types.map.IMap;
import gama.api.types.pair.GamaPair;
import gama.plugin.argumentation.types.GamaArgument;

/** The skill argumenting, on adopters made by GAML name. */
@SuppressWarnings ({ "rawtypes", "unchecked" })
class ArgumentingSkillTest extends Model {

	IAgent agent = Platform.create("abstract_adopter");
	GamaArgument x = argument("x", "+", "user", 1), a = argument("a", "+", "user", 1),
			b = argument("b", "-", "user", 1), c = argument("c", "+", "user", 1), d = argument("d", "+", "user", 1), e = argument("e", "+", "user", 1),
			f = argument("f", "+", "user", 1);

	void own(IGraph<GamaArgument> graph) {
		Platform.set(this.agent, "argumentation_graph", graph);
	}

	@Test
	void tellsTheFiveSemanticsApart() {
		// The attacks are a and b against each other, b to c, c to itself, c to d, and the cycle
		// d, e, f; x is unattacked. The admissible sets are {}, {x}, {a}, {b}, {x,a} and {x,b},
		// which gives 6. The complete ones are {x}, {x,a} and {x,b}. Nothing is stable because the
		// odd cycle d, e, f can't be covered. {x,b} is semi-stable because its range {x,b,a,c} is
		// larger than the range {x,a,b} of {x,a}.
		IGraph<GamaArgument> g = graph(this.a, this.b, this.b, this.a, this.b, this.c, this.c, this.c, this.d,
				this.e, this.e, this.f, this.f, this.d);
		g.addVertex(this.x);
		assertEquals(6, ((List<?>) Platform.run(this.agent, "extensions", "graph", g)).size());
		assertEquals(3, ((List<?>) Platform.run(this.agent, "complete_extensions", "graph", g)).size());
		assertEquals(List.of(List.of(this.x, this.a), List.of(this.x, this.b)),
				Platform.run(this.agent, "preferred_extensions", "graph", g));
		assertEquals(List.of(), Platform.run(this.agent, "stable_extensions", "graph", g));
		assertEquals(List.of(List.of(this.x, this.b)), Platform.run(this.agent, "semi_stable_extensions", "graph", g));
	}

	@Test
	void weighsArgumentsByConfidenceAndImportance() {
		GamaArgument arg = argument("p", "+", "expert", 0.5);
		// With no confidence or importance entries, the value is just the criterion weight, 0.5.
		assertEquals(0.5, Platform.run(this.agent, "evaluate_argument", "argument", arg));
		IMap<String, Double> confidence = IMap.create();
		IMap<String, Double> importance = IMap.create();
		confidence.put("expert", 0.8);
		importance.put("c", 0.5);
		Platform.set(this.agent, "source_type_confidence", confidence);
		Platform.set(this.agent, "crit_importance", importance);
		// 0.5 weight times 0.8 confidence for "expert" times 0.5 importance of "c" gives 0.2. b,
		// from "user", has no confidence entry, so it counts 1 times 0.5 with sign -1, and the
		// conclusion is expected to be 0.2 - 0.5.
		assertEquals(0.2, (Double) Platform.run(this.agent, "evaluate_argument", "argument", arg), 1e-9);
		assertEquals(0.2 - 0.5,
				(Double) Platform.run(this.agent, "evaluate_conclusion", "arguments", List.of(arg, this.b)), 1e-9);
	}

	@Test
	void degreesUnderMaxAndSum() {
		this.own(graph(this.b, this.a, this.c, this.a));
		// b and c are unattacked and both attack a. Taking the max of their degrees gives a the
		// value 1/(1+1) = 0.5, and the sum gives 1/(1+2) = 1/3.
		assertEquals(0.5, ((Map<?, ?>) Platform.run(this.agent, "get_arguments_acceptabilities")).get(this.a));
		assertEquals(1 / 3.0, (Double) ((Map<?, ?>) Platform.run(this.agent, "get_arguments_acceptabilities",
				"agent", this.agent, "semantics", "sum")).get(this.a), 1e-6);
	}

	@Test
	void decidesOnTheSimplifiedGraph() {
		GamaArgument weak = argument("weak", "+", "user", 0.5);
		GamaArgument strong = argument("strong", "-", "user", 0.9);
		this.own(graph(weak, strong, strong, weak));
		// weak and strong attack each other. On this graph, [weak] with 0.5 is expected, yet
		// make_decision returns [strong] with -0.9, and update_graph drops the attack from the
		// weaker argument to the stronger one.
		assertEquals(new GamaPair<>(List.of(weak), 0.5), Platform.run(this.agent, "get_best_extension"));
		assertEquals(new GamaPair<>(List.of(strong), -0.9), Platform.run(this.agent, "make_decision"));
		Platform.run(this.agent, "update_graph");
		assertFalse(((IGraph) Platform.get(this.agent, "argumentation_graph")).containsEdge(weak, strong));
	}

	@Test
	void addsAndRemovesArgumentsAndAttacks() {
		IGraph<GamaArgument> global = graph(this.a, this.b, this.c, this.a);
		// Adding an argument copies into the agent's own graph the global attacks between
		// arguments it already holds. So adding b brings in a to b but not c to a, since c is
		// absent, and re-adding b is refused.
		assertEquals(true, Platform.run(this.agent, "add_argument", "argument", this.a, "graph", global));
		assertEquals(true,
				Platform.run(this.agent, "add_argument", "agent", this.agent, "argument", this.b, "graph", global));
		assertEquals(false, Platform.run(this.agent, "add_argument", "argument", this.b, "graph", global));
		IGraph own = (IGraph) Platform.get(this.agent, "argumentation_graph");
		assertEquals(List.of(true, 1), List.of(own.containsEdge(this.a, this.b), own.edgeSet().size()));
		assertEquals(true, Platform.run(this.agent, "add_attack", "source", this.c, "target", this.a));
		assertTrue(own.containsEdge(this.c, this.a));
		assertEquals(true, Platform.run(this.agent, "remove_argument", "argument", this.a));
		assertEquals(false, Platform.run(this.agent, "remove_argument", "argument", this.a));
		// Removing a takes away both edges that touch it, a to b and c to a.
		assertTrue(own.edgeSet().isEmpty());
	}
}
