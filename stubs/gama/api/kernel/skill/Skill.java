package gama.api.kernel.skill;

/**
 * Stand-in for the host platform's API: the base of a skill. The host keeps one instance a skill,
 * and runs the skill's actions on it for every agent that has the skill.
 */
public abstract class Skill {}
