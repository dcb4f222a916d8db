/*
 * Lazily builds one Room database file named servicedb that holds the service_data entity, keeps
 * it in a static field, and hands out its ServiceDao.
 */
package leela.feedback.app.Database.UploadingDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.Uploading.ServiceData;

/*
* Service database
* */
@Database(entities = {ServiceData.class}, version = 2, exportSchema = false)
public abstract class ServiceDB extends RoomDatabase {
    public abstract ServiceDao serviceDao();
    private static final String DATABSE_NAME = "servicedb";
    private static ServiceDB instance;

   public static ServiceDB getInstance(Context context) {
       if (instance == null) {
           // Main-thread queries are allowed, and a version change with no migration drops and
           // recreates the tables, losing the stored rows.
           instance = Room.databaseBuilder(context,
                   ServiceDB.class,
                   DATABSE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
       }
       return instance;
   }
}
