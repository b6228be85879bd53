package gama.plugin.argumentation;

import gama.api.additions.Platform;
import gama.api.types.graph.IGraph;
import gama.api.types.map.IMap;
import gama.core.util.graph.GamaGraph;
import gama.plugin.argumentation.types.GamaArgument;
import gaml.additions.argumentation.GamlAdditions;

/** What the tests' small models share: the plugin loaded, arguments and graphs made by GAML name. */
class Model {

	static {
		try {
			new GamlAdditions().initialize();
		} catch (NoSuchMethodException e) {
			throw new IllegalStateException(e);
		}
	}

	/** An argument with this conclusion, from this type of source, of this weight on criterion "c". */
	static GamaArgument argument(String id, String conclusion, String sourceType, double weight) {
		IMap<String, Object> map = IMap.create();
		IMap<String, Double> criteria = IMap.create();
		criteria.put("c", weight);
		map.put("id", id);
		map.put("conclusion", conclusion);
		map.put("source_type", sourceType);
		map.put("criteria", criteria);
		return (GamaArgument) Platform.cast("argument", map);
	}

	/** A graph of the attacks source, target, source, target... */
	static IGraph<GamaArgument> graph(GamaArgument... attacks) {
		GamaGraph<GamaArgument> graph = new GamaGraph<>();
		for (int i = 0; i + 1 < attacks.length; i += 2) {
			Platform.apply("add_attack", graph, attacks[i], attacks[i + 1]);
		}
		return graph;
	}
}
