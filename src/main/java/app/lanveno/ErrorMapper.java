/*
 * Marker interface that adds no members to errors.ErrorMapperBase; LanveNoErrorMapper implements
 * it.
 */
package app.lanveno;

public interface ErrorMapper extends errors.ErrorMapperBase {
}
