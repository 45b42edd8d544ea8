/*
 * Reusable Room write statement: the base class compiles the string that createQuery returns, and
 * the id picks among writes to transit, work-scheduling (workspec and related), favourites,
 * agency, custom location and alert tables.
 */
package app.transit2;

/**
 * factoryId selects the SQL that createQuery returns; ids above 28 give the alert cleanup. Each ? is bound
 * by the caller in order.
 */
public final class SqlStatement extends androidx.room.SharedSQLiteStatement {
    public final int $factoryId;

    public SqlStatement(androidx.room.RoomDatabase roomDatabase, int factoryId) {
        super(roomDatabase);
        this.$factoryId = factoryId;
    }

    @Override
    public final String createQuery() {
        switch (this.$factoryId) {
            case 0:
                return "DELETE FROM TransitRouteModel where agencyId = ?";
            case 1:
                return "DELETE FROM TransitStopRouteJoin WHERE routeId = ?";
            case 2:
                // Removes only the row for one generation of the work spec, while id 3 removes
                // every generation.
                return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
            case 3:
                return "DELETE FROM SystemIdInfo where work_spec_id=?";
            case 4:
                return "DELETE from WorkProgress where work_spec_id=?";
            case 5:
                return "DELETE FROM WorkProgress";
            case 6:
                return "UPDATE workspec SET run_attempt_count=0 WHERE id=?";
            case 7:
                return "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
            case 8:
                // 9223372036854775807 is Long.MAX_VALUE, written only where the override
                // generation matches the bound one, so an override set under another generation is
                // left as it is.
                return "UPDATE workspec SET next_schedule_time_override=9223372036854775807 WHERE (id=? AND next_schedule_time_override_generation=?)";
            case 9:
                return "UPDATE workspec SET schedule_requested_at=? WHERE id=?";
            case 10:
                return "UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)";
            case 11:
                // Deletes rows in states 2, 3 or 5 only when no dependency names them as
                // prerequisite of a work spec outside those states. For example, A in state 2
                // stays if it is a prerequisite of B in state 0.
                return "DELETE FROM workspec WHERE state IN (2, 3, 5) AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))";
            case 12:
                return "UPDATE workspec SET generation=generation+1 WHERE id=?";
            case 13:
                return "UPDATE workspec SET stop_reason=? WHERE id=?";
            case 14:
                return "DELETE FROM workspec WHERE id=?";
            case 15:
                return "UPDATE workspec SET state=? WHERE id=?";
            case 16:
                // SQLite evaluates the CASE against the row's old state within the same UPDATE. A
                // row that was in state 1 gets stop_reason 1, any other gets -256, and both end in
                // state 5.
                return "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
            case 17:
                // The increment is done in SQL, so the count is not read into Java and written
                // back.
                return "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
            case 18:
                return "UPDATE workspec SET output=? WHERE id=?";
            case 19:
                return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
            case 20:
                return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
            case 21:
                return "DELETE FROM worktag WHERE work_spec_id=?";
            case 22:
                return "DELETE FROM FavouriteLocation";
            // FavouriteLocation rows reference Favourite.itemId, so with foreign keys enforced,
            // clearing Favourite fails while location rows remain.
            case 23:
                return "DELETE FROM Favourite";
            case 24:
                return "DELETE FROM Place";
            case 25:
                return "DELETE FROM agency WHERE agencyId = ?";
            case 26:
                return "DELETE FROM custom_location WHERE id = ?";
            case 27:
                // Neither 27 nor 28 has a WHERE clause, so each touches every alert row.
                return "UPDATE alert SET dismissed = 1";
            case 28:
                return "UPDATE alert SET dismissed = 0";
            default:
                // A row with a NULL endDate never matches, because a comparison with NULL is not
                // true in SQL.
                return "DELETE FROM alert WHERE endDate < ?";
        }
    }
}
