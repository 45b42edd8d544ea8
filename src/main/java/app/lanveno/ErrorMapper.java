package app.lanveno;

import errors.ErrorMapperBase;

/**
 * Adds no members to ErrorMapperBase.
 */
public interface ErrorMapper extends ErrorMapperBase {
}
