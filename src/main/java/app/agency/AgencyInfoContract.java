/*
 * Agency info contract; it adds nothing beyond what BaseContract declares.
 */
package app.agency;

import app.contracts.BaseContract;

public interface AgencyInfoContract extends BaseContract {}
