package com.lanraren.buschecker.providers;

/** A route summary fetcher backed by a route-info service. */
public abstract class RouteInfoProvider extends RouteSummaryFetcher {
}
