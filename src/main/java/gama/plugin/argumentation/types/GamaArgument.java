package gama.plugin.argumentation.types;

import gama.api.kernel.agent.IAgent;
import gama.api.types.map.IMap;

/**
 * An argument: an id, the option it is about, its conclusion ("+" for the option, "-" against),
 * its statement and rationale, the type of its source, its weight on each criterion and the agent
 * that puts it forward. Two arguments are equal when their ids are.
 */
public class GamaArgument {

	private final String id;
	private final String option;
	private final String conclusion;
	private final String statement;
	private final String rationale;
	private final String sourceType;
	private final IMap<String, Double> criteria;
	private final IAgent actor;

	public GamaArgument(String id, String option, String conclusion, String statement,
			String rationale, String sourceType, IMap<String, Double> criteria, IAgent actor) {
		this.id = id;
		this.option = option;
		this.conclusion = conclusion;
		this.statement = statement;
		this.rationale = rationale;
		this.sourceType = sourceType;
		this.criteria = criteria;
		this.actor = actor;
	}

	public String getId() { return this.id; }

	public String getOption() { return this.option; }

	public String getConclusion() { return this.conclusion; }

	public String getStatement() { return this.statement; }

	public String getRationale() { return this.rationale; }

	public String getSourceType() { return this.sourceType; }

	public IMap<String, Double> getCriteria() { return this.criteria; }

	public IAgent getActor() { return this.actor; }

	/** +1 for a conclusion "+", -1 for "-", else 0. */
	public int getSign() {
		return "+".equals(this.conclusion) ? 1 : "-".equals(this.conclusion) ? -1 : 0;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof GamaArgument a && this.id.equals(a.id);
	}

	@Override
	public int hashCode() {
		return this.id.hashCode();
	}

	@Override
	public String toString() {
		return this.id;
	}
}
