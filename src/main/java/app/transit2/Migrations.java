/*
 * Room migration from schema version 4 to 5, running step 0.
 */
package app.transit2;

public abstract class Migrations {
    public static final SchemaMigration migration4To5 = new SchemaMigration(4, 5, 0);
}
