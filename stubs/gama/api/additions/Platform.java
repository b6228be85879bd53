package gama.api.additions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.function.BiFunction;
import java.util.function.Function;

import gama.api.additions.UtilsForGamlAdditions.Helper;
import gama.api.additions.UtilsForGamlAdditions.Operator;
import gama.api.compilation.descriptions.IDescription;
import gama.api.kernel.agent.IAgent;
import gama.api.runtime.IScope;
import gama.api.types.GamaType;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;
import gama.core.util.graph.GamaGraph;

/**
 * Stand-in for the host platform: what the registrations record, and the host's part done by GAML
 * name: creating agents, reading and writing their variables, running actions, applying operators,
 * reading fields and casting. No GAML parser, scheduler or display.
 */
public class Platform {

	/** A registered species: its class, how to build an agent of it, the skills it names. */
	record Species(Class<? extends IAgent> species, BiFunction<IList<IAgent>, Integer, IAgent> constructor,
			String[] skills) {}

	/** A registered variable: its description, getter and setter. */
	record Var(IDescription desc, Helper getter, Helper setter) {}

	public static final Random RANDOM = new Random();
	static final Map<String, GamaType<?>> TYPES = new HashMap<>();
	static final Map<String, Species> SPECIES = new HashMap<>();
	static final Map<Class<?>, Map<String, Var>> VARS = new HashMap<>();
	static final Map<String, Operator> FIELDS = new HashMap<>();
	static final Map<String, Operator> OPERATORS = new HashMap<>();
	static final Map<Class<?>, Map<String, GamaHelper>> ACTIONS = new HashMap<>();
	static final Map<String, Object> SKILLS = new HashMap<>();
	static final Map<String, IList<IAgent>> POPULATIONS = new HashMap<>();

	/** An agent of the species, its skills attached, every variable set from its init or its type's default. */
	public static IAgent create(String species) {
		IList<IAgent> population = POPULATIONS.computeIfAbsent(species, k -> IList.create());
		IAgent agent = SPECIES.get(species).constructor().apply(population, population.size());
		population.add(agent);
		targets(agent).forEach((owner, target) -> VARS.getOrDefault(owner, Map.of()).values()
				.forEach(v -> v.setter().run(scope(agent, Map.of()), agent, target, init(v.desc()))));
		return agent;
	}

	public static Object get(IAgent agent, String var) {
		return access(agent, var, Var::getter, null);
	}

	public static void set(IAgent agent, String var, Object value) {
		access(agent, var, Var::setter, value);
	}

	/** Runs the action on the agent, with its arguments given as name, value, name, value... */
	public static Object run(IAgent agent, String action, Object... args) {
		Map<String, Object> named = new HashMap<>();
		for (int i = 0; i + 1 < args.length; i += 2) { named.put((String) args[i], args[i + 1]); }
		for (Map.Entry<Class<?>, Object> t : targets(agent).entrySet()) {
			GamaHelper h = ACTIONS.getOrDefault(t.getKey(), Map.of()).get(action);
			if (h != null) { return h.helper().run(scope(agent, named), agent, t.getValue(), named); }
		}
		throw new IllegalArgumentException("No action " + action);
	}

	public static Object apply(String operator, Object... args) {
		return OPERATORS.get(operator).apply(scope(null, Map.of()), args);
	}

	public static Object field(Object value, String name) {
		return FIELDS.get(value.getClass().getSimpleName() + "." + name).apply(scope(null, Map.of()), value);
	}

	public static Object cast(String type, Object value) {
		return TYPES.get(type).cast(scope(null, Map.of()), value);
	}

	private static Object access(IAgent agent, String var, Function<Var, Helper> side,
			Object value) {
		for (Map.Entry<Class<?>, Object> t : targets(agent).entrySet()) {
			Var v = VARS.getOrDefault(t.getKey(), Map.of()).get(var);
			if (v != null) { return side.apply(v).run(scope(agent, Map.of()), agent, t.getValue(), value); }
		}
		throw new IllegalArgumentException("No variable " + var);
	}

	/** The agent's species class, on the agent, then each of its skills, on the skill's instance. */
	private static Map<Class<?>, Object> targets(IAgent agent) {
		Map<Class<?>, Object> targets = new LinkedHashMap<>();
		targets.put(agent.getClass(), agent);
		for (Species s : SPECIES.values()) {
			if (s.species() != agent.getClass()) { continue; }
			for (String skill : s.skills()) { targets.put(SKILLS.get(skill).getClass(), SKILLS.get(skill)); }
		}
		return targets;
	}

	private static Object init(IDescription desc) {
		String init = desc.getFacet("init");
		String type = desc.getFacet("type");
		if (init == null) {
			return switch (type) {
				case "1" -> 0;
				case "2" -> 0.0;
				case "5" -> IList.create();
				case "10" -> IMap.create();
				default -> null;
			};
		}
		return switch (type) {
			case "1" -> Integer.valueOf(init);
			case "2" -> Double.valueOf(init);
			case "15" -> new GamaGraph<>();
			default -> init.replaceAll("^'|'$", "");
		};
	}

	private static IScope scope(IAgent agent, Map<String, Object> args) {
		return new IScope() {

			@Override
			public IAgent getAgent() {
				return agent;
			}

			@Override
			public Object getArg(String name) {
				return args.get(name);
			}

			@Override
			public Random getRandom() {
				return RANDOM;
			}
		};
	}
}
