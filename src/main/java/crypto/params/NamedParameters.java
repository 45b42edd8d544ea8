package crypto.params;

/** Marks a named parameter set. */
public interface NamedParameters {
}
