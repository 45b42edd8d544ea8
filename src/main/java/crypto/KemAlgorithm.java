package crypto;

/** Marks a key encapsulation algorithm variant. */
public interface KemAlgorithm {
}
