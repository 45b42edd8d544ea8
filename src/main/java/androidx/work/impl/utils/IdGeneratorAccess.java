package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import java.lang.reflect.Field;

/**
 * Reaches the id generator's database, which the library keeps private, for the app's copy of
 * IdGenerator.nextAlarmManagerId (app.config.settings.BackgroundTask case 6).
 */
public final class IdGeneratorAccess {
    private IdGeneratorAccess() {
    }

    public static WorkDatabase workDatabase(IdGenerator idGenerator) {
        try {
            Field field = IdGenerator.class.getDeclaredField("workDatabase");
            field.setAccessible(true);
            return (WorkDatabase) field.get(idGenerator);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
