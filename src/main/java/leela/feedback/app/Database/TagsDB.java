/*
 * Provides one shared Room database named tagsdb for the TagsAvailable table, built on the first
 * getInstance call. Queries may run on the main thread, and a version change without a migration
 * drops and recreates the tables.
 */
package leela.feedback.app.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import leela.feedback.app.models.TagsAvailable;

@Database(entities = TagsAvailable.class,version = 1)
public abstract class TagsDB extends RoomDatabase {
    private static TagsDB instance;
    private static final String DATABASE_NAME = "tagsdb";
    public abstract TagsDao tagsDao();
    public static TagsDB getInstance(Context context){
        if(instance==null){
            instance = Room.databaseBuilder(context, TagsDB.class, DATABASE_NAME).allowMainThreadQueries().fallbackToDestructiveMigration().build();
        }
        return instance;
    }

}
