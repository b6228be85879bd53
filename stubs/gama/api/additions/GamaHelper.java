package gama.api.additions;

/**
 * Stand-in for the host platform's API: an action, by its name and the class that declares it.
 */
public record GamaHelper(String name, Class<?> declaringClass, UtilsForGamlAdditions.Helper helper) {}
