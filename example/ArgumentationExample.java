import java.util.ArrayList;
import java.util.List;

import gama.api.additions.Platform;
import gama.api.kernel.agent.IAgent;
import gama.api.types.file.GamaFile;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gaml.additions.argumentation.GamlAdditions;

/**
 * The start: does the host's part for a small model, through the stand-in by GAML name. Loads the
 * arguments of the file named first and the attacks of the second, lets a few adopters learn from
 * a channel and from each other for a few steps, then prints what each knows and decides.
 */
public class ArgumentationExample {

	public static void main(String[] args) throws Exception {
		new GamlAdditions().initialize();
		Platform.RANDOM.setSeed(1);
		IList<?> arguments = (IList<?>) Platform.apply("load_myChoice_arguments", new GamaFile(args[0]));
		Object graph = Platform.apply("load_graph", new GamaFile(args[1]), arguments);

		IAgent channel = Platform.create("abstract_communication_channel");
		IList<Object> offered = IList.create();
		offered.addAll(arguments.subList(0, arguments.size() / 2));
		Platform.set(channel, "type", "press");
		Platform.set(channel, "arguments", offered);

		List<IAgent> adopters = new ArrayList<>();
		for (int i = 0; i < 4; i++) { adopters.add(Platform.create("abstract_adopter")); }
		for (IAgent adopter : adopters) {
			IMap<IAgent, Double> channels = IMap.create();
			channels.put(channel, 0.5);
			IList<IAgent> others = IList.create();
			others.addAll(adopters);
			others.remove(adopter);
			Platform.set(adopter, "global_argumentation_graph", graph);
			Platform.set(adopter, "proba_communication_channel", channels);
			Platform.set(adopter, "social_network", others);
		}

		for (int step = 0; step < 10; step++) {
			for (IAgent adopter : adopters) {
				IList<?> others = (IList<?>) Platform.get(adopter, "social_network");
				Platform.run(adopter, "search_information");
				Platform.run(adopter, "interaction_with_other", "other",
						others.get(Platform.RANDOM.nextInt(others.size())));
				Platform.run(adopter, "change_in_known_arguments");
				Platform.run(adopter, "compute_attitude");
				Platform.run(adopter, "compute_intention");
				Platform.run(adopter, "compute_uncertainty");
			}
		}

		for (int i = 0; i < adopters.size(); i++) {
			IAgent adopter = adopters.get(i);
			System.out.println("adopter " + i + ": knows "
					+ ((IMap<?, ?>) Platform.get(adopter, "known_arguments")).keySet() + ", attitude "
					+ Platform.get(adopter, "attitude") + ", intention " + Platform.get(adopter, "intention")
					+ ", uncertainty "
					+ Platform.get(adopter, "intention_uncertainty"));
			System.out.println("  preferred extensions " + Platform.run(adopter, "preferred_extensions")
					+ ", decision " + Platform.run(adopter, "make_decision"));
		}
	}
}
