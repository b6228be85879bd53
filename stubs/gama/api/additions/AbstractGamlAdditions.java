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

	protected static String[] S(final String... strings) {
		return strings;
	}

	protected static String Ti(final Class<?> type) {
		return type.getSimpleName();
	}

	protected IDescription desc(final int type, final String[] facets) {
		final Map<String, String> map = new HashMap<>();
		for (int i = 0; i + 1 < facets.length; i += 2) { map.put(facets[i], facets[i + 1]); }
		return map::get;
	}

	protected IDescription desc(final String keyword, final UtilsForGamlAdditions.Children children,
			final String[] facets) {
		return this.desc(0, facets);
	}

	protected IDescription _arg(final String name, final int type, final boolean optional) {
		return this.desc(type, S("name", name, "type", String.valueOf(type), "optional", String.valueOf(optional)));
	}

	protected void _type(final String name, final GamaType<?> type, final Class<?>[] classes) {
		Platform.TYPES.put(name, type);
	}

	protected void _species(final String name, final Class<? extends IAgent> species,
			final BiFunction<IList<IAgent>, Integer, IAgent> constructor, final String[] skills) {
		Platform.SPECIES.put(name, new Platform.Species(species, constructor, skills));
	}

	protected void _var(final Class<?> owner, final IDescription desc, final Helper getter, final Helper initer,
			final Helper setter) {
		Platform.VARS.computeIfAbsent(owner, k -> new HashMap<>()).put(desc.getFacet("name"),
				new Platform.Var(desc, getter, setter));
	}

	protected void _field(final Class<?> owner, final String name, final Operator reader, final int type,
			final Class<?> ownerAgain, final int typeAgain, final int contentType, final int keyType) {
		Platform.FIELDS.put(owner.getSimpleName() + "." + name, reader);
	}

	protected void _operator(final String[] names, final Method method, final Class<?>[] classes,
			final int[] expectedContents, final Class<?> returnType, final boolean canBeConst, final int type,
			final int contentType, final int indexType, final int contentContentType, final Operator operator,
			final boolean lazy) {
		for (final String name : names) { Platform.OPERATORS.put(name, operator); }
	}

	protected void _action(final GamaHelper helper, final IDescription desc, final Method method) {
		Platform.ACTIONS.computeIfAbsent(helper.declaringClass(), k -> new HashMap<>()).put(helper.name(), helper);
	}

	protected void _skill(final String name, final Class<?> skill, final String[] species) {
		try {
			Platform.SKILLS.put(name, skill.getConstructor().newInstance());
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
