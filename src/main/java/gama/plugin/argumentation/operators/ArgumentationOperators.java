package gama.plugin.argumentation.operators;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import gama.api.kernel.agent.IAgent;
import gama.api.runtime.IScope;
import gama.api.types.file.GamaFile;
import gama.api.types.graph.IGraph;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.core.util.graph.GamaGraph;
import gama.plugin.argumentation.types.GamaArgument;

/**
 * The argumentation operators: loading arguments and attack graphs from ';'-separated files, and
 * building arguments and graphs.
 */
public class ArgumentationOperators {

	public static IList<GamaArgument> loadArguments(IScope scope, String option, GamaFile file) {
		return readArguments(file, option);
	}

	public static IList<GamaArgument> loadMyChoiceArguments(IScope scope, GamaFile file) {
		return readArguments(file, null);
	}

	/** The header names the criteria columns; a criterion cell empty or 0 gives the argument no weight on it. */
	private static IList<GamaArgument> readArguments(GamaFile file, String option) {
		List<String> lines = readLines(file);
		String[] header = lines.get(0).split(";", -1);
		int first = option == null ? 6 : 5;
		IList<GamaArgument> arguments = IList.create();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isBlank()) { continue; }
			String[] cells = line.split(";", -1);
			IMap<String, Double> criteria = IMap.create();
			for (int i = first; i < Math.min(cells.length, header.length); i++) {
				String cell = cells[i].trim();
				if (!cell.isEmpty() && Double.parseDouble(cell) != 0) {
					criteria.put(header[i].trim(), Double.valueOf(cell));
				}
			}
			int c = first - 4;
			arguments.add(new GamaArgument(cells[0], option == null ? cells[1] : option, cells[c], cells[c + 1],
					cells[c + 2], cells[c + 3], criteria, null));
		}
		return arguments;
	}

	/** Every argument of the list as a vertex, and an attack a line "source_id;target_id" of the file. */
	public static IGraph<GamaArgument> loadGraph(IScope scope, GamaFile file,
			IList<GamaArgument> arguments) {
		GamaGraph<GamaArgument> graph = new GamaGraph<>();
		arguments.forEach(graph::addVertex);
		for (String line : readLines(file)) {
			String[] ids = line.split(";");
			GamaArgument source = find(arguments, ids[0].trim());
			GamaArgument target = ids.length < 2 ? null : find(arguments, ids[1].trim());
			if (source != null && target != null) { graph.addEdge(source, target); }
		}
		return graph;
	}

	private static GamaArgument find(IList<GamaArgument> arguments, String id) {
		return arguments.stream().filter(a -> a.getId().equals(id)).findFirst().orElse(null);
	}

	private static List<String> readLines(GamaFile file) {
		try {
			return Files.readAllLines(Path.of(file.getPath()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** A copy of the argument whose actor is the agent. */
	public static GamaArgument setActor(GamaArgument argument, IAgent actor) {
		return new GamaArgument(argument.getId(), argument.getOption(), argument.getConclusion(),
				argument.getStatement(), argument.getRationale(), argument.getSourceType(), argument.getCriteria(),
				actor);
	}

	/** Adds the argument to the graph: true when it was not there. */
	public static Boolean addArgument(GamaGraph<GamaArgument> graph, GamaArgument argument) {
		return graph.addVertex(argument);
	}

	/** Adds the attack source -> target, and either argument missing: true when the attack is new. */
	public static Boolean addAttack(GamaGraph<GamaArgument> graph, GamaArgument source,
			GamaArgument target) {
		graph.addVertex(source);
		graph.addVertex(target);
		return graph.addEdge(source, target) != null;
	}
}
