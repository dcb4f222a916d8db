package leela.feedback.app.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A tag the store offers on the bill/table screen.
 */
@Entity(tableName = "tags")
public class TagsAvailable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String tagName;

    public TagsAvailable() {
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
