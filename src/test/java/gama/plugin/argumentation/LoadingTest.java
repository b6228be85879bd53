/*
 * Tests for the parts reached by GAML name: reading fields of arguments and casting to argument,
 * the loading operators that read CSV text, the operators that build arguments and graphs, and the
 * channel species. file writes the text into the JUnit temporary folder and wraps the resulting
 * path in a GamaFile.
 */
package gama.plugin.argumentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import gama.api.additions.Platform;
import gama.api.kernel.agent.IAgent;
import gama.api.types.file.GamaFile;
import gama.api.types.graph.IGraph;
import gama.api.types.list.IList;
import gama.core.util.graph.GamaGraph;
import gama.plugin.argumentation.types.GamaArgument;

/** The type argument, the operators and the channel species, by GAML name. */
class LoadingTest extends Model {

	@TempDir
	Path dir;

	GamaFile file(String name, String text) throws Exception {
		return new GamaFile(Files.writeString(this.dir.resolve(name), text).toString());
	}

	@Test
	void castsAndReadsArguments() {
		GamaArgument a = argument("a", "+", "expert", 0.5);
		assertEquals("+", Platform.field(a, "conclusion"));
		assertEquals(Map.of("c", 0.5), Platform.field(a, "criteria"));
		assertSame(a, Platform.cast("argument", a));
		// Anything that is neither an argument nor a map casts to nil.
		assertNull(Platform.cast("argument", "a"));
	}

	@Test
	void loadsArgumentsAndAttacksPassingOverHarmlessMistakes() throws Exception {
		String header = "id;option;conclusion;statement;rationale;source_type;price;ecology\n";
		List<?> args = (List<?>) Platform.apply("load_myChoice_arguments",
				this.file("a.csv", header + "a;bike;+;s;r;user;0.5;\n\nb;bike;-;s;r;media;0;0.7\n"));
		GamaArgument a = (GamaArgument) args.get(0);
		GamaArgument b = (GamaArgument) args.get(1);
		assertEquals(2, args.size());
		assertEquals(List.of("bike", "user", Map.of("price", 0.5)),
				List.of(a.getOption(), a.getSourceType(), a.getCriteria()));
		assertEquals(Map.of("ecology", 0.7), b.getCriteria());

		// load_arguments takes the option as an operand, for files with no option column.
		List<?> others = (List<?>) Platform.apply("load_arguments", "car",
				this.file("o.csv", "id;conclusion;statement;rationale;source_type;price\nc;-;s;r;expert;0.2\n"));
		GamaArgument c = (GamaArgument) others.get(0);
		assertEquals(List.of("car", "-", "expert", Map.of("price", 0.2)),
				List.of(c.getOption(), c.getConclusion(), c.getSourceType(), c.getCriteria()));

		@SuppressWarnings ("unchecked")
		IGraph<GamaArgument> graph =
				(IGraph<GamaArgument>) Platform.apply("load_graph", this.file("g.csv", "b;a\nb;z\n\na;b\n"), args);
		assertEquals(2, graph.vertexSet().size());
		assertTrue(graph.containsEdge(b, a) && graph.containsEdge(a, b));
		assertEquals(2, graph.edgeSet().size());
	}

	@Test
	void buildsArgumentsAndGraphs() {
		GamaArgument a = argument("a", "+", "expert", 0.5);
		GamaArgument b = argument("b", "-", "expert", 0.5);
		IAgent actor = Platform.create("abstract_adopter");
		// set_actor returns an argument that carries the actor while a keeps a null actor, so a
		// new argument is built.
		assertSame(actor, Platform.field(Platform.apply("set_actor", a, actor), "actor"));
		assertNull(a.getActor());
		GamaGraph<GamaArgument> graph = new GamaGraph<>();
		assertEquals(List.of(true, false), List.of(Platform.apply("add_argument", graph, a),
				Platform.apply("add_argument", graph, a)));
		// A repeated argument or attack gives false; adding the attack also adds b, which was not
		// yet a vertex.
		assertEquals(List.of(true, false), List.of(Platform.apply("add_attack", graph, b, a),
				Platform.apply("add_attack", graph, b, a)));
		assertTrue(graph.containsVertex(b));
	}

	@Test
	void channelHoldsItsTypeAndArguments() {
		IAgent channel = Platform.create("abstract_communication_channel");
		IList<GamaArgument> offered = IList.create();
		offered.add(argument("a", "+", "expert", 0.5));
		Platform.set(channel, "type", "press");
		Platform.set(channel, "arguments", offered);
		assertEquals(List.of("press", offered),
				List.of(Platform.get(channel, "type"), Platform.get(channel, "arguments")));
	}
}
