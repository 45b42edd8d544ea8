package androidx.work.impl.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import java.lang.reflect.Field;

/**
 * Reaches the database and insert adapter that the generated WorkProgressDao_Impl keeps private,
 * for the app's copy of WorkProgressUpdater's progress insert (app.composables.SwitchActionCases
 * kind 3).
 */
public final class WorkProgressDaoAccess {
    private WorkProgressDaoAccess() {
    }

    public static RoomDatabase database(WorkProgressDao dao) {
        return (RoomDatabase) get(dao, "__db");
    }

    public static EntityInsertionAdapter<WorkProgress> insertionAdapter(WorkProgressDao dao) {
        @SuppressWarnings("unchecked")
        EntityInsertionAdapter<WorkProgress> adapter =
                (EntityInsertionAdapter<WorkProgress>) get(dao, "__insertionAdapterOfWorkProgress");
        return adapter;
    }

    private static Object get(WorkProgressDao dao, String name) {
        try {
            Field field = WorkProgressDao_Impl.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(dao);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
