/*
 * Room queries for tags_available: insert, delete all, list by mapid or all rows in ascending id
 * order, and count rows.
 */
package leela.feedback.app.Database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import leela.feedback.app.models.TagsAvailable;

@Dao
public interface TagsDao {
    /**
     * A tag whose key already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTag(TagsAvailable tagsAvailable);

    @Query("DELETE FROM tags_available")
    void removeTags();

    @Query("SELECT * FROM tags_available WHERE mapid =? ORDER BY id ASC")
    List<TagsAvailable> getTagsByMapid(int mapid);

    @Query("SELECT * FROM tags_available ORDER BY id ASC")
    List<TagsAvailable> getAllTags();

    @Query("SELECT COUNT(*) FROM tags_available")
    int getFeedbackTagSize();
}
