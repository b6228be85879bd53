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
		Platform.set(channel, "arguments", offered);
		IMap<IAgent, Double> channels = IMap.create();
		channels.put(channel, 0.5);
		List<IAgent> adopters = List.of(Platform.create("abstract_adopter"), Platform.create("abstract_adopter"),
				Platform.create("abstract_adopter"));
		for (IAgent adopter : adopters) {
			IList<IAgent> others = IList.create();
			others.addAll(adopters);
			others.remove(adopter);
			Platform.set(adopter, "global_argumentation_graph", graph);
			Platform.set(adopter, "proba_communication_channel", channels);
			Platform.set(adopter, "social_network", others);
		}
		for (int step = 0; step < 10; step++) {
			for (IAgent adopter : adopters) {
				List<?> others = (List<?>) Platform.get(adopter, "social_network");
				Platform.run(adopter, "search_information");
				Platform.run(adopter, "interaction_with_other", "other",
						others.get(Platform.RANDOM.nextInt(others.size())));
				for (String action : List.of("change_in_known_arguments", "compute_attitude", "compute_intention",
						"compute_uncertainty")) { Platform.run(adopter, action); }
			}
		}
		for (IAgent adopter : adopters) {
			System.out.println("knows " + ((IMap<?, ?>) Platform.get(adopter, "known_arguments")).keySet());
			for (String var : List.of("attitude", "intention", "intention_uncertainty")) {
				System.out.println("  " + var + " " + Platform.get(adopter, var));
			}
			System.out.println("  preferred extensions " + Platform.run(adopter, "preferred_extensions"));
			System.out.println("  decision " + Platform.run(adopter, "make_decision"));
		}
	}
}
