/*
 * Records each registration in Platform's static maps under its GAML name, so tests can reach
 * types, species, variables, fields, operators, actions and skills. desc keeps the facets as
 * name-value pairs, ignoring the type, and most of the other arguments, such as initer, method and
 * the type codes, are not used.
 */
package gama.api.additions;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import gama.api.additions.UtilsForGamlAdditions.Helper;
import gama.api.additions.UtilsForGamlAdditions.Operator;
import gama.api.compilation.descriptions.IDescription;
import gama.api.kernel.agent.IAgent;
import gama.api.runtime.IScope;
import gama.api.types.GamaType;
import gama.api.types.list.IList;
import gama.api.types.map.IMap;

/**
 * Stand-in for the host platform's API: the base of a plugin's registrations. Each method records
 * what it is given in {@link Platform}, under its GAML name.
 */
public abstract class AbstractGamlAdditions {

	protected static final Class<?> SC = IScope.class, S = String.class, IA = IAgent.class, LI = IList.class,
			GM = IMap.class, D = Double.class, B = Boolean.class;
	protected static final boolean T = true, F = false;
	protected static final String PRIM = "action";
	protected static final String[] AS = {};
	protected static final int[] AI = {};
	protected static final Map<String, GamaType<?>> TM = Platform.TYPES;

	public abstract void initialize() throws SecurityException, NoSuchMethodException;

	protected static String[] S(String... strings) {
		return strings;
	}

	protected static String Ti(Class<?> type) {
		return type.getSimpleName();
	}

	protected IDescription desc(int type, String[] facets) {
		Map<String, String> map = new HashMap<>();
		for (int i = 0; i + 1 < facets.length; i += 2) { map.put(facets[i], facets[i + 1]); }
		return map::get;
	}

	protected IDescription desc(String keyword, UtilsForGamlAdditions.Children children,
			String[] facets) {
		return this.desc(0, facets);
	}

	protected IDescription _arg(String name, int type, boolean optional) {
		return this.desc(type, S("name", name, "type", String.valueOf(type), "optional", String.valueOf(optional)));
	}

	protected void _type(String name, GamaType<?> type, Class<?>[] classes) {
		Platform.TYPES.put(name, type);
	}

	protected void _species(String name, Class<? extends IAgent> species,
			BiFunction<IList<IAgent>, Integer, IAgent> constructor, String[] skills) {
		Platform.SPECIES.put(name, new Platform.Species(species, constructor, skills));
	}

	protected void _var(Class<?> owner, IDescription desc, Helper getter, Helper initer,
			Helper setter) {
		Platform.VARS.computeIfAbsent(owner, k -> new HashMap<>()).put(desc.getFacet("name"),
				new Platform.Var(desc, getter, setter));
	}

	protected void _field(Class<?> owner, String name, Operator reader, int type,
			Class<?> ownerAgain, int typeAgain, int contentType, int keyType) {
		Platform.FIELDS.put(owner.getSimpleName() + "." + name, reader);
	}

	protected void _operator(String[] names, Method method, Class<?>[] classes,
			int[] expectedContents, Class<?> returnType, boolean canBeConst, int type,
			int contentType, int indexType, int contentContentType, Operator operator,
			boolean lazy) {
		for (String name : names) { Platform.OPERATORS.put(name, operator); }
	}

	protected void _action(GamaHelper helper, IDescription desc, Method method) {
		Platform.ACTIONS.computeIfAbsent(helper.declaringClass(), k -> new HashMap<>()).put(helper.name(), helper);
	}

	protected void _skill(String name, Class<?> skill, String[] species) {
		try {
			Platform.SKILLS.put(name, skill.getConstructor().newInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
