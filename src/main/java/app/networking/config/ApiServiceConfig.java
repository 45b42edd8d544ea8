package app.networking.config;

import planner.PlannerCallback;

/**
 * Adds no members to PlannerCallback.
 */
public interface ApiServiceConfig extends PlannerCallback {
}
