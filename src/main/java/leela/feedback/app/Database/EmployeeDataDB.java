/*
 * Hands out one lazily built Room database stored under the name "employees_data"; later calls
 * return that first instance and do not use the context they pass.
 */
package leela.feedback.app.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class EmployeeDataDB extends RoomDatabase {
    private static EmployeeDataDB instance;
    public abstract EmployeeDataDao employeeDataDao();
    private static final String DATABASE_NAME = "employees_data";


    public static EmployeeDataDB getInstance(Context context) {
        // A schema version change with no migration makes Room drop and recreate the tables, so
        // stored employee rows are lost.
        if (instance == null)
            instance = Room.databaseBuilder(context, EmployeeDataDB.class, DATABASE_NAME)
                    .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        return instance;
    }
}
