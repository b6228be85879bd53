/*
 * Tests that drive the species abstract_adopter through Platform by GAML name, reading the results
 * back from its variables. Each test works on two fresh adopters, self and other, and two
 * arguments: pro is "+" with weight 1 on criterion "c", and con is "-" with weight 0.5. Actions
 * run in the order the test calls them, and later calls see what earlier ones stored in the
 * agents' variables, such as known_arguments and argumentation_graph.
 */
package gama.plugin.argumentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import gama.api.additions.Platform;
import gama.api.kernel.agent.IAgent;
import gama.api.types.graph.IGraph;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.plugin.argumentation.types.GamaArgument;

/** The species abstract_adopter, on adopters made by GAML name. */
@SuppressWarnings ({ "rawtypes", "unchecked" })
class AdopterTest extends Model {

	// JUnit makes a new test instance for each test method, so every test gets new agents,
	// although Platform's populations are static and keep growing.
	IAgent self = Platform.create("abstract_adopter"), other = Platform.create("abstract_adopter");
	GamaArgument pro = argument("pro", "+", "user", 1), con = argument("con", "-", "user", 0.5);

	// known_arguments maps each argument to the lifespan it has left, so its keys are the
	// arguments the agent currently holds.
	Set known(IAgent agent) {
		return ((Map) Platform.get(agent, "known_arguments")).keySet();
	}

	@Test
	void startsFromItsInits() {
		// List.equals also compares the element types, so decision_threshold must come back as an
		// Integer and argument_lifespan as a Double.
		assertEquals(List.of("knowledge", 5, "max", 100.0), List.of(Platform.get(this.self, "adoption_state"),
				Platform.get(this.self, "decision_threshold"), Platform.get(this.self, "semantics"),
				Platform.get(this.self, "argument_lifespan")));
	}

	@Test
	void learnsForALifespanThenForgets() {
		// pro is given a lifespan of 2, while con falls back to argument_lifespan, which is 100.0.
		Platform.run(this.self, "new_argument", "argument", this.pro, "lifespan", 2.0);
		Platform.run(this.self, "new_argument", "argument", this.con);
		Platform.run(this.self, "change_in_known_arguments");
		Platform.run(this.self, "change_in_known_arguments");
		// Each of the two ticks takes 1 from every lifespan: pro goes 2, 1, 0 and is forgotten,
		// and con goes 100 to 98.
		assertEquals(Map.of(this.con, 98.0), Platform.get(this.self, "known_arguments"));
		assertFalse(((IGraph) Platform.get(this.self, "argumentation_graph")).containsVertex(this.pro));
	}

	@Test
	void computesAttitudeIntentionAndUncertainty() {
		Platform.run(this.self, "new_argument", "argument", this.pro);
		Platform.run(this.self, "new_argument", "argument", this.con);
		// The signed weights sum to +1 - 0.5 = 0.5, and 2/(1+e^-0.5)-1 is about 0.245.
		double attitude = 2 / (1 + Math.exp(-0.5)) - 1;
		assertEquals(attitude, (Double) Platform.run(this.self, "compute_attitude"), 1e-6);
		assertEquals(attitude / 3, (Double) Platform.run(this.self, "compute_intention"), 1e-6);
		assertEquals(2 / 3.0, (Double) Platform.run(this.self, "compute_uncertainty"), 1e-6);
	}

	@Test
	void trustsChecksConsistencyAndPicksTheStrongestCounter() {
		GamaArgument weak = argument("weak", "-", "user", 0.2);
		// Edges weak to pro and con to pro, so both of other's arguments attack pro.
		Platform.set(this.other, "global_argumentation_graph", graph(weak, this.pro, this.con, this.pro));
		Platform.run(this.other, "new_argument", "argument", weak);
		Platform.run(this.other, "new_argument", "argument", this.con);
		assertEquals(false, Platform.run(this.self, "argument_consistency", "agent_proposing", this.self,
				"agent_receiving", this.other, "argument_proposed", this.pro));
		assertEquals(true, Platform.run(this.self, "argument_consistency", "agent_proposing", this.self,
				"agent_receiving", this.other, "argument_proposed", this.con));
		// Of pro's attackers that other knows, con (weight 0.5) is expected over weak (0.2); once
		// con is in arguments_exchanged, weak is the only one left.
		assertEquals(this.con, Platform.run(this.self, "argument_attacking", "agent_receiving", this.other,
				"argument_proposed", this.pro, "arguments_exchanged", List.of()));
		assertEquals(weak, Platform.run(this.self, "argument_attacking", "agent_receiving", this.other,
				"argument_proposed", this.pro, "arguments_exchanged", List.of(this.con)));
		assertEquals(true, Platform.run(this.self, "trust_other", "agent_proposing", this.self, "agent_receiving",
				this.other));
		// With self's intention at 0.5 and other's uncertainty narrowed to 0.2, trust is expected
		// to fail where the defaults allowed it.
		Platform.set(this.self, "intention", 0.5);
		Platform.set(this.other, "intention_uncertainty", 0.2);
		assertEquals(false, Platform.run(this.self, "trust_other", "agent_proposing", this.self, "agent_receiving",
				this.other));
	}

	@Test
	void receiverCountersInADialogue() {
		// A single global graph, in which con attacks pro, is shared by both agents; after the
		// dialogue each of them holds both arguments.
		IGraph global = graph(this.con, this.pro);
		Platform.set(this.self, "global_argumentation_graph", global);
		Platform.set(this.other, "global_argumentation_graph", global);
		Platform.run(this.self, "new_argument", "argument", this.pro);
		Platform.run(this.other, "new_argument", "argument", this.con);
		Platform.run(this.self, "interaction_with_other", "other", this.other);
		assertEquals(Set.of(this.pro, this.con), this.known(this.self));
		assertEquals(Set.of(this.pro, this.con), this.known(this.other));
	}

	@Test
	void socialNormMovesOnlyWhenOpinionsOverlap() {
		Platform.set(this.self, "convergence_speed", 0.5);
		Platform.set(this.other, "intention", 0.5);
		Platform.set(this.other, "intention_uncertainty", 0.5);
		Platform.run(this.self, "update_social_norm", "other", this.other);
		// With convergence_speed 0.5 and other's intention and uncertainty both at 0.5, the norm
		// is expected to be 0.25.
		assertEquals(0.25, Platform.get(this.self, "social_norm"));
		Platform.set(this.self, "intention_uncertainty", 0.2);
		Platform.set(this.other, "intention", 0.9);
		Platform.run(this.self, "update_social_norm", "other", this.other);
		// When self's uncertainty is 0.2 and other's intention is 0.9, the norm stays at 0.25, so
		// no update takes place.
		assertEquals(0.25, Platform.get(this.self, "social_norm"));
	}

	@Test
	void learnsFromChannelsAndUsage() {
		IAgent channel = Platform.create("abstract_communication_channel");
		IMap channels = IMap.create();
		IList offered = IList.create();
		IList usage = IList.create();
		offered.add(this.pro);
		usage.add(this.con);
		// With probability 1.0 the single channel is always consulted, and it offers only pro.
		channels.put(channel, 1.0);
		Platform.set(channel, "arguments", offered);
		Platform.set(this.self, "proba_communication_channel", channels);
		Platform.set(this.self, "usage_arguments", usage);
		Platform.set(this.self, "probability_innovation_usage", 0.0);
		Platform.run(this.self, "search_information");
		Platform.run(this.self, "get_usage_knowledge");
		// probability_innovation_usage 0 keeps con, taken from usage_arguments, out; at 1.0 it is
		// learned.
		assertEquals(Set.of(this.pro), this.known(this.self));
		Platform.set(this.self, "probability_innovation_usage", 1.0);
		Platform.run(this.self, "get_usage_knowledge");
		assertEquals(Set.of(this.pro, this.con), this.known(this.self));
	}
}
