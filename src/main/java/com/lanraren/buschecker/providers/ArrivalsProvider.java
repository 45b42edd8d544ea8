package com.lanraren.buschecker.providers;

/** An arrivals fetcher backed by a web service. */
public abstract class ArrivalsProvider extends ArrivalsFetcher {
}
